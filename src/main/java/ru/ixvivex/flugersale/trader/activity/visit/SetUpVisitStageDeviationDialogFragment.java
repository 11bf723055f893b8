/*
 * Shows a dialog in which the user picks a deviation reason for one visit stage and saves it.
 * setArguments fills the @State fields. onCreateView then builds the binding by hand and wires the
 * close, save and spinner listeners. loadDialogData fills the header, the stage name and the
 * reason spinner from those fields, so it only works while binding is set, between onCreateView
 * and onDestroyView. Each spinner pick updates mDeviationReasonId, and saveDeviationReason records
 * that id for the visit, shows a toast, posts a DeviationReasonSetEvent and closes the dialog.
 */
package ru.ixvivex.flugersale.trader.activity.visit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBindings;

import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;

import java.util.ArrayList;

import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.databinding.DFragmentSetUpVisitStageDeviationBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.event.DeviationReasonSetEvent;
import ru.ixvivex.flugersale.trader.pojo.agent.DeviationReasonAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.VisitAgent;
import ru.ixvivex.framework.base.BaseDialogFragment;
import ru.ixvivex.framework.helper.UIHelper;
import ru.ixvivex.framework.pojo.entity.DefaultSpinnerItem;

public final class SetUpVisitStageDeviationDialogFragment extends BaseDialogFragment {
    /**
     * Visit the deviation is saved against; 0 skips the database write in saveDeviationReason, but
     * the toast and event still happen.
     */
    @State
    int mVisitId;
    @State
    int mDeviationReasonTypeId;
    /**
     * Passed to DeviationReasonAgent.getReasonItems, so it decides which reasons the spinner
     * lists.
     */
    @State
    String mVisitStageKey;
    @State
    String mVisitStageName;
    /**
     * Starts from the in_vs_d_r_id argument (0 when absent), preselects the spinner and is
     * overwritten on every spinner selection; this is the value saved and posted.
     */
    @State
    int mDeviationReasonId;
    /**
     * Assigned only after every required child view is found, and set to null in onDestroyView, so
     * code using it must run in between.
     */
    public DFragmentSetUpVisitStageDeviationBinding binding;

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                        final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        final View view = getLayoutInflater().inflate(R.layout.d_fragment_set_up_visit_stage_deviation, null, false);
        // id of the view being looked up, reported if it is missing
        int missingId = R.id.bt_close;
        // Each required view is looked up in turn, and missingId is moved to that view's id before
        // the lookup. If the chain stops, the exception below names the first view not found. For
        // example, with bt_close and bt_save present but dialog_title absent, missingId stays
        // R.id.dialog_title.
        final Button closeButton = ViewBindings.findChildViewById(view, R.id.bt_close);
        if (closeButton != null) {
            missingId = R.id.bt_save;
            Button saveButton = ViewBindings.findChildViewById(view, R.id.bt_save);
            if (saveButton != null) {
                missingId = R.id.dialog_title;
                TextView titleView = ViewBindings.findChildViewById(view, R.id.dialog_title);
                if (titleView != null) {
                    // The cast expects the inflated root to be a RelativeLayout; any other root
                    // type throws ClassCastException here.
                    RelativeLayout rootLayout = (RelativeLayout) view;
                    missingId = R.id.sp_deviation_reasons;
                    AppCompatSpinner reasonSpinner =
                            ViewBindings.findChildViewById(view, R.id.sp_deviation_reasons);
                    if (reasonSpinner != null) {
                        missingId = R.id.sv_dialog_info;
                        // The scroll view is only checked for presence; it is not passed into the
                        // binding.
                        if ((ScrollView) ViewBindings.findChildViewById(view, R.id.sv_dialog_info) != null) {
                            missingId = R.id.tv_visit_stage_name;
                            TextView stageNameView =
                                    ViewBindings.findChildViewById(view, R.id.tv_visit_stage_name);
                            if (stageNameView != null) {
                                binding = new DFragmentSetUpVisitStageDeviationBinding(rootLayout, closeButton,
                                        saveButton, titleView, reasonSpinner, stageNameView);
                                closeButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public final void onClick(View view) {
                                        dismiss();
                                    }
                                });
                                binding.button.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public final void onClick(View view) {
                                        saveDeviationReason();
                                    }
                                });
                                binding.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public final void onItemSelected(final AdapterView<?> parent, final View view,
                                                                     final int position, final long id) {
                                        // The cast expects the spinner adapter to hold
                                        // DefaultSpinnerItem objects, as supplied by
                                        // loadDialogData.
                                        final DefaultSpinnerItem item =
                                                (DefaultSpinnerItem) parent.getItemAtPosition(position);
                                        mDeviationReasonId = item.itemId;
                                    }

                                    // Losing the selection keeps the last chosen reason id.
                                    @Override
                                    public final void onNothingSelected(AdapterView<?> parent) {
                                        // do nothing
                                    }
                                });
                                return rootLayout;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the resource name of missingId makes the
        // message identify that view.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        // For a retained instance the dismiss message is cleared, so tearing down the view does
        // not send it through the Dialog that outlives the view.
        if (getDialog() != null && getRetainInstance())
            getDialog().setDismissMessage(null);
        binding = null;
        super.onDestroyView();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes every @State field into outState.
        StateSaver.saveInstanceState(this, outState);
    }

    @Override
    public final void setArguments(Bundle bundle) {
        super.setArguments(bundle);
        // Missing int keys read as 0 and missing string keys as null.
        if (bundle != null) {
            mVisitId = bundle.getInt("in_v_id");
            mDeviationReasonTypeId = bundle.getInt("in_vs_dev_r_t_id");
            mVisitStageKey = bundle.getString("in_vs_key");
            mVisitStageName = bundle.getString("in_vs_name");
            mDeviationReasonId = bundle.getInt("in_vs_d_r_id", 0);
        }
    }

    @Override
    public final void loadDialogData() {
        String header;
        // The header and the save toast both switch on this same AppSettings flag.
        if (AppSettings.isObligationCashCollection()) {
            header = getString(R.string.title_visit_stage_dialog_single);
        } else {
            header = getString(R.string.title_visit_stage_deviation_dialog_single);
        }
        binding.label.setText(header);
        binding.valueText.setText(mVisitStageName);
        final ArrayList<DefaultSpinnerItem> items = DeviationReasonAgent.getReasonItems(mVisitStageKey);
        // mDeviationReasonId is passed so the spinner opens on the reason already chosen.
        UIHelper.setDefaultSpinner(getActivity(), binding.spinner, items, null, mDeviationReasonId, true);
    }

    /**
     * Сохранение информации об отклонении
     */
    public final void saveDeviationReason() {
        // With no visit (id 0) nothing is stored, yet the toast, the event and the dismiss still
        // run.
        if (mVisitId != 0) {
            VisitAgent.addDeviation(mVisitId, mDeviationReasonTypeId, mDeviationReasonId);
        }
        if (AppSettings.isObligationCashCollection()) {
            Toast.makeText(getContext(), R.string.reason_saved, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getContext(), R.string.deviation_reason_saved, Toast.LENGTH_SHORT).show();
        }
        // Listeners receive the reason id even when nothing was written.
        eventBus.post(new DeviationReasonSetEvent(mDeviationReasonId));
        // Dismissed after posting, so the event goes out before the dialog closes.
        dismiss();
    }
}
