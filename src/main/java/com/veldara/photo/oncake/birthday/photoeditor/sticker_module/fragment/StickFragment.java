/*
 * Shows sticker categories as tabs over a ViewPager, with a done button that removes this fragment
 * through the activity's fragment manager. When the device reports a connection, onCreateView
 * starts an asynchronous Retrofit request. A successful answer with a true status refills the
 * static category lists, adds one tab per category, saves each category through DataHelper and
 * builds the pager adapter from the collected names. Offline, tab names come from rows already
 * stored in DataHelper. A failed call shows the empty-state layout, and a non-200 answer while
 * offline also opens a retry dialog that repeats the request.
 */
package com.veldara.photo.oncake.birthday.photoeditor.sticker_module.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.veldara.photo.oncake.birthday.photoeditor.R;
import com.veldara.photo.oncake.birthday.photoeditor.activity.MyApp;
import com.veldara.photo.oncake.birthday.photoeditor.apiThings.APIClient;
import com.veldara.photo.oncake.birthday.photoeditor.apiThings.APIInterface;
import com.veldara.photo.oncake.birthday.photoeditor.apiThings.modals.StickerModel;
import com.veldara.photo.oncake.birthday.photoeditor.sticker_module.DataHelper;
import com.veldara.photo.oncake.birthday.photoeditor.sticker_module.adapter_sticker.ViewPagerAdapter;
import com.veldara.photo.oncake.birthday.photoeditor.sticker_module.model.Thumb_Model;
import com.veldara.photo.oncake.birthday.photoeditor.utils.ChackInternet;
import com.veldara.photo.oncake.birthday.photoeditor.utils.FrameUtils;

import java.util.ArrayList;

