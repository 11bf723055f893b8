/*
 * A dialog that chooses a trade point's signboard attribute from a spinner. onCreateView binds the
 * views and restores mReasonId. loadDialogData fills the spinner with the signboard property
 * options and preselects mReasonId. Each spinner selection writes the chosen item's id back into
 * mReasonId. Save shows the data-saved toast and closes only when a selected item has a positive
 * id; otherwise the dialog stays open. Close simply dismisses it.
 */
package ru.ixvivex.flugersale.trader.activity.tradepointlist;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.appcompat.widget.AppCompatSpinner;

import java.util.List;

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

public final class AttributesSignatureChooser extends BaseDialogFragment {

    /**
     * Set by the generated binding from the layout, and set back to null when the binding is
     * undone.
     */
    @BindView(R.id.sp_not_visited_reason)
    AppCompatSpinner mReasons;
    /**
     * Saved and restored through Icepick, so the chosen id survives recreation and is preselected
     * in loadDialogData.
     */
    @State
    int mReasonId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment adds the returned view to its container
        // itself.
        View view = inflater.inflate(R.layout.d_fragment_attributes_chooser, container, false);
        ButterKnife.bind(this, view);
        // Restores after binding, so mReasonId is set before loadDialogData fills the spinner with it.
        Icepick.restoreInstanceState(this, savedInstanceState);
        return view;
    }

    @Override
    public void onDestroyView() {
        // A retained dialog would otherwise dismiss itself when its view is destroyed
        Dialog dialog = getDialog();
        if ((dialog != null) && getRetainInstance()) {
            dialog.setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // mReasonId is reset from the deviation-reason lookup only when arguments are given.
        if (args != null) {
            TradePointProfile.tradePoint.getId();
            mReasonId = DeviationReasonAgent.getIdByType("no_visit_reason");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the @State fields, here mReasonId, into outState, so onCreateView can read them
        // back on recreation.
        Icepick.saveInstanceState(this, outState);
    }

    @OnClick(R.id.bt_close)
    public void onCancelEdit() {
        dismiss();
    }

    @OnClick(R.id.bt_save)
    public void onConfirmEdit() {
        DefaultSpinnerItem selectedReason = (DefaultSpinnerItem) mReasons.getSelectedItem();
        // A null selection, or an item id of zero or below, counts as no choice: no toast is shown
        // and the dialog stays open.
        if ((selectedReason != null) && (selectedReason.itemId > 0)) {
            MessageHelper.showLongToast(getActivity(), getString(R.string.data_saved));
            dismiss();
        }
    }

    @SuppressWarnings("UnusedParameters")
    @OnItemSelected(value = R.id.sp_not_visited_reason,
            callback = OnItemSelected.Callback.ITEM_SELECTED)
    public void onReasonNoVisitSelected(AdapterView<?> parent, View view, int position, long id) {
        // Every selection overwrites mReasonId, including one with a non-positive id that
        // onConfirmEdit would reject. The saved state therefore always holds the latest pick.
        DefaultSpinnerItem item = (DefaultSpinnerItem) parent.getItemAtPosition(position);
        mReasonId = item.itemId;
    }

    @Override
    public void loadDialogData() {
        // The signboard options supply the list, and mReasonId picks the initial selection.
        List<DefaultSpinnerItem> items = CatalogAgent.loadPropertyOptions("trade_point_attributes_signboard");
        UIHelper.setDefaultSpinner(getActivity(), mReasons, items, null, mReasonId, true);
    }
}
