/*
 * Sends backend requests as form-encoded POSTs and hands back a parsed model through
 * CallBackRwListener. Each public method serializes its map with Util._mapToString, picks the
 * endpoint by passing a Constant tag to UrlRwManager.getEndPointNew, and gives _request the model
 * class. _request adds the token header and device info, enqueues the call, decodes the body with
 * Util.decResponse and parses it with Gson. The instance, token and context are static and shared
 * by all callers; getInstance stores the context that every method reads for device info.
 */
package com.task.royal_pass.service;

import android.content.Context;

import com.google.gson.Gson;
import com.task.royal_pass.interfaces.CallBackRwListener;
import com.task.royal_pass.service.Model.ActiveModel;
import com.task.royal_pass.service.Model.CompleteSignUpModel;
import com.task.royal_pass.service.Model.ModelTaskData;
import com.task.royal_pass.service.Model.NewLoginData;
import com.task.royal_pass.service.Model.RedeemAmountModel;
import com.task.royal_pass.service.Model.SettingBaseModel;
import com.task.royal_pass.service.Model.ValuesMode;
import com.task.royal_pass.service.Model.WinnerModel;
import com.task.royal_pass.utils.Util;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CallManager {

    /**
     * Shared by every caller; it stays empty until setToken runs, and while empty the header
     * carries an empty token.
     */
    private static String _token = "";
    private static CallManager single_instance = null;
    private static Context appContext;

    public static CallManager getInstance(Context context) {
        if (single_instance == null)
            single_instance = new CallManager();

        // Overwritten on every call, even when the instance already exists, so requests use the
        // context of the most recent caller.
        appContext = context;
        return single_instance;
    }

    public void setToken(String token) {
        _token = token;
    }

    private Map<String, String> getHeader() {
        Map<String, String> map = new HashMap<>();
        // The token header is always sent; only a non-empty token is passed through
        // Util._encryptData.
        if (_token.length() > 0) {

            map.put("token", Util._encryptData(_token));
        } else {
            map.put("token", "");
        }
        return map;
    }

    @SuppressWarnings("unchecked")
    private void _request(String method, String callData, String deviceInfo,
                          final Class pojo, final CallBackRwListener callBackListener) {
        // callAPI builds a new Retrofit client for every request.
        Call<ResponseBody> call = RetrofitApiClientRw.callAPI().callData(method, getHeader(), callData, deviceInfo);
        // On Android, Retrofit runs enqueue callbacks on the main thread by default, so listeners
        // may update views directly.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                boolean answered = false;
                try {
                    // A non-2xx status or a missing body is reported as a failure with a fixed
                    // message.
                    if (response.isSuccessful() && response.body() != null) {
                        // The body stream can be read only once; the decoded text is parsed and
                        // also handed to the listener as its message.
                        String jData = Util.decResponse(response.body().string());
                        // A Class is a Type, so Gson maps the decoded JSON onto whatever model
                        // class the public method chose.
                        Object mData = new Gson().fromJson(jData, (Type) pojo);
                        answered = true;
                        callBackListener.onLoad(true, mData, jData);
                    } else {
                        answered = true;
                        callBackListener.onLoad(false, null, "Something Went Wrong");
                    }
                } catch (Exception e) {
                    // Only a body that could not be read or parsed is a failure here: an exception
                    // from the caller's own handler does not answer the request a second time.
                    if (!answered) callBackListener.onLoad(false, null, "Something Went Wrong");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Timeouts, connection errors and cancellation all get the same message; the
                // Throwable is not passed on.
                callBackListener.onLoad(false, null, "Something Went Wrong");
            }
        });
    }

    public void login(Map<String, String> map, CallBackRwListener callBackListener) {
        // Every map-based method follows this pattern and differs only in the endpoint tag and the
        // model class.
        String callData = Util._mapToString(map).toString();
        _request(UrlRwManager.getEndPointNew(Constant.TAG_RW_LOGIN), callData,
                Util._getDeviceInfo(appContext), NewLoginData.class, callBackListener);
    }

    public void getWinnerList(Map<String, String> map, CallBackRwListener callBackListener) {
        String callData = Util._mapToString(map).toString();
        _request(UrlRwManager.getEndPointNew(Constant.TAG_RW_GET_WINNER_LIST), callData,
                Util._getDeviceInfo(appContext), WinnerModel.class, callBackListener);
    }

    public void completeSignUp(Map<String, String> map, CallBackRwListener callBackListener) {
        String callData = Util._mapToString(map).toString();
        _request(UrlRwManager.getEndPointNew(Constant.TAG_RW_COMPLETE_PROFILE), callData,
                Util._getDeviceInfo(appContext), CompleteSignUpModel.class, callBackListener);
    }

    /**
     * Reuses SettingBaseModel as its response type, as makepayment does.
     */
    public void addCoins(Map<String, String> map, CallBackRwListener callBackListener) {
        String callData = Util._mapToString(map).toString();
        _request(UrlRwManager.getEndPointNew(Constant.TAG_RW_ADD_COIN), callData,
                Util._getDeviceInfo(appContext), SettingBaseModel.class, callBackListener);
    }

    public void active_account(Map<String, String> map, CallBackRwListener callBackListener) {
        String callData = Util._mapToString(map).toString();
        _request(UrlRwManager.getEndPointNew(Constant.TAG_RW_ACTIVE_ACCOUNT), callData,
                Util._getDeviceInfo(appContext), ActiveModel.class, callBackListener);
    }

    public void getValues(Map<String, String> map, CallBackRwListener callBackListener) {
        String callData = Util._mapToString(map).toString();
        _request(UrlRwManager.getEndPointNew(Constant.TAG_RW_GET_VALUE), callData,
                Util._getDeviceInfo(appContext), ValuesMode.class, callBackListener);
    }

    public void getSetting(CallBackRwListener callBackListener) {
        // Sends an empty "data" field, because there is no parameter map.
        _request(UrlRwManager.getEndPointNew(Constant.TAG_RW_SETTING), "",
                Util._getDeviceInfo(appContext), SettingBaseModel.class, callBackListener);
    }

    public void get_activation_task(CallBackRwListener callBackListener) {
        _request(UrlRwManager.getEndPointNew(Constant.TAG_RW_ACTIVATION_TASK), "",
                Util._getDeviceInfo(appContext), ModelTaskData.class, callBackListener);
    }

    public void getRedeemAmount(Map<String, String> map, CallBackRwListener callBackListener) {
        String callData = Util._mapToString(map).toString();
        _request(UrlRwManager.getEndPointNew(Constant.TAG_RW_REDEEM_AMOUNT), callData,
                Util._getDeviceInfo(appContext), RedeemAmountModel.class, callBackListener);
    }

    public void makepayment(Map<String, String> map, CallBackRwListener callBackListener) {
        String callData = Util._mapToString(map).toString();
        _request(UrlRwManager.getEndPointNew(Constant.TAG_RW_MAKE_REQ), callData,
                Util._getDeviceInfo(appContext), SettingBaseModel.class, callBackListener);
    }


}
