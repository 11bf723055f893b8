/*
 * Shows one contract's details in a dialog. setArguments resolves the contract from ContractAgent
 * by the integer argument "c_id", and onCreateView inflates the layout, binds the views and fills
 * them from that contract. Arguments must therefore be set before the view is created. The exit
 * button, wired by the binding, dismisses the dialog.
 */
package ru.ixvivex.flugersale.trader.activity.registry.list.contracts;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.pojo.agent.ContractAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.Contract;
import ru.ixvivex.framework.base.BaseDialogFragment;
import ru.ixvivex.framework.helper.DateHelper;

/**
 * Просмотр информации о договоре торговой точке.
 */

public final class ContractDialogFragment extends BaseDialogFragment {

  /**
   * These fields stay null until ButterKnife.bind in onCreateView fills them from the inflated
   * layout.
   */
  @BindView(R.id.tv_contract_discount)
  TextView contractDiscount;
  @BindView(R.id.tv_contract_number)
  TextView contractNumber;
  @BindView(R.id.tv_contract_delay)
  TextView contractDelay;
  @BindView(R.id.tv_end_date)
  TextView contractEndDate;
  @BindView(R.id.tv_contract_comment)
  TextView contractComment;
  @BindView(R.id.ll_contract_comment)
  LinearLayout llContractComment;

  private Contract contract;

  @OnClick(R.id.bt_exit)
  public void dismissDialog() {
    dismiss();
  }

  @Override
  public void loadDialogData() {
    // ничего
  }

  @Override
  public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    final View view = inflater.inflate(R.layout.d_fragment_contract, container, false);
    // Binding has to follow inflation, because the views are looked up inside the inflated tree.
    ButterKnife.bind(this, view);

    getDialog().setTitle(R.string.title_contract_information);

    String emptyContract = getActivity().getString(R.string.contract_value_set_empty);
    contractNumber.setText(contract.getNumber());
    // A zero delay shows the placeholder text; any other value, say 30, goes into the days string
    // as "30".
    String noDelay = contract.getDelay() == 0 ? emptyContract : getString(R.string.unit_days_val, String.valueOf(contract.getDelay()));
    contractDelay.setText(noDelay);
    // Discount uses a greater-than-zero test, so zero and negative values both show the
    // placeholder; 5 goes into the percent string as "5".
    String noDiscount = contract.getDiscount() > 0 ? getString(R.string.percent_val, String.valueOf(contract.getDiscount())) : emptyContract;
    contractDiscount.setText(noDiscount);
    contractEndDate.setText(DateHelper.formatDate(contract.getEndDate()));
    // The comment is trimmed only for this test, so a whitespace-only comment hides its block
    // while a real one is shown untrimmed.
    if (!TextUtils.isEmpty(contract.getComment().trim())) {
      llContractComment.setVisibility(View.VISIBLE);
      contractComment.setText(contract.getComment());
    } else {
      llContractComment.setVisibility(View.GONE);
    }
    return view;
  }

  @Override
  public void onDestroyView() {
    Dialog dialog = getDialog();
    // For a retained fragment the dialog's dismiss message is cleared, so tearing down the view on
    // a configuration change does not send a dismissal back to the fragment.
    if (dialog != null && getRetainInstance()) {
      dialog.setDismissMessage(null);
    }
    super.onDestroyView();
  }

  @Override
  public void setArguments(Bundle args) {
    super.setArguments(args);
    // The contract is loaded from the arguments' "c_id"; without arguments the contract stays
    // null and onCreateView would fail.
    if (args != null) {
      contract = ContractAgent.getInstance().getContract(args.getInt("c_id", 0));

    }
  }
}
