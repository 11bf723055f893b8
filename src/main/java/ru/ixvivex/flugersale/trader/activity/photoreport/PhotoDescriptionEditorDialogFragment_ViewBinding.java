/*
 * Wires a dialog fragment's description editor and its save and exit buttons, sending each button
 * click to a fragment method. The constructor keeps both button views in fields so that unbind can
 * detach their listeners. Unbind then nulls the editor field and the stored views, and it may run
 * only once.
 */
package ru.ixvivex.flugersale.trader.activity.photoreport;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;

import ru.ixvivex.flugersale.playmarket.R;

public final class PhotoDescriptionEditorDialogFragment_ViewBinding implements Unbinder {

    private PhotoDescriptionEditorDialogFragment target;

    /**
     * Kept only so unbind can remove the listener; the fragment gets no field for either button.
     */
    private View saveButton;
    private View exitButton;

    public PhotoDescriptionEditorDialogFragment_ViewBinding(final PhotoDescriptionEditorDialogFragment target, View source) {
        this.target = target;
        target.mPhotoDescription = Utils.findRequiredViewAsType(source, R.id.et_image_description, "field 'mPhotoDescription'", MaterialEditText.class);
        View view = Utils.findRequiredView(source, R.id.bt_save, "method 'saveComment'");
        saveButton = view;
        // The debouncing listener drops rapid repeat clicks, so a double tap calls saveDescription
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.saveDescription();
            }
        });
        // The same local variable is reused for the exit button, so saveButton has to be stored
        // before this reassignment.
        view = Utils.findRequiredView(source, R.id.bt_exit, "method 'dismissDialog'");
        exitButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.dismissDialog();
            }
        });
    }

    @Override
    public void unbind() {
        PhotoDescriptionEditorDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPhotoDescription = null;

        // Each anonymous listener holds the fragment, so removing them stops the buttons from
        // keeping it reachable after unbind.
        saveButton.setOnClickListener(null);
        saveButton = null;
        exitButton.setOnClickListener(null);
        exitButton = null;
    }
}
