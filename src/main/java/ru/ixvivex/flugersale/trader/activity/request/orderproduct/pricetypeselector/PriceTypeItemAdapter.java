/*
 * Shows price types as a list of radio buttons and turns a check into an event. Each row's button
 * carries its PriceTypeItem as a tag, and checking it passes that item to
 * EventBus.reregisterAndPost with App.instance. PriceTypeItem is the type that the selector
 * dialog's @Subscribe method takes.
 */
package ru.ixvivex.flugersale.trader.activity.request.orderproduct.pricetypeselector;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.annotation.NonNull;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.pojo.entity.PriceTypeItem;
import ru.ixvivex.framework.eventbus.EventBus;

/** Адаптер выбора типа цены */
public final class PriceTypeItemAdapter extends ArrayAdapter<PriceTypeItem> {

  public final LayoutInflater inflater;

  public PriceTypeItemAdapter(@NonNull Context context) {
    super(context, R.layout.list_item_price_type);
    inflater = LayoutInflater.from(context);
  }

  /** {@inheritDoc} */
  @NonNull
  @Override
  public final View getView(int position, View convertView, @NonNull ViewGroup parent) {

    View v = convertView;
    if (v == null) {
      // A recycled row is reused as it is, and only a missing one is inflated. It is inflated
      // without attaching it to the parent, because the list adds it itself.
      v = inflater.inflate(R.layout.list_item_price_type, parent, false);
    }

    final PriceTypeItem item = getItem(position);

    RadioButton priceType = v.findViewById(R.id.rb_price_type);
    priceType.setText(item.getName());
    // The listener reads the tag, not the item captured here, so a recycled button reports the
    // item that was bound to it last. Only a change to checked posts anything; unchecking is
    // ignored.
    priceType.setTag(item);

    priceType.setOnCheckedChangeListener(
        new CompoundButton.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
              Object tag = buttonView.getTag();
              if (tag != null && tag instanceof PriceTypeItem) {
                PriceTypeItem priceTypeItem = (PriceTypeItem) tag;
                EventBus.reregisterAndPost(App.instance, priceTypeItem);
              }
            }
          }
        });
    return v;
  }
}
