/*
 * Shows sales plan items from a cursor as rows of name, fact, plan and percentage. getView skips
 * view recycling: it moves the cursor to the requested position, inflates a fresh row through
 * newView, and binds it through bindView. newView keeps the new row's binding in a field that
 * bindView then writes into. Whole values are shown as integers and fractional ones as decimals.
 */
package ru.ixvivex.flugersale.trader.activity.registry;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;

import ru.ixvivex.flugersale.base.helper.formatters.DefaultMoneyFormatter;
import ru.ixvivex.flugersale.databinding.ListItemDocumentRegistrySalesPlanItemTradePointBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.pojo.entity.PlanItem;

public final class PlanItemAdapter extends CursorAdapter {
    public final LayoutInflater inflater;
    public final Context context;
    /**
     * Holds the most recently inflated row; bindView writes to it rather than to its view
     * argument, so bindView must follow its own newView call, as getView does.
     */
    public ListItemDocumentRegistrySalesPlanItemTradePointBinding binding;

    public final DefaultMoneyFormatter moneyFormatter = new DefaultMoneyFormatter();

    public PlanItemAdapter(final Context context) {
        // Starts with no cursor and no auto-requery; the cursor is supplied later through
        // changeCursor.
        super(context, null, false);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View newView(final Context context, final Cursor cursor, final ViewGroup parent) {
        binding = ListItemDocumentRegistrySalesPlanItemTradePointBinding.
                bind(inflater.inflate(R.layout.list_item_document_registry_sales_plan_item_trade_point, parent, false));
        return binding.getRoot();
    }

    @Override
    public void bindView(final View view, final Context context, final Cursor cursor) {
        // Reads from the adapter's cursor, which getView has already moved to the row's position.
        PlanItem planItem = new PlanItem(getCursor());
        binding.text2.setText(planItem.getName());
        // A value is treated as whole when it equals its int truncation: fact 1500.0 gives 0 and
        // formatInt(1500), while 1500.5 gives 0.5 and formatDouble.
        if (planItem.getFact() - (int) planItem.getFact() == 0) {
            binding.text1.setText(moneyFormatter.formatInt((int) planItem.getFact()));
        } else {
            binding.text1.setText(moneyFormatter.formatDouble(planItem.getFact()));
        }
        if (planItem.getPlan() - (int) planItem.getPlan() == 0) {
            binding.text4.setText(moneyFormatter.formatInt((int) planItem.getPlan()));
        } else {
            binding.text4.setText(moneyFormatter.formatDouble(planItem.getPlan()));
        }
        if (planItem.getPercentage() - (int) planItem.getPercentage() == 0) {
            binding.text3.setText((int) planItem.getPercentage() + "%");
        } else {
            binding.text3.setText(planItem.getPercentage() + "%");
        }
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        // convertView is ignored, so every call inflates a new row.
        getCursor().moveToPosition(position);
        View itemView = newView(context, getCursor(), parent);
        bindView(itemView, context, getCursor());
        return itemView;
    }
}
