/*
 * Shows contact persons as card rows. Each row has position, name and birth-date lines, one line
 * of contact data, and an icon for each contact type the person has. The adapter starts empty, and
 * rows appear only as items are added through ArrayAdapter's own methods. On first inflation all
 * child views are looked up into a binding held by a ViewHolder in the view's tag. Each bind of a
 * non-null item then sets every line's and icon's visibility, so a recycled row carries nothing
 * over from the previous person.
 */
package ru.ixvivex.flugersale.trader.activity.tradepointprofile.editor.contact;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import java.util.ArrayList;

import net.steamcrafted.materialiconlib.MaterialIconView;

import ru.ixvivex.flugersale.databinding.ListItemTradePointProfileEditorContactPersonsItemBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.pojo.entity.tradepointprofile.ContactItem;
import ru.ixvivex.flugersale.trader.pojo.entity.tradepointprofile.ContactPersonItem;

public final class ContactPersonListAdapter extends ArrayAdapter<ContactPersonItem> {

    public final LayoutInflater inflater;

    public ContactPersonListAdapter(Context context) {
        // The backing list is a fresh empty ArrayList owned by the adapter, so getCount is 0 until
        // items are added.
        super(context, R.layout.list_item_trade_point_profile_editor_contact_persons_item, new ArrayList<>());
        inflater = LayoutInflater.from(context);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = convertView;
        if (view == null) {
            view = inflater.inflate(
                    R.layout.list_item_trade_point_profile_editor_contact_persons_item,
                    parent,
                    false
            );
            holder = new ViewHolder();
            // missingId follows each lookup, so the exception below names the first view not
            // found; with iv_skype absent, for example, missingId ends as that id.
            int missingId = R.id.iv_email;
            MaterialIconView ivEmail = (MaterialIconView) ViewBindings.findChildViewById(view, R.id.iv_email);
            if (ivEmail != null) {
                missingId = R.id.iv_phone;
                MaterialIconView ivPhone = (MaterialIconView) ViewBindings.findChildViewById(view, R.id.iv_phone);
                if (ivPhone != null) {
                    missingId = R.id.iv_skype;
                    MaterialIconView ivSkype = (MaterialIconView) ViewBindings.findChildViewById(view, R.id.iv_skype);
                    if (ivSkype != null) {
                        missingId = R.id.iv_telegram;
                        MaterialIconView ivTelegram = (MaterialIconView) ViewBindings.findChildViewById(view, R.id.iv_telegram);
                        if (ivTelegram != null) {
                            missingId = R.id.iv_viber;
                            MaterialIconView ivViber = (MaterialIconView) ViewBindings.findChildViewById(view, R.id.iv_viber);
                            if (ivViber != null) {
                                missingId = R.id.iv_whatsapp;
                                MaterialIconView ivWhatsapp = (MaterialIconView) ViewBindings.findChildViewById(view, R.id.iv_whatsapp);
                                if (ivWhatsapp != null) {
                                    missingId = R.id.tv_contact_person_birth_date;
                                    AppCompatTextView tvBirthDate = (AppCompatTextView) ViewBindings.findChildViewById(view,
                                            R.id.tv_contact_person_birth_date);
                                    if (tvBirthDate != null) {
                                        missingId = R.id.tv_contact_person_name;
                                        AppCompatTextView tvName = (AppCompatTextView) ViewBindings.findChildViewById(view,
                                                R.id.tv_contact_person_name);
                                        if (tvName != null) {
                                            missingId = R.id.tv_contact_person_phone;
                                            AppCompatTextView tvPhone = (AppCompatTextView) ViewBindings.findChildViewById(view,
                                                    R.id.tv_contact_person_phone);
                                            if (tvPhone != null) {
                                                missingId = R.id.tv_contact_person_position;
                                                AppCompatTextView tvPosition = (AppCompatTextView) ViewBindings.findChildViewById(view,
                                                        R.id.tv_contact_person_position);
                                                if (tvPosition != null) {
                                                    missingId = R.id.tv_contact_person_telegram;
                                                    // tv_contact_person_telegram is only checked for
                                                    // presence; it is not passed to the binding, which
                                                    // takes the ten views found before it.
                                                    if ((AppCompatTextView) ViewBindings.findChildViewById(view,
                                                            R.id.tv_contact_person_telegram) != null) {
                                                        // The root of the item layout must be a card
                                                        CardView root = (CardView) view;
                                                        holder.binding = new ListItemTradePointProfileEditorContactPersonsItemBinding(ivEmail,
                                                                ivPhone, ivSkype, ivTelegram, ivViber, ivWhatsapp, tvBirthDate, tvName,
                                                                tvPhone, tvPosition);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // A null binding means some lookup failed, so inflation stops with the name of the
            // missing resource.
            if (holder.binding == null) {
                throw new NullPointerException(
                        "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
            }
            // Saved so a recycled convertView skips the lookups and reuses its binding.
            view.setTag(holder);
        } else holder = (ViewHolder) view.getTag();

        final ContactPersonItem item = getItem(position);
        if (item != null) {
            // Each text line is shown only when its value is non-empty and is set GONE otherwise;
            // the VISIBLE call restores a line that a recycled row had hidden.
            if (!TextUtils.isEmpty(item.getPosition())) {
                holder.binding.tvContactPersonPosition.setText(item.getPosition());
                holder.binding.tvContactPersonPosition.setVisibility(View.VISIBLE);
            } else {
                holder.binding.tvContactPersonPosition.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(item.getName())) {
                holder.binding.tvContactPersonName.setText(item.getName());
                holder.binding.tvContactPersonName.setVisibility(View.VISIBLE);
            } else {
                holder.binding.tvContactPersonName.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(item.getBirthDay())) {
                holder.binding.tvContactPersonBirthDate.setText(item.getBirthDay());
                holder.binding.tvContactPersonBirthDate.setVisibility(View.VISIBLE);
            } else {
                holder.binding.tvContactPersonBirthDate.setVisibility(View.GONE);
            }
            // A null or empty contact list hides the data line.
            if (item.getContactItems() != null && item.getContactItems().size() > 0) {
                // Each pass overwrites the text, so the line ends with the data of the last
                // contact, whatever its type; with a phone followed by an email, the email is
                // shown.
                for (final ContactItem contactItem : item.getContactItems()) {
                    holder.binding.tvContactPersonPhone.setText(contactItem.getData());
                    holder.binding.tvContactPersonPhone.setVisibility(View.VISIBLE);
                }
                holder.binding.tvContactPersonPhone.setVisibility(View.VISIBLE);
            } else {
                holder.binding.tvContactPersonPhone.setVisibility(View.GONE);
            }
            // Type icons are first hidden and then made VISIBLE for each type present, so recycled
            // rows are reset. An unknown type is skipped; a null type throws NullPointerException.
            holder.binding.ivPhone.setVisibility(View.GONE);
            holder.binding.ivTelegram.setVisibility(View.GONE);
            holder.binding.ivViber.setVisibility(View.GONE);
            holder.binding.ivEmail.setVisibility(View.GONE);
            holder.binding.ivSkype.setVisibility(View.GONE);
            holder.binding.ivWhatsapp.setVisibility(View.GONE);
            // A repeated type only sets the same icon VISIBLE again, so a person with two phones
            // shows one phone icon.
            if (item.getContactItems() != null && item.getContactItems().size() > 0) {
                for (final ContactItem contactItem : item.getContactItems()) {
                    switch (contactItem.getType()) {
                        case "phone":
                            holder.binding.ivPhone.setVisibility(View.VISIBLE);
                            break;
                        case "telegram":
                            holder.binding.ivTelegram.setVisibility(View.VISIBLE);
                            break;
                        case "viber":
                            holder.binding.ivViber.setVisibility(View.VISIBLE);
                            break;
                        case "email":
                            holder.binding.ivEmail.setVisibility(View.VISIBLE);
                            break;
                        case "skype":
                            holder.binding.ivSkype.setVisibility(View.VISIBLE);
                            break;
                        case "whatsapp":
                            holder.binding.ivWhatsapp.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            }
        }
        return view;
    }

    /**
     * Binding created once per inflated row and kept as the row view's tag.
     */
    public static class ViewHolder {
        public ListItemTradePointProfileEditorContactPersonsItemBinding binding;
    }
}
