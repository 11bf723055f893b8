/*
 * Renders the order-equipment report as an expandable list in which each group row is one
 * equipment order document and a child row lists the requested items of that order. getGroupView
 * reuses a recycled row through its GroupViewHolder tag and fills the date, amount, trade point,
 * contractor, customer and status fields. For editable documents it wires a popup menu. The menu's
 * edit action opens the OrderEquipment screen with visit, trade point, document and storage ids.
 * Its delete action asks for confirmation, deletes the order through OrderEquipmentAgent and posts
 * a BooleanEvent. The inflater, activity, labels and item grouping are inherited from
 * BaseAggregatedReportAdapter.
 */
package ru.ixvivex.flugersale.trader.activity.registry.aggregated;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import app.sql.PhotoDownloadConsumer;
import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.base.pojo.entity.AppUser;
import ru.ixvivex.flugersale.databinding.ListItemDocumentRegistryExpandableListBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.OrderEquipment;
import ru.ixvivex.flugersale.trader.activity.request.orderequipment.catalog.OrderEquipmentCatalogFragment;
import ru.ixvivex.flugersale.trader.helper.ResourcesHelper;
import ru.ixvivex.flugersale.trader.pojo.agent.ContractorAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.OrderEquipmentAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.StorageAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.registry.DocumentItem;
import ru.ixvivex.flugersale.trader.pojo.entity.registry.RequestedItem;
import ru.ixvivex.framework.eventbus.EventBus;
import ru.ixvivex.framework.eventbus.event.BooleanEvent;
import ru.ixvivex.framework.helper.ActivityHelper;
import ru.ixvivex.framework.helper.DateHelper;
import ru.ixvivex.framework.helper.LocationHelper;
import ru.ixvivex.framework.helper.NumberHelper;
import ru.ixvivex.framework.ui.dialog.AlertDialogFragment;

@SuppressWarnings("unchecked")
public final class OrderEquipmentAdapter extends BaseAggregatedReportAdapter
{
    /**
     * Binding of the group row being drawn; each getGroupView call overwrites it, so it refers to
     * the current row only during that call.
     */
    public ListItemDocumentRegistryExpandableListBinding mBinding;

