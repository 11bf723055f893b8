/*
 * Binds each ContactItem of a contact person to a card row: the item's data text (or a hyphen when
 * it is empty), an icon chosen by the item's type, and a delete icon. Tapping delete opens a
 * confirmation AlertDialogFragment. Confirming removes the contact at that row's position from the
 * contact list that TradePointProfile.contactPersons holds at index
 * ContactPersonEditorFragment.mContactPersonArrayPosition, then refreshes the rows, invalidates
 * the options menu and shows a toast. Rows are recycled through a ViewHolder stored in each view's
 * tag, so every bind sets the delete icon and its listener again.
 */
package ru.ixvivex.flugersale.trader.activity.tradepointprofile.editor.contact;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBindings;

import java.util.List;

import net.steamcrafted.materialiconlib.MaterialDrawableBuilder;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.databinding.ListItemTradePointProfileEditorContactsItemBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.TradePointProfile;
import ru.ixvivex.flugersale.trader.helper.ResourcesHelper;
import ru.ixvivex.flugersale.trader.pojo.entity.tradepointprofile.ContactItem;
import ru.ixvivex.framework.ui.dialog.AlertDialogFragment;

public final class ContactListAdapter extends ArrayAdapter<ContactItem> {

    /**
     * Kept to build the confirmation dialog, read strings, reach the support fragment manager and
     * invalidate the options menu after a delete.
     */
    public final FragmentActivity activity;
    public final LayoutInflater inflater;

