/*
 * Shows the birthday quotes for one category in a vertical list. getInstance stores the category
 * id in the fragment arguments, and onCreateView reads it back. When online, GetCatItem fetches
 * the first page of quotes into a SpacificCatAdapter and switches the progress and no-data views
 * according to the outcome. When offline, a non-cancelable dialog appears whose retry button runs
 * the same fetch. The context captured in onAttach is used for the connectivity checks and for
 * building the dialog.
 */
package com.veldara.photo.oncake.birthday.photoeditor.bdayquote;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veldara.photo.oncake.birthday.photoeditor.R;
import com.veldara.photo.oncake.birthday.photoeditor.activity.MyApp;
import com.veldara.photo.oncake.birthday.photoeditor.apiThings.APIClient;
import com.veldara.photo.oncake.birthday.photoeditor.apiThings.APIInterface;
import com.veldara.photo.oncake.birthday.photoeditor.utils.ChackInternet;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuoteFragment extends Fragment {
    public LinearLayout lyt_progress;
    public SpacificCatAdapter spacificCatAdapter;

    /**
     * Default category id, used when the arguments or the positionIs key are missing.
     */
    public static final int ZERO = 0;
    public RecyclerView mrecyclerView;

    public int catId;
    public APIInterface apiInterface;

    public RelativeLayout no_data;
    public Context context;
    /**
     * Each successful reply replaces this list entirely rather than appending to it.
     */
    public ArrayList<Quotemodel.Datum> data_list = new ArrayList<>();


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept because onCreateView and the dialog run later and need it; onAttach always runs
        // before onCreateView.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.quote_fragment, container, false);

        lyt_progress = view.findViewById(R.id.lyt_progress);
        mrecyclerView = view.findViewById(R.id.Frame_Grid);
        no_data = view.findViewById(R.id.no_data);


        // When offline, only the retry dialog is shown. The category id is read before the
        // connectivity check, because the offline dialog's retry loads it too.
        catId = getArguments() != null ? getArguments().getInt("positionIs", ZERO) : ZERO;
        if (!ChackInternet.isNetworkConnected(context)) {
            checkConnectivity();
        } else {
            // When online but with no arguments, no request is made and neither the progress nor
            // the no-data view is changed.
            if (getArguments() != null) {
                GetCatItem(catId);
            }
        }


        return view;
    }

    public void checkConnectivity() {

        // Connectivity is checked again, so the dialog appears only if the device is still offline
        // when this runs, including when it is called after a non-200 reply.
        if (!ChackInternet.isNetworkConnected(requireActivity())) {
            try {
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                dialog.setContentView(R.layout.no_connection_dialog);
                dialog.setCancelable(false);
                Button tryagain = dialog.findViewById(R.id.tryagain);

                // Retry reloads without checking connectivity first. A request made while offline
                // ends in onFailure, which shows no_data rather than a new dialog.
                tryagain.setOnClickListener(view -> {

                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    GetCatItem(catId);
                });
                dialog.show();
                // Back dismisses the dialog without retrying. Returning true consumes every key,
                // so no other key reaches the dialog.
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


    private void GetCatItem(int position) {
        // getClient builds a new Retrofit instance on each call, so each load uses a fresh client.
        // Page 1 is always requested, so only the first page of a category is shown.
        apiInterface = APIClient.getClient().create(APIInterface.class);
        apiInterface.GetQoutes(position, 1, MyApp.Frame_AUTH_KEY).enqueue(new Callback<Quotemodel>() {
            // Retrofit on Android delivers this callback on the main thread, which is why views
            // are updated directly here.
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onResponse(Call<Quotemodel> call, Response<Quotemodel> response) {
                try {
                    // Only HTTP 200 is parsed. Any other code shows no_data while online, as a
                    // failure does; offline, checkConnectivity shows the retry dialog.
                    if (response.raw().code() == 200) {
                        if (response.body() != null && response.body().isStatus()) {

                            // If the reply's list is null, size() below throws; the outer catch
                            // prints the exception and leaves both views unchanged.
                            data_list = response.body().getData();

                            // An empty list shows no_data but still falls through and installs an
                            // empty adapter.
                            if (data_list.size() == 0) {

                                // Handler() binds to the looper of the thread that creates it,
                                // here the main thread, so progress is hidden 200 ms later on the
                                // UI thread.
                                new Handler().postDelayed(() -> lyt_progress.setVisibility(View.GONE), 200);


                                no_data.setVisibility(View.VISIBLE);
                            }


                            try {
                                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

                                spacificCatAdapter = new SpacificCatAdapter(getActivity(),data_list);
                                mrecyclerView.setAdapter(spacificCatAdapter);
                                mrecyclerView.setLayoutManager(layoutManager);
                                spacificCatAdapter.notifyDataSetChanged();
                                new Handler().postDelayed(() -> lyt_progress.setVisibility(View.GONE), 200);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // A non-empty list hides no_data, resetting it if an earlier load on
                            // this fragment had shown it.
                            if (data_list.size() > 0) {
                                new Handler().postDelayed(() -> lyt_progress.setVisibility(View.GONE), 200);
                                no_data.setVisibility(View.GONE);
                            }


                        } else {
                            new Handler().postDelayed(() -> lyt_progress.setVisibility(View.GONE), 200);
                            no_data.setVisibility(View.VISIBLE);

                        }
                    } else {
                        if (ChackInternet.isNetworkConnected(context)) {
                            new Handler().postDelayed(() -> lyt_progress.setVisibility(View.GONE), 200);
                            no_data.setVisibility(View.VISIBLE);
                        }
                        checkConnectivity();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onFailure(Call<Quotemodel> call, Throwable t) {
                // A transport failure shows no_data without offering the retry dialog.
                new Handler().postDelayed(() -> lyt_progress.setVisibility(View.GONE), 200);
                no_data.setVisibility(View.VISIBLE);

            }
        });

    }

    /**
     * Puts the category id under positionIs, the key onCreateView reads. Creating the fragment
     * with its constructor alone leaves no arguments, so no load starts.
     */
    public static Fragment getInstance(int position) {
        Fragment mFragment = new QuoteFragment();
        Bundle mBundle = new Bundle();
        mBundle.putInt("positionIs", position);
        mFragment.setArguments(mBundle);
        return mFragment;
    }

}
