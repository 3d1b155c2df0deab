/*
 * Shows task rows and native banner ad rows from one mixed list, runs a task when its button is
 * tapped, and records completion per task. Completion is stored in TaskStoreData as a boolean
 * under "task_complete_" plus the task type plus its adapter position. onBindViewHolder reads this
 * flag to replace the button with a check mark. The flag is written by the fb_share and web timers
 * five seconds after they start, and by onActivityResult for the last tapped row, so the host
 * screen must forward its result here for wt_share tasks to complete. Install tasks count as done
 * whenever their package is found installed.
 */
package com.task.royal_pass.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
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
import com.task.royal_pass.databinding.TaskListBinding;
import com.task.royal_pass.service.Model.ModelTaskData;
import com.task.royal_pass.utils.StoreUserData;
import com.task.royal_pass.utils.TaskStoreData;
import com.task.royal_pass.utils.Util;

import java.util.ArrayList;

public class TaskAdapter extends RecyclerView.Adapter {
    private static final int VIEW_ITEM = 2;
    private static final int AD_VIEW_ITEM = 1;

    private Activity activity;
    private ArrayList<Object> objectArrayListRw;
    /**
     * Position of the last tapped task, which onActivityResult reads. The fb_share and web timers
     * each keep the position they were started for.
     */
    private int tappedPosition;
    private int fbSharePosition, webPosition;
    /**
     * storeDataRw holds what an install tap records, and taskStoreDataRw holds the per-task
     * completion flags.
     */
    private StoreUserData storeDataRw;
    private TaskStoreData taskStoreDataRw;

