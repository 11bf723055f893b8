/*
 * Dialog that lists a trade point's contracts and reports the one the user picks. setArguments
 * stores the trade point id, and onCreateView inflates the layout and wires the close button.
 * loadDialogData creates the adapter, loads the contracts from ContractAgent for that id and hands
 * them to the list. A click posts an FSEvent with code 1000007 carrying the clicked item, then
 * closes the dialog. onResume sets the window size, and onDestroyView clears the binding, so
 * loadDialogData only works while the view exists.
 */
package ru.ixvivex.flugersale.trader.activity.request.orderproduct.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import ru.ixvivex.flugersale.base.event.FSEvent;
import ru.ixvivex.flugersale.databinding.DFragmentOrderProductContractSelectorBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.pojo.agent.ContractAgent;
import ru.ixvivex.framework.base.BaseDialogFragment;

public class OrderProductContractSelectorDialog extends BaseDialogFragment {
    // Внешние данные
    public int tradePointId;
    public OrderProductContractAdapter adapter;
    public DFragmentOrderProductContractSelectorBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = DFragmentOrderProductContractSelectorBinding.bind(getLayoutInflater().inflate(
                R.layout.d_fragment_order_product_contract_selector, null, false));
        binding.btClose.setOnClickListener(v -> dismiss());
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        window.setLayout(getResources().getDimensionPixelSize(R.dimen.material_rate_app_dialog_width),
                getResources().getDimensionPixelSize(R.dimen.material_dialog_height));
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            // If the key is missing, getInt returns 0, and contracts are then requested for id 0.
            tradePointId = args.getInt("ext_trade_point_id");
        }
    }

    @Override
    public void loadDialogData() {
        binding.tvTitle.setText(R.string.title_contracts);

        FragmentActivity activity = getActivity();
        adapter = new OrderProductContractAdapter();
        // The activity is attached before the adapter is shown, because creating and binding rows
        // use its activity and inflater.
        adapter.attachActivity(activity);

        binding.lvObject.setAdapter(adapter);
        ArrayList<OrderProductContractItem> agentList = ContractAgent.getInstance().getOrderProductContracts(tradePointId);

        // When the list is empty, no click listener is set and no items are given, so the list
        // stays blank and only the close button works.
        if (!agentList.isEmpty()) {
            binding.lvObject.setOnItemClickListener((parent, position) -> {
                // The event carries the item object taken from the adapter, not the position.
                eventBus.post(new FSEvent(1000007, adapter.getItem(position)));
                dismiss();
            });

            adapter.setItems(agentList);
            adapter.notifyDataSetChanged();
        }
    }
}
