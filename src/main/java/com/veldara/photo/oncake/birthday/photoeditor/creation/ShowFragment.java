/*
 * Holds the file path in its arguments bundle, not in a field, so the path survives when the
 * system recreates the fragment. When its view is built, the file is loaded with Glide into a
 * single ImageView.
 */
package com.veldara.photo.oncake.birthday.photoeditor.creation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.veldara.photo.oncake.birthday.photoeditor.R;

/**
 * One page of ShowActivity: the saved file at "path", loaded with Glide so GIFs play.
 */
public class ShowFragment extends Fragment {

    /**
     * The system needs this empty constructor to recreate the fragment; the arguments set earlier
     * come back with it.
     */
    public ShowFragment() {
    }

    public ShowFragment(String path) {
        Bundle bundle = new Bundle();
        bundle.putString("path", path);
        setArguments(bundle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.show_fragment, container, false);
        ImageView img = view.findViewById(R.id.show_image);
        // requireArguments throws if no bundle was set, for example when this fragment was built
        // with the empty constructor and never given arguments.
        Glide.with(this).load(requireArguments().getString("path")).into(img);
        return view;
    }
}
