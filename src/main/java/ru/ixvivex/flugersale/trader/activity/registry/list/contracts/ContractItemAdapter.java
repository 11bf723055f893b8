/*
 * Renders one contract per row: its number, payment delay in days and discount in percent, with
 * the number highlighted when the contract is near its end date. getView builds a fresh view for
 * each position and binds it at once. bindView fills the view through the binding field that
 * newView has just set, so the two must keep being called in that order.
 */
package ru.ixvivex.flugersale.trader.activity.registry.list.contracts;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.databinding.ListItemContractBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.pojo.entity.Contract;
import ru.ixvivex.framework.helper.DateHelper;

public final class ContractItemAdapter extends CursorAdapter {

    // Attributes
    public final Context context;
    public final LayoutInflater inflater;
    /**
     * Read once at construction, so a changed setting applies only to a new adapter.
     */
    public final int alertDays;

    // Data Binding
    public ListItemContractBinding binding;

    public ContractItemAdapter(Context context) {
        super(context, null, false);
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Days before the contract end from which the contract number is highlighted
        alertDays = AppSettings.getCountDaysContractLeft();
    }

    @Override
    public final void bindView(View view, Context context, Cursor cursor) {

        // Reads the row that getView moved the cursor to.
        Contract contract = new Contract(getCursor());

        // Placeholder shown when there is no delay or no discount.
        String unitNumber = context.getString(R.string.contract_value_set_empty);

        binding.thirdText.setText(contract.getNumber());

        // For example, a delay of 30 gives "30 " followed by the short days unit, and 0 gives the
        // placeholder.
        String textContractDelay = contract.getDelay() == 0
                ? unitNumber
                : String.valueOf(contract.getDelay()) + " " + context.getString(R.string.unit_days_short);

        binding.firstText.setText(textContractDelay);

        // Only a positive discount is shown, such as 5 followed by the percent unit. Zero or
        // negative values give the placeholder.
        String textContractDiscount = contract.getDiscount() > 0
                ? String.valueOf(contract.getDiscount()) + context.getString(R.string.unit_percent)
                : unitNumber;

        binding.secondText.setText(textContractDiscount);

        // Example: with alertDays of 10, a result of 7 or any negative value highlights the
        // number, while 11 leaves the default color.
        long daysBetween = DateHelper.daysBetween(DateHelper.toSeconds(contract.getEndDate()),
                DateHelper.toSeconds(DateHelper.today()));
        // To highlight the days remaining
        if (daysBetween <= alertDays) {
            binding.thirdText.setTextColor(App.instance.getColor(R.color.contract_left_days));
        }
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Builds a new view instead of reusing convertView, so the highlight color set in bindView
        // never carries over to another row.
        getCursor().moveToPosition(position);
        View view = newView(context, getCursor(), parent);
        bindView(view, context, getCursor());
        return view;
    }

    @Override
    public final View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = inflater.inflate(R.layout.list_item_contract, parent, false);
        binding = ListItemContractBinding.bind(view);

        return view;
    }
}
