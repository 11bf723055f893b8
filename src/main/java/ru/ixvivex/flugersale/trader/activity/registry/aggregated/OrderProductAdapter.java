/*
 * Binds an expandable list of order documents for a registry screen. Each group row shows one
 * DocumentItem's header: date, trade point, customer, amounts, status, code and route marks. Each
 * child row lists that order's RequestedItem product lines, with price per package, line sum,
 * weight and package quantity. getGroupView reuses a tagged view holder and, for editable
 * documents, wires a popup menu that either opens the order editor with a parameter Bundle or
 * deletes the order after confirmation. The public label, mode and formatter fields are not set by
 * the constructor and are read during binding. salesHistoryParams is replaced by group binding and
 * filled by child click listeners.
 */
package ru.ixvivex.flugersale.trader.activity.registry.aggregated;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentActivity;

import java.math.BigDecimal;
import java.util.ArrayList;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.helper.Formatter;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.formatters.DefaultMoneyFormatter;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.base.pojo.entity.AppUser;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.OrderProduct;
import ru.ixvivex.flugersale.trader.activity.request.RequestActivity;
import ru.ixvivex.flugersale.trader.activity.request.orderproduct.catalog.OrderProductCatalogFragment;
import ru.ixvivex.flugersale.trader.activity.saleshistory.SalesHistory;
import ru.ixvivex.flugersale.trader.helper.ResourcesHelper;
import ru.ixvivex.flugersale.trader.pojo.agent.ContractorAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.OrderPackageAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.OrderProductAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.PriceAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.StorageAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.order.ProductOrderRequestItem;
import ru.ixvivex.flugersale.trader.pojo.entity.registry.DocumentItem;
import ru.ixvivex.flugersale.trader.pojo.entity.registry.RequestedItem;
import ru.ixvivex.framework.eventbus.EventBus;
import ru.ixvivex.framework.eventbus.event.BooleanEvent;
import ru.ixvivex.framework.helper.ActivityHelper;
import ru.ixvivex.framework.helper.DateHelper;
import ru.ixvivex.framework.helper.LocationHelper;
import ru.ixvivex.framework.helper.MessageHelper;
import ru.ixvivex.framework.helper.NumberHelper;
import ru.ixvivex.framework.ui.dialog.AlertDialogFragment;

/**
 * The inflater, activity, getGroup, getRequestedItems and valuePairLabel members used below are
 * not declared in this class and come from the superclass chain.
 */
public final class OrderProductAdapter extends BaseAggregatedReportAdapter {

    /**
     * Label put in the total row when an order's amount is below its minimum and the minimum
     * amount is shown instead of the discounted one.
     */
    public String minAmountText;
    /**
     * Label put in the total row whenever the discounted amount is shown, which covers every
     * branch except the below-minimum ones.
     */
    public String discountText;
    /**
     * Compared with each editable document's own min amount mode, and only a match turns on the
     * minimum-amount rule. It must be non-null by then, because equals is called on this field.
     */
    public String minAmountMode;
    /**
     * Extras handed to SalesHistory when a product line is tapped. A new Bundle is made on each
     * group bind, as explained in getGroupView.
     */
    public Bundle salesHistoryParams;
    /**
     * Formats the document amounts, product prices and line sums. Nothing here assigns it, so it
     * must be set before any row is bound.
     */
    public DefaultMoneyFormatter moneyFormatter;

