/*
 * Builds one view per image item for a carousel. init has to run first to set the activity,
 * carousel, deletable flag and inflater. createView then inflates the item layout, loads the
 * item's file through Picasso at 120x120, and turns the loaded bitmap into a circle. A tap is
 * passed to the subclass's onItemClick. When deletable is set, a long press opens a confirmation
 * dialog whose delete button calls item.delete() and, on success, carousel.refresh().
 */
package ru.ixvivex.flugersale.base.widget.imagecarousel;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.pojo.abstraction.ImageItem;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.framework.helper.MessageHelper;
import ru.ixvivex.framework.ui.dialog.AlertDialogFragment;

public abstract class ImageCarouselItemAdapter {
    public LayoutInflater inflater;
    public AppCompatActivity activity;
    public int layoutId;
    public boolean deletable;
    public boolean loaded;
    public ImageCarousel carousel;

    /**
     * Must run before createView, which reads inflater, activity, carousel and deletable; without
     * it the inflater is null and createView fails on its first line.
     */
    public final void init(AppCompatActivity activity, ImageCarousel carousel, boolean deletable) {
        layoutId = R.layout.layout_carousel_image;
        this.activity = activity;
        this.carousel = carousel;
        this.deletable = deletable;
        // The inflater comes from the activity, so inflated item views use the activity's context
        // and theme.
        inflater = LayoutInflater.from(activity);
    }

    public final View createView(ViewGroup parentView, final ImageItem item) {
        // With attachToRoot false, the parent only supplies layout params; the caller adds the
        // returned view to a container itself.
        final View view = inflater.inflate(layoutId, parentView, false);
        final ImageView imageView = view.findViewById(R.id.iv_photo);

        // The item path is read as a local file path and turned into a file Uri for Picasso.
        RequestCreator creator = Picasso.get().load(Uri.fromFile(new File(item.getPath())));
        // Decoding at 120x120 pixels keeps each thumbnail small, and the circle radius in
        // onSuccess follows from this size.
        creator.resize(120, 120);
        // If loading fails, Picasso shows this drawable, and onError adds nothing further.
        creator.error(R.drawable.image_load_error);

        // Loading runs asynchronously; the callback fires after Picasso has placed the result in
        // imageView.
        creator.into(imageView, new Callback() {
            @Override
            public void onSuccess() {
                // The cast expects the drawable Picasso placed in the view to be a BitmapDrawable,
                // so its decoded bitmap can be reused for the rounded copy.
                Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                RoundedBitmapDrawable bitmapDrawable = RoundedBitmapDrawableFactory.create(App.instance.getResources(), bitmap);
                bitmapDrawable.setCircular(true);
                // With the 120x120 resize, the radius is max(120, 120) / 2.0 = 60, half of the
                // larger side.
                bitmapDrawable.setCornerRadius(Math.max(bitmap.getWidth(), bitmap.getHeight()) / 2.0f);
                imageView.setImageDrawable(bitmapDrawable);
            }

            @Override
            public void onError(Exception e) {
            }
        });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Each view's listener captures its own item, so a tap reports the item that view
                // was built for.
                onItemClick(item);
            }
        });

        // Long-press deletion is attached only when the flag set in init is true; otherwise no
        // long-click listener is set on the image.
        if (deletable)
            imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override public boolean onLongClick(View v) {
                    AlertDialogFragment dialogFragment = new AlertDialogFragment();
                    AlertDialog.Builder builder = dialogFragment.createBuilder(activity);
                    builder.setTitle(activity.getString(R.string.lib_warning));
                    builder.setMessage(activity.getString(R.string.image_carousel_item_delete_confirmation));
                    builder.setIcon(R.drawable.ic_dialog_warning);
                    builder.setPositiveButton(
                        activity.getString(R.string.delete),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // When delete() returns false, the carousel is left as it is and
                                // only an error toast is shown.
                                if (item.delete()) {
                                    // The refresh comes before the success toast, so the carousel
                                    // drops the deleted item right away.
                                    carousel.refresh();
                                    MessageHelper.showLongToast(activity, activity.getString(R.string.image_carousel_item_deleted));
                                } else
                                    MessageHelper.showLongToast(activity, activity.getString(R.string.image_carousel_item_delete_error));
                            }
                        }
                    );
                    // A null listener makes Cancel simply dismiss the dialog without any action.
                    builder.setNegativeButton(activity.getString(R.string.cancel), null);
                    // The dialog is shown through the activity's fragment manager under the tag
                    // "alert_dialog".
                    dialogFragment.show(activity.getSupportFragmentManager(), "alert_dialog");
                    // Returning true consumes the long press, so the click handler does not
                    // also react to it.
                    return true;
                }
            });

        return view;
    }

    /**
     * Subclasses decide what a tap on an item does; the item passed is the one whose view was
     * tapped.
     */
    public abstract void onItemClick(ImageItem item);
}
