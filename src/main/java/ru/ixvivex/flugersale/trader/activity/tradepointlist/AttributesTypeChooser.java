/*
 * Edits a trade point's type. The spinner is loaded from tradepoint_types, and saving stores the
 * chosen id in trade_point_type_id for the matching trade_points row. The trade point id is copied
 * from TradePointProfile.tradePoint when arguments are set, and StateSaver keeps it, together with
 * the chosen id, across recreation. Selection events update mReasonId, and saveSelection uses it
 * for the update after checking the spinner's current item, then closes the dialog.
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
import ru.ixvivex.flugersale.trader.activity.TradePointProfile;
import ru.ixvivex.flugersale.trader.pojo.agent.CatalogAgent;
import ru.ixvivex.framework.base.BaseDialogFragment;
import ru.ixvivex.framework.helper.MessageHelper;
import ru.ixvivex.framework.helper.UIHelper;
import ru.ixvivex.framework.pojo.entity.DefaultSpinnerItem;

public final class AttributesTypeChooser extends BaseDialogFragment {
    @State
    int mTradePointId;
    @State
    int mReasonId;

    /**
     * Static and public, it holds the last type saved by any instance and is passed to
     * setDefaultSpinner on the next load.
     */
    public static int selectedId;

    public DFragmentAttributesChooserBinding binding;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DFragmentAttributesChooserBinding.inflate(getLayoutInflater());

        ((TextView) binding.getRoot().findViewById(R.id.tv_header)).setText(R.string.type_tradepoint);

        StateSaver.restoreInstanceState(this, savedInstanceState);
        binding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Dismisses the dialog without saving; nothing is written.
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
                // The cast assumes the adapter holds DefaultSpinnerItem objects. The stored id is
                // what saveSelection writes.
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
        // Stores mTradePointId and mReasonId into outState after the base class has written its
        // own state.
        StateSaver.saveInstanceState(this, outState);
    }

    @Override
    public final void setArguments(Bundle args) {
        super.setArguments(args);
        // A null bundle leaves mTradePointId unchanged. Otherwise the id always comes from
        // TradePointProfile.tradePoint, whatever the bundle holds.
        if (args != null)
            mTradePointId = TradePointProfile.tradePoint.getId();
    }

    @Override
    public final void loadDialogData() {
        // Dereferences binding, so it only works once onCreateView has run. selectedId is passed
        // with the loaded types.
        UIHelper.setDefaultSpinner(getActivity(), binding.reasonSpinner,
                CatalogAgent.loadItemsFromTable("tradepoint_types"), null, selectedId, true);
    }


    public final int getReasonId() {
        return mReasonId;
    }

    public final void saveSelection() {
        // getSelectedItem returns null when nothing is selected, for example with an empty list,
        // and then nothing is written. A positive id leads to the update: type 2 on trade point 8
        // sets trade_point_type_id = 2 where id = '8'. The closing dismiss runs on every path.
        DefaultSpinnerItem item = (DefaultSpinnerItem) binding.reasonSpinner.getSelectedItem();
        if (item != null) {
            int itemId = item.itemId;
            if (itemId > 0) {
                selectedId = itemId;
                ContentValues cv = new ContentValues();
                FragmentNavigator.putIntAndGetDb("trade_point_type_id", mReasonId, cv).updateRows("trade_points", "id = ? ", new String[]{String.valueOf(mTradePointId)}, cv);
                MessageHelper.showLongToast(getActivity(), getString(R.string.data_saved));
                dismiss();
            }
        }
        dismiss();
    }
}
