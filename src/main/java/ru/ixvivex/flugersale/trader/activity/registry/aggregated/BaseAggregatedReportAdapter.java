/*
 * Turns a list of documents and one flat list of requested items into an expandable list for the
 * aggregated registry report. Each group is a DocumentItem, and its children are the
 * RequestedItems whose request id equals that group's id. Every child lookup scans the whole
 * children list and counts matches, so the cost grows with the number of children. The constructor
 * reads settings and localized strings once for subclasses to use. The group view holder picks one
 * of four row bindings from the adapter's concrete subclass and stores that choice in viewType.
 */
package ru.ixvivex.flugersale.trader.activity.registry.aggregated;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.databinding.ListItemDocumentRegistryExpandableListBinding;
import ru.ixvivex.flugersale.databinding.ListItemDocumentRegistryExpandableListDebtItemBinding;
import ru.ixvivex.flugersale.databinding.ListItemDocumentRegistryOrderProductItemBinding;
import ru.ixvivex.flugersale.databinding.ListItemDocumentRegistrySalesPlanItemBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.pojo.entity.registry.DocumentItem;
import ru.ixvivex.flugersale.trader.pojo.entity.registry.RequestedItem;
import ru.ixvivex.framework.adapter.ExpandableListAdapter;

public abstract class BaseAggregatedReportAdapter extends ExpandableListAdapter<DocumentItem, RequestedItem> {

    public final FragmentActivity activity;
    public final boolean appSettingEnabled;
    public final String equipmentUnitName;
    public final String valuePairLabel;
    /**
     * Set each time a GroupViewHolder is built: 1 for DebtAdapter, 2 for SalesPlanAdapter, 3 for
     * OrderProductAdapter and 4 for any other subclass. All holders share this one field.
     */
    public int viewType;
    public String filter;

    public BaseAggregatedReportAdapter(final FragmentActivity context) {
        super(context);
        // Replaces the inherited inflater field with the layout inflater service of the given
        // activity.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Read only once, so later changes to this setting are not seen by this adapter instance.
        appSettingEnabled = AppSettings.isUseContractorAsTradePointTitle();
        equipmentUnitName = context.getString(R.string.equipment_unit_name);
        valuePairLabel = context.getString(R.string.value_pair);
        this.activity = context;
    }

    /**
     * childPosition counts only the children that belong to the group, in the order of the flat
     * children list. Missing lists, out-of-range positions or no such child give 0.
     */
    @Override
    public final int getChildKey(int groupPosition, int childPosition) {
        if (groups != null) {
            if (children != null) {
                // Comparing childPosition with children.size() is only a quick bound, because a
                // group owns just part of the list; the counted match below decides the result.
                if ((groupPosition < groups.size()) && (childPosition < children.size())) {
                    int groupId = groups.get(groupPosition).getId();
                    int n = 0;
                    for (int i = 0; i < children.size(); i++) {
                        RequestedItem child = children.get(i);
                        if (child.getRequestId() == groupId) {
                            // Example: the children have request ids [5, 7, 5], the group id is 5
                            // and childPosition is 1. At i=0, n goes from 0 to 1 with no return.
                            // The child at i=1 is skipped. At i=2, n equals 1, so the third
                            // child's id is returned.
                            if (n++ == childPosition) {
                                return child.getId();
                            }
                        }
                    }
                }
            }
        }
        // Also reached when the group has fewer than childPosition + 1 matching children.
        return 0;
    }

    @Override
    public final int getGroupKey(int groupPosition) {
        if (groups != null) {
            if (groupPosition < groups.size()) {
                return groups.get(groupPosition).getId();
            }
        }
        return 0;
    }

    /**
     * Uses the same index rule as getChildKey, but returns null where that method returns 0.
     */
    @Override
    public final RequestedItem getChildItem(int groupPosition, int childPosition) {
        if (groups != null) {
            if (children != null) {
                if (groupPosition < groups.size() && childPosition < children.size()) {
                    int groupId = groups.get(groupPosition).getId();
                    int n = 0;
                    for (int i = 0; i < children.size(); i++) {
                        RequestedItem child = children.get(i);
                        // Same counting as in getChildKey, so a key and an item found at the same
                        // positions always refer to the same child.
                        if (child.getRequestId() == groupId) {
                            if (n++ == childPosition) {
                                return child;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Always returns a new list, in the order of children. It is empty when a list is missing,
     * the position is out of range or no child matches.
     */
    public ArrayList<RequestedItem> getRequestedItems(final int groupPosition) {
        ArrayList<RequestedItem> list = new ArrayList<>();
        if (groups != null) {
            if (children != null) {
                if (groupPosition < groups.size()) {
                    int groupId = groups.get(groupPosition).getId();
                    // Children keep their relative order from the flat list, which matches the
                    // positions that getChildItem uses.
                    for (RequestedItem child : children) {
                        if (child.getRequestId() == groupId) {
                            list.add(child);
                        }
                    }
                }
            }
        }
        return list;
    }

    /**
     * Класс для хранения ссылок на отображаемую группу, общий
     */
    public final class GroupViewHolder {

        public ListItemDocumentRegistrySalesPlanItemBinding salesPlanBinding;
        public ListItemDocumentRegistryOrderProductItemBinding orderProductBinding;
        public ListItemDocumentRegistryExpandableListDebtItemBinding debtItemBinding;
        public ListItemDocumentRegistryExpandableListBinding expandableListBinding;

        public GroupViewHolder(final View view) {
            // The binding depends only on the outer adapter's runtime class, so the view passed in
            // must be inflated from the layout that matches that class. View binding's bind fails
            // if the view lacks that layout's views.
            if (BaseAggregatedReportAdapter.this instanceof DebtAdapter) {
                viewType = 1;
            } else if (BaseAggregatedReportAdapter.this instanceof SalesPlanAdapter) {
                viewType = 2;
            } else if (BaseAggregatedReportAdapter.this instanceof OrderProductAdapter) {
                viewType = 3;
            } else {
                viewType = 4;
            }
            // Only one binding field is set for each holder and the other three stay null, so
            // callers must read the one that matches viewType.
            switch (viewType) {
                case 1:
                    debtItemBinding = ListItemDocumentRegistryExpandableListDebtItemBinding.bind(view);
                    break;
                case 2:
                    salesPlanBinding = ListItemDocumentRegistrySalesPlanItemBinding.bind(view);
                    break;
                case 3:
                    orderProductBinding = ListItemDocumentRegistryOrderProductItemBinding.bind(view);
                    break;
                case 4:
                    expandableListBinding = ListItemDocumentRegistryExpandableListBinding.bind(view);
                    break;
                // Not reached, because the checks above always set viewType to a value from 1 to
                // 4.
                default:
                    break;
            }
        }
    }
}
