/*
 * Shows the user's referral code and current balance with a banner ad at the top. onCreateView
 * fills the code from Util.getId() and wires the copy, share and wallet buttons. onResume re-reads
 * the balance so it reflects changes made on other screens.
 */
package com.task.royal_pass.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.task.royal_pass.activity.WalletActivity;
import com.task.royal_pass.adHelper.BannerAdHelper;
import com.task.royal_pass.databinding.FragmentGiftBinding;
import com.task.royal_pass.utils.Util;

public class GiftFragment extends Fragment {

    private FragmentGiftBinding binding;
    private Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        binding = FragmentGiftBinding.inflate(inflater,container,false);

        BannerAdHelper bannerAdHelper = new BannerAdHelper(activity,binding.adView);
        bannerAdHelper.loadBannerAds();

        // The referral code shown is the user id from Util; the copy action below reads it back
        // from this view.
        binding.referCode.setText(Util.getId());

        binding.wallet .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent walletIntent = new Intent(activity,WalletActivity.class);
                startActivity(walletIntent);
            }
        });

        // Read once here, so copying always uses the text present when the view was created, not
        // any later change to the field.
        String referCode = binding.referCode.getText().toString();
        binding.copyCode.setOnClickListener(v -> Util.copyToClipBoard(activity,referCode,"refer_code"));

        binding.referCodeBtn.setOnClickListener(v -> Util.share(activity));
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the balance is refreshed after returning from the wallet or
        // other screens.
        binding.currentBalance.setText(Util.getBalace().toString());
    }
}
