/*
 * Connects the visit stage deviation dialog's views to its fragment. It fills the stage name,
 * title and deviation reason spinner fields from the source view, and forwards reason selection
 * plus save and close clicks to the fragment. Only the views that carry listeners are kept here,
 * for unbind to detach. After one unbind the binding is spent, and calling it again throws.
 */
package ru.ixvivex.flugersale.trader.activity.visit;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.ixvivex.flugersale.playmarket.R;

public final class SetUpVisitStageDeviationDialogFragment_ViewBinding implements Unbinder {
    private SetUpVisitStageDeviationDialogFragment target;

    private View spDeviationReasonsView;
    private View btSaveView;
    private View btCloseView;

    public SetUpVisitStageDeviationDialogFragment_ViewBinding(final SetUpVisitStageDeviationDialogFragment target,
                                                              View source) {
        this.target = target;

        target.tvVisitStageName =
                Utils.findRequiredViewAsType(source, R.id.tv_visit_stage_name, "field 'tvVisitStageName'", TextView.class);
        // The title is found under dialog_title, not the tv_dialog_title id the other deviation
        // dialog binds, so this layout must use that id.
        target.tvDialogTitle =
                Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'tvDialogTitle'", TextView.class);

        View view;
        // The description names both the field and the selection method, so a missing spinner is
        // reported against both uses.
        view = Utils.findRequiredView(source, R.id.sp_deviation_reasons, "field 'spDeviationReasons' and method 'onDeviationReasonSelected'");
        target.spDeviationReasons =
                Utils.castView(view, R.id.sp_deviation_reasons, "field 'spDeviationReasons'", Spinner.class);
        spDeviationReasonsView = view;
        ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {
                // Position and id are passed exactly as the spinner reports them, indexing
                // whatever adapter the fragment set on it.
                target.onDeviationReasonSelected(parent, selectedView, position, id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_save, "method 'onSave'");
        btSaveView = view;
        // Save and close both go through debouncing listeners, so a burst of taps arriving before
        // the first is handled yields a single call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSave(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_close, "method 'onClose'");
        btCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClose(v);
            }
        });
    }

    @Override
    public void unbind() {
        SetUpVisitStageDeviationDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvVisitStageName = null;
        target.tvDialogTitle = null;
        target.spDeviationReasons = null;

        ((AdapterView<?>) spDeviationReasonsView).setOnItemSelectedListener(null);
        spDeviationReasonsView = null;
        btSaveView.setOnClickListener(null);
        btSaveView = null;
        btCloseView.setOnClickListener(null);
        btCloseView = null;
    }
}
