/*
 * Binds the activity_complete_signup layout to typed fields: the root RelativeLayout plus nine
 * child views found by ID. Both inflate overloads build the view tree and hand it to bind. bind
 * looks the children up in a fixed order and either returns a filled instance or throws as soon as
 * a required view is absent. Callers take the root from getRoot and reach children through public
 * final fields that never change after construction.
 */
package com.task.royal_pass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.task.royal_pass.R;

public final class ActivityCompleteSignupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout btnContinueRw;

  @NonNull
  public final EditText edtNameRw;

  @NonNull
  public final EditText edtPhoneRw;

  @NonNull
  public final EditText edtRefferRw;

  @NonNull
  public final ImageView f1;

  @NonNull
  public final TextView f2;

  @NonNull
  public final LinearLayout layoutName;

  @NonNull
  public final LinearLayout layoutPhone;

  @NonNull
  public final LinearLayout layoutReffer;

  /**
   * Private, so instances come only from bind after every view has been found.
   */
  private ActivityCompleteSignupBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout btnContinueRw, @NonNull EditText edtNameRw,
      @NonNull EditText edtPhoneRw, @NonNull EditText edtRefferRw, @NonNull ImageView f1,
      @NonNull TextView f2, @NonNull LinearLayout layoutName,
      @NonNull LinearLayout layoutPhone, @NonNull LinearLayout layoutReffer) {
    this.rootView = rootView;
    this.btnContinueRw = btnContinueRw;
    this.edtNameRw = edtNameRw;
    this.edtPhoneRw = edtPhoneRw;
    this.edtRefferRw = edtRefferRw;
    this.f1 = f1;
    this.f2 = f2;
    this.layoutName = layoutName;
    this.layoutPhone = layoutPhone;
    this.layoutReffer = layoutReffer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCompleteSignupBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_width and layout_height attributes are not turned into
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCompleteSignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching is done by hand below, so the
    // parent only shapes LayoutParams and bind receives the layout's own root.
    View root = inflater.inflate(R.layout.activity_complete_signup, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCompleteSignupBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so breaking out leaves id naming the missing view. Example: if
    // edt_phone_rw is absent, btn_continue_rw and edt_name_rw were found, id holds
    // R.id.edt_phone_rw, and the later IDs are never searched.
    missingId: {
      id = R.id.btn_continue_rw;
      LinearLayout btnContinueRw = rootView.findViewById(id);
      if (btnContinueRw == null) {
        break missingId;
      }

      id = R.id.edt_name_rw;
      EditText edtNameRw = rootView.findViewById(id);
      if (edtNameRw == null) {
        break missingId;
      }

      id = R.id.edt_phone_rw;
      EditText edtPhoneRw = rootView.findViewById(id);
      if (edtPhoneRw == null) {
        break missingId;
      }

      id = R.id.edt_reffer_rw;
      EditText edtRefferRw = rootView.findViewById(id);
      if (edtRefferRw == null) {
        break missingId;
      }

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

      id = R.id.layout_name;
      LinearLayout layoutName = rootView.findViewById(id);
      if (layoutName == null) {
        break missingId;
      }

      id = R.id.layout_phone;
      LinearLayout layoutPhone = rootView.findViewById(id);
      if (layoutPhone == null) {
        break missingId;
      }

      id = R.id.layout_reffer;
      LinearLayout layoutReffer = rootView.findViewById(id);
      if (layoutReffer == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; otherwise this cast throws ClassCastException even
      // though every child was found.
      return new ActivityCompleteSignupBinding((RelativeLayout) rootView, btnContinueRw, edtNameRw,
          edtPhoneRw, edtRefferRw, logoImage, titleText, layoutName, layoutPhone, layoutReffer);
    }
    // Reached only through break; getResourceName turns the failing ID into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
