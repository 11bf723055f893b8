/*
 * Binds DefaultSpinnerItem titles into spinner rows, like the default adapter except that the
 * closed spinner uses the white item layout. The inflater field is never assigned here, so the
 * caller must set it before any row is drawn. enabled is applied to every bound row's text, and
 * selectedPosition bolds its row in the drop-down list only.
 */
package ru.ixvivex.framework.adapter;

import android.content.Context;
import android.graphics.Typeface;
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

/**
 * Адаптер для заполнения спина элементами DefaultSpinnerItem, выбранное значение отображается белой разметкой.
 */
public class WhiteSpinnerArrayAdapter extends ArrayAdapter<DefaultSpinnerItem> {
    public boolean enabled;
    public LayoutInflater inflater;
    /**
     * Null leaves every row in normal type.
     */
    public Integer selectedPosition;

    public WhiteSpinnerArrayAdapter(Context context, @LayoutRes int resource, @NonNull List objects) {
        super(context, resource, objects);
    }

    @Override
    public final View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bindView(convertView, parent, R.layout.simple_spinner_dropdown_item, position);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Only the closed view uses simple_spinner_item_white; the drop-down keeps the shared
        // dropdown layout, which the bold check below relies on.
        return bindView(convertView, parent, R.layout.simple_spinner_item_white, position);
    }

    /**
     * For a null item, convertView is returned unchanged and may be null.
     */
    public final View bindView(View convertView, ViewGroup parent, @LayoutRes int layoutId, int position) {
        DefaultSpinnerItem item = getItem(position);
        if (item != null) {
            // A new view gets a ViewHolder tag; reused views must already carry one, or the cast
            // fails.
            if (convertView == null) {
                convertView = inflater.inflate(layoutId, parent, false);
                ViewHolder viewHolder = new ViewHolder();
                viewHolder.textView = convertView.findViewById(android.R.id.text1);
                convertView.setTag(viewHolder);
            }
            ViewHolder viewHolder = (ViewHolder) convertView.getTag();
            // With selectedPosition 1, drop-down row 1 is bold, while the white closed view for
            // item 1 stays normal because its layout id differs.
            if (selectedPosition != null && position == selectedPosition && layoutId == R.layout.simple_spinner_dropdown_item) {
                viewHolder.textView.setTypeface(null, Typeface.BOLD);
            } else {
                // The typeface is reset because a recycled drop-down view may still be bold from a
                // previous position.
                viewHolder.textView.setTypeface(null, Typeface.NORMAL);
            }
            viewHolder.textView.setText(item.title);
            viewHolder.textView.setEnabled(enabled);
        }
        return convertView;
    }

    public class ViewHolder {
        public TextView textView;
    }
}