    public OrderEquipmentAdapter(FragmentActivity activity)
    {
        super(activity);
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent)
    {
        // Every requested item of the group is drawn into one container whatever childPosition is,
        // and a new container is inflated on each call instead of reusing convertView.
        final ArrayList<RequestedItem> requestedItems = getRequestedItems(groupPosition);

        ViewGroup subitemContainer = (ViewGroup)inflater
                .inflate(R.layout.list_item_document_registry_subitem_container, parent, false);

        // Padding values are raw pixels; the extra 24 at the bottom separates the last child from
        // the next group.
        if (isLastChild)
        {
            subitemContainer.setPadding(28, 0, 0, 24);
        }
        else
        {
            subitemContainer.setPadding(28, 0, 0, 0);
        }

        for (RequestedItem requestedItem : requestedItems)
        {
            // Null entries in the list are skipped rather than drawn.
            if (requestedItem == null)
            {
                continue;
            }

            ViewGroup rowView = (ViewGroup)inflater
                    .inflate(R.layout.list_item_document_registry_order_equipment_subitem,
                            subitemContainer, false);

            TextView tvName = rowView.findViewById(R.id.tv_name);
            TextView tvMarking = rowView.findViewById(R.id.tv_marking);
            TextView tvRequestedItems = rowView.findViewById(R.id.tv_order_request_amount);

            tvName.setText(requestedItem.getName());

            // The marking line is removed from the layout (GONE) when there is no marking.
            if (!TextUtils.isEmpty(requestedItem.getMarking()))
            {
                tvMarking.setText(requestedItem.getMarking());
                tvMarking.setVisibility(View.VISIBLE);
            }
            else
            {
                tvMarking.setVisibility(View.GONE);
            }

            // The requested amount is cut to a whole number, e.g. 3.7 shows as 3, and paired with
            // the equipment unit name through valuePairLabel.
            tvRequestedItems.setText(
                    String.format(valuePairLabel, String.valueOf(requestedItem.getRequest().intValue()),
                            equipmentUnitName));

            subitemContainer.addView(rowView);
        }

        return subitemContainer;
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public View getGroupView(int position, boolean isExpanded, View convertView, ViewGroup parent)
    {
        // When convertView carries a holder, the holder's binding is used, so fields are written
        // to the view that is returned; otherwise a fresh binding is inflated.
        mBinding = convertView != null && convertView.getTag() instanceof GroupViewHolder
                ? ((GroupViewHolder) convertView.getTag()).expandableListBinding
                : ListItemDocumentRegistryExpandableListBinding
                        .bind(inflater.inflate(R.layout.list_item_document_registry_expandable_list, parent, false));

        // In the first case, with no convertView, a holder is made on the fresh binding and its
        // root is tagged. A recycled view that has a holder reuses it. A non-null view without a
        // holder leaves holder null, so the method returns that view after only the titles are
        // set.
        GroupViewHolder holder;
        if (convertView == null)
        {
            holder = new GroupViewHolder(mBinding.rootView);
            mBinding.rootView.setTag(holder);
            convertView = mBinding.rootView;
        }
        else if (convertView.getTag() instanceof GroupViewHolder)
        {
            holder = (GroupViewHolder)convertView.getTag();
        }
        else
        {
            holder = null;
        }

        // Both title labels show the same amount-of-equipment text.
        mBinding.titleActions.setText(R.string.amount_of_equipment);
        mBinding.titleActionsRight.setText(R.string.amount_of_equipment);

        if (isExpanded)
        {
            convertView.setPadding(0, 0, 0, 16);
        }
        else
        {
            convertView.setPadding(0, 0, 0, 16);
        }

        if (holder == null)
        {
            return convertView;
        }

        // A null document returns the row without filling its fields.
        final DocumentItem document = (DocumentItem)getGroup(position);

        if (document == null)
        {
            return convertView;
        }

        if (mBinding.documentDate != null)
        {
            // The document date is stored in seconds and converted before formatting.
            mBinding.documentDate.setText(DateHelper.formatDate(DateHelper.fromSeconds(document.getDate())));
        }

        mBinding.tradePointAddress.setText(document.getTradePointAddress());

        if (mBinding.sum != null)
        {
            // The order amount is shown as a whole number of equipment units.
            mBinding.sum.setText(App.instance.getString(R.string.unit_val_equipment,
                    String.valueOf(document.getAmount().intValue())));
        }

        // The status block is shown only when the document has a status; the container is toggled,
        // not just the text.
        if (holder.expandableListBinding.operationStatus != null)
        {
            if (!TextUtils.isEmpty(document.getStatus()))
            {
                holder.expandableListBinding.operationStatus.setText(document.getStatus());
                holder.expandableListBinding.statusInfoContainer.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.expandableListBinding.statusInfoContainer.setVisibility(View.GONE);
            }
        }

        // Net weight is always hidden here; INVISIBLE keeps its space in the layout.
        holder.expandableListBinding.netWeight.setVisibility(View.INVISIBLE);

        // The place marker appears only when LocationHelper accepts the latitude and longitude
        // pair.
        if (LocationHelper.isValidCoordinates(document.getLatitude().doubleValue(), document.getLongitude()
                .doubleValue()))
        {
            holder.expandableListBinding.placeMarker.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.expandableListBinding.placeMarker.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(document.getContractNumber()))
        {
            mBinding.tradePointContractNumber.setText(
                    App.instance.getString(R.string.contract_number, document.getContractNumber()));
            mBinding.tradePointContractNumber.setVisibility(View.VISIBLE);
        }
        else
        {
            mBinding.tradePointContractNumber.setVisibility(View.GONE);
        }

        // The contract zone is never shown in this report.
        mBinding.tradePointContractZone.setVisibility(View.GONE);

        // The equals("") tests here and below call methods on the returned strings, so these
        // getters must not return null.
        if (!document.getBusinessRegion().equals(""))
        {
            mBinding.businessRegion.setText("" + document.getBusinessRegion());
            mBinding.businessRegion.setVisibility(View.VISIBLE);
        }
        else
        {
            mBinding.businessRegion.setVisibility(View.INVISIBLE);
        }

        String contractorName;
        // The contractor name is used when the setting asks for it or the sign board is empty;
        // e.g. with the setting off and sign board "Corner Shop" the title is "Corner Shop", while
        // an empty sign board shows the contractor name.
        if (AppSettings.isUseContractorAsTradePointTitle() ||
                TextUtils.isEmpty(document.getTradePointSignBoard()))
        {
            contractorName = document.getContractorName();
        }
        else
        {
            contractorName = document.getTradePointSignBoard();
        }

        mBinding.contractorName.setText(contractorName);

        String userName = "";
        // A role label is set only for a positive customer role matching one of the four listed
        // roles; any other value leaves it empty.
        if (!NumberHelper.isNonPositive(document.getCustomerRole()))
        {
            if (document.getCustomerRole() == AppUser.ROLE_CR)
            {
                userName = activity.getString(R.string.trader_role);
            }
            else if (document.getCustomerRole() == AppUser.ROLE_SUPER)
            {
                userName = activity.getString(R.string.supervisor_role);
            }
            else if (document.getCustomerRole() == AppUser.ROLE_OPERATOR)
            {
                userName = activity.getString(R.string.operator_role);
            }
            else if (document.getCustomerRole() == AppUser.ROLE_FLUGER_ORDER)
            {
                userName = activity.getString(R.string.fluger_order);
            }
        }

        // The user line needs a customer name, so a role label alone is never shown; the label and
        // " " go to buildPair and the name is appended.
        if (!TextUtils.isEmpty(document.getCustomerName()))
        {
            mBinding.userName.setText(PhotoDownloadConsumer.buildPair(userName, " ")
                    .append(document.getCustomerName()).toString());
            mBinding.userName.setVisibility(View.VISIBLE);
        }
        else
        {
            mBinding.userName.setVisibility(View.GONE);
        }

        // The channel and status row shows when either value is non-empty; the channel text is set
        // even when it is empty.
        if (!document.getTradePointStatus().equals("") || !document.getTradePointChannel()
                .equals(""))
        {
            mBinding.tradePointChannelStatuses.setVisibility(View.VISIBLE);

            if (!document.getTradePointStatus().equals(""))
            {
                // Only the first colour parsed from the comma-separated status colour list is
                // applied.
                mBinding.tradePointStatuses.setText("" + document.getTradePointStatus());
                // An empty or malformed status colour falls back to the primary colour.
                mBinding.tradePointStatuses
                        .setTextColor(ResourcesHelper.parseColors(document.getTradePointStatusColor(), ",")[0]);
            }
            else
            {
                mBinding.tradePointStatuses.setVisibility(View.INVISIBLE);
            }

            mBinding.channel.setText("" + document.getTradePointChannel());
        }
        else
        {
            mBinding.tradePointChannelStatuses.setVisibility(View.GONE);
        }

        // Category and type follow the same rule, but when both are empty the row is INVISIBLE
        // rather than GONE, so it still takes space.
        if (!document.getTradePointCategory().equals("") || !document.getTradePointTypeId()
                .equals(""))
        {
            mBinding.tradePointCategoryType.setVisibility(View.VISIBLE);

            if (!document.getTradePointCategory().equals(""))
            {
                mBinding.tradePointCategory.setText("" + document.getTradePointCategory());
            }
            else
            {
                mBinding.tradePointCategory.setVisibility(View.INVISIBLE);
            }

            mBinding.tradePointType.setText("" + document.getTradePointTypeId());
        }
        else
        {
            mBinding.tradePointCategoryType.setVisibility(View.INVISIBLE);
        }

        // The two route markers show opposite states of isHasRoute.
        if (mBinding.orderRouteMarker != null)
        {
            mBinding.orderRouteMarker.setVisibility(document.isHasRoute() ? View.VISIBLE : View.GONE);
        }

        if (mBinding.orderWithoutRouteMarker != null)
        {
            mBinding.orderWithoutRouteMarker.setVisibility(document.isHasRoute() ? View.GONE : View.VISIBLE);
        }

        // No popup menu is attached when the layout has no menu icon or when the document cannot
        // be edited.
        if (mBinding.menuIcon == null)
        {
            return convertView;
        }

        if (!document.isDocumentEditable())
        {
            mBinding.menuIcon.setVisibility(View.GONE);
            return convertView;
        }

        mBinding.menuIcon.setVisibility(View.VISIBLE);
        // The listener captures this row's final document, so it acts on that document even after
        // mBinding has moved on to other rows.
        mBinding.menuIcon.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                PopupMenu popupMenu = new PopupMenu(activity, v);
                popupMenu.getMenuInflater().inflate(R.menu.list_item_registry_report_item, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
                {
                    @Override
                    public boolean onMenuItemClick(MenuItem item)
                    {
                        Bundle extras;
                        switch (item.getItemId())
                        {
                            case R.id.li_action_edit:
                                extras = new Bundle();

                                // The storage lookup needs the contractor that owns the trade
                                // point, so the contractor id is resolved first.
                                int contractorId = ContractorAgent
                                        .getContractorIdByTradePoint(document.getTradePointId());

                                int storageId = StorageAgent
                                        .findAvailableStorageId(contractorId, document.getTradePointId());

                                extras.putInt("v_id", document.getVisitId());
                                extras.putInt("t_id", document.getTradePointId());
                                extras.putInt("entity_id", document.getId());
                                extras.putInt("m_st_id", storageId);

                                // Clears the static catalog arguments before OrderEquipment
                                // starts, so the new screen begins without arguments left from an
                                // earlier request.
                                OrderEquipmentCatalogFragment.requestArgs = null;

                                ActivityHelper
                                        .startActivity(activity, OrderEquipment.class, extras, false);
                                break;

                            case R.id.li_action_delete:
                                // Delete asks for confirmation first; Cancel has no listener and
                                // only closes the dialog.
                                AlertDialogFragment alertDialogFragment = new AlertDialogFragment();

                                AlertDialog.Builder builder = alertDialogFragment.createBuilder(activity);

                                builder
                                        .setTitle(activity.getString(R.string.lib_warning))
                                        .setIcon(ResourcesHelper.getDrawableById(R.drawable.
                                                ic_dialog_warning))
                                        .setMessage(activity.getString(R.string.order_delete_confirmation))
                                        .setPositiveButton(activity.getString(R.string.delete),
                                                new DialogInterface.OnClickListener()
                                                {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which)
                                                    {
                                                        // On confirm, the order is deleted by document id
                                                        // and a BooleanEvent is posted through the event
                                                        // bus.
                                                        OrderEquipmentAgent.getInstance()
                                                                .deleteOrder(document.getId());
                                                        EventBus.reregisterAndPost(this, new BooleanEvent());
                                                    }
                                                }).setNegativeButton(activity.getString(R.string.cancel), null);

                                alertDialogFragment.show(activity.getSupportFragmentManager(), "alert_dialog");
                                break;
                        }
                        // Returns true for every item, marking the click as handled.
                        return true;
                    }
                });

                popupMenu.show();
            }
        });

        // When convertView was recycled, this returns its root, which holds the bound data.
        return mBinding.rootView;
    }
}
