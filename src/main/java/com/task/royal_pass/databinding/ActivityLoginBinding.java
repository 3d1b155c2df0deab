/*
 * Gives typed access to activity_login: the RelativeLayout root plus four children found by ID.
 * inflate produces the tree and calls bind, which checks each ID in turn. bind throws with the
 * resource name of the first child it cannot find; otherwise it returns an instance whose fields
 * stay fixed.
 */
package com.task.royal_pass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.task.royal_pass.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView f1;

  @NonNull
  public final TextView f2;

  @NonNull
  public final LinearLayout googleLogin;

  @NonNull
  public final TextView tv1;

  /**
   * Private; only bind creates instances.
   */
  private ActivityLoginBinding(@NonNull RelativeLayout rootView, @NonNull ImageView f1,
      @NonNull TextView f2, @NonNull LinearLayout googleLogin, @NonNull TextView tv1) {
    this.rootView = rootView;
    this.f1 = f1;
    this.f2 = f2;
    this.googleLogin = googleLogin;
    this.tv1 = tv1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML size attributes yield no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies LayoutParams. Attaching happens after inflation, so bind gets
    // the layout's root rather than the parent, and a null parent with attachToParent true fails
    // at addView.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // Example: if googleLogin is missing, f1 and f2 were already found, id equals R.id.googleLogin
    // at the break, and tv1 is never searched.
    missingId: {
      id = R.id.f1;
      ImageView logoImage = rootView.findViewById(id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.f2;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.googleLogin;
      LinearLayout googleLogin = rootView.findViewById(id);
      if (googleLogin == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      // Needs the root to be a RelativeLayout, or the cast throws.
      return new ActivityLoginBinding((RelativeLayout) rootView, logoImage, titleText, googleLogin,
          tv1);
    }
    // Runs only after a break and reports the ID that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