import app.sticker.fragment.listeners.DialogBackKeyListener;
import app.sticker.fragment.listeners.ProgressFadeOutAction;
import app.sticker.fragment.listeners.ProgressFadeOutJob;
import app.sticker.fragment.listeners.ProgressFadeOutRunnable;
import app.sticker.fragment.listeners.ProgressFadeOutTask;
import app.sticker.fragment.listeners.StickFragmentProgressHider;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StickFragment extends Fragment {

    /**
     * Root of the inflated layout; FindByIds looks every widget up in it, so it must be set before
     * FindByIds runs.
     */
    private View view;

    public APIInterface apiInterface;

    /**
     * Same instance as this, kept so onDoneClicked can name the fragment to remove.
     */
    private final StickFragment stickFragment = this;

    public Context context;

    /**
     * Holds the last category name read from the local cursor in the offline path.
     */
    public String Strr;
    public DataHelper dataHelper;
    public ViewPagerAdapter viewpagerAdaptrer;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    /**
     * These lists are static, so they outlive any one fragment instance. Each successful answer
     * refills them.
     */
    public static final ArrayList<String> stick_cat_name = new ArrayList<>();
    public static final ArrayList<Integer> stick_cat_id = new ArrayList<>();
    public static final ArrayList<Integer> stick_lock = new ArrayList<>();
    public BGSelectListener galleryListener;
    /**
     * Category entries from the latest successful answer; the callback replaces this list rather
     * than adding to it.
     */
    public ArrayList<StickerModel.Dataa.Datum> String_List;

    public static interface BGSelectListener {
        void onBGSelectFragmentCancel();
    }

    public LinearLayout lyt_progress;
    public SharedPreferences remove_ad_pref;
    /**
     * Tab titles handed to ViewPagerAdapter; both the online callback and the offline cursor loop
     * append to it.
     */
    public final ArrayList<String> getStick_cat_name = new ArrayList<>();
    /**
     * Static, and reset to a new empty list each time InitAction runs.
     */
    public static ArrayList<Thumb_Model> thumb_models;
    public ImageView btn_s_done;

    public TextView txtinternet;

    public LinearLayout no_data_lin;

    /**
     * Runs from onCreateView after inflation, so view is set, and getContext() is available
     * because onAttach has already run.
     */
    private void FindByIds() {
        viewPager = view.findViewById(R.id.bottom_sheet_viewpager);
        tabLayout = view.findViewById(R.id.bottom_sheet_tabs);
        btn_s_done = view.findViewById(R.id.btn_s_done);
        lyt_progress = view.findViewById(R.id.lyt_progress);
        remove_ad_pref = PreferenceManager.getDefaultSharedPreferences(getContext());
        btn_s_done = view.findViewById(R.id.btn_s_done);
        txtinternet = view.findViewById(R.id.txtinternet);
        no_data_lin = view.findViewById(R.id.no_data_lin);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for checkConnectivity and the callback's Toast, which run after the view is built.
        this.context = context;
    }

    public void setBgSelectListner(BGSelectListener listener) {
        galleryListener = listener;
    }

    public StickFragment() {
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        view = inflater.inflate(R.layout.stick_catego_lay, container, false);
        // Clears the background of the hosting activity's whole window, not just this fragment's
        // area.
        requireActivity().getWindow().setBackgroundDrawable(null);
        FindByIds();
        InitAction();

        return view;
    }

    @SuppressLint("SetTextI18n")
    private void InitAction() {
        dataHelper = new DataHelper(getContext());
        String_List = new ArrayList<>();
        thumb_models = new ArrayList<>();
        // Connected: tabs are filled later by the Retrofit callback. Not connected: they are built
        // right away from the local database.
        if (ChackInternet.isNetworkConnected(getActivity())) {
            GetStickerCategory();
        } else {
            Cursor cursor = dataHelper.getcount();
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        // Column 4 of each row supplies one tab title, so a database with three
                        // rows gives three tabs.
                        Strr = cursor.getString(4);
                        getStick_cat_name.add(Strr);
                    } while (cursor.moveToNext());
                }
                cursor.close();
                try {
                    for (int k = 0; k < getStick_cat_name.size(); k++) {
                        tabLayout.addTab(tabLayout.newTab().setText(getStick_cat_name.get(k)));
                    }
                    // The adapter's page count is the number of tabs just added, so the loop above
                    // must run first.
                    viewpagerAdaptrer = new ViewPagerAdapter(getChildFragmentManager(), tabLayout.getTabCount(), getStick_cat_name);
                    viewpagerAdaptrer.notifyDataSetChanged();
                    viewPager.setAdapter(viewpagerAdaptrer);
                    viewPager.setOffscreenPageLimit(3);
                    viewPager.setCurrentItem(FrameUtils.pos);
                    // With no stored rows no delayed runnable is posted and txtinternet asks for a
                    // connection instead.
                    if (getStick_cat_name.size() > 0) {
                        new Handler().postDelayed(new StickFragmentProgressHider(this), 200);
                    } else {
                        txtinternet.setText("Please Check Internet Connection");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Runs for both paths; on the online path it executes before the asynchronous callback has
        // set any adapter.
        tabLayout.setupWithViewPager(viewPager);

        btn_s_done.setOnClickListener(this::onDoneClicked);


    }

    /**
     * requireActivity() throws if the fragment is no longer attached, and commit() schedules the
     * removal rather than applying it at once.
     */
    public void onDoneClicked(View view) {
        FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.remove(stickFragment);
        fragmentTransaction.commit();
    }

    /**
     * Builds a fresh APIInterface on each call, so each retry from checkConnectivity creates a new
     * one. Retrofit delivers the callback on the Android main thread, which is why it can touch
     * views directly.
     */
    private void GetStickerCategory() {
        apiInterface = APIClient.getClient().create(APIInterface.class);
        apiInterface.GetSticker(MyApp.Frame_AUTH_KEY).enqueue(new Callback<StickerModel>() {
            @Override
            public void onResponse(Call<StickerModel> call, Response<StickerModel> response) {
                try {
                    // Only HTTP 200 is treated as success. Any other code shows the empty-state
                    // layout and goes to checkConnectivity, which offers a retry only offline.
                    if (response.raw().code() == 200) {
                        StickerModel sticker_model = response.body();
                        if (sticker_model != null && sticker_model.getStatus()) {
                            String_List = response.body().getData().getDatumArrayList();
                            // Connectivity is checked again; if it dropped after the request, the
                            // static lists and tabs are left unchanged and a Toast is shown, yet
                            // the adapter below is still rebuilt.
                            if (ChackInternet.isNetworkConnected(getActivity())) {
                                // Clearing all three first keeps them index-aligned: entry k of
                                // each list belongs to the same category.
                                stick_cat_name.clear();
                                stick_cat_id.clear();
                                stick_lock.clear();
                                for (int k = 0; k < String_List.size(); k++) {
                                    stick_cat_name.add(String_List.get(k).getCategoryName());
                                    stick_cat_id.add(String_List.get(k).getId());
                                    getStick_cat_name.add(String_List.get(k).getCategoryName());
                                    stick_lock.add(String_List.get(k).getIsLock());
                                    tabLayout.addTab(tabLayout.newTab().setText(String_List.get(k).getCategoryName()));
                                    // Each category's thumbs, zip URL and name go to
                                    // DataHelper.Insert, the same helper whose cursor feeds the
                                    // offline path.
                                    dataHelper.Insert(String_List.get(k).getCategorySmallThumb(), String_List.get(k).getCategoryBigThumb(),
                                            String_List.get(k).getCategoryZipUrl(), String_List.get(k).getCategoryName());
                                }
                            } else {
                                Toast.makeText(context, "Please Check your Internet connection", Toast.LENGTH_SHORT).show();
                            }
                            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
                            // The tab count after the loop sets the page count; with 4 categories
                            // and no earlier tabs the adapter gets 4.
                            viewpagerAdaptrer = new ViewPagerAdapter(getChildFragmentManager(),
                                    tabLayout.getTabCount(), getStick_cat_name);
                            viewpagerAdaptrer.notifyDataSetChanged();
                            viewPager.setAdapter(viewpagerAdaptrer);
                            viewPager.setOffscreenPageLimit(3);
                            viewPager.setCurrentItem(FrameUtils.pos);

                            // This runnable is posted whatever the list size; the one below is
                            // posted only when categories came back.
                            new Handler().postDelayed(new ProgressFadeOutAction(StickFragment.this), 200);

                            if (String_List.size() > 0) {
                                new Handler().postDelayed(new ProgressFadeOutTask(StickFragment.this), 200);
                                no_data_lin.setVisibility(View.GONE);
                            }
                        } else {
                            // A null body or a false status counts as no data, even though the
                            // HTTP code was 200.
                            new Handler().postDelayed(new ProgressFadeOutRunnable(StickFragment.this), 200);
                            no_data_lin.setVisibility(View.VISIBLE);
                        }
                    } else {
                        new Handler().postDelayed(new ProgressFadeOutRunnable(StickFragment.this), 200);
                        no_data_lin.setVisibility(View.VISIBLE);
                        checkConnectivity();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<StickerModel> call, Throwable t) {
                // Network or parsing failure: the empty-state layout is shown and no retry dialog
                // is offered.
                new Handler().postDelayed(new ProgressFadeOutJob(StickFragment.this), 200);
                no_data_lin.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Requires setBgSelectListner to have been called first; otherwise galleryListener is null and
     * the call throws.
     */
    public void backtrace() {
        galleryListener.onBGSelectFragmentCancel();
    }

    public void checkConnectivity() {
        // Does nothing when a connection is reported, so a server error while online gets no
        // dialog.
        if (!ChackInternet.isNetworkConnected(context)) {
            try {
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.no_connection_dialog);
                // Touch and back do not cancel it by default; closing is left to the try-again
                // button and DialogBackKeyListener.
                dialog.setCancelable(false);
                Button btntryogain = dialog.findViewById(R.id.tryagain);
                btntryogain.setOnClickListener(view -> {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // Retry runs GetStickerCategory again without rechecking connectivity first.
                    GetStickerCategory();
                });
                dialog.show();
                dialog.setOnKeyListener(new DialogBackKeyListener(dialog));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
