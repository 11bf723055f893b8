/*
 * Lets the user pick a storage and a with-rest switch for the equipment catalog, then publishes
 * the choice on the event bus. onCreateView binds the views and enables the storage spinner
 * according to the allow_storage_select setting. Its listeners copy the switch and spinner values
 * into mFilterWithRestVal and mStorageId. applyFilter and resetFilter save or clear the filters in
 * OrderCatalogFilterAgent and post both values in mParams under event code 1000008. An incoming
 * event with code 1000009 sets the fields from its bundle, and loadData pushes them back into the
 * views.
 */
package ru.ixvivex.flugersale.trader.activity.request.orderequipment.catalog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBindings;

import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import ru.ixvivex.flugersale.base.event.FSEvent;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.databinding.FragmentOrderEquipmentCatalogFilterBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.pojo.agent.OrderCatalogFilterAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.StorageAgent;
import ru.ixvivex.framework.base.BaseFragment;
import ru.ixvivex.framework.helper.MessageHelper;
import ru.ixvivex.framework.helper.UIHelper;
import ru.ixvivex.framework.pojo.entity.DefaultSpinnerItem;

public final class OrderEquipmentCatalogFilterFragment extends BaseFragment {
    public FragmentOrderEquipmentCatalogFilterBinding binding;

