package com.veldara.photo.oncake.birthday.photoeditor.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.widget.RatingBar;

import com.veldara.photo.oncake.birthday.photoeditor.R;
import com.veldara.photo.oncake.birthday.photoeditor.activity.FeedbackActivity;

/**
 * Asks for a rating. Four or five stars open the store page and mark the app as rated
 * ("mypref3"/"orientation", which stops the save screen from asking again); fewer stars open the
 * feedback form instead.
 */
public class RateDialog extends Dialog {
    public final Activity activity;

    public RateDialog(Activity activity, boolean cancelable) {
        super(activity);
        this.activity = activity;
        setCancelable(cancelable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.rate_dialog);
        RatingBar ratingBar = findViewById(R.id.rate_bar);
        findViewById(R.id.rate_later).setOnClickListener(v -> dismiss());
        findViewById(R.id.rate_submit).setOnClickListener(v -> {
            if (ratingBar.getRating() >= 4) {
                activity.getSharedPreferences("mypref3", Context.MODE_PRIVATE).edit().putBoolean("orientation", true).apply();
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
            } else {
                activity.startActivity(new Intent(activity, FeedbackActivity.class));
            }
            dismiss();
        });
    }
}
