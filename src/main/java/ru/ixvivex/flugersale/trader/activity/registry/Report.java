/*
 * Shows one report screen, picking its fragment from the "report_key" int extra and the trade
 * point id held in ReportParams. onCreate hides the custom toolbar and locks the drawer closed.
 * Only the debt report shows the toolbar, unlocks the drawer and opens a filter drawer kept in
 * filterDrawer; the toolbar filter button and event code 1000008 then toggle that drawer. The
 * chosen fragment class and the search query are static, so they outlive any one activity
 * instance. The @State compact-card flag is flipped by the toolbar card button, which passes the
 * change to debt fragments.
 */
package ru.ixvivex.flugersale.trader.activity.registry;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.evernote.android.state.State;
import com.squareup.otto.Subscribe;

import net.steamcrafted.materialiconlib.MaterialDrawableBuilder;
import net.steamcrafted.materialiconlib.MaterialIconView;

import ru.ixvivex.flugersale.base.BaseNoDrawerActivity;
import ru.ixvivex.flugersale.base.event.FSEvent;
import ru.ixvivex.flugersale.base.filterdrawer.FSFilterDrawerFragment;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.registry.aggregated.DebtReportFragment;
import ru.ixvivex.flugersale.trader.activity.registry.aggregated.OrderEquipmentReportFragment;
import ru.ixvivex.flugersale.trader.activity.registry.aggregated.OrderProductReportFragment;
import ru.ixvivex.flugersale.trader.activity.registry.aggregated.RefundmentEquipmentReportFragment;
import ru.ixvivex.flugersale.trader.activity.registry.aggregated.RefundmentProductReportFragment;
import ru.ixvivex.flugersale.trader.activity.registry.aggregated.RestProductReportFragment;
import ru.ixvivex.flugersale.trader.activity.registry.aggregated.SaleEquipmentReportFragment;
import ru.ixvivex.flugersale.trader.activity.registry.aggregated.SaleProductReportFragment;
import ru.ixvivex.flugersale.trader.activity.registry.aggregated.SalesPlanReportFragment;
import ru.ixvivex.flugersale.trader.activity.registry.list.debt.DebtListReportFragment;
import ru.ixvivex.flugersale.trader.activity.registry.list.encashment.EncashmentsListReportFragment;
import ru.ixvivex.flugersale.trader.activity.registry.list.promos.PromoRegistryFragment;
import ru.ixvivex.flugersale.trader.activity.registry.list.visits.VisitsListReportFragment;
import ru.ixvivex.flugersale.trader.activity.registry.list.visits.VisitsViewerFragment;
import ru.ixvivex.flugersale.trader.pojo.entity.RegistryItem;
import ru.ixvivex.framework.base.BaseFragment;

public final class Report extends BaseNoDrawerActivity {
    /**
     * Static, so it is shared by every instance; onCreate clears it on a fresh launch so a class
     * left from an earlier report is not reused.
     */
    public static Class<? extends BaseFragment> fragmentClass;
    /**
     * Set from ACTION_SEARCH intents in onNewIntent and reset to "" when back leaves the screen.
     */
    public static String searchQuery;
    // Признак компактного вида карточек отчёта
    @State
    boolean mIsCompactCardType;
    /**
     * Assigned only in the DEBT branch of onCreate and null for other reports, which both filter
     * handlers check before using it.
     */
    public FSFilterDrawerFragment filterDrawer;

    @Override
    public final int getLayoutId() {
        return R.menu.none;
    }

