package ru.ixvivex.flugersale.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import net.steamcrafted.materialiconlib.MaterialIconView;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * Layout binding of fragment_about.
 */
public final class FragmentAboutBinding {
    /**
     * The fields carry no NonNull marks, but bind builds an instance only after every view was
     * found.
     */
    private final View rootView;
    /**
     * Typed as ViewGroup, so the layout may use any container class under these ids.
     */
    public final ViewGroup rlAccountDetails;
    public final ViewGroup llContactInfoContainer;
    public final ViewGroup llDeveloperInfoContainer;
    public final ImageView ivAvatar;
    public final AppCompatTextView tvVersion;
    public final AppCompatTextView tvImei;
    public final AppCompatTextView tvUserName;
    public final AppCompatTextView tvUserPosition;
    public final AppCompatTextView tvZoneName;
    public final AppCompatTextView tvOrgName;
    public final MaterialIconView icWhatsappLink;
    public final MaterialIconView icTelegramLink;

    private FragmentAboutBinding(View rootView, ViewGroup rlAccountDetails, ViewGroup llContactInfoContainer,
                                 ViewGroup llDeveloperInfoContainer, ImageView ivAvatar, AppCompatTextView tvVersion,
                                 AppCompatTextView tvImei, AppCompatTextView tvUserName, AppCompatTextView tvUserPosition,
                                 AppCompatTextView tvZoneName, AppCompatTextView tvOrgName,
                                 MaterialIconView icWhatsappLink, MaterialIconView icTelegramLink) {
        this.rootView = rootView;
        this.rlAccountDetails = rlAccountDetails;
        this.llContactInfoContainer = llContactInfoContainer;
        this.llDeveloperInfoContainer = llDeveloperInfoContainer;
        this.ivAvatar = ivAvatar;
        this.tvVersion = tvVersion;
        this.tvImei = tvImei;
        this.tvUserName = tvUserName;
        this.tvUserPosition = tvUserPosition;
        this.tvZoneName = tvZoneName;
        this.tvOrgName = tvOrgName;
        this.icWhatsappLink = icWhatsappLink;
        this.icTelegramLink = icTelegramLink;
    }

    public View getRoot() {
        return rootView;
    }

    /**
     * T is inferred from the parameter type at each call site. A view of another class under the
     * id throws ClassCastException there, not this NullPointerException.
     */
    private static <T extends View> T required(View view, int id) {
        T child = ViewBindings.findChildViewById(view, id);
        if (child == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        return child;
    }

    /**
     * There is no inflate method here; the caller supplies a view that is already inflated. Java
     * evaluates arguments left to right, so the first missing id in this list is the one reported,
     * and later lookups are not made. The root is not cast, so any view type works.
     */
    public static FragmentAboutBinding bind(View view) {
        return new FragmentAboutBinding(view,
                required(view, R.id.rl_account_details),
                required(view, R.id.ll_contact_info_container),
                required(view, R.id.ll_developer_info_container),
                required(view, R.id.iv_avatar),
                required(view, R.id.tv_version),
                required(view, R.id.tv_imei),
                required(view, R.id.tv_user_name),
                required(view, R.id.tv_user_position),
                required(view, R.id.tv_zone_name),
                required(view, R.id.tv_org_name),
                required(view, R.id.ic_whatsapp_link),
                required(view, R.id.ic_telegram_link));
    }
}
