package ru.ixvivex.flugersale.trader.activity.registry;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import ru.ixvivex.flugersale.base.event.ReloadDataEvent;
import ru.ixvivex.flugersale.base.helper.AppMenuHelper;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.databinding.FragmentDebtReportBinding;
import ru.ixvivex.flugersale.databinding.FragmentRegistryExpandableListEquipmentBinding;
import ru.ixvivex.flugersale.databinding.FragmentRegistryExpandableListProductBinding;
import ru.ixvivex.flugersale.databinding.FragmentRegistryExpandableListSalesPlanBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.registry.aggregated.BaseAggregatedReportAdapter;
import ru.ixvivex.flugersale.trader.activity.registry.aggregated.DebtReportFragment;
import ru.ixvivex.flugersale.trader.activity.registry.aggregated.OrderEquipmentReportFragment;
import ru.ixvivex.flugersale.trader.activity.registry.aggregated.OrderProductReportFragment;
import ru.ixvivex.flugersale.trader.activity.registry.aggregated.RefundmentEquipmentReportFragment;
import ru.ixvivex.flugersale.trader.activity.registry.aggregated.RefundmentProductReportFragment;
import ru.ixvivex.flugersale.trader.activity.registry.aggregated.RestProductReportFragment;
import ru.ixvivex.flugersale.trader.activity.registry.aggregated.SaleEquipmentReportFragment;
import ru.ixvivex.flugersale.trader.activity.registry.aggregated.SaleProductReportFragment;
import ru.ixvivex.flugersale.trader.activity.registry.aggregated.SalesPlanReportFragment;
import ru.ixvivex.flugersale.trader.activity.registry.chooser.PeriodChooser;
import ru.ixvivex.flugersale.trader.activity.registry.corporateunit.CorporateUnitFragment;
import ru.ixvivex.flugersale.trader.activity.registry.detailed.DeliveredEquipmentDetailedReportFragment;
import ru.ixvivex.flugersale.trader.activity.registry.detailed.DeliveredProductsDetailedReportFragment;
import ru.ixvivex.flugersale.trader.activity.registry.detailed.OrderedEquipmentDetailedReportFragment;
import ru.ixvivex.flugersale.trader.activity.registry.detailed.OrderedProductsDetailedReportFragment;
import ru.ixvivex.flugersale.trader.activity.registry.detailed.RefundedEquipmentDetailedReportFragment;
import ru.ixvivex.flugersale.trader.activity.registry.detailed.RefundedProductsDetailedReportFragment;
import ru.ixvivex.flugersale.trader.activity.registry.detailed.RestedProductsDetailedReportFragment;
import ru.ixvivex.flugersale.trader.helper.PeriodHelper;
import ru.ixvivex.flugersale.trader.pojo.entity.registry.DocumentItem;
import ru.ixvivex.framework.base.BaseFragment;

/**
 * Base of the aggregated registry reports (documents with their lines in an expandable list). It
 * inflates the layout of the report kind (products, equipment, debt, sales plans), shows the
 * period, and handles the menu fragment_document_aggregated: period, own/all documents, orders
 * with promo bonuses, the order analysis and the detailed report of the same documents.
 */