    public TaskAdapter(Activity activity, ArrayList<Object> objectArrayList) {
        this.activity = activity;
        this.objectArrayListRw = objectArrayList;
        this.storeDataRw = new StoreUserData(activity);
        this.taskStoreDataRw = new TaskStoreData(activity);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == AD_VIEW_ITEM) {
            View view = LayoutInflater.from(activity).inflate(R.layout.layout_native_ads, parent, false);
            return new AdViewHolder(view);
        }
        TaskListBinding binding = TaskListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new TaskListViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == AD_VIEW_ITEM) {
            if (viewHolder instanceof AdViewHolder) {
                try {
                    AdViewHolder adViewHolder=(AdViewHolder)viewHolder;
                    NativeBannerAdHelper nativeAdHelper = new NativeBannerAdHelper(activity);
                    nativeAdHelper.loadFbNativeBannerAds(adViewHolder.layoutNativeAdsBinding.nativeBannerAdView, NativeBannerAdView.Type.HEIGHT_50,adViewHolder.layoutNativeAdsBinding.relMintegralNativeAdView,adViewHolder.layoutNativeAdsBinding.adMainView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else
            try {
                if (viewHolder instanceof TaskListViewHolder) {
                    final TaskListViewHolder taskViewHolder = (TaskListViewHolder) viewHolder;
                    // Any entry that is not an ad view must be a ModelTaskData.Data. Anything else
                    // throws here, and the exception is caught below.
                    final ModelTaskData.Data taskData = (ModelTaskData.Data) objectArrayListRw.get(position);

                    Glide.with(activity).load(taskData.getIcon()).into(taskViewHolder.binding.icoTaskApp);
                    taskViewHolder.binding.taskTitleRw.setText(taskData.getTitle());

                    // For example, a web task at position 3 reads the key task_complete_web3.
                    // Because the key includes the position, the same task at another position
                    // reads a different flag.
                    if (taskStoreDataRw.getBoolean("task_complete_" + taskData.getType() + position)) {
                        // The model is changed in place, so its button text stays "complete" for
                        // later binds of this entry.
                        taskData.setButton("complete");
                        taskViewHolder.binding.taskBtnDoneRw.setVisibility(View.GONE);
                        taskViewHolder.binding.signCorrectRw.setVisibility(View.VISIBLE);
                    } else {
                        taskViewHolder.binding.taskBtnDoneRw.setVisibility(View.VISIBLE);
                        taskViewHolder.binding.signCorrectRw.setVisibility(View.GONE);
                    }
                    taskViewHolder.binding.taskBtnDoneRw.setText(taskData.getButton());
                    // Install tasks are also shown as done when Util reports the package as
                    // installed. This state is never written to the store, so it is checked again
                    // on every bind.
                    if (taskData.getType().equals("install") && Util.appInstalledCheckRw(activity, taskData.getPackage_name())) {
                        taskData.setButton("complete");
                        taskViewHolder.binding.taskBtnDoneRw.setVisibility(View.GONE);
                        taskViewHolder.binding.signCorrectRw.setVisibility(View.VISIBLE);
                        taskViewHolder.binding.taskBtnDoneRw.setText(taskData.getButton());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    @Override
    public int getItemCount() {
        return objectArrayListRw.size();
    }

    private class TaskListViewHolder extends RecyclerView.ViewHolder {
        private TaskListBinding binding;

        public TaskListViewHolder(TaskListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The position is read when the button is tapped, so completeTask gets the row's
            // current index.
            binding.taskBtnRw.setOnClickListener(v -> {
                completeTask(getAdapterPosition());
            });
        }
    }
    @Override
    public int getItemViewType(int position) {
        if ((objectArrayListRw.get(position) instanceof NativeBannerAdView)){
            return AD_VIEW_ITEM;
        }
        return VIEW_ITEM;
    }

    // Each timer marks its task as complete once it runs out
    CountDownTimer countDownTimer = new CountDownTimer(5000L, 1000L) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            // tappedPosition is read when the 5 seconds end, not when the timer started. onTick does
            // nothing.
            ModelTaskData.Data modelData = (ModelTaskData.Data) objectArrayListRw.get(tappedPosition);
            taskStoreDataRw.setBoolean("task_complete_" + modelData.getType() + tappedPosition, true);
            notifyItemChanged(tappedPosition);
        }
    };
    /**
     * onFinish reads fbSharePosition at the moment it fires. That field is set just before start,
     * so a second fb_share tap within five seconds changes which row gets marked.
     */
    CountDownTimer fbShareTimer = new CountDownTimer(5000L, 1000L) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            ModelTaskData.Data modelData = (ModelTaskData.Data) objectArrayListRw.get(fbSharePosition);
            taskStoreDataRw.setBoolean("task_complete_" + modelData.getType() + fbSharePosition, true);
            notifyItemChanged(fbSharePosition);
        }
    };
    /**
     * Works the same way as fbShareTimer but uses webPosition, which only web taps set.
     */
    CountDownTimer webTimer = new CountDownTimer(5000L, 1000L) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            ModelTaskData.Data modelData = (ModelTaskData.Data) objectArrayListRw.get(webPosition);
            taskStoreDataRw.setBoolean("task_complete_" + modelData.getType() + webPosition, true);
            notifyItemChanged(webPosition);
        }
    };

    private void completeTask(int adapterPosition) {
        tappedPosition = adapterPosition;
        final ModelTaskData.Data modelData = (ModelTaskData.Data) objectArrayListRw.get(adapterPosition);
        // For wt_share, this method only records tappedPosition. Completion comes later through
        // onActivityResult.
        if (modelData.getType().equals("wt_share")) {
            Util.whatsAppShareLRw(activity, Util._getShareMessage());

        } else if (modelData.getType().equals("fb_share")) {
            fbSharePosition = adapterPosition;
            // The timer starts before the share screen opens and runs whether or not the user
            // actually shares.
            fbShareTimer.start();
            Util.FaceBookShareRw(activity, Util._getShareMessage());

        } else if (modelData.getType().equals("install")) {
            // An install tap stores a flag, the package name and the position as strings so they
            // can be read back after the user returns. The row itself is marked done by the
            // installed-package check during bind.
            storeDataRw.setBoolean("task_install_click", true);
            storeDataRw.setString("package_name_task", modelData.getPackage_name());
            storeDataRw.setString("task_position", String.valueOf(adapterPosition));
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(modelData.getLink())));

        } else if (modelData.getType().equals("web")) {
            webPosition = adapterPosition;
            webTimer.start();
            String data = modelData.getLink();
            Intent mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(data));
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The link is first sent to Chrome. If Chrome is missing, the
            // ActivityNotFoundException path clears the package so any app that handles the URL
            // can open it, and a second failure is only printed.
            String chromePackage = "com.android.chrome";
            mIntent.setPackage(chromePackage);
            try {
                activity.startActivity(mIntent);
            } catch (ActivityNotFoundException ex) {
                try {
                    mIntent.setPackage(null);
                    activity.startActivity(mIntent);
                } catch (Exception ec) {
                    ec.printStackTrace();
                }
            }
        }
    }

    public void onActivityResult(int requestCodeRw, int resultCodeRw, Intent dataRw) {
        // The request and result codes are ignored. Any result marks whichever row was tapped
        // last, even an install or web task.
        ModelTaskData.Data modelData = (ModelTaskData.Data) objectArrayListRw.get(tappedPosition);
        taskStoreDataRw.setBoolean("task_complete_" + modelData.getType() + tappedPosition, true);
        notifyItemChanged(tappedPosition);
    }

    public static class AdViewHolder extends RecyclerView.ViewHolder {
      LayoutNativeAdsBinding layoutNativeAdsBinding;
        public AdViewHolder(@NonNull View itemView) {
            super(itemView);
            layoutNativeAdsBinding =LayoutNativeAdsBinding.bind(itemView);
        }
    }
}
