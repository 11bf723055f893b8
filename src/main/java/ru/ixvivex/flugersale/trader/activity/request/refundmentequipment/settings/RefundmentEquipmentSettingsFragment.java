/*
 * Screen for the equipment-refund comment and refund reason. Both widgets write straight into the
 * shared static RefundmentEquipment.currentRefundment, and loadData reads their values back from
 * it. loadData locks both widgets when mIsConfirmed is set. Because onDestroyView drops the
 * binding, loadData only works while the view exists. A back action event with code 1 is answered
 * by posting action 2 on the shared event bus while this screen is shown.
 */
package ru.ixvivex.flugersale.trader.activity.request.refundmentequipment.settings;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.squareup.otto.Subscribe;

import app.task.photo.FragmentNavigator;

import ru.ixvivex.flugersale.databinding.FragmentRefundmentEquipmentSettingsBinding;
import ru.ixvivex.flugersale.trader.activity.RefundmentEquipment;
import ru.ixvivex.flugersale.trader.activity.request.RequestFragment;
import ru.ixvivex.flugersale.trader.pojo.agent.DeviationReasonAgent;
import ru.ixvivex.framework.base.BaseFragment;
import ru.ixvivex.framework.eventbus.event.ActionEvent;
import ru.ixvivex.framework.helper.UIHelper;
import ru.ixvivex.framework.pojo.entity.DefaultSpinnerItem;

/**
 * Экран с комментарием для возврата оборудования
 */

public final class RefundmentEquipmentSettingsFragment extends RequestFragment {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null outside the view's lifetime.
     */
    public FragmentRefundmentEquipmentSettingsBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = FragmentRefundmentEquipmentSettingsBinding.inflate(getLayoutInflater());
        setHasOptionsMenu(true);

        binding.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                DefaultSpinnerItem selectedItem = (DefaultSpinnerItem) parent.getItemAtPosition(position);
                // The reason is stored as the item's itemId, so the spinner adapter must hold
                // DefaultSpinnerItem objects.
                RefundmentEquipment.currentRefundment.setReasonRefundmentId(selectedItem.itemId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // Ничего не делаем
            }
        });

        binding.inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke overwrites the stored comment, and the setText in loadData also
                // passes through here and writes the same text back.
                RefundmentEquipment.currentRefundment.setComment(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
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
    public void loadData() {
        binding.inputField.setText(RefundmentEquipment.currentRefundment.getComment());
        // Проверка на подтвержденность
        UIHelper.setEditTextEnabled(binding.inputField, !mIsConfirmed);

        // Reasons come from the "refundment_reason" group, and the stored reason id and the
        // inverted confirmed flag are handed to the helper; the setEnabled below applies the same
        // lock to the spinner directly.
        UIHelper.setDefaultSpinner(getActivity(), binding.spinner, DeviationReasonAgent.getReasonItems("refundment_reason"),
                null, RefundmentEquipment.currentRefundment.getReasonRefundmentId(), !mIsConfirmed);
        binding.spinner.setEnabled(!mIsConfirmed);
    }


    /**
     * Событие на нажатие кнопки назад
     *
     * @param event Событие
     */
    @Subscribe
    public void onBackAction(ActionEvent event) {
        //       мультирежим-экран активен
        if ((isVisible() || isResumed())
                && event.action == 1) {

            // Every subscribed instance receives the event, so the visible-or-resumed test limits
            // the re-post to a fragment that is on screen.
            FragmentNavigator.postActionEvent(2, BaseFragment.eventBus);
        }
    }
}