public abstract class DocumentFragment extends BaseFragment {
    public BaseAggregatedReportAdapter aggregatedReportAdapter;
    public FragmentRegistryExpandableListProductBinding productBinding;
    public FragmentRegistryExpandableListEquipmentBinding equipmentBinding;
    public FragmentDebtReportBinding mDebtBinding;
    public FragmentRegistryExpandableListSalesPlanBinding salesPlanBinding;
    public TextView tvPeriodDetails;
    protected ArrayList<Integer> mStatusIds = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setHasOptionsMenu(true);
        View view;
        // Checked in this order: debt, sales plan, equipment, then products by default. Only the
        // matching binding field is set; the others stay null.
        if (this instanceof DebtReportFragment) {
            mDebtBinding = FragmentDebtReportBinding.inflate(inflater, container, false);
            view = mDebtBinding.getRoot();
        } else if (this instanceof SalesPlanReportFragment) {
            salesPlanBinding = FragmentRegistryExpandableListSalesPlanBinding.inflate(inflater, container, false);
            view = salesPlanBinding.getRoot();
        } else if (this instanceof OrderEquipmentReportFragment || this instanceof SaleEquipmentReportFragment
                || this instanceof RefundmentEquipmentReportFragment) {
            equipmentBinding = FragmentRegistryExpandableListEquipmentBinding.inflate(inflater, container, false);
            view = equipmentBinding.getRoot();
        } else {
            productBinding = FragmentRegistryExpandableListProductBinding.inflate(inflater, container, false);
            view = productBinding.getRoot();
        }
        // Every one of these layouts must contain tv_period_details.
        tvPeriodDetails = view.findViewById(R.id.tv_period_details);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        tvPeriodDetails = null;
    }

    /**
     * Shows the report period; subclasses reload their lists after calling it.
     */
    @Override
    public void loadData() {
        PeriodHelper.setPeriodText(ReportParams.getPeriodStart(), ReportParams.getPeriodEnd(), tvPeriodDetails);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The debt report has a menu of its own.
        if (!(this instanceof DebtReportFragment)) {
            AppMenuHelper.inflateMaterialMenu(requireActivity(), R.menu.fragment_document_aggregated, menu);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // These items are always hidden here; subclasses may re-enable them in their own override.
        // Details are offered only when a detailed report exists for this report.
        setVisible(menu, R.id.action_filter_by_status, false);
        setVisible(menu, R.id.action_go_to_details, getDetailsFragment() != null);
        setVisible(menu, R.id.action_order_analysis, false);
        setVisible(menu, R.id.action_filter_order_with_bonuses, false);
        setVisible(menu, R.id.action_filter_order_all, false);
        boolean ownFilterEnabled = AppSettings.isOwnerDocsFilterEnabled();
        // The toggle shows the item that switches to the other mode. With the own filter on, "all"
        // is shown, and the reverse. Both are hidden when the setting is off.
        setVisible(menu, R.id.action_filter_doc_all, ownFilterEnabled && ReportParams.isOwnFilter());
        setVisible(menu, R.id.action_filter_doc_own, ownFilterEnabled && !ReportParams.isOwnFilter());
    }

    /**
     * findItem returns null when the item is not in the menu, e.g. for the debt report, which does
     * not inflate this menu.
     */
    private static void setVisible(Menu menu, int itemId, boolean visible) {
        MenuItem item = menu.findItem(itemId);
        if (item != null) {
            item.setVisible(visible);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_pick_period) {
            // Reads report_key from the activity intent, defaulting to 0 when absent.
            int reportKey = requireActivity().getIntent().getIntExtra("report_key", 0);
            PeriodChooser chooser = new PeriodChooser();
            Bundle bundle = new Bundle();
            bundle.putInt("synchronization_task_id", PeriodChooser.getDocumentTypeCode(reportKey));
            bundle.putIntArray("report_key", new int[]{reportKey});
            chooser.setArguments(bundle);
            chooser.setStyle(DialogFragment.STYLE_NORMAL, R.style.PinkDarkDialog);
            chooser.show(requireActivity().getSupportFragmentManager(), "period_picker");
            return true;
        } else if (itemId == R.id.action_go_to_details) {
            // getDetailsFragment may return null; showReport then does nothing.
            showReport(getDetailsFragment());
            return true;
        } else if (itemId == R.id.action_order_analysis) {
            showReport(new CorporateUnitFragment());
            return true;
        } else if (itemId == R.id.action_filter_order_with_bonuses || itemId == R.id.action_filter_order_all) {
            // The bonus flag is stored only when report params exist, but the reload runs either
            // way.
            if (!ReportParams.isUnset()) {
                ReportParams.params.putBoolean("orders_with_promo_bonuses", itemId == R.id.action_filter_order_with_bonuses);
            }
            reloadAll();
            return true;
        } else if (itemId == R.id.action_filter_doc_all || itemId == R.id.action_filter_doc_own) {
            ReportParams.setOwnFilter(itemId == R.id.action_filter_doc_own);
            reloadAll();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void reloadAll() {
        // Every fragment listening for ReloadDataEvent reloads. Invalidating the menu reruns
        // onPrepareOptionsMenu so the toggle items flip.
        eventBus.post(new ReloadDataEvent());
        requireActivity().invalidateOptionsMenu();
    }

    /**
     * Shows a report of the same documents in place of this one; Back returns here.
     */
    private void showReport(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        // The new report receives this fragment's arguments, so it covers the same documents.
        fragment.setArguments(getArguments());
        // Replaces this fragment in its own container. The back-stack entry is what
        // DetailsFragment's popBackStack returns to.
        getParentFragmentManager().beginTransaction()
                .replace(getId(), fragment, "f_tag")
                .addToBackStack(null)
                .commit();
    }

    /**
     * The detailed report (lines summed per product or equipment) of this aggregated report.
     */
    public Fragment getDetailsFragment() {
        // A new instance is created on every call, including from onPrepareOptionsMenu just to
        // decide visibility. Debt and sales plan reports fall through to null.
        if (this instanceof OrderProductReportFragment) {
            return new OrderedProductsDetailedReportFragment();
        } else if (this instanceof OrderEquipmentReportFragment) {
            return new OrderedEquipmentDetailedReportFragment();
        } else if (this instanceof SaleProductReportFragment) {
            return new DeliveredProductsDetailedReportFragment();
        } else if (this instanceof SaleEquipmentReportFragment) {
            return new DeliveredEquipmentDetailedReportFragment();
        } else if (this instanceof RefundmentProductReportFragment) {
            return new RefundedProductsDetailedReportFragment();
        } else if (this instanceof RefundmentEquipmentReportFragment) {
            return new RefundedEquipmentDetailedReportFragment();
        } else if (this instanceof RestProductReportFragment) {
            return new RestedProductsDetailedReportFragment();
        }
        return null;
    }

    /**
     * Sum of the document amounts (money).
     */
    public static BigDecimal sumAmounts(List<DocumentItem> documents) {
        // Documents with a null amount are skipped. An empty list gives zero.
        BigDecimal sum = BigDecimal.ZERO;
        for (DocumentItem document : documents) {
            if (document.getAmount() != null) {
                sum = sum.add(document.getAmount());
            }
        }
        return sum;
    }

    /**
     * Net weight of the documents in kilograms; documents without a known weight (-1) are skipped.
     */
    public static String formatTotalRequested(List<DocumentItem> documents) {
        BigDecimal sum = BigDecimal.ZERO;
        for (DocumentItem document : documents) {
            // Null, zero and negative weights are skipped, so -1 markers do not reduce the total.
            if (document.getRequested() != null && document.getRequested().signum() > 0) {
                sum = sum.add(document.getRequested());
            }
        }
        // stripTrailingZeros and toPlainString together drop trailing zeros without exponent
        // notation. For example, 1.500 + 2.50 prints "4", and 100 prints "100", not "1E+2".
        return sum.stripTrailingZeros().toPlainString();
    }

    /**
     * Number of equipment units in the documents.
     */
    public static int formatTotalAmount(List<DocumentItem> documents) {
        int count = 0;
        for (DocumentItem document : documents) {
            // Documents with a null count are skipped. An empty list gives 0.
            if (document.getAmountOfRequest() != null) {
                count += document.getAmountOfRequest();
            }
        }
        return count;
    }
}
