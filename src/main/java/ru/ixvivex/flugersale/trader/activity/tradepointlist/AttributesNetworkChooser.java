/*
 * Lets the user pick a trade network from a spinner filled from the trade_networks table, then
 * writes the chosen id into the trade_network_id column of the current trade point's row in
 * trade_points. setArguments fixes the trade point id and loadDialogData fills the spinner. The
 * selection listener keeps mReasonId current, and saveSelection runs the update and closes the
 * dialog. mTradePointId and mReasonId survive recreation through StateSaver, while the static
 * selectedId carries the last saved network across instances.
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

public final class AttributesNetworkChooser extends BaseDialogFragment {
    @State
    int mTradePointId;
    @State
    int mReasonId;

    /**
     * Shared by all instances and set only by a successful save, so the next dialog that is opened
     * hands this id to the spinner setup.
     */
    public static int selectedId;

    public DFragmentAttributesChooserBinding binding;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DFragmentAttributesChooserBinding.inflate(getLayoutInflater());

        ((TextView) binding.getRoot().findViewById(R.id.tv_header)).setText(R.string.commercial_network);

        StateSaver.restoreInstanceState(this, savedInstanceState);
        binding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Dismisses the dialog, so the fragment is removed and
                // nothing is written.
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
                // Every adapter item must be a DefaultSpinnerItem or this cast throws. Picking an
                // item with itemId 7 sets mReasonId to 7, which is the value saveSelection later
                // writes.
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
        // Only whether a bundle exists matters, because its keys are not read.
        // TradePointProfile.tradePoint must be non-null here or getId throws.
        if (args != null)
            mTradePointId = TradePointProfile.tradePoint.getId();
    }

    @Override
    public final void loadDialogData() {
        // Reads binding, so it must run after onCreateView has inflated it.
        UIHelper.setDefaultSpinner(getActivity(), binding.reasonSpinner,
                CatalogAgent.loadItemsFromTable("trade_networks"), null, selectedId, true);
    }

    public final int getReasonId() {
        return mReasonId;
    }

    public final void saveSelection() {
        DefaultSpinnerItem item = (DefaultSpinnerItem) binding.reasonSpinner.getSelectedItem();
        // A null selection, or an itemId of 0 or below, writes nothing and falls through to
        // dismiss. Otherwise the same cv goes to putIntAndGetDb with the column and mReasonId,
        // then to updateRows for rows whose id equals mTradePointId. For example, picking 7 for
        // trade point 15 sets trade_network_id to 7 where id = '15'.
        if (item != null) {
            int itemId = item.itemId;
            if (itemId > 0) {
                selectedId = itemId;
                ContentValues cv = new ContentValues();
                FragmentNavigator.putIntAndGetDb("trade_network_id", mReasonId, cv).updateRows("trade_points", "id = ? ", new String[]{String.valueOf(mTradePointId)}, cv);
                MessageHelper.showLongToast(getActivity(), getString(R.string.data_saved));
                dismiss();
            }
        }
        dismiss();
    }
}
