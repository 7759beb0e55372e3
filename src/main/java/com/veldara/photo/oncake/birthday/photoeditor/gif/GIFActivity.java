/*
 * Shows a paged, two-column staggered grid of GIF entries fetched over Retrofit. onCreate requests
 * page 1 through GetCatItem when the network check passes, and otherwise shows the no-connection
 * dialog. A non-empty first page builds the adapter around updatelistiem and attaches the scroll
 * listener. Scrolling near the end increments currentPage and calls LoadMoreDataList, which
 * appends that page to the same list the adapter holds and notifies only the inserted range. The
 * loading flag, previousTotal and currentPage are shared between the scroll listener and the
 * load-more callbacks, and those callbacks roll the page back when a request fails.
 */
package com.veldara.photo.oncake.birthday.photoeditor.gif;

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
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.veldara.photo.oncake.birthday.photoeditor.R;
import com.veldara.photo.oncake.birthday.photoeditor.activity.MyApp;
import com.veldara.photo.oncake.birthday.photoeditor.apiThings.APIClient;
import com.veldara.photo.oncake.birthday.photoeditor.apiThings.APIInterface;
import com.veldara.photo.oncake.birthday.photoeditor.apiThings.modals.Datum;
import com.veldara.photo.oncake.birthday.photoeditor.apiThings.modals.Example;
import com.veldara.photo.oncake.birthday.photoeditor.utils.ChackInternet;
import com.veldara.photo.oncake.birthday.photoeditor.utils.RecyclerViewPositionHelper;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class GIFActivity extends AppCompatActivity {
    public RecyclerView mrecyclerView;
    public RecyclerViewPositionHelper mRecyclerViewHelper;
    /**
     * Backing list handed to GIFAdapter by reference; load-more appends to it in place, so it has
     * to stay the same instance once the adapter is built around it.
     */
    public ArrayList<Datum> updatelistiem = new ArrayList<>();
    public int firstVisibleItem;
    public LinearLayout lyt_progress, no_data_lin;
    /**
     * Holds only the most recent page from the server; each response replaces it rather than
     * adding to it.
     */
    public ArrayList<Datum> data_list = new ArrayList<>();
    public APIInterface apiInterface;
    public GIFAdapter gifAdapter;
    public int pageidd = 2;
    public static final int DEFAULT_OFFSET = 0;
    public StaggeredGridLayoutManager staggeredGridLayoutManager;

    // if loading more items
    private boolean loading = true;
    /**
     * visibleThreshold is how many rows from the end trigger the next page, previousTotal is the
     * item count recorded when the last load was seen to land, and currentPage is the last page
     * requested, starting at 1 to match the first call in GetCatItem.
     */
    private int visibleThreshold = 5, previousTotal = 0, visibleItemCount, currentPage = 1, totalItemCount;
    private int rang;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gif);
        getWindow().setBackgroundDrawable(null);
        mrecyclerView = findViewById(R.id.Frame_Grid);
        lyt_progress = findViewById(R.id.lyt_progress);
        no_data_lin = findViewById(R.id.no_data_lin);
        findViewById(R.id.btnback).setOnClickListener(new GifBackClickListener(this));
        if (!ChackInternet.isNetworkConnected(getApplicationContext())) { // Internet Connection is not present
            checkConnectivity();
        } else {
            GetCatItem();
        }
    }

    private void GetCatItem() {
        apiInterface = APIClient.getClient().create(APIInterface.class);
        // Page 1 is requested here; every later page comes from loadMore through the scroll
        // listener.
        apiInterface.GetGIF(MyApp.Frame_AUTH_KEY, 1).enqueue(new GifActivityCallback(GIFActivity.this) {
            @Override
            public void onResponse(Call<Example> call, Response<Example> responce) {
                try {
                    // Only HTTP 200 is handled as data. Any other code shows the no-data view
                    // while the device is online, and checkConnectivity's dialog when it is not.
                    if (responce.raw().code() == 200) {
                        if (responce.body() != null && responce.body().getStatus()) {
                            data_list = responce.body().getData().getData();
                            if (data_list.size() == 0) {
                                new Handler().postDelayed(new GifProgressFadeRunnableAlt(this), 200);
                                no_data_lin.setVisibility(View.VISIBLE);
                            } else {
                                // A fresh list, the adapter, the layout manager and the scroll
                                // listener are set up only when the first page has items, so an
                                // empty first page leaves the grid with no adapter and no paging.
                                updatelistiem = new ArrayList<>();
                                updatelistiem.addAll(data_list);
                                try {
                                    gifAdapter = new GIFAdapter(GIFActivity.this, updatelistiem);
                                    staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                                    mrecyclerView.setLayoutManager(staggeredGridLayoutManager);
                                    mrecyclerView.setAdapter(gifAdapter);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                pageidd = 2;
                                // Paging starts only after the grid has rows to scroll.
                                initScrollListener();
                            }
                            if (data_list.size() > 0) {
                                new Handler().postDelayed(new GifProgressFadeRunnable(this), 200);
                                no_data_lin.setVisibility(View.GONE);
                            }
                        } else {
                            new Handler().postDelayed(new GifProgressFadeRunnableCopy(this), 200);
                            no_data_lin.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (ChackInternet.isNetworkConnected(getApplicationContext())) {
                            new Handler().postDelayed(new GifProgressFadeRunnableBackup(this), 200);
                            no_data_lin.setVisibility(View.VISIBLE);
                        }
                        checkConnectivity();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Example> call, Throwable t) {
                // A failed first request leaves the grid empty and shows the no-data view, without
                // the connectivity dialog.
                new Handler().postDelayed(new GifProgressFadeRunnableBackup(this), 200);
                no_data_lin.setVisibility(View.VISIBLE);
            }
        });
    }

    private void initScrollListener() {
        mrecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView mrecyclerView, int newState) {
                super.onScrollStateChanged(mrecyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //detect scroll of gridview
                mRecyclerViewHelper = RecyclerViewPositionHelper.createHelper(recyclerView);
                // Counts are re-read on every scroll event, so the end check below always works
                // from the current adapter size.
                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = mRecyclerViewHelper.getItemCount();
                firstVisibleItem = mRecyclerViewHelper.findFirstVisibleItemPosition();
                // loading starts true and clears once the item count grows past the last
                // recorded total or a request fails. If a page adds nothing, the count never
                // grows and no further pages are requested.
                if (loading) {
                    if (totalItemCount > previousTotal) {
                        loading = false;
                        previousTotal = totalItemCount;
                    }
                }

                // Example: with 20 items, 6 child views on screen and the first visible at
                // position 9, 20 - 6 = 14 is not above 9 + 5 = 14, so currentPage is incremented
                // and that page is requested.
                if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
                    // End has been reached
                    currentPage++;
                    loadMore(currentPage);
                    // Set after the request is sent, so further scroll events do not request the
                    // same page again until new items arrive or the request fails.
                    loading = true;
                }
            }
        });
    }

    private void loadMore(int num) {
        LoadMoreDataList(num);
    }

    //Showing data from server
    public void LoadMoreDataList(int num) {
        apiInterface = APIClient.getClient().create(APIInterface.class);
        apiInterface.GetGIF(MyApp.Frame_AUTH_KEY, num).enqueue(new GifDownloadProgressCallback(GIFActivity.this) {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onResponse(Call<Example> call, Response<Example> responce) {
                try {
                    if (responce.raw().code() == 200) {
                        if (responce.body() != null && responce.body().getStatus()) {
                            // Checked in addition to the raw 200 code above, which already falls
                            // in the range this accepts.
                            if (responce.isSuccessful()) {
                                data_list = responce.body().getData().getData();
                                // Example: with 20 items held and a page of 10, end is 30 and rang
                                // is 20; page items 0 to 9 are appended, and
                                // notifyItemRangeInserted(20, 10) tells the adapter about only the
                                // new rows, so the rows already shown and the scroll position are
                                // kept.
                                int end = updatelistiem.size() + data_list.size();
                                rang = updatelistiem.size();
                                for (int i = updatelistiem.size(), j = 0; i < end; i++, j++) {
                                    updatelistiem.add(data_list.get(j));
                                }
                                gifAdapter.notifyItemRangeInserted(rang, end - rang);
                                rang = 0;
                            }
                        }
                    } else {
                        // The page can be asked for again on the next scroll.
                        currentPage--;
                        loading = false;
                        checkConnectivity();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Example> call, Throwable t) {
                new Handler().postDelayed(new GifDownloadProgressFadeRunnable(this), 200);
                // The loaded rows stay, and the page can be asked for again on the next scroll.
                currentPage--;
                loading = false;
            }
        });
    }

    //Alert dialog for alert message and checking internet connection
    public void checkConnectivity() {
        // Does nothing when the network check passes, so callers can invoke it after any failed
        // response without checking first.
        if (!ChackInternet.isNetworkConnected(getApplicationContext())) {
            try {
                final Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.no_connection_dialog);
                // Not cancelable, so the dialog closes only through the try-again button or the
                // attached key listener.
                dialog.setCancelable(false);
                Button tryagain = dialog.findViewById(R.id.tryagain);
                // Try again dismisses the dialog, finishes this screen, starts a new instance from
                // the same intent, and then also issues a page-1 request from this instance.
                tryagain.setOnClickListener(v -> {
                    if (dialog.isShowing()) dialog.dismiss();
                    finish();
                    startActivity(getIntent());
                    GetCatItem();
                });
                dialog.show();
                dialog.setOnKeyListener(new GifDialogKeyDismissListener(dialog));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //press back button to close this screen
    @Override
    public void onBackPressed() {
        // Finishes the screen directly without calling the superclass handler.
        finish();
    }
}
