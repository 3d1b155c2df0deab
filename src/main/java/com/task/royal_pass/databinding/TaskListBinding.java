/*
 * Binds the app icon, done-sign image, done text, button container and title of the task list
 * layout, whose root is a LinearLayout. inflate builds the tree from the layout resource and
 * passes the inflated root to bind. bind resolves the five children by ID in order and either
 * builds the binding with all of them or throws naming the first absent ID.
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

import de.hdodenhof.circleimageview.CircleImageView;

public final class TaskListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView icoTaskApp;

  @NonNull
  public final ImageView signCorrectRw;

  @NonNull
  public final TextView taskBtnDoneRw;

  /**
   * taskBtnRw is a RelativeLayout, so the view at task_btn_rw must be a RelativeLayout or
   * subclass; a different class fails with ClassCastException on assignment.
   */
  @NonNull
  public final RelativeLayout taskBtnRw;

  @NonNull
  public final TextView taskTitleRw;

  private TaskListBinding(@NonNull LinearLayout rootView, @NonNull CircleImageView icoTaskApp,
      @NonNull ImageView signCorrectRw, @NonNull TextView taskBtnDoneRw,
      @NonNull RelativeLayout taskBtnRw, @NonNull TextView taskTitleRw) {
    this.rootView = rootView;
    this.icoTaskApp = icoTaskApp;
    this.signCorrectRw = signCorrectRw;
    this.taskBtnDoneRw = taskBtnDoneRw;
    this.taskBtnRw = taskBtnRw;
    this.taskTitleRw = taskTitleRw;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout params only, and attachment happens below so bind sees the root.
    // A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.task_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskListBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when a required view is missing.
    int id;
    missingId: {
      // id holds the ID of the lookup in progress, so after a break it names the absent view. With
      // ico_task_app and sign_correct_rw present but task_btn_done_rw absent, the message names
      // task_btn_done_rw and the last two lookups are skipped.
      id = R.id.ico_task_app;
      CircleImageView icoTaskApp = rootView.findViewById(id);
      if (icoTaskApp == null) {
        break missingId;
      }

      id = R.id.sign_correct_rw;
      ImageView signCorrectRw = rootView.findViewById(id);
      if (signCorrectRw == null) {
        break missingId;
      }

      id = R.id.task_btn_done_rw;
      TextView taskBtnDoneRw = rootView.findViewById(id);
      if (taskBtnDoneRw == null) {
        break missingId;
      }

      id = R.id.task_btn_rw;
      RelativeLayout taskBtnRw = rootView.findViewById(id);
      if (taskBtnRw == null) {
        break missingId;
      }

      id = R.id.task_title_rw;
      TextView taskTitleRw = rootView.findViewById(id);
      if (taskTitleRw == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only once all five children are found.
      return new TaskListBinding((LinearLayout) rootView, icoTaskApp, signCorrectRw, taskBtnDoneRw,
          taskBtnRw, taskTitleRw);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
