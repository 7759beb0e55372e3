/*
 * Collects a title and a description from the user and posts them, together with app and device
 * details, to a feedback endpoint through Retrofit. onCreate binds the views, wires the send and
 * back buttons, and keeps the soft keyboard hidden. The send listener checks both fields, gathers
 * the version name, app label, API level, device model and package name, and passes them to
 * PostFeedback. PostFeedback shows a progress dialog the user cannot cancel and queues the call.
 * Its callbacks close the dialog and, on success, show the server's message and empty both fields.
 */
package com.veldara.photo.oncake.birthday.photoeditor.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.veldara.photo.oncake.birthday.photoeditor.R;
import com.veldara.photo.oncake.birthday.photoeditor.apiThings.APIClient;
import com.veldara.photo.oncake.birthday.photoeditor.apiThings.APIInterface;
import com.veldara.photo.oncake.birthday.photoeditor.apiThings.modals.Feedback;

import app.clicklisteners.FeedbackBackClickListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedbackActivity extends AppCompatActivity {

    /**
     * Set by initUI; clickListener and the Retrofit callbacks read them, so initUI must run first.
     */
    public EditText TextTitle, TextDescription;
    public TextView SendEmail;
    public ProgressDialog dialog_ll;
    public ImageView imageViewBack;
    /**
     * Shared by the send path and both callbacks; it starts false so the first tap goes through.
     */
    public boolean isFatching = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // With no window background, only the layout's own background is drawn.
        getWindow().setBackgroundDrawable(null);
        // Order matters: clickListener dereferences SendEmail, which is null until initUI has
        // found it.
        initUI();
        clickListener();
        removeFocus();
        closeKeyboard();
    }

    private void PostFeedback(final String versionName, String AppName, String APILevel, String timemodel,
                              String packageNamee, String title, String description) {
        // isFatching blocks a second tap from starting another request while one is running. It is
        // set before the call and cleared when the answer or the failure arrives.
        if (!isFatching) {
            // A fresh dialog is made for each request and kept in dialog_ll, so both callbacks
            // dismiss this same one.
            dialog_ll = new ProgressDialog(this);
            dialog_ll.setMessage("Send Feedback...");
            dialog_ll.setCancelable(false);
            dialog_ll.show();
            isFatching = true;
            APIInterface apiInterface = APIClient.getClient1().create(APIInterface.class);
            // The interface gets the values in a different order than PostFeedback's parameters;
            // timemodel carries Build.MODEL from the click listener.
            Call<Feedback> call = apiInterface.sendfeedback(AppName, packageNamee, title, description, timemodel, APILevel, versionName);
            // enqueue runs the request off the main thread, and Retrofit's default Android
            // executor runs the callbacks on the main thread, so they can touch views.
            call.enqueue(new Callback<Feedback>() {
                @Override
                public void onResponse(Call<Feedback> call, Response<Feedback> response) {
                    // The dialog is dismissed on any answer. The fields are cleared only when
                    // response.code() is 200 and response.body().getStatus() is true.
                    isFatching = false;
                    dialog_ll.dismiss();
                    if (response.code() == 200) {
                        if (response.body().getStatus()) {
                            Toast.makeText(FeedbackActivity.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            TextDescription.setText("");
                            TextTitle.setText("");
                        }
                    }
                }

                @Override
                public void onFailure(Call<Feedback> call, Throwable t) {
                    isFatching = false;
                    dialog_ll.dismiss();
                    // Reached for network or conversion errors rather than for HTTP error codes,
                    // which arrive in onResponse.
                    Toast.makeText(FeedbackActivity.this, "Please send feedback in play store", Toast.LENGTH_SHORT).show();
                }
            });

        }
    }

    private void clickListener() {
        SendEmail.setOnClickListener(v -> {
            // equalsIgnoreCase("") matches only empty text, so a title of spaces passes. The title
            // is checked first, so when both fields are empty only the title toast shows.
            if (TextTitle.getText().toString().equalsIgnoreCase("")) {
                Toast.makeText(FeedbackActivity.this, ToastMessage.TITLE_TEXT_SET_PRE_CONDITION, Toast.LENGTH_SHORT).show();
            } else if (TextDescription.getText().toString().equalsIgnoreCase("")) {
                Toast.makeText(FeedbackActivity.this, ToastMessage.DESCRIPTION_TEXT_SET_PRE_CONDITION, Toast.LENGTH_SHORT).show();
            } else
            {

                String versionName1;
                PackageInfo packageInfo = null;
                try {
                    // Flag 0 asks for basic package info only, which is enough to read
                    // versionName.
                    packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                versionName1 = packageInfo.versionName;

                String AppName = getResources().getString(R.string.app_name);
                // Sent as text through String.valueOf, so for example API level 33 becomes "33".
                int APILevel = Build.VERSION.SDK_INT;
                String model = Build.MODEL;
                String packageNameee=getPackageName();
                PostFeedback(versionName1, AppName, String.valueOf(APILevel),model,packageNameee,
                        TextTitle.getText().toString(),TextDescription.getText().toString());
            }
        });
    }

    /**
     * Holds the two validation messages shown by the send listener.
     */
    public static class ToastMessage {
        public static final String TITLE_TEXT_SET_PRE_CONDITION = "Please enter a title.";
        public static final String DESCRIPTION_TEXT_SET_PRE_CONDITION = "Please enter a description.";
    }

    private void closeKeyboard() {
        try {

            // Right after onCreate there may be no focused view, and then nothing is hidden. Any
            // exception is only logged.
            View view = this.getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initUI() {
        TextTitle = findViewById(R.id.TextTitle);
        TextDescription = findViewById(R.id.TextDescription);
        SendEmail = findViewById(R.id.SendEmail);
        imageViewBack = findViewById(R.id.imageViewBack);
        imageViewBack.setOnClickListener(new FeedbackBackClickListener(this));
    }

    private void removeFocus() {
        // This keeps the keyboard from opening when the window gains focus; tapping a field still
        // opens it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

}
