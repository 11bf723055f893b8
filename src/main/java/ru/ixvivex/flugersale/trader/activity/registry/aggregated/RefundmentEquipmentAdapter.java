/*
 * Renders the aggregated registry of equipment refund documents in an expandable list. Each group
 * row shows one document's date, trade point, customer, status and badges. The child row draws
 * every requested item of the group into one container, with a header shown when the item id
 * changes. Editable documents get a popup menu. Edit opens RefundmentEquipment with the visit,
 * trade point and entity ids. Delete asks for confirmation, removes the refund through
 * RefundmentEquipmentAgent and posts a BooleanEvent so that subscribers reload. The inflater,
 * activity, valuePairLabel and equipmentUnitName come from BaseAggregatedReportAdapter.
 */
package ru.ixvivex.flugersale.trader.activity.registry.aggregated;

import app.sql.PhotoDownloadConsumer;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentActivity;

import java.util.List;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.base.pojo.entity.AppUser;
import ru.ixvivex.flugersale.databinding.ListItemDocumentRegistryExpandableListBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.RefundmentEquipment;
import ru.ixvivex.flugersale.trader.activity.request.refundmentequipment.catalog.RefundmentEquipmentCatalogFragment;
import ru.ixvivex.flugersale.trader.helper.ResourcesHelper;
import ru.ixvivex.flugersale.trader.pojo.agent.RefundmentEquipmentAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.registry.DocumentItem;
import ru.ixvivex.flugersale.trader.pojo.entity.registry.RequestedItem;
import ru.ixvivex.framework.eventbus.EventBus;
import ru.ixvivex.framework.eventbus.event.BooleanEvent;
import ru.ixvivex.framework.helper.ActivityHelper;
import ru.ixvivex.framework.helper.DateHelper;
import ru.ixvivex.framework.helper.LocationHelper;
import ru.ixvivex.framework.helper.NumberHelper;
import ru.ixvivex.framework.ui.dialog.AlertDialogFragment;

public final class RefundmentEquipmentAdapter extends BaseAggregatedReportAdapter {
    /**
     * Each getGroupView call overwrites this binding, so it refers to the row being bound only
     * during that call.
     */
    public ListItemDocumentRegistryExpandableListBinding binding;

    public RefundmentEquipmentAdapter(FragmentActivity activity) {
        super(activity);
    }

    @Override
    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // childPosition is not read. Every requested item of the group is drawn into the single
        // container built here.
        List<RequestedItem> requestedItems = getRequestedItems(groupPosition);
        // A new container is inflated on each call, and convertView is not reused.
        ViewGroup subitemContainer = (ViewGroup) inflater.inflate(R.layout.list_item_document_registry_subitem_container, parent, false);

        // The last child gets 24 extra bottom padding, in pixels, to separate it from the next
        // group.
        if (isLastChild) {
            subitemContainer.setPadding(28, 0, 0, 24);
        } else {
            subitemContainer.setPadding(28, 0, 0, 0);
        }

