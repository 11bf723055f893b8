package ru.ixvivex.flugersale.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.daimajia.numberprogressbar.NumberProgressBar;

import net.steamcrafted.materialiconlib.MaterialIconView;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * Binding of the visit header in the collapsing toolbar (layout fragment_visit_toolbar): location
 * state, filling progress, trade point card and the toolbar.
 */
public final class FragmentVisitToolbarBinding {
    /**
     * Unlike the other bindings, the root field is private and is reached only through getRoot().
     */
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final AppCompatTextView attemptsCount;
    @NonNull
    public final LinearLayout attemptsLayout;
    @NonNull
    public final NumberProgressBar fillingProgress;
    @NonNull
    public final AppCompatTextView fillingText;
    @NonNull
    public final MaterialIconView locationIcon;
    @NonNull
    public final LinearLayout locationLayout;
    @NonNull
    public final AppCompatTextView locationServiceStatus;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final PartTradePointShortInfoBinding tradePointShortInfo;

    /**
     * The constructor is public, so code can assemble this binding without bind, and no null check
     * runs on those arguments.
     */
    public FragmentVisitToolbarBinding(@NonNull FrameLayout rootView, @NonNull AppCompatTextView attemptsCount,
                                       @NonNull LinearLayout attemptsLayout, @NonNull NumberProgressBar fillingProgress,
                                       @NonNull AppCompatTextView fillingText, @NonNull MaterialIconView locationIcon,
                                       @NonNull LinearLayout locationLayout, @NonNull AppCompatTextView locationServiceStatus,
                                       @NonNull Toolbar toolbar, @NonNull PartTradePointShortInfoBinding tradePointShortInfo) {
        this.rootView = rootView;
        this.attemptsCount = attemptsCount;
        this.attemptsLayout = attemptsLayout;
        this.fillingProgress = fillingProgress;
        this.fillingText = fillingText;
        this.locationIcon = locationIcon;
        this.locationLayout = locationLayout;
        this.locationServiceStatus = locationServiceStatus;
        this.toolbar = toolbar;
        this.tradePointShortInfo = tradePointShortInfo;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Field names differ from the layout ids, for example attemptsCount from tv_count_attempts and
     * fillingProgress from pb_visit_state. When renaming, search by id as well as by field.
     */
    @NonNull
    public static FragmentVisitToolbarBinding bind(@NonNull View rootView) {
        int id;
        // The first missing view breaks out with its id kept in id for the exception message.
        missingId: {
            id = R.id.tv_count_attempts;
            AppCompatTextView attemptsCount = ViewBindings.findChildViewById(rootView, id);
            if (attemptsCount == null) {
                break missingId;
            }
            id = R.id.ll_attempts;
            LinearLayout attemptsLayout = ViewBindings.findChildViewById(rootView, id);
            if (attemptsLayout == null) {
                break missingId;
            }
            id = R.id.pb_visit_state;
            NumberProgressBar fillingProgress = ViewBindings.findChildViewById(rootView, id);
            if (fillingProgress == null) {
                break missingId;
            }
            id = R.id.tv_visit_filling;
            AppCompatTextView fillingText = ViewBindings.findChildViewById(rootView, id);
            if (fillingText == null) {
                break missingId;
            }
            id = R.id.iv_visit_locating_status;
            MaterialIconView locationIcon = ViewBindings.findChildViewById(rootView, id);
            if (locationIcon == null) {
                break missingId;
            }
            id = R.id.vg_location;
            LinearLayout locationLayout = ViewBindings.findChildViewById(rootView, id);
            if (locationLayout == null) {
                break missingId;
            }
            id = R.id.tv_visit_location_service_state;
            AppCompatTextView locationServiceStatus = ViewBindings.findChildViewById(rootView, id);
            if (locationServiceStatus == null) {
                break missingId;
            }
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.ll_trade_point_info;
            // The trade point card is found as a plain View. It is wrapped only in the constructor
            // call, after every lookup has succeeded, so no nested binding is built when a sibling
            // is missing.
            View tradePointInfo = ViewBindings.findChildViewById(rootView, id);
            if (tradePointInfo == null) {
                break missingId;
            }
            // The cast requires the layout root to be a FrameLayout.
            // PartTradePointShortInfoBinding.bind runs here as the last step.
            return new FragmentVisitToolbarBinding((FrameLayout) rootView, attemptsCount, attemptsLayout,
                    fillingProgress, fillingText, locationIcon, locationLayout, locationServiceStatus, toolbar,
                    PartTradePointShortInfoBinding.bind(tradePointInfo));
        }
        // The id always holds the last id tried, which is the missing one, because each lookup
        // sets id before searching.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
