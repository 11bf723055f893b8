/*
 * Binds encashment document rows of three kinds to a RecyclerView: view type 1 shows an order, 2 a
 * bill and 3 a zone. Each kind is inflated from its own layout and wrapped in a hand-built binding
 * kept on the ViewHolder. onCreateViewHolder picks the layout and binding from getItemViewType,
 * which reads the item's viewType, and onBindViewHolder fills the matching binding. Order and bill
 * rows carry a checkbox whose state mirrors membership in selectedDocuments, a list shared by
 * reference with whoever assigns it. toggleSelection adds or removes items there by equals.
 * moneyFormatter and selectedDocuments must be assigned before the first order or bill row is
 * bound.
 */
package ru.ixvivex.flugersale.trader.activity.encashment;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import java.util.Iterator;
import java.util.List;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.helper.formatters.DefaultMoneyFormatter;
import ru.ixvivex.flugersale.databinding.ListItemEncashmentBillBinding;
import ru.ixvivex.flugersale.databinding.ListItemEncashmentOrderBinding;
import ru.ixvivex.flugersale.databinding.ListItemEncashmentZoneBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.framework.adapter.BaseRecyclerAdapterAbstract;
import ru.ixvivex.framework.helper.DateHelper;
import ru.ixvivex.framework.helper.StringHelper;

