/*
 * Builds one page per path with Glide and adds it to the container itself. The view is returned as
 * the page's key, which isViewFromObject compares by identity and destroyItem removes. Each page's
 * tap listener gets this adapter and the page position, so the list and context stay reachable
 * through the public fields.
 */
package com.veldara.photo.oncake.birthday.photoeditor.fbdownloder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.veldara.photo.oncake.birthday.photoeditor.R;

import app.facebook.listeners.MediaItemClickListener;

import java.util.ArrayList;

/**
 * One page per saved file; a tap plays a video or opens an .mp3.
 */
public class PagerAdapetr_new extends PagerAdapter {
    public Context animeContx;
    public ArrayList<String> allImages;

    public PagerAdapetr_new(Context animeContx, ArrayList<String> allImages) {
        this.animeContx = animeContx;
        this.allImages = allImages;
    }

    @Override
    public int getCount() {
        return allImages.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the key, so identity is the right match.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The page is inflated unattached and added below, because PagerAdapter leaves adding the
        // view to the adapter.
        View page = LayoutInflater.from(animeContx).inflate(R.layout.fb_pager_item, container, false);
        Glide.with(animeContx).load(allImages.get(position)).into((ImageView) page.findViewById(R.id.fb_page_image));
        // The play overlay shows only for paths ending in ".mp4", exactly as in the grid adapter.
        page.findViewById(R.id.fb_page_play).setVisibility(allImages.get(position).endsWith(".mp4") ? View.VISIBLE : View.GONE);
        page.setOnClickListener(new MediaItemClickListener(this, position));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the view that instantiateItem added, so off-screen pages do not pile up in the
        // container.
        container.removeView((View) object);
    }
}
