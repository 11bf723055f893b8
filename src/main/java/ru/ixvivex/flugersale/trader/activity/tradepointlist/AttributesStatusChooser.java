/*
 * Lets the user set a trade point's client status. A spinner is filled from the
 * tradepoint_statuses table, and the chosen id is written to the trade_point_status_id column in
 * trade_points. The row is the one whose id is copied from TradePointProfile.tradePoint when
 * arguments arrive. The listener records the picked id in mReasonId, saveSelection checks the
 * spinner's current item before writing, and the static selectedId remembers the last saved status
 * for later openings.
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

public final class AttributesStatusChooser extends BaseDialogFragment {
    @State
    int mTradePointId;
    @State
    int mReasonId;

    /**
     * Starts at 0 and is set in this class only by a successful save. Because it is public and
     * non-final, other code can also read or change it.
     */
    public static int selectedId;

    public DFragmentAttributesChooserBinding binding;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DFragmentAttributesChooserBinding.inflate(getLayoutInflater());

        ((TextView) binding.getRoot().findViewById(R.id.tv_header)).setText(R.string.client_status);

        StateSaver.restoreInstanceState(this, savedInstanceState);
        binding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Closes the dialog and nothing is written.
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
                // The id read here, not the one checked in saveSelection, is the value stored in
                // the database.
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
        // The dismiss message is cleared only when a dialog exists and the fragment is attached.
        // super.onDestroyView runs afterwards in every case.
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
        // Ignores the bundle's keys. A non-null bundle copies the id of
        // TradePointProfile.tradePoint, so that object must already be set.
        if (args != null)
            mTradePointId = TradePointProfile.tradePoint.getId();
    }

    @Override
    public final void loadDialogData() {
        // Must follow onCreateView, since binding is null before it.
        UIHelper.setDefaultSpinner(getActivity(), binding.reasonSpinner,
                CatalogAgent.loadItemsFromTable("tradepoint_statuses"), null, selectedId, true);
    }

    public final int getReasonId() {
        return mReasonId;
    }

    public final void saveSelection() {
        DefaultSpinnerItem item = (DefaultSpinnerItem) binding.reasonSpinner.getSelectedItem();
        // Saving requires a selected item with a positive id. For status 4 on trade point 10, the
        // update sets trade_point_status_id = 4 on rows matching id = '10', shows the saved toast
        // and closes the dialog. Otherwise the dialog just closes.
        if (item != null) {
            int itemId = item.itemId;
            if (itemId > 0) {
                selectedId = itemId;
                ContentValues cv = new ContentValues();
                FragmentNavigator.putIntAndGetDb("trade_point_status_id", mReasonId, cv).updateRows("trade_points", "id = ? ", new String[]{String.valueOf(mTradePointId)}, cv);
                MessageHelper.showLongToast(getActivity(), getString(R.string.data_saved));
                dismiss();
            }
        }
        dismiss();
    }
}
