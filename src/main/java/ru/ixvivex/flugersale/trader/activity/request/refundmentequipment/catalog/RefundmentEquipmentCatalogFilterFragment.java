/*
 * Filter screen with two checkboxes whose state is mirrored in mWithOrder and mWithSale. The
 * initial flags come from the "w_d_b_order" and "w_d_b_sale" arguments, and StateSaver keeps them,
 * together with the argument bundle, through recreation. Apply stores the flags through
 * OrderCatalogFilterAgent, while reset clears the stored filters; both then write the flags into
 * mParams and post it as an FSEvent with code 1000008. An incoming FSEvent with code 1000009
 * copies the flags from its bundle and refreshes the checkboxes.
 */
package ru.ixvivex.flugersale.trader.activity.request.refundmentequipment.catalog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import ru.ixvivex.flugersale.base.event.FSEvent;
import ru.ixvivex.flugersale.databinding.FragmentRefundmentEquipmentCatalogFilterBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.pojo.agent.OrderCatalogFilterAgent;
import ru.ixvivex.framework.base.BaseFragment;
import ru.ixvivex.framework.helper.MessageHelper;

public final class RefundmentEquipmentCatalogFilterFragment extends BaseFragment {
    // Внутренние переменные
    public FragmentRefundmentEquipmentCatalogFilterBinding binding;
    // Внешние данные
    @State
    public boolean mWithSale;
    @State
    public boolean mWithOrder;
    @State
    Bundle mParams;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setHasOptionsMenu(true);
        binding = FragmentRefundmentEquipmentCatalogFilterBinding.bind(getLayoutInflater()
                .inflate(R.layout.fragment_refundment_equipment_catalog_filter, null, false));

        // Применение фильтра
        binding.btApplyFilter.setOnClickListener(v -> applyFilter());

        // Сброс
        binding.btResetFilter.setOnClickListener(v -> resetFilter());

        // The listeners keep the fields equal to the checkboxes, so applyFilter always reads the
        // current choice.
        binding.chkWithSale.setOnCheckedChangeListener((buttonView, isChecked) -> mWithSale = isChecked);

        binding.chkWithOrder.setOnCheckedChangeListener((buttonView, isChecked) -> mWithOrder = isChecked);

        // Restoring happens after the listeners are set, but it only writes fields; loadData is
        // what pushes them into the checkboxes.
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
            // mParams is the same Bundle object as the arguments, so the puts in applyFilter and
            // resetFilter change the arguments as well. Both methods need setArguments to have run
            // with a non-null bundle.
            mParams = args;
            mWithOrder = mParams.getBoolean("w_d_b_order", false);
            mWithSale = mParams.getBoolean("w_d_b_sale", false);
        }
    }

    @Override
    public void loadData() {
        // setChecked fires the listeners, which write back the same values.
        binding.chkWithOrder.setChecked(mWithOrder);
        binding.chkWithSale.setChecked(mWithSale);
    }

    public void applyFilter() {
        // Only the two flags come from this screen; the list, the other booleans and both numbers
        // are passed as fixed values.
        OrderCatalogFilterAgent.saveFilters(new ArrayList<>(), false, false, false, false, 0, 0, mWithOrder, mWithSale, false, false);
        mParams.putBoolean("w_d_b_order", mWithOrder);
        mParams.putBoolean("w_d_b_sale", mWithSale);
        eventBus.post(new FSEvent(1000008, mParams));
    }

    public void resetFilter() {
        mWithOrder = false;
        mWithSale = false;
        // Setting the checkboxes to false also runs the listeners, which set the fields to false a
        // second time.
        binding.chkWithOrder.setChecked(false);
        binding.chkWithSale.setChecked(false);
        // Reset clears the stored filters instead of saving false flags, but it then posts the
        // same event code as applyFilter.
        OrderCatalogFilterAgent.clearFilters();
        MessageHelper.showLongToast(getActivity(), getString(R.string.catalog_filter_reset));
        mParams.putBoolean("w_d_b_order", mWithOrder);
        mParams.putBoolean("w_d_b_sale", mWithSale);
        eventBus.post(new FSEvent(1000008, mParams));
    }

    @Subscribe
    public void updateFragment(FSEvent event) {
        if (event.code == 1000009) {
            // The event data must be a Bundle, or the cast throws; a key missing from it turns the
            // flag off because of the false default.
            var bundle = new Bundle((Bundle) event.data);
            mWithOrder = bundle.getBoolean("w_d_b_order", false);
            mWithSale = bundle.getBoolean("w_d_b_sale", false);
            // Pushes the updated flags into the checkboxes, which also runs their listeners.
            loadData();
        }
    }
}
