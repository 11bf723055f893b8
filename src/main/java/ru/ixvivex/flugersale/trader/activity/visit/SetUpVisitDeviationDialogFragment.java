/*
 * Dialog that lets the user pick deviation reasons for one visit: an out-of-route reason, a
 * no-order reason, or both, depending on flags in its arguments. setArguments reads the visit id,
 * the current reason ids and the flags, and fills in a default reason for any requested type that
 * has none. loadDialogData shows only the requested spinners, preselected with those ids, and each
 * spinner's listener keeps the chosen id in a field. saveReasons writes only reasons that differ
 * from the values first received, posts a DeviationReasonSetEvent, runs any pending confirmation
 * and dismisses the dialog.
 */
package ru.ixvivex.flugersale.trader.activity.visit;

import android.app.Dialog;
import android.content.ContentValues;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSpinner;

import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;

import java.util.ArrayList;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.databinding.DFragmentSetUpVisitDeviationBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.event.DeviationReasonSetEvent;
import ru.ixvivex.flugersale.trader.pojo.agent.DeviationReasonAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.VisitAgent;
import ru.ixvivex.framework.base.BaseDialogFragment;
import ru.ixvivex.framework.helper.UIHelper;
import ru.ixvivex.framework.pojo.entity.DefaultSpinnerItem;

/**
 * Класс {@code SetUpVisitDeviationDialogFragment} <p>
 * Диалоговое окно с функцией установки причин внемаршрутных визитов и визитов без заказа
 */
