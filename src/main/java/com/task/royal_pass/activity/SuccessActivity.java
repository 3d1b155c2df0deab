/*
 * Shows an outcome screen whose icon and texts are picked by the "check_success_data" extra. The
 * headline and message come from the "Spin_success_title" and "Spin_Success_msg" extras. Below
 * them sit a native banner ad, a share button and a rate button. Sharing starts a chooser for a
 * result, and each RESULT_OK back from it raises a static count shown on shareCount, capped at 5
 * on screen.
 */
package com.task.royal_pass.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.NativeBannerAdView;
import com.task.royal_pass.R;
import com.task.royal_pass.adHelper.NativeBannerAdHelper;
import com.task.royal_pass.databinding.ActivitySuccessBinding;
import com.task.royal_pass.databinding.LayoutNativeAdsBinding;
import com.task.royal_pass.utils.StoreUserData;
import com.task.royal_pass.utils.Util;

public class SuccessActivity extends AppCompatActivity {

    private Activity activity;
    private ActivitySuccessBinding binding;
    private String check_success, title, msg;
    private StoreUserData storeUserData;
    /**
     * Static, so the share count carries across instances of this screen for as long as the
     * process lives.
     */
    private static int count;
    /**
     * Matched in onActivityResult to tell share results apart.
     */
    private int WHATSAPP_REQUEST_CODE = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = SuccessActivity.this;
        binding = ActivitySuccessBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        storeUserData = new StoreUserData(activity);

        check_success = getIntent().getStringExtra("check_success_data");
        title = getIntent().getStringExtra("Spin_success_title");
        msg = getIntent().getStringExtra("Spin_Success_msg");

        // OnBackPressed.......
        binding.backBtnMt.setOnClickListener((View v) -> onBackPressed());

        //NativeBannerAds.
        setNativeAdsRw(binding.nativeBannerAds);

        // Code "0" swaps the success/fail text for the congrats text; "1" and "3" set the fail
        // icon; "2" keeps the default icon; "4" also shows rpText and hides dText and the rate
        // button. Any other value leaves the layout as inflated.
        if (check_success.equals("0")) {
            binding.txtSuccessFailSw.setVisibility(View.GONE);
            binding.txtCongratSw.setVisibility(View.VISIBLE);
            binding.txtCongratSw.setText(title);
            binding.txtMessageSw.setText(msg);
        } else if (check_success.equals("1")) {
            binding.iconSuccessFailSw.setImageResource(R.drawable.fail);
            binding.txtSuccessFailSw.setText(title);
            binding.txtMessageSw.setText(msg);
        } else if (check_success.equals("2")) {
            binding.txtSuccessFailSw.setText(title);
            binding.txtMessageSw.setText(msg);
        } else if (check_success.equals("3")) {
            binding.iconSuccessFailSw.setImageResource(R.drawable.fail);
            binding.txtSuccessFailSw.setText(title);
            binding.txtMessageSw.setText(msg);
        } else if (check_success.equals("4")) {
            binding.txtSuccessFailSw.setText(title);
            binding.txtMessageSw.setText(msg);
            binding.rpText.setVisibility(View.VISIBLE);
            binding.dText.setVisibility(View.GONE);
            binding.rateUsBtn.setVisibility(View.GONE);
        }

        binding.shareBtn.setOnClickListener((View view) -> share());
        binding.rateUsBtn.setOnClickListener((View view) -> rateUs());
    }

    private void rateUs() {
        // Opens this app's store listing, built from its own package name.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void share() {
        Intent myIntent = new Intent(Intent.ACTION_SEND);
        myIntent.setType("text/plain");
        // Limits the share to one fixed app package before wrapping it in a chooser; the subject
        // is a fixed title and the body comes from Util._getShareMessage.
        myIntent.setPackage("com.whatsapp");
        myIntent.putExtra(Intent.EXTRA_SUBJECT, "Royal Pass");
        myIntent.putExtra(Intent.EXTRA_TEXT, Util._getShareMessage());
        startActivityForResult(Intent.createChooser(myIntent, "Share via"), WHATSAPP_REQUEST_CODE);
    }

    private void setNativeAdsRw(FrameLayout frameLayout) {
        try {
            // Inflated without a parent and added by hand, then bound so the helper gets the ad
            // view and two containers from the same layout.
            View view = getLayoutInflater().inflate(R.layout.layout_native_ads, null);
            frameLayout.addView(view);
            LayoutNativeAdsBinding layoutNativeAdsBinding = LayoutNativeAdsBinding.bind(view);

            new NativeBannerAdHelper(activity).
                    loadFbNativeBannerAds(layoutNativeAdsBinding.nativeBannerAdView,
                            NativeBannerAdView.Type.HEIGHT_50,
                            layoutNativeAdsBinding.relMintegralNativeAdView,
                            layoutNativeAdsBinding.adMainView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode,data);
        // response is success.
        if (requestCode == WHATSAPP_REQUEST_CODE && resultCode == RESULT_OK)
        {
            // Counts every confirmed share; after six shares count is 6, but the text still shows
            // 5.
            count++;
            if (count < 5) {
                binding.shareCount.setText(Integer.toString(count));
            } else {
                binding.shareCount.setText("5");
            }
        }
    }
}
