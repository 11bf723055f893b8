/*
 * Binds ExtendedSpinnerItem titles into spinner rows; getView and getDropDownView share bindView
 * and differ only in the layout they pass. Items are read as DefaultSpinnerItem to get the title,
 * so ExtendedSpinnerItem is used as a subtype of it. The inflater field is never assigned here and
 * must be set by the caller before the spinner draws, and enabled is applied to every bound row.
 */
package ru.ixvivex.framework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import java.util.List;

import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.framework.pojo.entity.DefaultSpinnerItem;
import ru.ixvivex.framework.pojo.entity.ExtendedSpinnerItem;

/**
 * Адаптер для заполнения спина элементами ExtendedSpinnerItem.
 */
public class ExtendedSpinnerArrayAdapter extends ArrayAdapter<ExtendedSpinnerItem> {
    public boolean enabled;
    public LayoutInflater inflater;

    public ExtendedSpinnerArrayAdapter(Context context, @LayoutRes int resource, @NonNull List objects) {
        super(context, resource, objects);
    }

    @Override
    public final View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bindView(convertView, parent, R.layout.simple_spinner_dropdown_item, position);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        return bindView(convertView, parent, R.layout.simple_spinner_item, position);
    }

    /**
     * For a null item, convertView is returned as it is, possibly null.
     */
    public final View bindView(View convertView, ViewGroup parent, @LayoutRes int layoutId, int position) {
        DefaultSpinnerItem item = getItem(position);
        if (item != null) {
            // The ViewHolder tag is set only on a new view; a reused view must already carry it
            // for the cast below.
            if (convertView == null) {
                convertView = inflater.inflate(layoutId, parent, false);
                ViewHolder viewHolder = new ViewHolder();
                viewHolder.textView = convertView.findViewById(android.R.id.text1);
                convertView.setTag(viewHolder);
            }
            ViewHolder viewHolder = (ViewHolder) convertView.getTag();
            // This adapter does no bold marking, so rows in both layouts keep their layout's
            // typeface.
            viewHolder.textView.setText(item.title);
            viewHolder.textView.setEnabled(enabled);
        }
        return convertView;
    }

    public class ViewHolder {
        public TextView textView;
    }
}
