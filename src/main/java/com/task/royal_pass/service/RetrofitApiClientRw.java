/*
 * Builds the Retrofit service CallManager uses, creating a new client on each call so the current
 * base URL is always used.
 */
package com.task.royal_pass.service;

import com.task.royal_pass.interfaces.APIRwInterface;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitApiClientRw {

    private static Retrofit retrofit_rw;

    public static APIRwInterface callAPI(){
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .build();

        // The static field is overwritten every time. Retrofit passes ResponseBody through
        // unchanged, so the Gson converter is not used for it.
        retrofit_rw = new Retrofit.Builder()
                .baseUrl(UrlRwManager.getDataURL())
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        return retrofit_rw.create(APIRwInterface.class);
    }


}
