package ru.ixvivex.flugersale.trader.activity.registry;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.math.BigDecimal;
import java.util.ArrayList;

import ru.ixvivex.flugersale.base.helper.AppMenuHelper;
import ru.ixvivex.flugersale.databinding.FragmentRegistryDetailsEquipmentBinding;
import ru.ixvivex.flugersale.databinding.FragmentRegistryDetailsProductBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.registry.chooser.PeriodChooser;
import ru.ixvivex.flugersale.trader.activity.registry.detailed.BaseDetailedReportAdapter;
import ru.ixvivex.flugersale.trader.activity.registry.detailed.DeliveredEquipmentDetailedReportFragment;
import ru.ixvivex.flugersale.trader.activity.registry.detailed.OrderedEquipmentDetailedReportFragment;
import ru.ixvivex.flugersale.trader.activity.registry.detailed.RefundedEquipmentDetailedReportFragment;
import ru.ixvivex.flugersale.trader.helper.PeriodHelper;
import ru.ixvivex.framework.base.BaseCursorLoader;
import ru.ixvivex.framework.base.BaseFragment;

/**
 * Base of the detailed registry reports: the document lines of the period summed per product or
 * equipment, loaded by a cursor loader into a list with column headers and a totals footer. It is
 * opened from the aggregated report (action_go_to_details); action_go_to_aggregate returns there.
 */
public abstract class DetailsFragment extends BaseFragment {
    public FragmentRegistryDetailsProductBinding productBinding;
    public FragmentRegistryDetailsEquipmentBinding equipmentBinding;
    public BaseDetailedReportAdapter adapter;
    public BaseCursorLoader loader;
    public TextView tvPeriodDetails;
    protected ArrayList<Integer> mStatusIds = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setHasOptionsMenu(true);
        View view;
        // Only these three subclasses get the equipment layout; every other subclass gets the
        // product layout. Only one of the two binding fields is set; the other stays null.
        if (this instanceof OrderedEquipmentDetailedReportFragment || this instanceof DeliveredEquipmentDetailedReportFragment
                || this instanceof RefundedEquipmentDetailedReportFragment) {
            equipmentBinding = FragmentRegistryDetailsEquipmentBinding.inflate(inflater, container, false);
            view = equipmentBinding.getRoot();
        } else {
            productBinding = FragmentRegistryDetailsProductBinding.inflate(inflater, container, false);
            view = productBinding.getRoot();
        }
        // Both layouts must contain tv_period_details.
        tvPeriodDetails = view.findViewById(R.id.tv_period_details);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        tvPeriodDetails = null;
    }

    /**
     * Shows the report period; subclasses then restart their loader.
     */
    @Override
    public void loadData() {
        PeriodHelper.setPeriodText(ReportParams.getPeriodStart(), ReportParams.getPeriodEnd(), tvPeriodDetails);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        AppMenuHelper.inflateMaterialMenu(requireActivity(), R.menu.fragment_corporate_unit, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_pick_period) {
            // Reads report_key from the activity intent, defaulting to 0 when absent.
            int reportKey = requireActivity().getIntent().getIntExtra("report_key", 0);
            PeriodChooser chooser = new PeriodChooser();
            Bundle bundle = new Bundle();
            bundle.putInt("synchronization_task_id", PeriodChooser.getDocumentTypeCode(reportKey));
            // The chooser receives the key as a single-element array.
            bundle.putIntArray("report_key", new int[]{reportKey});
            chooser.setArguments(bundle);
            chooser.setStyle(DialogFragment.STYLE_NORMAL, R.style.PinkDarkDialog);
            chooser.show(requireActivity().getSupportFragmentManager(), "period_picker");
            return true;
        } else if (item.getItemId() == R.id.action_go_to_aggregate) {
            // The aggregated report opened this one with addToBackStack, so popping returns to it.
            getParentFragmentManager().popBackStack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns zero for a null or closed cursor, a missing column, or no rows. The cursor position
     * is restored afterwards, so callers iterating the same cursor are unaffected.
     */
    private static BigDecimal sumColumn(Cursor cursor, String column, boolean positiveOnly) {
        BigDecimal sum = BigDecimal.ZERO;
        if (cursor == null || cursor.isClosed() || cursor.getColumnIndex(column) < 0) {
            return sum;
        }
        int position = cursor.getPosition();
        int index = cursor.getColumnIndex(column);
        for (boolean more = cursor.moveToFirst(); more; more = cursor.moveToNext()) {
            double value = cursor.getDouble(index);
            if (!positiveOnly || value > 0) {
                // BigDecimal.valueOf uses the double's shortest decimal form. Adding 0.1 and 0.2
                // therefore gives exactly 0.3, not 0.30000000000000004.
                sum = sum.add(BigDecimal.valueOf(value));
            }
        }
        // If the cursor was before the first row, this moves it back there (position -1).
        cursor.moveToPosition(position);
        return sum;
    }

    /**
     * Total cost of the lines (column "cost").
     */
    public static BigDecimal sumCost(Cursor cursor) {
        return sumColumn(cursor, "cost", false);
    }

    /**
     * Total net weight in kilograms (column "weight"); lines without a known weight are skipped.
     */
    public static BigDecimal sumWeight(Cursor cursor) {
        // positiveOnly skips zero and negative values.
        return sumColumn(cursor, "weight", true);
    }

    /**
     * Total gross weight in kilograms (column "gross_weight"); lines without one are skipped.
     */
    public static BigDecimal sumGrossWeight(Cursor cursor) {
        return sumColumn(cursor, "gross_weight", true);
    }

    /**
     * Total quantity of the lines (column "request").
     */
    public static int sumRequest(Cursor cursor) {
        // The fractional part is dropped. For example, 1.5 + 2 gives 3.
        return sumColumn(cursor, "request", false).intValue();
    }
}
