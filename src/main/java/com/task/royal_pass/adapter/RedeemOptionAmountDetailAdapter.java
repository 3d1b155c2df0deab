/*
 * Lists the amounts a user can redeem through one payment method. Each row shows the method name
 * and icon, the amount, and a line converting coins to that amount. Tapping a row builds a
 * PaymentActivity intent with the method and the chosen amount. It then asks the full-screen ad
 * helper to show an ad and starts the activity only from the helper's onAdFinished callback. The
 * method name and icon come from StoreUserData on every bind, not from the constructor arguments.
 */
package com.task.royal_pass.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.task.royal_pass.R;
import com.task.royal_pass.activity.PaymentActivity;
import com.task.royal_pass.adHelper.FullscreenAdHelper;
import com.task.royal_pass.databinding.LayoutRedeemOptionDetailsListBinding;
import com.task.royal_pass.interfaces.OnCompleteAdListener;
import com.task.royal_pass.service.Model.RedeemAmountModel;
import com.task.royal_pass.utils.StoreUserData;

import java.util.List;

public class RedeemOptionAmountDetailAdapter extends RecyclerView.Adapter {
    private List<Object> amountList;
    private String redeemType, redeemIcon;
    Activity context;
    private StoreUserData sdata;

    private FullscreenAdHelper  fullscreenAdHelper;
    public RedeemOptionAmountDetailAdapter(Activity context, List<Object> amountList, String redeemType, String redeemIcon) {
        this.context=context;
        this.amountList = amountList;
        this.redeemType = redeemType;
        this.redeemIcon = redeemIcon;
        // Both helpers are created once per adapter and shared by every row's click.
        sdata=new StoreUserData(context);
        fullscreenAdHelper=new FullscreenAdHelper(context);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_redeem_option_details_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {

        if (viewHolder instanceof MyViewHolder) {
            MyViewHolder myViewHolder = (MyViewHolder) viewHolder;
            // These reads replace the constructor's redeemType and redeemIcon on each bind, so the
            // values stored under REDEEM_TYPE and REDEEM_ICON take precedence.
            redeemType = sdata.getString("REDEEM_TYPE");
            redeemIcon = sdata.getString("REDEEM_ICON");
            // Every entry is cast to DataBean because this adapter has only one row type.
            RedeemAmountModel.DataBean currentListRedeem = (RedeemAmountModel.DataBean) amountList.get(position);
            myViewHolder.binding.methodAmount.setText(currentListRedeem.getAmount());
            myViewHolder.binding.method.setText(redeemType);
            Glide.with(context).load(redeemIcon).into(myViewHolder.binding.img);


            // The coins value and "Coins" are joined with no space. For example, amount_coins
            // "500" and amount "10" give "500Coins = 10".
            myViewHolder.binding.textMethod.setText(currentListRedeem.getAmount_coins()+"Coins = "+currentListRedeem.getAmount());

            // The listener captures this row's DataBean and the type and icon current at this
            // bind, so a tap sends the values from the latest bind.
            myViewHolder.itemView.setOnClickListener(v -> {

                Intent i = new Intent(context, PaymentActivity.class);
                i.putExtra("REDEEM_ICON", redeemIcon);
                i.putExtra("REDEEM_TYPE", redeemType);
                i.putExtra("REDEEM_COIN_NEW", currentListRedeem.getAmount_coins());
                i.putExtra("REDEEM_AMOUNT_IN_RS", currentListRedeem.getAmount());
                // The intent is built before the ad is requested so it is ready inside the
                // callback. If onAdFinished is never called, the payment screen does not open.
                fullscreenAdHelper.loadFullScreenAds(true, new OnCompleteAdListener() {
                    @Override
                    public void onAdFinished() {
                        context.startActivity(i);
                    }
                });

            });
        }
    }

    @Override
    public int getItemCount() {
        return amountList.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        LayoutRedeemOptionDetailsListBinding binding;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = LayoutRedeemOptionDetailsListBinding.bind(itemView);
        }
    }
}
