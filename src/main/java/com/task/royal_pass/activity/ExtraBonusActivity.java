/*
 * Shows a list of reward offers read from cached offer data, drops install offers whose app is
 * already installed, and inserts native banner ad entries at regular gaps. Tapping an offer either
 * opens a detail screen (install offers) or opens a link or another app and starts a countdown.
 * When the user comes back, onResume cancels every running countdown. If a countdown had already
 * finished, it claims that reward through addCoin, which sends the stored title and amount to the
 * server and opens SuccessActivity. The timers, the done flags and the stored reward fields are
 * shared state between the tap handlers and onResume.
 */
package com.task.royal_pass.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.facebook.ads.NativeBannerAdView;
import com.google.gson.Gson;
import com.task.royal_pass.adHelper.BannerAdHelper;
import com.task.royal_pass.adHelper.FullscreenAdHelper;
import com.task.royal_pass.adapter.OfferAdapter;
import com.task.royal_pass.databinding.ActivityExtraBonusBinding;
import com.task.royal_pass.databinding.OfferListBinding;
import com.task.royal_pass.interfaces.CallBackRwListener;
import com.task.royal_pass.interfaces.OfferInterface;
import com.task.royal_pass.interfaces.OnCompleteAdListener;
import com.task.royal_pass.service.CallManager;
import com.task.royal_pass.service.Constant;
import com.task.royal_pass.service.Model.OfferModel;
import com.task.royal_pass.service.Model.SettingBaseModel;
import com.task.royal_pass.service.Model.SettingsModel;
import com.task.royal_pass.utils.Loader;
import com.task.royal_pass.utils.StoreUserData;
import com.task.royal_pass.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;

public class ExtraBonusActivity extends AppCompatActivity {

    private ActivityExtraBonusBinding binding;
    private Activity activity;
    /**
     * Reward title and amount copied from the offer whose countdown finished most recently;
     * addCoin sends whatever these hold.
     */
    private String r_amount_rw, r_title_rw;
    /**
     * Set by a countdown's onFinish and cleared in onResume when the reward is claimed.
     */
    private boolean webTimerDone, openAppTimerDone, watchVideoTimerDone;
    /**
     * Keep the most recently started countdown of each kind so onResume and the launch-failure
     * paths can cancel it.
     */
    private CountDownTimer countDownWebRw, countDownopenAppRw, countDownWatchVideo;
    /**
     * AD_INDEX_RW is the next list position for an ad entry and AD_OFFSET_RW is how many offers
     * sit between ads; getData resets both before each rebuild.
     */
    private int AD_INDEX_RW, AD_OFFSET_RW;
    private OfferAdapter adapter;
    /**
     * Holds both OfferModel and NativeBannerAdView entries and is passed to the adapter, so it is
     * always changed in place and then the adapter is notified.
     */
    private ArrayList<Object> arrayList_rw = new ArrayList<>();
    private StoreUserData storeUserData;
    private FullscreenAdHelper fullscreenAdHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        binding = ActivityExtraBonusBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        new BannerAdHelper(this,binding.adView).loadBannerAds();

        storeUserData = new StoreUserData(activity);
        // onResume claims rewards and reloads offers only while Constant.TAB_SELECT is still 1.
        Constant.TAB_SELECT = 1;
        fullscreenAdHelper = new FullscreenAdHelper(activity);

        binding.backBtnMt.setOnClickListener(view -> onBackPressed());


        binding.wallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // go wallet activity
                final Intent walletIntent = new Intent(activity, WalletActivity.class);

