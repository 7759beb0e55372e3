/*
 * Loads the greeting cards of one category from a paged web API into a two-column staggered grid,
 * and fetches later pages as the user scrolls near the end. onCreateView finds the views, then
 * InitExtara reads the category id and either loads page 1 or, when offline, shows a retry dialog.
 * GetCatItem builds a new adapter over updatelistiem and installs the scroll listener.
 * LoadMoreDataList appends each later page to that same list and reports the inserted range. The
 * loading flag, previousTotal and currentPage are shared by the scroll listener and the page
 * callbacks, and they hold back new page requests while one is pending.
 */
package com.veldara.photo.oncake.birthday.photoeditor.card;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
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

import app.card.listeners.BackKeyDismissListener;
import app.card.listeners.FadeOutProgressRunnable1;
import app.card.listeners.FadeOutProgressRunnable2;
import app.card.listeners.FadeOutProgressRunnable3;
import app.card.listeners.FadeOutProgressRunnable4;
import app.card.listeners.FadeOutProgressRunnable5;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CardFragment extends Fragment {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Backing list of the grid adapter. It collects every loaded page, while data_list holds only
     * the page from the latest response.
     */
    public final ArrayList<Datum> updatelistiem = new ArrayList<>();
    /**
     * Category id read from the arguments. It is used again for later pages and for the offline
     * retry.
     */
    public int catId;
    public View view;
    public APIInterface apiInterface;
    public CardFrameAdapter mbirthdayadpt;
    public RecyclerViewPositionHelper mRecyclerViewHelper;
    /**
     * Set in onAttach, which the framework runs before onCreateView, so the connectivity checks
     * and the dialog have a context.
     */
    public Context context;
    public ArrayList<Datum> data_list = new ArrayList<>();
    public RecyclerView mrecyclerView;
    public LinearLayout lyt_progress;
    public RelativeLayout no_data_rel;
    public int firstVisibleItem;
    private int visibleItemCount, totalItemCount;
    /**
     * Item count recorded when the last page arrived. Requests open again only once the adapter
     * count rises above it.
     */
    private int previousTotal = 0;
    /**
     * Starts true, so the first scroll event only records the initial count and does not request a
     * page.
     */
    private boolean loading = true;
    /**
     * How many rows from the end the next page is requested.
     */
    private final int visibleThreshold = 5;
    /**
     * Page 1 comes from GetCatItem. The scroll listener increments this before each request, and
     * the failure paths decrement it.
     */
    private int currentPage = 1;
    /**
     * Start index of the range inserted by LoadMoreDataList.
     */
    private int rang;

    public CardFragment() {
    }

    /**
     * Must run after view has been inflated, since all three lookups go through it.
     */
    private void FindByIds() {
        mrecyclerView = view.findViewById(R.id.Frame_Grid);
        lyt_progress = view.findViewById(R.id.lyt_progress);
        no_data_rel = view.findViewById(R.id.no_data_rel);
    }


    /**
     * Requests page 1 and, on success, replaces the grid contents: both lists are reset, a new
     * adapter is built around updatelistiem, and the progress fades out after 200 ms. An empty
     * page, a false status and a network failure each show the no-data panel.
     */
    private void GetCatItem(int scantronsId) {
        apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<Example> exampleCall = apiInterface.GetCard(scantronsId, 1,MyApp.Frame_AUTH_KEY);
        exampleCall.enqueue(new Callback<Example>() {
            @Override
            public void onResponse(@NonNull Call<Example> call, @NonNull Response<Example> response) {
                try {
                    // Only a code of 200 goes on; any other code shows the no-data panel while
                    // online, and falls back to the connectivity check.
                    if (response.code() == 200) {
                        if (response.body() != null && response.body().getStatus()) {
                            if (data_list != null) {
                                // Emptying updatelistiem before the refill means a retry does not
                                // add duplicate rows.
                                data_list.clear();
                                updatelistiem.clear();
                            }

                            // data_list now refers to the response's list. Its elements are copied
                            // into updatelistiem, so later pages can reassign data_list without
                            // touching the grid.
                            data_list = response.body().getData().getData();


                            if (data_list.size() == 0) {
                                new Handler().postDelayed(new FadeOutProgressRunnable4(CardFragment.this), 200);
                                no_data_rel.setVisibility(View.VISIBLE);
                            }
                            updatelistiem.addAll(data_list);
                            // The adapter needs the host activity. If the fragment is detached,
                            // the grid keeps its earlier adapter, but the scroll listener is still
                            // added.
                            if (getActivity() != null) {
                                mbirthdayadpt = new CardFrameAdapter(getActivity(), updatelistiem);
                                mrecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                                mrecyclerView.setAdapter(mbirthdayadpt);
                            }
                            // Paging starts only after page 1 has arrived, so currentPage is 1
                            // when the first scroll event comes in.
                            initScrollListener();

                            if (data_list.size() > 0) {
                                new Handler().postDelayed(new FadeOutProgressRunnable2(CardFragment.this), 200);
                                no_data_rel.setVisibility(View.GONE);
                            }
                        } else {
                            // A missing body counts the same as a false status: no data.
                            new Handler().postDelayed(new FadeOutProgressRunnable3(CardFragment.this), 200);
                            no_data_rel.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (ChackInternet.isNetworkConnected(context)) {
                            new Handler().postDelayed(new FadeOutProgressRunnable1(CardFragment.this), 200);
                            no_data_rel.setVisibility(View.VISIBLE);
                        }
                        checkConnectivity();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<Example> call, @NonNull Throwable t) {
                // A network failure shows the no-data panel without the retry dialog.
                new Handler().postDelayed(new FadeOutProgressRunnable1(CardFragment.this), 200);
                no_data_rel.setVisibility(View.VISIBLE);
            }
        });
    }

    private void InitExtara() {
        // The key must match getInstance. A missing key gives category 0. Read before the
        // connectivity check, because the offline dialog's retry loads it too.
        catId = getArguments() != null ? getArguments().getInt("positionIs", DEFAULT_INDEX) : DEFAULT_INDEX;
        if (!ChackInternet.isNetworkConnected(context)) {
            checkConnectivity();
        } else {
            // Page 1 is requested only when arguments exist, and getInstance always sets them.
            Bundle bundle = getArguments();
            if (bundle != null) {
                GetCatItem(catId);
            }
        }
    }

    /**
     * Stores the category id under "positionIs", the key InitExtara reads.
     */
    public static Fragment getInstance(int position) {
        Fragment cardFragment = new CardFragment();
        Bundle args = new Bundle();
        args.putInt("positionIs", position);
        cardFragment.setArguments(args);
        return cardFragment;
    }

    private void initScrollListener() {
        mrecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The helper is rebuilt from the view on each event and supplies the item count
                // and the first visible position used below.
                mRecyclerViewHelper = RecyclerViewPositionHelper.createHelper(recyclerView);

                // getChildCount counts the row views attached on screen, not the items in the
                // adapter.
                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = mRecyclerViewHelper.getItemCount();
                firstVisibleItem = mRecyclerViewHelper.findFirstVisibleItemPosition();

                // Once the count has grown past the last recorded total, the pending page is taken
                // as arrived and requests are allowed again.
                if (loading && (totalItemCount > previousTotal)) {
                    loading = false;
                    previousTotal = totalItemCount;
                }
                // Example: with 40 items, 8 rows on screen and the first visible at position 27,
                // 40 - 8 = 32 <= 27 + 5 = 32, so the next page is requested.
                if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
                    // End has been reached
                    currentPage++;
                    loadMore(currentPage);
                    // Blocks further requests until the item count grows past previousTotal or the
                    // request fails. If a page adds no items, no later page is requested.
                    loading = true;
                }
            }
        });
    }


    private void loadMore(int currentPage) {
        LoadMoreDataList(currentPage);

    }

    /**
     * Fetches one later page for catId and adds its items after the current rows, reporting only
     * the new range so existing cells are not rebound. Example: 20 rows present and 10 arriving
     * give rang 20 and curSize 30, so positions 20 to 29 are inserted.
     */
    public void LoadMoreDataList(int currentPage) {
        apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<Example> exampleCall = apiInterface.GetCard(catId, currentPage,MyApp.Frame_AUTH_KEY);
        exampleCall.enqueue(new Callback<Example>() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onResponse(@NonNull Call<Example> call, @NonNull Response<Example> response) {
                try {
                    if (response.code() == 200) {
                        // A false status appends nothing, and unlike the other failure paths it
                        // leaves currentPage and loading unchanged.
                        if (response.body().getStatus()) {
                            data_list = response.body().getData().getData();
                            int curSize = updatelistiem.size() + data_list.size();
                            rang = updatelistiem.size();
                            // k runs through data_list from 0 while position runs from the old
                            // size to curSize, so each item of the page is appended in order.
                            for (int position = updatelistiem.size(), k = 0; position < curSize; position++, k++) {
                                updatelistiem.add(data_list.get(k));
                            }
                            mbirthdayadpt.notifyItemRangeInserted(rang, curSize - rang);
                            rang = 0;
                        }
                    } else {
                        // requireActivity throws when the fragment is detached. The catch below
                        // then skips the rollback.
                        requireActivity();
                        // The page can be asked for again on the next scroll.
                        CardFragment.this.currentPage--;
                        loading = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<Example> call, @NonNull Throwable t) {
                // A failed page leaves the earlier rows in the grid, and can be asked for again on
                // the next scroll.
                new Handler().postDelayed(new FadeOutProgressRunnable5(CardFragment.this), 200);
                CardFragment.this.currentPage--;
                loading = false;
            }
        });
    }

    /**
     * Does nothing when online. When offline, it shows a dialog whose button dismisses it and
     * reloads page 1 for catId. That reload goes straight to GetCatItem without checking the
     * network again, so if the network is still down, the no-data panel shows.
     */
    public void checkConnectivity() {
        if (!ChackInternet.isNetworkConnected(context)) {
            try {
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                dialog.setContentView(R.layout.no_connection_dialog);
                // Touching outside the dialog or pressing back does not close it, so the way out
                // is the retry button or the key listener set after show.
                dialog.setCancelable(false);
                Button ok = dialog.findViewById(R.id.tryagain);
                ok.setOnClickListener(view -> {
                    if (dialog.isShowing())
                        dialog.dismiss();
                    GetCatItem(catId);

                });
                dialog.show();
                dialog.setOnKeyListener(new BackKeyDismissListener(dialog));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Order matters: the views must be found before InitExtara, because its callbacks and the
     * offline dialog use the grid and the no-data panel.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_frame, container, false);
        FindByIds();
        InitExtara();
        return view;
    }
}
