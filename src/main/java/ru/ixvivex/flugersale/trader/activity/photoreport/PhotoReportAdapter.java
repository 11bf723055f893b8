/*
 * Fills photo report list rows from a Cursor. newView inflates a row, checks its required children
 * and stores a binding in a ViewHolder tag. bindView builds a PhotoReportItem from the current
 * row, loads its file into the row image and shows the description only when there is one. It
 * shows a delete icon unless hideDeleteButton is set. Deleting asks for confirmation in a dialog
 * hosted by activity, removes the photo, posts the item on the app event bus and shows a message.
 * The caller sets both public fields.
 */
package ru.ixvivex.flugersale.trader.activity.photoreport;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBindings;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

import net.steamcrafted.materialiconlib.MaterialIconView;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.pojo.abstraction.ImageItem;
import ru.ixvivex.flugersale.databinding.ListItemPhotoReportBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.pojo.agent.PhotoReportAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.PhotoReportItem;
import ru.ixvivex.framework.eventbus.EventBus;
import ru.ixvivex.framework.helper.MessageHelper;
import ru.ixvivex.framework.ui.dialog.AlertDialogFragment;

public final class PhotoReportAdapter extends CursorAdapter {
    /**
     * Not set by the constructor; the delete dialog, its fragment manager and the deletion message
     * all use it, so it must be assigned before an icon is tapped.
     */
    public FragmentActivity activity;
    /**
     * False by default, so rows show the delete icon unless the caller sets it.
     */
    public boolean hideDeleteButton;

    public final class ViewHolder {

        public ListItemPhotoReportBinding binding;
    }

    public PhotoReportAdapter(Context context, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
    }

    @Override
    public final void bindView(View view, Context context, Cursor cursor) {
        ViewHolder holder = (ViewHolder) view.getTag();
        // CursorAdapter moves its cursor to the row before bindView and passes that same cursor,
        // so getCursor() and cursor point at the same row here.
        ImageItem imageItem = new PhotoReportItem(getCursor());

        RequestCreator creator = Picasso.get().load(Uri.fromFile(new File(imageItem.getPath())));
        // No fade-in on the request before loading into the row image.
        creator.noFade();
        creator.error(R.drawable.image_load_error);
        // With a null callback, a failed load only shows the error drawable.
        creator.into(holder.binding.photo, null);

        if (!hideDeleteButton) {
            holder.binding.icon.setVisibility(View.VISIBLE);
            // The item goes into the icon's tag, and the listener reads it back from the tapped
            // view. Rebinding a recycled row replaces the tag, so a tap always acts on the row now
            // shown.
            holder.binding.icon.setTag(imageItem);
            holder.binding.icon.setOnClickListener(new View.OnClickListener() {                         //Действие на нажатие иконки
                public void onClick(final View view) {
                    Object tag = view.getTag();
                    PhotoReportItem photoItem;
                    if (tag != null && tag instanceof PhotoReportItem) {
                        photoItem = (PhotoReportItem) tag;
                        AlertDialogFragment dialogFragment = new AlertDialogFragment();
                        final AlertDialog.Builder builder = dialogFragment.createBuilder(activity);
                        builder.setTitle(R.string.lib_information);
                        builder.setMessage(R.string.photo_report_item_delete_confirmation);
                        builder.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Deletes first, then posts the removed item so subscribers can
                                // update, then tells the user.
                                PhotoReportAgent.deletePhoto(photoItem);
                                EventBus.reregisterAndPost(App.instance, photoItem);
                                MessageHelper.showMessage(activity, activity.getString(R.string.photo_report_item_deleted));
                            }
                        });
                        // A null listener means Cancel only closes the dialog.
                        builder.setNegativeButton(R.string.cancel, null);
                        dialogFragment.show(activity.getSupportFragmentManager(), "alert_dialog");
                    }
                }
            });
        } else {
            // GONE also removes the icon's space from the row layout.
            holder.binding.icon.setVisibility(View.GONE);
        }

        // isEmpty treats both null and "" as empty, so rows without a description collapse the
        // text view.
        if (!TextUtils.isEmpty(imageItem.getDescription())) {
            holder.binding.text.setText(imageItem.getDescription());
            holder.binding.text.setVisibility(View.VISIBLE);
        } else
            holder.binding.text.setVisibility(View.GONE);
    }

    @Override
    public final View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_photo_report, parent, false);

        final ViewHolder holder = new ViewHolder();
        // Checks every required child view and reports the first missing one
        int missingId = R.id.iv_delete_photo;
        // Each lookup records its ID in missingId first, so the exception below names the first
        // view that came back null.
        MaterialIconView deleteIcon = ViewBindings.findChildViewById(view, R.id.iv_delete_photo);
        if (deleteIcon != null) {
            missingId = R.id.iv_photo_report_image;
            ImageView photo = ViewBindings.findChildViewById(view, R.id.iv_photo_report_image);
            if (photo != null) {
                missingId = R.id.tv_photo_report_description;
                AppCompatTextView description = ViewBindings.findChildViewById(view, R.id.tv_photo_report_description);
                if (description != null) {
                    RelativeLayout root = (RelativeLayout) view;
                    holder.binding = new ListItemPhotoReportBinding(deleteIcon, photo, description);

                    // The holder goes into the row's tag, where bindView reads it back for each
                    // row this view is reused for.
                    view.setTag(holder);
                    return view;
                }
            }
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

}
