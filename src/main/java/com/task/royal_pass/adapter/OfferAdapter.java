/*
 * Fills a RecyclerView with a mix of offer rows and native banner ad rows. Each row's kind depends
 * on whether its list entry is a NativeBannerAdView. Every time an ad row is bound, a new ad
 * helper loads a banner into that row's ad views. Offer rows are filled from an OfferModel,
 * coloured by position, and set up so a tap reports the row's binding and position to the
 * OfferInterface passed in. The adapter keeps the caller's list by reference, so changes to it
 * show only after the caller notifies the adapter.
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
import com.task.royal_pass.databinding.OfferListBinding;
import com.task.royal_pass.interfaces.OfferInterface;
import com.task.royal_pass.service.Model.OfferModel;
import com.task.royal_pass.utils.Loader;
import com.task.royal_pass.utils.StoreUserData;

import java.util.ArrayList;

public class OfferAdapter extends RecyclerView.Adapter {
    /**
     * These view type codes are returned by getItemViewType and checked in onCreateViewHolder. Any
     * value other than AD_VIEW_ITEM gets an offer row.
     */
    private static final int VIEW_ITEM = 2;
    private static final int AD_VIEW_ITEM = 1;

    /**
     * Offers and ad placeholders sit side by side in this list. List indexes are adapter
     * positions, so each ad entry moves the indexes of the offers after it.
     */
    private ArrayList<Object> offerList = new ArrayList<>();
    private Loader customLoader;

    private OfferInterface offerInterface;
    Activity activity;
    private StoreUserData storeUserData;

    public OfferAdapter(Activity activity,ArrayList<Object> arrayList, OfferInterface offerInterface) {
        this.activity =activity;
        offerList = arrayList;
        this.offerInterface = offerInterface;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Ad rows are inflated from the ad layout and bound through view binding inside
        // AdViewHolder.
        if (viewType== AD_VIEW_ITEM) {
            View view=LayoutInflater.from(activity).inflate(R.layout.layout_native_ads,parent,false);
            return new AdViewHolder(view);
        }
        // Inflated against the RecyclerView without attaching, so the XML root's layout params
        // are kept.
        OfferListBinding binding = OfferListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new OfferViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is worked out again from the list instead of read from the holder. The holder's
        // class is still checked before the cast, so a mismatched holder is skipped.
        int viewType = getItemViewType(position);
        if (viewType==AD_VIEW_ITEM) {
            if (holder instanceof AdViewHolder) {
                try {
                    AdViewHolder adViewHolder = (AdViewHolder) holder;
                    // A new helper is created and an ad load started on every bind of an ad row,
                    // including when a recycled row scrolls back into view. Any exception is
                    // printed and the row is left as it is.
                    NativeBannerAdHelper nativeAdHelper = new NativeBannerAdHelper(activity);
                    nativeAdHelper.loadFbNativeBannerAds(adViewHolder.layoutNativeAdsBinding.nativeBannerAdView, NativeBannerAdView.Type.HEIGHT_100, adViewHolder.layoutNativeAdsBinding.relMintegralNativeAdView, adViewHolder.layoutNativeAdsBinding.adMainView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (holder instanceof OfferViewHolder) {
            try {
                OfferViewHolder offerViewHolder = (OfferViewHolder) holder;
                // Backgrounds cycle through three drawables by position modulo 3, and ad rows are
                // counted. For example, position 4 gives 4 % 3 = 1 and offer_bg_2, and position 6
                // gives offer_bg_1.
                if (position==0){
                    offerViewHolder.binding.mainLayout.setBackground(activity.getResources().getDrawable(R.drawable.offer_bg_1));
                }else if (position%3 ==0){
                    offerViewHolder.binding.mainLayout.setBackground(activity.getResources().getDrawable(R.drawable.offer_bg_1));
                }else if (position==1){
                    offerViewHolder.binding.mainLayout.setBackground(activity.getResources().getDrawable(R.drawable.offer_bg_2));
                }else if (position%3==1){
                    offerViewHolder.binding.mainLayout.setBackground(activity.getResources().getDrawable(R.drawable.offer_bg_2));
                }else if (position==2){
                    offerViewHolder.binding.mainLayout.setBackground(activity.getResources().getDrawable(R.drawable.offer_bg_3));
                }else if (position%3==2){
                    offerViewHolder.binding.mainLayout.setBackground(activity.getResources().getDrawable(R.drawable.offer_bg_3));
                }

                // The cast assumes every non-ad entry is an OfferModel. Any other object throws
                // here, the exception is caught below, and the row stays partly bound.
                OfferModel modelData = (OfferModel)offerList.get(position);
                offerViewHolder.binding.appTitleMt.setText(modelData.getName());
                // A name of 18 or more characters switches to the second layout, which has its own
                // amount label. For example, a 20-character name hides firstLayout and fills
                // amount2 with a plus sign and the amount.
                if (modelData.getName().length()>=18){
                    offerViewHolder.binding.firstLayout.setVisibility(View.GONE);
                    offerViewHolder.binding.secondLayout.setVisibility(View.VISIBLE);
                    offerViewHolder.binding.amount2.setText("+"+modelData.getAmount());
                }else {
                    offerViewHolder.binding.firstLayout.setVisibility(View.VISIBLE);
                    offerViewHolder.binding.secondLayout.setVisibility(View.GONE);
                }
                offerViewHolder.binding.appDataMt.setText(modelData.getDetail());
                offerViewHolder.binding.amount.setText("+"+modelData.getAmount());
                offerViewHolder.binding.btnClick.setText(modelData.getButton());
                Glide.with(activity).load(modelData.getIcon()).into(offerViewHolder.binding.appIconMt);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        return offerList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Ad slots are marked by storing a NativeBannerAdView object in the list itself. Every
        // other entry is treated as an offer.
        if ((offerList.get(position) instanceof NativeBannerAdView)){
            return AD_VIEW_ITEM;
        }
        return VIEW_ITEM;
    }

    private class OfferViewHolder extends RecyclerView.ViewHolder {
        private OfferListBinding binding;

        public OfferViewHolder(OfferListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The listener is set once per holder and reads getAdapterPosition when tapped, so it
            // reports the row's current position after recycling or shifts. That value can be
            // RecyclerView.NO_POSITION while the row is being removed.
            binding.mainLayout.setOnClickListener(v -> offerInterface.onOfferClick(binding, getAdapterPosition()));
        }
    }
    public static class AdViewHolder extends RecyclerView.ViewHolder {
        LayoutNativeAdsBinding layoutNativeAdsBinding;
        public AdViewHolder(@NonNull View itemView) {
            super(itemView);
            layoutNativeAdsBinding =LayoutNativeAdsBinding.bind(itemView);
        }
    }
}
