/*
 * Binds the date, container, circular image and name views of the winner list layout to fields.
 * inflate builds the tree and always passes the inflated root, not the parent, to bind. bind
 * checks four child IDs in turn and either builds the binding or throws naming the first absent
 * ID.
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

import de.hdodenhof.circleimageview.CircleImageView;

public final class LayoutWinnerListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView date;

  /**
   * ll1 is typed as a RelativeLayout here, so the view at that ID must be a RelativeLayout or
   * subclass; any other class fails with ClassCastException on assignment.
   */
  @NonNull
  public final RelativeLayout ll1;

  /**
   * The view at winner_image must be a CircleImageView, since the lookup result is cast to it on
   * assignment.
   */
  @NonNull
  public final CircleImageView winnerImage;

  @NonNull
  public final TextView winnerName;

  private LayoutWinnerListBinding(@NonNull RelativeLayout rootView, @NonNull TextView date,
      @NonNull RelativeLayout ll1, @NonNull CircleImageView winnerImage,
      @NonNull TextView winnerName) {
    this.rootView = rootView;
    this.date = date;
    this.ll1 = ll1;
    this.winnerImage = winnerImage;
    this.winnerName = winnerName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWinnerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWinnerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment stays off during inflation and is done below, so bind gets the layout root. When
    // attachToParent is true the parent must be non-null.
    View root = inflater.inflate(R.layout.layout_winner_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWinnerListBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when a required view is missing.
    int id;
    missingId: {
      id = R.id.date;
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.ll1;
      RelativeLayout ll1 = rootView.findViewById(id);
      if (ll1 == null) {
        break missingId;
      }

      id = R.id.winner_image;
      CircleImageView winnerImage = rootView.findViewById(id);
      if (winnerImage == null) {
        break missingId;
      }

      id = R.id.winner_name;
      TextView winnerName = rootView.findViewById(id);
      if (winnerName == null) {
        break missingId;
      }

      return new LayoutWinnerListBinding((RelativeLayout) rootView, date, ll1, winnerImage,
          winnerName);
    }
    // Only reached by a break, with id holding the ID that was not found. For example, if date is
    // present but ll1 is absent, the message names ll1's resource and winner_image is never looked
    // up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
