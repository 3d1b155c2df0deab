/*
 * Binds the retry text, message text and icon of the no-network dialog layout, whose root is a
 * LinearLayout. inflate builds the tree and passes the inflated root to bind. bind resolves the
 * three children by ID in order and throws on the first one absent.
 */
package com.task.royal_pass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.task.royal_pass.R;

public final class NonetworkDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnTry;

  @NonNull
  public final TextView subscribetext;

  @NonNull
  public final ImageView telegramicon;

  private NonetworkDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView btnTry,
      @NonNull TextView subscribetext, @NonNull ImageView telegramicon) {
    this.rootView = rootView;
    this.btnTry = btnTry;
    this.subscribetext = subscribetext;
    this.telegramicon = telegramicon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NonetworkDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NonetworkDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params, and attachment is done afterwards so
    // bind sees the layout root. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.nonetwork_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NonetworkDialogBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when a required view is missing.
    int id;
    missingId: {
      // id is set before each lookup, so a break leaves it holding the absent view's ID. If btnTry
      // is found but subscribetext is not, the message names subscribetext and telegramicon is
      // never looked up.
      id = R.id.btnTry;
      TextView btnTry = rootView.findViewById(id);
      if (btnTry == null) {
        break missingId;
      }

      id = R.id.subscribetext;
      TextView subscribetext = rootView.findViewById(id);
      if (subscribetext == null) {
        break missingId;
      }

      id = R.id.telegramicon;
      ImageView telegramicon = rootView.findViewById(id);
      if (telegramicon == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all three children are found, so a wrong root
      // type is detected last.
      return new NonetworkDialogBinding((LinearLayout) rootView, btnTry, subscribetext,
          telegramicon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
