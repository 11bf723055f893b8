/*
 * Shows a spinner of sales channels loaded from the sales_channels table and saves the chosen id
 * into the sales_channel_id column of one trade_points row. Unlike the other attribute choosers
 * above, it takes the trade point id from the "t_id" argument. The selection listener keeps
 * mReasonId current for saveSelection, and StateSaver keeps both ids across recreation. The static
 * selectedId carries the last saved channel into the next spinner setup.
 */
package ru.ixvivex.flugersale.trader.activity.tradepointlist;

import android.app.Dialog;
import android.content.ContentValues;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;

import app.task.photo.FragmentNavigator;

import ru.ixvivex.flugersale.databinding.DFragmentAttributesChooserBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.pojo.agent.CatalogAgent;
import ru.ixvivex.framework.base.BaseDialogFragment;
import ru.ixvivex.framework.helper.MessageHelper;
import ru.ixvivex.framework.helper.UIHelper;
import ru.ixvivex.framework.pojo.entity.DefaultSpinnerItem;

public final class AttributesSalesChannelChooser extends BaseDialogFragment {
    /**
     * Written by saveSelection before the update runs. Because it is static, every instance sees
     * the same value.
     */
    public static int selectedId;
    public DFragmentAttributesChooserBinding binding;
    @State
    int mTradePointId;
    @State
    int mReasonId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DFragmentAttributesChooserBinding.inflate(getLayoutInflater());

        ((TextView) binding.getRoot().findViewById(R.id.tv_header)).setText(R.string.sales_channels);

        // Brings back mTradePointId and mReasonId, saved by onSaveInstanceState, when the fragment
        // is recreated.
        StateSaver.restoreInstanceState(this, savedInstanceState);
        binding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Dismisses the dialog; nothing is saved.
                dismiss();
            }
        });

        binding.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                saveSelection();
            }
        });

        binding.reasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // This id, not the item checked in saveSelection, is what reaches the database. It
                // keeps its default of 0 until a selection event or a restore sets it.
                mReasonId = ((DefaultSpinnerItem) parent.getItemAtPosition(position)).itemId;
            }

            @Override
            public final void onNothingSelected(AdapterView<?> parent) {
            }
        });
        return binding.getRoot();
    }

    @Override
    public final void onDestroyView() {
        Dialog dialog = getDialog();
        if ((dialog != null) && isAdded())
            dialog.setDismissMessage(null);
        super.onDestroyView();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        StateSaver.saveInstanceState(this, outState);
    }

    @Override
    public final void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null)
            mTradePointId = args.getInt("t_id", 0);
    }

    @Override
    public final void loadDialogData() {
        // Needs binding from onCreateView, and selectedId is passed alongside the loaded channel
        // items.
        UIHelper.setDefaultSpinner(getActivity(), binding.reasonSpinner, CatalogAgent.loadItemsFromTable("sales_channels"),
                null, selectedId, true);
    }

    public final int getReasonId() {
        return mReasonId;
    }

    public final void saveSelection() {
        DefaultSpinnerItem item = (DefaultSpinnerItem) binding.reasonSpinner.getSelectedItem();
        // Only a non-null item with a positive id reaches the update, which writes mReasonId to
        // sales_channel_id for rows whose id matches mTradePointId. For example, channel 3 on
        // trade point 42 gives sales_channel_id = 3 where id = '42'. Every path ends in dismiss.
        if (item != null) {
            int itemId = item.itemId;
            if (itemId > 0) {
                selectedId = itemId;
                ContentValues cv = new ContentValues();
                FragmentNavigator.putIntAndGetDb("sales_channel_id", mReasonId, cv).updateRows("trade_points", "id = ? ", new String[]{String.valueOf(mTradePointId)}, cv);
                MessageHelper.showLongToast(getActivity(), getString(R.string.data_saved));
                dismiss();
            }
        }
        dismiss();
    }
}
