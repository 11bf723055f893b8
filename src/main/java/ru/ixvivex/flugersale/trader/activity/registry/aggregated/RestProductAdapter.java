/*
 * Binds a rest-products report into an expandable list. Each group row shows one document's date,
 * trade point details, route and location markers, and a menu for editable documents. Each child
 * view of a group lists all of that document's requested items with name, marking and two rest
 * values, showing a header only where the item id changes. The group menu either deletes the
 * document's rest through RestProductAgent after a confirmation dialog and posts a BooleanEvent,
 * or opens the RestProduct activity for the document's visit. The activity and inflater used for
 * inflation and dialogs come from the base adapter.
 */
package ru.ixvivex.flugersale.trader.activity.registry.aggregated;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentActivity;

import android.content.DialogInterface;

import java.util.ArrayList;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.helper.Formatter;
import ru.ixvivex.flugersale.databinding.ListItemDocumentRegistryExpandableListBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.RestProduct;
import ru.ixvivex.flugersale.trader.activity.request.restproduct.catalog.RestProductCatalogFragment;
import ru.ixvivex.flugersale.trader.helper.ResourcesHelper;
import ru.ixvivex.flugersale.trader.pojo.agent.RestProductAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.registry.DocumentItem;
import ru.ixvivex.flugersale.trader.pojo.entity.registry.RequestedItem;
import ru.ixvivex.framework.eventbus.EventBus;
import ru.ixvivex.framework.eventbus.event.BooleanEvent;
import ru.ixvivex.framework.helper.ActivityHelper;
import ru.ixvivex.framework.helper.DateHelper;
import ru.ixvivex.framework.helper.LocationHelper;
import ru.ixvivex.framework.ui.dialog.AlertDialogFragment;

public final class RestProductAdapter extends BaseAggregatedReportAdapter {

