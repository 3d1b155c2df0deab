/*
 * Builds the main dashboard. It shows today's date, loads a banner and two native ads, sets up the
 * PollFish survey SDK and sends every button tap through one onClick. Most buttons go through
 * FullscreenAdHelper first and start their target activity only when its onAdFinished callback
 * fires; the survey button shows a PollFish survey directly instead. A counter kept in
 * StoreUserData limits how often the rating prompt appears. onResume refreshes availability and
 * the shown balance each time the screen comes back.
 */
package com.task.royal_pass.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.adgem.android.AdGem;
import com.facebook.ads.NativeBannerAdView;
import com.pollfish.classes.SurveyInfo;
import com.pollfish.interfaces.PollfishClosedListener;
import com.pollfish.interfaces.PollfishCompletedSurveyListener;
import com.pollfish.interfaces.PollfishOpenedListener;
import com.pollfish.interfaces.PollfishReceivedSurveyListener;
import com.pollfish.interfaces.PollfishSurveyNotAvailableListener;
import com.pollfish.interfaces.PollfishUserNotEligibleListener;
import com.pollfish.main.PollFish;
import com.task.royal_pass.R;
import com.task.royal_pass.activity.ExtraBonusActivity;
import com.task.royal_pass.activity.LuckyCardActivity;
import com.task.royal_pass.activity.OfferWallActivity;
import com.task.royal_pass.activity.ParticipateActivity;
import com.task.royal_pass.activity.ScratchActivity;
import com.task.royal_pass.activity.SpinActivity;
import com.task.royal_pass.activity.WalletActivity;
import com.task.royal_pass.adHelper.BannerAdHelper;
import com.task.royal_pass.adHelper.FullscreenAdHelper;
import com.task.royal_pass.adHelper.NativeBannerAdHelper;
import com.task.royal_pass.databinding.FragmentHomeBinding;
import com.task.royal_pass.databinding.LayoutNativeAdsBinding;
import com.task.royal_pass.interfaces.OnCompleteAdListener;
import com.task.royal_pass.utils.StoreUserData;
import com.task.royal_pass.utils.Util;

public class HomeFragment extends Fragment implements View.OnClickListener, PollfishCompletedSurveyListener, PollfishReceivedSurveyListener, PollfishOpenedListener, PollfishClosedListener, PollfishSurveyNotAvailableListener, PollfishUserNotEligibleListener {

    private Activity activity;

    private AdGem adGem;
    private FragmentHomeBinding binding;

    /**
     * Persistent key-value store, used here only for the rating prompt counter read in
     * onCreateView.
     */
    private StoreUserData storeUserData;

    /**
     * Shared by every ad-gated case in onClick.
     */
    private FullscreenAdHelper fullscreenAdHelper;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        activity = getActivity();
        binding = FragmentHomeBinding.inflate(inflater,container,false);
        storeUserData = new StoreUserData(activity);
        // Created before init() registers the click listeners, because every gated case calls it.
        fullscreenAdHelper = new FullscreenAdHelper(activity);
        // Both contest date labels show the same value from Util.getTodayDate().
        binding.contestDate.setText(Util.getTodayDate());
        binding.contestDate2.setText(Util.getTodayDate());

        BannerAdHelper bannerAdHelper = new BannerAdHelper(activity,binding.adView);
        bannerAdHelper.loadBannerAds();

        // init() relies on the binding and activity set above; it configures PollFish and
        // registers all button listeners.
        init();
        // Each container gets its own inflated layout and helper, so the two ads load
        // independently of each other.
        setNativeAdsRw(binding.nativeBannerAds);
        setNativeAdsRw(binding.nativeBannerAds2);

        // Counts view creations up to five. With a stored count of 4 it becomes 5 and the dialog
        // shows one last time; at 5 or more the prompt is skipped.
        if (storeUserData.getInt("rate_count") < 5){
            int rateCount = storeUserData.getInt("rate_count")+1;
            storeUserData.setInt("rate_count",rateCount);
            Util.ratingDialogRw(activity);
        }

