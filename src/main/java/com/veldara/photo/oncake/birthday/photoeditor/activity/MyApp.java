/*
 * Sets up process-wide static state when the application starts: the application context, an
 * AppOpenManager, and a private preferences file "ps" with one shared editor. Static getters read
 * three ad unit IDs and an integer from that file. When nothing is stored, they fall back to
 * string resources or to 3. The matching setters write through the shared editor with commit.
 * Every static is assigned in onCreate, so the accessors work only after the Application has been
 * created.
 */
package com.veldara.photo.oncake.birthday.photoeditor.activity;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import com.veldara.photo.oncake.birthday.photoeditor.R;
import com.veldara.photo.oncake.birthday.photoeditor.utils.AppOpenManager;

import androidx.multidex.MultiDex;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MyApp extends Application {
    @SuppressLint("StaticFieldLeak")
    public static AppOpenManager appOpenManager;
    @SuppressLint("StaticFieldLeak")
    private static Context mContext;

    public static String Frame_AUTH_KEY = "";
    public static SharedPreferences preferences;
    public static SharedPreferences.Editor mEditor;

    /**
     * Locks on the MyApp class. It returns null until onCreate has run.
     */
    public synchronized static Context getContext() {
        return mContext;
    }


    public static String get_Admob_native_Id() {
        // Until set_Admob_native_Id stores a value, the default comes from the small_native_ad
        // string resource.
        return preferences.getString("Admob_native_Id", getContext().getString(R.string.small_native_ad));
    }

    public static void set_Admob_native_Id(String Admob_native_Id) {
        // commit writes to disk synchronously on the caller's thread; its boolean result is
        // ignored.
        mEditor.putString("Admob_native_Id", Admob_native_Id).commit();
    }

    public static String get_Admob_interstitial_Id() {
        return preferences.getString("Admob_interstitial_Id", getContext().getString(R.string.intertials_id));
    }

    public static void set_Admob_interstitial_Id(String Admob_interstitial_Id) {
        mEditor.putString("Admob_interstitial_Id", Admob_interstitial_Id).commit();
    }

    public static String get_Admob_openapp() {
        return preferences.getString("Admob_open_Id", getContext().getString(R.string.open_app_ad_id));
    }

    public static void set_Admob_openapp(String admob_openapp) {
        mEditor.putString("Admob_open_Id", admob_openapp).commit();
    }

    public static int get_AdsInt() {
        // Returns 3 when no value has been stored under "adsInt".
        return preferences.getInt("adsInt", 3);
    }

    public static void set_AdsInt(int adsInt) {
        mEditor.putInt("adsInt", adsInt).commit();
    }


    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs secondary dex files before any code from them is loaded.
        MultiDex.install(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        // After this line mContext holds the application context, which getContext hands out.
        MyApp.mContext = getApplicationContext();
        // Created before preferences and mEditor are assigned.
        appOpenManager = new AppOpenManager(this);
        preferences = getSharedPreferences("ps", Context.MODE_PRIVATE);
        // The single editor reused by every setter; each setter commits on its own.
        mEditor = preferences.edit();

        MultiDex.install(this);

        try {
            PackageInfo info = getPackageManager().getPackageInfo("com.veldara.photo.oncake.birthday.photoeditor", PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Base64.encodeToString(md.digest(), Base64.NO_WRAP).replaceAll("[^a-zA-Z0-9]", "");
                Frame_AUTH_KEY = "abcdefg";
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {

        }
    }
}
