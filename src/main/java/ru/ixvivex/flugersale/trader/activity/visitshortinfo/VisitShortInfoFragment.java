package ru.ixvivex.flugersale.trader.activity.visitshortinfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.formatters.DefaultMoneyFormatter;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.registry.list.contracts.Contracts;
import ru.ixvivex.flugersale.trader.activity.request.orderproduct.settings.OrderProductContractItem;
import ru.ixvivex.flugersale.trader.helper.TradePointHelper;
import ru.ixvivex.flugersale.trader.pojo.agent.ContractAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.EncashmentAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.OrderProductAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.PriceAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.StorageAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.TradePointAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.TradePointShortInfo;
import ru.ixvivex.flugersale.trader.pojo.entity.tradepointprofile.TradePointItem;
import ru.ixvivex.framework.base.BaseFragment;
import ru.ixvivex.framework.helper.ActivityHelper;

/**
 * Краткая информация по визиту: торговая точка, основной договор, тип цены и алкоголь, долг,
 * документы к инкассации и заказ текущего визита. Аргументы: v_id, t_id. Поля связывает
 * VisitShortInfoFragment_ViewBinding (ButterKnife).
 */
public class VisitShortInfoFragment extends BaseFragment {
    public TextView tvContractor;
    public TextView tvTradePointAddress;
    public TextView tvTradePointCategory;
    public LinearLayout mContract;
    public AppCompatTextView tvContractEmpty;
    public AppCompatTextView tvContractName;
    public AppCompatTextView tvContractDate;
    public AppCompatTextView tvContractDelayDays;
    public AppCompatTextView tvContractDiscount;
    public LinearLayout mPriceAlc;
    public AppCompatTextView tvPriceType;
    public AppCompatTextView tvEguis;
    public AppCompatTextView tvAlcSaleNotAllowed;
    public LinearLayout mDebt;
    public AppCompatTextView tvDebt;
    public AppCompatTextView tvOverdueDebt;
    public LinearLayout mEncashment;
    public AppCompatTextView tvEncashmentBills;
    public AppCompatTextView tvEncashmentOrders;
    public LinearLayout mCurrentOrder;
    public AppCompatTextView tvCurrentOrderSum;
    public AppCompatTextView tvCurrentOrderWeight;
    public AppCompatTextView tvCurrentOrderGrossWeight;
    public FrameLayout mTradePointInfoContainer;
    public AppCompatTextView mBusinessRegion;
    public TextView mTradePointContract;
    public TextView mTradePointStatuses;
    public TextView mTradePointChannel;
    public TextView mTradePointCode;
    public ImageView mPlaceMarker;
    public TextView mTradePointType;
    public Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container, because the fragment manager adds the view
        // itself.
        View view = inflater.inflate(R.layout.fragment_visit_short_info, container, false);
        // The unbinder is kept so that onDestroyView can release the bound views. loadData needs
        // them bound.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding lets the generated binding clear the view fields, so loadData must run only
        // while the view exists.
        unbinder.unbind();
    }

    @Override
    public void loadData() {
        Bundle args = getArguments();
        // When the arguments are missing, both the trade point id and the visit id are 0. Nothing
        // here rejects 0.
        int tradePointId = args != null ? args.getInt("t_id") : 0;
        int visitId = args != null ? args.getInt("v_id") : 0;
        DefaultMoneyFormatter money = new DefaultMoneyFormatter();

        TradePointShortInfo info = TradePointAgent.getInstance().getShortInfo(tradePointId);
        // Without short info the debt block is hidden. The trade point labels then keep whatever
        // text they already had.
        if (info != null) {
            TradePointHelper.bindFullInfo(info, tvContractor, tvTradePointAddress, tvTradePointCategory,
                    mBusinessRegion, mTradePointContract, mTradePointType, mTradePointStatuses,
                    mTradePointChannel, mTradePointCode, mPlaceMarker);
            tvDebt.setText(getString(R.string.visit_short_info_debt, money.format(info.getDebt())));
            tvOverdueDebt.setText(getString(R.string.visit_short_info_overdue_debt, money.format(info.getOverdueDebt())));
            mDebt.setVisibility(View.VISIBLE);
        } else {
            mDebt.setVisibility(View.GONE);
        }

        // Основной договор контрагента
        OrderProductContractItem contract = ContractAgent.getOrderProductContract(tradePointId);
        // A contract id of 0 means there is no main contract. The result is dereferenced, so it
        // must never be null.
        boolean hasContract = contract.id != 0;
        tvContractEmpty.setVisibility(hasContract ? View.GONE : View.VISIBLE);
        tvContractName.setVisibility(hasContract ? View.VISIBLE : View.GONE);
        tvContractDate.setVisibility(hasContract ? View.VISIBLE : View.GONE);
        tvContractDelayDays.setVisibility(hasContract ? View.VISIBLE : View.GONE);
        tvContractDiscount.setVisibility(hasContract ? View.VISIBLE : View.GONE);
        if (hasContract) {
            tvContractName.setText(getString(R.string.visit_short_info_contract_name, contract.number));
            tvContractDate.setText(getString(R.string.visit_short_info_contract_date, contract.endDate));
            // Delay days are read straight from contracts, and a NULL delay shows as 0.
            int delayDays = AppDBHelper.getInstance().queryInt(
                    "SELECT IFNULL(delay, 0) FROM contracts WHERE id = ?", contract.id);
            tvContractDelayDays.setText(getString(R.string.visit_short_info_contract_delay_days, delayDays));
            tvContractDiscount.setText(getString(R.string.visit_short_info_contract_discount, String.valueOf(contract.discount)));
        }

        // Тип цены и признаки продажи алкоголя
        TradePointItem tradePoint = TradePointAgent.getInstance().getItem(tradePointId);
        int contractorId = TradePointAgent.getInstance().getContractorId(tradePointId);
        // The order matters: the storage depends on the contractor, and the default price type
        // depends on both.
        int storageId = StorageAgent.findAvailableStorageId(contractorId, tradePointId);
        int priceTypeId = PriceAgent.findDefaultPriceType(contractorId, tradePointId, storageId);
        // A price type whose name is NULL shows an empty name in the label.
        tvPriceType.setText(getString(R.string.visit_short_info_price_type,
                AppDBHelper.getInstance().queryString("SELECT IFNULL(name, '') FROM price_types WHERE id = ?", priceTypeId)));
        // Without a trade point item, the tvEguis and alcohol labels are not set at all.
        if (tradePoint != null) {
            tvEguis.setText(tradePoint.isEguis() ? R.string.visit_short_info_eguis_yes : R.string.visit_short_info_eguis_no);
            tvAlcSaleNotAllowed.setText(tradePoint.isAlcSaleNotAllowed()
                    ? R.string.visit_short_info_alc_sale_not_allowed : R.string.visit_short_info_alc_sale_allowed);
        }

        // Документы к инкассации: счета и заказы с долгом
        tvEncashmentBills.setText(getString(R.string.visit_short_info_encashment_bills,
                EncashmentAgent.getBills(tradePointId).size()));
        tvEncashmentOrders.setText(getString(R.string.visit_short_info_encashment_orders,
                EncashmentAgent.getOrders(true, tradePointId, 0).size()));

        // Заказ текущего визита: сумма, вес нетто и брутто (-1, если строк заказа нет)
        double orderSum = OrderProductAgent.getTotalWeight(tradePointId, visitId, 0);
        // A negative total means the visit has no order lines. The whole block is then hidden and
        // the weights are never queried.
        if (orderSum < 0) {
            mCurrentOrder.setVisibility(View.GONE);
        } else {
            mCurrentOrder.setVisibility(View.VISIBLE);
            tvCurrentOrderSum.setText(getString(R.string.visit_short_info_order_sum, money.formatDouble(orderSum)));
            // The third argument chooses the total: 0 gives the sum shown above, 1 the net weight,
            // 2 the gross weight.
            tvCurrentOrderWeight.setText(getString(R.string.visit_short_info_order_weight,
                    String.valueOf(OrderProductAgent.getTotalWeight(tradePointId, visitId, 1))));
            tvCurrentOrderGrossWeight.setText(getString(R.string.visit_short_info_order_gross_weight,
                    String.valueOf(OrderProductAgent.getTotalWeight(tradePointId, visitId, 2))));
        }
    }

    public void goToContractsRegistry() {
        Bundle bundle = new Bundle();
        // Only the trade point id is passed on, and it is 0 when the fragment has no arguments.
        bundle.putInt("t_id", getArguments() != null ? getArguments().getInt("t_id") : 0);
        ActivityHelper.startActivity(getActivity(), Contracts.class, bundle, false);
    }
}
