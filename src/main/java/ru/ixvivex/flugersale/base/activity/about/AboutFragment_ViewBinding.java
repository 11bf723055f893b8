/*
 * Butter Knife view binding for AboutFragment. The constructor resolves twelve views from the
 * source view by id, casts each to its declared type and stores it in the matching fragment field:
 * containers, the avatar, text views for version, IMEI, user, zone and organisation, and two link
 * icons. unbind nulls those same fields so the fragment stops holding the view tree. There are no
 * listeners, so only the target reference is tracked.
 */
package ru.ixvivex.flugersale.base.activity.about;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.steamcrafted.materialiconlib.MaterialIconView;

import ru.ixvivex.flugersale.playmarket.R;

public final class AboutFragment_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind; its null state marks a binding that has already been released.
     */
    private AboutFragment target;

    public AboutFragment_ViewBinding(AboutFragment target, View source) {
        this.target = target;

        // Every lookup here is required: a missing id or a view of another type fails the bind,
        // and the quoted description names the field in that error.
        target.mAccountDetails = Utils.findRequiredViewAsType(source, R.id.rl_account_details, "field 'mAccountDetails'", ViewGroup.class);
        target.mContactInfo = Utils.findRequiredViewAsType(source, R.id.ll_contact_info_container, "field 'mContactInfo'", ViewGroup.class);
        target.mDeveloperDetails = Utils.findRequiredViewAsType(source, R.id.ll_developer_info_container, "field 'mDeveloperDetails'", ViewGroup.class);
        target.mAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatar'", ImageView.class);
        target.mVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mVersion'", AppCompatTextView.class);
        target.mImei = Utils.findRequiredViewAsType(source, R.id.tv_imei, "field 'mImei'", AppCompatTextView.class);
        target.mUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mUserName'", AppCompatTextView.class);
        target.mUserPosition = Utils.findRequiredViewAsType(source, R.id.tv_user_position, "field 'mUserPosition'", AppCompatTextView.class);
        target.mZoneName = Utils.findRequiredViewAsType(source, R.id.tv_zone_name, "field 'mZoneName'", AppCompatTextView.class);
        target.mOrgName = Utils.findRequiredViewAsType(source, R.id.tv_org_name, "field 'mOrgName'", AppCompatTextView.class);
        // The two link icons use MaterialIconView rather than plain image views.
        target.mWhatsApp = Utils.findRequiredViewAsType(source, R.id.ic_whatsapp_link, "field 'mWhatsApp'", MaterialIconView.class);
        target.mTelegram = Utils.findRequiredViewAsType(source, R.id.ic_telegram_link, "field 'mTelegram'", MaterialIconView.class);
    }

    @Override
    public void unbind() {
        AboutFragment target = this.target;
        // A second unbind throws instead of silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field assigned in the constructor is cleared here, so adding a bound view means
        // adding a line in both places.
        target.mAccountDetails = null;
        target.mContactInfo = null;
        target.mDeveloperDetails = null;
        target.mAvatar = null;
        target.mVersion = null;
        target.mImei = null;
        target.mUserName = null;
        target.mUserPosition = null;
        target.mZoneName = null;
        target.mOrgName = null;
        target.mWhatsApp = null;
        target.mTelegram = null;
    }
}
