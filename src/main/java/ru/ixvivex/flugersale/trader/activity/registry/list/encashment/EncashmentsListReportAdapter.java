/*
 * Binds each encashment row of the document registry list from the current cursor row, and wires
 * the row's click and popup-menu actions. bindView builds a DocumentItem from the cursor, fills
 * the row's views from it and hides the empty ones. It then attaches a click listener that copies
 * the displayed texts into a Bundle and opens EncashmentViewer. Editable documents also get a menu
 * icon whose tag carries the bound DocumentItem: edit opens Encashment, and delete removes the
 * encashment locally or, for UDS purchases, queues a revert through synchronization. The public
 * moneyFormatter and activity fields must be set before any row is bound.
 */
package ru.ixvivex.flugersale.trader.activity.registry.list.encashment;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentActivity;

import java.util.Date;

import app.sql.PhotoDownloadConsumer;
import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.event.SyncEvent;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.formatters.DefaultMoneyFormatter;
import ru.ixvivex.flugersale.base.network.service.SynchronizationWorker;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.base.pojo.entity.AppUser;
import ru.ixvivex.flugersale.databinding.ListItemDocumentRegistryExpandableListBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.Encashment;
import ru.ixvivex.flugersale.trader.activity.registry.list.BaseListReportAdapter;
import ru.ixvivex.flugersale.trader.helper.ResourcesHelper;
import ru.ixvivex.flugersale.trader.pojo.agent.EncashmentAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.encashment.EncashmentItem;
import ru.ixvivex.flugersale.trader.pojo.entity.registry.DocumentItem;
import ru.ixvivex.flugersale.trader.synctask.UdsRevertTask;
import ru.ixvivex.framework.device.Device;
import ru.ixvivex.framework.eventbus.EventBus;
import ru.ixvivex.framework.eventbus.event.BooleanEvent;
import ru.ixvivex.framework.helper.ActivityHelper;
import ru.ixvivex.framework.helper.DateHelper;
import ru.ixvivex.framework.helper.LocationHelper;
import ru.ixvivex.framework.helper.MessageHelper;
import ru.ixvivex.framework.helper.NumberHelper;
import ru.ixvivex.framework.ui.dialog.AlertDialogFragment;

/**
 * Cursor adapter for encashment documents; it adds only row binding to the base report adapter.
 */
public final class EncashmentsListReportAdapter extends BaseListReportAdapter {

    /**
     * Set to 0 in the static initializer at the end of the class.
     */
    public static final int DEFAULT_INDEX;

    /**
     * Used to format the row amount; bindView calls it without a null check, so it must be
     * assigned before binding.
     */
    public DefaultMoneyFormatter moneyFormatter;
    /**
     * Host activity used for strings, popup menus, dialogs and starting activities; it must be
     * assigned before binding, because bindView and the listeners dereference it directly.
     */
    public FragmentActivity activity;

