/*
 * Fragment that shows the total of one equipment refundment request, identified by mEntityId. The
 * id comes from the "entity_id" argument, is kept through recreation by StateSaver, and is
 * restored in onCreateView. loadData asks RefundmentEquipmentAgent for the summary and shows its
 * request amount with digits grouped in threes. Any BooleanEvent received through the Otto
 * subscription reloads the total.
 */
package ru.ixvivex.flugersale.trader.activity.request.refundmentequipment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;
import com.squareup.otto.Subscribe;

import ru.ixvivex.flugersale.databinding.FragmentRefundmentEquipmentRequestSummaryBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.pojo.agent.RefundmentEquipmentAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.refundment.RefundmentSummary;
import ru.ixvivex.framework.base.BaseFragment;
import ru.ixvivex.framework.eventbus.event.BooleanEvent;
import ru.ixvivex.framework.helper.FormatHelper;

public final class RefundmentEquipmentSummaryFragment extends BaseFragment {
    // Внутренние переменные
    public FragmentRefundmentEquipmentRequestSummaryBinding binding;
    // Внешние данные
    @State
    protected int mEntityId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = FragmentRefundmentEquipmentRequestSummaryBinding.bind(getLayoutInflater()
                .inflate(R.layout.fragment_refundment_equipment_request_summary, null, false));
        // This runs after setArguments, so on recreation the saved mEntityId replaces the value
        // read from the arguments.
        StateSaver.restoreInstanceState(this, savedInstanceState);
        return binding.getRoot();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        StateSaver.saveInstanceState(this, outState);
        StateSaver.saveInstanceState(this, outState);
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            // A missing key gives 0 through getInt's default.
            mEntityId = args.getInt("entity_id");
        }
    }

    @Override
    public void loadData() {
        RefundmentSummary totals = RefundmentEquipmentAgent.getInstance().getSummary(mEntityId);
        // If the summary is null, the text from the previous load stays on screen.
        if (totals != null) {
            binding.summaryView.setText(getString(R.string.simple_value, FormatHelper.groupedThreeFormat.format(totals.getRequest().doubleValue())));
        }
    }

    @Subscribe
    public void onUpdateSummary(BooleanEvent event) {
        loadData();
    }
}
