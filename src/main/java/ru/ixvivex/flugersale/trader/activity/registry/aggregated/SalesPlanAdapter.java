/*
 * Renders the sales plan report in an expandable list. Each group row shows one DocumentItem with
 * plan, fact, percentage, efficiency and trade point details. Each child view stacks every
 * RequestedItem of that group inside one container. Whole-valued numbers are printed as integers
 * and others with decimals, using moneyFormatter; that public field is set by the owner after
 * construction and must be set before any view is requested. Group rows reuse convertView through
 * GroupViewHolder, while child views are inflated anew on every call.
 */
package ru.ixvivex.flugersale.trader.activity.registry.aggregated;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import ru.ixvivex.flugersale.base.helper.formatters.DefaultMoneyFormatter;
import ru.ixvivex.flugersale.databinding.ListItemDocumentRegistrySalesPlanItemBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.helper.ResourcesHelper;
import ru.ixvivex.flugersale.trader.pojo.entity.registry.DocumentItem;
import ru.ixvivex.flugersale.trader.pojo.entity.registry.RequestedItem;

/**
 * Адаптер, отображающий список документов из БД
 */
public final class SalesPlanAdapter
    extends BaseAggregatedReportAdapter {


    /**
     * Конструктор
     *
     * @param context Активность-владелец
     */
    public SalesPlanAdapter(final FragmentActivity context) {
        // The inflater used by both view methods is inherited from the base adapter, which
        // receives the activity here.
        super(context);

    }


    /**
     * Null until the owning fragment assigns it; both getChildView and getGroupView dereference
     * it.
     */
    public DefaultMoneyFormatter moneyFormatter;

    /**
     * Метод записывает значения полей
     *
     * @return Дочерний вид экспандерного списка
     */
    @Override
    public View getChildView(final int groupPosition,
                             final int childPosition,
                             final boolean isLastChild,
                             final View convertView,
                             final ViewGroup parent) {
        // All items of the group are gathered and rendered inside a single child view.
        ArrayList<RequestedItem> requestedItems =
            getRequestedItems(groupPosition);

        // A fresh container is inflated on every call and convertView is ignored, so each item is
        // laid out from scratch.
        final ViewGroup row = (ViewGroup) inflater
            .inflate(R.layout.list_item_document_registry_subitem_container, parent, false);
        if (requestedItems.size() > 0) {
            for (RequestedItem requestedItem : requestedItems) {
                if (requestedItem != null) {
                    // The item is inflated with row as parent to get its layout params but is not
                    // attached; addView below attaches it.
                    final ViewGroup listItem = (ViewGroup) inflater
                        .inflate(R.layout.list_item_document_registry_sales_plan_subitem, row, false);
                    TextView tv_name =
                        listItem.findViewById(R.id.tv_name);
                    TextView tv_plan =
                        listItem.findViewById(R.id.tv_plan);
                    TextView tv_fact =
                        listItem.findViewById(R.id.tv_fact);
                    TextView tv_percentage =
                        listItem.findViewById(R.id.tv_percentage);

                    String namePlanItem = requestedItem.getNamePlanItem();
                    double planItem = requestedItem.getPlanItem();
                    double factItem = requestedItem.getFactItem();
                    double percentageItem = requestedItem.getPercentageItem();

                    // Целые значения выводятся без дробной части
                    if (planItem - requestedItem.getPlanItem().intValue() == 0.0) {
                        // Example: a plan of 1500.0 minus 1500 gives 0.0, so formatInt(1500) is
                        // used; a plan of 1500.5 leaves 0.5 and goes through formatDouble.
                        tv_plan.setText(moneyFormatter.formatInt(requestedItem.getPlanItem().intValue()));
                    } else {
                        tv_plan.setText(moneyFormatter.formatDouble(requestedItem.getPlanItem()));
                    }

                    if (percentageItem - requestedItem.getPercentageItem().intValue() == 0.0) {
                        // Percentages bypass the formatter and only gain a "%" suffix, so 75.0
                        // becomes "75%" and 75.5 becomes "75.5%".
                        tv_percentage.setText(
                            requestedItem.getPercentageItem().intValue() +
                                "%");
                    } else {
                        tv_percentage.setText(requestedItem.getPercentageItem() +
                            "%");
                    }

                    if (factItem - requestedItem.getFactItem().intValue() == 0.0) {
                        // Fact follows the same whole-number test as plan.
                        tv_fact.setText(moneyFormatter.formatInt(requestedItem.getFactItem().intValue()));
                    } else {
                        tv_fact.setText(moneyFormatter.formatDouble(requestedItem.getFactItem()));
                    }

                    tv_name.setText(namePlanItem);

                    row.addView(listItem);
                }
            }
        }
        return row;
    }


    /**
     * Переключить содержимое заголовка
     *
     * @param groupPosition номер заголовка в списке
     * @param isExpanded    состояние заголовка, свёрнут/не свёрнут
     * @param convertView   View главного (свёрнутого) элемента списка
     * @param parent        родительский контейнер
     */
    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, final View convertView,
                             final ViewGroup parent) {
        // A recycled view is reused only if its tag is a GroupViewHolder; otherwise holder stays
        // null and the row is returned without being bound.
        View view = convertView;
        GroupViewHolder holder = null;

        if (view == null) {
            view = inflater.inflate(R.layout.list_item_document_registry_sales_plan_item, parent, false);
            holder = new GroupViewHolder(view);
            view.setTag(holder);
        } else if (view.getTag() instanceof GroupViewHolder) {
            holder = (GroupViewHolder) view.getTag();
        }

        // setPadding takes pixels. A collapsed group gets 16 at the bottom to separate it from the
        // next group; an expanded one gets none, so its child follows directly.
        if (isExpanded) {
            view.setPadding(0, 0, 0, 0);
        } else {
            view.setPadding(0, 0, 0, 16);
        }

        if (holder != null) {
            final DocumentItem document =
                (DocumentItem) getGroup(groupPosition);

            if (document != null) {
                // An empty region hides the field with INVISIBLE, which keeps its space, so the
                // row layout does not shift.
                boolean documentHasRegion = !document.
                    getBusinessRegion().equals("");

                ListItemDocumentRegistrySalesPlanItemBinding b = holder.salesPlanBinding;

                if (documentHasRegion) {
                    b.tvBusinessRegion.setText("" + document.getBusinessRegion());
                    b.tvBusinessRegion.setVisibility(View.VISIBLE);
                } else {
                    b.tvBusinessRegion.setVisibility(View.INVISIBLE);
                }

                // The empty-string prefix turns the value into text.
                b.tvTradePointType.setText("" + document.getTradePointTypeId());
                b.tvSalesChannel.setText("" + document.getTradePointChannel());

                boolean documentHasStatus = !document.getTradePointStatus().isEmpty();
                if (documentHasStatus) {
                    b.tvTradePointStatus.setText("" + document.getTradePointStatus());
                    // The colour is applied only when a colour string exists; a malformed one
                    // falls back to the primary colour. Visibility is set to VISIBLE only inside this
                    // branch, so a status with an empty colour keeps the visibility left by a
                    // recycled view.
                    if (!document.getTradePointStatusColor().isEmpty()) {
                        b.tvTradePointStatus.setTextColor(ResourcesHelper.parseColors(document.getTradePointStatusColor(), ",")[0]);
                        b.tvTradePointStatus.setVisibility(View.VISIBLE);
                    }
                } else {
                    b.tvTradePointStatus.setVisibility(View.INVISIBLE);
                }

                // The (int) cast truncates the value. For example 2000.0 gives 2000 and a
                // difference of 0.0, so it is printed as an integer, while 2000.25 gives 0.25 and
                // is printed through formatDouble.
                if (document.getPlan() - (int) document.getPlan() == 0.0)

                {
                    b.tvPlan.setText(moneyFormatter.formatInt((int) document.getPlan()));
                } else {
                    b.tvPlan.setText(moneyFormatter.formatDouble(document.getPlan()));
                }

                if (document.getFact() - (int) document.getFact() == 0.0)

                {
                    b.tvFact.setText(moneyFormatter.formatInt((int) document.getFact()));
                } else {
                    b.tvFact.setText(moneyFormatter.formatDouble(document.getFact()));
                }

                // Percentage and efficiency skip the money formatter and only gain a "%" suffix,
                // just like the child rows.
                if (document.getPercentage() - (int) document.getPercentage() == 0.0)

                {
                    b.tvPercentage.setText((int) document.getPercentage() + "%");
                } else {
                    b.tvPercentage.setText(document.getPercentage() + "%");
                }

                if (document.getEfficiency() - (int) document.getEfficiency() == 0.0)

                {
                    b.tvEfficiency.setText((int) document.getEfficiency() + "%");
                } else {
                    b.tvEfficiency.setText(document.getEfficiency() + "%");
                }

                b.tvContractorName.setText(document.getContractorName());
                b.tvTradePointAddress.setText(document.getTradePointAddress());

                // TextUtils.isEmpty treats null as empty, whereas the region and status checks
                // above call methods on the string itself.
                boolean documentHasCategory = !TextUtils.isEmpty(document.getTradePointCategory());
                if (documentHasCategory) {
                    b.tvTradePointCategory.setText(document.getTradePointCategory());
                    b.tvTradePointCategory.setVisibility(View.VISIBLE);
                } else {
                    b.tvTradePointCategory.setVisibility(View.INVISIBLE);
                }
            }
        }

        return view;
    }


}
