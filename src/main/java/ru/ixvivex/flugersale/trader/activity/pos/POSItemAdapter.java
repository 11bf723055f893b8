/*
 * Binds each POS cursor row to a list item with a name and two numeric fields, represented and
 * delivered. getView inflates a fresh view for every position, and bindView overlays any edited
 * copy from POSFragment.posItems onto the item read from the cursor. When editable, text watchers
 * write the parsed numbers into that item and move it to the end of the shared list, which is what
 * the fragment later saves.
 */
package ru.ixvivex.flugersale.trader.activity.pos;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cursoradapter.widget.CursorAdapter;

import ru.ixvivex.flugersale.databinding.ListItemPosBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.pojo.entity.POSItem;
import ru.ixvivex.framework.helper.NumberHelper;
import ru.ixvivex.framework.helper.UIHelper;

public final class POSItemAdapter extends CursorAdapter {

    public IOnPOSItemReportChanged listener;
    public boolean editable;
    /**
     * Overwritten by every newView call. bindView uses it, so newView must run just before
     * bindView, as getView does.
     */
    public ListItemPosBinding binding;

    public POSItemAdapter(Context context, boolean autoRequery) {
        super(context, null, autoRequery);
    }

    @Override
    @SuppressLint("RestrictedApi")
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so the text watchers added in bindView attach only to this
        // freshly inflated view and never pile up.
        mCursor.moveToPosition(position);
        View rootView = newView(mContext, mCursor, parent);
        bindView(rootView, mContext, mCursor);
        return rootView;
    }

    // Создание представления элемента списка
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.list_item_pos, parent, false);
        binding = ListItemPosBinding.bind(rootView);
        return rootView;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        POSItem item = new POSItem(cursor, 0);

        if (POSFragment.posItems != null && !POSFragment.posItems.isEmpty()) {
            // ArrayList.indexOf relies on POSItem.equals to match the cursor-built item with an
            // edited copy.
            int index = POSFragment.posItems.indexOf(item);
            if (index >= 0)
                item = POSFragment.posItems.get(index);
        }

        UIHelper.setEditTextEnabled(binding.etRepresented, editable);
        binding.etRepresented.setClickable(false);
        UIHelper.setEditTextEnabled(binding.etDelivered, editable);
        binding.etDelivered.setClickable(false);

        binding.tvPosName.setText(item.getName());
        if (editable) {
            // The watchers capture this exact instance, so later edits update the same object that
            // is held in posItems.
            final POSItem bound = item;
            binding.etRepresented.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    int represented = NumberHelper.parseInt(s.toString());
                    bound.setRepresented(represented);

                    // Removing the item before adding it keeps one entry per item and moves it to
                    // the end of the list.
                    POSFragment.posItems.remove(bound);
                    POSFragment.posItems.add(bound);
                }
            });
            binding.etDelivered.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    int delivered = NumberHelper.parseInt(s.toString());
                    bound.setDelivered(delivered);

                    POSFragment.posItems.remove(bound);
                    POSFragment.posItems.add(bound);
                }
            });
        }

        // Only positive values are written, so 0 shows as an empty field. Because the watchers are
        // already attached, this setText adds the item to posItems, and that is how stored values
        // are saved again in onPause.
        if (item.getRepresented() > 0)
            binding.etRepresented.setText(String.valueOf(item.getRepresented()));
        if (item.getDelivered() > 0)
            binding.etDelivered.setText(String.valueOf(item.getDelivered()));
    }
}
