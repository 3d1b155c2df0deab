/*
 * Holds direct references to the views of the profile screen layout. inflate builds the tree from
 * fragment_profile and passes its root to bind, which looks up fifteen child views by id and hands
 * them to the private constructor. Any failed lookup ends in an exception, so a binding that
 * exists has every field non-null. Nothing else is stored.
 */
package com.task.royal_pass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.task.royal_pass.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentProfileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout adView;

  @NonNull
  public final TextView currentBalance;

  @NonNull
  public final RelativeLayout feedback;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final RelativeLayout howItWork;

  @NonNull
  public final RelativeLayout logout;

  @NonNull
  public final ImageView next;

  @NonNull
  public final RelativeLayout privacy;

  @NonNull
  public final TextView profileEmail;

  /**
   * Typed as CircleImageView from the de.hdodenhof library, so the view with id profile_image must
   * be that class or a subclass, or bind's assignment throws ClassCastException.
   */
  @NonNull
  public final CircleImageView profileImage;

  @NonNull
  public final TextView profileName;

  @NonNull
  public final RelativeLayout rateUs;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final RelativeLayout update;

  /**
   * A RelativeLayout here, while FragmentHomeBinding types its wallet as a LinearLayout, so code
   * shared between the two screens must not assume one type for a wallet view.
   */
  @NonNull
  public final RelativeLayout wallet;

  /**
   * Called only from bind. Many parameters are RelativeLayouts in a row, so a reordered argument
   * would compile yet bind the wrong view.
   */
  private FragmentProfileBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout adView,
      @NonNull TextView currentBalance, @NonNull RelativeLayout feedback,
      @NonNull RelativeLayout header, @NonNull RelativeLayout howItWork,
      @NonNull RelativeLayout logout, @NonNull ImageView next, @NonNull RelativeLayout privacy,
      @NonNull TextView profileEmail, @NonNull CircleImageView profileImage,
      @NonNull TextView profileName, @NonNull RelativeLayout rateUs, @NonNull ScrollView scrollView,
      @NonNull RelativeLayout update, @NonNull RelativeLayout wallet) {
    this.rootView = rootView;
    this.adView = adView;
    this.currentBalance = currentBalance;
    this.feedback = feedback;
    this.header = header;
    this.howItWork = howItWork;
    this.logout = logout;
    this.next = next;
    this.privacy = privacy;
    this.profileEmail = profileEmail;
    this.profileImage = profileImage;
    this.profileName = profileName;
    this.rateUs = rateUs;
    this.scrollView = scrollView;
    this.update = update;
    this.wallet = wallet;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to LayoutInflater only for layout parameters. Attachment is done by
   * addView so the binding's root stays the new layout. With attachToParent true, the parent must
   * be non-null.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds each required child in a fixed order and stops at the first missing one; later ids are
   * not checked, so only one missing view is reported per call.
   */
  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    int id;
    // Each break jumps past the return to the error path, with id still holding the lookup that
    // failed.
    missingId: {
      id = R.id.adView;
      LinearLayout adView = rootView.findViewById(id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.current_balance;
      TextView currentBalance = rootView.findViewById(id);
      if (currentBalance == null) {
        break missingId;
      }

      id = R.id.feedback;
      RelativeLayout feedback = rootView.findViewById(id);
      if (feedback == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.how_it_work;
      RelativeLayout howItWork = rootView.findViewById(id);
      if (howItWork == null) {
        break missingId;
      }

      id = R.id.logout;
      RelativeLayout logout = rootView.findViewById(id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.next;
      ImageView next = rootView.findViewById(id);
      if (next == null) {
        break missingId;
      }

      id = R.id.privacy;
      RelativeLayout privacy = rootView.findViewById(id);
      if (privacy == null) {
        break missingId;
      }

      id = R.id.profile_email;
      TextView profileEmail = rootView.findViewById(id);
      if (profileEmail == null) {
        break missingId;
      }

      id = R.id.profile_image;
      CircleImageView profileImage = rootView.findViewById(id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.profile_name;
      TextView profileName = rootView.findViewById(id);
      if (profileName == null) {
        break missingId;
      }

      id = R.id.rate_us;
      RelativeLayout rateUs = rootView.findViewById(id);
      if (rateUs == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.update;
      RelativeLayout update = rootView.findViewById(id);
      if (update == null) {
        break missingId;
      }

      id = R.id.wallet;
      RelativeLayout wallet = rootView.findViewById(id);
      if (wallet == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded. The root must be a RelativeLayout or this
      // cast throws ClassCastException.
      return new FragmentProfileBinding((RelativeLayout) rootView, adView, currentBalance, feedback,
          header, howItWork, logout, next, privacy, profileEmail, profileImage, profileName, rateUs,
          scrollView, update, wallet);
    }
    // Converts the failed id to its full resource name so the exception says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
