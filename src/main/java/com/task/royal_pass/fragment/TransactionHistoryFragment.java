/*
 * Shows a scrollable list of transaction-history entries with native banner ad items mixed in.
 * onCreateView inflates the binding and calls init, which sets up the adapter, the scroll listener
 * and pull-to-refresh, then runs the first load. Each load refills the list from
 * Util.getTransactionHistory(), filters it in place against installed apps, notifies the adapter
 * and then inserts ad items. The adapter holds the same ArrayList instance as this fragment, so
 * every change must mutate that list rather than replace it.
 */
package com.task.royal_pass.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeBannerAdView;
import com.task.royal_pass.adapter.TransactionHistoryAdapter;
import com.task.royal_pass.databinding.FragmentTransactionHistoryBinding;
import com.task.royal_pass.service.Model.OfferModel;
import com.task.royal_pass.utils.Loader;
import com.task.royal_pass.utils.StoreUserData;
import com.task.royal_pass.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;

public class TransactionHistoryFragment extends Fragment {

    private static final String TAG = "TransactionHistoryFragm";
    private Activity activity;
    private FragmentTransactionHistoryBinding binding;
    private TransactionHistoryAdapter adapter;
    private ArrayList<Object> transactionHistoryList;
    private HashMap<String, String> map = new HashMap<>();
    private boolean isLoadMoreRunning, isLoading, isDataAvailable;
    private StoreUserData storeUserData;
    private Loader loader;
    /**
     * AD_INDEX is the next position where an ad goes and AD_OFFSET the number of entries between
     * two ads; loadTransactionHistory resets both to 5 before every load.
     */
    private int AD_OFFSET, AD_INDEX;
    /**
     * How close to the end of the list, in items, the scroll check may fire.
     */
    private int visibleThreshold = 1;
    private int visibleItemCount, totalItemCount, firstVisibleItem;
    /**
     * Page counter, set back to 0 on every pull-to-refresh.
     */
    private int PAGE = 0;
    private LinearLayoutManager linearLayoutManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The activity is captured before init because setAdapter builds both the layout manager
        // and the adapter from it.
        activity = getActivity();
        binding = FragmentTransactionHistoryBinding.inflate(inflater, container, false);
        storeUserData = new StoreUserData(activity);
        // init touches binding views, so it can only run after the inflate above.
        init();
        return binding.getRoot();
    }

    private void init() {
        transactionHistoryList = new ArrayList<>();
        setAdapter();

        binding.recTransactionHistory.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = recyclerView.getLayoutManager().getItemCount();
                firstVisibleItem = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                // Fires near the bottom: with 20 items, 8 attached children and item 11 first
                // fully visible, 20 - 8 = 12 <= 11 + 1 = 12 is true; isLoading then blocks the
                // check while it stays set.
                if (!isLoading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
                    int file_size = transactionHistoryList.size();
                    isLoading = true;
                }
            }
        });


        // The spinner is stopped at once because the reload below runs synchronously on the UI
        // thread.
        binding.swipeRefresh.setOnRefreshListener(() -> {
            transactionHistoryList.clear();
            PAGE = 0;
            binding.swipeRefresh.setRefreshing(false);
            loadTransactionHistory();
        });
        loadTransactionHistory();
    }

    private void setAdapter() {
        linearLayoutManager = new LinearLayoutManager(activity);
        binding.recTransactionHistory.setLayoutManager(linearLayoutManager);
        // The adapter keeps this exact list reference, which is why later code clears and refills
        // the list instead of assigning a new one.
        adapter = new TransactionHistoryAdapter(activity, transactionHistoryList);
        binding.recTransactionHistory.setAdapter(adapter);
    }

    private void loadTransactionHistory() {
        AD_INDEX = 5;
        AD_OFFSET = 5;
        // Clearing first keeps repeated loads from stacking old entries and old ad items.
        transactionHistoryList.clear();
        transactionHistoryList.addAll(Util.getTransactionHistory());
        // Filtering runs before ads are added, because the filter casts every element to
        // OfferModel and an ad item would make that cast throw.
        getFinalDataList(transactionHistoryList);
        adapter.notifyDataSetChanged();
        addNativeAdViewToList();
    }

    private void getFinalDataList(ArrayList<Object> transactionHistoryList) {
        try {
            ArrayList<Object> finalList = new ArrayList<>();
            for (int j = 0; j < transactionHistoryList.size(); j++) {
                // Any element that is not an OfferModel throws here; the catch then leaves the
                // list unfiltered, since the list is only cleared after the loop finishes.
                OfferModel model = (OfferModel) transactionHistoryList.get(j);
                // Entries with an empty package are dropped entirely.
                if (!model.getApp_package().equals("")) {
                    if (Util.appInstalledCheckRw(activity,
                            model.getApp_package())) {
                        Log.d("data_remove", model.getName());
                        // For an app that is already installed, only "install"-type entries are
                        // dropped; other types stay.
                        if (!model.getType().equals("install")) {
                            finalList.add(transactionHistoryList.get(j));
                        }
                    } else {
                        finalList.add(transactionHistoryList.get(j));
                    }
                }
            }
            // Refills the same instance the adapter holds.
            transactionHistoryList.clear();
            transactionHistoryList.addAll(finalList);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addNativeAdViewToList() {
        // Using <= lets an ad go at the very end: with 5 entries one ad lands at index 5. With 12
        // entries, ads land at 5 (size 13) and 11 (size 14), then 17 > 14 stops. Lists shorter
        // than 5 get no ad.
        if (AD_INDEX <= transactionHistoryList.size()) {
            NativeBannerAdView ad_view = new NativeBannerAdView();
            transactionHistoryList.add(AD_INDEX, ad_view);
            // Increment the AD_INDEX for the next NativeAdView
            AD_INDEX = AD_INDEX + AD_OFFSET + 1;
            // Recurses once per inserted ad, stopping when the next index passes the list size.
            addNativeAdViewToList();
        }
    }

}
