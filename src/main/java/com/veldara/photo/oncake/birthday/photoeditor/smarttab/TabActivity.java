/*
 * Shows frame categories from a server as pager tabs. onCreate binds the views and then calls
 * LoadData; with a connection it starts GetDataFromApi, and without one checkConnectivity shows a
 * no-connection dialog. The background task enqueues a Retrofit call. A successful reply with
 * status true and a non-empty list fills three parallel lists, sets a ViewCretionPagerAdapter with
 * one page per category, links the TabLayout and gives each tab a custom view. Other outcomes show
 * no_data_lin, and most of them also post one of the TabHideProgressTask runnables after 200 ms.
 */
package com.veldara.photo.oncake.birthday.photoeditor.smarttab;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.veldara.photo.oncake.birthday.photoeditor.R;
import com.veldara.photo.oncake.birthday.photoeditor.activity.MyApp;
import com.veldara.photo.oncake.birthday.photoeditor.apiThings.APIClient;
import com.veldara.photo.oncake.birthday.photoeditor.apiThings.APIInterface;
import com.veldara.photo.oncake.birthday.photoeditor.apiThings.modals.DataModel;
import com.veldara.photo.oncake.birthday.photoeditor.utils.ChackInternet;

import app.photo.smarttab.listener.RetryFetchClickListener;
import app.photo.smarttab.listener.TabBackPressClickListener;
import app.photo.smarttab.listener.TabDialogBackKeyListener;
import app.photo.smarttab.listener.TabHideProgressTaskA;
import app.photo.smarttab.listener.TabHideProgressTaskB;
import app.photo.smarttab.listener.TabHideProgressTaskC;
import app.photo.smarttab.listener.TabHideProgressTaskD;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TabActivity extends AppCompatActivity {

    /**
     * cat_name, cat_id and cat_icon are parallel: index i in each holds the name, id and icon of
     * cat_list entry i.
     */
    public final ArrayList<String> cat_name = new ArrayList<>();
    public final ArrayList<Integer> cat_id = new ArrayList<>();
    public final ArrayList<String> cat_icon = new ArrayList<>();
    public static final int DEFAULT_INDEX = 0;

    public ViewPager viewPager;
    public TabLayout tablayout;

    public LinearLayout lyt_progress, no_data_lin;
    /**
     * Replaced by the reply's list, which the pager adapter then shares.
     */
    public ArrayList<DataModel.CatModel> cat_list = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab);
        getWindow().setBackgroundDrawable(null);
        this.FindByIds();
        this.LoadData();
    }

    /**
     * Builds a tab view from cat_item; pos receives the category name shown as text, and icon is
     * the image value Glide loads into img_icon.
     */
    private View prepareTabView(String pos, String icon) {
        View view = View.inflate(this, R.layout.cat_item, null);
        ((TextView) view.findViewById(R.id.cat_txt)).setText(pos);
        ImageView imageView = view.findViewById(R.id.img_icon);
        Glide.with(this).asDrawable().load(icon).into(imageView);
        return view;
    }

    private void FindByIds() {
        this.viewPager = findViewById(R.id.view_pager);
        this.tablayout = findViewById(R.id.tablayout);
        this.lyt_progress = findViewById(R.id.lyt_progress);
        this.no_data_lin = findViewById(R.id.no_data_lin);
        // TabBackPressClickListener receives this activity for the back button.
        findViewById(R.id.btnback).setOnClickListener(new TabBackPressClickListener(this));
    }

    private void LoadData() {
        // Offline, the request is never tried; the dialog shows instead.
        if (ChackInternet.isNetworkConnected(getApplicationContext())) {
            new GetDataFromApi().execute();
        } else {
            checkConnectivity();
        }
    }

    /**
     * doInBackground only enqueues the call and returns, so the reply arrives later through the
     * Callback, and onPostExecute adds nothing.
     */
    @SuppressLint("StaticFieldLeak")
    public class GetDataFromApi extends AsyncTask<Void, Void, Void> {

        public GetDataFromApi() {
        }

        @Override
        public Void doInBackground(Void... voids) {
            // Sends MyApp.Frame_AUTH_KEY with the fixed argument 2 to GetMainData.
            APIClient.getClient().create(APIInterface.class).GetMainData(MyApp.Frame_AUTH_KEY, 2).enqueue(new Callback<DataModel>() {
                @Override
                public void onResponse(Call<DataModel> call, Response<DataModel> response) {
                    try {
                        // Three checks in order: code 200, then a non-null body with status true,
                        // then a non-empty list; each failed check falls through to its own
                        // no-data branch below.
                        if (response.code() == 200) {
                            if (response.body() != null && response.body().getStatus()) {
                                cat_list = response.body().getDatas();
                                if (cat_list.size() != 0) {
                                    // Clearing before refilling keeps the three lists the same
                                    // length as cat_list after repeated replies.
                                    cat_name.clear();
                                    cat_icon.clear();
                                    cat_id.clear();
                                    for (int i = 0; i < cat_list.size(); i++) {
                                        cat_name.add(cat_list.get(i).getCategoryName());
                                        cat_id.add(cat_list.get(i).getId());
                                        cat_icon.add(cat_list.get(i).getCategoryIcon());
                                    }
                                    try {
                                        viewPager.setAdapter(new ViewCretionPagerAdapter(getSupportFragmentManager(), cat_list.size(), cat_list));
                                        // setupWithViewPager makes one tab per page, so
                                        // getTabAt(i) matches cat_list entry i, and the custom
                                        // view replaces the default title.
                                        tablayout.setupWithViewPager(viewPager);
                                        for (int i = 0; i < cat_list.size(); i++) {
                                            if (tablayout != null) {
                                                TabLayout.Tab tab = tablayout.getTabAt(i);
                                                if (tab != null) {
                                                    tab.setCustomView(prepareTabView(cat_list.get(i).getCategoryName(), cat_list.get(i).getCategoryIcon()));
                                                }
                                            }
                                        }
                                        // The ViewPager keeps up to three pages on each side of
                                        // the current one alive.
                                        viewPager.setOffscreenPageLimit(3);
                                        if (cat_list.size() > 0) {
                                            new Handler().postDelayed(new TabHideProgressTaskC(TabActivity.this), 200);
                                            no_data_lin.setVisibility(View.GONE);
                                        }
                                        // Returning here skips the no-data branches that follow.
                                        return;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        return;
                                    }
                                }
                                // Empty list: task D is posted and the no-data view shows.
                                new Handler().postDelayed(new TabHideProgressTaskD(TabActivity.this), 200);
                                no_data_lin.setVisibility(View.VISIBLE);
                                return;
                            }
                            // Null body or status false: task A is posted and the no-data view
                            // shows.
                            new Handler().postDelayed(new TabHideProgressTaskA(TabActivity.this), 200);
                            no_data_lin.setVisibility(View.VISIBLE);
                            return;
                        }
                        // Any other response code: online, the no-data view is shown as on a
                        // failure; offline, the connectivity check shows its dialog.
                        if (ChackInternet.isNetworkConnected(getApplicationContext())) {
                            new Handler().postDelayed(new TabHideProgressTaskB(TabActivity.this), 200);
                            no_data_lin.setVisibility(View.VISIBLE);
                        }
                        checkConnectivity();
                    } catch (Exception e) {
                        // An exception while handling the reply, such as a null category list,
                        // also shows the no-data view.
                        e.printStackTrace();
                        new Handler().postDelayed(new TabHideProgressTaskB(TabActivity.this), 200);
                        no_data_lin.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(Call<DataModel> call, Throwable t) {
                    // The call failed without any reply, for example on a network error; task B is
                    // posted and the no-data view shows.
                    new Handler().postDelayed(new TabHideProgressTaskB(TabActivity.this), 200);
                    no_data_lin.setVisibility(View.VISIBLE);
                }
            });
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Does nothing while connected; offline it shows a dialog whose try-again button gets
     * RetryFetchClickListener with this activity and the dialog.
     */
    public void checkConnectivity() {
        if (!ChackInternet.isNetworkConnected(getApplicationContext())) {
            try {
                Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // Transparent, so only the dialog layout's own background shows.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.no_connection_dialog);
                // Not cancelable, so the back key and outside touches do not dismiss it by
                // default; TabDialogBackKeyListener then handles keys.
                dialog.setCancelable(false);
                ((Button) dialog.findViewById(R.id.tryagain)).setOnClickListener(new RetryFetchClickListener(this, dialog));
                dialog.show();
                dialog.setOnKeyListener(new TabDialogBackKeyListener(dialog));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes at once instead of going through the default back handling.
        finish();
    }
}
