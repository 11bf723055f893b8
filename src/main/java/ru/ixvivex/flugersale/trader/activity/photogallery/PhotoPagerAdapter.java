/*
 * Shows photos stored as local files, one page per path, in a RecyclerView-backed pager.
 * onCreateViewHolder inflates the item layout and caches its ImageView in the holder.
 * onBindViewHolder loads the file through Picasso, or shows a placeholder when the path is empty.
 * It then attaches a click listener built from this adapter and the page position. The path list
 * is kept exactly as the caller passed it.
 */
package ru.ixvivex.flugersale.trader.activity.photogallery;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import photo.click.PhotoClickListener;

import ru.ixvivex.flugersale.playmarket.R;

public class PhotoPagerAdapter extends RecyclerView.Adapter {
    /**
     * Holds the constructor's list itself, not a copy; getItemCount reads its size on every call.
     */
    public final List<String> photoPaths;
    public final LayoutInflater inflater;

    public PhotoPagerAdapter(Context context, ArrayList<String> photoPaths) {
        this.photoPaths = photoPaths;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getItemCount() {
        return photoPaths.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_photo, parent, false);
        PhotoViewHolder viewHolder = new PhotoViewHolder(view);
        // The ImageView is looked up once per created view and kept in the holder, so each later
        // bind reuses it without searching the hierarchy again.
        viewHolder.imageView = view.findViewById(R.id.imageView);
        return viewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PhotoViewHolder photoHolder = (PhotoViewHolder) holder;
        final String photo = photoPaths.get(position);
        // TextUtils.isEmpty treats both null and "" as empty, so either one gets the empty-photo
        // drawable instead of a File built from nothing.
        if (!TextUtils.isEmpty(photo)) {
            // The string is read as a local file path and turned into a file Uri for Picasso.
            RequestCreator creator = Picasso.get().load(Uri.fromFile(new File(photo)));
            creator.error(R.drawable.image_load_error);
            // With a null callback nothing is told about success or failure; a failed load only
            // shows the error drawable.
            creator.into(photoHolder.imageView, null);
        } else {
            photoHolder.imageView.setImageResource(R.drawable.ic_photo_empty);
        }
        // A fresh listener is set on every bind, so a recycled view always reports the position it
        // currently shows.
        photoHolder.imageView.setOnClickListener(new PhotoClickListener(this, position));
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public PhotoViewHolder(View itemView) {
            super(itemView);
        }
    }
}
