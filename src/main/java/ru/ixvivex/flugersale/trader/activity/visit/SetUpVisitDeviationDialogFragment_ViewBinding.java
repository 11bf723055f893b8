/*
 * Wires the visit deviation dialog's views to its fragment. The constructor looks up two reason
 * containers, a title and two reason spinners in the given source view and stores them in the
 * fragment's fields. It also routes spinner selections and the save and close buttons to fragment
 * methods. The four interactive views are kept here as well, so unbind can detach their listeners.
 * The constructor runs once per source view, and unbind may run only once after it, because it
 * clears the target and a second call throws.
 */
package ru.ixvivex.flugersale.trader.activity.visit;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.ixvivex.flugersale.playmarket.R;

public final class SetUpVisitDeviationDialogFragment_ViewBinding implements Unbinder {
    /**
     * The fragment that receives views and callbacks; it is null after unbind, which is how a
     * repeated unbind is detected.
     */
    private SetUpVisitDeviationDialogFragment target;

    /**
     * Kept as a plain View so unbind can remove the listener even after the fragment's own spinner
     * field has been cleared.
     */
    private View spReasonVisitOutOfRouteView;
    private View spReasonVisitNoOrderView;
    private View btSaveView;
    private View btCloseView;

    public SetUpVisitDeviationDialogFragment_ViewBinding(final SetUpVisitDeviationDialogFragment target,
                                                         View source) {
        this.target = target;

        // Required lookups: a missing id, or a view of another type, fails here with a message
        // naming the field, rather than later as a null or cast error inside the fragment.
        target.llReasonVisitOutOfRouteContainer =
                Utils.findRequiredViewAsType(source, R.id.ll_reason_visit_out_of_route_container, "field 'llReasonVisitOutOfRouteContainer'", LinearLayout.class);
        target.llReasonVisitNoOrderContainer =
                Utils.findRequiredViewAsType(source, R.id.ll_reason_visit_no_order_container, "field 'llReasonVisitNoOrderContainer'", LinearLayout.class);
        target.tvDialogTitle =
                Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'tvDialogTitle'", TextView.class);
        View view;
        // Looked up untyped first because the same view is both stored in a field and given a
        // listener; the description names both uses, so a failure points to either one.
        view = Utils.findRequiredView(source, R.id.sp_reason_visit_out_of_route, "field 'spReasonVisitOutOfRoute' and method 'onReasonVisitOutOfRouteSelected'");
        target.spReasonVisitOutOfRoute =
                Utils.castView(view, R.id.sp_reason_visit_out_of_route, "field 'spReasonVisitOutOfRoute'", Spinner.class);
        spReasonVisitOutOfRouteView = view;
        ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {
                // Selection arguments pass through unchanged, so position is the index into the
                // adapter the fragment set on this spinner, and the fragment maps it back to a
                // reason.
                target.onReasonVisitOutOfRouteSelected(parent, selectedView, position, id);
            }

            // A cleared selection is not forwarded; the fragment only hears about concrete picks.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        view = Utils.findRequiredView(source, R.id.sp_reason_visit_no_order, "field 'spReasonVisitNoOrder' and method 'onReasonVisitNoOrderSelected'");
        target.spReasonVisitNoOrder =
                Utils.castView(view, R.id.sp_reason_visit_no_order, "field 'spReasonVisitNoOrder'", Spinner.class);
        spReasonVisitNoOrderView = view;
        ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {
                target.onReasonVisitNoOrderSelected(parent, selectedView, position, id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_save, "method 'onSave'");
        btSaveView = view;
        // The debouncing listener drops a click that arrives while an earlier one is still being
        // handled, so a quick double tap does not call onSave twice.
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
        // Reading target into a local and nulling the field first makes a second unbind throw
        // instead of touching views that are already detached.
        SetUpVisitDeviationDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llReasonVisitOutOfRouteContainer = null;
        target.llReasonVisitNoOrderContainer = null;
        target.tvDialogTitle = null;
        target.spReasonVisitOutOfRoute = null;
        target.spReasonVisitNoOrder = null;

        ((AdapterView<?>) spReasonVisitOutOfRouteView).setOnItemSelectedListener(null);
        spReasonVisitOutOfRouteView = null;
        ((AdapterView<?>) spReasonVisitNoOrderView).setOnItemSelectedListener(null);
        spReasonVisitNoOrderView = null;
        btSaveView.setOnClickListener(null);
        btSaveView = null;
        btCloseView.setOnClickListener(null);
        btCloseView = null;
    }
}
