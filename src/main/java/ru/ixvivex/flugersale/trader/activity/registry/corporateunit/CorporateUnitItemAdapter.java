/*
 * Binds CorporateUnitItem rows into list_item_corporate_unit views, reusing each inflated row
 * through a ViewHolder kept in its tag. Amount uses the money formatter's number format, weights
 * use the three-digit grouped format, and a weight of -1 is shown as a hyphen.
 */
package ru.ixvivex.flugersale.trader.activity.registry.corporateunit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import ru.ixvivex.flugersale.base.helper.formatters.DefaultMoneyFormatter;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.pojo.entity.CorporateUnitItem;
import ru.ixvivex.framework.helper.FormatHelper;

/**
 * Класс для отображения ПВП
 */
public final class CorporateUnitItemAdapter extends ArrayAdapter<CorporateUnitItem> {
  public final LayoutInflater inflater;
  public final DefaultMoneyFormatter moneyFormatter = new DefaultMoneyFormatter();

  public CorporateUnitItemAdapter(@NonNull Context context) {
    // Starts from an empty mutable list so the fragment's clear and addAll calls work.
    super(context, R.layout.list_item_corporate_unit, new ArrayList<CorporateUnitItem>());
    inflater = LayoutInflater.from(context);
  }

  /**
   * Holds the four TextViews looked up once per inflated row, so recycled rows skip findViewById.
   */
  public class ViewHolder {
    public TextView name;
    public TextView amount;
    public TextView weight;
    public TextView grossWeight;
  }

  @Override
  public View getView(int position, View convertView, @NonNull ViewGroup parent) {
    CorporateUnitItem item = getItem(position);
    ViewHolder viewHolder;

    // For a null item the passed-in view is returned untouched.
    if (item != null) {
      if (convertView == null) {
        convertView =
            inflater.inflate(R.layout.list_item_corporate_unit, parent, false);
        viewHolder = new ViewHolder();
        viewHolder.name = convertView.findViewById(R.id.tv_name);
        viewHolder.amount = convertView.findViewById(R.id.tv_amount);
        viewHolder.weight = convertView.findViewById(R.id.tv_weight);
        viewHolder.grossWeight =
            convertView.findViewById(R.id.tv_gross_weight);
        convertView.setTag(viewHolder);
      } else {
        // Recycled rows always carry the holder set when they were inflated.
        viewHolder = (ViewHolder) convertView.getTag();
      }

      viewHolder.name.setText(item.getName());
      viewHolder.amount.setText(moneyFormatter.numberFormat.format(item.getAmount()));
      // -1 is the loader's marker for a group where some product has no weight, so a hyphen is
      // shown instead of -1.
      viewHolder.weight.setText(item.getWeight() == -1 ? getContext().getString(R.string.hyphen) : FormatHelper.groupedThreeFormat.format(item.getWeight()));
      viewHolder.grossWeight.setText(item.getGrossWeight() == -1 ? getContext().getString(R.string.hyphen) : FormatHelper.groupedThreeFormat.format(item.getGrossWeight()));
    }
    return convertView;
  }
}
