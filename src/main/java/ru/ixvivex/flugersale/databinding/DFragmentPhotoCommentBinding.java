/*
 * Keeps the two buttons and the comment input of a photo comment layout as final fields. Callers
 * pass views they have already looked up, since no lookup is done here.
 */
package ru.ixvivex.flugersale.databinding;

import android.widget.Button;
import android.widget.RelativeLayout;

import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * Layout binding
 */
public final class DFragmentPhotoCommentBinding {
    public final Button firstButton;
    public final Button secondButton;
    public final MaterialEditText commentInput;

    public DFragmentPhotoCommentBinding(RelativeLayout rootLayout, Button firstButton,
                                        Button secondButton, MaterialEditText commentInput) {
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.commentInput = commentInput;
    }
}
