/*
 * Dialog that edits the alc_sale column of the current trade point's row in the local trade_points
 * table, taking the value from the catalog options "trade_point_attributes_alc_sale" shown in a
 * spinner. onActivityCreated sets the target row id and a starting option id only on first
 * creation. After recreation Icepick restores both values in onCreateView. loadDialogData
 * preselects mReasonId, selections update it, and Save stores it in the row, shows the data-saved
 * toast and dismisses.
 */
package ru.ixvivex.flugersale.trader.activity.tradepointlist;

import android.app.Dialog;
import android.content.ContentValues;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemSelected;

import icepick.Icepick;
import icepick.State;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.TradePointProfile;
import ru.ixvivex.flugersale.trader.pojo.agent.CatalogAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.DeviationReasonAgent;
import ru.ixvivex.framework.base.BaseDialogFragment;
import ru.ixvivex.framework.helper.MessageHelper;
import ru.ixvivex.framework.helper.UIHelper;
import ru.ixvivex.framework.pojo.entity.DefaultSpinnerItem;

public final class AttributesIsAlcoChooser extends BaseDialogFragment {
    /**
     * Id of the trade_points row to update, captured once from TradePointProfile so the save
     * always targets the point that was open when the dialog started.
     */
    @State
    int mTradePointId;
    /**
     * Value for alc_sale. It starts as the "no_visit_reason" deviation id and is then replaced by
     * each spinner choice.
     */
    @State
    int mReasonId;
    @BindView(R.id.sp_not_visited_reason)
    AppCompatSpinner mReasons;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.d_fragment_attributes_chooser, container, false);
        ButterKnife.bind(this, v);
        // Restored after binding so loadDialogData preselects the saved choice.
        Icepick.restoreInstanceState(this, savedInstanceState);
        return v;
    }

    @Override
    public void onDestroyView() {
        Dialog dialog = getDialog();
        // Clearing the dismiss message of a retained dialog keeps view destruction during
        // recreation from closing it.
        if (dialog != null && getRetainInstance()) {
            dialog.setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A null bundle means a fresh dialog; otherwise the restored fields already hold the
        // user's state and are left as they are.
        if (savedInstanceState == null) {
            mTradePointId = TradePointProfile.tradePoint.getId();
            mReasonId = DeviationReasonAgent.getIdByType("no_visit_reason");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Icepick.saveInstanceState(this, outState);
    }

    @OnClick(R.id.bt_close)
    public void onCancelEdit() {
        dismiss();
    }

    @OnClick(R.id.bt_save)
    public void onConfirmEdit() {
        DefaultSpinnerItem reason = (DefaultSpinnerItem) mReasons.getSelectedItem();
        // Nothing is written while the spinner holds no item or an item with id 0 or below.
        if (reason != null && reason.itemId > 0) {
            ContentValues values = new ContentValues();
            values.put("alc_sale", mReasonId);
            // Binds the id as a string argument; for example, mTradePointId 7 updates the row
            // whose id equals "7", and no row changes if none matches.
            AppDBHelper.getInstance().updateRows("trade_points", "id = ? ", new String[]{String.valueOf(mTradePointId)}, values);
            MessageHelper.showLongToast(getActivity(), getString(R.string.data_saved));
            dismiss();
        }
    }

    @OnItemSelected(value = R.id.sp_not_visited_reason,
            callback = OnItemSelected.Callback.ITEM_SELECTED)
    public void onReasonNoVisitSelected(AdapterView<?> parent, View view, int position, long id) {
        // Takes the catalog id from the selected adapter item; for example, itemId 3 at position 1
        // stores 3.
        mReasonId = ((DefaultSpinnerItem) parent.getItemAtPosition(position)).itemId;
    }

    @Override
    public void loadDialogData() {
        // Restored or default mReasonId becomes the preselected option when the list is loaded.
        UIHelper.setDefaultSpinner(getActivity(), mReasons,
                CatalogAgent.loadPropertyOptions("trade_point_attributes_alc_sale"), null, mReasonId, true);
    }

}
