/*
 * Binds active promotions into list rows and gives each row a popup menu that opens the
 * promotion's details. onCreateViewHolder inflates a row and stores its view binding in the
 * holder. onBindViewHolder fills the name, the period, an optional description and a territory
 * line, then wires the menu icon. The inflater and activity it uses are inherited from
 * BaseRecyclerAdapterAbstract. The attached activity hosts the popup and starts PromoDetails.
 */
package ru.ixvivex.flugersale.trader.activity.request.orderproduct.promos;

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

/** Адаптер списка действующих акций */
public final class PromoItemAdapter extends BaseRecyclerAdapterAbstract {

  /** {@inheritDoc} */
  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View v = inflater.inflate(R.layout.list_item_promo_item, parent, false);
    ViewHolder viewHolder = new ViewHolder(v);
    // The binding is set right after construction, and onBindViewHolder reads it from the holder,
    // so every holder must come from here.
    viewHolder.binding = ListItemPromoItemBinding.bind(v);
    return viewHolder;
  }

  /** {@inheritDoc} */
  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    final ViewHolder viewHolder = (ViewHolder) holder;

    final PromoItem item = (PromoItem) getItem(position);

    final ListItemPromoItemBinding binding = viewHolder.binding;

    binding.promoName.setText(item.getName());
    // Start and end are stored in seconds and converted to dates before formatting into the period
    // string.
    binding.period.setText(
        App.instance.getString(
            R.string.period_details,
            DateHelper.formatDate(DateHelper.fromSeconds(item.getPeriodFrom())),
            DateHelper.formatDate(DateHelper.fromSeconds(item.getPeriodTo()))));

    // An empty or null description hides the field with GONE, so the row keeps no space for it.
    if (!TextUtils.isEmpty(item.getDescription())) {
      binding.description.setText(item.getDescription());
      binding.description.setVisibility(View.VISIBLE);
    } else {
      binding.description.setVisibility(View.GONE);
    }

    // There are three outcomes. No territory type, or any type other than "items", gives the
    // filter wording. "items" with a trade point count of 0 gives the none wording. "items" with,
    // say, 4 trade points gives the items wording.
    if ((TextUtils.isEmpty(item.getTerritoryType())) || (!item.getTerritoryType().equals("items"))) {
      binding.territory.setText(
          App.instance.getString(
              R.string.promo_territory_val,
              App.instance.getString(R.string.promo_territory_filter)));
    } else {
      if (item.getTradepointCount() == 0) {
        binding.territory.setText(
            App.instance.getString(
                R.string.promo_territory_val,
                App.instance.getString(R.string.promo_territory_none)));
      } else {
        binding.territory.setText(
            App.instance.getString(
                R.string.promo_territory_val,
                App.instance.getString(R.string.promo_territory_items)));
      }
    }
    // The finished territory text is passed on with the separator ": " and the black and primary
    // colors.
    StringHelper.highlightParts(
        binding.territory,
        binding.territory.getText().toString(),
        ": ",
        new int[] {
          App.instance.getColor(R.color.black), App.instance.getColor(R.color.primary)
        });

    binding.menuIcon.setVisibility(View.VISIBLE);
    binding.menuIcon.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // The item and holder used here are the ones from this binding. Rebinding the row
            // replaces this listener, so a tap refers to the item bound last.
            PopupMenu popupMenu = new PopupMenu(activity, viewHolder.binding.menuIcon);
            popupMenu.getMenuInflater().inflate(R.menu.list_item_promo_item, popupMenu.getMenu());
            popupMenu.setOnMenuItemClickListener(
                new PopupMenu.OnMenuItemClickListener() {

                  @Override
                  public boolean onMenuItemClick(MenuItem menuItem) {
                    Bundle extras = new Bundle();
                    extras.putInt("promo_id", item.getId());
                    extras.putString("promo_name", item.getName());

                    // Conditions, bonuses and territories map to detail_key 1, 2 and 3. Any other
                    // menu item still opens PromoDetails, but without a detail_key.
                    switch (menuItem.getItemId()) {
                      case R.id.li_action_promo_conditions:
                        extras.putInt("detail_key", 1);
                        break;
                      case R.id.li_action_promo_bonuses:
                        extras.putInt("detail_key", 2);
                        break;
                      case R.id.li_action_promo_territories:
                        extras.putInt("detail_key", 3);
                        break;
                      default:
                        break;
                    }
                    ActivityHelper.startActivity(activity, PromoDetails.class, extras, false);
                    // Returning true marks the menu click as handled.
                    return true;
                  }
                });
            popupMenu.show();
          }
        });
  }

  public final class ViewHolder extends RecyclerView.ViewHolder {
    public ListItemPromoItemBinding binding;

    public ViewHolder(View itemView) {
      super(itemView);
    }
  }
}