public final class SetUpVisitDeviationDialogFragment extends BaseDialogFragment {
    @State int mVisitId;
    @State int mReasonVisitOutOfRouteId;
    @State int mReasonVisitNoOrderId;
    @State boolean mSetUpReasonVisitOutOfRoute;
    @State boolean mSetUpReasonVisitNoOrder;
    /**
     * Snapshots of the ids received in the arguments, taken before any default is filled in.
     * saveReasons compares against them to decide what to write.
     */
    @State int mInitialReasonVisitOutOfRouteId;
    @State int mInitialReasonVisitNoOrderId;
    /**
     * Static, so every instance shares it. It runs only from saveReasons and is cleared right
     * after, and it is also cleared when the dialog is closed with the close button.
     */
    public static VisitFragment.VisitConfirmationRunnable confirmationRunnable = null;
    public DFragmentSetUpVisitDeviationBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = DFragmentSetUpVisitDeviationBinding.inflate(getLayoutInflater());
        // Closing drops the pending confirmation without running it, so the caller's follow-up
        // step is skipped.
        binding.btClose.setOnClickListener(view -> {
            confirmationRunnable = null;
            dismiss();
        });
        binding.btSave.setOnClickListener(view -> saveReasons());
        binding.spReasonVisitNoOrder.setOnItemSelectedListener(
                new AppCompatSpinner.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                        // Stores the item's id rather than its position, so saveReasons can write
                        // it straight to the visit.
                        mReasonVisitNoOrderId = ((DefaultSpinnerItem) parent.getItemAtPosition(position)).itemId;
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
        binding.spReasonVisitOutOfRoute.setOnItemSelectedListener(
                new AppCompatSpinner.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                        mReasonVisitOutOfRouteId = ((DefaultSpinnerItem) parent.getItemAtPosition(position)).itemId;
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Clears the dismiss message before the view is destroyed when the instance is retained.
        Dialog dialog = getDialog();
        // For a retained instance, the dismiss message would otherwise dismiss the dialog when its
        // view is torn down on a configuration change.
        if (dialog != null && getRetainInstance()) {
            dialog.setDismissMessage(null);
        }
        // loadDialogData relies on binding, so it must only run between onCreateView and this
        // point.
        binding = null;
        super.onDestroyView();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        StateSaver.saveInstanceState(this, outState);
    }

    @Override
    public void setArguments(Bundle bundle) {
        super.setArguments(bundle);
        if (bundle != null) {
            mVisitId = bundle.getInt("in_v_id");
            // Missing keys default to 0 for ids and false for flags, so arguments without the
            // flags set up no reason at all.
            mReasonVisitOutOfRouteId = bundle.getInt("in_r_v_out_of_route_id", 0);
            mReasonVisitNoOrderId = bundle.getInt("in_r_v_no_order_id", 0);
            mSetUpReasonVisitOutOfRoute = bundle.getBoolean("in_set_up_r_v_out_of_route", false);
            mSetUpReasonVisitNoOrder = bundle.getBoolean("in_set_up_r_v_no_order", false);
            mInitialReasonVisitOutOfRouteId = mReasonVisitOutOfRouteId;
            mInitialReasonVisitNoOrderId = mReasonVisitNoOrderId;
            // When a reason type is requested but no id came in, the default is the first reason
            // linked to that type key, ordered by the main-reason mark descending and then by
            // name. For example, out-of-route requested with id 0 takes the query's id. Because
            // the initial id stays 0, saveReasons then writes that id even if the spinner is never
            // touched.
            if (mSetUpReasonVisitOutOfRoute && mInitialReasonVisitOutOfRouteId == 0)
                this.mReasonVisitOutOfRouteId = AppDBHelper.getInstance()
                        .queryInt("SELECT \tr.id AS id FROM deviation_reasons r INNER JOIN deviation_reasons2types r2t ON r2t.deviation_reason_id = r.id INNER JOIN deviation_reasons_types rt ON rt.key = ? \tAND r2t.deviation_reason_type_id = rt.id GROUP BY r.id ORDER BY r2t.is_main DESC, r.name ASC LIMIT 1",
                                new String[]{"request_out_route"});
            if (mSetUpReasonVisitNoOrder && mReasonVisitNoOrderId == 0)
                this.mReasonVisitNoOrderId = AppDBHelper.getInstance()
                        .queryInt("SELECT \tr.id AS id FROM deviation_reasons r INNER JOIN deviation_reasons2types r2t ON r2t.deviation_reason_id = r.id INNER JOIN deviation_reasons_types rt ON rt.key = ? \tAND r2t.deviation_reason_type_id = rt.id GROUP BY r.id ORDER BY r2t.is_main DESC, r.name ASC LIMIT 1",
                                new String[]{"visit_without_order"});
        }
    }

    @Override
    public void loadDialogData() {
        // The combined title is used only when both reasons are requested; otherwise the
        // single-reason title is shown.
        String title = mSetUpReasonVisitOutOfRoute && mSetUpReasonVisitNoOrder
                ? getString(R.string.title_visit_stage_deviation_dialog)
                : getString(R.string.title_visit_stage_deviation_dialog_single);
        binding.tvDialogTitle.setText(title);
        if (mSetUpReasonVisitOutOfRoute) {
            ArrayList<DefaultSpinnerItem> reason = DeviationReasonAgent.getReasonItems("request_out_route");
            // Preselects the spinner with the current id, which may be the default chosen in
            // setArguments.
            UIHelper.setDefaultSpinner(getActivity(), binding.spReasonVisitOutOfRoute, reason, null, mReasonVisitOutOfRouteId, true);
            binding.llReasonVisitOutOfRouteContainer.setVisibility(View.VISIBLE);
        } else {
            binding.llReasonVisitOutOfRouteContainer.setVisibility(View.GONE);
        }
        if (mSetUpReasonVisitNoOrder) {
            ArrayList<DefaultSpinnerItem> reason = DeviationReasonAgent.getReasonItems("visit_without_order");
            UIHelper.setDefaultSpinner(getActivity(), binding.spReasonVisitNoOrder, reason, null, mReasonVisitNoOrderId, true);
            binding.llReasonVisitNoOrderContainer.setVisibility(View.VISIBLE);
        } else {
            binding.llReasonVisitNoOrderContainer.setVisibility(View.GONE);
        }
    }

    public void saveReasons() {
        // Each reason is written only if its type was requested and the chosen id differs from the
        // one received. The out-of-route reason goes straight into the reason_unroute_visit_id
        // column of the visit's row in the visits table, while the no-order reason goes through
        // VisitAgent.
        if (mSetUpReasonVisitOutOfRoute && mInitialReasonVisitOutOfRouteId != mReasonVisitOutOfRouteId) {
            ContentValues values = new ContentValues();
            values.put("reason_unroute_visit_id", mReasonVisitOutOfRouteId);
            AppDBHelper.getInstance().updateRows("visits", "id = ?",
                    new String[]{String.valueOf(mVisitId)},
                    values);
        }
        if (mSetUpReasonVisitNoOrder && mInitialReasonVisitNoOrderId != mReasonVisitNoOrderId) {
            VisitAgent.setReasonNoOrderId(mVisitId, mReasonVisitNoOrderId);
        }
        // The event is posted with 0 even when nothing was written, so listeners are notified on
        // every save.
        eventBus.post(new DeviationReasonSetEvent(0));
        // The confirmation runs after the writes above and is then cleared, so a later dialog
        // cannot run it a second time.
        if (confirmationRunnable != null) confirmationRunnable.run();
        confirmationRunnable = null;
        Toast.makeText(getContext(), R.string.deviation_reason_saved, Toast.LENGTH_SHORT).show();
        dismiss();
    }
}
