/*
 * Declares a single Retrofit form POST that sends an app id and returns the parsed AdsModel
 * ad-list reply.
 */
package com.veldara.photo.oncake.birthday.photoeditor.admodels;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface APIInterFace {
    String adsAPI="https://ads-management.appmaker.example/api/";

    @FormUrlEncoded
    @POST("get-ads-list")
    Call<AdsModel> getads(@Field("app_id") int category_name);
}
