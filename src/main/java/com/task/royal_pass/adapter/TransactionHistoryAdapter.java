/*
 * Feeds a RecyclerView from one list that mixes transaction records with NativeBannerAdView
 * placeholders. getItemViewType checks each entry's class, and onCreateViewHolder inflates the row
 * layout for that type. onBindViewHolder then either starts a native banner ad load into the ad
 * row or copies amount, date and title from a TransactionHistoryModel into the row. The
 * constructor's list is kept by reference and read on every count, type and bind call, so
 * RecyclerView must be notified whenever it changes.
 */
package com.task.royal_pass.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeBannerAdView;
import com.task.royal_pass.R;
import com.task.royal_pass.adHelper.NativeBannerAdHelper;
import com.task.royal_pass.databinding.AdapterTransactionHistoryBinding;
import com.task.royal_pass.databinding.LayoutNativeAdsBinding;
import com.task.royal_pass.service.Model.TransactionHistoryModel;

import java.util.List;

public class TransactionHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used as the inflater context and handed to every NativeBannerAdHelper created during
     * binding.
     */
    private Activity context;
    private List<Object> transactionHistoryList;
    /**
     * Type codes returned by getItemViewType; any value other than AD_VIEW_ITEM gets a transaction
     * row.
     */
    private static final int AD_VIEW_ITEM = 1;
    private static final int VIEW_ITEM = 2;

    public TransactionHistoryAdapter(Activity context, List<Object> transactionHistoryList) {
        this.context = context;
        this.transactionHistoryList = transactionHistoryList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching applies the row root's XML layout params,
        // while RecyclerView does the attaching itself.
        if (viewType != AD_VIEW_ITEM) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_transaction_history, parent, false);
            return new THViewHolder(view);

        } else {

            View viewAd = LayoutInflater.from(context).inflate(R.layout.layout_native_ads, parent, false);
            return new AdViewHolder(viewAd);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The type is recomputed from the list entry and the holder class is checked as well, so a
        // holder of the wrong kind for this position is left unbound rather than failing a cast.
        if (getItemViewType(position) == AD_VIEW_ITEM) {

            if (holder instanceof AdViewHolder) {
                try {
                    AdViewHolder adViewHolder = (AdViewHolder) holder;
                    // A new helper and a new ad request are made on each bind, including when a
                    // recycled ad row scrolls back into view. The placeholder in the list is not
                    // read; only this row's own views are passed in.
                    NativeBannerAdHelper  nativeAdHelper=new NativeBannerAdHelper(context);
                    nativeAdHelper.loadFbNativeBannerAds(adViewHolder.layoutNativeAdsBinding.nativeBannerAdView, NativeBannerAdView.Type.HEIGHT_50,adViewHolder.layoutNativeAdsBinding.relMintegralNativeAdView,adViewHolder.layoutNativeAdsBinding.adMainView);


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else if (holder instanceof THViewHolder) {
            try {
                THViewHolder thViewHolder = (THViewHolder) holder;
                // Any entry that is not a NativeBannerAdView is cast to TransactionHistoryModel;
                // for any other type the cast throws, the catch logs it, and the recycled row
                // keeps the text it last showed.
                TransactionHistoryModel model = (TransactionHistoryModel) transactionHistoryList.get(position);
                thViewHolder.binding.coin.setText(model.getAmount());
                thViewHolder.binding.date.setText(model.getCreated_date());
                thViewHolder.binding.title.setText(model.getTitle());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public int getItemViewType(int position) {
        // Example: for [model, adView, model] this returns 2, 1, 2, so positions 0 and 2 get
        // transaction rows and position 1 an ad row.
        return transactionHistoryList.get(position) instanceof NativeBannerAdView ? AD_VIEW_ITEM : VIEW_ITEM;
    }

    @Override
    public int getItemCount() {
        return transactionHistoryList.size();
    }

    /**
     * Binds adapter_transaction_history once when the holder is created, so each bind only sets
     * text.
     */
    public static class THViewHolder extends RecyclerView.ViewHolder {
        AdapterTransactionHistoryBinding binding;

        public THViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = AdapterTransactionHistoryBinding.bind(itemView);
        }
    }

    /**
     * Binds layout_native_ads once; all three ad views passed to the helper are taken from this
     * binding.
     */
    public static class AdViewHolder extends RecyclerView.ViewHolder {
        LayoutNativeAdsBinding layoutNativeAdsBinding;

        public AdViewHolder(@NonNull View itemView) {
            super(itemView);
            layoutNativeAdsBinding = LayoutNativeAdsBinding.bind(itemView);
        }
    }
}
