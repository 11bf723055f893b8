/*
 * Holds the navigation drawer header views (avatar, title and subtitle) and the menu list. It has
 * only a constructor, so the caller must find these views and pass them in.
 */
package ru.ixvivex.framework.databinding;

import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.makeramen.roundedimageview.RoundedImageView;

public final class FragmentNavDrawerBinding {
    @NonNull
    public final RoundedImageView avatar;
    @NonNull
    public final ListView menuList;
    @NonNull
    public final AppCompatTextView headerTitle;
    @NonNull
    public final AppCompatTextView headerSubtitle;

    /**
     * The root layout argument is accepted but not stored, so the binding keeps no reference to
     * it.
     */
    public FragmentNavDrawerBinding(@NonNull RelativeLayout rootView,
                                    @NonNull RoundedImageView avatar,
                                    @NonNull ListView menuList,
                                    @NonNull AppCompatTextView headerTitle,
                                    @NonNull AppCompatTextView headerSubtitle) {
        this.avatar = avatar;
        this.menuList = menuList;
        this.headerTitle = headerTitle;
        this.headerSubtitle = headerSubtitle;
    }
}
