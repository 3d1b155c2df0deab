/*
 * Shows the redeem option chosen on the previous screen and collects the payout detail, either a
 * phone number or a game ID. Submitting sends the coin amount, that detail and the redeem type to
 * the server. The call path is onCreate, then the submit click with a network check, then
 * makePayment to validate, then makePaymentReq to send. On a success code, the server's returned
 * settings replace those in the shared Constant.loginData, which is then saved. Failures show an
 * error dialog instead.
 */
package com.task.royal_pass.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.task.royal_pass.adHelper.BannerAdHelper;
import com.task.royal_pass.databinding.ActivityPaymentBinding;
import com.task.royal_pass.interfaces.CallBackRwListener;
import com.task.royal_pass.service.CallManager;
import com.task.royal_pass.service.Constant;
import com.task.royal_pass.service.Model.SettingBaseModel;
import com.task.royal_pass.utils.Loader;
import com.task.royal_pass.utils.StoreUserData;
import com.task.royal_pass.utils.Util;

import java.util.HashMap;

public class PaymentActivity extends AppCompatActivity {

    private static final String TAG = "PaymentActivity";
    private Activity activity;
    private ActivityPaymentBinding binding;
    private StoreUserData sdata;
    /**
     * All four values come from intent extras in onCreate. redeemCoin is both shown in the amount
     * view and sent as "amount".
     */
    private String redeemIcon, redeemType, redeemCoin,redeemAmountInRs;
    /**
     * Holds the request parameters and lives as long as the activity. The same three keys are
     * overwritten on each submit, so no stale keys build up.
     */
    private HashMap<String, String> map = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        binding = ActivityPaymentBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        sdata = new StoreUserData(activity);

        new BannerAdHelper(activity, binding.adView).loadBannerAds();

        redeemIcon = getIntent().getStringExtra("REDEEM_ICON");
        // redeemType must be present because it is dereferenced right below. The extra keys must
        // match what the launching screen puts.
        redeemType=getIntent().getStringExtra("REDEEM_TYPE");
        redeemCoin=getIntent().getStringExtra("REDEEM_COIN_NEW");
        redeemAmountInRs=getIntent().getStringExtra("REDEEM_AMOUNT_IN_RS");

        Glide.with(activity).load(redeemIcon).into(binding.imgRedeemOption);
        binding.amount.setText(redeemCoin);
        // The comparisons ignore case. A type other than these three keeps the title, hint and
        // input type from the layout.
        if (redeemType.equalsIgnoreCase("Paytm")) {
            binding.redeemOptionTitle.setText("Enter Number");
            binding.number.setHint("Enter Paytm Number");
            binding.number.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (redeemType.equalsIgnoreCase("Pubg")) {
            binding.redeemOptionTitle.setText("Enter ID");
            binding.number.setHint("Enter PUBG ID");
            binding.number.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (redeemType.equalsIgnoreCase("FreeFire")){
            binding.redeemOptionTitle.setText("Enter ID");
            binding.number.setHint("Enter FREE FIRE ID");
            binding.number.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        binding.backBtnMt.setOnClickListener(v -> onBackPressed());

        binding.submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Network availability is checked here and again in makePaymentReq. The second
                // check covers the connection dropping in between.
                if (Util.isNetworkAvailable(activity)) {
                    makePayment();
                } else
                    Util.showErrorDialogRw(activity, "Check Your Network Connection");
            }
        });

    }

    private void makePayment() {
        // When the field is empty, a message specific to the type is shown. With an unrecognised
        // type, nothing is shown and no request is sent.
        if (binding.number.getText().toString().isEmpty()) {
            if (redeemType.equalsIgnoreCase("Paytm")) {
                Util.showErrorDialogRw(activity, "Please enter Paytm number");
            } else if (redeemType.equalsIgnoreCase("Pubg")) {
                Util.showErrorDialogRw(activity, "Please enter PUBG Id");
            } else if (redeemType.equalsIgnoreCase("FreeFire")){
                Util.showErrorDialogRw(activity, "Please enter Free Fire ID");
            }
        } else
            makePaymentReq();

    }

    private void makePaymentReq() {
        // The callback, the catch block and the no-network branch each dismiss this loader.
        Loader.getLoader(activity).show(activity);
        map.put("amount", redeemCoin);
        // The detail is read from the field at send time, so what is sent matches what makePayment
        // validated.
        map.put("detail",binding.number.getText().toString());
        map.put("method",redeemType);


        if (Util.isNetworkAvailable(activity)) {
            try {
                CallManager.getInstance(activity).makepayment(map, new CallBackRwListener() {
                    @Override
                    public void onLoad(Boolean status, Object value, String message) {
                        Loader.getLoader(activity).dismiss();
                        // A false status is a failed call and reports the transport message. A
                        // true status with a code other than 1 is a server-side rejection and
                        // reports the server's message.
                        if (status) {
                            SettingBaseModel dataItem = SettingBaseModel.class.cast(value);
                            if (dataItem.getStatus().getCode() == 1) {
                                // Replacing the settings on the shared login object before saving
                                // it keeps the in-memory copy and the stored copy in step.
                                Constant.loginData.getData().setSettings(dataItem.getData());
                                Util.saveLoginData(activity, Constant.loginData);
                                Toast.makeText(activity,dataItem.getStatus().getMessage(),Toast.LENGTH_SHORT).show();

                            } else {
                                Util.showErrorDialogRw(activity, dataItem.getStatus().getMessage());
                            }
                        } else
                            Util.showErrorDialogRw(activity, message);
                    }
                });
            } catch (Exception e) {
                // Catches exceptions thrown while the call is being set up. No callback follows,
                // so the loader has to be dismissed here.
                e.printStackTrace();
                Loader.getLoader(activity).dismiss();
            }
        } else {
            Loader.getLoader(activity).dismiss();
            Util.showErrorDialogRw(activity, "Check Your Network Connection");
        }
    }
}
