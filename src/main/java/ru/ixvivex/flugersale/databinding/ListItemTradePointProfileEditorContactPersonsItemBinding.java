package ru.ixvivex.flugersale.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import net.steamcrafted.materialiconlib.MaterialIconView;

/**
 * Views of one list_item_trade_point_profile_editor_contact_persons_item row; ContactPersonListAdapter
 * looks them up and builds this binding itself.
 */
public final class ListItemTradePointProfileEditorContactPersonsItemBinding {
    public final MaterialIconView ivEmail;
    public final MaterialIconView ivPhone;
    public final MaterialIconView ivSkype;
    public final MaterialIconView ivTelegram;
    public final MaterialIconView ivViber;
    public final MaterialIconView ivWhatsapp;
    public final AppCompatTextView tvContactPersonBirthDate;
    public final AppCompatTextView tvContactPersonName;
    public final AppCompatTextView tvContactPersonPhone;
    public final AppCompatTextView tvContactPersonPosition;

    public ListItemTradePointProfileEditorContactPersonsItemBinding(@NonNull MaterialIconView ivEmail,
            @NonNull MaterialIconView ivPhone, @NonNull MaterialIconView ivSkype,
            @NonNull MaterialIconView ivTelegram, @NonNull MaterialIconView ivViber,
            @NonNull MaterialIconView ivWhatsapp, @NonNull AppCompatTextView tvContactPersonBirthDate,
            @NonNull AppCompatTextView tvContactPersonName, @NonNull AppCompatTextView tvContactPersonPhone,
            @NonNull AppCompatTextView tvContactPersonPosition) {
        this.ivEmail = ivEmail;
        this.ivPhone = ivPhone;
        this.ivSkype = ivSkype;
        this.ivTelegram = ivTelegram;
        this.ivViber = ivViber;
        this.ivWhatsapp = ivWhatsapp;
        this.tvContactPersonBirthDate = tvContactPersonBirthDate;
        this.tvContactPersonName = tvContactPersonName;
        this.tvContactPersonPhone = tvContactPersonPhone;
        this.tvContactPersonPosition = tvContactPersonPosition;
    }
}
