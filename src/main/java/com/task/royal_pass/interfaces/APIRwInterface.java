/*
 * Declares the two POST shapes used against the backend, both aimed at a relative path given per
 * call. One sends a multipart title plus a file part; the other sends form fields "data" and
 * "d_info".
 */
package com.task.royal_pass.interfaces;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

public interface APIRwInterface {

    /**
     * Retrofit URL-encodes the method value by default, so it is sent as one path segment.
     */
    @Multipart
    @POST("{method}")
    Call<ResponseBody> callData(
            @Path("method") String method,
            @HeaderMap Map<String, String> header,
            @Part("title") RequestBody title,
            @Part MultipartBody.Part part
    );

    @FormUrlEncoded
    @POST("{method}")
    Call<ResponseBody> callData(
            @Path("method") String method,
            @HeaderMap Map<String, String> header,
            @Field("data") String callData,
            @Field("d_info") String deviceInfo
    );


}
