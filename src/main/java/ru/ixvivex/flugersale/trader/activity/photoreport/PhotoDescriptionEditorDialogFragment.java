/*
 * Edits the description of one stored visit photo in a dialog. setArguments loads the photo row by
 * "photo_id" and takes its description as both the baseline and the current text. StateSaver
 * carries the @State fields across recreation. onCreateView binds the layout, fills the input, and
 * attaches a watcher that copies every edit into the current text. Save writes the item back,
 * posts event 1000007 and closes, while exit only closes. If neither setArguments nor restored
 * state supplies an item, the dialog dismisses itself as soon as its view is created.
 */
package ru.ixvivex.flugersale.trader.activity.photoreport;

import android.app.Dialog;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewbinding.ViewBindings;

import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;
import com.rengwuxian.materialedittext.MaterialEditText;

import app.task.photo.FragmentNavigator;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.databinding.DFragmentPhotoCommentBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.pojo.entity.PhotoReportItem;
import ru.ixvivex.framework.base.BaseDialogFragment;

public final class PhotoDescriptionEditorDialogFragment extends BaseDialogFragment {

    /**
     * Description as loaded from the database; saveDescription compares against it to decide
     * whether to show the saved toast.
     */
    @State
    String mPhotoCommentDefaultText;
    /**
     * Latest text from the input, kept current by DescriptionWatcher and written to the item on
     * save.
     */
    @State
    String mPhotoCommentText;
    /**
     * Photo being edited; null when the lookup found no row or failed.
     */
    @State
    PhotoReportItem mPhotoItem;

    /**
     * Set in onCreateView and cleared in onDestroyView; DescriptionWatcher reads it, so it is only
     * usable while the view exists.
     */
    public DFragmentPhotoCommentBinding binding;

    /**
     * Static setter through which DescriptionWatcher stores the input's text on every change.
     */
    public static void setPhotoComment(PhotoDescriptionEditorDialogFragment photoReportEditor,
                                       String photoComment) {
        photoReportEditor.mPhotoCommentText = photoComment;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        // Restores before anything reads mPhotoItem, so saved values replace those that
        // setArguments loaded again on recreation.
        StateSaver.restoreInstanceState(this, savedInstanceState);
        View view = getLayoutInflater()
                .inflate(R.layout.d_fragment_photo_comment, null, false);

        // Checks every required child view and reports the first missing one
        int missingId = R.id.bt_exit;
        Button exitButton = ViewBindings.findChildViewById(view, R.id.bt_exit);
        if (exitButton != null) {
            missingId = R.id.bt_save;
            Button saveButton = ViewBindings.findChildViewById(view, R.id.bt_save);
            if (saveButton != null) {
                missingId = R.id.et_image_description;
                MaterialEditText descriptionInput = ViewBindings.findChildViewById(view, R.id.et_image_description);
                if (descriptionInput != null) {
                    missingId = R.id.ll_dialog_info;
                    // ll_dialog_info and tv_header are only checked for presence; the binding
                    // receives the root, the two buttons and the input.
                    if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_dialog_info) != null) {
                        missingId = R.id.tv_header;
                        if ((TextView) ViewBindings.findChildViewById(view, R.id.tv_header) != null) {
                            binding = new DFragmentPhotoCommentBinding((RelativeLayout) view, exitButton, saveButton, descriptionInput);

                            // A photo that is no longer stored leaves nothing to edit: the dialog
                            // closes.
                            if (mPhotoItem == null) {
                                dismiss();
                                return view;
                            }
                            // A null description would throw here.
                            binding.commentInput.setText(mPhotoItem.getDescription());
                            binding.commentInput.setSelection(mPhotoItem.getDescription().length());
                            // Added after setText, so filling in the loaded description does not
                            // pass through the watcher.
                            binding.commentInput.addTextChangedListener(new DescriptionWatcher(this));

                            // secondButton saves and closes; firstButton below only closes,
                            // leaving the row untouched.
                            binding.secondButton.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    saveDescription();
                                }
                            });
                            binding.firstButton.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    dismiss();
                                }
                            });

                            return view;
                        }
                    }
                }
            }
        }
        // missingId was set just before each lookup, so it names the first view that came back
        // null. For example, if bt_save is absent, the chain stops there and the message names
        // bt_save.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        Dialog dialog = getDialog();
        if (dialog != null && getRetainInstance()) {
            dialog.setDismissMessage(null);
        }
        // Drops the binding so the fragment no longer refers to the destroyed views.
        binding = null;
        super.onDestroyView();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Runs after super so the @State fields go into the same Bundle that super just filled.
        StateSaver.saveInstanceState(this, outState);
    }

    @Override
    public final void setArguments(Bundle arguments) {
        super.setArguments(arguments);
        if (arguments != null) {
            // A missing "photo_id" reads as 0.
            int photoId = arguments.getInt("photo_id", 0);
            PhotoReportItem photo = null;
            try {
                Cursor cursorPhoto = AppDBHelper.getInstance().rawQuery("SELECT    vp.id AS _id,    vp.visit_id,    vp.photo_title,    vp.photo_group_id,    vp.photo_date,    vp.photo_path FROM visit_photos vp WHERE vp.id = ? ", photoId);
                // Only a non-null cursor with at least one row produces an item.
                if (cursorPhoto != null && cursorPhoto.getCount() > 0) {
                    photo = new PhotoReportItem(cursorPhoto);
                }
            } catch (Exception e) {
                Log.e("Logger", e.getMessage(), e);
            }
            mPhotoItem = photo;
            if (photo != null) {
                // Both values start equal, so closing through save without typing rewrites the row
                // but shows no toast.
                mPhotoCommentDefaultText = mPhotoCommentText = photo.getDescription();
            }
        }
    }

    @Override
    public final void loadDialogData() {
    }

    /**
     * Copies the current text into the item and updates its visit_photos row, matched by id,
     * inside a transaction. It then posts event 1000007 on the dialog event bus so listeners can
     * react to the change. The toast appears only when the text differs from the loaded one. For
     * example, loaded "Shelf" and saved "Shelf A" shows it, while saving "Shelf" unchanged does
     * not.
     */
    public final void saveDescription() {
        mPhotoItem.setDescription(mPhotoCommentText);
        AppDBHelper.getInstance().updateRowsInTransaction("visit_photos", " id = ? ", new String[] {String.valueOf(mPhotoItem.getId())}, mPhotoItem.extractContentValues());
        FragmentNavigator.postFsEvent(1000007, BaseDialogFragment.eventBus);
        if (!mPhotoCommentDefaultText.equals(mPhotoCommentText)) {
            Toast.makeText(getContext(), getString(R.string.data_saved), Toast.LENGTH_SHORT).show();
        }
        dismiss();
    }

    /**
     * Copies the input's full text into the fragment after every change. targetViewId is always
     * the description input's ID, so only the first switch branch ever runs.
     */
    static class DescriptionWatcher implements TextWatcher {
        public final PhotoDescriptionEditorDialogFragment fragment;
        public final int targetViewId;

        public DescriptionWatcher(PhotoDescriptionEditorDialogFragment fragment) {
            this.fragment = fragment;
            this.targetViewId = R.id.et_image_description;
        }

        public final void afterTextChanged(Editable editable) {
            switch (this.targetViewId) {
                case R.id.et_image_description:
                    // Reads the text from the binding rather than from the Editable passed in.
                    PhotoDescriptionEditorDialogFragment.setPhotoComment(this.fragment, this.fragment.binding.commentInput.getText().toString());
                    return;
                default:
                    return;
            }
        }

        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public final void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
}
