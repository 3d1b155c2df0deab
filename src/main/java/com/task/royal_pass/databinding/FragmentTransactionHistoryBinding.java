/*
 * Binds the transaction history layout: a RelativeLayout root holding a RecyclerView and a
 * SwipeRefreshLayout. inflate builds the tree from fragment_transaction_history and passes it to
 * bind. bind finds both views by id and either constructs the binding with them or throws an
 * exception with the first missing id.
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

public final class FragmentTransactionHistoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recTransactionHistory;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private FragmentTransactionHistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recTransactionHistory, @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.recTransactionHistory = recTransactionHistory;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTransactionHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTransactionHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_transaction_history, parent, false);
    // The parent must be non-null here. Attachment happens after inflating with it off, so the
    // returned root is the new layout and not the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTransactionHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rec_transaction_history;
      RecyclerView recTransactionHistory = rootView.findViewById(id);
      if (recTransactionHistory == null) {
        break missingId;
      }

      // Uses the same swipe_refresh id as the redeem history binding, which is one int shared by
      // both layouts. The lookup searches only under this rootView, so the two screens do not pick
      // up each other's view.
      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = rootView.findViewById(id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a RelativeLayout, even when both
      // children were found.
      return new FragmentTransactionHistoryBinding((RelativeLayout) rootView, recTransactionHistory,
          swipeRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
