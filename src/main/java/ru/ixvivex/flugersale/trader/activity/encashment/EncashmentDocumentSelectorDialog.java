/*
 * Shows a dialog listing the orders, bills or zones of a trade point for an encashment and lets
 * the user pick among them. setArguments stores the trade point and mode, and onCreateView builds
 * the binding by hand. loadDialogData reads that binding and fills an EncashmentAdapter whose
 * selection list is EncashmentFragment.mSelectedDocuments itself, so picks change that shared list
 * directly. Results leave as an FSEvent with code 1000007 carrying that list, posted on the event
 * bus just before the dialog closes.
 */
package ru.ixvivex.flugersale.trader.activity.encashment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBindings;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ru.ixvivex.flugersale.base.event.FSEvent;
import ru.ixvivex.flugersale.base.helper.formatters.DefaultMoneyFormatter;
import ru.ixvivex.flugersale.databinding.DFragmentEncashmentDocumentSelectorBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.Encashment;
import ru.ixvivex.flugersale.trader.pojo.agent.ContractorAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.EncashmentAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.debt.BillItem;
import ru.ixvivex.flugersale.trader.pojo.entity.encashment.AggregateOrderItem;
import ru.ixvivex.framework.base.BaseDialogFragment;

public class EncashmentDocumentSelectorDialog
        extends BaseDialogFragment {

    public DFragmentEncashmentDocumentSelectorBinding binding;

    /**
     * 1 means orders, 2 bills and 3 zones. Any other value makes loadDialogData dismiss the
     * dialog.
     */
    public int encashmentMode;
    public EncashmentAdapter adapter;
    public int tradePointId;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        // The view is inflated with a null parent, so layout params come from the dialog window
        // size set in onResume().
        View rootView = getLayoutInflater().inflate(R.layout.d_fragment_encashment_document_selector, null, false);
        // Идентификатор элемента, которого не оказалось в разметке
        int missingId = R.id.bt_close;
        // Uses the same lookup chain as the adapter: missingId is moved to each view before it is
        // searched, so the exception names the first one absent.
        Button button = ViewBindings.findChildViewById(rootView, R.id.bt_close);
        if (button != null) {
            missingId = R.id.ll_buttons_container;
            if ((LinearLayout) ViewBindings.findChildViewById(rootView, R.id.ll_buttons_container) != null) {
                missingId = R.id.lv_object;
                FamiliarRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.lv_object);
                if (recyclerView != null) {
                    missingId = R.id.tv_empty;
                    if ((AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.tv_empty) != null) {
                        missingId = R.id.tv_title;
                        TextView textView = ViewBindings.findChildViewById(rootView, R.id.tv_title);
                        if (textView != null) {
                            RelativeLayout layout = (RelativeLayout) rootView;
                            binding = new DFragmentEncashmentDocumentSelectorBinding(layout, button, recyclerView, textView);

                            // The close button also confirms the choice: in modes 1 and 2 it posts
                            // the selection before dismissing.
                            button.setOnClickListener(view -> sendResultAndDismiss());

                            return layout;
                        }
                    }
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onResume() {
	    super.onResume();
	    // The window is resized in onResume, when it exists, to a fixed width and height taken
	    // from two dimension resources. getDialog() has to be non-null here.
	    Window window = getDialog().getWindow();
	    window.setLayout(   getResources().getDimensionPixelSize(R.dimen.material_rate_app_dialog_width),
                            getResources().getDimensionPixelSize(R.dimen.material_dialog_height));
    }

    @Override
    public final void setArguments(Bundle bundle) {

        super.setArguments(bundle);

        if (bundle != null) {
            // Bundle.getInt returns 0 for an absent key, so missing arguments give mode 0.
            // loadDialogData treats that mode as unknown and dismisses.
            this.tradePointId = bundle.getInt("trade_point_id");
            this.encashmentMode = bundle.getInt("ext_encashment_mode");
        }
    }

    @Override
    public final void loadDialogData() {
        FragmentActivity fragmentActivity = requireActivity();

        // The same list object is handed to the adapter, so toggles made in this dialog are seen
        // by EncashmentFragment without copying back.
        List<EncashmentDocumentItem> selectedDocuments = EncashmentFragment.mSelectedDocuments;

        // Создаем objects
        this.adapter = new EncashmentAdapter();
        // Инициализация common полей
        DefaultMoneyFormatter moneyFormatter = new DefaultMoneyFormatter();
        this.adapter.moneyFormatter = moneyFormatter;
        this.adapter.selectedDocuments = selectedDocuments;
        // The activity is set before any binding, because onBindViewHolder formats
        // strings through it.
        this.adapter.attachActivity(fragmentActivity);

        this.binding.recyclerView.setAdapter(this.adapter);

        ArrayList<EncashmentDocumentItem> items = new ArrayList<>();
        if (this.encashmentMode == 1) {
            this.binding.textView.setText(R.string.title_orders);
            this.binding.button.setText(R.string.select);

            // Encashment.encashmentItem is read statically and must already be set when this mode
            // opens.
            ArrayList<AggregateOrderItem> orders = EncashmentAgent.getInstance().getOrders(false, this.tradePointId, Encashment.encashmentItem.getOrderId());
            items = EncashmentDocumentMapper.mapOrders(orders);

        } else if (this.encashmentMode == 2) {
            this.binding.textView.setText(R.string.title_bills);
            this.binding.button.setText(R.string.select);
            ArrayList<BillItem> bills = EncashmentAgent.getInstance().getBills(this.tradePointId);
            // Bills of the trade point come first, then those of its contractor appended to the
            // same list. Each becomes a viewType 2 row with contract, debt and bill fields, with
            // debtSum left at 0.
            bills.addAll(EncashmentAgent.getInstance().getContractorBills(ContractorAgent.getContractorIdByTradePoint(this.tradePointId)));
            for (BillItem bill : bills) {
                int contractId = bill.getContractId();
                String contractNumber = bill.getContractNumber();
                String billNumber = bill.getNumber();
                double debt = bill.getDebt();
                double overdueDebt = bill.getOverdueDebt();
                Date billDate = bill.getDate();
                EncashmentDocumentItem item = new EncashmentDocumentItem();
                item.viewType = 2;
                item.contractId = contractId;
                item.contractNumber = contractNumber;
                item.debt = debt;
                item.overdueDebt = overdueDebt;
                item.billNumber = billNumber;
                item.billDate = billDate;
                items.add(item);
            }
        } else if (this.encashmentMode == 3) {
            this.binding.textView.setText(getString(R.string.title_zones));
            // Zone items arrive already built, and the button keeps its layout text in this mode.
            items = EncashmentAgent.getInstance().getZoneDocuments(this.tradePointId);

        } else {
            // dismiss() does not leave the method, so the click listener below is still set and an
            // empty list is bound.
            dismiss();
        }

        this.binding.recyclerView.setOnItemClickListener((familiarRecyclerView, pos) -> {

            // A click toggles the row at pos and then closes the dialog. In mode 3 the event is
            // posted here, because sendResultAndDismiss posts only for modes 1 and 2.
            this.adapter.toggleSelection(pos);
            if (this.encashmentMode == 3) {
                // Выбрали зону. Генерируем событие
                eventBus.post(new FSEvent(1000007, this.adapter.selectedDocuments));
        		// Закрываем диалог
                sendResultAndDismiss();
            }
            sendResultAndDismiss();
        });

        this.adapter.setItems(items);
        // notifyDataSetChanged() is called after setItems so the new list is shown.
        this.adapter.notifyDataSetChanged();
    }

    public final void sendResultAndDismiss() {
        // Mode 3 is left out because its event is posted by the item click handler. Every mode
        // then dismisses.
        if ((this.encashmentMode == 1) || (this.encashmentMode == 2)) {
            eventBus.post(new FSEvent(1000007, this.adapter.selectedDocuments));
        }
        dismiss();
    }
}
