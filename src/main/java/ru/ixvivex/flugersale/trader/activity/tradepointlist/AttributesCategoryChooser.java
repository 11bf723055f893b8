/*
 * Dialog for choosing a category for the trade point currently open in TradePointProfile and
 * saving it to that trade point's row. loadDialogData fills the spinner from the
 * trade_point_categories catalog with the static selectedId preselected. The spinner listener
 * keeps mReasonId matching the shown choice, and saveSelection writes mReasonId into
 * trade_point_category_id of the trade_points row for mTradePointId. selectedId is static and
 * shared by all instances, so the category saved last is the initial choice whenever the dialog
 * opens again.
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

import androidx.annotation.NonNull;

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

@SuppressWarnings("WeakerAccess")
public final class AttributesCategoryChooser extends BaseDialogFragment {

    /**
     * Changed only by saveSelection, and only when the chosen id is positive.
     */
    public static int selectedId;
    @State
    int mReasonId;
    public DFragmentAttributesChooserBinding binding;
    /**
     * Taken from TradePointProfile.tradePoint in setArguments and restored through StateSaver.
     */
    @State
    int mTradePointId;

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with the fragment's own inflater and no parent; rootLayout is returned as the
        // dialog's view.
        binding = DFragmentAttributesChooserBinding.inflate(getLayoutInflater());
        View v = binding.rootLayout;
        ((TextView) v.findViewById(R.id.tv_header)).setText(R.string.trade_point_categories);
        // Brings back mReasonId and mTradePointId when a saved bundle is given.
        StateSaver.restoreInstanceState(this, savedInstanceState);
        binding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        binding.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveSelection();
            }
        });
        binding.reasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The cast relies on every spinner item being a DefaultSpinnerItem.
                mReasonId = ((DefaultSpinnerItem) parent.getItemAtPosition(position)).itemId;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // nothing
            }
        });
        return v;
    }

    @Override
    public void onDestroyView() {
        final Dialog dialog = getDialog();

        if (dialog != null) {
            // Clears the dismiss message only when a dialog exists and the fragment is still
            // added, ahead of the base class tearing down the view.
            if (isAdded())
                dialog.setDismissMessage(null);
        }

        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The base class saves its state before the @State fields are written.
        StateSaver.saveInstanceState(this, outState);
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            // The trade point id is read from TradePointProfile.tradePoint only when
            // args is non-null. Otherwise it keeps its current value.
            mTradePointId = TradePointProfile.tradePoint.getId();
        }
    }

    @Override
    public void loadDialogData() {
        UIHelper.setDefaultSpinner(requireActivity(), binding.reasonSpinner, CatalogAgent
                .loadItemsFromTable("trade_point_categories"), null, selectedId, true);

    }

    /**
     * Returns 0 until the spinner reports a selection or a saved value is restored.
     */
    public int getReasonId() {
        return mReasonId;
    }

    public void saveSelection() {
        DefaultSpinnerItem selectedReason = (DefaultSpinnerItem) binding.reasonSpinner.getSelectedItem();
        if (selectedReason != null) {
            int selectedReasonId = selectedReason.itemId;
            // Nothing is written when no item is selected or the item's id is 0 or less.
            if (selectedReasonId > 0) {
                selectedId = selectedReasonId;
                ContentValues cv = new ContentValues();
                // Example: picking category id 3 for trade point 40 sets trade_point_category_id =
                // 3 in the trade_points row whose id is 40. The stored value is mReasonId from the
                // spinner listener, and the trade point id is bound as a string argument.
                FragmentNavigator.putIntAndGetDb("trade_point_category_id", mReasonId, cv).updateRows("trade_points", "id = ? ", new String[]{String
                        .valueOf(mTradePointId)}, cv);
                MessageHelper.showLongToast(requireActivity(), getString(R.string.data_saved));
                dismiss();
            }
        }
        // Runs on every path, so the dialog closes even when nothing was saved.
        dismiss();
    }

}