        if (requestedItems.size() > 0) {
            // Starts at 0, so the first non-null item with a non-zero id shows its header. Ids 7,
            // 7, 9 show the header, hide it, then show it again.
            int previousItemId = 0;
            int currentItemId;

            for (RequestedItem requestedItem : requestedItems) {

                if (requestedItem == null) {
                    continue;
                }
                ViewGroup rowView = (ViewGroup) inflater.inflate(R.layout.list_item_document_registry_refundment_equipment_subitem, subitemContainer, false);
                LinearLayout llHeader = rowView.findViewById(R.id.ll_header);
                TextView textName = rowView.findViewById(R.id.tv_name);
                TextView textMarking = rowView.findViewById(R.id.tv_marking);
                TextView textRequest = rowView.findViewById(R.id.tv_request_amount);

                currentItemId = requestedItem.getId();

                if (previousItemId != currentItemId) {
                    llHeader.setVisibility(View.VISIBLE);
                } else {
                    // For a repeated id, the header still shows if the item is the first in the
                    // list (indexOf finds the first equal element). That covers an id-0 item at
                    // index 0.
                    if (requestedItems.size() < 1 || requestedItems.indexOf(requestedItem) != 0) {
                        llHeader.setVisibility(View.GONE);
                    } else {
                        llHeader.setVisibility(View.VISIBLE);
                    }
                }

                textName.setText(requestedItem.getName());
                if (!TextUtils.isEmpty(requestedItem.getMarking())) {
                    textMarking.setText(requestedItem.getMarking());
                    textMarking.setVisibility(View.VISIBLE);
                } else {
                    textMarking.setVisibility(View.GONE);
                }

                // The requested amount is cut to an int, so 2.7 shows as "2". It is filled into
                // valuePairLabel together with the equipment unit name.
                textRequest.setText(
                        String.format(
                                valuePairLabel,
                                String.valueOf(requestedItem.getRequest().intValue()),
                                equipmentUnitName
                        )
                );
                // Null items are skipped before this point, so they never reset the id compared
                // for headers.
                previousItemId = requestedItem.getId();
                subitemContainer.addView(rowView);
            }
        }
        return subitemContainer;
    }

    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The binding is taken from convertView when it is reused, otherwise a new view is
        // inflated, so all writes through it go to the returned view.
        binding = convertView != null && convertView.getTag() instanceof GroupViewHolder
                ? ListItemDocumentRegistryExpandableListBinding.bind(convertView)
                : ListItemDocumentRegistryExpandableListBinding.bind(inflater.inflate(R.layout.list_item_document_registry_expandable_list, parent, false));
        View groupView;
        GroupViewHolder viewHolder;

        // Newly inflated rows are tagged with a holder, and reused rows recover it. If the tag is
        // not a GroupViewHolder, the row is returned without data.
        if (convertView == null) {
            groupView = binding.rootView;
            viewHolder = new GroupViewHolder(groupView);
            groupView.setTag(viewHolder);
        } else {
            viewHolder = convertView.getTag() instanceof GroupViewHolder ? (GroupViewHolder) convertView.getTag() : null;
            groupView = convertView;
        }

        if (viewHolder != null) {
            DocumentItem item = (DocumentItem) getGroup(groupPosition);

            if (item != null) {
                final TextView date = binding.documentDate;
                if (date != null)
                    date.setText(DateHelper.formatDate(DateHelper.fromSeconds(item.getDate())));
                binding.tradePointAddress.setText(item.getTradePointAddress());
                if (!TextUtils.isEmpty(item.getTradePointCategory())) {
                    final TextView tradePointCategory = binding.tradePointCategory;
                    tradePointCategory.setText(item.getTradePointCategory());
                    tradePointCategory.setVisibility(View.VISIBLE);
                } else {
                    binding.tradePointCategory.setVisibility(View.GONE);
                }

                final TextView sum = binding.sum;
                if (sum != null)
                    sum.setText(App.instance.getString(R.string.unit_val_equipment, String.valueOf(item.getAmount().intValue())));

                if (viewHolder.expandableListBinding.operationStatus != null) {
                    if (!TextUtils.isEmpty(item.getStatus())) {
                        viewHolder.expandableListBinding.operationStatus.setText(item.getStatus());
                        viewHolder.expandableListBinding.statusInfoContainer.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.expandableListBinding.statusInfoContainer.setVisibility(View.GONE);
                    }
                }
                // INVISIBLE keeps the weight's layout space while hiding it, since weight does not
                // apply to equipment.
                viewHolder.expandableListBinding.netWeight.setVisibility(View.INVISIBLE);

                // The place marker shows only for coordinates that LocationHelper accepts as
                // valid.
                if (LocationHelper.isValidCoordinates(item.getLatitude().doubleValue(), item.getLongitude().doubleValue())) {
                    viewHolder.expandableListBinding.placeMarker.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.expandableListBinding.placeMarker.setVisibility(View.GONE);
                }

                String userName = "";
                String roleName = "";
                String newLine = " ";

                // The title is the contractor name when the setting asks for it or when the
                // signboard is empty. Otherwise it is the signboard.
                if (AppSettings.isUseContractorAsTradePointTitle() || TextUtils.isEmpty(item.getTradePointSignBoard())) {
                    userName = item.getContractorName();
                } else {
                    userName = item.getTradePointSignBoard();
                }
                binding.contractorName.setText(userName);
                final int roleCode = item.getCustomerRole();
                // A role label is set only for positive codes that match one of the four roles.
                // Any other code leaves it empty.
                if (!NumberHelper.isNonPositive(roleCode)) {
                    if (roleCode == AppUser.ROLE_CR) {
                        roleName = this.activity.getString(R.string.trader_role);
                    } else if (roleCode == AppUser.ROLE_SUPER) {
                        roleName = this.activity.getString(R.string.supervisor_role);
                    } else if (roleCode == AppUser.ROLE_OPERATOR) {
                        roleName = this.activity.getString(R.string.operator_role);
                    } else if (roleCode == AppUser.ROLE_FLUGER_ORDER) {
                        roleName = this.activity.getString(R.string.fluger_order);
                    }
                }
                if (!TextUtils.isEmpty(item.getCustomerName())) {
                    // The customer name is appended after the pair built from the role label and a
                    // space, and the result is shown as the user line.
                    userName = PhotoDownloadConsumer.buildPair(roleName, newLine).append(item.getCustomerName()).toString();
                    binding.userName.setText(userName);
                    binding.userName.setVisibility(View.VISIBLE);
                } else {
                    binding.userName.setVisibility(View.GONE);
                }

                binding.tradePointContractNumber.setVisibility(View.GONE);
                binding.tradePointContractZone.setVisibility(View.GONE);
                // An empty region hides the view with INVISIBLE, keeping its space in the layout.
                if (!item.getBusinessRegion().equals("")) {
                    binding.businessRegion.setText("" + item.getBusinessRegion());
                    binding.businessRegion.setVisibility(View.VISIBLE);
                } else {
                    binding.businessRegion.setVisibility(View.INVISIBLE);
                }
                // The channel and status block is hidden only when both values are empty. If only
                // the status is empty, the channel still shows.
                if (item.getTradePointStatus().equals("") && item.getTradePointChannel().equals("")) {
                    binding.tradePointChannelStatuses.setVisibility(View.GONE);
                } else {
                    binding.tradePointChannelStatuses.setVisibility(View.VISIBLE);
                    if (!item.getTradePointStatus().equals("")) {
                        binding.tradePointStatuses.setText("" + item.getTradePointStatus());
                        // An empty or malformed colour string falls back to the primary colour.
                        binding.tradePointStatuses.setTextColor(ResourcesHelper.parseColors(item.getTradePointStatusColor(), ",")[0]);
                    } else {
                        binding.tradePointStatuses.setVisibility(View.GONE);
                    }
                    binding.channel.setText("" + item.getTradePointChannel());
                }
                // The category and type block works the same way. This can override the category
                // visibility set earlier in this method.
                if (item.getTradePointCategory().equals("") && item.getTradePointTypeId().equals("")) {
                    binding.tradePointCategoryType.setVisibility(View.GONE);
                } else {
                    binding.tradePointCategoryType.setVisibility(View.VISIBLE);
                    if (!item.getTradePointCategory().equals("")) {
                        binding.tradePointCategory.setText("" + item.getTradePointCategory());
                    } else {
                        binding.tradePointCategory.setVisibility(View.GONE);
                    }
                    binding.tradePointType.setText("" + item.getTradePointTypeId());
                }

                // The two route markers are set to opposite states, so when both views exist
                // exactly one of them is visible.
                if (viewHolder.expandableListBinding.orderRouteMarker != null) {
                    viewHolder.expandableListBinding.orderRouteMarker.setVisibility(item.isHasRoute() ? View.VISIBLE : View.GONE);
                }
                if (viewHolder.expandableListBinding.orderWithoutRouteMarker != null) {
                    viewHolder.expandableListBinding.orderWithoutRouteMarker.setVisibility(item.isHasRoute() ? View.GONE : View.VISIBLE);
                }

                if (binding.menuIcon != null) {
                    // Only editable documents get the menu. The click listener captures this row's
                    // item, so it acts on the right document even after the binding field is
                    // reassigned.
                    if (item.isDocumentEditable()) {
                        binding.menuIcon.setVisibility(View.VISIBLE);
                        binding.menuIcon.setOnClickListener(v -> {
                            final PopupMenu popupMenu = new PopupMenu(activity, v);
                            final MenuInflater inflater = popupMenu.getMenuInflater();
                            inflater.inflate(R.menu.list_item_registry_report_item, popupMenu.getMenu());
                            popupMenu.setOnMenuItemClickListener(menuItem -> {
                                AlertDialogFragment alertDialogFragment;
                                final Bundle bundle = new Bundle();
                                switch (menuItem.getItemId()) {
                                    case R.id.li_action_edit:
                                        bundle.putInt("v_id", item.getVisitId());
                                        bundle.putInt("t_id", item.getTradePointId());
                                        bundle.putInt("entity_id", item.getId());

                                        // The static catalog arguments are cleared before the edit
                                        // screen starts, so it does not pick up arguments set
                                        // earlier.
                                        RefundmentEquipmentCatalogFragment.catalogArgs = null;

                                        ActivityHelper.startActivity(activity, RefundmentEquipment.class, bundle, false);
                                        break;
                                    case R.id.li_action_delete:
                                        alertDialogFragment = new AlertDialogFragment();

                                        final AlertDialog.Builder builder = alertDialogFragment.createBuilder(activity);
                                        builder.setTitle(activity.getString(R.string.lib_warning));
                                        builder.setMessage(activity.getString(R.string.refundment_delete_confirmation));
                                        builder.setIcon(ResourcesHelper.getDrawableById(R.drawable.ic_dialog_warning));
                                        builder.setPositiveButton(activity.getString(R.string.delete), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                // After deletion, posting a BooleanEvent triggers
                                                // refreshData in subscribers such as
                                                // OrderProductReportFragment.
                                                RefundmentEquipmentAgent.getInstance().deleteRefundment(item.getId());
                                                EventBus.reregisterAndPost(this, new BooleanEvent());
                                            }
                                        });
                                        // A null listener means the cancel button only closes the
                                        // dialog.
                                        builder.setNegativeButton(activity.getString(R.string.cancel), null);

                                        alertDialogFragment.show(activity.getSupportFragmentManager(), "alert_dialog");
                                        break;
                                }
                                // Every menu click is reported as handled, including ids outside
                                // the two cases.
                                return true;
                            });

                            popupMenu.show();
                        });
                    } else {
                        binding.menuIcon.setVisibility(View.GONE);
                    }
                }
            }
        }

        if (isExpanded) {
            groupView.setPadding(0, 0, 0, 16);
        } else {
            groupView.setPadding(0, 0, 0, 16);
        }

        return groupView;
    }
}
