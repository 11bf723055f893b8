/*
 * Lets the user see the current report period and change it through PeriodChooser; the period
 * itself is read from ReportParams and never stored by this dialog. The view is built in
 * onCreateView, sized in onResume, and its date text is refreshed by loadDialogData on each
 * PeriodEvent. The text therefore shows whatever period ReportParams holds at that moment.
 */
package ru.ixvivex.flugersale.trader.activity.registry.charts.equipment;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.otto.Subscribe;

import ru.ixvivex.flugersale.databinding.DFragmentChartFilterBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.registry.ReportParams;
import ru.ixvivex.flugersale.trader.activity.registry.chooser.PeriodChooser;
import ru.ixvivex.flugersale.trader.pojo.entity.RegistryItem;
import ru.ixvivex.framework.base.BaseDialogFragment;
import ru.ixvivex.framework.eventbus.event.PeriodEvent;
import ru.ixvivex.framework.helper.DateHelper;

/**
 * Period filter of the equipment chart. It shows the report period; the date opens the period
 * chooser for the equipment documents (orders 14, sales 16, refundments 18), which posts a
 * PeriodEvent that the chart and this dialog reload on. The document-type check boxes of the
 * shared layout belong to the product chart's filter and are hidden here.
 */
public class EquipmentFilterDialogFragment extends BaseDialogFragment {
    public DFragmentChartFilterBinding binding;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflates the shared chart filter layout without attaching it to container, then binds to
        // it.
        binding = DFragmentChartFilterBinding.bind(inflater.inflate(R.layout.d_fragment_chart_filter, container, false));
        binding.tvTitle.setText(getString(R.string.filter));
        binding.tvTitle.setTypeface(null, Typeface.BOLD);
        binding.chkOrders.setVisibility(View.GONE);
        binding.chkSales.setVisibility(View.GONE);
        binding.chkRefundments.setVisibility(View.GONE);
        // The icon and the date text both open the same chooser.
        binding.ivDate.setOnClickListener(view -> showPeriodChooser());
        binding.tvDateTime.setOnClickListener(view -> showPeriodChooser());
        // Apply only closes the dialog; nothing is saved here.
        binding.btApply.setOnClickListener(view -> dismiss());
        return binding.getRoot();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Fixed width from resources, with the height wrapping its content. This is applied in
        // onResume, when the dialog window exists; both the dialog and its window are
        // null-checked.
        int width = getResources().getDimensionPixelSize(R.dimen.material_dialog_width);

        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(width,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Subscribe
    public void onPeriodChanged(PeriodEvent event) {
        // Refreshes the date text to match the period that was just chosen.
        loadDialogData();
    }

    @Override
    public final void loadDialogData() {
        // A PeriodEvent can arrive after onDestroyView has cleared binding; in that case nothing
        // is updated.
        if (binding == null) {
            return;
        }
        // Uses the same rule as the chart header: one date for a zero-day period, otherwise a
        // "start - end" range.
        if (DateHelper.daysBetween(ReportParams.getPeriodStart(), ReportParams.getPeriodEnd()) == 0) {
            binding.tvDateTime.setText(DateHelper.formatDate(DateHelper.fromSeconds(ReportParams.getPeriodStart())));
        } else {
            binding.tvDateTime.setText(DateHelper.formatDate(DateHelper.fromSeconds(ReportParams.getPeriodStart()))
                    + " - " + DateHelper.formatDate(DateHelper.fromSeconds(ReportParams.getPeriodEnd())));
        }
    }

    private void showPeriodChooser() {
        PeriodChooser periodChooserDialog = new PeriodChooser();
        Bundle bundle = new Bundle();
        // The chooser gets the type code of the equipment order document as its task id, plus all
        // three equipment document types under report_key.
        bundle.putInt("synchronization_task_id", PeriodChooser.getDocumentTypeCode(RegistryItem.ORDER_EQUIPMENT));
        bundle.putIntArray("report_key", new int[]{RegistryItem.ORDER_EQUIPMENT, RegistryItem.SALE_EQUIPMENT, RegistryItem.REFUNDMENT_EQUIPMENT});
        periodChooserDialog.setArguments(bundle);
        // Shown on the activity's fragment manager with the "period_picker" tag.
        periodChooserDialog.show(requireActivity().getSupportFragmentManager(), "period_picker");
    }
}
