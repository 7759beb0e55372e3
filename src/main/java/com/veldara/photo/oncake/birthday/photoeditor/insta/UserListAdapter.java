/*
 * Lists the users of the stories tray with their name and profile picture, and passes a tapped
 * user's pk to the fragment's showStories. The list is held by reference and read at each bind and
 * count.
 */
package com.veldara.photo.oncake.birthday.photoeditor.insta;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.veldara.photo.oncake.birthday.photoeditor.R;

import java.util.List;

/**
 * The users of the stories tray; a tap lists that user's stories.
 */
public class UserListAdapter extends RecyclerView.Adapter<UserListAdapter.ViewHolder> {
    private final Instagram_main_fragment fragment;
    private final List<TrayModel> users;

    public UserListAdapter(Instagram_main_fragment fragment, List<TrayModel> users) {
        this.fragment = fragment;
        this.users = users;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.insta_user_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The final local is captured by the click lambda, so a tap sends the pk of the user bound
        // to the row at that moment.
        final TrayModel.User user = users.get(position).user;
        holder.name.setText(user.username);
        // Glide is tied to the image view, so a new load for a recycled row replaces the one still
        // pending for that view.
        Glide.with(holder.image).load(user.profile_pic_url).into(holder.image);
        holder.itemView.setOnClickListener(v -> fragment.showStories(user.pk));
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    /**
     * Looks up the row's picture and name once, at creation.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.insta_user_image);
            name = itemView.findViewById(R.id.insta_user_name);
        }
    }
}