                // The full-screen ad runs first, and the wallet opens only from onAdFinished.
                fullscreenAdHelper.loadFullScreenAds(true, new OnCompleteAdListener() {
                    @Override
                    public void onAdFinished() {
                        startActivity(walletIntent);
                    }
                });
            }
        });

        // setAdapter must run before getData, because getData and getFinalDataList call
        // adapter.notifyDataSetChanged and would throw on a null adapter.
        setAdapter();
        getData();
    }

    private void setAdapter() {
        binding.offersTaskRecycle.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter hands back the tapped row's binding and its position in arrayList_rw.
        adapter = new OfferAdapter(activity, arrayList_rw, (rowBinding, position) -> offerComplete(rowBinding, position));
        binding.offersTaskRecycle.setAdapter(adapter);
    }

    /**
     * Picks the action by the offer's type string; types other than install, web, open_app and
     * watch_video do nothing, and with no network only an error dialog appears.
     */
    private void offerComplete(OfferListBinding rowBinding, int position) {
        if (Util.isNetworkAvailable(activity)) {
            final OfferModel dataBean = (OfferModel) arrayList_rw.get(position);
            if (dataBean.getType().equals("install")) {
                // For install offers the first tap only attaches a listener to the row layout; the
                // detail screen opens on a later tap of that layout.
                rowBinding.mainLayout.setOnClickListener(v -> getItem(position));
            } else if (dataBean.getType().equals("web")) {
                // The countdown starts before the link opens, so the time counts while the user is
                // in the browser; extra is parsed as whole seconds, and a non-numeric value throws
                // NumberFormatException here.
                webTimer(dataBean, Integer.parseInt(dataBean.getExtra()));
                String webUrl_dash = dataBean.getLink();
                if (!webUrl_dash.equals("")) {
                    Intent intentWebSite = new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl_dash));
                    intentWebSite.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Chrome is tried first, and on ActivityNotFoundException the package is
                    // cleared so any app that handles the link can open it.
                    intentWebSite.setPackage("com.android.chrome");
                    try {
                        activity.startActivity(intentWebSite);
                    } catch (ActivityNotFoundException e) {
                        intentWebSite.setPackage(null);
                        try {
                            activity.startActivity(intentWebSite);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            // With no app able to open the link, the countdown is cancelled so no
                            // reward can become due.
                            countDownWebRw.cancel();
                        }
                    }
                } else {
                    Toast.makeText(activity, "No Offer Available.", Toast.LENGTH_SHORT).show();
                }
            } else if (dataBean.getType().equals("open_app")) {
                // The countdown and launch happen only when the target package is installed;
                // otherwise an install dialog is shown and no countdown starts.
                if (Util.appInstalledCheckRw(activity, dataBean.getApp_package())) {
                    openAppTimer(dataBean, Integer.parseInt(dataBean.getExtra()));
                    try {
                        PackageManager manager = activity.getPackageManager();
                        Intent intent = manager.getLaunchIntentForPackage(dataBean.getApp_package());
                        activity.startActivity(intent);
                    } catch (Exception ignored) {
                        // Any failure to launch the app cancels its countdown.
                        countDownopenAppRw.cancel();
                    }
                } else {
                    Util.appInstallDialog(activity, dataBean.getIcon(), dataBean.getName(), dataBean.getLink());
                }
            } else if (dataBean.getType().equals("watch_video")) {
                // Same flow as the web case, but it uses its own countdown and done flag.
                watchVideoTimer(dataBean, Integer.parseInt(dataBean.getExtra()));
                String webUrl_dash = dataBean.getLink();
                if (!webUrl_dash.equals("")) {
                    Intent intentWebSite = new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl_dash));
                    intentWebSite.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intentWebSite.setPackage("com.android.chrome");
                    try {
                        activity.startActivity(intentWebSite);
                    } catch (ActivityNotFoundException e) {
                        intentWebSite.setPackage(null);
                        try {
                            activity.startActivity(intentWebSite);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            countDownWatchVideo.cancel();
                        }
                    }
                } else {
                    Toast.makeText(activity, "No Offer Available.", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            Util.showErrorDialogRw(activity, "Check Your Network Connection");
        }
    }

    private void webTimer(final OfferModel dataBean, int extra) {
        // Runs for extra seconds, for example extra 30 gives 30000 ms; ticks are ignored, and only
        // onFinish has an effect.
        countDownWebRw = new CountDownTimer(1000 * extra, 1000) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                webTimerDone = true;
                // The reward fields are copied when the countdown ends, so a later finishing
                // countdown overwrites them.
                r_title_rw = dataBean.getReward_title();
                r_amount_rw = dataBean.getAmount();
            }
        }.start();
    }

    private void watchVideoTimer(final OfferModel dataBean, int extra) {
        countDownWatchVideo = new CountDownTimer(1000 * extra, 1000) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                watchVideoTimerDone = true;
                r_title_rw = dataBean.getReward_title();
                r_amount_rw = dataBean.getAmount();
            }
        }.start();
    }

    private void openAppTimer(final OfferModel dataBean, int extra) {
        countDownopenAppRw = new CountDownTimer(1000 * extra, 1000) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                openAppTimerDone = true;
                r_title_rw = dataBean.getReward_title();
                r_amount_rw = dataBean.getAmount();
            }
        }.start();
    }

    /**
     * Copies the offer's fields into the extras for OfferDetailActivity and opens it after the
     * full-screen ad finishes.
     */
    public void getItem(final int position) {
        Loader.getLoader(activity).dismiss();
        final OfferModel dataBean = (OfferModel) arrayList_rw.get(position);
        Intent intent = new Intent(activity, OfferDetailActivity.class);
        intent.putExtra("appNameOffer", dataBean.getName());
        intent.putExtra("amountOffer", dataBean.getAmount());
        intent.putExtra("descriptionOffer", dataBean.getDetail());
        intent.putExtra("app_icon", dataBean.getIcon());
        intent.putExtra("link_new", dataBean.getLink());
        intent.putExtra("appPackage_name", dataBean.getApp_package());
        intent.putExtra("reward_title", dataBean.getReward_title());
        intent.putExtra("new_extra", dataBean.getExtra());
        if (dataBean.getButton() != null) {
            intent.putExtra("button", dataBean.getButton());
        } else {
            // A fixed string is sent when the offer has no button value, so the extra is never
            // null.
            intent.putExtra("button", "null2");
        }


        fullscreenAdHelper.loadFullScreenAds(true, new OnCompleteAdListener() {
            @Override
            public void onAdFinished() {
                startActivity(intent);
            }
        });

    }

    /**
     * Coming back ends any countdown still running, and that reward is lost. For example, with
     * extra 30, returning after 20 s cancels the timer and no coin is added; returning after 40 s
     * finds webTimerDone true and calls addCoin.
     */
    @Override
    public void onResume() {
        super.onResume();
        binding.currentBalance.setText(Util.getBalace().toString());
        if (countDownWebRw != null) {
            countDownWebRw.cancel();
        }
        if (countDownopenAppRw != null) {
            countDownopenAppRw.cancel();
        }
        if (countDownWatchVideo != null) {
            countDownWatchVideo.cancel();
        }
        // The else-if chain claims at most one reward per resume; any other flag that is still
        // true stays set for a later resume.
        if (Constant.TAB_SELECT == 1) {
            if (webTimerDone) {
                webTimerDone = false;
                addCoin();
            } else if (openAppTimerDone) {
                openAppTimerDone = false;
                addCoin();
            } else if (watchVideoTimerDone) {
                watchVideoTimerDone = false;
                addCoin();
            }
            // Constant.OFFER_ADDED asks for a reload of the list and is cleared so the reload
            // happens once.
            if (Constant.OFFER_ADDED) {
                Constant.OFFER_ADDED = false;
                getData();
            }
        }
    }

    /**
     * Shows the loader and posts the stored title and amount. Status code 1 stores the returned
     * settings in the login data and opens SuccessActivity with check_success_data "2"; any other
     * code opens it with "1" and the server's message. Both close this screen. A request failure
     * shows an error dialog and keeps the screen open.
     */
    private void addCoin() {
        Loader.getLoader(activity).show(activity);
        HashMap<String, String> user = new HashMap<>();
        user.put("title", r_title_rw);
        user.put("amount", r_amount_rw);
        // The loader is already showing, so every branch below must dismiss it.
        if (Util.isNetworkAvailable(activity)) {
            try {
                CallManager.getInstance(activity).addCoins(user, new CallBackRwListener() {
                    @Override
                    public void onLoad(Boolean isSuccess, Object object, String errorMessage) {
                        Loader.getLoader(activity).dismiss();
                        if (isSuccess) {
                            SettingBaseModel baseModel = SettingBaseModel.class.cast(object);
                            if (baseModel.getStatus().getCode() == 1) {
                                // Keeps the in-memory login data and its saved copy in step with
                                // the updated settings.
                                Constant.loginData.getData().setSettings(baseModel.getData());
                                Util.saveLoginData(activity,Constant.loginData);
                                String message = baseModel.getStatus().getMessage();
                                Intent intent = new Intent(activity, SuccessActivity.class);
                                intent.putExtra("check_success_data", "2");
                                intent.putExtra("Spin_success_title", "Success!");
                                intent.putExtra("Spin_Success_msg", message);
                                activity.startActivity(intent);
                                finish();
                            } else {
                                String message = baseModel.getStatus().getMessage();
                                Intent intent = new Intent(activity, SuccessActivity.class);
                                intent.putExtra("check_success_data", "1");
                                intent.putExtra("Spin_success_title", "Oh..no!!");
                                intent.putExtra("Spin_Success_msg", message);
                                activity.startActivity(intent);
                                finish();
                            }
                        } else {
                            Util.showErrorDialogRw(activity, errorMessage);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                Loader.getLoader(activity).dismiss();
            }
        } else {
            Loader.getLoader(activity).dismiss();
            Util.showErrorDialogRw(activity, "Check Your Network Connection");
        }
    }

    /**
     * Rebuilds the list from Util.getOffers, filters it and then re-adds ad entries starting at
     * position 3; any exception leaves the list as far as it got.
     */
    private void getData() {
        AD_INDEX_RW = 3;
        AD_OFFSET_RW = 3;
        try {
            String s = storeUserData.getString("SETTINGS_RESPONCE");
            SettingsModel.UserDataBean baseModel = new Gson().fromJson(s, SettingsModel.UserDataBean.class);
            Log.d("ExtraBonusList", "onLoad: " + (s));


            arrayList_rw.clear();
            arrayList_rw.addAll(Util.getOffers());
            getFinalDataList(arrayList_rw);
            adapter.notifyDataSetChanged();
            addNativeAdViewToList();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps an offer unless it is of type install and its package is already installed. An offer
     * with an empty package is always kept, and open_app offers for installed apps stay listed.
     */
    private void getFinalDataList(ArrayList<Object> list) {
        try {
            ArrayList<Object> finalList = new ArrayList<>();
            int size = list.size();
            for (int i = 0; i < size; i++) {
                OfferModel offer = (OfferModel) list.get(i);

                if (!offer.getApp_package().equals("")) {
                    if (Util.appInstalledCheckRw(activity, offer.getApp_package())) {
                        Log.d("data_remove", offer.getName());
                        if (!offer.getType().equals("install")) {
                            finalList.add(list.get(i));
                        }
                    } else {
                        finalList.add(list.get(i));
                    }
                } else {
                    finalList.add(list.get(i));
                }
            }
            // The filtered result replaces the contents of the shared list rather than the list
            // object, because the adapter holds that reference.
            arrayList_rw.clear();
            arrayList_rw.addAll(finalList);
            adapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Recursively inserts an ad entry at AD_INDEX_RW, then moves the index ahead by AD_OFFSET_RW
     * plus one. With 10 offers, ads go in at 3, 7 and 11 (sizes 11, 12, 13), and it stops when the
     * next index, 15, exceeds the size 13. An index equal to the size appends at the end, and an
     * empty list gets no ads.
     */
    private void addNativeAdViewToList() {
        if (arrayList_rw.size() <= 0 || AD_INDEX_RW > arrayList_rw.size()) {
            return;
        }
        NativeBannerAdView nativeAdView = new NativeBannerAdView();
        arrayList_rw.add(AD_INDEX_RW, nativeAdView);
        AD_INDEX_RW = AD_INDEX_RW + AD_OFFSET_RW + 1;
        addNativeAdViewToList();
    }
}
