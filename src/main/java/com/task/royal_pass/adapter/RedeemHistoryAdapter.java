/*
 * Lists redeem history entries mixed with native banner ad rows. An entry that is a
 * NativeBannerAdView becomes an ad row, and every other entry is cast to RedeemHistoryModel. On
 * each bind, an ad row starts a HEIGHT_50 banner load through a new helper. History rows show the
 * amount, date and detail text, and turn the status code string into a label and a colour.
 * Exceptions during binding are printed and swallowed, so a bad entry leaves its row partly filled
 * instead of stopping the list.
 */
package com.task.royal_pass.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeBannerAdView;
import com.task.royal_pass.R;
import com.task.royal_pass.adHelper.NativeBannerAdHelper;
import com.task.royal_pass.databinding.AdapterRedeemHistoryBinding;
import com.task.royal_pass.databinding.LayoutNativeAdsBinding;
import com.task.royal_pass.service.Model.RedeemHistoryModel;

import java.util.List;

public class RedeemHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This list holds both history models and ad placeholder views. It is the caller's list held
     * by reference, so any change to it needs a notify call on the adapter.
     */
    private List<Object> redeemHistoryList;
    private Activity context;

    private static final int AD_VIEW_ITEM = 1;
    private static final int VIEW_ITEM = 2;

    public RedeemHistoryAdapter(Activity context, List<Object> redeemHistoryList) {
        this.context = context;
        this.redeemHistoryList = redeemHistoryList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType== AD_VIEW_ITEM) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_native_ads, parent, false);
            return new AdViewHolder(view);
        }
        // Every type except AD_VIEW_ITEM, including VIEW_ITEM, gets a history row.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_redeem_history, parent, false);//main layout
        return new RHViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        int viewType = getItemViewType(position);
        if (viewType == AD_VIEW_ITEM) {
            if (holder instanceof AdViewHolder) {
                try {
                    AdViewHolder adViewHolder=(AdViewHolder)holder;
                    NativeBannerAdHelper nativeAdHelper = new NativeBannerAdHelper(context);
                    // Each bind of an ad row, including a rebind of a recycled one, starts a new
                    // load into that row's views.
                    nativeAdHelper.loadFbNativeBannerAds(adViewHolder.layoutNativeAdsBinding.nativeBannerAdView, NativeBannerAdView.Type.HEIGHT_50,adViewHolder.layoutNativeAdsBinding.relMintegralNativeAdView,adViewHolder.layoutNativeAdsBinding.adMainView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else
        try {
            if (holder instanceof RHViewHolder) {
                RHViewHolder rhViewHolder = (RHViewHolder) holder;
                // This cast throws ClassCastException for any entry that is neither an ad view nor
                // a RedeemHistoryModel, and the exception is caught below.
                RedeemHistoryModel rhModel = (RedeemHistoryModel) redeemHistoryList.get(position);
                rhViewHolder.binding.coin.setText(rhModel.getAmount());
                rhViewHolder.binding.date.setText(rhModel.getCreated_date());
                rhViewHolder.binding.title.setText(rhModel.getDetail());
                // Status codes map as "0" to Pending, "1" to Success and "2" to Failed, each with
                // its own colour resource. Any other value leaves the status view with the text
                // and colour it already had. A null status throws, and the exception is caught.
                if (rhModel.getStatus().equals("0")) {
                    rhViewHolder.binding.status.setText("Pending");
                    rhViewHolder.binding.status.setTextColor(context.getResources().getColor(R.color.redeem_pending));

                } else if (rhModel.getStatus().equals("1")) {
                    rhViewHolder.binding.status.setText("Success");
                    rhViewHolder.binding.status.setTextColor(context.getResources().getColor(R.color.redeem_success));

                } else if (rhModel.getStatus().equals("2")) {
                    rhViewHolder.binding.status.setText("Failed");
                    rhViewHolder.binding.status.setTextColor(context.getResources().getColor(R.color.redeem_failed));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return redeemHistoryList.size();
    }

    public static class RHViewHolder extends RecyclerView.ViewHolder {
        AdapterRedeemHistoryBinding binding;

        public RHViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = AdapterRedeemHistoryBinding.bind(itemView);

        }
    }

    public static class AdViewHolder extends RecyclerView.ViewHolder {
       LayoutNativeAdsBinding layoutNativeAdsBinding;

        public AdViewHolder(@NonNull View itemView) {
            super(itemView);
           layoutNativeAdsBinding =LayoutNativeAdsBinding.bind(itemView);

        }
    }
    @Override
    public int getItemViewType(int position) {
        // Ad slots are identified by the object's type, so the position alone does not decide what
        // kind of row it is.
        if ((redeemHistoryList.get(position) instanceof NativeBannerAdView)){
            return AD_VIEW_ITEM;
        }
        return VIEW_ITEM;
    }
}
