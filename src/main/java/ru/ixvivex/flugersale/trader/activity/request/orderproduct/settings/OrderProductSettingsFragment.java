package ru.ixvivex.flugersale.trader.activity.request.orderproduct.settings;

import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.fragment.app.DialogFragment;

import com.evernote.android.state.StateSaver;
import com.squareup.otto.Subscribe;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import app.task.photo.FragmentNavigator;
import ru.ixvivex.flugersale.base.event.FSEvent;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.databinding.FragmentOrderProductSettingsBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.OrderProduct;
import ru.ixvivex.flugersale.trader.activity.request.RequestFragment;
import ru.ixvivex.flugersale.trader.pojo.agent.ContractAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.OrderDeliveryTypeAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.OrderTypeAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.order.RelativeOrder;
import ru.ixvivex.framework.base.BaseFragment;
import ru.ixvivex.framework.eventbus.event.ActionEvent;
import ru.ixvivex.framework.eventbus.event.BooleanEvent;
import ru.ixvivex.framework.helper.DateHelper;
import ru.ixvivex.framework.helper.MessageHelper;
import ru.ixvivex.framework.helper.UIHelper;
import ru.ixvivex.framework.pojo.entity.DefaultSpinnerItem;
import ru.ixvivex.framework.ui.dialog.DatePickerDialogFragment;
import ru.ixvivex.framework.ui.dialog.TimePickerDialogFragment;

/**
 * Настройки заказа товаров: тип оплаты, тип доставки, тип заказа, договор, желаемая дата и время
 * доставки и комментарий. Изменения пишутся в текущий заказ OrderProduct.mRequest.
 */
public final class OrderProductSettingsFragment extends RequestFragment {
    /**
     * Static like the equipment order's list, so selections outlive this fragment until the order
     * screen resets them.
     */
    public static ArrayList<RelativeOrder> relativeOrders;
    public FragmentOrderProductSettingsBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = FragmentOrderProductSettingsBinding.inflate(getLayoutInflater());
        StateSaver.restoreInstanceState(this, savedInstanceState);

