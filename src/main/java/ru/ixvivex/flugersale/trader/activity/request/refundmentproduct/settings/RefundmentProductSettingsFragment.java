/*
 * Edits the shared refundment request held in RefundmentProduct.sRefundmentRequest: a comment text
 * box, a reason spinner and a return-type spinner. Each listener writes into that static request
 * as soon as the user changes a control. In this file, only the return-type listener calls save(),
 * so the comment and reason are persisted only through that call. loadData fills the controls from
 * the request and locks them all when mIsConfirmed is set. An event-bus handler answers action 1
 * by posting action 2.
 */
package ru.ixvivex.flugersale.trader.activity.request.refundmentproduct.settings;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.squareup.otto.Subscribe;

import app.task.photo.FragmentNavigator;

import java.util.ArrayList;

import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.databinding.FragmentRefundmentProductSettingsBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.RefundmentProduct;
import ru.ixvivex.flugersale.trader.activity.request.RequestFragment;
import ru.ixvivex.flugersale.trader.pojo.agent.DeviationReasonAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.TypeProductRefundmentAgent;
import ru.ixvivex.framework.base.BaseFragment;
import ru.ixvivex.framework.eventbus.event.ActionEvent;
import ru.ixvivex.framework.helper.UIHelper;
import ru.ixvivex.framework.pojo.entity.DefaultSpinnerItem;

/**
 * Фрагмент настроек возврата
 *
 * @see RequestFragment
 */
public final class RefundmentProductSettingsFragment extends RequestFragment {
    /**
     * Set in onCreateView and cleared in onDestroyView, so loadData must run only while the view
     * exists.
     */
    public FragmentRefundmentProductSettingsBinding binding;


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle inState) {
        super.onCreateView(inflater, container, inState);

        // Inflates with the inflater from getLayoutInflater() rather than the inflater argument; the view is built
        // after super.onCreateView so the base setup runs first.
        binding = FragmentRefundmentProductSettingsBinding.inflate(getLayoutInflater());

        // Every keystroke replaces the request's whole comment with the current text, in memory
        // only.
        binding.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                RefundmentProduct.sRefundmentRequest.setComment(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        binding.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView,
                                       int position, long id) {
                // The cast relies on the adapter built in loadData holding DefaultSpinnerItem
                // entries.
                final DefaultSpinnerItem item = (DefaultSpinnerItem) parentView.getItemAtPosition(position);
                // Only the in-memory request changes here; the reason reaches storage on the next
                // save() call.
                RefundmentProduct.sRefundmentRequest.setReasonRefundmentId(item.itemId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
                // Ничего не делаем при отсутствии выбора
            }
        });

        binding.secondSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView,
                                       int position, long id) {
                final DefaultSpinnerItem item = (DefaultSpinnerItem) parentView.getItemAtPosition(position);

                // The type is set before save() so the stored request includes it, along with the
                // comment and reason already set in memory.
                RefundmentProduct.sRefundmentRequest.setTypeRefundmentId(item.itemId);
                RefundmentProduct.sRefundmentRequest.save();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
                // Ничего не делаем при отсутствии выбора
            }
        });

        setHasOptionsMenu(true);

        return binding.getRoot();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        // Drops the view references held by the binding once the view is gone.
        binding = null;
    }

    /**
     * Загрузка данных
     * <p class="note"><b>Note:</b> Использовать внутри основного
     * (<strong>ui</strong>) потока!</p>
     */
    @Override
    public final void loadData() {
        // setText fires the TextWatcher above, which writes the same string straight back into the
        // request.
        binding.editText.setText(RefundmentProduct.sRefundmentRequest.getComment());
        // A confirmed request is shown read-only.
        UIHelper.setEditTextEnabled(binding.editText, !mIsConfirmed);

        // причина возврата
        UIHelper.setDefaultSpinner(getActivity(), binding.spinner, DeviationReasonAgent.getReasonItems("refundment_reason"), null,
                RefundmentProduct.sRefundmentRequest.getReasonRefundmentId(), !mIsConfirmed);

        binding.spinner.setEnabled(!mIsConfirmed);

        //вид возврата
        ArrayList<DefaultSpinnerItem> spinnerItems = TypeProductRefundmentAgent.loadRefundmentTypes();

        // With this setting on, a "not selected" item with id 0 is put at position 0; picking it
        // stores type id 0 and saves.
        if (AppSettings.isDontUseDefaultReturnType()) {
            spinnerItems.add(0, new DefaultSpinnerItem(0, getString(R.string.not_select)));
        }

        // Filling the spinner can make Android report an initial selection, which runs the
        // listener above and so calls save().
        UIHelper.setDefaultSpinner(getActivity(), binding.secondSpinner, spinnerItems, null,
                RefundmentProduct.sRefundmentRequest.getTypeRefundmentId(), !mIsConfirmed);

        binding.secondSpinner.setEnabled(!mIsConfirmed);
    }

    @Subscribe
    public void onBackAction(ActionEvent event) {
        // Back events are ignored unless the fragment is visible or resumed.
        if (!isVisible() && !isResumed()) {
            return;
        }

        // Action 1 is turned into action 2 on the shared BaseFragment.eventBus; other actions are
        // ignored.
        if (event.action == 1) {
            FragmentNavigator.postActionEvent(2, BaseFragment.eventBus);
        }
    }
}
