/*
 * Connects an AttributesBusinessRegionChooser to its inflated layout. The constructor finds the
 * spinner and the close and save buttons, casts the spinner into the chooser's mReasons field and
 * attaches listeners that forward item selections and clicks to the chooser's
 * businessRegionSelected, onCancelEdit and onConfirmEdit. The three views stay in fields so that
 * unbind can detach exactly those listeners, drop the view references and clear mReasons; unbind
 * may be called only once.
 */
package ru.ixvivex.flugersale.trader.activity.tradepointlist;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.ixvivex.flugersale.playmarket.R;

public final class AttributesBusinessRegionChooser_ViewBinding implements Unbinder {
    private AttributesBusinessRegionChooser target;

    // --- Private reusable variables ---
    private View reasonsView;
    /**
     * Held only so unbind can remove the click listener that was set here.
     */
    private View closeButton;
    private View saveButton;

    /**
     * target is final because each anonymous listener captures it, so every view keeps the chooser
     * reachable until unbind removes its listener.
     */
    public AttributesBusinessRegionChooser_ViewBinding(final AttributesBusinessRegionChooser target,
                                                       View source) {
        this.target = target;
        View view;

        view = Utils.findRequiredView(source, R.id.sp_not_visited_reason,
                "field 'mReasons' and method 'businessRegionSelected'");
        target.mReasons = Utils.castView(view, R.id.sp_not_visited_reason, "field 'mReasons'",
                AppCompatSpinner.class);
        reasonsView = view;
        ((AdapterView<?>) view).setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
                        target.businessRegionSelected(p0, p1, p2, p3);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> p0) {}
                });
        view = Utils.findRequiredView(source, R.id.bt_close, "method 'onCancelEdit'");
        closeButton = view;
        // With the debouncing listener, a click that arrives before the previous debounced click
        // has re-enabled clicks is dropped, so a quick double tap calls onCancelEdit once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelEdit();
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_save, "method 'onConfirmEdit'");
        saveButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onConfirmEdit();
            }
        });
    }

    @Override
    public void unbind() {
        AttributesBusinessRegionChooser target = this.target;
        // Nulling target first makes any repeat call throw before it reaches the view fields,
        // which are already null after the first run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mReasons = null;

        ((AdapterView<?>) reasonsView).setOnItemSelectedListener(null);
        reasonsView = null;
        closeButton.setOnClickListener(null);
        closeButton = null;
        saveButton.setOnClickListener(null);
        saveButton = null;
    }

}
