package com.veldara.photo.oncake.birthday.photoeditor.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.Signature;

import standin.StandInServer;

/**
 * The application Robolectric builds for every test and for the start command (it finds this class by
 * its name, Test + MyApp). It makes the host look like a device that installed the app: the package
 * carries a signature, the VM calls itself Dalvik (Retrofit then answers on the main thread), and the
 * app's hosts are the stand-in server.
 */
public class TestMyApp extends MyApp {

    @Override
    public void onCreate() {
        System.setProperty("java.vm.name", "Dalvik");
        StandInServer.start();
        shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName()).signatures =
                new Signature[] {new Signature(new byte[] {1, 2, 3, 4})};
        super.onCreate();
    }
}
