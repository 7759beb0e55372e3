/*
 * Loads card categories from a remote API and shows one tab and one pager page per category.
 * onCreate resets the shared category lists, then either shows a retry dialog when offline or
 * starts an asynchronous Retrofit call. The callback copies each category's name and id into the
 * static lists, adds a tab for it, and binds a BadyViewPagerAdapter over the same list to
 * viewPager. Every outcome posts one of the FadeOutTask runnables after 200 ms and sets the
 * visibility of no_data_lin.
 */
package com.veldara.photo.oncake.birthday.photoeditor.card;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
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

import app.card.listeners.CardTabBackClickListener;
import app.card.listeners.CardTabBackKeyListener;
import app.card.listeners.FadeOutTask6;
import app.card.listeners.FadeOutTask7;
import app.card.listeners.FadeOutTask8;
import app.card.listeners.FadeOutTask9;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CardTabActivity extends AppCompatActivity {


    public APIInterface apiInterface;

    /**
     * Holds the categories from the last successful reply; the callback replaces this reference
     * with the response list instead of copying into it.
     */
    public ArrayList<DataModel.CatModel> cat_list = new ArrayList<>();


    /**
     * Static, so these lists are shared by every instance and outlive this activity. Index i in
     * cat_name and in cat_id describe the same category, because both are appended in the same
     * loop.
     */
    public static ArrayList<String> cat_name;
    public static ArrayList<Integer> cat_id;

    public ViewPager viewPager;
    public TabLayout tablayout;

    public LinearLayout lyt_progress;
    public LinearLayout no_data_lin;





    @Override
    public void onBackPressed() {
        finish();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cardtab);

        getWindow().setBackgroundDrawable(null);


        viewPager = findViewById(R.id.view_pager);
        tablayout = findViewById(R.id.tablayout);

        lyt_progress = findViewById(R.id.lyt_progress);
        no_data_lin = findViewById(R.id.no_data_lin);


        findViewById(R.id.btnback).setOnClickListener(new CardTabBackClickListener(this));




        // These lists are recreated on every onCreate, so an activity restarted from the retry
        // dialog starts from empty lists instead of appending to the previous entries.
        cat_name = new ArrayList<String>();
        cat_id = new ArrayList<Integer>();
        cat_list = new ArrayList<DataModel.CatModel>();



        if (!ChackInternet.isNetworkConnected(getApplicationContext())) {
            checkConnectivity();
        } else {

            GetDataFromApi();


        }

    }



    private void GetDataFromApi() {

        apiInterface = APIClient.getClient().create(APIInterface.class);
        // The request runs asynchronously, so onCreate returns before any category is known.
        Call<DataModel> call = apiInterface.GetMainData(MyApp.Frame_AUTH_KEY,1);
        call.enqueue(new Callback<DataModel>() {
            @Override
            public void onResponse(Call<DataModel> call, Response<DataModel> response) {
                try {
                    // Only HTTP 200 counts as a reply. Any other code shows the no-data view
                    // while the network is up, and the retry dialog (checkConnectivity) when not.
                    if (response.raw().code()==200) {

                        if (response.body() != null && response.body().getStatus()) {

                            cat_list = response.body().getDatas();


                            // An empty list still runs the loop and adapter setup below, which
                            // then add no tabs and zero pages.
                            if (cat_list.size()==0){
                                Handler handler = new Handler();
                                handler.postDelayed(new FadeOutTask7(CardTabActivity.this), 200);
                                no_data_lin.setVisibility(View.VISIBLE);
                            }





                            // Example: categories A with id 5 and B with id 9 give cat_name [A,
                            // B], cat_id [5, 9] and two tabs, with A selected.
                            for (int i = 0; i < cat_list.size(); i++) {
                                cat_name.add(cat_list.get(i).getCategoryName());
                                cat_id.add(cat_list.get(i).getId());

                                // the first added tab becomes the selected one
                                tablayout.addTab(tablayout.newTab().setText(cat_list.get(i).getCategoryName()), tablayout.getTabCount() == 0);
                            }

                            // The adapter gets the same list the tabs came from, so tab i and page
                            // i share a category.
                            BadyViewPagerAdapter adapter = new BadyViewPagerAdapter(getSupportFragmentManager(), cat_list.size(), cat_list);
                            viewPager.setAdapter(adapter);
                            // Keeps up to three pages on each side of the current one alive
                            // instead of recreating them on swipe.
                            viewPager.setOffscreenPageLimit(3);
                            tablayout.setupWithViewPager(viewPager);





                            if (cat_list.size()>0){
                                Handler handler = new Handler();
                                handler.postDelayed(new FadeOutTask8(CardTabActivity.this), 200);
                                no_data_lin.setVisibility(View.GONE);
                            }

                        }else {
                            Handler handler = new Handler();
                            handler.postDelayed(new FadeOutTask9(CardTabActivity.this), 200);
                            no_data_lin.setVisibility(View.VISIBLE);
                        }


                    } else {

                        // checkConnectivity below is called either way, but it does nothing while
                        // the network is up.
                        if (ChackInternet.isNetworkConnected(getApplicationContext())) {
                            Handler handler = new Handler();
                            handler.postDelayed(new FadeOutTask6(CardTabActivity.this), 200);
                            no_data_lin.setVisibility(View.VISIBLE);
                        }
                        checkConnectivity();

                    }
                } catch (Exception e) {
                    // Any exception here, such as a null category list, is logged and shows the
                    // no-data view.
                    e.printStackTrace();
                    Handler handler = new Handler();
                    handler.postDelayed(new FadeOutTask6(CardTabActivity.this), 200);
                    no_data_lin.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onFailure(Call<DataModel> call, Throwable t) {

                // Called when no HTTP response arrived at all; it shows the no-data view without
                // the retry dialog.
                Handler handler = new Handler();
                handler.postDelayed(new FadeOutTask6(CardTabActivity.this), 200);
                no_data_lin.setVisibility(View.VISIBLE);

            }
        });


    }

    /**
     * Shows a no-connection dialog that can't be cancelled, but only if the network is down when
     * this is called. Try again closes the dialog, finishes this activity, starts a fresh one from
     * the same intent, and then still calls GetDataFromApi on this instance.
     */
    public void checkConnectivity() {

        if (!ChackInternet.isNetworkConnected(getApplicationContext())) {

            try {

                final Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.no_connection_dialog);
                dialog.setCancelable(false);
                Button tryagain = dialog.findViewById(R.id.tryagain);
                tryagain.setOnClickListener(view -> {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // finish comes before startActivity, so the new instance runs onCreate from
                    // the start, with fresh lists and its own connectivity check.
                    finish();
                    startActivity(getIntent());
                    GetDataFromApi();
                });
                dialog.show();
                dialog.setOnKeyListener(new CardTabBackKeyListener(dialog));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