    /**
     * Passes both arguments unchanged to the base adapter.
     */
    public EncashmentsListReportAdapter(Context context, boolean hideIsSend) {
        super(context, hideIsSend);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // The DocumentItem is rebuilt for every bind, so the shared field only describes the row
        // bound most recently; the menu listeners below read the row's own item from a view tag
        // instead.
        documentItem = new DocumentItem(getCursor());

        // Relies on the row view carrying a ViewHolder tag; a row without one fails the cast here.
        ViewHolder holder = (ViewHolder) view.getTag();
        // Encashment rows never show the visit-order info, and they keep the net-weight slot
        // invisible rather than gone, so it still takes up layout space.
        holder.binding.visitOrderInfo.setVisibility(View.GONE);
        holder.binding.netWeight.setVisibility(View.INVISIBLE);

        // The stored document date is in seconds and is converted to a Date before formatting.
        Date date = DateHelper.fromSeconds(documentItem.getDate());
        holder.binding.documentDate.setText(DateHelper.formatDateTime(date));

        ListItemDocumentRegistryExpandableListBinding binding = holder.binding;

        binding.tradePointAddress.setText(documentItem.getTradePointAddress());

        // The category/type block is shown only when both values are present; if either is empty,
        // the whole container is hidden.
        if (TextUtils.isEmpty(documentItem.getTradePointCategory()) || TextUtils.isEmpty(documentItem.getTradePointTypeId())) {
            binding.tradePointCategoryType.setVisibility(View.GONE);
        } else {
            binding.tradePointCategory.setText(documentItem.getTradePointCategory());
            binding.tradePointType.setText("" + documentItem.getTradePointTypeId());
            binding.tradePointCategoryType.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(documentItem.getBusinessRegion())) {
            binding.businessRegion.setVisibility(View.GONE);
        } else {
            binding.businessRegion.setText("" + documentItem.getBusinessRegion());
            binding.businessRegion.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(documentItem.getTradePointChannel())) {
            binding.channel.setVisibility(View.GONE);
        } else {
            binding.channel.setVisibility(View.VISIBLE);
            binding.channel.setText("" + documentItem.getTradePointChannel());
        }

        if (!documentItem.getTradePointStatus().equals("")) {
            if (documentItem.getTradePointStatus().equals("")) {
                binding.tradePointStatuses.setVisibility(View.INVISIBLE);
            } else {
                binding.tradePointStatuses.setText(documentItem.getTradePointStatus());
                // A stored status color that is empty or not a valid color string falls back to
                // the primary color.
                binding.tradePointStatuses.setTextColor(ResourcesHelper.parseColors(documentItem.getTradePointStatusColor(), ",")[0]);
                binding.tradePointStatuses.setVisibility(View.VISIBLE);
            }
        } else {
            binding.tradePointStatuses.setText("");
            binding.tradePointStatuses.setVisibility(View.INVISIBLE);
        }

        // Both route markers are null-checked, so the code works with a row layout that lacks
        // them; exactly one of the two is visible, chosen by whether the document has a route.
        if (binding.orderRouteMarker != null) {
            binding.orderRouteMarker.setVisibility(documentItem.isHasRoute() ? View.VISIBLE : View.GONE);
        }

        if (binding.orderWithoutRouteMarker != null) {
            binding.orderWithoutRouteMarker.setVisibility(documentItem.isHasRoute() ? View.GONE : View.VISIBLE);
        }

        String contractorName;
        // The contractor name is the title when the setting asks for it or when there is no
        // signboard; otherwise the signboard is shown, for example signboard "Corner Shop" with
        // the setting off.
        if (AppSettings.isUseContractorAsTradePointTitle() || TextUtils.isEmpty(documentItem.getTradePointSignBoard())) {
            contractorName = documentItem.getContractorName();
        } else {
            contractorName = documentItem.getTradePointSignBoard();
        }
        binding.contractorName.setText(contractorName);

        String userFullName = "";

        // A zero or negative role leaves the prefix empty, and so does a positive role not matched
        // by any case below.
        int customerRole = documentItem.getCustomerRole();

        if (!NumberHelper.isNonPositive(customerRole)) {
            switch (customerRole) {
                case AppUser.ROLE_CR:
                    userFullName = activity.getString(R.string.trader_role);
                    break;
                case AppUser.ROLE_SUPER:
                    userFullName = activity.getString(R.string.supervisor_role);
                    break;
                case AppUser.ROLE_OPERATOR:
                    userFullName = activity.getString(R.string.operator_role);
                    break;
                case AppUser.ROLE_FLUGER_ORDER:
                    userFullName = activity.getString(R.string.fluger_order);
                    break;
                default:
                    break;
            }
        }

        // The user line appears only when a customer name exists; the role label from above is
        // joined to that name with a space separator.
        if (TextUtils.isEmpty(documentItem.getCustomerName())) {
            binding.userName.setVisibility(View.GONE);
        } else {
            binding.userName.setText(
                    PhotoDownloadConsumer.buildPair(
                            userFullName,
                            " ").
                            append(documentItem.getCustomerName()).
                            toString());
            binding.userName.setVisibility(View.VISIBLE);
        }

        // The place marker reflects whether the stored latitude and longitude count as valid
        // coordinates; the click handler later passes this visibility on as trade_point_marker.
        if (LocationHelper.isValidCoordinates(
                documentItem.getLatitude().doubleValue(),
                documentItem.getLongitude().doubleValue())) {
            binding.placeMarker.setVisibility(View.VISIBLE);
        } else {
            binding.placeMarker.setVisibility(View.GONE);
        }

        // When a contract zone is present, it is shown through the zone_number format string and
        // given its own padding.
        if (TextUtils.isEmpty(documentItem.getContractZone())) {
            binding.tradePointContractZone.setVisibility(View.GONE);
        } else {
            binding.tradePointContractZone.setText(
                    App.instance.getString(
                            R.string.zone_number,
                            documentItem.getContractZone()));
            binding.tradePointContractZone.setPadding(8, 2, 2, 24);
            binding.tradePointContractZone.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(documentItem.getContractNumber())) {
            binding.tradePointContractNumber.setVisibility(View.GONE);
        } else {
            binding.tradePointContractNumber.setText(
                    App.instance.getString(
                            R.string.contract_number,
                            documentItem.getContractNumber()));
            binding.tradePointContractNumber.setVisibility(View.VISIBLE);
        }

        // The amount is formatted with moneyFormatter, and the sum's bottom padding depends on
        // whether a zone line is shown under it: 24 without a zone, 4 with one.
        if (!TextUtils.isEmpty(documentItem.getAmount().toString())) {
            String amountString = moneyFormatter.format(documentItem.getAmount());
            binding.sum.setText(amountString);
            if (TextUtils.isEmpty(documentItem.getContractZone())) {
                binding.sum.setPadding(8, 8, 8, 24);
            } else {
                binding.sum.setPadding(8, 8, 8, 4);
            }
        }

        String docDate;

        // The document basis picks the status label and the number/date line: "order" uses the
        // document id with the order date, "bill" uses the bill number with the bill date, and any
        // other value shows the without-basis label in a different color and hides the number
        // line.
        if (documentItem.getDocBasis().equals("order")) {
            binding.operationStatus.setText(activity.getString(R.string.encashment_mode_order));
            binding.operationStatus.setTextColor(App.instance.getColor(R.color.route_sheet_current_highlight));
            binding.operationStatus.setVisibility(View.VISIBLE);
            docDate = DateHelper.formatDate(DateHelper.fromSeconds(documentItem.getOrderDate()));

            binding.descriptionNumberAndDate.setText(
                    activity.getString(R.string.contract_number_with_date_order,
                            documentItem.getId(),
                            docDate));
            binding.descriptionNumberAndDate.setVisibility(View.VISIBLE);
        } else if (documentItem.getDocBasis().equals("bill")) {
            binding.operationStatus.setText(activity.getString(R.string.encashment_mode_bill));
            binding.operationStatus.setTextColor(App.instance.getColor(R.color.route_sheet_current_highlight));
            binding.operationStatus.setVisibility(View.VISIBLE);
            docDate = DateHelper.formatDate(DateHelper.fromSeconds(documentItem.getBillDate()));

            binding.descriptionNumberAndDate.setText(
                    activity.getString(R.string.contract_number_with_date_bill,
                            documentItem.getBillNumber(),
                            docDate));
            binding.descriptionNumberAndDate.setVisibility(View.VISIBLE);
        } else {
            binding.operationStatus.setText(activity.getString(R.string.without_basis));
            binding.operationStatus.setTextColor(App.instance.getColor(R.color.yellow_900));
            binding.operationStatus.setVisibility(View.VISIBLE);
            binding.descriptionNumberAndDate.setVisibility(View.INVISIBLE);
        }

        String docBasis = documentItem.getDocBasis();
        String documentNumber;

        // For orders, the document number is the order contract. For any other basis it is the
        // already formatted contract-number text from the view, or an empty string when there is
        // no contract number.
        if (docBasis.equals("order")) {
            documentNumber = documentItem.getOrderContract();
        } else {
            documentNumber = TextUtils.isEmpty(documentItem.getContractNumber()) ? "" : binding.tradePointContractNumber.getText().toString();
        }

        // The mode, documentNumber and tradePointId locals are fixed now, because documentItem may
        // point to another row by the time the click happens.
        int tradePointId = documentItem.getTradePointId();

        // The mode, document number and trade point id are captured when the row is bound. Every
        // other extra is read from the row's views when the click happens.
        view.setOnClickListener(view1 -> {
            Bundle args = new Bundle();
            args.putString("address", holder.binding.tradePointAddress.getText().toString());
            args.putString("date", holder.binding.documentDate.getText().toString());
            args.putString("mode", docBasis);
            args.putString("amount", holder.binding.sum.getText().toString());
            args.putString("documentZone", holder.binding.tradePointContractZone.getText().toString());
            args.putString("documentNumber", documentNumber);
            args.putString("documentNumberAndDate", holder.binding.descriptionNumberAndDate.getText().toString());
            args.putString("trade_point_name", holder.binding.contractorName.getText().toString());
            args.putString("trade_point_status", holder.binding.tradePointStatuses.getText().toString());
            args.putString("trade_point_type", holder.binding.tradePointType.getText().toString());
            args.putString("trade_point_channel", holder.binding.channel.getText().toString());
            args.putString("trade_point_address", holder.binding.tradePointAddress.getText().toString());
            args.putString("trade_point_category", holder.binding.tradePointCategory.getText().toString());
            args.putString("trade_point_business_region", holder.binding.businessRegion.getText().toString());
            // The status text color is passed as the hex form of its ARGB int, for example
            // 0xFF00FF00 becomes "ff00ff00".
            args.putString("trade_point_status_color", Integer.toHexString(holder.binding.tradePointStatuses.getCurrentTextColor()));
            args.putInt("trade_point_id", tradePointId);
            args.putBoolean("trade_point_marker", holder.binding.placeMarker.getVisibility() == View.VISIBLE);

            ActivityHelper.startActivity(
                    activity,
                    EncashmentViewer.class,
                    args,
                    false);
        });

        // Only editable documents get the menu. The item is stored as a tag on the menu icon, so
        // the menu actions act on this row's document and not on whatever documentItem holds
        // later.
        if (documentItem.isDocumentEditable()) {
            binding.menuIcon.setTag(R.integer.doc_registry_encashment_list_item_tag, documentItem);
            binding.menuIcon.setVisibility(View.VISIBLE);

            binding.menuIcon.setOnClickListener(v -> {
                PopupMenu popupMenu = new PopupMenu(activity, holder.binding.menuIcon);
                popupMenu.getMenuInflater().inflate(R.menu.list_item_registry_report_item, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(item -> {
                    switch (item.getItemId()) {
                        case R.id.li_action_edit:
                            Object tagValue = holder.binding.
                                    menuIcon.
                                    getTag(R.integer.doc_registry_encashment_list_item_tag);
                            // Both actions do nothing if the tag is missing or is not a
                            // DocumentItem.
                            if (tagValue != null && tagValue instanceof DocumentItem) {
                                DocumentItem tag = (DocumentItem) tagValue;
                                Bundle args = new Bundle();
                                args.putInt("v_id", tag.getVisitId());
                                args.putInt("t_id", tag.getTradePointId());
                                args.putInt("encashment_id", tag.getId());
                                // The shared Encashment.encashmentItem is cleared before the
                                // editor opens; the editor receives the visit, trade point and
                                // encashment ids as extras.
                                Encashment.encashmentItem = null;
                                ActivityHelper.startActivity(
                                        activity,
                                        Encashment.class,
                                        args,
                                        false);
                            }
                            break;
                        case R.id.li_action_delete:
                            Object tagObject = holder.binding.menuIcon.getTag(R.integer.doc_registry_encashment_list_item_tag);
                            if (tagObject != null && tagObject instanceof DocumentItem) {
                                DocumentItem document = (DocumentItem) tagObject;
                                // Deletion runs only after the user confirms in the warning
                                // dialog; the negative button has no listener and just dismisses
                                // the dialog.
                                AlertDialogFragment dialogFragment = new AlertDialogFragment();
                                AlertDialog.Builder builder = dialogFragment.createBuilder(activity);
                                builder.setTitle(activity.getString(R.string.lib_warning));
                                builder.setMessage(activity.getString(R.string.encashment_delete_confirmation));
                                builder.setIcon(ResourcesHelper.getDrawableById(R.drawable.ic_dialog_warning));
                                builder.setPositiveButton(activity.getString(R.string.delete), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The stored encashment is loaded again at confirmation
                                        // time to read its purchase id.
                                        EncashmentItem encashmentItem = EncashmentAgent.getInstance().getEncashment(document.getId());
                                        // Encashments tied to a UDS purchase are reverted through synchronization
                                        if (!AppSettings.isUdsEnabled() || encashmentItem.getPurchaseId() <= 0) {
                                            // A local delete removes the related records, the
                                            // encashment itself and its encashment_withdraw rows,
                                            // in that order, and then posts a BooleanEvent.
                                            EncashmentAgent.getInstance().removeRelated(document.getId());
                                            EncashmentAgent.getInstance().delete(document.getId());
                                            AppDBHelper.getInstance().tryDeleteRows("encashment_withdraw",
                                                    "encashment_id = ?",
                                                    new String[]{String.valueOf(document.getId())});
                                            EventBus.reregisterAndPost(this, new BooleanEvent());
                                        } else {
                                            // A UDS revert needs a network connection. With one,
                                            // the encashment is kept in Encashment.encashmentItem,
                                            // a UdsRevertTask for its purchase id is queued and a
                                            // SyncEvent is posted; without one, only a warning is
                                            // shown and nothing is deleted.
                                            if (Device.isNetworkAvailable(App.instance, AppSettings.getConnectionType())) {
                                                Encashment.encashmentItem = encashmentItem;
                                                SynchronizationWorker.getInstance().enqueueTask(new UdsRevertTask(encashmentItem.getPurchaseId()), true);
                                                EventBus.reregisterAndPost(App.instance, new SyncEvent(1));
                                            } else {
                                                MessageHelper.showWarningDialog(activity,
                                                        activity.getString(R.string.uds_unavailable_no_network_connection));
                                            }
                                        }
                                    }
                                });
                                builder.setNegativeButton(activity.getString(R.string.cancel), null);
                                dialogFragment.show(activity.getSupportFragmentManager(), "alert_dialog");
                            }
                            break;

                        default:
                            break;
                    }
                    // Returning true marks every menu click as handled, including ids that match
                    // no case.
                    return true;
                });
                popupMenu.show();
            });
        } else {
            // Non-editable documents hide the menu icon entirely, so no edit or delete is offered.
            binding.menuIcon.setVisibility(View.GONE);
        }
    }

    static {
        // The only value DEFAULT_INDEX ever takes.
        DEFAULT_INDEX = 0;
    }
}