        binding.ivDate.setOnClickListener(v -> {
            DatePickerDialogFragment picker = new DatePickerDialogFragment();
            picker.dateSetListener = (view, year, month, dayOfMonth) -> {
                Calendar calendar = wishCalendar();
                calendar.set(year, month, dayOfMonth);
                setWishDate(calendar, R.string.order_wish_date_not_valid);
            };
            picker.timeSeconds = OrderProduct.mRequest.getWishDate();
            picker.setStyle(DialogFragment.STYLE_NORMAL, R.style.PinkDarkDialog);
            picker.show(getActivity().getSupportFragmentManager(), "date_picker_dialog");
        });
        binding.ivTime.setOnClickListener(v -> {
            TimePickerDialogFragment picker = new TimePickerDialogFragment();
            picker.timeSetListener = (view, hourOfDay, minute) -> {
                Calendar calendar = wishCalendar();
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, minute);
                setWishDate(calendar, R.string.order_wish_time_not_valid);
            };
            picker.timeSeconds = OrderProduct.mRequest.getWishDate();
            picker.setStyle(DialogFragment.STYLE_NORMAL, R.style.PinkDarkDialog);
            picker.show(getActivity().getSupportFragmentManager(), "time_picker_dialog");
        });
        binding.spPaymentType.setOnItemSelectedListener(new SpinnerListener(0));
        binding.spDeliveryType.setOnItemSelectedListener(new SpinnerListener(1));
        binding.spOrderType.setOnItemSelectedListener(new SpinnerListener(2));
        binding.btSelectContract.setOnClickListener(v -> {
            OrderProductContractSelectorDialog dialog = new OrderProductContractSelectorDialog();
            dialog.tradePointId = OrderProduct.mRequest.getTradePointId();
            dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.PinkDarkDialog);
            dialog.show(getParentFragmentManager(), "contract_selector_dialog");
        });
        binding.btClearContract.setOnClickListener(v -> {
            OrderProduct.mRequest.setContractId(0);
            OrderProduct.mRequest.setContractDiscount(BigDecimal.ZERO);
            showContract();
        });
        binding.etComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                OrderProduct.mRequest.setComment(s.toString());
            }
        });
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
    public void loadData() {
        boolean enabled = !mIsConfirmed;
        UIHelper.setEditTextEnabled(binding.etComment, enabled);
        binding.ivDate.setVisibility(enabled ? View.VISIBLE : View.GONE);
        binding.ivTime.setVisibility(enabled ? View.VISIBLE : View.GONE);
        binding.btSelectContract.setEnabled(enabled);
        binding.btClearContract.setVisibility(enabled ? View.VISIBLE : View.GONE);
        binding.etComment.setText(OrderProduct.mRequest.getComment());
        binding.tvDesiredDateTime.setText(getString(R.string.wish_date_time_val,
                DateHelper.formatDateTime(DateHelper.fromSeconds(OrderProduct.mRequest.getWishDate()))));
        UIHelper.setDefaultSpinner(getActivity(), binding.spPaymentType, loadPaymentTypes(), null,
                OrderProduct.mRequest.getOrderPaymentTypeId(), enabled);
        UIHelper.setDefaultSpinner(getActivity(), binding.spDeliveryType, OrderDeliveryTypeAgent.getDeliveryTypes(mEntityId > 0),
                null, OrderProduct.mRequest.getOrderDeliveryTypeId(), enabled);
        UIHelper.setExtendedSpinner(getActivity(), binding.spOrderType, new ArrayList<>(OrderTypeAgent.getInstance().getOrderTypes()),
                OrderProduct.mRequest.getOrderTypeId(), enabled);
        showContract();
        // As for the equipment order: a new order is stored, then the host is told the data is ready.
        if (mIsConfirmed || mEntityId > 0 || mEntityId < 0 && OrderProduct.mRequest.save()) {
            BaseFragment.eventBus.post(new BooleanEvent());
        }
    }

    /** The contract chosen in OrderProductContractSelectorDialog (event 1000007). */
    @Subscribe
    public void onFSEvent(FSEvent event) {
        if (event.code == 1000007 && event.data instanceof OrderProductContractItem) {
            OrderProductContractItem contract = (OrderProductContractItem) event.data;
            OrderProduct.mRequest.setContractId(contract.id);
            // The same rounding as OrderProduct.applyContractDiscount: 7.5 % becomes 0.08.
            OrderProduct.mRequest.setContractDiscount(new BigDecimal(String.valueOf(contract.discount))
                    .divide(BigDecimal.valueOf(100L), 2, BigDecimal.ROUND_CEILING));
            showContract();
        }
    }

    @Subscribe
    public void onBackAction(ActionEvent event) {
        if ((isVisible() || isResumed()) && event.action == 1) {
            FragmentNavigator.postActionEvent(2, BaseFragment.eventBus);
        }
    }

    public void showContract() {
        String label = getString(R.string.select);
        for (OrderProductContractItem contract : ContractAgent.getOrderProductContracts(OrderProduct.mRequest.getTradePointId())) {
            if (contract.id == OrderProduct.mRequest.getContractId()) {
                label = contract.toDisplayString();
            }
        }
        binding.btSelectContract.setText(label);
        binding.tvContractRequiredField.setVisibility(AppSettings.isManualContractSelection()
                && OrderProduct.mRequest.getContractId() == 0 ? View.VISIBLE : View.GONE);
    }

    public Calendar wishCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(OrderProduct.mRequest.getWishDate() * 1000L);
        return calendar;
    }

    /** Only a moment after now is taken; otherwise the warning is shown and nothing changes. */
    public void setWishDate(Calendar calendar, int warningId) {
        int wishDate = (int) (calendar.getTimeInMillis() / 1000);
        if (DateHelper.isBefore(new Date(), DateHelper.fromSeconds(wishDate))) {
            OrderProduct.mRequest.setWishDate(wishDate);
            binding.tvDesiredDateTime.setText(getString(R.string.wish_date_time_val,
                    DateHelper.formatDateTime(DateHelper.fromSeconds(wishDate))));
        } else {
            MessageHelper.showWarningDialog(getActivity(), getString(warningId));
        }
    }

    public static ArrayList<DefaultSpinnerItem> loadPaymentTypes() {
        ArrayList<DefaultSpinnerItem> items = new ArrayList<>();
        Cursor cursor = AppDBHelper.getInstance().rawQuery(
                "SELECT id, name FROM order_payment_types WHERE is_deleted = ? ORDER BY name ASC", 0);
        try {
            if (cursor != null) {
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    items.add(new DefaultSpinnerItem(DBHelper.readInt("id", cursor), DBHelper.readString("name", cursor)));
                }
            }
        } finally {
            DBHelper.closeCursor(cursor);
        }
        return items;
    }

    /** Writes the chosen payment (0), delivery (1) or order (2) type into the order. */
    public static final class SpinnerListener implements AdapterView.OnItemSelectedListener {
        public final int kind;

        public SpinnerListener(int kind) {
            this.kind = kind;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            int itemId = ((DefaultSpinnerItem) parent.getItemAtPosition(position)).itemId;
            if (kind == 0) {
                OrderProduct.mRequest.setOrderPaymentTypeId(itemId);
            } else if (kind == 1) {
                OrderProduct.mRequest.setOrderDeliveryTypeId(itemId);
            } else {
                OrderProduct.mRequest.setOrderTypeId(itemId);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }
}
