/*
 * Binds bonus items to cards with a name, product and volume text, plus an icon for items that
 * have condition groups. onCreateViewHolder inflates each card and throws if a required child is
 * absent. onBindViewHolder fills the texts, passes two of them to StringHelper.highlightParts with
 * ": " and two colours, and wires the icon to a popup listing the item's condition groups. Picking
 * a group opens PromoDetails with the promo id and the chosen group's id and name, under the keys
 * ConditionDetailsFragment reads from its arguments.
 */
package ru.ixvivex.flugersale.trader.activity.promodetails.bonus;

import android.os.Bundle;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import java.math.BigDecimal;

import net.steamcrafted.materialiconlib.MaterialIconView;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.helper.Formatter;
import ru.ixvivex.flugersale.databinding.ListItemPromoBonusItemBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.PromoDetails;
import ru.ixvivex.flugersale.trader.pojo.entity.promo.PromoBonusItem;
import ru.ixvivex.flugersale.trader.pojo.entity.promo.PromoConditionGroupItem;
import ru.ixvivex.framework.adapter.BaseRecyclerAdapterAbstract;
import ru.ixvivex.framework.helper.ActivityHelper;
import ru.ixvivex.framework.helper.StringHelper;

public final class BonusItemAdapter extends BaseRecyclerAdapterAbstract {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // inflater comes from the base adapter; passing false leaves adding the card to the parent
        // to RecyclerView.
        View view = inflater.inflate(R.layout.list_item_promo_bonus_item, parent, false);
        ViewHolder holder = new ViewHolder(view);

        // the id of the first view that could not be found, for the error message
        int missingId = R.id.iv_menu;
        MaterialIconView menuView = (MaterialIconView) ViewBindings.findChildViewById(view, R.id.iv_menu);
        if (menuView != null) {
            missingId = R.id.tv_name;
            TextView nameView = (TextView) ViewBindings.findChildViewById(view, R.id.tv_name);
            if (nameView != null) {
                missingId = R.id.tv_product;
                TextView productView = (TextView) ViewBindings.findChildViewById(view, R.id.tv_product);
                if (productView != null) {
                    missingId = R.id.tv_volume;
                    TextView volumeView = (TextView) ViewBindings.findChildViewById(view, R.id.tv_volume);
                    if (volumeView != null) {
                        // The layout's root must be a CardView, or this cast throws
                        // ClassCastException.
                        CardView cardView = (CardView) view;
                        // Because binding is set here or the method throws below, every holder
                        // reaching onBindViewHolder has a non-null binding.
                        holder.binding = new ListItemPromoBonusItemBinding(menuView, nameView, productView, volumeView);
                        return holder;
                    }
                }
            }
        }
        // getResourceName gives the id's full resource name, e.g. one ending in id/tv_product when
        // the menu and name views exist but the product view does not.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        final PromoBonusItem item = (PromoBonusItem) getItem(position);

        viewHolder.binding.text1.setText(item.getName());
        ListItemPromoBonusItemBinding binding = viewHolder.binding;

        TextView text2 = binding.text2;
        text2.setText(App.context.getString(R.string.promo_bonus_product_val, item.getProductName()));
        BigDecimal volume = item.getVolume();
        item.getProductPackageId();
        // The volume text is the formatted volume, one space and the package name, inserted into
        // the promo_bonus_volume_val string.
        String volumeStr = App.context.getString(R.string.promo_bonus_volume_val, Formatter.formatWithSpaces(volume) + " " + item.getPackageName());
        TextView text3 = binding.text3;
        text3.setText(volumeStr);

        // Both texts are set before this point because highlightParts is given the text read back
        // from each view.
        StringHelper.highlightParts(text2, text2.getText().toString(), ": ", new int[]{
                App.context.getColor(R.color.black),
                App.context.getColor(R.color.primary)});
        StringHelper.highlightParts(text3, text3.getText().toString(), ": ", new int[]{
                        App.context.getColor(R.color.black),
                        App.context.getColor(R.color.primary)});

        View icon = binding.icon;

        // Both branches set the visibility because holders are recycled: without the GONE branch,
        // an icon shown for one item would stay visible when the holder is rebound to an item with
        // no groups.
        if (item.getConditionGroups() != null && item.getConditionGroups().size() > 0) {
            icon.setVisibility(View.VISIBLE);

            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PopupMenu popup = new PopupMenu(activity, viewHolder.binding.icon);
                    MenuInflater inflater = popup.getMenuInflater();
                    MenuBuilder popupMenu = (MenuBuilder) popup.getMenu();
                    // The menu is rebuilt on each click from the item's current condition groups;
                    // each group becomes one entry whose id is the group id and title the group
                    // name, in list order.
                    inflater.inflate(R.menu.none, popupMenu);

                    for (PromoConditionGroupItem conditionGroup : item.getConditionGroups()) {
                        popupMenu.add(0, conditionGroup.getId(), 0, conditionGroup.getName());
                    }

                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem menuItem) {
                            Bundle bundle = new Bundle();
                            // These keys travel to PromoDetails; condition_group_id and
                            // condition_group_name are the ones
                            // ConditionDetailsFragment.setArguments reads, taken from the clicked
                            // entry's id and title.
                            bundle.putInt("detail_key", 1);
                            bundle.putInt("promo_id", item.getPromoId());
                            bundle.putInt("condition_group_id", menuItem.getItemId());
                            bundle.putString("condition_group_name", menuItem.getTitle().toString());

                            ActivityHelper.startActivity(activity, PromoDetails.class, bundle, false);
                            return false;
                        }
                    });
                    popup.show();
                }
            });
        } else {
            icon.setVisibility(View.GONE);
        }
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {

        public ListItemPromoBonusItemBinding binding;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
