/*
 * Lets the user open one of two offer walls, AdGem or OfferToro, both keyed to the same user id
 * from Util.getId(). init configures both SDKs before wiring the buttons, and onClick routes each
 * button to its wall. The AdGem callback registered in init only logs state changes and rewards,
 * and onDestroy unregisters it.
 */
package com.task.royal_pass.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.adgem.android.AdGem;
import com.adgem.android.OfferWallCallback;
import com.adgem.android.PlayerMetadata;
import com.offertoro.sdk.OTOfferWallSettings;
import com.offertoro.sdk.sdk.OffersInit;
import com.task.royal_pass.R;
import com.task.royal_pass.databinding.ActivityOfferWallBinding;
import com.task.royal_pass.utils.StoreUserData;
import com.task.royal_pass.utils.Util;

public class OfferWallActivity extends AppCompatActivity implements View.OnClickListener {

    private ActivityOfferWallBinding binding;
    private Activity activity;
    private AdGem adGem;
    private StoreUserData storeUserData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = OfferWallActivity.this;
        binding = ActivityOfferWallBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        init();

        binding.backBtnMt.setOnClickListener(v -> onBackPressed());
    }

    private void init() {
        // The same id identifies the player to AdGem and is passed to OfferToro both as the user
        // id and as the sub-id.
        PlayerMetadata playerMetadata = new PlayerMetadata.Builder().id(Util.getId()).build();

        adGem = AdGem.get();
        adGem.registerOfferWallCallback(callback);
        adGem.setPlayerMetaData(playerMetadata);

        // OfferToro is configured and created here, before the buttons are wired, so onClick can
        // show its wall right away.
        OTOfferWallSettings.getInstance().configInit(
                getResources().getString(R.string.offer_toro_app_id),
                getResources().getString(R.string.offer_toro_secret_key),
                Util.getId()
        );
        OTOfferWallSettings.getInstance().configSubids(Util.getId());
        OffersInit.getInstance().create(this);

        binding.adgem.setOnClickListener(this);
        binding.offertoro.setOnClickListener(this);
    }

    /**
     * As a field initializer, the callback already exists when init registers it in onCreate. The
     * same instance is passed to unregister in onDestroy.
     */
    OfferWallCallback callback = new OfferWallCallback() {
        @Override
        public void onOfferWallStateChanged(int i) {
            Log.d("ContentValues", "onSWOfferWallStateChanged: ");
        }

        @Override
        public void onOfferWallReward(int i) {
            Log.d("ContentValues", "onSWOfferWallReward: ");
        }

        @Override
        public void onOfferWallClosed() {
            Log.d("ContentValues", "onSWOfferWallClosed: ");
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adGem.unregisterOfferWallCallback(callback);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.adgem:
                // A failure to open either wall is only logged, and the user stays on this screen.
                try {
                    adGem.showOfferWall(activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.offertoro:
                try {
                    OffersInit.getInstance().showOfferWall(activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
