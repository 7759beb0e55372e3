package com.veldara.photo.oncake.birthday.photoeditor.insta;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.veldara.photo.oncake.birthday.photoeditor.R;

/**
 * Folders of the Instagram and Facebook savers, beside the WhatsApp copies, and opening another app.
 */
public class Utils {
    public static String RootDirectoryInsta = Environment.getExternalStorageDirectory() + "/Download/Name Photo On Cake/Media/Instagram/";
    public static String RootDirectoryFacebook = Environment.getExternalStorageDirectory() + "/Download/Name Photo On Cake/Media/Facebook/";
    /**
     * Set once "Already Downloaded" has been shown; Fragment_Facebook clears it at each fetch.
     */
    public static boolean checkfb;

    /**
     * Starts the app with this package; when it is not installed, opens its store page, or tells the user.
     */
    public static void OpenApp(Context context, String pkg) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(pkg);
        try {
            if (launch != null) {
                context.startActivity(launch);
            } else {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
            }
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "App is not installed.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A download notification on the "downloads" channel (made on Android 8+).
     */
    public static NotificationCompat.Builder downloadNotification(Context context, String title) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(new NotificationChannel("downloads", "Downloads", NotificationManager.IMPORTANCE_LOW));
        }
        return new NotificationCompat.Builder(context, "downloads").setSmallIcon(R.drawable.ic_notification).setContentTitle(title).setOnlyAlertOnce(true);
    }
}
