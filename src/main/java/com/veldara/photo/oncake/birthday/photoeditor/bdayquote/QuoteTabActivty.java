/*
 * Shows quote categories as tabs over a ViewPager. onCreate binds the views, and InitExtra resets
 * the lists, then either shows the offline retry dialog or starts GetQuotesDataFromApi. That task
 * shows a progress dialog and enqueues a request for category type 4. The reply, delivered on the
 * main thread, fills cat_list, the static cat_name and cat_id lists and the tabs, then installs a
 * QuoteViewPagerAdapter over the categories. Every path that ends a load dismisses the progress
 * dialog, and failures show no_data_lin.
 */
package com.veldara.photo.oncake.birthday.photoeditor.bdayquote;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.veldara.photo.oncake.birthday.photoeditor.R;
import com.veldara.photo.oncake.birthday.photoeditor.activity.MyApp;
import com.veldara.photo.oncake.birthday.photoeditor.apiThings.APIClient;
import com.veldara.photo.oncake.birthday.photoeditor.apiThings.APIInterface;
import com.veldara.photo.oncake.birthday.photoeditor.apiThings.modals.DataModel;
import com.veldara.photo.oncake.birthday.photoeditor.utils.ChackInternet;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuoteTabActivty extends AppCompatActivity {

    public ViewPager viewPager;
    public TabLayout tablayout;
    public LinearLayout no_data_lin;
    /**
     * Created in onPreExecute on each task run and dismissed by every reply path and by onDestroy.
     * Each retry replaces the reference.
     */
    public ProgressDialog progressdialog;

    public APIInterface apiInterface;
    public ArrayList<DataModel.CatModel> cat_list = new ArrayList<>();
    /**
     * These lists are public and static, so they outlive the activity instance and can be read by
     * other classes. InitExtra replaces them with empty lists each time the activity is created.
     * Each successful reply then appends one entry per category in reply order, which keeps the
     * two lists index-aligned.
     */
    public static ArrayList<String> cat_name;
    public static ArrayList<Integer> cat_id;
    public ImageView btnback;

    private void FindByIds() {
        viewPager = findViewById(R.id.view_pager);
        tablayout = findViewById(R.id.tablayout);
        btnback = findViewById(R.id.btnback);
        no_data_lin = findViewById(R.id.no_data_lin);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quote_tab_activity);

        getWindow().setBackgroundDrawable(null);


        FindByIds();
        InitExtra();
    }

    private void InitExtra() {


        btnback.setOnClickListener(view -> onBackPressed());

        // Fresh lists on each creation, so a recreated activity does not keep names and ids from a
        // previous instance.
        cat_list = new ArrayList<DataModel.CatModel>();
        cat_name = new ArrayList<String>();
        cat_id = new ArrayList<Integer>();
        if (!ChackInternet.isNetworkConnected(this)) {
            checkConnectivity();
        } else {
            new GetQuotesDataFromApi().execute();
        }
    }

    public void checkConnectivity() {

        // Connectivity is checked with the application context, but the Dialog is built with the
        // activity, because a dialog window needs an activity token.
        if (!ChackInternet.isNetworkConnected(getApplicationContext())) {
            try {
                final Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                dialog.setContentView(R.layout.no_connection_dialog);
                dialog.setCancelable(false);
                Button tryagain = dialog.findViewById(R.id.tryagain);
                // Retry starts a new task, which shows a new progress dialog and sends the request
                // even if the device is still offline.
                tryagain.setOnClickListener(view -> {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    new GetQuotesDataFromApi().execute();
                });
                dialog.show();
                // Back dismisses the dialog without retrying or finishing the activity. Returning
                // true swallows every other key.
                dialog.setOnKeyListener((dialogInterface, keyCode, event) -> {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dialog.dismiss();
                    }
                    return true;
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Finishes directly instead of calling super, so any other back handling is skipped.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here avoids leaking the dialog window when the activity is destroyed while a
        // load is still running.
        if (progressdialog != null && progressdialog.isShowing()) {
            progressdialog.dismiss();
        }
    }

    /**
     * A non-static inner class bound to this activity, hence the StaticFieldLeak suppression; it
     * reads and writes the activity's fields directly.
     */
    @SuppressLint("StaticFieldLeak")
    public class GetQuotesDataFromApi extends AsyncTask<Void, Void, Void> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressdialog = new ProgressDialog(QuoteTabActivty.this);
            progressdialog.setMessage("Loading....");
            progressdialog.show();
        }

        @Override
        public Void doInBackground(Void... voids) {
            // The background thread only enqueues the call, which returns at once. The HTTP
            // request and its callback run later, after onPostExecute, so onPostExecute cannot
            // rely on any loaded data.
            apiInterface = APIClient.getClient().create(APIInterface.class);
            // The literal 4 is the category_type value sent in the form body.
            apiInterface.GetMainData(MyApp.Frame_AUTH_KEY, 4).enqueue(new Callback<DataModel>() {
                @Override
                public void onResponse(Call<DataModel> call, Response<DataModel> response) {
                    try {
                        if (response.raw().code() == 200) {
                            if (response.body() != null && response.body().getStatus()) {
                                cat_list = response.body().getDatas();
                                // An empty list dismisses the progress dialog and shows
                                // no_data_lin, then still installs an adapter with zero pages.
                                if (cat_list.size() == 0) {
                                    if (progressdialog != null && progressdialog.isShowing()) {
                                        progressdialog.dismiss();
                                    }
                                    no_data_lin.setVisibility(View.VISIBLE);
                                }
                                for (int i = 0; i < cat_list.size(); i++) {
                                    cat_name.add(cat_list.get(i).getCategoryName());
                                    cat_id.add(cat_list.get(i).getId());
                                    TabLayout.Tab tab = tablayout.newTab();
                                    tab.setText(cat_list.get(i).getCategoryName());
                                    // Only the first tab added is selected, because the tab count
                                    // is zero only for that one.
                                    tablayout.addTab(tab, tablayout.getTabCount() == 0);
                                }
                                QuoteViewPagerAdapter adapter = new QuoteViewPagerAdapter(getSupportFragmentManager(), cat_list.size(), cat_list);
                                viewPager.setAdapter(adapter);
                                // Keeps up to three pages on each side of the current one alive,
                                // so their fragments are not recreated and do not reload when the
                                // user swipes back.
                                viewPager.setOffscreenPageLimit(3);
                                tablayout.setupWithViewPager(viewPager);
                                if (progressdialog != null && progressdialog.isShowing()) {
                                    progressdialog.dismiss();
                                }
                            } else {
                                if (progressdialog != null && progressdialog.isShowing()) {
                                    progressdialog.dismiss();
                                }
                                no_data_lin.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Any other code ends this load: online, no_data is shown as on a
                            // failure; offline, checkConnectivity shows the retry dialog.
                            if (progressdialog != null && progressdialog.isShowing()) {
                                progressdialog.dismiss();
                            }
                            if (ChackInternet.isNetworkConnected(getApplicationContext())) {
                                no_data_lin.setVisibility(View.VISIBLE);
                            }
                            checkConnectivity();
                        }
                    } catch (Exception e) {
                        // An exception while handling the reply, such as a null category list,
                        // ends the load as a failure does.
                        e.printStackTrace();
                        if (progressdialog != null && progressdialog.isShowing()) {
                            progressdialog.dismiss();
                        }
                        no_data_lin.setVisibility(View.VISIBLE);
                    }
                }

                // A transport failure shows no_data_lin without the retry dialog.
                @Override
                public void onFailure(Call<DataModel> call, Throwable t) {
                    if (progressdialog != null && progressdialog.isShowing()) {
                        progressdialog.dismiss();
                    }
                    no_data_lin.setVisibility(View.VISIBLE);
                }
            });

            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }
}
