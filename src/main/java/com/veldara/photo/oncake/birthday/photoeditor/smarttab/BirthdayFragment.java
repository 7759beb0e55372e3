/*
 * Shows one category's frames as a two-column staggered grid, fetched page by page through a
 * Retrofit API. onAttach keeps the context, and onCreateView binds the views and reads the
 * category id; it then either requests page 1 or opens an offline dialog whose retry requests it.
 * The first-page response replaces the list, builds the adapter over updatelistiem and attaches a
 * scroll listener. Scrolling near the end asks for the next page, which is appended to that same
 * list, while loading, previousTotal and currentPage keep one request in flight. Tasks from the
 * listener package are posted 200 ms after each outcome.
 */
package com.veldara.photo.oncake.birthday.photoeditor.smarttab;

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

import java.util.ArrayList;

import app.photo.smarttab.listener.BirthdayDialogBackKeyListener;
import app.photo.smarttab.listener.BirthdayFirstHideProgressTaskA;
import app.photo.smarttab.listener.BirthdayFirstHideProgressTaskB;
import app.photo.smarttab.listener.BirthdayFirstHideProgressTaskC;
import app.photo.smarttab.listener.BirthdayFirstHideProgressTaskD;
import app.photo.smarttab.listener.BirthdayThirdHideProgressTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BirthdayFragment extends Fragment {
    public RecyclerView mrecyclerView;
    public Context context;

    /**
     * Holds only the page most recently returned by the API, because each response reassigns it;
     * the rows on screen are in updatelistiem.
     */
    public ArrayList<Datum> data_list = new ArrayList<>();
    private int totalItemCount;
    private int visibleItemCount;
    public int firstVisibleItem;
    public View view;
    public LinearLayout lyt_progress;
    /**
     * How close to the end, in items, the first visible position must come before the next page is
     * requested.
     */
    private final int visibleThreshold = 5;
    public RelativeLayout no_data_rel;

    /**
     * The last page requested; the first load fetches page 1, so paging goes on from 2.
     */
    private int currentPage = 1;
    public RecyclerViewPositionHelper mRecyclerViewHelper;

    public FrameAdapter mbirthdayadpt;
    public StaggeredGridLayoutManager staggeredGridLayoutManager;

    /**
     * The adapter's backing list: each loaded page is appended to it, and it is cleared only when
     * page 1 loads.
     */
    public final ArrayList<Datum> updatelistiem = new ArrayList<Datum>();
    /**
     * With loading, guards paging: a new page is requested only after the item count grows past
     * the count seen at the last request, or after that request failed.
     */
    private int previousTotal = 0;
    private boolean loading = true;

    public int catId;
    /**
     * Start index of the range last appended, set back to 0 once the adapter has been told.
     */
    public int rang;
    public static final int defaultPosition = 0;
    public APIInterface apiInterface;

    private void FindByIds() {
        lyt_progress =  view.findViewById(R.id.lyt_progress);
        mrecyclerView = view.findViewById(R.id.Frame_Grid);
        no_data_rel =  view.findViewById(R.id.no_data_rel);
    }

    private void InitExtara() {
        // The category id is the position stored by getInstance, or 0 if absent; read before the
        // connectivity check, because the offline dialog's retry loads it too.
        catId = getArguments() != null ? getArguments().getInt("positionIs", defaultPosition) : defaultPosition;
        if (!ChackInternet.isNetworkConnected(context)) {
            checkConnectivity();
        }
        else {
            // Without arguments nothing is requested here, although catId still holds the default.
            if (getArguments() != null) {
                GetCatItem(catId);
            }
        }
    }

    /**
     * Stores the position under positionIs, the key InitExtara reads back as the category id.
     */
    public static Fragment getInstance(int position) {
        Fragment birthdayFragment = new BirthdayFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("positionIs", position);
        birthdayFragment.setArguments(bundle);
        return birthdayFragment;
    }

    private void GetCatItem(int cat_id) {
        apiInterface = APIClient.getClient().create(APIInterface.class);

        // Page 1 for this category, sent with the app's auth key; the callbacks run when the call
        // completes.
        Call<Example> Categorycall = apiInterface.GetCategory(cat_id, 1, MyApp.Frame_AUTH_KEY);
        Categorycall.enqueue(new Callback<Example>() {
            @Override
            public void onResponse(Call<Example> call, Response<Example> response) {
                try {
                    // A non-200 response shows the no-data view while online, as a failure does;
                    // when the network is down, checkConnectivity shows its dialog.
                    if (response.raw().code() == 200) {

                        if (response.body() != null) {
                            if (response.body().getStatus() != null) {
                                if (data_list != null) {
                                    data_list.clear();
                                    updatelistiem.clear();
                                }

                                // The list becomes the inner data of the response; an empty page
                                // shows the no-data view, and the adapter is still built over the
                                // empty list.
                                data_list = response.body().getData().getData();
                                if (data_list.size() == 0) {
                                    new Handler().postDelayed(new BirthdayFirstHideProgressTaskB(BirthdayFragment.this), 200);
                                    no_data_rel.setVisibility(View.VISIBLE);
                                }
                                updatelistiem.addAll(data_list);
                                // The adapter and layout manager are built only while the fragment
                                // has an activity.
                                if (getActivity() != null) {
                                    mbirthdayadpt = new FrameAdapter(getActivity(), updatelistiem);
                                    // Two columns.
                                    staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                                    mrecyclerView.setLayoutManager(staggeredGridLayoutManager);
                                    mrecyclerView.setAdapter(mbirthdayadpt);
                                }
                                // A reload (the dialog's retry) pages again from page 1. Each call
                                // adds another scroll listener; they share these fields.
                                currentPage = 1;
                                previousTotal = 0;
                                loading = true;
                                initScrollListener();

                                if (data_list.size() > 0) {
                                    new Handler().postDelayed(new BirthdayFirstHideProgressTaskA(BirthdayFragment.this), 200);
                                    no_data_rel.setVisibility(View.GONE);
                                }

                            } else {
                                // A missing status shows the no-data view and leaves the list and
                                // adapter as they were.
                                new Handler().postDelayed(new BirthdayFirstHideProgressTaskC(BirthdayFragment.this), 200);
                                no_data_rel.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        if (ChackInternet.isNetworkConnected(context)) {
                            new Handler().postDelayed(new BirthdayFirstHideProgressTaskD(BirthdayFragment.this), 200);
                            no_data_rel.setVisibility(View.VISIBLE);
                        }
                        checkConnectivity();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Example> call, Throwable t) {
                // A failed first request leaves any earlier list and adapter in place and shows
                // the no-data view.
                new Handler().postDelayed(new BirthdayFirstHideProgressTaskD(BirthdayFragment.this), 200);
                no_data_rel.setVisibility(View.VISIBLE);
            }
        });
    }

    private void initScrollListener() {
        mrecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Each scroll event wraps the current layout manager in a helper to read the item
                // count and the first visible position.
                mRecyclerViewHelper = RecyclerViewPositionHelper.createHelper(recyclerView);
                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = mRecyclerViewHelper.getItemCount();
                firstVisibleItem = mRecyclerViewHelper.findFirstVisibleItemPosition();

                // While a page is pending, a larger count means it has arrived, and that count
                // becomes the baseline. A page that adds no rows never grows the count, so loading
                // stays true and no further page is requested.
                if (loading) {
                    if (totalItemCount > previousTotal) {
                        loading = false;
                        previousTotal = totalItemCount;
                    }


                }
                // With 20 items, 6 child views and the first visible position at 9: 20 - 6 = 14 <=
                // 9 + 5 = 14, so the next page is requested and loading is set until the count
                // grows.
                if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
                    currentPage += 1;
                    loadMore(currentPage);
                    loading = true;
                }
            }
        });

    }

    private void loadMore(int page) {
        LoadMoreDataList(page);
    }

    /**
     * Requests one page for catId and appends its rows to updatelistiem, telling the adapter only
     * about the inserted range.
     */
    public void LoadMoreDataList(int page) {
        apiInterface = APIClient.getClient().create(APIInterface.class);

        Call<Example> Loadmorecall = apiInterface.GetCategory(catId, page, MyApp.Frame_AUTH_KEY);
        Loadmorecall.enqueue(new Callback<Example>() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onResponse(Call<Example> call, Response<Example> response) {
                try {
                    if (response.raw().code() == 200) {

                        // A false status appends nothing and leaves loading set, so paging stops
                        // there.
                        if (response.body() != null && response.body().getStatus()) {
                            if (response.isSuccessful()) {
                                data_list = response.body().getData().getData();
                                // With 20 rows shown and 10 arriving, rang = 20 and totaldata =
                                // 30, so 10 rows are announced from position 20.
                                int totaldata = updatelistiem.size() + data_list.size();
                                rang = updatelistiem.size();
                                for (int i = 0; i < data_list.size(); i++) {
                                    updatelistiem.add(data_list.get(i));
                                }

                                mbirthdayadpt.notifyItemRangeInserted(rang, totaldata - rang);
                                rang = 0;
                            }
                        }

                    } else {
                        // The page can be asked for again on the next scroll.
                        currentPage -= 1;
                        loading = false;
                        checkConnectivity();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Example> call, Throwable t) {
                new Handler().postDelayed(new BirthdayThirdHideProgressTask(BirthdayFragment.this), 200);
                // The loaded rows stay, and the page can be asked for again on the next scroll.
                currentPage -= 1;
                loading = false;
            }
        });
    }


    /**
     * Does nothing while online. Offline, it shows a dialog that cannot be cancelled, whose
     * try-again button dismisses it and reloads page 1 for catId, which also resets the paging
     * state.
     */
    public void checkConnectivity() {
        if (!ChackInternet.isNetworkConnected(context)) {
            try {
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.no_connection_dialog);
                dialog.setCancelable(false);

                Button tryagain = dialog.findViewById(R.id.tryagain);
                tryagain.setOnClickListener(view -> {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    GetCatItem(catId);
                });
                dialog.show();

                dialog.setOnKeyListener(new BirthdayDialogBackKeyListener(dialog));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The context is kept for the connectivity checks and the dialog; onAttach runs before
     * onCreateView, which needs it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }


    /**
     * Views are bound before InitExtara because the callbacks of the first load use them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_frame, container, false);
        FindByIds();
        InitExtara();
        return view;
    }
}
