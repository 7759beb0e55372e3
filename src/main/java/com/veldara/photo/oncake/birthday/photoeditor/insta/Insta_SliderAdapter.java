/*
 * Pager adapter with one page per how-to drawable. instantiateItem inflates a page, sets the image
 * for that position, hooks the close button and adds the page to the container. It returns the
 * page view itself as the key, which isViewFromObject and destroyItem both rely on.
 */
package com.veldara.photo.oncake.birthday.photoeditor.insta;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.veldara.photo.oncake.birthday.photoeditor.R;

import app.photo.story.InstaSliderCloseClickListener;

/**
 * Pages of the how-to slider; context is the hosting activity, which each page's close finishes.
 */
public class Insta_SliderAdapter extends PagerAdapter {
    /**
     * The array order is the page order, and getCount reads its length, so adding a drawable here
     * adds a page.
     */
    private static final int[] IMAGES = {R.drawable.insta_howto_1, R.drawable.insta_howto_2, R.drawable.insta_howto_3};
    public Context context;

    public Insta_SliderAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return IMAGES.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Each page view is its own key, so an identity check is enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated with attachToRoot false; the explicit addView below is what attaches it, as
        // PagerAdapter expects.
        View page = LayoutInflater.from(context).inflate(R.layout.insta_slider_page, container, false);
        ((ImageView) page.findViewById(R.id.insta_slider_image)).setImageResource(IMAGES[position]);
        page.findViewById(R.id.insta_slider_close).setOnClickListener(new InstaSliderCloseClickListener(this));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the same view that instantiateItem added and returned as the key.
        container.removeView((View) object);
    }
}