    /**
     * The list is handed to ArrayAdapter and backs getItem and getCount; the same layout resource
     * passed to super is the one inflated in getView.
     */
    public ContactListAdapter(FragmentActivity activity, final List<ContactItem> arrayList) {
        super(activity, R.layout.list_item_trade_point_profile_editor_contacts_item, arrayList);
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        // Tag under which the fragment manager shows the confirmation dialog.
        final String sDialogTag = "alert_dialog";
        View view = convertView;
        final ViewHolder holder;
        // A null convertView means there is no row to recycle, so the layout is inflated and its
        // child views are looked up once; otherwise the holder saved in the tag is reused.
        if (convertView == null) {
            view = inflater.inflate(
                    R.layout.list_item_trade_point_profile_editor_contacts_item,
                    parent,
                    false
            );
            holder = new ViewHolder();
            // missingId is moved to each id just before its lookup, so when a lookup returns null
            // the exception names the first missing view; for example, when iv_delete_contact is
            // absent the chain stops with missingId set to that id and binding stays null.
            int missingId = R.id.iv_contact_type;
            ImageView ivContactType = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_contact_type);
            if (ivContactType != null) {
                missingId = R.id.iv_delete_contact;
                ImageView ivDeleteContact = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_delete_contact);
                if (ivDeleteContact != null) {
                    missingId = R.id.tv_data_person_contact;
                    AppCompatTextView tvDataPersonContact =
                            (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_data_person_contact);
                    if (tvDataPersonContact != null) {
                        // The root of the item layout must be a card
                        CardView root = (CardView) view;
                        // The binding is built only when all three views were found; the cast
                        // above throws ClassCastException if the root is not a CardView.
                        holder.binding = new ListItemTradePointProfileEditorContactsItemBinding(
                                ivContactType, ivDeleteContact, tvDataPersonContact);
                    }
                }
            }
            // binding is still null only when some lookup failed, and the row cannot be bound
            // without it, so inflation fails at once.
            if (holder.binding == null) {
                throw new NullPointerException(
                        "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
            }
            // Stores the holder so the else branch can fetch it when this view comes back as
            // convertView.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The delete icon is built anew on every bind as a 24 dp account-remove glyph in the
        // primary colour, using the application context from App.instance.
        MaterialDrawableBuilder iconDrawableR =
                new MaterialDrawableBuilder(App.instance);
        iconDrawableR.setIcon(MaterialDrawableBuilder.IconValue.ACCOUNT_REMOVE);
        iconDrawableR.setColor(App.instance.getColor(R.color.primary));
        iconDrawableR.setSizeDp(24);
        Drawable iconR = iconDrawableR.build();
        holder.binding.ivDeleteContact.setImageDrawable(iconR);

        // setOnClickListener replaces any listener set by an earlier bind, so a recycled row
        // deletes the position it was bound to last.
        holder.binding.ivDeleteContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialogFragment dialog = new AlertDialogFragment();
                AlertDialog.Builder builder = dialog.createBuilder(activity);
                String title = activity.getString(R.string.lib_warning);
                builder.setTitle(title);
                String msg = activity.getString(R.string.contact_delete_confirmation);
                builder.setMessage(msg);
                builder.setIcon(ResourcesHelper.getDrawableById(R.drawable.ic_dialog_warning));
                String buttonLabel = activity.getString(R.string.delete);
                DialogInterface.OnClickListener deleteListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The contact list is read from the static
                        // TradePointProfile.contactPersons at the index
                        // ContactPersonEditorFragment.mContactPersonArrayPosition holds at click
                        // time, so that index must point to the person being edited.
                        List<ContactItem> contactItems = TradePointProfile.contactPersons.get(ContactPersonEditorFragment.mContactPersonArrayPosition).getContactItems();
                        // remove(int) drops the entry at the row position captured when the
                        // listener was set; an index outside the list throws
                        // IndexOutOfBoundsException.
                        contactItems.remove(position);
                        // Rebinds the visible rows, so the removed contact disappears and later
                        // rows shift up one position with fresh listeners.
                        ContactListAdapter.this.notifyDataSetChanged();
                        // Makes the activity prepare its options menu again now that the contact
                        // list has changed.
                        activity.invalidateOptionsMenu();
                        Toast.makeText(getContext(), R.string.data_deleted, Toast.LENGTH_LONG).show();
                    }
                };
                builder.setPositiveButton(buttonLabel, deleteListener);
                // A null listener on the negative button only dismisses the dialog and leaves the
                // list untouched.
                builder.setNegativeButton(activity.getString(R.string.cancel), null);
                dialog.show(activity.getSupportFragmentManager(), sDialogTag);
            }

        });
        // getItem reads from the list passed to the constructor; for a null item nothing below
        // runs and the row keeps its previous text and type icon.
        final ContactItem item = getItem(position);
        if (item != null) {
            // Заполняем View данными из объекта данных
            if (!TextUtils.isEmpty(item.getData())) {
                holder.binding.tvDataPersonContact.setText(item.getData());
            } else {
                // Empty or null data shows the hyphen string instead of a blank line.
                holder.binding.tvDataPersonContact.setText(getContext().getString(R.string.hyphen));
            }

            // The type string picks a 32 dp primary-coloured icon; a null type throws
            // NullPointerException from the String switch, and a type matching no case sets no
            // icon.
            switch (item.getType()) {
                case "phone": {
                        MaterialDrawableBuilder iconDrawable = new MaterialDrawableBuilder(App.instance);
                        iconDrawable.setIcon(MaterialDrawableBuilder.IconValue.PHONE);
                        iconDrawable.setColor(App.instance.getColor(R.color.primary));
                        iconDrawable.setSizeDp(32);
                        Drawable icon = iconDrawable.build();
                        holder.binding.ivContactType.setImageDrawable(icon);
                    break;
                }
                case "email": {
                        MaterialDrawableBuilder iconDrawable = new MaterialDrawableBuilder(App.instance);
                        iconDrawable.setIcon(MaterialDrawableBuilder.IconValue.EMAIL);
                        iconDrawable.setColor(App.instance.getColor(R.color.primary));
                        iconDrawable.setSizeDp(32);
                        Drawable icon = iconDrawable.build();
                        holder.binding.ivContactType.setImageDrawable(icon);
                    break;
                }
                case "skype":
                    MaterialDrawableBuilder iconDrawable = new MaterialDrawableBuilder(App.instance);
                    iconDrawable.setIcon(MaterialDrawableBuilder.IconValue.SKYPE);
                    iconDrawable.setColor(App.instance.getColor(R.color.primary));
                    iconDrawable.setSizeDp(32);
                    Drawable icon = iconDrawable.build();
                    holder.binding.ivContactType.setImageDrawable(icon);
                    break;
                // viber is shown with the PHONE_IN_TALK glyph.
                case "viber":
                    MaterialDrawableBuilder viberIconBuilder = new MaterialDrawableBuilder(App.instance);
                    viberIconBuilder.setIcon(MaterialDrawableBuilder.IconValue.PHONE_IN_TALK);
                    viberIconBuilder.setColor(App.instance.getColor(R.color.primary));
                    viberIconBuilder.setSizeDp(32);
                    Drawable viberIcon = viberIconBuilder.build();
                    holder.binding.ivContactType.setImageDrawable(viberIcon);
                    break;
                case "telegram":
                        MaterialDrawableBuilder telegramIconBuilder =
                                new MaterialDrawableBuilder(App.instance);
                        telegramIconBuilder.setIcon(MaterialDrawableBuilder.IconValue.TELEGRAM);
                        telegramIconBuilder.setColor(App.instance.getColor(R.color.primary));
                        telegramIconBuilder.setSizeDp(32);
                        Drawable telegramIcon = telegramIconBuilder.build();
                        holder.binding.ivContactType.setImageDrawable(telegramIcon);
                    break;
                case "whatsapp":
                        MaterialDrawableBuilder whatsappIconBuilder =
                                new MaterialDrawableBuilder(App.instance);
                        whatsappIconBuilder.setIcon(MaterialDrawableBuilder.IconValue.WHATSAPP);
                        whatsappIconBuilder.setColor(App.instance.getColor(R.color.primary));
                        whatsappIconBuilder.setSizeDp(32);
                        Drawable whatsappIcon = whatsappIconBuilder.build();
                        holder.binding.ivContactType.setImageDrawable(whatsappIcon);
                    break;
            }
        }

        return view;
    }

    /**
     * Holds the binding created at inflation; it is attached to the row view as its tag.
     */
    public static class ViewHolder {
        public ListItemTradePointProfileEditorContactsItemBinding binding;
    }
}
