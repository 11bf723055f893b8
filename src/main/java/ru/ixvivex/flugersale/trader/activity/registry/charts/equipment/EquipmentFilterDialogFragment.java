package ru.ixvivex.flugersale.trader.activity.registry.charts.equipment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.otto.Subscribe;

import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.registry.ReportParams;
import ru.ixvivex.framework.base.BaseDialogFragment;
import ru.ixvivex.framework.eventbus.event.PeriodEvent;
import ru.ixvivex.framework.helper.DateHelper;

public class EquipmentFilterDialogFragment extends BaseDialogFragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        inflater.inflate(R.layout.d_fragment_chart_filter, container, false);
        throw null;
    }

    @Override
    public final void onResume() {
        super.onResume();

        int width = o().getDimensionPixelSize(R.dimen.material_dialog_width);

        Dialog dialog = k0;
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(width,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Subscribe
    public void onPeriodChanged(PeriodEvent event) {
        loadDialogData();
        throw null;
    }

    @Override
    public final void loadDialogData() {
        if (DateHelper.daysBetween(ReportParams.getPeriodStart(), ReportParams.getPeriodEnd()) == 0) {
            throw null;
        }
        throw null;
    }
}
