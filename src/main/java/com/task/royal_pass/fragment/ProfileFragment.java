/*
 * Shows the signed-in user's name, email, avatar and balance, and turns each menu row into an
 * action. The actions are opening the store listing, sending a feedback mail, opening the help and
 * privacy pages in a browser, opening the wallet after an ad, or logging out. init() reads profile
 * data from Constant.loginData, so that data must be filled before this view is created. All rows
 * share one onClick keyed by view id, and onResume refreshes the balance each time the screen
 * returns.
 */
package com.task.royal_pass.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.task.royal_pass.R;
import com.task.royal_pass.activity.LoginActivity;
import com.task.royal_pass.activity.WalletActivity;
import com.task.royal_pass.adHelper.BannerAdHelper;
import com.task.royal_pass.adHelper.FullscreenAdHelper;
import com.task.royal_pass.databinding.FragmentProfileBinding;
import com.task.royal_pass.interfaces.OnCompleteAdListener;
import com.task.royal_pass.service.Constant;
import com.task.royal_pass.utils.Util;

public class ProfileFragment extends Fragment implements View.OnClickListener {

    private Activity activity;
    private FragmentProfileBinding binding;
    private FullscreenAdHelper fullscreenAdHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        activity = getActivity();
        binding = FragmentProfileBinding.inflate(inflater,container,false);
        fullscreenAdHelper = new FullscreenAdHelper(activity);
        BannerAdHelper bannerAdHelper = new BannerAdHelper(activity,binding.adView);
        bannerAdHelper.loadBannerAds();

        init();

        return binding.getRoot();
    }

    private void init() {

        // Assumes loginData and its data object are set; a null here throws during view creation.
        binding.profileName.setText(Constant.loginData.getData().getName());
        binding.profileEmail.setText(Constant.loginData.getData().getEmail());
        // Glide loads the avatar from Util.getAvatar and uses the bundled avtar drawable while
        // loading and on error.
        Glide.with(activity)
                .load(Util.getAvatar(activity))
                .placeholder(R.drawable.avtar)
                .error(R.drawable.avtar)
                .into(binding.profileImage);

        binding.wallet.setOnClickListener(this);
        binding.rateUs.setOnClickListener(this);
        binding.howItWork.setOnClickListener(this);
        binding.update.setOnClickListener(this);
        binding.feedback.setOnClickListener(this);
        binding.privacy.setOnClickListener(this);
        binding.logout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Rate and update fall through to the same code and open this app's store listing,
            // built from the running package name.
            case R.id.rate_us:
            case R.id.update:

                try {
                    String link = "https://play.google.com/store/apps/details?id="+activity.getPackageName();
                    Intent updateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                    startActivity(updateIntent);

                }catch (Exception e){ e.printStackTrace(); }
                break;

                case R.id.feedback:
                try {
                    // feedBack() opens a mail composer; if no app can handle it, startActivity
                    // throws and this catch prints the error.
                    feedBack();
                }catch (Exception e){ e.printStackTrace(); }
                break;

            case R.id.wallet:
              try {
                  Intent walletIntent = new Intent(activity,WalletActivity.class);
                  fullscreenAdHelper.loadFullScreenAds(true, new OnCompleteAdListener() {
                      @Override
                      public void onAdFinished() {
                          startActivity(walletIntent);
                      }
                  });
              }catch (Exception e){ e.printStackTrace(); }
                break;

            // Opens the help URL in a fixed browser package first. If that start fails, the
            // package is cleared and the intent is sent again so any installed browser can handle
            // it.
            case R.id.how_it_work:
                String URL= Util.getHelp();
                Intent browserIntent = new Intent("android.intent.action.VIEW", Uri.parse(URL));
                browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                browserIntent.setPackage("com.android.chrome");
                try {
                    startActivity(browserIntent);
                } catch (Exception ex) {
                    // Chrome unavailable: let the system pick a browser
                    browserIntent.setPackage(null);
                    startActivity(browserIntent);
                }
                break;

            case R.id.privacy:
                // The privacy page targets the same fixed browser package. Unlike the help case, a
                // failure to start is only printed and nothing opens.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Util.getPrivacy()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setPackage("com.android.chrome");
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            case R.id.logout:

                try {
                    // Clears login state through Util.logout before opening the login screen.
                    // Finishing the host activity stops back navigation from returning to the
                    // signed-in screens.
                    Util.logout(activity);
                    Intent logoutIntent = new Intent(activity, LoginActivity.class);
                    startActivity(logoutIntent);
                    activity.finish();
                }catch (Exception e){ e.printStackTrace(); }
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.currentBalance.setText(Util.getBalace().toString());
    }

    /**
     * ACTION_SENDTO with a bare mailto: URI limits the chooser to mail apps. No recipient is set,
     * only a subject made of the app name plus " Feedback".
     */
    private void feedBack(){
        startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")).putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " Feedback"));
    }

}
