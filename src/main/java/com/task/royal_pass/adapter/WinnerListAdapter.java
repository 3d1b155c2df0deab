/*
 * Drives a RecyclerView of winners from a list in which NativeBannerAdView entries mark ad slots
 * and every other entry is read as a WinnerModel.DataBean. getItemViewType picks the row kind from
 * the entry's class, and onCreateViewHolder builds either a winner row through
 * LayoutWinnerListBinding or an ad row from layout_native_ads. onBindViewHolder then starts a
 * native banner ad load or fills date, name and photo. The constructor's list replaces the empty
 * default and is read directly on each call.
 */
package com.task.royal_pass.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.ads.NativeBannerAdView;
import com.task.royal_pass.R;
import com.task.royal_pass.adHelper.NativeBannerAdHelper;
import com.task.royal_pass.databinding.LayoutNativeAdsBinding;
import com.task.royal_pass.databinding.LayoutWinnerListBinding;
import com.task.royal_pass.service.Model.WinnerModel;

import java.util.ArrayList;

public class WinnerListAdapter extends RecyclerView.Adapter {
    /**
     * Row type codes: getItemViewType returns 1 for ad placeholders and 2 for everything else.
     */
    private static final int AD_VIEW_ITEM = 1;
    private static final int VIEW_ITEM = 2;
    Activity activity;
    /**
     * The empty default is always replaced by the constructor argument.
     */
    private ArrayList<Object> winnerList = new ArrayList<>();

    public WinnerListAdapter(Activity activity, ArrayList<Object> winnerList) {
        this.activity = activity;
        this.winnerList = winnerList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than AD_VIEW_ITEM gets a winner row.
        if (viewType != AD_VIEW_ITEM) {
            // Inflated against the parent without attaching, as the ad row below, so the row
            // root's layout_width and layout_height from XML are applied.
            return new WinnerListViewHolder(LayoutWinnerListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        } else {

            // Ad rows are inflated with the activity rather than the parent's context.
            View viewAd = LayoutInflater.from(activity).inflate(R.layout.layout_native_ads, parent, false);
            return new WinnerListAdapter.AdViewHolder(viewAd);
        }
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Both the recomputed type and the holder class must match before any cast, so a
        // mismatched holder is simply left unbound.
        if (getItemViewType(position) == AD_VIEW_ITEM) {
            if (holder instanceof WinnerListAdapter.AdViewHolder) {
                try {
                    WinnerListAdapter.AdViewHolder adViewHolder = (WinnerListAdapter.AdViewHolder) holder;
                    // A fresh helper and ad request are made on every bind of an ad row. Errors
                    // are printed, and the row keeps its inflated state.
                    NativeBannerAdHelper  nativeAdHelper=new NativeBannerAdHelper(activity);
                    nativeAdHelper.loadFbNativeBannerAds(adViewHolder.layoutNativeAdsBinding.nativeBannerAdView, NativeBannerAdView.Type.HEIGHT_50,adViewHolder.layoutNativeAdsBinding.relMintegralNativeAdView,adViewHolder.layoutNativeAdsBinding.adMainView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }else if (holder instanceof WinnerListViewHolder) {
            try {
                WinnerListViewHolder winnerViewHolder = ((WinnerListViewHolder) holder);
                // A non-ad entry of any other class makes this cast throw ClassCastException. The
                // catch logs it, and the row keeps its previous contents.
                WinnerModel.DataBean dataBean = (WinnerModel.DataBean) winnerList.get(position);
                winnerViewHolder.binding.date.setText(dataBean.getDate());
                winnerViewHolder.binding.winnerName.setText(dataBean.getName());
                // Glide loads the photo asynchronously, tied to the activity's lifecycle, and
                // replaces any earlier request on the same ImageView, so a recycled row switches
                // to this entry's photo.
                Glide.with(activity).load(dataBean.getPhoto()).into(winnerViewHolder.binding.winnerImage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        return winnerList.size();
    }

    @Override
        public int getItemViewType(int position) {
            // Example: for [bean, adView, bean, bean] the positions map to 2, 1, 2, 2.
            return winnerList.get(position) instanceof NativeBannerAdView ? AD_VIEW_ITEM : VIEW_ITEM;
        }

    public static class AdViewHolder extends RecyclerView.ViewHolder {
        LayoutNativeAdsBinding layoutNativeAdsBinding;

        public AdViewHolder(@NonNull View itemView) {
            super(itemView);
            layoutNativeAdsBinding = LayoutNativeAdsBinding.bind(itemView);
        }
    }
    /**
     * As a non-static inner class, each holder keeps a reference to its adapter. It stores the
     * binding it is given, so binds reach views without lookups.
     */
    private class WinnerListViewHolder extends RecyclerView.ViewHolder {
        private LayoutWinnerListBinding binding;

        public WinnerListViewHolder(LayoutWinnerListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
