/*
 * Base for catalog lists inside a request screen. onCreateView inflates the binding, sets the
 * empty-state view, lets the subclass build its list with setupList() and then restores @State
 * fields. loadData() and hideLoading() switch mIsLoading and the preloader together.
 * checkRestAllowed() blocks items whose rest is zero or negative unless an app setting allows it,
 * and updateSelectAll() drives the select-all checkbox.
 */
package ru.ixvivex.flugersale.trader.activity.request;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evernote.android.state.StateSaver;

import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.databinding.FragmentRequestCatalogBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.pojo.entity.order.OrderRequestedListItem;
import ru.ixvivex.flugersale.trader.pojo.entity.order.ProductOrderRequestedListItem;
import ru.ixvivex.framework.base.BaseListLoader;
import ru.ixvivex.framework.helper.MessageHelper;

public abstract class RequestCatalogFragment extends RequestFragment {

    public FragmentRequestCatalogBinding binding;

    public BaseListLoader listLoader;
    public boolean reloadWhenVisible;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = FragmentRequestCatalogBinding.inflate(getLayoutInflater());
        // The empty view must be set before setupList() so the list can switch to it when there
        // are no items.
        binding.recyclerViewBinding.recyclerView.setEmptyView(binding.getRoot().findViewById(R.id.tv_empty));
        setupList();
        StateSaver.restoreInstanceState(this, savedInstanceState);
        return binding.getRoot();
    }

// -------------------------------------------------------------------------------------------------
// Override Service methods

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding is cleared with the view, so loadData, hideLoading and updateSelectAll may
        // only run while the view exists.
        binding = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        StateSaver.saveInstanceState(this, outState);
    }

    @Override
    public void loadData() {
        mIsLoading = true;
        binding.preloader.setLoading(true);
    }

// -------------------------------------------------------------------------------------------------
// Other service methods

    public abstract void setupList();

    public final boolean checkRestAllowed(OrderRequestedListItem listItem) {
        // The setting value is parsed as an int. A null or non-numeric value makes parseInt throw
        // NumberFormatException, which is treated as 0 (not allowed).
        final String value = AppSettings.findSetting("is_allow_order_zero_virtual_rest").getValue();
        int isAllowed;
        try {
            isAllowed = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            isAllowed = 0;
        }
        // Only a setting value of 0 or less together with a rest of 0 or less fails the check. For
        // example, setting "0" and rest 0 shows the warning and returns false; setting "1" returns
        // true whatever the rest is.
        if (isAllowed <= 0 && listItem.getRest().signum() <= 0) {
            // проверка на наличие остатка не пройдена
            final int msg_id;
            // Product items get the product message; every other item type gets the equipment
            // message.
            if (listItem instanceof ProductOrderRequestedListItem) {
                msg_id = R.string.alert_dialog_order_product_with_zero_or_negative_virtual_rest;
            } else {
                msg_id = R.string.alert_dialog_order_equipment_with_zero_or_negative_virtual_rest;
            }
            final String message = getString(msg_id);
            MessageHelper.showWarningDialog(getActivity(), message);
            return false;
        }
        return true;
    }

    public final void hideLoading() {
        mIsLoading = false;
        binding.preloader.setLoading(false);
    }

    public final void updateSelectAll(int count, int max, boolean isFolder, boolean isCheckable) {
        if (binding.selector == null) {
            return;
        }
        if (!isFolder) {
            binding.selector.setVisibility(View.GONE);
            return;
        }
        if (!isCheckable) {
            binding.selector.setVisibility(View.GONE);
            return;
        }

        binding.selector.setVisibility(View.VISIBLE);
        // The checkbox is checked and offers "deselect all" only when every item is selected; for
        // example, 5 of 5 shows deselect, 4 of 5 shows select.
        if (count == max) {
            binding.selector.setText(R.string.deselect_all);
            binding.selector.setChecked(true);
        } else {
            binding.selector.setText(R.string.select_all);
            binding.selector.setChecked(false);
        }
    }

}
