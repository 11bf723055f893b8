/*
 * Turns sales history cursor rows into list items showing delivered amount, requested quantity and
 * date, with the two numbers coloured by delivery status. getView ignores convertView, moves the
 * cursor to the position, and calls newView and then bindView for each row. newView keeps the new
 * row's binding in a shared field that bindView writes into, so bindView fills the row most
 * recently inflated and depends on that order.
 */
package ru.ixvivex.flugersale.trader.activity.saleshistory.equipment;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;

import androidx.annotation.NonNull;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.databinding.ListItemEquipmentSalesHistoryBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.pojo.entity.saleshistory.EquipmentSalesHistoryListItem;
import ru.ixvivex.framework.helper.DateHelper;

/**
 * Адаптер позиций список заказов
 */
public final class EquipmentSalesHistoryItemAdapter extends CursorAdapter {
    /**
     * Kept so getView can pass a context to newView and bindView.
     */
    public final Context context;
    public final LayoutInflater inflater;
    /**
     * Binding of the last row inflated by newView.
     */
    public ListItemEquipmentSalesHistoryBinding binding;

    public EquipmentSalesHistoryItemAdapter(@NonNull final Context context) {
        // Starts with no cursor and no automatic requery; the fragment supplies cursors through
        // changeCursor and swapCursor.
        super(context, null, false);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void bindView(final View view,
                         final Context context,
                         final Cursor cursor) {
        // Reads from getCursor(), which getView has already moved to the row's position.
        final EquipmentSalesHistoryListItem item = new EquipmentSalesHistoryListItem(getCursor());
        binding.text1.setText(String.valueOf(item.getAmount()));
        binding.text3.setText(DateHelper.formatDate(item.getDate()));
        binding.text2.setText(String.valueOf(item.getRequest()));
        // An unknown status falls to the default branch and keeps the layout's own text colour, as
        // every row is freshly inflated.
        final int historyStatus = item.getHistoryStatus();
        switch (historyStatus) {
            case EquipmentSalesHistoryListItem.ORDER_HISTORY_STATUS_DELIVERED:
                // Colours are read from App.context rather than the context passed in.
                binding.text1.setTextColor(App.context
                                              .getColor(R.color.order_history_status_delivered));
                binding.text2.setTextColor(App.context
                                              .getColor(R.color.order_history_status_delivered));
                break;
            case EquipmentSalesHistoryListItem.ORDER_HISTORY_STATUS_PARTIALLY_DELIVERED:
                binding.text1.setTextColor(App.context
                                              .getColor(R.color.order_history_status_partially_delivered));
                binding.text2.setTextColor(App.context
                                              .getColor(R.color.order_history_status_partially_delivered));
                break;
            case EquipmentSalesHistoryListItem.ORDER_HISTORY_STATUS_NON_DELIVERED:
                binding.text1.setTextColor(App.context
                                              .getColor(R.color.order_history_status_non_delivered));
                binding.text2.setTextColor(App.context
                                              .getColor(R.color.order_history_status_non_delivered));
                break;
            default:
                break;

        }
    }

    @Override
    public View getView(final int position,
                        final View convertView,
                        final ViewGroup parent) {
        // The cursor position must be set before binding, since bindView reads the adapter's
        // cursor.
        getCursor().moveToPosition(position);
        final View v = newView(context, getCursor(), parent);
        bindView(v, context, getCursor());
        return v;
    }

    @Override
    public View newView(final Context context,
                        final Cursor cursor,
                        final ViewGroup parent) {
        // Inflated against the parent without attaching, so the list's layout params apply to the
        // row.
        final View view = inflater.inflate(R.layout.list_item_equipment_sales_history, parent,
            false);
        binding = ListItemEquipmentSalesHistoryBinding.bind(view);
        return view;
    }
}
