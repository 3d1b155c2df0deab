/*
 * Lists the activation tasks fetched from the server, with native banner ad placeholders mixed in,
 * and activates the account once every task reports "complete". onCreate sets
 * "task_activity_open", which makes SplashActivity return here, and only a status 1 from the
 * activation call clears it and moves on to MainActivity. Install tasks finish on return: when
 * "task_install_click" was set, onResume checks whether the saved package is installed, marks the
 * task done in TaskStoreData and refreshes the adapter. For both requests, status 0 shows the
 * server's message and status 2 clears user data and goes back to login.
 */
package com.task.royal_pass.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.facebook.ads.NativeBannerAdView;
import com.task.royal_pass.adHelper.BannerAdHelper;
import com.task.royal_pass.adapter.TaskAdapter;
import com.task.royal_pass.databinding.ActivityTaskBinding;
import com.task.royal_pass.interfaces.CallBackRwListener;
import com.task.royal_pass.service.CallManager;
import com.task.royal_pass.service.Constant;
import com.task.royal_pass.service.Model.ActiveModel;
import com.task.royal_pass.service.Model.ModelTaskData;
import com.task.royal_pass.utils.Loader;
import com.task.royal_pass.utils.StoreUserData;
import com.task.royal_pass.utils.TaskStoreData;
import com.task.royal_pass.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;

public class TaskActivity extends AppCompatActivity {
    private Activity activity;
    private TaskAdapter taskRwAdapter;
    private ActivityTaskBinding binding;
    private StoreUserData storeUserData;
    private TaskStoreData taskStoreDataRw;
    /**
     * Number of tasks found complete on the last button tap; reset before each count.
     */
    private int count = 0;

    /**
     * Next insertion index for an ad placeholder and the number of tasks between two ads; getData
     * sets both to 3 before each load.
     */
    private int AD_INDEX;
    private int AD_OFFSET;

    /**
     * arrayList_rw feeds the adapter and has ad placeholders mixed in. taskList holds only
     * task items and is used for the completion count.
     */
    private ArrayList<Object> arrayList_rw = new ArrayList<>();
    private ArrayList<Object> taskList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = TaskActivity.this;
        binding = ActivityTaskBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        storeUserData = new StoreUserData(activity);
        taskStoreDataRw = new TaskStoreData(activity);

        // call itemShow Banner Ads.
        new BannerAdHelper(activity, binding.adView).loadBannerAds();
        // Stays true until activation succeeds, so a relaunch through SplashActivity opens this
        // screen again.
        storeUserData.setBoolean("task_activity_open", true);

        binding.taskRecycleRw.setLayoutManager(new LinearLayoutManager(activity));
        taskRwAdapter = new TaskAdapter(activity, arrayList_rw);
        binding.taskRecycleRw.setAdapter(taskRwAdapter);
        taskRwAdapter.notifyDataSetChanged();

        // getData
        getData();
        // set count 0
        count = 0;

