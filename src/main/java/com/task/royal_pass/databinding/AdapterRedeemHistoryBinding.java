/*
 * Turns an inflated redeem-history row into typed fields. inflate creates the row and hands it to
 * bind, which finds each child by id and fails at once if one is absent. The resulting object
 * holds the root and its four TextViews, so callers set text through the fields instead of calling
 * findViewById again.
 */
package com.task.royal_pass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.task.royal_pass.R;

/**
 * View binding for R.layout.adapter_redeem_history: four required TextViews under a
 * RelativeLayout root.
 */
public final class AdapterRedeemHistoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView coin;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView title;

  private AdapterRedeemHistoryBinding(@NonNull RelativeLayout rootView, @NonNull TextView coin,
      @NonNull TextView date, @NonNull TextView status, @NonNull TextView title) {
    this.rootView = rootView;
    this.coin = coin;
    this.date = date;
    this.status = status;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterRedeemHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row gets no layout params from one and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterRedeemHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view by hand keeps root as the row itself,
    // which bind needs; the parent only supplies layout params.
    View root = inflater.inflate(R.layout.adapter_redeem_history, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterRedeemHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id before searching, so breaking out of this block leaves id naming
    // the first missing view.
    missingId: {
      id = R.id.coin;
      TextView coin = rootView.findViewById(id);
      if (coin == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = rootView.findViewById(id);
      if (status == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root type throws ClassCastException.
      return new AdapterRedeemHistoryBinding((RelativeLayout) rootView, coin, date, status, title);
    }
    // Example: if coin is found but date is missing, id is R.id.date, and getResourceName gives
    // its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
