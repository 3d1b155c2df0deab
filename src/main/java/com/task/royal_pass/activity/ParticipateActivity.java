/*
 * Lets the user enter a game id to join a pass contest styled by the type extra. onCreate picks
 * the background and hint from type, and init wires the back, winners and apply buttons. Apply
 * checks only that the id field is not empty, then shows a fullscreen ad and opens SuccessActivity
 * with a fixed participation message before finishing.
 */
package com.task.royal_pass.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.task.royal_pass.R;
import com.task.royal_pass.adHelper.BannerAdHelper;
import com.task.royal_pass.adHelper.FullscreenAdHelper;
import com.task.royal_pass.databinding.ActivityParticipateBinding;
import com.task.royal_pass.interfaces.OnCompleteAdListener;
import com.task.royal_pass.utils.StoreUserData;

import java.util.HashMap;

public class ParticipateActivity extends AppCompatActivity {

    private ActivityParticipateBinding binding;
    private Activity activity;
    private StoreUserData storeUserData;
    private FullscreenAdHelper fullscreenAdHelper;
    String type;
    private HashMap<String, String> map = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityParticipateBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        activity = ParticipateActivity.this;
        BannerAdHelper bannerAdHelper = new BannerAdHelper(this, binding.adView);
        bannerAdHelper.loadBannerAds();

        fullscreenAdHelper = new FullscreenAdHelper(activity);
        storeUserData = new StoreUserData(activity);

        type = getIntent().getStringExtra("type");
        // type must be present in the intent, because equals is called on it. "royal" selects the
        // royal pass look, and any other value selects the FreeFire look.
        if (type.equals("royal")) {
            binding.mainLl.setBackground(activity.getResources().getDrawable(R.drawable.win_royal_pass));
            binding.pubgId.setHint("Enter Pubg Id");
        } else {
            binding.mainLl.setBackground(activity.getResources().getDrawable(R.drawable.elitepass));
            binding.pubgId.setHint("Enter FreeFire Id");
        }
        init();
    }


    private void init() {
        binding.backBtnMt.setOnClickListener(v -> onBackPressed());
        // Passes the same type on as winner_type, so the winners list matches this contest.
        binding.winners.setOnClickListener(v -> {
            Intent intent = new Intent(activity, WinnerListActivity.class);
            intent.putExtra("winner_type", type);
            startActivity(intent);
        });

        binding.btnApply.setOnClickListener(v -> {
            if (binding.pubgId.getText().toString().isEmpty()) {
                Toast.makeText(activity, "Enter Valid Pubg Id", Toast.LENGTH_SHORT).show();
            } else {
                openActivity();
            }
        });
    }

    private void openActivity() {
        // SuccessActivity gets mode "4" and a fixed message; the entered id is not included in the
        // intent.
        Intent sussessData = new Intent(activity, SuccessActivity.class);
        sussessData.putExtra("check_success_data", "4");
        sussessData.putExtra("Spin_success_title", "Success!");
        sussessData.putExtra("Spin_Success_msg", "You are Successfully Participate in Contest");
        fullscreenAdHelper.loadFullScreenAds(true, new OnCompleteAdListener() {
            @Override
            public void onAdFinished() {
                activity.startActivity(sussessData);
                finish();
            }
        });
    }


}
