/*
 * Binds the two action texts of the update dialog layout, whose root is a RelativeLayout. inflate
 * builds the tree and passes the inflated root to bind. bind looks up btn_later and then
 * btn_update_rw, and throws naming the first one absent.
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

public final class UpdateDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnLater;

  @NonNull
  public final TextView btnUpdateRw;

  private UpdateDialogBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnLater,
      @NonNull TextView btnUpdateRw) {
    this.rootView = rootView;
    this.btnLater = btnLater;
    this.btnUpdateRw = btnUpdateRw;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpdateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept off during inflation and done below, so bind receives the layout root.
    // When attachToParent is true the parent must not be null.
    View root = inflater.inflate(R.layout.update_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpdateDialogBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when a required view is missing.
    int id;
    missingId: {
      // If btn_later is absent, the second lookup never runs and the message names btn_later,
      // since id still holds it.
      id = R.id.btn_later;
      TextView btnLater = rootView.findViewById(id);
      if (btnLater == null) {
        break missingId;
      }

      id = R.id.btn_update_rw;
      TextView btnUpdateRw = rootView.findViewById(id);
      if (btnUpdateRw == null) {
        break missingId;
      }

      // The root is cast only after both children are found.
      return new UpdateDialogBinding((RelativeLayout) rootView, btnLater, btnUpdateRw);
    }
    // getResourceName turns the failed numeric ID into its full resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
