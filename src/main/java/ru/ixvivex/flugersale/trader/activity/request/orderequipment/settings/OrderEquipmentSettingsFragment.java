/*
 * Edits the settings of the equipment order held statically in OrderEquipment.currentOrder: the
 * desired date and time, the delivery type, the comment and the links to related requests.
 * onCreateView builds the binding and wires listeners that write user input straight into
 * currentOrder, and loadData then fills the views from that order, locks the inputs once
 * mIsConfirmed is set, and posts a BooleanEvent on the shared bus when the data is ready. The
 * options menu opens a multi-choice dialog over a requests cursor, and its buttons save, clear or
 * select all links through RelativeOrderAgent using the static relativeOrders list. Wish dates are
 * stored as whole seconds since the epoch.
 */
package ru.ixvivex.flugersale.trader.activity.request.orderequipment.settings;

import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.evernote.android.state.StateSaver;
import com.squareup.otto.Subscribe;

import app.task.photo.FragmentNavigator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import ru.ixvivex.flugersale.base.helper.AppMenuHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.databinding.FragmentOrderEquipmentSettingsBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.OrderEquipment;
import ru.ixvivex.flugersale.trader.activity.request.RequestFragment;
import ru.ixvivex.flugersale.trader.pojo.agent.OrderDeliveryTypeAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.OrderProductAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.RelativeOrderAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.order.RelativeOrder;
import ru.ixvivex.framework.base.BaseFragment;
import ru.ixvivex.framework.eventbus.event.ActionEvent;
import ru.ixvivex.framework.eventbus.event.BooleanEvent;
import ru.ixvivex.framework.helper.DateHelper;
import ru.ixvivex.framework.helper.MessageHelper;
import ru.ixvivex.framework.helper.UIHelper;
import ru.ixvivex.framework.pojo.entity.DefaultSpinnerItem;
import ru.ixvivex.framework.ui.dialog.AlertDialogFragment;
import ru.ixvivex.framework.ui.dialog.DatePickerDialogFragment;
import ru.ixvivex.framework.ui.dialog.TimePickerDialogFragment;

/**
 * Фрагмент заявки на оборудование
 */

public final class OrderEquipmentSettingsFragment extends RequestFragment {

    /**
     * Static, so one list is shared by every instance of this fragment and outlives view
     * recreation; each entry pairs a request _id with mEntityId, and the dialog click handler
     * finds entries to drop by List.remove(Object), that is, by RelativeOrder equality.
     */
    public static ArrayList<RelativeOrder> relativeOrders;
    /**
     * Holds a value only between onCreateView and onDestroyView, so loadData and the view
     * listeners must run inside that window.
     */
    public FragmentOrderEquipmentSettingsBinding binding;

    @Nullable
    @Override
    public View onCreateView(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState
    ) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = FragmentOrderEquipmentSettingsBinding.inflate(getLayoutInflater());

        // StateSaver fills the fragment's saved fields from the bundle here, before the spinner's
        // enabled state is computed below.
        StateSaver.restoreInstanceState(this, savedInstanceState);
        // The delivery type spinner starts disabled for a confirmed order; otherwise the setting
        // decides, so "0" disables it, "2" enables it, and a value that does not parse as an
        // integer, including null, enables it through the catch branch.
        boolean isEnabled = false;
        if (!mIsConfirmed) {
            String classDeliver = AppSettings.findSetting("allow_class_deliver_select").getValue();
            boolean isClassDeliverAllow;
            try {
                isClassDeliverAllow = Integer.parseInt(classDeliver) > 0;
            } catch (NumberFormatException e) {
                isClassDeliverAllow = true;
            }
            isEnabled = isClassDeliverAllow;
        }
        binding.spDeliveryType.setEnabled(isEnabled);
        // Passing true to setHasOptionsMenu registers the fragment for the options menu that carries the relative
        // orders action.
        setHasOptionsMenu(true);

