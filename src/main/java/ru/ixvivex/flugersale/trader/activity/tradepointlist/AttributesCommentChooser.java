/*
 * Dialog for choosing one option from the catalog list "trade_point_attributes_comment" in a
 * spinner. onCreateView inflates and binds the layout and restores the saved mReasonId.
 * loadDialogData fills the spinner and preselects that id, and each selection overwrites
 * mReasonId, which Icepick saves with the instance state. Save acts only when the selected item
 * has a positive id: it shows the data-saved toast and closes. Close just dismisses.
 */
package ru.ixvivex.flugersale.trader.activity.tradepointlist;

import android.app.Dialog;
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

import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.TradePointProfile;
import ru.ixvivex.flugersale.trader.pojo.agent.CatalogAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.DeviationReasonAgent;
import ru.ixvivex.framework.base.BaseDialogFragment;
import ru.ixvivex.framework.helper.MessageHelper;
import ru.ixvivex.framework.helper.UIHelper;
import ru.ixvivex.framework.pojo.entity.DefaultSpinnerItem;

public final class AttributesCommentChooser extends BaseDialogFragment {
    /**
     * Catalog id of the chosen option. It is 0 until a selection or a restore sets it, and Icepick
     * carries it across recreation.
     */
    @State
    int mReasonId;
    @BindView(R.id.sp_not_visited_reason)
    AppCompatSpinner mReasons;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.d_fragment_attributes_chooser, container, false);
        ButterKnife.bind(this, v);
        // Restoring after binding means mReasonId is ready before loadDialogData preselects an item.
        Icepick.restoreInstanceState(this, savedInstanceState);
        return v;
    }

    @Override
    public void onDestroyView() {
        Dialog dialog = getDialog();
        // For a retained instance the dismiss message is cleared, so destroying the view during
        // recreation does not send the dismissal that would remove the dialog.
        if (dialog != null && getRetainInstance()) {
            dialog.setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Only on recreation with no stored choice does mReasonId fall back to the id that
        // DeviationReasonAgent returns for the "no_visit_reason" type.
        if (savedInstanceState != null && mReasonId == 0) {
            TradePointProfile.tradePoint.getId();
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
        // A null selection, or an item whose id is 0 or below, leaves the dialog open and shows no
        // message.
        if (reason != null && reason.itemId > 0) {
            MessageHelper.showLongToast(getActivity(), getString(R.string.data_saved));
            dismiss();
        }
    }

    @OnItemSelected(value = R.id.sp_not_visited_reason,
            callback = OnItemSelected.Callback.ITEM_SELECTED)
    public void onReasonNoVisitSelected(AdapterView<?> parent, View view, int position, long id) {
        // Stores the adapter item's id rather than the position; for example, position 2 holding
        // itemId 17 sets mReasonId to 17.
        mReasonId = ((DefaultSpinnerItem) parent.getItemAtPosition(position)).itemId;
    }

    @Override
    public void loadDialogData() {
        // mReasonId is passed as the id to preselect, so a restored choice reappears once the
        // options are loaded.
        UIHelper.setDefaultSpinner(getActivity(), mReasons,
                CatalogAgent.loadPropertyOptions("trade_point_attributes_comment"), null, mReasonId, true);
    }

}
