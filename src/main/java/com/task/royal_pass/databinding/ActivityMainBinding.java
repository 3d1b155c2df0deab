/*
 * Holds direct references to the views of the main screen layout: a RelativeLayout root containing
 * a ViewPager, a TabLayout, two RelativeLayouts and a plain View. Both inflate overloads build the
 * view tree and then hand it to bind, which resolves each child once. bind refuses to build a
 * binding unless all five are present, so every field can be final and non-null.
 */
package com.task.royal_pass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.task.royal_pass.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View lines2;

  @NonNull
  public final ViewPager mainPager;

  @NonNull
  public final RelativeLayout rl1;

  @NonNull
  public final RelativeLayout tabCard;

  @NonNull
  public final TabLayout tabLayoutMain;

  private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull View lines2,
      @NonNull ViewPager mainPager, @NonNull RelativeLayout rl1, @NonNull RelativeLayout tabCard,
      @NonNull TabLayout tabLayoutMain) {
    this.rootView = rootView;
    this.lines2 = lines2;
    this.mainPager = mainPager;
    this.rl1 = rl1;
    this.tabCard = tabCard;
    this.tabLayoutMain = tabLayoutMain;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and the explicit addView attaches only on request, so
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, and the first null leaves its id in id and jumps past the
    // return; if lines2 is found but mainPager is not, id holds R.id.mainPager and the message
    // names that entry.
    missingId: {
      id = R.id.lines2;
      View lines2 = rootView.findViewById(id);
      if (lines2 == null) {
        break missingId;
      }

      id = R.id.mainPager;
      ViewPager mainPager = rootView.findViewById(id);
      if (mainPager == null) {
        break missingId;
      }

      id = R.id.rl1;
      RelativeLayout rl1 = rootView.findViewById(id);
      if (rl1 == null) {
        break missingId;
      }

      id = R.id.tabCard;
      RelativeLayout tabCard = rootView.findViewById(id);
      if (tabCard == null) {
        break missingId;
      }

      id = R.id.tabLayout_main;
      TabLayout tabLayoutMain = rootView.findViewById(id);
      if (tabLayoutMain == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a RelativeLayout.
      return new ActivityMainBinding((RelativeLayout) rootView, lines2, mainPager, rl1, tabCard,
          tabLayoutMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