public class EncashmentAdapter
        extends BaseRecyclerAdapterAbstract {

    /**
     * Formats order sums, debts and overdue debts. It is dereferenced on every bind of an order or
     * bill row, so it must be set before such rows are bound.
     */
    public DefaultMoneyFormatter moneyFormatter;
    /**
     * Selection state lives here rather than on the views, so recycled rows read it again on each
     * bind. toggleSelection changes this list in place, and this class never replaces it.
     */
    public List<EncashmentDocumentItem> selectedDocuments;

    @Override
    public final int getItemViewType(int position) {
        // The item's own viewType decides the layout: 1 is an order, 2 a bill, 3 a zone. Any other
        // value leaves onCreateViewHolder with layout id 0.
        EncashmentDocumentItem item = (EncashmentDocumentItem) getItem(position);
        return item.viewType;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        ViewHolder viewHolder = (ViewHolder) holder;
        EncashmentDocumentItem item = (EncashmentDocumentItem) getItem(pos);

        View rootView = viewHolder.itemView;

        if ((item != null) && (item.viewType == 1)) {
            // A tap anywhere on the row is routed through the checkbox, so row taps and checkbox
            // taps take the same checked-change path into toggleSelection.
            rootView.setOnClickListener(v -> {
                // Проброс клика по строке в событие на кружке
                View checkBox = viewHolder.orderBinding.checkBox;
                if (checkBox != null) {
                    checkBox.performClick();
                }
            });

            ListItemEncashmentOrderBinding binding = viewHolder.orderBinding;
            if (binding.checkBox != null) {
                // Ставим отметку данной записи. Отметка не пропадет при прокрутке списка
                binding.checkBox.setTag(item);
                // Ставим галочку, если объект уже отмечен
                binding.checkBox.setChecked(selectedDocuments.contains(item));
                // The setChecked call above runs while the listener from this holder's previous
                // bind is still attached. That old listener compares its own captured item with
                // the new tag, finds them unequal and does nothing, so rebinding never toggles the
                // selection. Only after that is the listener for this item installed.
                binding.checkBox.setOnCheckedChangeListener((v, isChecked) -> {
                    // Реагируем только на отметку текущей записи
                    Object tag = v.getTag();
                    if ((tag != null) && (item.equals(tag))) {
                        // The position is read at click time rather than taken from pos, so it
                        // follows the row if items have shifted since the bind.
                        int adapterPosition = viewHolder.getAdapterPosition();
                        toggleSelection(adapterPosition);
                    }
                });
            }

            if (binding.text1 != null) {
                // Visibility is set in every branch because holders are recycled. A row with
                // contractId 0, or with a null contractNumber, must hide text that an earlier row
                // left visible.
                if (item.contractId > 0) {
                    String contractNumber = item.contractNumber;
                    if (contractNumber != null) {
                        binding.text1.setVisibility(View.VISIBLE);
                        binding.text1.setText(activity.getString(R.string.contract_number, contractNumber));
                    } else {
                        binding.text1.setVisibility(View.GONE);
                    }
                } else {
                    binding.text1.setVisibility(View.GONE);
                }
            }

            if (binding.text3 != null) {
                binding.text3.setText(activity.getString(R.string.sum_for_val, moneyFormatter.formatDouble(item.orderSum)));
                // highlightParts receives the text read back from the view, so it has to run after
                // setText. It is given the ':' separator and two colours, black then primary.
                StringHelper.highlightParts(
                        binding.text3,
                        binding.text3.getText().toString(),
                        ":",
                        new int[]{
                                App.instance.getColor(R.color.black),
                                App.instance.getColor(R.color.primary)
                        }
                );

            }

            if (binding.text2 != null) {
                // Order rows show the date with its time, while bill rows below use
                // DateHelper.formatDate.
                binding.text2.setText(DateHelper.formatDateTime(item.orderDate));
            }
        }

        // Bill rows follow the order-row scheme: row clicks are forwarded to the checkbox, the
        // listener checks the tag, and the checked state is rebuilt from selectedDocuments on each
        // bind.
        if ((item != null) && (item.viewType == 2)) {
            rootView.setOnClickListener(v -> {
                // Проброс клика по строке в событие на кружке
                View checkBox = viewHolder.billBinding.checkBox;
                if (checkBox != null) {
                    checkBox.performClick();
                }
            });

            ListItemEncashmentBillBinding binding = viewHolder.billBinding;
            if (binding.checkBox != null) {
                // Ставим отметку данной записи. Отметка не пропадет при прокрутке списка
                binding.checkBox.setTag(item);
                // Ставим галочку, если объект уже отмечен
                binding.checkBox.setChecked(selectedDocuments.contains(item));

                binding.checkBox.setOnCheckedChangeListener((v, isChecked) -> {
                    // Реагируем только на отметку текущей записи
                    Object tag = v.getTag();
                    if ((tag != null) && (item.equals(tag))) {
                        int adapterPosition = viewHolder.getAdapterPosition();
                        toggleSelection(adapterPosition);
                    }
                });
            }

            if (binding.text1 != null) {
                String number = item.billNumber;
                // TextUtils.isEmpty hides the line for both a null and an empty bill number.
                // Otherwise the number is shown together with the bill date.
                if (!TextUtils.isEmpty(number)) {
                    binding.text1.setVisibility(View.VISIBLE);
                    binding.text1.setText(activity.getString(R.string.contract_number_with_date, number, DateHelper.formatDate(item.billDate)));
                } else {
                    binding.text1.setVisibility(View.GONE);
                }
            }

            if (binding.text2 != null) {
                // Debt and overdue debt use the same label-and-value highlighting as the order
                // sum.
                binding.text2.setText(activity.getString(R.string.debt_for_val, moneyFormatter.formatDouble(item.debt)));
                StringHelper.highlightParts(
                        binding.text2,
                        binding.text2.getText().toString(),
                        ":",
                        new int[]{
                                App.instance.getColor(R.color.black),
                                App.instance.getColor(R.color.primary)
                        }
                );
            }

            if (binding.text3 != null) {
                binding.text3.setText(activity.getString(R.string.overdue_debt_for_val, moneyFormatter.formatDouble(item.overdueDebt)));
                StringHelper.highlightParts(
                        binding.text3,
                        binding.text3.getText().toString(),
                        ":",
                        new int[]{
                                App.instance.getColor(R.color.black),
                                App.instance.getColor(R.color.primary)
                        }
                );
            }
        }

        // The zone binding holds no checkbox, and no row click listener is set for zone rows here.
        if ((item != null) && (item.viewType == 3)) {
            ListItemEncashmentZoneBinding binding = viewHolder.zoneBinding;
            if (binding.text3 != null) {
                binding.text3.setText(item.zoneName);
            }
            if (binding.text2 != null) {
                String zoneCode = item.zoneCode;
                binding.text2.setText(zoneCode);
                // An empty value hides the view, so a recycled holder shows no blank line. isEmpty
                // is called on zoneCode and on contractNumber, so zone items need both to be
                // non-null.
                if (zoneCode.isEmpty()) {
                    binding.text2.setVisibility(View.GONE);
                } else {
                    binding.text2.setVisibility(View.VISIBLE);
                }
            }
            if (binding.text1 != null) {
                String docNumber = item.contractNumber;
                binding.text1.setText(docNumber);
                if (docNumber.isEmpty()) {
                    binding.text1.setVisibility(View.GONE);
                } else {
                    binding.text1.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays 0 for any view type other than 1, 2 or 3.
        int layoutResourceId = 0;
        switch (viewType) {
            case 1:
                layoutResourceId = R.layout.list_item_encashment_order;
                break;
            case 2:
                layoutResourceId = R.layout.list_item_encashment_bill;
                break;
            case 3:
                layoutResourceId = R.layout.list_item_encashment_zone;
                break;
        }
        View rootView = inflater.inflate(layoutResourceId, parent, false);
        ViewHolder holder = new ViewHolder(rootView);
        // Идентификатор элемента, которого не оказалось в разметке
        int missingId = R.id.tv_contract;
        int zoneMissingId = R.id.cb_select;
        // Views are looked up in layout order, and missingId is moved forward before each lookup,
        // so the exception names the first view not found. For example, a present checkbox and
        // contract view with an absent tv_order_date leaves missingId at tv_order_date. The else
        // branch names cb_select, and the initial value already names tv_contract.
        if (viewType == 1) {
            CheckBox checkBox = ViewBindings.findChildViewById(rootView, R.id.cb_select);
            if (checkBox != null) {
                AppCompatTextView contractView = ViewBindings.findChildViewById(rootView, R.id.tv_contract);
                if (contractView != null) {
                    missingId = R.id.tv_order_date;
                    AppCompatTextView dateView = ViewBindings.findChildViewById(rootView, R.id.tv_order_date);
                    if (dateView != null) {
                        missingId = R.id.tv_order_sum;
                        AppCompatTextView sumView = ViewBindings.findChildViewById(rootView, R.id.tv_order_sum);
                        if (sumView != null) {
                            // Корневой элемент разметки должен быть LinearLayout
                            LinearLayout layout = (LinearLayout) rootView;
                            holder.orderBinding = new ListItemEncashmentOrderBinding(checkBox, contractView, dateView, sumView);
                            return holder;
                        }
                    }
                }
            } else {
                missingId = R.id.cb_select;
            }
            String message = "Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId));
            throw new NullPointerException(message);
        }
        // Uses the same lookup chain as type 1, with the debt and overdue debt views in place of
        // the date and sum views.
        if (viewType == 2) {
            CheckBox checkBox = ViewBindings.findChildViewById(rootView, R.id.cb_select);
            if (checkBox != null) {
                AppCompatTextView contractView = ViewBindings.findChildViewById(rootView, R.id.tv_contract);
                if (contractView != null) {
                    missingId = R.id.tv_debt;
                    AppCompatTextView debtView = ViewBindings.findChildViewById(rootView, R.id.tv_debt);
                    if (debtView != null) {
                        missingId = R.id.tv_overdue_debt;
                        AppCompatTextView overdueDebtView = ViewBindings.findChildViewById(rootView, R.id.tv_overdue_debt);
                        if (overdueDebtView != null) {
                            // Корневой элемент разметки должен быть LinearLayout
                            LinearLayout layout = (LinearLayout) rootView;
                            holder.billBinding = new ListItemEncashmentBillBinding(checkBox, contractView, debtView, overdueDebtView);
                            return holder;
                        }
                    }
                }
            } else {
                missingId = R.id.cb_select;
            }
            String message = "Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId));
            throw new NullPointerException(message);
        }
        if (viewType == 3) {
            // The zone layout must contain cb_select, although the zone binding keeps only the
            // three text views.
            if ((CheckBox) ViewBindings.findChildViewById(rootView, R.id.cb_select) != null) {
                zoneMissingId = R.id.tv_contract_number;
                AppCompatTextView contractNumberView = ViewBindings.findChildViewById(rootView, R.id.tv_contract_number);
                if (contractNumberView != null) {
                    zoneMissingId = R.id.tv_zone_code;
                    AppCompatTextView zoneCodeView = ViewBindings.findChildViewById(rootView, R.id.tv_zone_code);
                    if (zoneCodeView != null) {
                        zoneMissingId = R.id.tv_zone_name;
                        AppCompatTextView zoneNameView = ViewBindings.findChildViewById(rootView, R.id.tv_zone_name);
                        if (zoneNameView != null) {
                            // Корневой элемент разметки должен быть LinearLayout
                            LinearLayout layout = (LinearLayout) rootView;
                            holder.zoneBinding = new ListItemEncashmentZoneBinding(contractNumberView, zoneCodeView, zoneNameView);
                            return holder;
                        }
                    }
                }
            }
            String message = "Missing required view with ID: ".concat(rootView.getResources().getResourceName(zoneMissingId));
            throw new NullPointerException(message);
        }

        // Only a view type other than 1, 2 and 3 reaches this line, returning a holder whose three
        // bindings are all null.
        return holder;
    }

    /**
     * Flips the membership of the item at position in selectedDocuments. Matching uses equals
     * rather than identity, so a freshly loaded item equal to a stored one counts as selected. On
     * removal every equal entry goes: from [A, B, A2] where A2 equals A, toggling A leaves [B].
     * Toggling an absent C appends it. No notify call is made here.
     */
    public final void toggleSelection(int position) {
        EncashmentDocumentItem item = (EncashmentDocumentItem) getItem(position);
        // A null result from getItem leaves the selection unchanged.
        if (item == null) {
            return;
        }
        // Если уже отмечен
        List<EncashmentDocumentItem> selectedItems = this.selectedDocuments;
        if (selectedItems.contains(item)) {
            Iterator<EncashmentDocumentItem> iterator = selectedItems.listIterator();
            while (iterator.hasNext()) {
                EncashmentDocumentItem checkingItem = iterator.next();
                if (checkingItem.equals(item)) {
                    iterator.remove();
                }
            }
        } else {
            selectedItems.add(item);
        }
    }

    /**
     * Holds at most one non-null binding, the one for the view type it was created with, and
     * onBindViewHolder reads only that one.
     */
    public final class ViewHolder extends RecyclerView.ViewHolder {
        public ListItemEncashmentOrderBinding orderBinding;
        public ListItemEncashmentBillBinding billBinding;
        public ListItemEncashmentZoneBinding zoneBinding;

        public ViewHolder(View rootView) {
            super(rootView);
        }

    }
}
