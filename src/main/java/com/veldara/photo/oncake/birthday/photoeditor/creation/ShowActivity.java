/*
 * Shows one image per page from the path list passed in the intent, and lets the user share or
 * delete the file on screen. initViews reads the ALL_PATH and POSITION extras, and setAdapter
 * opens the pager at that position. A page-change listener then keeps path and positionC on the
 * current page, which the share and delete handlers act on. A successful delete also asks the
 * media scanner to rescan the path, then finishes.
 */
package com.veldara.photo.oncake.birthday.photoeditor.creation;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.veldara.photo.oncake.birthday.photoeditor.R;

import app.creation.listeners.DeleteErrorToastRunnable;
import app.creation.listeners.ShowActivityScanListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShowActivity extends AppCompatActivity implements View.OnClickListener {

    public static final int ZERO = 0;
    public int defaultPosition;
    public String path;
    public List<String> listPath;
    /**
     * Index of the page on screen, set from POSITION, on each page change, and again just before a
     * delete.
     */
    public int positionC;


    public ViewPager viewPager;

    public PhotoViewPagerAdapter adapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.display_image);
        getWindow().setBackgroundDrawable(null);
        this.initViews();
    }


    private void initViews() {
        listPath = new ArrayList<>();
        path = "";
        defaultPosition = ZERO;
        try {
            // setAdapter reads listPath at POSITION directly, so the list must hold an entry at
            // that index.
            listPath = getIntent().getStringArrayListExtra("ALL_PATH");
            defaultPosition = getIntent().getIntExtra("POSITION", ZERO);
            positionC = defaultPosition;
        } catch (Exception ignored) {

        }

        ImageView share = findViewById(R.id.share_icon);
        ImageView delete = findViewById(R.id.delete_icon);
        ImageView back = findViewById(R.id.back);
        viewPager = findViewById(R.id.displayimage);

        // Called before the click listeners are set, so path already holds a value when share or
        // delete is tapped.
        setAdapter();
        share.setOnClickListener(this);
        delete.setOnClickListener(this);
        back.setOnClickListener(this);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("RESET_SHOW_VIEW");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }




    @Override
    @SuppressLint({"NonConstantResourceId"})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.delete_icon:
                File f = new File(this.path);
                // Read from the pager, so the removed entry matches the page on screen.
                positionC = viewPager.getCurrentItem();
                // delete runs only when the file exists, and either false result goes to the else
                // branch.
                if (f.exists() && f.delete()) {
                    // Rescans the now-missing path so the media index drops it.
                    callBroadCast(String.valueOf(f));
                    // The entry is removed and the pager told, so a page that still loads lays out
                    // against the shorter list while the activity finishes.
                    listPath.remove(positionC);
                    adapter.notifyDataSetChanged();
                    Toast.makeText(getApplicationContext(), (f.getName() + " " + this.getResources().getString(R.string.deleted)), Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    // When the file no longer exists or can't be deleted, only an error toast is
                    // posted, and the list and pager stay unchanged.
                    this.runOnUiThread(new DeleteErrorToastRunnable(this));
                }
                break;
            case R.id.share_icon:
                this.shareImagesDialogShow();
        }
    }


    private void shareImagesDialogShow() {
        // The authority is the package name plus ".provider". FileProvider throws
        // IllegalArgumentException when no provider has that authority or its paths don't cover
        // the file.
        Uri imageUri = FileProvider.getUriForFile(this, this.getPackageName() + ".provider", new File(this.path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, imageUri);
        this.startActivity(Intent.createChooser(intent, "Share Image"));
    }


    public void setAdapter() {
        this.adapter = new PhotoViewPagerAdapter(this.getSupportFragmentManager(), listPath);
        this.viewPager.setAdapter(this.adapter);
        this.viewPager.setCurrentItem(this.defaultPosition);
        // Set here by hand because the page-change listener is attached only after setCurrentItem,
        // so it never sees that first selection. Example: POSITION 2 over five paths opens page 2,
        // with path set to the third entry.
        this.path = listPath.get(this.defaultPosition);
        this.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ShowActivity.this.positionC = position;
                ShowActivity.this.path = listPath.get(position);
            }




            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    public void callBroadCast(String path) {
        // Null MIME types let the scanner infer the type from the file extension;
        // ShowActivityScanListener.instance receives the completion.
        MediaScannerConnection.scanFile(this, new String[]{path}, null, ShowActivityScanListener.instance);
    }
}
