/*
 * Dialog that edits the eguis column of the current trade point's row in the local trade_points
 * table, taking the value from the catalog options "trade_point_attributes_eguis" shown in a
 * spinner. On first creation onActivityCreated captures the trade point id from TradePointProfile
 * and a starting option id. On recreation both values come back through Icepick in onCreateView
 * instead. loadDialogData fills the spinner and preselects mReasonId, each selection overwrites
 * it, and Save writes it to the row, shows a toast and closes.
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

public final class AttributesEguisChooser extends BaseDialogFragment {
    /**
     * Row id of the trade point being edited. It is fixed when the dialog first opens, so later
     * changes to TradePointProfile.tradePoint do not move the update to another row.
     */
    @State
    int mTradePointId;
    /**
     * Option id to write into the eguis column; it starts as the "no_visit_reason" deviation id
     * and then follows the spinner.
     */
    @State
    int mReasonId;
    @BindView(R.id.sp_not_visited_reason)
    AppCompatSpinner mReasons;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.d_fragment_attributes_chooser, container, false);
        ButterKnife.bind(this, v);
        // Restored after binding, before loadDialogData uses mReasonId for the preselection.
        Icepick.restoreInstanceState(this, savedInstanceState);
        return v;
    }

    @Override
    public void onDestroyView() {
        Dialog dialog = getDialog();
        // A retained dialog would otherwise be dismissed when its view is destroyed for
        // recreation; clearing the dismiss message prevents that.
        if (dialog != null && getRetainInstance()) {
            dialog.setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A non-null bundle means Icepick has already restored both fields, and they must not be
        // overwritten by fresh lookups.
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
        // The guard checks the spinner's current item, but the value written is mReasonId, which
        // onReasonNoVisitSelected keeps in step with it.
        if (reason != null && reason.itemId > 0) {
            ContentValues values = new ContentValues();
            values.put("eguis", mReasonId);
            // Matches by primary key with a string bind argument; for example, mTradePointId 42
            // updates only the row whose id equals "42".
            AppDBHelper.getInstance().updateRows("trade_points", "id = ? ", new String[]{String.valueOf(mTradePointId)}, values);
            MessageHelper.showLongToast(getActivity(), getString(R.string.data_saved));
            dismiss();
        }
    }

    @OnItemSelected(value = R.id.sp_not_visited_reason,
            callback = OnItemSelected.Callback.ITEM_SELECTED)
    public void onReasonNoVisitSelected(AdapterView<?> parent, View view, int position, long id) {
        // Stores the catalog item's id rather than its position in the spinner.
        mReasonId = ((DefaultSpinnerItem) parent.getItemAtPosition(position)).itemId;
    }

    @Override
    public void loadDialogData() {
        // The preselection uses mReasonId, so the first-open default or a restored choice shows up
        // as the selected item.
        UIHelper.setDefaultSpinner(getActivity(), mReasons,
                CatalogAgent.loadPropertyOptions("trade_point_attributes_eguis"), null, mReasonId, true);
    }

}