    /**
     * Mirror of the switch: written by its change listener, resetFilter and updateFragment, and
     * read when the filter is applied.
     */
    @State
    boolean mFilterWithRestVal;
    /**
     * The same bundle is reused for every posted event, so any keys it already holds travel along
     * with storage_id and filter_with_rest.
     */
    @State
    Bundle mParams = new Bundle();
    /**
     * itemId of the selected storage spinner entry; it starts at 0, the int default, until
     * restore, the listener or an event sets it.
     */
    @State
    int mStorageId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setHasOptionsMenu(true);
        View view = getLayoutInflater().inflate(R.layout.fragment_order_equipment_catalog_filter, null, false);
        // i holds the id of the view being looked up, so the exception below names the first one
        // missing.
        int i = R.id.bt_apply_filter;
        Button btApplyFilter = ViewBindings.findChildViewById(view, R.id.bt_apply_filter);
        if (btApplyFilter != null) {
            i = R.id.bt_reset_filter;
            Button btResetFilter = ViewBindings.findChildViewById(view, R.id.bt_reset_filter);
            if (btResetFilter != null) {
                i = R.id.chk_with_rest;
                SwitchCompat chkWithRest = ViewBindings.findChildViewById(view, R.id.chk_with_rest);
                if (chkWithRest != null) {
                    i = R.id.ll_header;
                    LinearLayout llHeader = ViewBindings.findChildViewById(view, R.id.ll_header);
                    if (llHeader != null) {
                        i = R.id.sp_storage;
                        AppCompatSpinner spStorage = ViewBindings.findChildViewById(view, R.id.sp_storage);
                        if (spStorage != null) {
                            i = R.id.tv_counter;
                            AppCompatTextView tvCounter = ViewBindings.findChildViewById(view, R.id.tv_counter);
                            if (tvCounter != null) {
                                ScrollView scrollRoot = (ScrollView) view;
                                binding = new FragmentOrderEquipmentCatalogFilterBinding(scrollRoot, btApplyFilter, btResetFilter, chkWithRest, spStorage);
                                // Restores the saved fields before the spinner is built, so the
                                // restored mStorageId is what setDefaultSpinner receives; it also
                                // overrides the values onCreate read.
                                StateSaver.restoreInstanceState(this, savedInstanceState);
                                int allowStorageSelect;
                                try {
                                    allowStorageSelect = Integer.parseInt(AppSettings.findSetting("allow_storage_select").getValue());
                                } catch (NumberFormatException e) {
                                    // A non-numeric setting falls back to 1, which allows
                                    // selection; for example "0" disables the spinner and "2"
                                    // enables it.
                                    allowStorageSelect = 1;
                                }
                                boolean isAllow = allowStorageSelect > 0;
                                UIHelper.setDefaultSpinner(getActivity(), binding.spinner, StorageAgent.getStorageItems(), null, mStorageId, isAllow);
                                binding.spinner.setEnabled(isAllow);
                                binding.resetButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        resetFilter();
                                    }
                                });
                                binding.applyButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        applyFilter();
                                    }
                                });
                                binding.switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                        // Only the field changes here; nothing is saved or posted
                                        // until apply or reset is pressed.
                                        mFilterWithRestVal = b;
                                    }
                                });
                                binding.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                        DefaultSpinnerItem selectedItem = (DefaultSpinnerItem) parent.getItemAtPosition(position);
                                        // Overwrites mStorageId whenever the spinner reports a
                                        // selection, including one made through setSelection.
                                        mStorageId = selectedItem.itemId;
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {
                                        // do nothing
                                    }
                                });
                                return scrollRoot;
                            }
                        }
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        StateSaver.saveInstanceState(this, outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This runs only on recreation. The storage id comes from key m_st_id, and the with-rest
        // flag falls back to the stored catalog filters, then to false. StateSaver later
        // overwrites both in onCreateView.
        if (savedInstanceState != null) {
            // mParams is the saved bundle itself, later extended and posted as event data; on a
            // fresh start it stays an empty bundle unless StateSaver restores it.
            mParams = savedInstanceState;
            Bundle savedFilters = OrderCatalogFilterAgent.getFilters();
            mStorageId = mParams.getInt("m_st_id");
            mFilterWithRestVal = mParams.getBoolean("filter_with_rest", savedFilters.getBoolean("filter_with_rest", false));
        }
    }

    @Override
    public void loadData() {
        // Needs binding, so it must run after onCreateView; checking the switch also fires its
        // listener, which writes the same value back.
        binding.switchView.setChecked(mFilterWithRestVal);
        UIHelper.selectSpinnerItem(binding.spinner, mStorageId);
    }

    public void applyFilter() {
        // Persists the current switch and storage through the agent before subscribers are
        // notified.
        OrderCatalogFilterAgent.saveFilters(new ArrayList<>(), false, mFilterWithRestVal, false, false, mStorageId, 0, false, false, true, false);
        mParams.putInt("storage_id", mStorageId);
        mParams.putBoolean("filter_with_rest", mFilterWithRestVal);
        eventBus.post(new FSEvent(1000008, mParams));
    }

    public void resetFilter() {
        mFilterWithRestVal = false;
        binding.spinner.setSelection(0);
        binding.switchView.setChecked(mFilterWithRestVal);
        // mStorageId is set from item 0 right here instead of waiting for the selection listener,
        // so the posted bundle already carries the reset storage.
        DefaultSpinnerItem selectedItem = (DefaultSpinnerItem) binding.spinner.getItemAtPosition(0);
        mStorageId = selectedItem.itemId;
        OrderCatalogFilterAgent.clearFilters();
        MessageHelper.showLongToast(getActivity(), getString(R.string.catalog_filter_reset));
        mParams.putInt("storage_id", mStorageId);
        mParams.putBoolean("filter_with_rest", mFilterWithRestVal);
        // Posts the same code as applyFilter, so subscribers handle a reset like an applied filter
        // with default values.
        eventBus.post(new FSEvent(1000008, mParams));
    }

    @Subscribe
    public void updateFragment(FSEvent event) {
        // Events with any other code are ignored.
        if (event.code == 1000009) {
            // Works on a copy, so the event's bundle is left unchanged. A missing filter_with_rest
            // falls back to AppSettings.isFilterWithRest(), and a missing storage_id reads as 0.
            Bundle bundle = new Bundle((Bundle) event.data);
            mFilterWithRestVal = bundle.getBoolean("filter_with_rest", AppSettings.isFilterWithRest());
            mStorageId = bundle.getInt("storage_id");
            loadData();
        }
    }
}
