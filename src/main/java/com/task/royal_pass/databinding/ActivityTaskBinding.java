/*
 * Binds the activity_task layout's seven required children, including a RecyclerView and a plain
 * View, to public final fields. inflate builds the tree from R.layout.activity_task and passes its
 * root to bind. bind checks each ID in turn, throws a NullPointerException naming the first one
 * missing, and creates the object only once every lookup succeeds.
 */
package com.task.royal_pass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.task.royal_pass.R;

public final class ActivityTaskBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout adView;

  @NonNull
  public final TextView btnGoToApp;

  @NonNull
  public final RelativeLayout btnLayout;

  @NonNull
  public final TextView f2;

  /**
   * Typed as a plain View, so the lookup for this ID succeeds whatever the element's class is.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView profileTitle;

  /**
   * Only the RecyclerView itself is bound; it shows no items until the caller gives it a layout
   * manager and an adapter.
   */
  @NonNull
  public final RecyclerView taskRecycleRw;

  private ActivityTaskBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout adView,
      @NonNull TextView btnGoToApp, @NonNull RelativeLayout btnLayout, @NonNull TextView f2,
      @NonNull View line, @NonNull TextView profileTitle, @NonNull RecyclerView taskRecycleRw) {
    this.rootView = rootView;
    this.adView = adView;
    this.btnGoToApp = btnGoToApp;
    this.btnLayout = btnLayout;
    this.f2 = f2;
    this.line = line;
    this.profileTitle = profileTitle;
    this.taskRecycleRw = taskRecycleRw;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means nothing is attached and no container is used for the root's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so bind always receives the layout's root rather than parent.
    View root = inflater.inflate(R.layout.activity_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskBinding bind(@NonNull View rootView) {
    int id;
    // A break from any lookup skips the return and falls through to the throw, with id left at the
    // failed ID.
    missingId: {
      id = R.id.adView;
      LinearLayout adView = rootView.findViewById(id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.btn_go_to_app;
      TextView btnGoToApp = rootView.findViewById(id);
      if (btnGoToApp == null) {
        break missingId;
      }

      id = R.id.btn_layout;
      RelativeLayout btnLayout = rootView.findViewById(id);
      if (btnLayout == null) {
        break missingId;
      }

      id = R.id.f2;
      TextView f2 = rootView.findViewById(id);
      if (f2 == null) {
        break missingId;
      }

      id = R.id.line;
      // Because the local is a plain View, no cast can fail here; only a missing ID breaks.
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.profile_title;
      TextView profileTitle = rootView.findViewById(id);
      if (profileTitle == null) {
        break missingId;
      }

      id = R.id.task_recycle_rw;
      RecyclerView taskRecycleRw = rootView.findViewById(id);
      if (taskRecycleRw == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a RelativeLayout.
      return new ActivityTaskBinding((RelativeLayout) rootView, adView, btnGoToApp, btnLayout, f2,
          line, profileTitle, taskRecycleRw);
    }
    // If profile_title were absent, the five earlier lookups would pass and the message would end
    // in ":id/profile_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
