/*
 * Shows the details of one contract as read-only text. The contract is either assigned directly or
 * looked up by id when setArguments runs, and it must be in place before onCreateView, which reads
 * it into the views. The view binding lives only between onCreateView and onDestroyView. Zero,
 * empty or blank values are replaced by a placeholder text or have their row hidden.
 */
package ru.ixvivex.flugersale.trader.activity.registry.list.contracts;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evernote.android.state.StateSaver;

import ru.ixvivex.flugersale.databinding.FragmentContractViewerBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.pojo.agent.ContractAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.Contract;
import ru.ixvivex.framework.base.BaseFragment;
import ru.ixvivex.framework.helper.DateHelper;

/**
 * Фрагмент просмотра данных по договору
 */
public final class ContractViewerFragment extends BaseFragment {

    /**
     * Filled by the caller or by setArguments on restore; onCreateView reads it without a null check, so it
     * must be set before the view is created.
     */
    public Contract contract;

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is only usable while the view
     * exists.
     */
    public FragmentContractViewerBinding binding;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setHasOptionsMenu(false);

        binding = FragmentContractViewerBinding.inflate(getLayoutInflater());
        // The same placeholder is used for a zero delay and a non-positive discount.
        String emptyDefault = requireActivity().getString(R.string.contract_value_set_empty);
        binding.tvContractNumber.setText(contract.getNumber());
        // A delay of 0 shows the placeholder; a delay of 30 is passed as "30" into the
        // unit_days_val format.
        binding.tvContractDelay.setText(contract.getDelay() == 0 ? emptyDefault
                          : getString(R.string.unit_days_val, new Object[]{String.valueOf(contract.getDelay())}));
        // Only a positive discount is formatted as a percentage, so zero and negative discounts
        // both show the placeholder.
        binding.tvContractDiscount.setText(contract.getDiscount() > 0 ? getString(R.string.percent_val, new Object[]{String.valueOf(contract.getDiscount())})
                          : emptyDefault);
        binding.tvContragentName.setText(contract.getName().isEmpty() ? "Не указан" : contract.getName());
        binding.tvEndDate.setText(DateHelper.formatDate(contract.getEndDate()));

        // An empty organisation name hides the whole organisation row instead of showing an empty
        // label.
        if (contract.getNameOrg().length() == 0) {
            binding.llOrg.setVisibility(View.GONE);
        } else {
            binding.tvOrg.setText(contract.getNameOrg());
        }
        // The comment is trimmed only for this check, so a whitespace-only comment hides the
        // block, while a real comment is shown with its original spacing.
        if (!TextUtils.isEmpty(contract.getComment().trim())) {
            binding.llContractComment.setVisibility(View.VISIBLE);
            binding.tvContractComment.setText(contract.getComment());
        } else {
            binding.llContractComment.setVisibility(View.GONE);
        }

        return binding.getRoot();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Drops the reference so the fragment does not hold onto the destroyed view hierarchy.
        binding = null;
    }

    @Override
    public final void loadData() {

    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        StateSaver.saveInstanceState(this, outState);
        StateSaver.saveInstanceState(this, outState);
    }

    @Override
    public final void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            // The contract id is read under "c_id"; when it is missing, id 0 is looked up.
            contract = ContractAgent.getInstance().getContract(args.getInt("c_id", 0));
        }
    }
}
