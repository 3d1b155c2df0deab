/*
 * Binds the redeem history layout, which needs only a RecyclerView and a SwipeRefreshLayout under
 * a RelativeLayout root. inflate builds the tree from fragment_redeem_history and hands it to
 * bind. bind looks up both views and throws with the first id it cannot find, so a constructed
 * binding always has both fields set.
 */
package com.task.royal_pass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.task.royal_pass.R;

public final class FragmentRedeemHistoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recRh;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private FragmentRedeemHistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recRh, @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.recRh = recRh;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRedeemHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the parent must be non-null: the root is inflated with attachment
   * off, then added with addView, so the binding's root stays the new layout.
   */
  @NonNull
  public static FragmentRedeemHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_redeem_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRedeemHistoryBinding bind(@NonNull View rootView) {
    int id;
    // recRh is checked before swipeRefresh, so if both are missing only rec_rh is reported; the
    // break leaves id at the first failed lookup.
    missingId: {
      id = R.id.rec_rh;
      RecyclerView recRh = rootView.findViewById(id);
      if (recRh == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = rootView.findViewById(id);
      if (swipeRefresh == null) {
        break missingId;
      }

      return new FragmentRedeemHistoryBinding((RelativeLayout) rootView, recRh, swipeRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