        return binding.getRoot();
    }

    /**
     * Inflates the native-ad layout into the given container and hands its child views to
     * NativeBannerAdHelper. Inflation passes no parent, so the view is attached by the addView
     * call. Any exception is printed, so an ad failure does not stop the dashboard from being
     * built.
     */
    private void setNativeAdsRw(FrameLayout frameLayout) {

        try {
            View view = getLayoutInflater().inflate(R.layout.layout_native_ads , null);
            frameLayout.addView(view);
            // Binding to the view already added gives typed access to the three child views the
            // helper fills.
            LayoutNativeAdsBinding layoutNativeAdBinding = LayoutNativeAdsBinding.bind(view);

            NativeBannerAdHelper nativeBannerAdHelper = new NativeBannerAdHelper(activity);
            nativeBannerAdHelper.loadFbNativeBannerAds(layoutNativeAdBinding.nativeBannerAdView, NativeBannerAdView.Type.HEIGHT_100,layoutNativeAdBinding.relMintegralNativeAdView,layoutNativeAdBinding.adMainView);

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Configures PollFish with the API key from resources, the user's id as request UUID, and
     * reward and offer-wall modes enabled. It then points every dashboard button at this
     * fragment's onClick.
     */
    private void init() {

        PollFish.ParamsBuilder paramsBuilder = new PollFish.ParamsBuilder(getResources().getString(R.string.poll_fish_api_key_rw))
                .requestUUID(Util.getId())
                .rewardMode(true)
                .offerWallMode(true)
                .build();
        PollFish.initWith(activity,paramsBuilder);

        binding.royalPassBtnParticipate.setOnClickListener(this);
        binding.elitePassBtnParticipate.setOnClickListener(this);
        binding.btnLuckyCard.setOnClickListener(this);
        binding.btnExtraBonus.setOnClickListener(this);
        binding.btnScratchCard.setOnClickListener(this);
        binding.btnSurvey.setOnClickListener(this);
        binding.btnGetOffer.setOnClickListener(this);
        binding.brnSpinAndWin.setOnClickListener(this);
        binding.wallet.setOnClickListener(this);
    }

    /**
     * Dispatches by view id. Ad-gated cases build the intent first and start it only from
     * onAdFinished, so navigation waits for the full-screen ad flow to end; if that callback never
     * fires, nothing opens. Each case catches and prints its own exceptions, so one failing button
     * does not crash the fragment.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){

            case R.id.royal_pass_btn_participate:
                try {
                    Intent royalIntent = new Intent(activity, ParticipateActivity.class);
                    // ParticipateActivity serves both passes; the "type" extra, "royal" here,
                    // tells it which pass to show.
                    royalIntent.putExtra("type","royal");
                    fullscreenAdHelper.loadFullScreenAds(true, new OnCompleteAdListener() {
                        @Override
                        public void onAdFinished() {
                            startActivity(royalIntent);
                        }
                    });
                }catch (Exception e){ e.printStackTrace(); }
                break;

            case R.id.elite_pass_btn_participate:
                try {
                    Intent eliteIntent = new Intent(activity, ParticipateActivity.class);
                    // Same screen as the royal pass case, opened with type "elite".
                    eliteIntent.putExtra("type","elite");
                    fullscreenAdHelper.loadFullScreenAds(true, new OnCompleteAdListener() {
                        @Override
                        public void onAdFinished() {
                            startActivity(eliteIntent);
                        }
                    });
                }catch (Exception e){ e.printStackTrace(); }
                break;

            case R.id.btn_lucky_card:
                try {
                    // Lucky card, extra bonus and scratch card follow the same pattern: the intent
                    // is started only inside onAdFinished.
                    Intent luckyCardIntent = new Intent(activity,LuckyCardActivity.class);
                    fullscreenAdHelper.loadFullScreenAds(true, new OnCompleteAdListener() {
                        @Override
                        public void onAdFinished() {
                            startActivity(luckyCardIntent);
                        }
                    });
                }catch (Exception e){ e.printStackTrace(); }
                break;

            case R.id.btn_extra_bonus:
                try {
                    Intent extraBonusIntent = new Intent(activity, ExtraBonusActivity.class);
                    fullscreenAdHelper.loadFullScreenAds(true, new OnCompleteAdListener() {
                        @Override
                        public void onAdFinished() {
                            startActivity(extraBonusIntent);
                        }
                    });

                }catch (Exception e){ e.printStackTrace(); }
                break;

            case R.id.btn_scratch_card:
                try {
                    Intent scratchIntent = new Intent(activity, ScratchActivity.class);
                    fullscreenAdHelper.loadFullScreenAds(true, new OnCompleteAdListener() {
                        @Override
                        public void onAdFinished() {
                            startActivity(scratchIntent);
                        }
                    });
                }catch (Exception e){ e.printStackTrace(); }
                break;

            case R.id.btn_survey:
                try {
                    // A survey is shown only when PollFish reports one is present; otherwise the
                    // user sees an error dialog.
                    if (PollFish.isPollfishPresent()) {
                        PollFish.show();
                    } else {
                        Util.showErrorDialogRw(activity, "Survey is not available");
                    }
                }catch (Exception e){ e.printStackTrace(); }
                break;

            case R.id.btn_get_offer:
                try {
                    // Offer wall, spin and wallet use the same ad-then-start pattern as the cases
                    // above.
                    Intent offerIntent = new Intent(activity, OfferWallActivity.class);
                    fullscreenAdHelper.loadFullScreenAds(true, new OnCompleteAdListener() {
                        @Override
                        public void onAdFinished() {
                            startActivity(offerIntent);
                        }
                    });
                }catch (Exception e){ e.printStackTrace(); }
                break;

            case R.id.brn_spin_and_win:
                try {
                    Intent spinIntent = new Intent(activity, SpinActivity.class);
                    fullscreenAdHelper.loadFullScreenAds(true, new OnCompleteAdListener() {
                        @Override
                        public void onAdFinished() {
                            startActivity(spinIntent);
                        }
                    });
                }catch (Exception e){ e.printStackTrace(); }
                break;

            case R.id.wallet:
                try {
                    // This wallet button is ad-gated, while the wallet button on the gift screen
                    // opens the wallet directly.
                    Intent walletIntent = new Intent(activity, WalletActivity.class);
                    fullscreenAdHelper.loadFullScreenAds(true, new OnCompleteAdListener() {
                        @Override
                        public void onAdFinished() {
                            startActivity(walletIntent);
                        }
                    });
                }catch (Exception e){ e.printStackTrace(); }
                break;

        }
    }

    /**
     * The PollFish callbacks are empty, so survey outcomes cause no action in this fragment.
     */
    @Override
    public void onPollfishSurveyCompleted(SurveyInfo surveyInfo) { }
    @Override
    public void onPollfishSurveyReceived(SurveyInfo surveyInfo) { }
    @Override
    public void onPollfishClosed() { }
    @Override
    public void onPollfishOpened() { }
    @Override
    public void onPollfishSurveyNotAvailable() { }
    @Override
    public void onUserNotEligible() { }

    /**
     * Runs on each return to this screen, so availability and balance reflect work done in the
     * activities opened from onClick.
     */
    @Override
    public void onResume() {
        super.onResume();
        Util.updateAvailableRw(activity);
        // The balance object is turned into text with toString(), so Util.getBalace() must return
        // a non-null value here.
        binding.currentBalance.setText(Util.getBalace().toString());
    }
}