    /**
     * Ignores childPosition and convertView. Every call inflates a new container and fills it with
     * one subitem per non-null requested item of the group, so any child position of a group shows
     * the same full list.
     */
    @Override
    public final View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ArrayList<RequestedItem> requestedItems = getRequestedItems(groupPosition);
        ViewGroup childrenContainer = (ViewGroup) inflater.inflate(R.layout.list_item_document_registry_subitem_container, parent, false);
        if (requestedItems.size() > 0) {
            // prevId holds the id of the last non-null item drawn; null entries never update it.
            // Starting at 0 means the first item counts as a change unless its own id is 0.
            int prevId = 0;
            for (RequestedItem ri : requestedItems) {
                if (ri != null) {
                    ViewGroup subitemContainer = (ViewGroup) inflater.inflate(R.layout.list_item_document_registry_rest_subitem, childrenContainer, false);
                    LinearLayout headerView = subitemContainer.findViewById(R.id.ll_header);
                    TextView nameView = subitemContainer.findViewById(R.id.tv_name);
                    TextView markingView = subitemContainer.findViewById(R.id.tv_marking);
                    TextView restStorage = subitemContainer.findViewById(R.id.tv_storage_rest);
                    TextView restShelf = subitemContainer.findViewById(R.id.tv_shelf_rest);

                    // A header appears when the id differs from the previous item's. For a
                    // repeated id it appears only if indexOf returns 0, which catches a first item
                    // whose id is 0: with ids [0, 4], item 0 matches the starting prevId but still
                    // gets a header. indexOf goes by equals, so it finds the first element equal
                    // to ri, not necessarily ri's own position.
                    if (prevId == ri.getId()) {
                        if (requestedItems.size() >= 1 &&
                                requestedItems.indexOf(ri) == 0) {
                            headerView.setVisibility(View.VISIBLE);
                        } else {
                            headerView.setVisibility(View.GONE);
                        }
                    } else {
                        headerView.setVisibility(View.VISIBLE);
                    }

                    nameView.setText(ri.getName());
                    if (!TextUtils.isEmpty(ri.getMarking())) {
                        markingView.setText(App.instance.getString(R.string.marking_val, ri.getMarking()));
                        markingView.setVisibility(View.VISIBLE);
                    } else {
                        markingView.setVisibility(View.GONE);
                    }
                    // The request value fills the shelf-rest view and the price value the
                    // storage-rest view, each with two decimals and the unit name. Zero is shown,
                    // while null or negative shows "-".
                    if (ri.getRequest() != null && ri.getRequest().signum() >= 0) {
                        String restShelfOnly = Formatter.formatDecimal(ri.getRequest(), 2, true);
                        restShelf.setText(App.instance.getString(R.string.value_pair, restShelfOnly, ri.getUnitName()));
                    } else {
                        restShelf.setText("-");
                    }
                    if (ri.getPrice() != null && ri.getPrice().signum() >= 0) {
                        String restOnly = Formatter.formatDecimal(ri.getPrice(), 2, true);
                        restStorage.setText(App.instance.getString(R.string.value_pair, restOnly, ri.getUnitName()));
                    } else {
                        restStorage.setText("-");
                    }
                    childrenContainer.addView(subitemContainer);
                    // Updated only after the row is added, so the next item compares against this
                    // one.
                    prevId = ri.getId();
                }
            }
        }
        return childrenContainer;
    }

    /**
     * Reuses convertView through the GroupViewHolder stored in its tag. A recycled view whose tag
     * holds something else gets no binding at all, but still has its padding set at the end.
     */
    @Override
    public final View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        BaseAggregatedReportAdapter.GroupViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_document_registry_expandable_list, parent, false);
            viewHolder = new BaseAggregatedReportAdapter.GroupViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (convertView.getTag() instanceof BaseAggregatedReportAdapter.GroupViewHolder) ? (BaseAggregatedReportAdapter.GroupViewHolder) convertView.getTag() : null;
        }
        if (viewHolder != null) {
            final DocumentItem documentItem = (DocumentItem) getGroup(groupPosition);
            if (documentItem != null) {
                ListItemDocumentRegistryExpandableListBinding expandableListBinding = viewHolder.expandableListBinding;
                if (expandableListBinding.documentDate != null) {
                    // The document date is stored in seconds and converted before formatting.
                    // setPadding takes pixels, leaving extra space below the date.
                    expandableListBinding.documentDate.setText(DateHelper.formatDate(DateHelper.fromSeconds(documentItem.getDate())));
                    expandableListBinding.documentDate.setPadding(8, 8,8,24);
                }
                if (!TextUtils.isEmpty(documentItem.getTradePointTypeId())) {
                    // Concatenating "" turns the value into a String for setText. Empty or null
                    // values hide the view instead.
                    expandableListBinding.tradePointType.setText(documentItem.getTradePointTypeId() + "");
                    expandableListBinding.tradePointType.setVisibility(View.VISIBLE);
                } else {
                    expandableListBinding.tradePointType.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(documentItem.getTradePointChannel())) {
                    expandableListBinding.channel.setText(documentItem.getTradePointChannel() + "");
                    expandableListBinding.channel.setVisibility(View.VISIBLE);
                } else {
                    expandableListBinding.channel.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(documentItem.getBusinessRegion())) {
                    expandableListBinding.businessRegion.setText(documentItem.getBusinessRegion() + "");
                    expandableListBinding.businessRegion.setVisibility(View.VISIBLE);
                } else {
                    expandableListBinding.businessRegion.setVisibility(View.GONE);
                }
                // A non-empty status is shown with its own colour, or the primary colour when
                // that is empty or malformed. When the status is empty the view is
                // hidden but keeps its space.
                if (expandableListBinding.tradePointStatuses != null) {
                    if (!documentItem.getTradePointStatus().equals("")) {
                        expandableListBinding.tradePointStatuses.setText(documentItem.getTradePointStatus());
                        expandableListBinding.tradePointStatuses.setTextColor(ResourcesHelper.parseColors(documentItem.getTradePointStatusColor(), ",")[0]);
                        expandableListBinding.tradePointStatuses.setVisibility(View.VISIBLE);
                    } else {
                        expandableListBinding.tradePointStatuses.setVisibility(View.INVISIBLE);
                    }
                }
                // The two route markers are complementary: when both views exist, exactly one of
                // them is visible.
                if (expandableListBinding.orderRouteMarker != null) {
                    expandableListBinding.orderRouteMarker.setVisibility(
                            documentItem.isHasRoute() ? View.VISIBLE : View.GONE
                    );
                }
                if (expandableListBinding.orderWithoutRouteMarker != null) {
                    expandableListBinding.orderWithoutRouteMarker.setVisibility(
                            documentItem.isHasRoute() ? View.GONE : View.VISIBLE
                    );
                }
                // The place marker is shown only when the document's coordinates pass
                // LocationHelper.isValidCoordinates.
                if (LocationHelper.isValidCoordinates(documentItem.getLatitude().doubleValue(), documentItem.getLongitude().doubleValue())) {
                    expandableListBinding.placeMarker.setVisibility(View.VISIBLE);
                } else {
                    expandableListBinding.placeMarker.setVisibility(View.GONE);
                }
                expandableListBinding.contractorName.setText(documentItem.getContractorName());

                // User name, contract number and contract zone are hidden unconditionally in this
                // report.
                expandableListBinding.userName.setVisibility(View.GONE);

                expandableListBinding.tradePointContractNumber.setVisibility(View.GONE);

                expandableListBinding.tradePointContractZone.setVisibility(View.GONE);
                expandableListBinding.tradePointAddress.setText(documentItem.getTradePointAddress());
                if (!TextUtils.isEmpty(documentItem.getTradePointCategory())) {
                    expandableListBinding.tradePointCategory.setText(documentItem.getTradePointCategory());
                    expandableListBinding.tradePointCategory.setVisibility(View.VISIBLE);
                } else {
                    expandableListBinding.tradePointCategory.setVisibility(View.GONE);
                }
                if (expandableListBinding.operationStatus != null) {
                    // An empty status hides the whole status container, not just the text view.
                    if (!TextUtils.isEmpty(documentItem.getStatus())) {
                        expandableListBinding.operationStatus.setText(documentItem.getStatus());
                        expandableListBinding.statusInfoContainer.setVisibility(View.VISIBLE);
                    } else {
                        expandableListBinding.statusInfoContainer.setVisibility(View.GONE);
                    }
                }
                if (expandableListBinding.menuIcon != null) {
                    // The click listener is set again on every bind, so a recycled row's menu acts
                    // on the document now bound to it rather than on an earlier one.
                    if (documentItem.isDocumentEditable()) {
                        expandableListBinding.menuIcon.setVisibility(View.VISIBLE);
                        expandableListBinding.menuIcon.setOnClickListener(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (viewHolder.expandableListBinding.menuIcon != null) {
                                                // A new popup, anchored to the menu icon and filled
                                                // from list_item_registry_report_item, is built on
                                                // each click.
                                                PopupMenu popup = new PopupMenu(activity, viewHolder.expandableListBinding.menuIcon);
                                                MenuInflater inflater = popup.getMenuInflater();
                                                inflater.inflate(R.menu.list_item_registry_report_item, popup.getMenu());

                                                popup.setOnMenuItemClickListener(
                                                        new PopupMenu.OnMenuItemClickListener() {
                                                            public boolean onMenuItemClick(MenuItem item) {
                                                                // Both handled items, and any other item, return
                                                                // true below, marking the click as consumed.
                                                                switch (item.getItemId()) {
                                                                    case R.id.li_action_delete:
                                                                        // Deletion only happens from the dialog's positive
                                                                        // button. The negative button has no listener, so it
                                                                        // just closes the dialog.
                                                                        AlertDialogFragment dialogFragment = new AlertDialogFragment();
                                                                        AlertDialog.Builder dialogBuilder = dialogFragment.createBuilder(activity);
                                                                        dialogBuilder.setTitle(activity.getString(R.string.lib_warning));
                                                                        dialogBuilder.setMessage(activity.getString(R.string.rest_delete_confirmation));
                                                                        dialogBuilder.setIcon(ResourcesHelper.getDrawableById(R.drawable.ic_dialog_warning));
                                                                        dialogBuilder.setPositiveButton(activity.getString(R.string.delete), new DialogInterface.OnClickListener() {
                                                                            @Override
                                                                            public void onClick(DialogInterface dialog, int which) {
                                                                                // Deletes the rest keyed by the document's visit id,
                                                                                // then posts a BooleanEvent through
                                                                                // reregisterAndPost, passing the dialog listener
                                                                                // itself. BooleanEvent is the event type that
                                                                                // RefundmentProductReportFragment handles with a
                                                                                // reload.
                                                                                RestProductAgent.getInstance().deleteRest(documentItem.getVisitId());
                                                                                EventBus.reregisterAndPost(this, new BooleanEvent());
                                                                            }
                                                                        });
                                                                        dialogBuilder.setNegativeButton(activity.getString(R.string.cancel), null);
                                                                        dialogFragment.show(activity.getSupportFragmentManager(), "alert_dialog");
                                                                        break;

                                                                    case R.id.li_action_edit:
                                                                        Bundle args = new Bundle();
                                                                        // The visit id is passed under both v_id and
                                                                        // entity_id, and the trade point id under t_id.
                                                                        args.putInt("v_id", documentItem.getVisitId());
                                                                        args.putInt("t_id", documentItem.getTradePointId());
                                                                        args.putInt("entity_id", documentItem.getVisitId());
                                                                        // Clears the static filterArgs on
                                                                        // RestProductCatalogFragment before starting
                                                                        // RestProduct, so a value left there from an earlier
                                                                        // use is not carried into this edit.
                                                                        RestProductCatalogFragment.filterArgs = null;
                                                                        ActivityHelper.startActivity(activity, RestProduct.class, args, false);
                                                                        break;
                                                                }
                                                                return true;
                                                            }
                                                        }
                                                );
                                                popup.show();
                                        }
                                    }
                                }
                        );
                    } else {
                        expandableListBinding.menuIcon.setVisibility(View.GONE);
                    }
                }
            }
        }
        // Collapsed groups get a 16-pixel bottom gap. An expanded group drops it so its child
        // content follows directly.
        if (isExpanded) {
            convertView.setPadding(0, 0, 0, 0);
        } else {
            convertView.setPadding(0, 0, 0, 16);
        }
        return convertView;
    }

    /**
     * Passes the activity to the base adapter, which supplies the activity and inflater used
     * throughout the row binding.
     */
    public RestProductAdapter(FragmentActivity activity) {
        super(activity);
    }
}
