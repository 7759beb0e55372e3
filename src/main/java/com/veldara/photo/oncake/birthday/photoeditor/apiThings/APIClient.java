/*
 * Builds the Retrofit instances that the API interfaces are created from. One is built fresh on
 * every call and logs bodies; the other is cached after first use and has long timeouts. Each base
 * URL can be overridden by a system property and otherwise falls back to a fixed default.
 */
package com.veldara.photo.oncake.birthday.photoeditor.apiThings;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class APIClient {

    public static final String BASE_URL = "http://appmaker.example/api/";


    /**
     * Each call creates a new OkHttp client and Retrofit instance. Request and response bodies are
     * logged in full, with the AuthorizationKey header masked.
     */
    public static Retrofit getClient() {

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.level(HttpLoggingInterceptor.Level.BODY);
        logging.redactHeader("AuthorizationKey");

        OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();
        okBuilder.addInterceptor(logging);

        OkHttpClient client = okBuilder.build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("content.api.url", "https://algo.appmaker.example/api/photo-collage-and-video-maker/name-on-birthday-cake/"))
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();


        return retrofit;
    }
    private static Retrofit retrofit1;

    /**
     * The first call stores the instance in retrofit1 and later calls return it, so a later change
     * to app.api.url has no effect.
     */
    public static Retrofit getClient1() {
        if (retrofit1 == null) {

            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl(System.getProperty("app.api.url", BASE_URL));

            OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();
            okBuilder.addInterceptor(chain -> chain.proceed(chain.request()));
            okBuilder.connectTimeout(100, TimeUnit.SECONDS);
            okBuilder.readTimeout(100, TimeUnit.SECONDS);
            OkHttpClient client = okBuilder.build();

            builder.client(client);
            builder.addConverterFactory(GsonConverterFactory.create());


            retrofit1 = builder.build();
        }


        return retrofit1;
    }
}