    /**
     * Only hands the activity to the base adapter, so all public fields stay null until the owner
     * assigns them.
     */
    public OrderProductAdapter(FragmentActivity activity) {
        super(activity);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        // A fresh Bundle is made on every group bind, and child click listeners read this shared
        // field when clicked, not when bound. So each product line puts its own order's id in it
        // before opening sales history.
        salesHistoryParams = new Bundle();

        // Create view holder
        if (convertView == null) {
            // Passing parent with attachToRoot false lets the layout params come from the list
            // while the list itself attaches the row.
            convertView = inflater.inflate(R.layout.list_item_document_registry_order_product_item, parent, false);
            // The holder is kept in the view's tag, so a recycled row reuses its bindings instead
            // of looking up every view again.
            groupViewHolder = new GroupViewHolder(convertView);
            convertView.setTag(groupViewHolder);
        } else {
            // A recycled view tagged with anything other than a GroupViewHolder yields a null
            // holder. Its old content is then left as is and only padded below.
            groupViewHolder = convertView.getTag() instanceof GroupViewHolder ? ((GroupViewHolder) convertView.getTag()) : null;
        }
        if (groupViewHolder != null) {
            final DocumentItem reportItem = ((DocumentItem) getGroup(groupPosition));
            if (reportItem != null) {
                // This runs on every bind while either flag holds, not only on the first display
                // of the row.
                if (reportItem.isChanged() || reportItem.getStatusNotified()) {
                    // Обновим признак просмотра изменений в статусе документа у родительского объекта
                    OrderProductAgent.getInstance().setDocumentModifiedAsViewed(reportItem.getId());
                }

                // Дата и время документа
                if (groupViewHolder.orderProductBinding.date != null) {
                    // The document date is stored in seconds and goes through
                    // DateHelper.fromSeconds before formatting.
                    groupViewHolder.orderProductBinding.date.setText(DateHelper.formatDate(DateHelper.fromSeconds(reportItem.getDate())));
                }

                // Иконка, указывающая, что документ изменён
                if (groupViewHolder.orderProductBinding.changedMark != null) {
                    // Only a changed value of exactly 1 shows the mark. Any other number hides it,
                    // independently of the isChanged check above.
                    if (reportItem.getChanged() == 1) {
                        groupViewHolder.orderProductBinding.changedMark.setVisibility(View.VISIBLE);
                    } else {
                        groupViewHolder.orderProductBinding.changedMark.setVisibility(View.GONE);
                    }
                }

                // Иконка, указывающая, что документ с координатами
                if (groupViewHolder.orderProductBinding.locationMark != null) {
                    // Both coordinates are converted to double, and LocationHelper alone decides
                    // whether the pair counts as a real position.
                    if (LocationHelper.isValidCoordinates(reportItem.getLatitude().doubleValue(), reportItem.getLongitude().doubleValue())) {
                        groupViewHolder.orderProductBinding.locationMark.setVisibility(View.VISIBLE);
                    } else {
                        groupViewHolder.orderProductBinding.locationMark.setVisibility(View.GONE);
                    }
                }

                // Поле бизнес-региона
                if (!reportItem.getBusinessRegion().equals("")) {
                    groupViewHolder.orderProductBinding.businessRegion.setText("" + reportItem.getBusinessRegion());
                    groupViewHolder.orderProductBinding.businessRegion.setVisibility(View.VISIBLE);
                } else {
                    groupViewHolder.orderProductBinding.businessRegion.setVisibility(View.GONE);
                }

                // Строка со статусом и каналом торговой точки
                if (reportItem.getTradePointStatus().equals("") && reportItem.getTradePointChannel().equals("")) {
                    // INVISIBLE rather than GONE keeps the row's space in the layout, so cards
                    // without status or channel keep the same height.
                    groupViewHolder.orderProductBinding.statusRow.setVisibility(View.INVISIBLE);
                } else {
                    groupViewHolder.orderProductBinding.statusRow.setVisibility(View.VISIBLE);

                    // Поле статуса торговой точки

                    if (!reportItem.getTradePointStatus().equals("")) {

                        groupViewHolder.orderProductBinding.tradePointStatus.setText("" + reportItem.getTradePointStatus());
                        // An empty or malformed status colour falls back to the primary colour,
                        // where Color.parseColor alone would throw.
                        groupViewHolder.orderProductBinding.tradePointStatus.setTextColor(ResourcesHelper.parseColors(reportItem.getTradePointStatusColor(), ",")[0]);
                        groupViewHolder.orderProductBinding.tradePointStatus.setVisibility(View.VISIBLE);
                    } else {
                        // Only the status field is hidden. The channel below is still set, even
                        // when it is empty.
                        groupViewHolder.orderProductBinding.tradePointStatus.setVisibility(View.INVISIBLE);

                    }
                    // Поле канала торговой точки

                    final String channel = "" + reportItem.getTradePointChannel();
                    groupViewHolder.orderProductBinding.tradePointChannel.setText(channel);
                }
                // Строка с категорией и типом ТТ
                if (reportItem.getTradePointCategory().equals("") && reportItem.getTradePointTypeId().equals("")) {
                    groupViewHolder.orderProductBinding.categoryRow.setVisibility(View.INVISIBLE);
                } else {
                    groupViewHolder.orderProductBinding.categoryRow.setVisibility(View.VISIBLE);

                    // Поле категории торговой точки
                    if (!reportItem.getTradePointCategory().equals("")) {
                        groupViewHolder.orderProductBinding.tradePointCategory.setText("" + reportItem.getTradePointCategory());
                    } else {
                        // Hiding the field here is undone below when a category exists, and
                        // repeated when it does not.
                        groupViewHolder.orderProductBinding.tradePointCategory.setVisibility(View.INVISIBLE);

                    }
                    // Поле типа ТТ
                    final String typeId = "" + reportItem.getTradePointTypeId();
                    // The type id is written as text whenever the row is visible, empty or not.
                    groupViewHolder.orderProductBinding.tradePointType.setText(typeId);
                }
                // Маркер, показывающий включение документа в маршрутный лист, либо выполнение пути маршрута по документу
                if (groupViewHolder.orderProductBinding.inRouteMark != null) {
                    // A negative visit id makes the route flag come from isHasRoute, otherwise
                    // from getInRoute. For example, visit id -1 with a route gives a visible
                    // in-route mark.
                    if (reportItem.getVisitId() < 0) {
                        groupViewHolder.orderProductBinding.inRouteMark.setVisibility(reportItem.isHasRoute() ? View.VISIBLE : View.GONE);
                    } else {
                        groupViewHolder.orderProductBinding.inRouteMark.setVisibility(reportItem.getInRoute() ? View.VISIBLE : View.GONE);
                    }
                }

                // Маркер, показывающий отсутствие документа в маршрутном листе, либо невыполнение пути маршрута по документу
                if (groupViewHolder.orderProductBinding.notInRouteMark != null) {
                    // Mirrors the in-route mark with the same two sources inverted, so whenever
                    // both views exist exactly one of the two marks is visible.
                    if (reportItem.getVisitId() < 0) {
                        groupViewHolder.orderProductBinding.notInRouteMark.setVisibility(reportItem.isHasRoute() ? View.GONE : View.VISIBLE);
                    } else {
                        groupViewHolder.orderProductBinding.notInRouteMark.setVisibility(reportItem.getInRoute() ? View.GONE : View.VISIBLE);
                    }
                }

                // Заголовок документа
                String headerText;
                // With the setting on, or with no signboard, the contractor name is the title. For
                // example, setting off and signboard "Shop A" gives "Shop A", while an empty
                // signboard falls back to the contractor name.
                if (AppSettings.isUseContractorAsTradePointTitle() || TextUtils.isEmpty(reportItem.getTradePointSignBoard())) {
                    headerText = reportItem.getContractorName();
                } else {
                    headerText = reportItem.getTradePointSignBoard();
                }
                groupViewHolder.orderProductBinding.title.setText(headerText);

                // Сведения о заказчике документа
                int customerRole = reportItem.getCustomerRole();
                String roleStr;
                // Only positive role codes that match one of the four known roles get a prefix.
                // Unknown or non-positive roles give an empty prefix, and the customer line then
                // starts with a space, as in " Ivanov".
                if (!NumberHelper.isNonPositive(customerRole)) {
                    if (customerRole == AppUser.ROLE_CR) {
                        roleStr = activity.getString(R.string.trader_role);
                    } else if (customerRole == AppUser.ROLE_SUPER) {
                        roleStr = activity.getString(R.string.supervisor_role);
                    } else if (customerRole == AppUser.ROLE_OPERATOR) {
                        roleStr = activity.getString(R.string.operator_role);
                    } else if (customerRole == AppUser.ROLE_FLUGER_ORDER) {
                        roleStr = activity.getString(R.string.fluger_order);
                    } else {
                        roleStr = "";
                    }
                } else {
                    roleStr = "";
                }
                if (!TextUtils.isEmpty(reportItem.getCustomerName())) {
                    groupViewHolder.orderProductBinding.customer.setText(roleStr + " " + reportItem.getCustomerName());
                    groupViewHolder.orderProductBinding.customer.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE keeps the customer line's space when no customer name is present.
                    groupViewHolder.orderProductBinding.customer.setVisibility(View.INVISIBLE);
                }

                // Адрес контрагента
                groupViewHolder.orderProductBinding.address.setText(reportItem.getTradePointAddress());

                // Категория контрагента
                if (!TextUtils.isEmpty(reportItem.getTradePointCategory())) {
                    // This block decides the category field's final text and visibility after the
                    // earlier category row step.
                    groupViewHolder.orderProductBinding.tradePointCategory.setText(reportItem.getTradePointCategory());
                    groupViewHolder.orderProductBinding.tradePointCategory.setVisibility(View.VISIBLE);
                } else {
                    groupViewHolder.orderProductBinding.tradePointCategory.setVisibility(View.INVISIBLE);
                }

                // Сумма документа
                if (groupViewHolder.orderProductBinding.amount != null) {
                    // The plain document amount is shown here. The total row below may show the
                    // discounted or the minimum amount instead.
                    groupViewHolder.orderProductBinding.amount.setText(moneyFormatter.format(reportItem.getAmount()));
                }

                // Затребовано товара
                if (groupViewHolder.orderProductBinding.requested != null) {
                    // BigDecimal.equals also compares scale, so only a zero with scale 0 counts as
                    // zero here. The -1 check goes through intValue, which drops the fraction
                    // before comparing.
                    if (!reportItem.getRequested().equals(BigDecimal.ZERO) && reportItem.getRequested().intValue() != -1) {
                        groupViewHolder.orderProductBinding.requestedLabel.setVisibility(View.VISIBLE);
                        groupViewHolder.orderProductBinding.requested.setVisibility(View.VISIBLE);
                        // The requested quantity is shown as a value and unit pair in kilograms,
                        // in the complementary colour.
                        groupViewHolder.orderProductBinding.requested.setText(activity.getString(R.string.value_pair, Formatter.formatWithSpaces(reportItem.getRequested()),
                                activity.getString(R.string.unit_kg)));
                        groupViewHolder.orderProductBinding.requested.setTextColor(App.instance.getColor(R.color.complementary));
                    } else {
                        groupViewHolder.orderProductBinding.requestedLabel.setVisibility(View.GONE);
                        groupViewHolder.orderProductBinding.requested.setVisibility(View.GONE);
                    }
                }

                // Итоговая сумма: со скидкой либо минимальная сумма заказа
                if (groupViewHolder.orderProductBinding.totalAmount != null) {
                    TextView totalLabel = groupViewHolder.orderProductBinding.totalLabel;
                    TextView totalAmount = groupViewHolder.orderProductBinding.totalAmount;
                    // Documents that cannot be edited always show the discounted amount, whatever
                    // their minimum.
                    if (!reportItem.isDocumentEditable()) {
                        if (totalLabel != null) {
                            totalLabel.setText(discountText);
                        }
                        totalAmount.setText(moneyFormatter.format(reportItem.getAmountDiscount()));
                    } else if (minAmountMode.equals(reportItem.getMinAmountMode())) {
                        // In mode "all" an amount below the minimum alone is enough to show the
                        // minimum amount.
                        if (reportItem.getMinAmountMode().equals("all")) {
                            if (reportItem.getAmount().compareTo(reportItem.getMinAmount()) < 0) {
                                if (totalLabel != null) {
                                    totalLabel.setText(minAmountText);
                                }
                                totalAmount.setText(moneyFormatter.format(reportItem.getMinAmount()));
                            } else {
                                if (totalLabel != null) {
                                    totalLabel.setText(discountText);
                                }
                                totalAmount.setText(moneyFormatter.format(reportItem.getAmountDiscount()));
                            }
                        } else {
                            // In any other matching mode, the minimum also requires
                            // OrderProductAgent to report an order for this trade point on the
                            // document's date. Otherwise the discounted amount is shown even below
                            // the minimum.
                            if (reportItem.getAmount().compareTo(reportItem.getMinAmount()) < 0
                                    && OrderProductAgent.getInstance().hasOrderOnDate(reportItem.getDate(), reportItem.getTradePointId())) {
                                if (totalLabel != null) {
                                    totalLabel.setText(minAmountText);
                                }
                                totalAmount.setText(moneyFormatter.format(reportItem.getMinAmount()));
                            } else {
                                if (totalLabel != null) {
                                    totalLabel.setText(discountText);
                                }
                                totalAmount.setText(moneyFormatter.format(reportItem.getAmountDiscount()));
                            }
                        }
                    } else {
                        if (totalLabel != null) {
                            totalLabel.setText(discountText);
                        }
                        totalAmount.setText(moneyFormatter.format(reportItem.getAmountDiscount()));
                    }
                }

                // Статус документа
                if (groupViewHolder.orderProductBinding.status != null) {
                    if (TextUtils.isEmpty(reportItem.getStatus())) {
                        groupViewHolder.orderProductBinding.status.setVisibility(View.INVISIBLE);
                    } else {
                        groupViewHolder.orderProductBinding.status.setText(reportItem.getStatus());
                        groupViewHolder.orderProductBinding.status.setVisibility(View.VISIBLE);
                        // When the colour is empty, the text colour is not reset. A recycled view
                        // therefore keeps the colour left by a previous document. A malformed
                        // colour falls back to the primary one.
                        if (!reportItem.getStatusColor().equals("")) {
                            groupViewHolder.orderProductBinding.status.setTextColor(ResourcesHelper.parseColors(reportItem.getStatusColor(), ",")[0]);
                        }
                    }
                }

                // Код документа
                if (groupViewHolder.orderProductBinding.orderCode != null) {
                    // A non-empty 1C code is preferred. Without it, the local id is shown through
                    // the order_id string unless NumberHelper judges the id negative, in which
                    // case the field is hidden but keeps its space.
                    if (TextUtils.isEmpty(reportItem.getCode1C())) {
                        if (!NumberHelper.isNegative(reportItem.getId())) {
                            groupViewHolder.orderProductBinding.orderCode.setText(activity.getString(R.string.order_id, String.valueOf(reportItem.getId())));
                            groupViewHolder.orderProductBinding.orderCode.setVisibility(View.VISIBLE);
                        } else {
                            groupViewHolder.orderProductBinding.orderCode.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        groupViewHolder.orderProductBinding.orderCode.setText(reportItem.getCode1C());
                        groupViewHolder.orderProductBinding.orderCode.setVisibility(View.VISIBLE);
                    }
                }

                // Маркер, показывающий, что в документе использован бонус
                if (groupViewHolder.orderProductBinding.bonusMark != null) {
                    // The bonus mark is set on every bind, so a recycled row never keeps the
                    // previous document's mark.
                    groupViewHolder.orderProductBinding.bonusMark.setVisibility(reportItem.hasBonus() ? View.VISIBLE : View.GONE);
                }

                // Кнопка меню
                if (groupViewHolder.orderProductBinding.menuButton != null) {
                    // Only editable documents get the menu. The listener is replaced on each bind,
                    // and reportItem is captured from this bind, so the menu always acts on the
                    // document now shown.
                    if (reportItem.isDocumentEditable()) {
                        groupViewHolder.orderProductBinding.menuButton.setVisibility(View.VISIBLE);
                        groupViewHolder.orderProductBinding.menuButton.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View anchor) {
                                // The popup is anchored to the holder's menu button and built
                                // fresh on each tap from the registry item menu resource.
                                PopupMenu popup = new PopupMenu(activity, groupViewHolder.orderProductBinding.menuButton);
                                MenuInflater inflater = popup.getMenuInflater();
                                inflater.inflate(R.menu.list_item_registry_report_item, popup.getMenu());
                                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                    @Override
                                    public boolean onMenuItemClick(MenuItem item) {
                                        switch (item.getItemId()) {
                                            case R.id.li_action_edit:
                                                int tradePointId = reportItem.getTradePointId();
                                                // The stop-list flag is read from the contractors
                                                // row whose id equals the trade point id. Any
                                                // positive value blocks editing and only shows a
                                                // message.
                                                int inStopList = AppDBHelper.getInstance().queryInt("SELECT in_stop_list FROM contractors WHERE id = ?", tradePointId);
                                                if (inStopList > 0) {
                                                    MessageHelper.showMessage(activity, App.instance.getString(R.string.contractor_is_in_stop_list_order_can_not_be_added));
                                                } else {
                                                    Bundle params = new Bundle();
                                                    DocumentItem order = reportItem;
                                                    // The contractor is resolved from the trade point
                                                    // first, because both the storage lookup and the
                                                    // price type lookup need it.
                                                    int contractorId = ContractorAgent.getContractorIdByTradePoint(order.getTradePointId());
                                                    // The storage is found before the price type,
                                                    // because PriceAgent.findDefaultPriceType takes the
                                                    // chosen storage id.
                                                    int storageId = StorageAgent.findAvailableStorageId(contractorId, order.getTradePointId());
                                                    // The editor receives the visit, trade point and
                                                    // order ids plus the chosen storage and price type
                                                    // under these keys.
                                                    params.putInt("v_id", order.getVisitId());
                                                    params.putInt("t_id", order.getTradePointId());
                                                    params.putInt("entity_id", order.getId());

                                                    params.putInt("m_st_id", storageId);
                                                    params.putInt("m_pt_id", PriceAgent.findDefaultPriceType(contractorId, order.getTradePointId(), storageId));
                                                    // The static catalog filter is cleared before the
                                                    // editor opens.
                                                    OrderProductCatalogFragment.filterBundle = null;
                                                    ProductOrderRequestItem request = OrderProduct.mRequest;
                                                    // The same Bundle is stored in the static
                                                    // RequestActivity.sFilterParams and also passed as
                                                    // the activity extras.
                                                    RequestActivity.sFilterParams = params;
                                                    ActivityHelper.startActivity(activity, OrderProduct.class, params, false);
                                                }
                                                break;
                                            // Deletion happens only from the dialog's positive
                                            // button, never directly from the menu tap.
                                            case R.id.li_action_delete:
                                                AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
                                                AlertDialog.Builder builder = alertDialogFragment.createBuilder(activity);
                                                builder.setTitle(activity.getString(R.string.lib_warning));
                                                builder.setMessage(activity.getString(R.string.order_delete_confirmation));
                                                builder.setIcon(ResourcesHelper.getDrawableById(R.drawable.ic_dialog_warning));
                                                builder.setPositiveButton(activity.getString(R.string.delete), new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        // The order is deleted by the document id, and a
                                                        // BooleanEvent is then posted through EventBus.
                                                        OrderProductAgent.getInstance().deleteOrder(reportItem.getId());
                                                        EventBus.reregisterAndPost(this, new BooleanEvent());
                                                    }
                                                });
                                                // A null listener on the negative button leaves the
                                                // dialog to simply dismiss on cancel.
                                                builder.setNegativeButton(activity.getString(R.string.cancel), null);
                                                alertDialogFragment.show(activity.getSupportFragmentManager(), "alert_dialog");
                                                break;
                                        }
                                        // Returning true marks every menu click as handled,
                                        // including ids not matched by the switch.
                                        return true;
                                    }
                                });
                                popup.show();
                            }
                        });
                    } else {
                        groupViewHolder.orderProductBinding.menuButton.setVisibility(View.GONE);
                    }
                }
            }
        }

        // setPadding takes raw pixels, so the 16 bottom gap is not scaled by screen density.
        convertView.setPadding(0, 0, 0, 16);
        return convertView;
    }

    /**
     * Ignores convertView and inflates a new container on each call, adding one row per non-null
     * RequestedItem. The list depends only on groupPosition, so every child position of a group
     * builds the same rows. Because each row is freshly inflated, arrows and colours set below
     * never carry over from another product.
     */
    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ArrayList<RequestedItem> list = getRequestedItems(groupPosition);
        ViewGroup child = (ViewGroup) inflater.inflate(R.layout.list_item_document_registry_subitem_container, parent, false);

        // Every child is indented 28 pixels, and only the last child gets a 24 pixel bottom gap
        // that separates it from the next group.
        if (isLastChild) {
            child.setPadding(28, 0, 0, 24);
        } else {
            child.setPadding(28, 0, 0, 0);
        }
        if (list.size() > 0) {
            ViewGroup subitemRow;
            LinearLayout headerLayout;
            LinearLayout productsListLayout;
            TextView productNameTextView;
            TextView productMarkingTextView;
            TextView productPriceTextView;
            TextView productSummTextView;
            TextView productCountTextView;
            TextView productSummaryTextView;
            ImageView bonusProductMarkImageView;
            ImageView orderChangedAscArrowImageView;
            ImageView orderChangedDescArrowImageView;
            // Starts at 0, so the first item is compared against 0. An item at list index 0 still
            // gets its header through the index check below.
            int previousItemId = 0;

            for (RequestedItem item : list) {
                if (item != null) {
                    subitemRow = (ViewGroup) inflater.inflate(R.layout.list_item_document_registry_order_subitem, child, false);
                    BigDecimal packageCount = item.getPackageUnit().getCount();
                    // The quantity in packages is the requested unit quantity divided by the
                    // package size. For example, 24 units with a package of 6 gives 4 packages.
                    BigDecimal adjustedPriceQty = OrderPackageAgent.divideSafely(item.getRequest(), packageCount);
                    BigDecimal price = item.getPrice();

                    headerLayout = subitemRow.findViewById(R.id.ll_header);
                    productNameTextView = subitemRow.findViewById(R.id.tv_name);
                    productMarkingTextView = subitemRow.findViewById(R.id.tv_marking);
                    productPriceTextView = subitemRow.findViewById(R.id.tv_product_price);
                    bonusProductMarkImageView = subitemRow.findViewById(R.id.iv_bonus_product_mark);
                    orderChangedAscArrowImageView = subitemRow.findViewById(R.id.iv_arrow_up);
                    orderChangedDescArrowImageView = subitemRow.findViewById(R.id.iv_arrow_down);
                    productsListLayout = subitemRow.findViewById(R.id.ll_product_list);
                    productSummTextView = subitemRow.findViewById(R.id.tv_price);
                    productCountTextView = subitemRow.findViewById(R.id.tv_requested);
                    productSummaryTextView = subitemRow.findViewById(R.id.tv_request_summary);

                    int currentId = item.getId();
                    // Повторяющийся товар выводится без заголовка, кроме первой позиции списка
                    if (previousItemId == currentId) {
                        // indexOf finds the first list element equal to this item, so the header
                        // stays visible for whatever item matches position 0.
                        if (list.size() >= 1 && list.indexOf(item) == 0) {
                            headerLayout.setVisibility(View.VISIBLE);
                        } else {
                            headerLayout.setVisibility(View.GONE);
                        }
                    } else {
                        headerLayout.setVisibility(View.VISIBLE);
                    }

                    productNameTextView.setText(item.getName());

                    if (!TextUtils.isEmpty(item.getMarking())) {
                        productMarkingTextView.setText(item.getMarking());
                        productMarkingTextView.setVisibility(View.VISIBLE);
                    } else {
                        productMarkingTextView.setVisibility(View.GONE);
                    }

                    // In demo mode the change sign is overwritten on the item itself with a value
                    // that matches no case below, so no change highlighting appears.
                    if (App.isDemo) {
                        item.setChangeSign("none");
                    }

                    // Подсветка товарной позиции, которая была изменена
                    if (item.getChangeSign() != null) {
                        // Reductions and increases get the changed colour plus a down or up arrow.
                        // Removed and added lines get their own colours without an arrow. Any
                        // other sign leaves the defaults.
                        switch (item.getChangeSign()) {
                            case "desc":
                                productNameTextView.setTextColor(App.instance.getColor(R.color.product_amount_changed));
                                orderChangedDescArrowImageView.setVisibility(View.VISIBLE);
                                break;
                            case "asc":
                                productNameTextView.setTextColor(App.instance.getColor(R.color.product_amount_changed));
                                orderChangedAscArrowImageView.setVisibility(View.VISIBLE);
                                break;
                            case "deleted":
                                productNameTextView.setTextColor(App.instance.getColor(R.color.product_removed));
                                break;
                            case "added":

                                productNameTextView.setTextColor(App.instance.getColor(R.color.product_added));
                                break;
                        }
                    }

                    String packageQtySuffix;
                    // With a positive package size the quantity is labelled with the package
                    // unit's name, otherwise with the product's base unit name.
                    if (OrderPackageAgent.isPositive(packageCount)) {
                        packageQtySuffix = item.getPackageUnit().getName();
                    } else {
                        packageQtySuffix = item.getUnitName();
                    }

                    // The same division as adjustedPriceQty, recomputed for the package quantity
                    // text.
                    BigDecimal packageQty = OrderPackageAgent.divideSafely(item.getRequest(),
                            item.getPackageUnit().getCount());

                    item.getPackageUnit().getId();

                    String.format(valuePairLabel, Formatter.formatWithSpaces(packageQty), packageQtySuffix);
                    if (OrderPackageAgent.isPositive(packageCount)) {
                        // A positive package size turns the unit price into a price per package.
                        // For example, 10 per unit with a package of 6 gives 60.
                        price = price.multiply(packageCount);
                    }
                    productPriceTextView.setText(moneyFormatter.format(price));
                    // The line sum is packages times price per package. For example, 4 packages at
                    // 60 give 240, which equals 24 units at 10.
                    productSummTextView.setText(moneyFormatter.format(adjustedPriceQty.multiply(price)));
                    BigDecimal request = item.getRequest();
                    // Weight comes from the product's unit weight times the requested unit
                    // quantity. For example, 24 units at 0.5 gives 12, passed to formatDecimal
                    // with 3 digits and shown in kilograms.
                    double weight = OrderProductAgent.getInstance().getProductWeight(item.getId());
                    BigDecimal reqWeight = request.multiply(new BigDecimal(weight));
                    String viewWeight = Formatter.formatDecimal(reqWeight, 3, true);
                    productCountTextView.setText(App.instance.getString(R.string.value_pair, viewWeight, activity.getString(R.string.unit_kg)));
                    item.getPackageUnit().getId();
                    String pkg =  Formatter.formatWithSpaces(packageQty);
                    // The summary shows the package quantity with its unit or package suffix
                    // through the inherited valuePairLabel pattern.
                    productSummaryTextView.setText(String.format(valuePairLabel, pkg, packageQtySuffix));
                    bonusProductMarkImageView.setVisibility(item.isPromoBonus() ? View.VISIBLE : View.GONE);
                    child.addView(subitemRow);
                    // previousItemId is updated after the row is added, so the next item's header
                    // check compares against this product.
                    previousItemId = item.getId();
                    final int tradePointId = item.getTradePointId();
                    // The ids are copied into final locals so the click listener keeps this line's
                    // values after the loop moves on.
                    final int orderId = item.getRequestId();
                    final int productId = previousItemId;
                    productsListLayout.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View anchor) {
                            // The keys are written into whichever salesHistoryParams Bundle is
                            // current at click time. order_id is the line's request id and c_id is
                            // its product id.
                            salesHistoryParams.putInt("order_id", orderId);
                            salesHistoryParams.putInt("t_id", tradePointId);
                            salesHistoryParams.putInt("c_id", productId);
                            ActivityHelper.startActivity(activity, SalesHistory.class, salesHistoryParams, false);
                        }
                    });
                }
            }
        }
        return child;
    }

}
