/*
 * Binds DefaultSpinnerItem titles into spinner rows, using one bindView for both the closed
 * spinner and its drop-down list with different layouts. Rows are inflated through the public
 * inflater field, which this class never assigns, so the caller must set it before the spinner
 * draws. The enabled flag is applied to every bound row's text, and selectedPosition, when set,
 * bolds that row in the drop-down only.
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
 * Базовый адаптер для заполнения спина элементами DefaultSpinnerItem.
 */
public class DefaultSpinnerArrayAdapter extends ArrayAdapter<DefaultSpinnerItem> {
    public boolean enabled;
    public LayoutInflater inflater;
    /**
     * Null means no row is bolded; when it is set, it is unboxed for the comparison with position.
     */
    public Integer selectedPosition;

    public DefaultSpinnerArrayAdapter(Context context, @LayoutRes int resource, @NonNull List objects) {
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
     * For a null item, convertView is returned unchanged, and it may be null.
     */
    public final View bindView(View convertView, ViewGroup parent, @LayoutRes int layoutId, int position) {
        DefaultSpinnerItem item = getItem(position);
        if (item != null) {
            // A new view is tagged with a ViewHolder so that reuse skips findViewById; any reused
            // view must carry that tag or the cast below fails.
            if (convertView == null) {
                convertView = inflater.inflate(layoutId, parent, false);
                ViewHolder viewHolder = new ViewHolder();
                viewHolder.textView = convertView.findViewById(android.R.id.text1);
                convertView.setTag(viewHolder);
            }
            ViewHolder viewHolder = (ViewHolder) convertView.getTag();
            // The layout check keeps the closed view in normal type. With selectedPosition 2,
            // drop-down row 2 is bold, but the closed spinner showing item 2 is not.
            if (selectedPosition != null && position == selectedPosition && layoutId == R.layout.simple_spinner_dropdown_item) {
                viewHolder.textView.setTypeface(null, Typeface.BOLD);
            } else {
                // The reset is needed because a recycled view may still be bold from an earlier
                // position.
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
