package com.task.royal_pass.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.facebook.ads.NativeBannerAdView;
import com.task.royal_pass.adHelper.BannerAdHelper;
import com.task.royal_pass.adapter.WinnerListAdapter;
import com.task.royal_pass.databinding.ActivityWinnerListBinding;
import com.task.royal_pass.interfaces.CallBackRwListener;
import com.task.royal_pass.service.CallManager;
import com.task.royal_pass.service.Model.OfferModel;
import com.task.royal_pass.service.Model.WinnerModel;
import com.task.royal_pass.utils.Loader;
import com.task.royal_pass.utils.StoreUserData;
import com.task.royal_pass.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists winners for the "winner_type" intent extra. Ad placeholder objects are mixed into the same
 * list as the winner entries.
 */
public class WinnerListActivity extends AppCompatActivity {
    private ActivityWinnerListBinding binding;
    private Activity activity;
    private WinnerListAdapter adapter;
    /**
     * The adapter holds this list, so it is only cleared and refilled in place, never reassigned.
     */
    private ArrayList<Object> arrayList_rw = new ArrayList<>();
    private StoreUserData storeUserData;
    String type;
    private int AD_INDEX_RW;
    private int AD_OFFSET_RW;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        binding = ActivityWinnerListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        new BannerAdHelper(activity, binding.adView).loadBannerAds();
        storeUserData = new StoreUserData(activity);
        type = getIntent().getStringExtra("winner_type");
        binding.backBtnMt.setOnClickListener(v -> onBackPressed());
        setAdapter();
        getWinnerList(type);
    }

    private void setAdapter() {
        binding.winnerListRecycle.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new WinnerListAdapter(activity, arrayList_rw);
        binding.winnerListRecycle.setAdapter(adapter);
    }

    private void getWinnerList(String type) {
        // Reset on every load so ad slots always start at index 3, after the first three entries.
        AD_INDEX_RW = 3;
        AD_OFFSET_RW = 3;
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        Loader.getLoader(activity).show(activity);
        try {
            CallManager.getInstance(activity).getWinnerList(map, new CallBackRwListener() {
                @Override
                public void onLoad(Boolean success, Object object, String failMessage) {
                    Loader.getLoader(activity).dismiss();
                    if (success) {
                        WinnerModel model = WinnerModel.class.cast(object);
                        // This response's status code is compared as the string "1".
                        if (model.getStatus().getCode().equals("1")) {
                            arrayList_rw.clear();
                            arrayList_rw.addAll(model.getData());
                            // Filtering runs before ad insertion. The filter casts every element
                            // to OfferModel and would fail on a placeholder, and ad positions must
                            // count only entries that survive.
                            getFinalDataList(arrayList_rw);
                            adapter.notifyDataSetChanged();
                            addNativeAdViewToList();
                        } else
                            Util.showErrorDialogRw(activity, model.getStatus().getMessage());
                    } else
                        Util.showErrorDialogRw(activity, failMessage);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Loader.getLoader(activity).dismiss();
        }
    }

    // Keeps entries with a package, dropping install offers whose app is already installed.
    private void getFinalDataList(ArrayList<Object> responseObjectArrayList) {
        // On any exception, such as a null package or type, arrayList_rw keeps the unfiltered
        // data, since it is cleared only after the loop finishes.
        try {
            ArrayList<Object> arrayList = new ArrayList<>();
            for (int i = 0; i < responseObjectArrayList.size(); i++) {
                OfferModel offerModel = (OfferModel) responseObjectArrayList.get(i);
                if (!offerModel.getApp_package().equals("")) {
                    if (Util.appInstalledCheckRw(activity, offerModel.getApp_package())) {
                        // This is logged for every installed app, including entries that are then
                        // kept.
                        Log.d("data_remove", offerModel.getName());
                        if (!offerModel.getType().equals("install")) {
                            arrayList.add(responseObjectArrayList.get(i));
                        }
                    } else {
                        arrayList.add(responseObjectArrayList.get(i));
                    }
                }
            }
            arrayList_rw.clear();
            arrayList_rw.addAll(arrayList);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Inserts an ad placeholder after every AD_OFFSET_RW items.
    private void addNativeAdViewToList() {
        // Worked example with 7 entries: insert at 3 (size 8), then at 7 (size 9), then 11 > 9
        // stops. Because of <=, an ad is also appended at the end when exactly 3 entries remain
        // after the last ad.
        if (arrayList_rw.size() > 0 && AD_INDEX_RW <= arrayList_rw.size()) {
            NativeBannerAdView nativeAd = new NativeBannerAdView();
            arrayList_rw.add(AD_INDEX_RW, nativeAd);
            // The extra +1 skips over the placeholder just inserted.
            AD_INDEX_RW = AD_INDEX_RW + AD_OFFSET_RW + 1;
            addNativeAdViewToList();
        }
    }
}
