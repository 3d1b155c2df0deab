/*
 * Lists the redeem options returned by Util.getRedeemOptions as rows with a name and an icon.
 * Tapping a row opens RedeemOptionDetailActivity with that option's name and icon as extras. The
 * inner adapter reads the activity's redeemOptionList field directly, so setAdapter must run
 * before getRedeemOptions, which fills the list and notifies the adapter.
 */
package com.task.royal_pass.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.task.royal_pass.R;
import com.task.royal_pass.adHelper.BannerAdHelper;
import com.task.royal_pass.adHelper.FullscreenAdHelper;
import com.task.royal_pass.databinding.ActivityRedeemBinding;
import com.task.royal_pass.databinding.AdapterRedeemOptionBinding;
import com.task.royal_pass.service.Model.RedeemOptionModel;
import com.task.royal_pass.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RedeemActivity extends AppCompatActivity {
    private static final String TAG = "RedeemActivity";
    private RedeemOptionItemAdapter adapter;
    private ActivityRedeemBinding binding;
    private HashMap<String, String> map = new HashMap<>();
    private int page = 0;
    private Activity activity;
    /**
     * Backing list for the inner adapter. The adapter reads this field on every count and bind, so
     * reassigning it is seen at once.
     */
    private List<RedeemOptionModel> redeemOptionList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        binding = ActivityRedeemBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        new BannerAdHelper(activity, binding.adView).loadBannerAds();

        binding.backBtnMt.setOnClickListener(v -> onBackPressed());

        // Replaced again in setAdapter. Because the adapter reads the field rather than a captured
        // reference, both assignments are harmless.
        redeemOptionList = new ArrayList<>();
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        binding.redeemOption.setLayoutManager(layoutManager);
        setAdapter();
        getRedeemOptions();
    }

    /**
     * Creates the adapter and attaches it. This also replaces the layout manager set in onCreate
     * with an equivalent one.
     */
    private void setAdapter() {
        redeemOptionList = new ArrayList<>();

        adapter = new RedeemOptionItemAdapter(activity);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        binding.redeemOption.setLayoutManager(layoutManager);
        binding.redeemOption.setAdapter(adapter);
    }

    private void getRedeemOptions() {
        // Clearing before adding means that calling this again refreshes the list instead of
        // duplicating rows.
        redeemOptionList.clear();
        redeemOptionList.addAll(Util.getRedeemOptions());
        adapter.notifyDataSetChanged();
    }


    public static class RedeemOptionViewHolder extends RecyclerView.ViewHolder {

        AdapterRedeemOptionBinding binding;

        public RedeemOptionViewHolder(View itemView) {
            super(itemView);
            binding = AdapterRedeemOptionBinding.bind(itemView);
        }
    }

    /**
     * Kept as an inner class rather than static so that it can read redeemOptionList and start
     * activities through RedeemActivity.this.
     */
    public class RedeemOptionItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Activity activity;
        private FullscreenAdHelper fullscreenAdHelper;

        public RedeemOptionItemAdapter(Activity activity) {
            this.activity = activity;
            fullscreenAdHelper = new FullscreenAdHelper(this.activity);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_redeem_option, null);
            return new RedeemOptionViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // onCreateViewHolder only ever returns RedeemOptionViewHolder, so this check always
            // passes.
            if (holder instanceof RedeemOptionViewHolder) {
                RedeemOptionViewHolder hold = (RedeemOptionViewHolder) holder;
                RedeemOptionModel item = redeemOptionList.get(position);
                hold.binding.txtRedeemOption.setText(item.getOption());
                Glide.with(RedeemActivity.this)
                        .load(item.getIcon())
                        .into(hold.binding.selectedImage);
                // Setting a new listener on every bind means a recycled row opens the item now
                // bound to it, not the item it showed before.
                hold.itemView.setOnClickListener(v -> {
                    Intent intent = new Intent(RedeemActivity.this, RedeemOptionDetailActivity.class);
                    // These keys are the ones RedeemOptionDetailActivity reads in onCreate.
                    intent.putExtra("REDEEM_TYPE", item.getOption());
                    intent.putExtra("REDEEM_ICON", item.getIcon());
                    startActivity(intent);
                });
            }
        }

        @Override
        public int getItemCount() {
            return redeemOptionList.size();
        }
    }
}
