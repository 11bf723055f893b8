/*
 * Fills RecyclerView rows with promo entries and opens a promo detail screen from each row's popup
 * menu. onCreateViewHolder inflates the row layout and keeps its view binding on the holder.
 * onBindViewHolder reads a PromoItem from the base adapter and fills the name, period, optional
 * description and territory label. It also wires the menu icon so a chosen entry starts
 * PromoDetails with the promo id, name and a detail key. The inherited activity and inflater
 * fields must be set, through attachActivity, before rows are created or menus are shown.
 */
package ru.ixvivex.flugersale.trader.activity.registry.list.promos;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.databinding.ListItemPromoItemBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.PromoDetails;
import ru.ixvivex.flugersale.trader.pojo.entity.promo.PromoItem;
import ru.ixvivex.framework.adapter.BaseRecyclerAdapterAbstract;
import ru.ixvivex.framework.helper.ActivityHelper;
import ru.ixvivex.framework.helper.DateHelper;
import ru.ixvivex.framework.helper.StringHelper;

public final class PromoItemAdapter extends BaseRecyclerAdapterAbstract {
    public final class ViewHolder extends RecyclerView.ViewHolder {
        public ListItemPromoItemBinding binding;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns this ViewHolder type.
        final PromoItemAdapter.ViewHolder viewHolder = (PromoItemAdapter.ViewHolder) holder;
        // The base adapter stores plain objects, so every item placed in it must be a PromoItem or
        // this cast throws.
        final PromoItem item = (PromoItem) getItem(position);

        viewHolder.binding.promoName.setText(item.getName());
        // Period bounds are stored in seconds and converted to dates before formatting; both dates
        // fill the two placeholders of period_details.
        viewHolder.binding.period.setText(App.instance.getString(R.string.period_details,
                DateHelper.formatDate(DateHelper.fromSeconds(item.getPeriodFrom())),
                DateHelper.formatDate(DateHelper.fromSeconds(item.getPeriodTo()))
        ));
        // Visibility is set in both branches because rows are recycled; without the else branch a
        // row reused for a promo with no description would keep the previous promo's text.
        if (!TextUtils.isEmpty(item.getDescription())) {
            viewHolder.binding.description.setText(item.getDescription());
            viewHolder.binding.description.setVisibility(View.VISIBLE);
        } else {
            viewHolder.binding.description.setVisibility(View.GONE);
        }
        // The emptiness check comes first, so a null territory type falls to the filter label
        // instead of failing on equals. Only the value "items" selects the per-trade-point labels:
        // with a trade point count of 0 the row shows the none label, with 5 it shows the items
        // label.
        if (!TextUtils.isEmpty(item.getTerritoryType()) &&
                item.getTerritoryType().equals("items")) {
            if (item.getTradepointCount() == 0) {
                viewHolder.binding.territory.setText(App.instance.getString(R.string.promo_territory_val, App.instance.getString(R.string.promo_territory_none)));
            } else {
                viewHolder.binding.territory.setText(App.instance.getString(R.string.promo_territory_val, App.instance.getString(R.string.promo_territory_items)));
            }
        } else {
            viewHolder.binding.territory.setText(App.instance.getString(R.string.promo_territory_val, App.instance.getString(R.string.promo_territory_filter)));
        }
        // This must run after the territory text is set, because it reads that text back from the
        // view and passes it with the ": " separator and two colours, black and primary.
        StringHelper.highlightParts(viewHolder.binding.territory,
                viewHolder.binding.territory.getText().toString(), ": ",
                new int[]{App.instance.getColor(R.color.black),
                        App.instance.getColor(R.color.primary)});
        // The icon is made visible on every bind, so a recycled row never keeps it hidden.
        viewHolder.binding.menuIcon.setVisibility(View.VISIBLE);
        // A new listener replaces the old one on each bind; it captures this bind's item, so a
        // recycled row opens the promo it currently shows.
        viewHolder.binding.menuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is anchored to the icon and built on the activity supplied through
                // attachActivity.
                PopupMenu popupMenu = new PopupMenu(activity, viewHolder.binding.menuIcon);
                popupMenu.getMenuInflater().inflate(R.menu.list_item_promo_item, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("promo_id", item.getId());
                        bundle.putString("promo_name", item.getName());
                        // Conditions, bonuses and territories put 1, 2 and 3 under detail_key. Any
                        // other menu id leaves detail_key out of the bundle, but PromoDetails is
                        // still started with only the id and name.
                        switch (menuItem.getItemId()) {
                            case R.id.li_action_promo_conditions:
                                bundle.putInt("detail_key", 1);
                                break;
                            case R.id.li_action_promo_bonuses:
                                bundle.putInt("detail_key", 2);
                                break;
                            case R.id.li_action_promo_territories:
                                bundle.putInt("detail_key", 3);
                                break;
                            default:
                                break;
                        }
                        // The outer adapter reference is needed here because this code runs inside
                        // two nested anonymous classes.
                        ActivityHelper.startActivity(PromoItemAdapter.this.activity,
                                PromoDetails.class, bundle, false);
                        // Returning true marks the click as handled.
                        return true;
                    }
                });
                popupMenu.show();
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent supplies layout parameters, while attachToRoot is false because RecyclerView
        // attaches the row itself.
        View rowView = inflater.inflate(R.layout.list_item_promo_item, parent, false);
        PromoItemAdapter.ViewHolder viewHolder = new PromoItemAdapter.ViewHolder(rowView);
        // The binding is created once per holder, so binding a row later does not look its views
        // up again.
        viewHolder.binding = ListItemPromoItemBinding.bind(rowView);
        return viewHolder;
    }
}