    /**
     * Проинициализировать класс
     *
     * @param savedInstanceState the saved instance state
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate runs; the views looked up below (custom_toolbar,
        // drawer_layout, bt_filter, bt_cart) come from this layout.
        layoutId = R.layout.activity_base_drawer_custom_toolbar;
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // Without extras there is no report key, so the method stops after the base setup and the
        // toolbar buttons are never bound.
        if (extras == null) {
            return;
        }
        // A key matching no case leaves the title empty and fragmentClass unchanged, which is null
        // on a fresh launch.
        int reportKey = extras.getInt("report_key");
        String title = "";

        // Buttons are wired for every report, even those whose toolbar is hidden just below.
        bindToolbarButtons();
        RelativeLayout toolBar = findViewById(R.id.custom_toolbar);
        // Hidden toolbar and locked drawer are the defaults; only the DEBT branch reverses both.
        toolBar.setVisibility(View.GONE);
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        // The fragment is chosen on a fresh launch, which forgets any class remembered from an
        // earlier report, and again when the activity is being recreated.
        if (savedInstanceState == null) {
            fragmentClass = null;
        }
        // After the reset above this condition is true on every create that has extras, so
        // recreation reruns the switch, restoring the title and calling showFragment again.
        if (fragmentClass == null || savedInstanceState != null) {
            switch (reportKey) {
                case RegistryItem.ORDER_PRODUCT:
                    title = getString(R.string.ri_order_product);
                    fragmentClass = OrderProductReportFragment.class;
                    break;
                case RegistryItem.ORDER_EQUIPMENT:
                    title = getString(R.string.ri_order_equipment);
                    fragmentClass = OrderEquipmentReportFragment.class;
                    break;
                case RegistryItem.SALE_PRODUCT:
                    title = getString(R.string.ri_sale_product);
                    fragmentClass = SaleProductReportFragment.class;
                    break;
                case RegistryItem.SALE_EQUIPMENT:
                    title = getString(R.string.ri_sale_equipment);
                    fragmentClass = SaleEquipmentReportFragment.class;
                    break;
                case RegistryItem.REFUNDMENT_PRODUCT:
                    title = getString(R.string.ri_refund_product);
                    fragmentClass = RefundmentProductReportFragment.class;
                    break;
                case RegistryItem.REFUNDMENT_EQUIPMENT:
                    title = getString(R.string.ri_refund_equipment);
                    fragmentClass = RefundmentEquipmentReportFragment.class;
                    break;
                case RegistryItem.ENCASHMENT:
                    title = getString(R.string.ri_encashment);
                    fragmentClass = EncashmentsListReportFragment.class;
                    break;
                case RegistryItem.REST_PRODUCT:
                    title = getString(R.string.ri_rests);
                    fragmentClass = RestProductReportFragment.class;
                    break;
                case RegistryItem.DEBT:
                    title = getString(R.string.ri_debt);

                    // A trade point id of 0, which is also what an unset ReportParams gives,
                    // selects the aggregated debt report, and its card-view button is hidden.
                    if (ReportParams.getTradePointId() == 0) {
                        fragmentClass = DebtReportFragment.class;
                        toolBar.setVisibility(View.VISIBLE);
                        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                        LinearLayout showCardBtn = findViewById(R.id.bt_cart);
                        showCardBtn.setVisibility(View.INVISIBLE);
                        // The drawer uses the "catalog_filter_trade_point_debt" key and the shared
                        // BaseNoDrawerActivity.sFilterParams in both debt branches.
                        filterDrawer = FSFilterDrawerFragment.openFilter(getSupportFragmentManager(), getSupportActionBar()
                                , findViewById(R.id.drawer_layout), "catalog_filter_trade_point_debt", BaseNoDrawerActivity.sFilterParams);
                        // This break ends the whole case, so the per-point branch below runs only
                        // for a non-zero trade point id.
                        break;
                    }

                    // With one trade point the debt list keeps the card button visible, so the
                    // compact toggle can be used.
                    fragmentClass = DebtListReportFragment.class;
                    toolBar.setVisibility(View.VISIBLE);
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                    filterDrawer = FSFilterDrawerFragment.openFilter(getSupportFragmentManager(), getSupportActionBar()
                            , findViewById(R.id.drawer_layout), "catalog_filter_trade_point_debt", BaseNoDrawerActivity.sFilterParams);
                    break;
                case RegistryItem.VISITS:
                    title = getString(R.string.ri_visits);
                    // Same rule as debt: id 0 lists visits across points, any other id opens the
                    // viewer for that point.
                    fragmentClass = ReportParams.getTradePointId() == 0 ? VisitsListReportFragment.class : VisitsViewerFragment.class;
                    break;
                case RegistryItem.SALES_PLAN:
                    title = getString(R.string.ri_sales_plan);
                    fragmentClass = ReportParams.getTradePointId() == 0 ? SalesPlanReportFragment.class : PlanItemFragment.class;
                    break;
                case RegistryItem.PROMOS:
                    title = getString(R.string.ri_promos);
                    fragmentClass = PromoRegistryFragment.class;
                    break;
            }

            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(title);
            }
            // The launch extras are passed to the fragment, and the "f_tag" tag is what the card
            // button later uses to find it.
            showFragment(fragmentClass, "f_tag", extras);
        }
    }

    /**
     * Возвращает признак компактного вида карточек
     *
     * @return признак компактного вида карточек
     */
    public static boolean isCompactCardType(Report activity) {
        return activity.mIsCompactCardType;
    }

