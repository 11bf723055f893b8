/*
 * Shows the refund sum of one refundment entity, formatted as money. The entity id comes from the
 * arguments under "entity_id" and is saved and restored through StateSaver. loadData asks the
 * RefundmentProductAgent singleton for that id's summary. Any BooleanEvent on the bus triggers a
 * reload, whatever its value.
 */
package ru.ixvivex.flugersale.trader.activity.request.refundmentproduct;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;
import com.squareup.otto.Subscribe;

import ru.ixvivex.flugersale.base.helper.formatters.DefaultMoneyFormatter;
import ru.ixvivex.flugersale.databinding.FragmentRefundmentProductRequestSummaryBinding;
import ru.ixvivex.flugersale.trader.pojo.agent.RefundmentProductAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.refundment.RefundmentSummary;
import ru.ixvivex.framework.base.BaseFragment;
import ru.ixvivex.framework.eventbus.event.BooleanEvent;

/**
 * Отображение суммы возврата
 */

public final class RefundmentProductSummaryFragment extends BaseFragment {

    public final DefaultMoneyFormatter moneyFormatter = new DefaultMoneyFormatter();
    /**
     * Stays 0 when no arguments or no "entity_id" key were given, since Bundle.getInt defaults to
     * 0.
     */
    @State
    protected int mEntityId;

    public FragmentRefundmentProductRequestSummaryBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = FragmentRefundmentProductRequestSummaryBinding.inflate(getLayoutInflater());

        // Brings back the @State entity id written by onSaveInstanceState.
        StateSaver.restoreInstanceState(this, savedInstanceState);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        binding = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        StateSaver.saveInstanceState(this, outState);
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            mEntityId = args.getInt("entity_id");
        }
    }

    @Override
    public void loadData() {
        RefundmentProductAgent refundmentProductAgent = RefundmentProductAgent.getInstance();
        RefundmentSummary summary = refundmentProductAgent.getRefundmentSummary(mEntityId);
        // With no summary for the id, the text view keeps its previous contents.
        if (summary != null) {
            binding.summaryView.setText(moneyFormatter.format(summary.getRequest()));
        }
    }

    /**
     * Обновить сумму возврата
     *
     * @param event Событие обновления суммы
     */
    @Subscribe
    public void onUpdateSummary(BooleanEvent event) {
        // The event's payload is not read; each event simply re-queries the summary.
        loadData();
    }
}
