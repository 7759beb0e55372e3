package com.veldara.photo.oncake.birthday.photoeditor.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.storage.StorageManager;
import android.provider.DocumentsContract;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.veldara.photo.oncake.birthday.photoeditor.R;
import com.veldara.photo.oncake.birthday.photoeditor.wpstatus.WAStatusActivity;

import app.clicklisteners.RateClickListener;
import app.clicklisteners.MoreToolsBackClickListener;
import app.clicklisteners.UpdateClickListener;
import app.clicklisteners.InstagramClickListener;
import app.clicklisteners.FacebookClickListener;
import app.clicklisteners.WhatsAppStatusClickListener;
import app.clicklisteners.VersionCheckTask;
import app.clicklisteners.ShareSettingClickListener;

import org.jsoup.Jsoup;

import java.io.File;
import java.io.IOException;

public class MoreToolsActivity extends AppCompatActivity {

    public VersionChecker versionChecker;
    public String latestVersion;
    public ImageView update;

    public void findID() {
        findViewById(R.id.btnback).setOnClickListener(new MoreToolsBackClickListener(this));
        findViewById(R.id.insta_downloder).setOnClickListener(new InstagramClickListener(this));
        findViewById(R.id.wp_btn).setOnClickListener(new WhatsAppStatusClickListener(this));
        findViewById(R.id.fb_btn).setOnClickListener(new FacebookClickListener(this));
        findViewById(R.id.share_setting).setOnClickListener(new ShareSettingClickListener(this));
        findViewById(R.id.rate_setting).setOnClickListener(new RateClickListener(this));
        findViewById(R.id.update_setting).setOnClickListener(new UpdateClickListener(this));
    }

    /* Finding Whatsup Folder Available in device for Setting Default URl for Folder*/
    public String getWhatsupFolder() {
        String new_version = Environment.getExternalStorageDirectory() +
                File.separator + "Android/media/com.whatsapp" + "/" +
                "WhatsApp/Media/.Statuses";

        File file1 = new File(new_version);
        if (file1.isDirectory()) {
            // The returned paths are percent-encoded ("%2F" is '/') because they are spliced into
            // a document URI. The Android/media location wins whenever it exists as a directory.
            return "Android%2Fmedia%2Fcom.whatsapp%2FWhatsApp%2FMedia%2F.Statuses";
        } else {
            return "WhatsApp%2FMedia%2F.Statuses";
        }
    }

    /* Asks for access to the WhatsApp statuses folder through the document tree picker */
    @SuppressLint("WrongConstant")
    public void grantAnd11permission() {
        Intent intent;
        StorageManager sm = (StorageManager) getSystemService(Context.STORAGE_SERVICE);
        String extra_intent = getWhatsupFolder();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            // On API 29 and above, the picker's own initial URI is the base. Each "/root/" becomes
            // "/document/", then "%3A" (an encoded ':') and the relative path are appended, so the
            // picker opens at the statuses folder.
            intent = sm.getPrimaryStorageVolume().createOpenDocumentTreeIntent();
            Uri uriTree = (Uri) intent.getParcelableExtra(DocumentsContract.EXTRA_INITIAL_URI);
            String string = uriTree.toString();
            String string2 = string.replace("/root/", "/document/");
            extra_intent = string2 + "%3A" + extra_intent;
        } else {
            intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        }
        intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, Uri.parse(extra_intent));
        // The prefix grant extends access to every document under the chosen tree, not only the
        // tree root.
        intent.addFlags(
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                        Intent.FLAG_GRANT_READ_URI_PERMISSION |
                        Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION |
                        Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
        try {
            // 1011 must match the request code checked in onActivityResult.
            startActivityForResult(intent, 1011);
        } catch (Exception fdf) {
            fdf.printStackTrace();
        }
    }
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;
    @SuppressLint("WrongConstant")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are handled only above API 29, and never for request code 1239.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q && requestCode != 1239) {

            if (requestCode == 1011 && resultCode == RESULT_OK) {

                Uri docUri = data.getData();

                // Only the tree URI of the statuses folder that getWhatsupFolder names is accepted.
                // Picking any other folder, even a parent or child, shows the toast and stores
                // nothing.
                if (docUri.toString().equals("content://com.android.externalstorage.documents/tree/primary%3A" + getWhatsupFolder())) {
                    try {
                        // Persisting the read and write grant lets the folder stay usable after
                        // restarts. If it throws, the URI is still saved and the flow continues.
                        getContentResolver().takePersistableUriPermission(docUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // These locals shadow the fields. The URI goes to "whatsapp_pref", while
                    // check_permission goes through the fields to the "permission" file opened in
                    // onCreate.
                    SharedPreferences preferences = getSharedPreferences("whatsapp_pref", MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("whatsapp", docUri.toString());
                    editor.apply();
                    this.editor.putBoolean("check_permission", true);
                    this.editor.apply();
                    startActivity(new Intent(this, WAStatusActivity.class));
                } else {
                    Toast.makeText(this, "You Give Wrong Folder Permission", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_tools);


        preferences = getSharedPreferences("permission", MODE_PRIVATE);
        editor = preferences.edit();
        findID();
        versionChecker = new VersionChecker();
        update = findViewById(R.id.update_show);

        // The version check starts one second after creation rather than inline in onCreate. It
        // reads the store page in the background and sets the views when done.
        new Handler().postDelayed(() -> versionChecker.execute(), 1000);
    }

    @SuppressLint("StaticFieldLeak")
    public class VersionChecker extends AsyncTask<String, String, String> {

        private String newVersion;

        // Reads the version text from the app's Play Store listing page.
        @Override
        public String doInBackground(String... params) {
            try {
                // This takes the text of the eighth match (index 7) of ".hAyfc .htlgb" on the
                // listing page. If there are fewer matches, get(7) throws
                // IndexOutOfBoundsException, which is caught like a failed fetch.
                newVersion = Jsoup.connect(System.getProperty("store.url", "https://play.google.com/store/apps/details?id=") + getPackageName() + "&hl=en")
                        .timeout(30000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com")
                        .get().select(".hAyfc .htlgb").get(7).ownText();
            } catch (IOException | IndexOutOfBoundsException ignored) {
                ignored.printStackTrace();
            }

            // This is null when either exception occurs before newVersion is assigned.
            return newVersion;
        }

        @Override
        public void onPostExecute(String result) {
            new VersionCheckTask(MoreToolsActivity.this).run();
        }
    }

}
