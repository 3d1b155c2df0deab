/*
 * Lists the user's redeem history in a RecyclerView with native ads mixed in. loadRedeemHistory
 * copies the entries from Util and filters them with getFinalDataList. addNativeAdViewToList then
 * inserts ad placeholders at a fixed spacing, and pull-to-refresh repeats the whole sequence. The
 * list object is shared with the adapter, so it is changed in place and the adapter is notified
 * rather than the list being replaced.
 */
package com.task.royal_pass.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.ads.NativeBannerAdView;
import com.task.royal_pass.adapter.RedeemHistoryAdapter;
import com.task.royal_pass.databinding.FragmentRedeemHistoryBinding;
import com.task.royal_pass.service.Model.OfferModel;
import com.task.royal_pass.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;

public class RedeemHistoryFragment extends Fragment {

    private final static String TAG = "RedeemHistoryFragment";


    private Activity activity;

    private FragmentRedeemHistoryBinding binding;

    private RedeemHistoryAdapter adapter;

    private LinearLayoutManager linearLayoutManager;

    /**
     * Holds OfferModel entries and NativeBannerAdView placeholders in a single list; the same
     * instance is given to the adapter.
     */
    private ArrayList<Object> redeemHistoryList;

    private HashMap<String , String> map = new HashMap<>();

    /**
     * Set by the scroll listener when the end of the list is near; the check there passes only
     * while this is false.
     */
    private boolean isLoading;
    private int visibleThreshold = 1;
    /**
     * Position of the next ad and the spacing between ads; loadRedeemHistory resets both to 3.
     */
    private int AD_INDEX;
    private int AD_OFFSET;
    private int totalItemCount;
    private int visibleItemCount;
    private int firstVisibleItem;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        activity = getActivity();
        binding = FragmentRedeemHistoryBinding.inflate(inflater,container,false);
        init();
        return binding.getRoot();
    }

    private void init() {
        redeemHistoryList = new ArrayList<>();
        setAdapter();

        binding.recRh.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = recyclerView.getLayoutManager().getItemCount();
                firstVisibleItem = linearLayoutManager.findFirstCompletelyVisibleItemPosition();

                // Passes when the rows after the visible ones are no more than the first fully
                // visible position plus visibleThreshold. For example, 10 items with 5 visible and
                // the first at 4 gives 5 <= 5.
                if (!isLoading && (totalItemCount - visibleItemCount)
                        <= (firstVisibleItem + visibleThreshold)) {
                    redeemHistoryList.size();
                    isLoading = true;

                }
            }
        });

        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is hidden right away because the reload below runs synchronously.
                binding.swipeRefresh.setRefreshing(false);
                loadRedeemHistory();

            }
        });

        loadRedeemHistory();

    }

    private void setAdapter() {
        linearLayoutManager = new LinearLayoutManager(activity);
        binding.recRh.setLayoutManager(linearLayoutManager);

        adapter = new RedeemHistoryAdapter(activity,redeemHistoryList);
        binding.recRh.setAdapter(adapter);
    }

    private void loadRedeemHistory() {
        // Reset before every load so ads start again at position 3 instead of continuing from the
        // previous run.
        AD_INDEX = 3;
        AD_OFFSET = 3;

        redeemHistoryList.clear();
        redeemHistoryList.addAll(Util.getRedeemHistory());
        // Filtering must run before ads are added, because getFinalDataList casts every element to
        // OfferModel.
        getFinalDataList(redeemHistoryList);

        adapter.notifyDataSetChanged();
        addNativeAdViewToList();

    }

    /**
     * Keeps only entries with a non-empty package. An entry whose app is already installed is
     * dropped only if its type is "install", and entries whose app is not installed are kept. The
     * filtered result replaces the list contents. If an exception is thrown first, the list stays
     * as copied and the error is printed.
     */
    private void getFinalDataList(ArrayList<Object> offerModelArrayList) {
        try {
            ArrayList<Object> finalList = new ArrayList<>();

            for (int i = 0; i < offerModelArrayList.size(); ++i) {
                OfferModel offerModel = (OfferModel) offerModelArrayList.get(i);
                if (!offerModel.getApp_package().equals("")) {
                    if (Util.appInstalledCheckRw(activity, offerModel.getApp_package())) {
                        Log.d("data_remove",offerModel.getName());
                        if (!offerModel.getType().equals("install"))
                            finalList.add(offerModelArrayList.get(i));
                    } else {
                        finalList.add(offerModelArrayList.get(i));
                    }
                }
            }
            redeemHistoryList.clear();
            redeemHistoryList.addAll(finalList);
            adapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Recursively inserts an ad at AD_INDEX and then moves AD_INDEX forward by AD_OFFSET + 1,
     * leaving three entries between ads. For 7 entries, an ad goes in at 3 (size 8), then at 7
     * (size 9), and then 11 > 9 stops. An empty list gets no ads, and the <= test allows an ad at
     * the very end.
     */
    private void addNativeAdViewToList() {

        if (AD_INDEX <= redeemHistoryList.size()) {
            NativeBannerAdView nativeBannerAdView = new NativeBannerAdView();
            redeemHistoryList.add(AD_INDEX,nativeBannerAdView);
            AD_INDEX = AD_INDEX + AD_OFFSET + 1;
            addNativeAdViewToList();
        }
    }
}
