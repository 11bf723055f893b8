package ru.ixvivex.flugersale.trader.activity.photoreport;

import android.text.Editable;
import android.text.TextWatcher;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * Copies the description input into the fragment on every edit, so saving uses the latest text.
 */
class PhotoDescriptionEditorDialogFragment$3 implements TextWatcher {
    public final PhotoDescriptionEditorDialogFragment fragment;
    public final int targetViewId;

    public PhotoDescriptionEditorDialogFragment$3(PhotoDescriptionEditorDialogFragment fragment) {
        this.fragment = fragment;
        this.targetViewId = R.id.et_image_description;
    }

    public final void afterTextChanged(Editable editable) {
        switch (this.targetViewId) {
            case R.id.et_image_description:
                // Reads binding, so it relies on the view still existing while text changes
                // arrive.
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