        binding.btnGoToApp.setOnClickListener((View view) -> {
            // set again 0
            count = 0;
            // taskList only ever receives task data, never ads, so this cast holds.
            for (ModelTaskData.Data modelTaskData : (ArrayList<ModelTaskData.Data>) (ArrayList) taskList) {
                if (modelTaskData.getButton().equals("complete")) {
                    count++;
                }
            }
            // All tasks must be complete and the list non-empty: with 4 of 4 complete it
            // activates, while 3 of 4 or an empty list shows the toast.
            if (count == taskList.size() && taskList.size() != 0) {
                // CHECK_CONGRATS_CLICK is set before the request starts, whatever its outcome.
                Constant.CHECK_CONGRATS_CLICK = true;
                activeAccount();
            } else {
                count = 0;
                Toast.makeText(activity, "Please Complete Task", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

        if (Constant.IS_SETTING_API_CALL) {

        }

        if (Constant.CHECK_NETWORK_CONNECTION) {
            // The flag is cleared before the reload, so each time it is set the task list loads
            // once.
            Constant.CHECK_NETWORK_CONNECTION = false;
            getData();

        }

        boolean task_install_check_Rw = storeUserData.getBoolean("task_install_click");
        if (task_install_check_Rw) {
            String pkg_name_rw = storeUserData.getString("package_name_task");
            boolean isInstalled = Util.appInstalledCheckRw(activity, pkg_name_rw);
            // The click flag is cleared before the check, so each install click is checked on one
            // resume only.
            storeUserData.setBoolean("task_install_click", false);
            if (isInstalled) {
                // The saved position is a string index into arrayList_rw, the list that includes
                // ad placeholders; the same number forms the completion key.
                ModelTaskData.Data data = (ModelTaskData.Data) arrayList_rw.get(Integer.parseInt(storeUserData.getString("task_position")));
                int pos = Integer.parseInt(storeUserData.getString("task_position"));
                // With type "x" and position 5 the key is "task_complete_x5".
                taskStoreDataRw.setBoolean("task_complete_" + data.getType() + pos, true);
                taskRwAdapter.notifyDataSetChanged();
            }
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Only request code 1 with RESULT_OK reaches the adapter.
            if (requestCode == 1) {

                taskRwAdapter.onActivityResult(requestCode, resultCode, data);

            }
        }
    }

    // call Api
    private void activeAccount() {
        Loader.getLoader(activity).show(activity);
        // The activation request sends an empty parameter map.
        HashMap<String, String> map = new HashMap<String, String>();

        if (Util.isNetworkAvailable(activity)) {
            try {
                CallManager.getInstance(activity).active_account(map, new CallBackRwListener() {
                    @Override
                    public void onLoad(Boolean isSuccess, Object object, String message) {
                        Loader.getLoader(activity).dismiss();
                        ActiveModel activeModel = ActiveModel.class.cast(object);
                        // Status "1" clears the task flag and CHECK_EXTRA_BONUS and opens
                        // MainActivity; "0" shows the server's message in a dialog and stays here.
                        if (activeModel.getStatus().getCode().equals("1")) {

                            storeUserData.setBoolean("task_activity_open", false);
                            Constant.CHECK_EXTRA_BONUS = false;
                            startActivity(new Intent(activity, MainActivity.class));
                            finish();

                        } else if (activeModel.getStatus().getCode().equals("0")) {
                            try {
                                AlertDialog alertDialog = new AlertDialog.Builder(activity)
                                        .setMessage(activeModel.getStatus().getMessage())
                                        .setPositiveButton("OK", (DialogInterface dialog, int which) -> {
                                            dialog.dismiss();
                                        })
                                        .create();
                                alertDialog.show();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Status "2" is checked on its own: it clears stored user data, opens
                        // LoginActivity and closes this screen.
                        try {
                            if (activeModel.getStatus().getCode().equals("2")) {
                                storeUserData.clearData(activity);
                                Intent intent = new Intent(activity, LoginActivity.class);
                                activity.startActivity(intent);
                                activity.finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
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


    // task data
    private void getData() {
        // The ad counters restart at 3 for every load, since the list is rebuilt from scratch
        // below.
        AD_INDEX = 3;
        AD_OFFSET = 3;
        Loader.getLoader(activity).show(activity);

        if (Util.isNetworkAvailable(activity)) {
            try {
                CallManager.getInstance(activity).get_activation_task(new CallBackRwListener() {
                    @Override
                    public void onLoad(Boolean isSuccess, Object object, String message) {
                        Loader.getLoader(activity).dismiss();
                        // Both lists are cleared before being filled, so a reload does not
                        // duplicate tasks or ads.
                        arrayList_rw.clear();
                        taskList.clear();
                        ModelTaskData modelTaskData = ModelTaskData.class.cast(object);
                        if (modelTaskData.getStatus().getCode().equals("1")) {
                            // The same task objects go into both lists; only arrayList_rw gets ads
                            // afterwards.
                            arrayList_rw.addAll(modelTaskData.getData());
                            taskList.addAll(modelTaskData.getData());
                            taskRwAdapter.notifyDataSetChanged();

                            addNativeAdViewToList();

                        } else if (modelTaskData.getStatus().getCode().equals("0")) {
                            Toast.makeText(activity, "" + modelTaskData.getStatus().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        try {
                            if (modelTaskData.getStatus().getCode().equals("2")) {
                                storeUserData.clearData(activity);
                                Intent intent = new Intent(activity, LoginActivity.class);
                                startActivity(intent);
                                activity.finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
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


    /**
     * Inserts native banner ad placeholders into the items list,
     * one after every AD_OFFSET items, starting at AD_INDEX.
     */
    private void addNativeAdViewToList() {

        // Recurses until the next index passes the list size. With 7 tasks, ads go in at 3 (size
        // 8, next 7) and 7 (size 9, next 11), then it stops, so each ad follows three items. An
        // index equal to the size appends, so 3 tasks get one ad at the end.
        if (AD_INDEX <= arrayList_rw.size()) {

            NativeBannerAdView nativeBannerAdView = new NativeBannerAdView();
            arrayList_rw.add(AD_INDEX, nativeBannerAdView);
            AD_INDEX = AD_INDEX + AD_OFFSET + 1;
            addNativeAdViewToList();

        }

    }
}
