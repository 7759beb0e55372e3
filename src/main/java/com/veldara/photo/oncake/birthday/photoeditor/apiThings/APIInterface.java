/*
 * Declares the content endpoints called through Retrofit: category lists, stickers, paged cards,
 * quotes and GIFs, a button-ad lookup and a feedback post. Most send the app key in the
 * AuthorizationKey header. The form methods put ids in the body, while the page number goes in the
 * URL query.
 */
package com.veldara.photo.oncake.birthday.photoeditor.apiThings;

import com.veldara.photo.oncake.birthday.photoeditor.apiThings.modals.DataModel;
import com.veldara.photo.oncake.birthday.photoeditor.apiThings.modals.Example;
import com.veldara.photo.oncake.birthday.photoeditor.apiThings.modals.Feedback;
import com.veldara.photo.oncake.birthday.photoeditor.apiThings.modals.Model_Btn;
import com.veldara.photo.oncake.birthday.photoeditor.apiThings.modals.StickerModel;
import com.veldara.photo.oncake.birthday.photoeditor.bdayquote.Quotemodel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface APIInterface {

    @FormUrlEncoded
    @POST("category")
    Call<DataModel> GetMainData(
            @Header ("AuthorizationKey") String authkey,
            @Field("category_type") int cat_type);

    /**
     * Sent as a POST with no body and no form encoding; the header is the only data it carries.
     */
    @POST ("birthday-sticker")
    Call<StickerModel> GetSticker(
            @Header ("AuthorizationKey") String authkey);

    /**
     * The parameter order here is id, page, then key, which differs from GetMainData, so callers
     * must pass arguments in this order.
     */
    @FormUrlEncoded
    @POST ("birthday-cards")
    Call<Example> GetCard(
            @Field("category_id") int id,
            @Query("page") int page,
            @Header ("AuthorizationKey") String authkey);


    @FormUrlEncoded
    @POST ("story-cards")
    Call<Example> GetCategory(
            @Field("category_id") int id,
            @Query("page") int page,
            @Header ("AuthorizationKey") String authkey);


    @FormUrlEncoded
    @POST ("birthday-message")
    Call<Quotemodel> GetQoutes(
                            @Field("category_id") int id,
                               @Query("page") int page,
                               @Header ("AuthorizationKey") String authkey);

    @GET ("birthday-gif")
    Call<Example> GetGIF(
                         @Header ("AuthorizationKey") String authkey,
                         @Query("page") int page);


    /**
     * Takes no header and no parameters, unlike the other content calls.
     */
    @GET("get-selfie-data")
    Call<Model_Btn> getBtnAd();

    /**
     * All seven arguments are sent as form fields, and no AuthorizationKey header is sent.
     */
    @FormUrlEncoded
    @POST ("feedback")
    Call<Feedback> sendfeedback(
            @Field("app_name") String app_name,
            @Field("package_name") String package_name,
            @Field("title") String title,
            @Field("description") String description,
            @Field("device_name") String device_name,
            @Field("android_version") String android_version,
            @Field("version") String version);

}