    /**
     * Only changes the flag; fragments learn of the change from the card button handler, which
     * calls their toggle.
     */
    public static void setCompactCardType(Report activity, boolean compact) {
        activity.mIsCompactCardType = compact;
    }

    @Subscribe
    public void onFSEvent(FSEvent event) {
        switch (event.code) {
            // Does the same as the filter button, and does nothing when no filter drawer was
            // opened, as for non-debt reports.
            case 1000008:
                if (filterDrawer == null) {
                    return;
                }

                // An open drawer is closed; otherwise dismissFilter is called.
                if (filterDrawer.isDrawerOpen()) {
                    filterDrawer.closeFilterDrawer();
                } else {
                    filterDrawer.dismissFilter();
                }
                break;
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see this one rather than the launch
        // intent.
        setIntent(intent);

        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            // A search only stores the query; any other intent rebinds the toolbar buttons and
            // keeps the soft keyboard hidden.
            searchQuery = intent.getStringExtra(SearchManager.QUERY);
        } else {
            bindToolbarButtons();
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    @Override
    public final void onBackPressed() {
        // With an empty back stack the report itself is closed and the shared query cleared, so
        // the next report starts without it; otherwise only the top fragment is popped.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            searchQuery = "";
            finish();
            return;
        }

        getSupportFragmentManager().popBackStack();
    }

    public final void bindToolbarButtons() {
        LinearLayout showFilterBtn = findViewById(R.id.bt_filter);
        showFilterBtn.setOnClickListener(v -> {
            if (filterDrawer == null) {
                return;
            }

            if (filterDrawer.isDrawerOpen()) {
                filterDrawer.closeFilterDrawer();
            } else {
                filterDrawer.dismissFilter();
            }
        });

        LinearLayout showCardBtn = findViewById(R.id.bt_cart);
        showCardBtn.setOnClickListener(v -> {
            // The icon is picked from the flag before it flips: if cards are not compact now,
            // VIEW_STREAM is shown once they become compact.
            MaterialDrawableBuilder.IconValue iconValue = !isCompactCardType(this)
                    ? MaterialDrawableBuilder.IconValue.VIEW_STREAM : MaterialDrawableBuilder.IconValue.VIEW_LIST;
            MaterialIconView scanCardIcon = findViewById(R.id.ic_show_catalog_as_list);
            Fragment reportFragment = getSupportFragmentManager().findFragmentByTag("f_tag");
            // The flag flips whatever fragment is shown, but only the two debt fragments get the
            // new icon and the toggle call.
            setCompactCardType(this, !isCompactCardType(this));

            if (reportFragment instanceof DebtReportFragment) {
                scanCardIcon.setIcon(iconValue);
                ((DebtReportFragment) reportFragment).toggleCompactCardType();
            }

            if (reportFragment instanceof DebtListReportFragment) {
                scanCardIcon.setIcon(iconValue);
                ((DebtListReportFragment) reportFragment).toggleCompactCardType();
            }
        });
    }
}
