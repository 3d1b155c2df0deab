/*
 * Shows the amounts available for the redeem option passed in by RedeemActivity. The option type
 * and icon are saved to StoreUserData under the same keys as the extras. The amounts are fetched
 * with CallManager.getRedeemAmount using a "type" parameter, and the results are appended to the
 * list that RedeemOptionAmountDetailAdapter displays. The adapter also receives the option and
 * icon. setAdapter must run before getRedeemOptionsAmount, because the callback writes to the list
 * and notifies the adapter.
 */
package com.task.royal_pass.activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.task.royal_pass.adHelper.BannerAdHelper;
import com.task.royal_pass.adapter.RedeemOptionAmountDetailAdapter;
import com.task.royal_pass.databinding.ActivityRedeemOptionDetailBinding;
import com.task.royal_pass.interfaces.CallBackRwListener;
import com.task.royal_pass.service.CallManager;
import com.task.royal_pass.service.Model.RedeemAmountModel;
import com.task.royal_pass.utils.Loader;
import com.task.royal_pass.utils.StoreUserData;
import com.task.royal_pass.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RedeemOptionDetailActivity extends AppCompatActivity {
    private static final String TAG = "RedeemActivity";

    /**
     * Typed as Object because it is filled from the response's data collection and handed to the
     * adapter as is.
     */
    private List<Object> redeemOptionDetailList;
    private ActivityRedeemOptionDetailBinding binding;
    private HashMap<String, String> map = new HashMap<>();
    String redeemOption, redeem_icon;
    StoreUserData sdata;
    private RedeemOptionAmountDetailAdapter adapter;
    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        binding = ActivityRedeemOptionDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        sdata = new StoreUserData(activity);

        new BannerAdHelper(activity, binding.adView).loadBannerAds();

        binding.backBtnMt.setOnClickListener(v -> onBackPressed());

        redeemOption = getIntent().getStringExtra("REDEEM_TYPE");
        // Kept in StoreUserData as well as in fields, under the same key as the intent extra.
        sdata.setString("REDEEM_TYPE", redeemOption);
        redeem_icon = getIntent().getStringExtra("REDEEM_ICON");
        sdata.setString("REDEEM_ICON", redeem_icon);
        setAdapter();
        getRedeemOptionsAmount();
    }

    private void setAdapter() {
        redeemOptionDetailList = new ArrayList<>();
        // The list passed here is the same instance the callback later fills before calling
        // notifyDataSetChanged.
        adapter = new RedeemOptionAmountDetailAdapter(activity, redeemOptionDetailList, redeemOption, redeem_icon);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        binding.redeemOptionDetails.setLayoutManager(layoutManager);
        binding.redeemOptionDetails.setAdapter(adapter);
    }

    private void getRedeemOptionsAmount() {
        Loader.getLoader(activity).show(activity);
        // This local map shadows the field, so each call builds a fresh request holding only
        // "type".
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("type", redeemOption);
        if (Util.isNetworkAvailable(activity)) {
            try {
                CallManager.getInstance(activity).getRedeemAmount(map, new CallBackRwListener() {
                    @Override
                    public void onLoad(Boolean status, Object value, String message) {
                        // The loader is dismissed before the status is checked, so it closes on
                        // both success and failure.
                        Loader.getLoader(activity).dismiss();

                        if (status) {
                            RedeemAmountModel dataItem = RedeemAmountModel.class.cast(value);
                            // The call appends rather than replaces. It runs once from onCreate,
                            // when the list is still empty.
                            redeemOptionDetailList.addAll(dataItem.getData());
                            adapter.notifyDataSetChanged();
                        } else {
                            Util.showErrorDialogRw(activity, message);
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
}