        // Changing the time keeps the stored day: with a stored wish date on some day at 10:00 and
        // a pick of 15:30, the calendar starts at now, takes 15:30, then copies year, month and
        // day from the stored value, giving that day at 15:30; the seconds field still comes from
        // the current clock.
        binding.ivTime.setOnClickListener(v -> {
            TimePickerDialogFragment newFragment = new TimePickerDialogFragment();
            newFragment.timeSetListener = (view, hourOfDay, minute) -> {
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, minute);

                Calendar oldTime = Calendar.getInstance();
                // Multiplying by 1000L makes the product a long, so seconds are turned into
                // milliseconds without int overflow.
                oldTime.setTimeInMillis(OrderEquipment.currentOrder.getWishDate() * 1000L);
                calendar.set(Calendar.YEAR, oldTime.get(Calendar.YEAR));
                calendar.set(Calendar.MONTH, oldTime.get(Calendar.MONTH));
                calendar.set(Calendar.DAY_OF_MONTH, oldTime.get(Calendar.DAY_OF_MONTH));
                // Milliseconds are cut back to whole seconds and cast to int, the unit getWishDate
                // and setWishDate use here.
                int wishDate = (int) (calendar.getTimeInMillis() / 1000);
                Date newDate = DateHelper.fromSeconds(wishDate);
                // The new value is kept only when DateHelper.isBefore(new Date(), newDate) holds;
                // otherwise a warning is shown and both currentOrder and the label stay as they
                // were.
                boolean valid = DateHelper.isBefore(new Date(), newDate);
                if (!valid) {
                    MessageHelper.showWarningDialog(getActivity(), getString(R.string.order_wish_time_not_valid));
                } else {
                    OrderEquipment.currentOrder.setWishDate(wishDate);
                    binding.tvDesiredDateTime.setText(
                        getString(R.string.wish_date_time_val, DateHelper.formatDateTime(DateHelper.fromSeconds(wishDate)))
                    );
                }
            };
            // Seeds the picker with the stored wish date in seconds.
            newFragment.timeSeconds = OrderEquipment.currentOrder.getWishDate();
            newFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.PinkDarkDialog);
            newFragment.show(getActivity().getSupportFragmentManager(), "time_picker_dialog");
        });

        // Writes the itemId of the chosen DefaultSpinnerItem into currentOrder; onNothingSelected
        // leaves the stored id untouched.
        binding.spDeliveryType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                DefaultSpinnerItem spinnerItem = (DefaultSpinnerItem) parent.getItemAtPosition(position);
                OrderEquipment.currentOrder.setOrderDeliveryTypeId(spinnerItem.itemId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Mirror of the time picker: year, month and day come from the pick, while hour and minute
        // are copied from the stored wish date, and the month value is passed straight into
        // Calendar.MONTH, which counts from zero.
        binding.ivDate.setOnClickListener(v -> {
            DatePickerDialogFragment newFragment = new DatePickerDialogFragment();
            newFragment.dateSetListener = (view, year, month, dayOfMonth) -> {
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                Calendar dateTime = Calendar.getInstance();
                dateTime.setTimeInMillis(OrderEquipment.currentOrder.getWishDate() * 1000L);
                calendar.set(Calendar.HOUR_OF_DAY, dateTime.get(Calendar.HOUR_OF_DAY));
                calendar.set(Calendar.MINUTE, dateTime.get(Calendar.MINUTE));
                int wishDate = (int) (calendar.getTimeInMillis() / 1000);
                Date newDate = DateHelper.fromSeconds(wishDate);
                boolean valid = DateHelper.isBefore(new Date(), newDate);

                if (!valid) {
                    MessageHelper.showWarningDialog(getActivity(), getString(R.string.order_wish_date_not_valid));
                } else {
                    OrderEquipment.currentOrder.setWishDate(wishDate);
                    binding.tvDesiredDateTime.setText(
                        getString(R.string.wish_date_time_val, DateHelper.formatDateTime(DateHelper.fromSeconds(wishDate)))
                    );
                }
            };
            newFragment.timeSeconds = OrderEquipment.currentOrder.getWishDate();
            newFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.PinkDarkDialog);
            newFragment.show(getActivity().getSupportFragmentManager(), "date_picker_dialog");
        });

        // Every edit is copied into currentOrder at once, so no separate save step is needed; the
        // setText call in loadData also fires this watcher and writes the same text back.
        binding.etComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void afterTextChanged(Editable editable) {
                OrderEquipment.currentOrder.setComment(editable.toString());
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Release the binding so the destroyed view is not retained
        binding = null;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // StateSaver writes the fragment's saved fields into the bundle that restoreInstanceState
        // reads in onCreateView.
        StateSaver.saveInstanceState(this, outState);
    }

    @Override
    public void loadData() {
        // Reads the stored seconds and fills every view from currentOrder, so binding must already
        // exist when this runs.
        Date wishDate = DateHelper.fromSeconds(OrderEquipment.currentOrder.getWishDate());

        // A confirmed order gets a read-only comment and no date or time buttons, which leaves the
        // wish date unchangeable.
        UIHelper.setEditTextEnabled(binding.etComment, !mIsConfirmed);
        binding.ivTime.setVisibility(mIsConfirmed ? View.GONE : View.VISIBLE);
        binding.ivDate.setVisibility(mIsConfirmed ? View.GONE : View.VISIBLE);
        binding.etComment.setText(OrderEquipment.currentOrder.getComment());
        binding.tvDesiredDateTime.setText(
            getString(R.string.wish_date_time_val, DateHelper.formatDateTime(wishDate))
        );
        // The list of delivery types depends on whether mEntityId is positive; the stored delivery
        // type id is passed as the item to select, and !mIsConfirmed is passed as the last
        // argument.
        UIHelper.setDefaultSpinner(getActivity(), binding.spDeliveryType, OrderDeliveryTypeAgent.getDeliveryTypes(mEntityId > 0), null, OrderEquipment.currentOrder.getOrderDeliveryTypeId(), !mIsConfirmed);

        // Because && binds tighter than ||, save() runs only for an unconfirmed order with a
        // negative mEntityId; for example, with an id of -3 the event is posted only if save()
        // returns true, and with an id of 0 on an unconfirmed order no event is posted.
        if (mIsConfirmed || mEntityId > 0 || mEntityId < 0 && OrderEquipment.currentOrder.save()) {
            // Оповестить основной массив о готовности данных в дочернем фрагменте
            BaseFragment.eventBus.post(new BooleanEvent());
        }
    }

    /**
     * Обработчик события.<br/>
     *
     * @param event {@link ActionEvent ActionEvent}: событие действия
     */
    @Subscribe
    public void onBackAction(ActionEvent event) {
        // Back is forwarded to the navigator only for action 1, and only while the fragment is visible or resumed.
        if ((isVisible() || isResumed()) && event.action == 1) {
            // Action code 2 is handed to FragmentNavigator on the same shared bus.
            FragmentNavigator.postActionEvent(2, BaseFragment.eventBus);
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
        AppMenuHelper.inflateMaterialMenu(getActivity(), R.menu.fragment_order_equipment_settings, menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem mi) {
        if (mi.getItemId() == R.id.action_relative_orders) {
            // The list is created lazily and reused; it is refilled from the stored ticks each time
            // the dialog is opened.
            if (relativeOrders == null) {
                relativeOrders = new ArrayList<>();
            }
            // Any exception from the query is treated like an empty result, which leads to the
            // info message in the else branch.
            Cursor requestCursor;
            try {
                requestCursor = OrderProductAgent.getInstance().
                    getRequestsCursor(mEntityId, mTradePointId);
            } catch (Exception ex) {
                requestCursor = null;
            }

            if (requestCursor != null && requestCursor.getCount() > 0) {
                // requestCursor is assigned in two places and so is not effectively final; this
                // alias is what the dialog lambdas capture.
                Cursor dialogCursor = requestCursor;
                relativeOrders.clear();
                // Walks every row and keeps those whose request_selected is 1, so rows flagged 1,
                // 0, 1 leave two entries in the list.
                for (dialogCursor.moveToFirst(); !dialogCursor.isAfterLast(); dialogCursor.moveToNext()) {
                    if (DBHelper.readInt("request_selected", dialogCursor) == 1) {
                        relativeOrders.add(new RelativeOrder(
                                DBHelper.readInt("_id", dialogCursor),
                                mEntityId)
                        );
                    }
                }
                AlertDialogFragment dialogFragment = new AlertDialogFragment();
                AlertDialog.Builder builder = dialogFragment.createBuilder(getActivity());
                builder.setTitle(getActivity().getString(R.string.relative_orders_select));
                builder.setPositiveButton(getActivity().getString(R.string.relative_orders_save), (dialog, pos) -> {
                    // The cursor is closed before saving, since this button does not read it
                    // again.
                    DBHelper.closeCursor(dialogCursor);
                    // Saves exactly the rows ticked so far in the list, including those ticked
                    // when the dialog opened.
                    boolean saved = RelativeOrderAgent.saveRelativeOrders(mEntityId, "order_equipment_id", relativeOrders);
                    if (saved) {
                        MessageHelper.showLongToast(getActivity(), getString(R.string.relative_orders_saved));
                    } else {
                        MessageHelper.showLongToast(getActivity(), getString(R.string.relative_orders_not_saved));
                    }
                });
                builder.setNegativeButton(getActivity().getString(R.string.reset), (dialog, pos) -> {
                    DBHelper.closeCursor(dialogCursor);
                    relativeOrders.clear();
                    // Passing null after clearing the list removes the stored links; a failed
                    // delete shows no toast.
                    boolean saved = RelativeOrderAgent.saveRelativeOrders(mEntityId, "order_equipment_id", null);
                    if (saved) {
                        MessageHelper.showLongToast(getActivity(), getString(R.string.relative_orders_deleted));
                    }
                });
                // Rebuilds the list from every row of the cursor regardless of the ticks, and
                // closes the cursor only after this loop because the loop reads it.
                builder.setNeutralButton(getActivity().getString(R.string.all), (dialog, pos) -> {
                    relativeOrders.clear();
                    for (dialogCursor.moveToFirst(); !dialogCursor.isAfterLast(); dialogCursor.moveToNext()) {
                        relativeOrders.add(new RelativeOrder(
                                DBHelper.readInt("_id", dialogCursor),
                                mEntityId)
                        );
                    }
                    DBHelper.closeCursor(dialogCursor);
                    boolean saved = RelativeOrderAgent.saveRelativeOrders(mEntityId, "order_equipment_id", relativeOrders);
                    if (saved) {
                        MessageHelper.showLongToast(getActivity(), getString(R.string.relative_orders_saved));
                    } else {
                        MessageHelper.showLongToast(getActivity(), getString(R.string.relative_orders_not_saved));
                    }
                });

                // Initial ticks come from the request_selected column and are copied into the
                // list on open; user clicks then add or remove rows.
                builder.setMultiChoiceItems(
                    requestCursor,
                    "request_selected",
                    "request_description",
                    (dialog, pos, isChecked) -> {
                        // The cursor is moved to the clicked row so that _id belongs to that row;
                        // removing before the optional add keeps at most one matching entry,
                        // whether the row was ticked or unticked.
                        dialogCursor.moveToPosition(pos);
                        RelativeOrder relativeOrder = new RelativeOrder(
                            DBHelper.readInt("_id", dialogCursor),
                            mEntityId);
                        relativeOrders.remove(relativeOrder);
                        if (isChecked) {
                            relativeOrders.add(relativeOrder);
                        }
                    }
                );
                // The dialog is shown through the parent fragment manager, while the date and time
                // pickers use the activity's manager.
                dialogFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.PinkDarkDialog);
                dialogFragment.show(getParentFragmentManager(), "alert_dialog");
            } else {
                // Shown when the cursor is null or has no rows, so the dialog never opens over an
                // empty list.
                MessageHelper.showInfo(getActivity(), getString(R.string.relative_orders_product_selection_list_empty));
            }
        }
        // Returning false, even for the handled item, reports the menu item as not consumed.
        return false;
    }
}
