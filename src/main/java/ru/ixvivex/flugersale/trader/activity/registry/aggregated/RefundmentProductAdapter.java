/*
 * Renders the refundment report as an expandable list in which each group is a refundment document
 * and its single child holds all requested items of that group. getChildView inflates a new
 * container on every call and adds one row per item, with quantities converted to packages and
 * prices scaled to match. getGroupView reuses a tagged holder and binds the document header,
 * including reason, status, weight and markers. It also wires a popup menu that opens the editor
 * or deletes the refundment and then posts a BooleanEvent. All money text goes through the
 * moneyFormatter field.
 */
package ru.ixvivex.flugersale.trader.activity.registry.aggregated;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentActivity;

import java.math.BigDecimal;
import java.util.ArrayList;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.helper.Formatter;
import ru.ixvivex.flugersale.base.helper.formatters.DefaultMoneyFormatter;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.base.pojo.entity.AppUser;
import ru.ixvivex.flugersale.databinding.ListItemDocumentRegistryExpandableListBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.RefundmentProduct;
import ru.ixvivex.flugersale.trader.activity.request.refundmentproduct.catalog.RefundmentProductCatalogFragment;
import ru.ixvivex.flugersale.trader.helper.ResourcesHelper;
import ru.ixvivex.flugersale.trader.pojo.agent.OrderPackageAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.OrderProductAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.RefundmentProductAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.registry.DocumentItem;
import ru.ixvivex.flugersale.trader.pojo.entity.registry.RequestedItem;
import ru.ixvivex.framework.eventbus.EventBus;
import ru.ixvivex.framework.eventbus.event.BooleanEvent;
import ru.ixvivex.framework.helper.ActivityHelper;
import ru.ixvivex.framework.helper.DateHelper;
import ru.ixvivex.framework.helper.LocationHelper;
import ru.ixvivex.framework.helper.NumberHelper;
import ru.ixvivex.framework.ui.dialog.AlertDialogFragment;

/**
 * Адаптер сгруппированного аналитического отчета по возвратам
 */
public final class RefundmentProductAdapter extends BaseAggregatedReportAdapter {
	/**
	 * The constructor leaves this unset, so the owner must assign it before the list draws; every
	 * price, amount and sum in both views is formatted with it.
	 */
	public DefaultMoneyFormatter moneyFormatter;

	public RefundmentProductAdapter(FragmentActivity activity) {
		super(activity);
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ArrayList<RequestedItem> refundmentItems = getRequestedItems(groupPosition);

		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.list_item_document_registry_subitem_container, parent, false);
		// The last child gets 24 px of bottom padding to separate it from the next group.
		if (isLastChild) {
			rootView.setPadding(28, 0, 0, 24);
		} else {
			rootView.setPadding(28, 0, 0, 0);
		}

		if (refundmentItems.size() > 0) {
			// Holds the id of the previous item so that consecutive rows for the same product show
			// the header only once; for ids [5, 5, 7], the header is shown, hidden, then shown.
			int lastItemId = 0;
			for (RequestedItem item : refundmentItems) {
				if (item == null) {
					continue;
				}

				ViewGroup subRootView = (ViewGroup) inflater.inflate(R.layout.list_item_document_registry_refundment_subitem, rootView, false);
				BigDecimal packageUnitCount = item.getPackageUnit().getCount();
				// The request is divided by the package size, for example 24 with packages of 6
				// gives 4.
				BigDecimal requestedCount = OrderPackageAgent.divideSafely(item.getRequest(), packageUnitCount);
				BigDecimal invoiceUnitPrice = item.getPrice();

				LinearLayout titleLayout = subRootView.findViewById(R.id.ll_header);
				TextView productNameTextView = subRootView.findViewById(R.id.tv_name);
				TextView markingTextView = subRootView.findViewById(R.id.tv_marking);
				TextView invoiceUnitPriceTextView = subRootView.findViewById(R.id.tv_product_price);
				TextView totalAmountTextView = subRootView.findViewById(R.id.tv_price);
				TextView requestedTextView = subRootView.findViewById(R.id.tv_requested);
				TextView requestedPackagesTextView = subRootView.findViewById(R.id.tv_request_summary);

				if (lastItemId == item.getId()) {
					// Keeps the header on the first item even when its id equals the starting
					// value 0 of lastItemId.
					if (refundmentItems.size() >= 1 && refundmentItems.indexOf(item) == 0) {
						titleLayout.setVisibility(View.VISIBLE);
					} else {
						titleLayout.setVisibility(View.GONE);
					}
				} else {
					titleLayout.setVisibility(View.VISIBLE);
				}

				productNameTextView.setText(item.getName());

				if (!TextUtils.isEmpty(item.getMarking())) {
					markingTextView.setText(item.getMarking());
					markingTextView.setVisibility(View.VISIBLE);
				} else {
					markingTextView.setVisibility(View.GONE);
				}

				String packageUnitName;
				// The package name is shown only for a positive package size; otherwise the base
				// unit name is shown.
				if (OrderPackageAgent.isPositive(packageUnitCount)) {
					packageUnitName = item.getPackageUnit().getName();
				} else {
					packageUnitName = item.getUnitName();
				}

				requestedPackagesTextView.setText(String.format(valuePairLabel, Formatter.formatWithSpaces(requestedCount), packageUnitName));

				// The price is scaled to one package so it matches the package count, for example
				// 10 × 6 = 60, giving a total of 4 × 60 = 240.
				if (OrderPackageAgent.isPositive(packageUnitCount)) {
					invoiceUnitPrice = invoiceUnitPrice.multiply(packageUnitCount);
				}

				invoiceUnitPriceTextView.setText(moneyFormatter.format(invoiceUnitPrice));

				totalAmountTextView.setText(moneyFormatter.format(requestedCount.multiply(invoiceUnitPrice)));

				// The weight is the raw request times the product weight from OrderProductAgent,
				// for example 24 × 0.5 = 12 kg.
				BigDecimal requestedKg = item.getRequest();
				double productWeightKg = OrderProductAgent.getInstance().getProductWeight(item.getId());
				BigDecimal requestedPackagesWeight = requestedKg.multiply(new BigDecimal(productWeightKg));
				String requestedPackagesWeightKg = App.instance.getString(R.string.value_pair, Formatter.formatWithSpaces(requestedPackagesWeight), activity.getString(R.string.unit_kg));
				requestedTextView.setText(requestedPackagesWeightKg);

				// Sets the same package count and label a second time.
				requestedCount = OrderPackageAgent.divideSafely(item.getRequest(), item.getPackageUnit().getCount());
				requestedPackagesTextView.setText(String.format(valuePairLabel, Formatter.formatWithSpaces(requestedCount), packageUnitName));

				// Every item row is appended to the one container returned for the group.
				rootView.addView(subRootView);
				lastItemId = item.getId();
			}
		}

		return rootView;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupViewHolder holder;

		// A recycled view is reused only when its tag holds a GroupViewHolder; any other tag
		// leaves holder null, so no content is bound and only the padding below is applied.
		if (convertView == null) {
			// создаем UI объекты
			convertView = inflater.inflate(R.layout.list_item_document_registry_expandable_list, parent, false);
			holder = new GroupViewHolder(convertView);
			convertView.setTag(holder);
		} else if (convertView.getTag() instanceof GroupViewHolder) {
			holder = (GroupViewHolder) convertView.getTag();
		} else {
			// тэг не является холдером
			holder = null;
		}

		if (holder != null) {
			final DocumentItem document = (DocumentItem) getGroup(groupPosition);
			if (document != null) {
				ListItemDocumentRegistryExpandableListBinding binding = holder.expandableListBinding;
				TextView documentDateTextView = binding.documentDate;
				if (documentDateTextView != null) {
					documentDateTextView.setText(
						DateHelper.formatDate(
							DateHelper.fromSeconds(document.getDate())
						)
					);
				}

				binding.tradePointAddress.setText(document.getTradePointAddress());
				if (!TextUtils.isEmpty(document.getTradePointCategory())) {
					binding.tradePointCategory.setText(document.getTradePointCategory());
					binding.tradePointCategory.setVisibility(View.VISIBLE);
				} else {
					binding.tradePointCategory.setVisibility(View.GONE);
				}

				binding.tradePointContractNumber.setVisibility(View.GONE);
				binding.tradePointContractZone.setVisibility(View.GONE);

				if (binding.sum != null) {
					binding.sum.setText(
						moneyFormatter.format(document.getAmount())
					);
				}

				// The contractor name is the default title, and the signboard replaces it when the
				// setting does not force the contractor and a signboard exists.
				String line1 = document.getContractorName();
				if (!AppSettings.isUseContractorAsTradePointTitle() && !TextUtils.isEmpty(document.getTradePointSignBoard())) {
					line1 = document.getTradePointSignBoard();
				}
				binding.contractorName.setText(line1);

				String line2 = "";
				int customerRole = document.getCustomerRole();
				// A role label is chosen only for a positive role that matches one of the four
				// known roles; any other role leaves it empty.
				if (!NumberHelper.isNonPositive(customerRole)) {
					if (customerRole == AppUser.ROLE_CR) {
						line2 = activity.getString(R.string.trader_role);
					} else if (customerRole == AppUser.ROLE_SUPER) {
						line2 = activity.getString(R.string.supervisor_role);
					} else if (customerRole == AppUser.ROLE_OPERATOR) {
						line2 = activity.getString(R.string.operator_role);
					} else if (customerRole == AppUser.ROLE_FLUGER_ORDER) {
						line2 = activity.getString(R.string.fluger_order);
					}
				}

				// The role line is shown only together with a customer name; a role without a name
				// hides the view.
				if (!TextUtils.isEmpty(document.getCustomerName())) {
					line2 = line2 + " " + document.getCustomerName();
					binding.userName.setText(line2);
					binding.userName.setVisibility(View.VISIBLE);
				} else {
					binding.userName.setVisibility(View.GONE);
				}

				// INVISIBLE rather than GONE keeps the layout space when both status and channel
				// are empty.
				if (document.getTradePointStatus().equals("") && document.getTradePointChannel().equals("")) {
					binding.tradePointChannelStatuses.setVisibility(View.INVISIBLE);
				} else {
					binding.tradePointChannelStatuses.setVisibility(View.VISIBLE);
					// status
					String status = "";
					if (!document.getTradePointStatus().equals("")) {
						status = status + document.getTradePointStatus();
						binding.tradePointStatuses.setText(status);
						binding.tradePointStatuses.setVisibility(View.VISIBLE);
						// для статуса свой цвет
						binding.tradePointStatuses.setTextColor(ResourcesHelper.parseColors(document.getTradePointStatusColor(), ",")[0]);
					} else {
						binding.tradePointStatuses.setVisibility(View.INVISIBLE);
					}
					// channel
					status = "" + document.getTradePointChannel();
					binding.channel.setText(status);
				}

				String text = "";
				if (!document.getBusinessRegion().equals("")) {
					text = text + document.getBusinessRegion();
					binding.businessRegion.setText(text);
					binding.businessRegion.setVisibility(View.VISIBLE);
				} else {
					binding.businessRegion.setVisibility(View.INVISIBLE);
				}

				// This block is hidden only when both category and type are empty; the type text
				// is set even when it is empty.
				if (document.getTradePointCategory().equals("") && document.getTradePointTypeId().equals("")) {
					binding.tradePointCategoryType.setVisibility(View.INVISIBLE);
				} else {
					binding.tradePointCategoryType.setVisibility(View.VISIBLE);
					// category
					if (!document.getTradePointCategory().equals("")) {
						text = "" + document.getTradePointCategory();
						binding.tradePointCategory.setText(text);
					} else {
						binding.tradePointCategory.setVisibility(View.INVISIBLE);
					}
					// type
					text = "" + document.getTradePointTypeId();
					binding.tradePointType.setText(text);
				}

				if (binding.orderRouteMarker != null) {
					binding.orderRouteMarker.setVisibility(document.isHasRoute() ? View.VISIBLE : View.GONE);
				}

				if (binding.orderWithoutRouteMarker != null) {
					binding.orderWithoutRouteMarker.setVisibility(document.isHasRoute() ? View.GONE : View.VISIBLE);
				}

				if (binding.sumWeight != null) {
					// The weight is hidden when requested equals BigDecimal.ZERO (equals also
					// compares scale) or when its integer part is -1, which includes -1.5 because
					// intValue truncates.
					if (document.getRequested().equals(BigDecimal.ZERO) || document.getRequested().intValue() == -1) {
						binding.netWeight.setVisibility(View.GONE);
						binding.sumWeight.setVisibility(View.GONE);
					} else {
						binding.netWeight.setVisibility(View.VISIBLE);
						binding.sumWeight.setVisibility(View.VISIBLE);
						binding.sumWeight.setText(
							activity.getString(
								R.string.value_pair,
								Formatter.formatWithSpaces(document.getRequested()),
								activity.getString(R.string.unit_kg)
							)
						);
						int color = App.instance.getColor(R.color.complementary);
						binding.sumWeight.setTextColor(color);
					}
				}

				if (binding.operationStatus != null) {
					if (!TextUtils.isEmpty(document.getStatus())) {
						binding.operationStatus.setText(document.getStatus());
						binding.statusInfoContainer.setVisibility(View.VISIBLE);
					} else {
						binding.statusInfoContainer.setVisibility(View.GONE);
					}
				}

				if (binding.descriptionNumberAndDate != null) {
					// The number line prefers the 1C code, falls back to the document id when that
					// id is not negative, and otherwise becomes invisible.
					if (!TextUtils.isEmpty(document.getCode1C())) {
						binding.descriptionNumberAndDate.setText(document.getCode1C());
						binding.descriptionNumberAndDate.setVisibility(View.VISIBLE);
					} else if (!NumberHelper.isNegative(document.getId())) {
						binding.descriptionNumberAndDate.setText(
							activity.getString(
								R.string.order_id,
								String.valueOf(document.getId())
							)
						);
						binding.descriptionNumberAndDate.setVisibility(View.VISIBLE);
					} else {
						binding.descriptionNumberAndDate.setVisibility(View.INVISIBLE);
					}
				}

				// основание для возврата
				if (!TextUtils.isEmpty(document.getRefundReason())) {
					String refundmentReason = document.getRefundReason();
					binding.reason.setVisibility(View.VISIBLE);
					binding.reason.setTextColor(App.instance.getColor(R.color.route_sheet_current_highlight));
					switch (refundmentReason) {
						case "sale":
							binding.reason.setText(activity.getString(R.string.bill));
							binding.reasonDateAndNumber.setText(activity.getString(R.string.contract_number_with_date_bill, document.getBillNumber(), DateHelper.formatDate(DateHelper.fromSeconds(document.getBillDate()))));
							binding.reasonDateAndNumber.setVisibility(View.VISIBLE);
							break;
						case "order":
							binding.reason.setText(activity.getString(R.string.encashment_used_order));
							if (!TextUtils.isEmpty(document.getCode1C())) {
								binding.reasonDateAndNumber.setText(activity.getString(R.string.contract_number_with_date_order,
									document.getCode1C(),
									DateHelper.formatDate(DateHelper.fromSeconds(document.getOrderAsReasonDate()))));
							} else {
								binding.reasonDateAndNumber.setText(activity.getString(R.string.contract_number_with_date_order,
									document.getOrderId(),
									DateHelper.formatDate(DateHelper.fromSeconds(document.getOrderAsReasonDate()))));
							}
							binding.reasonDateAndNumber.setVisibility(View.VISIBLE);
							break;
						case "none":
							binding.reason.setText(activity.getString(R.string.without_basis));
							binding.reason.setTextColor(App.instance.getColor(R.color.yellow_900));
							binding.reasonDateAndNumber.setVisibility(View.GONE);
							break;
					}
				} else {
					binding.reason.setVisibility(View.GONE);
					binding.reasonDateAndNumber.setVisibility(View.GONE);
				}

				// иконка наличия координат
				boolean leftLatitude = LocationHelper.isValidCoordinates(document.getLatitude().doubleValue(), document.getLongitude().doubleValue());
				if (leftLatitude) {
					binding.placeMarker.setVisibility(View.VISIBLE);
				} else {
					binding.placeMarker.setVisibility(View.GONE);
				}

				if (binding.menuIcon != null) {
					// The menu is offered only for editable documents, and the listener is set on
					// every bind so that it captures the document of the current group.
					if (document.isDocumentEditable()) {
						binding.menuIcon.setVisibility(View.VISIBLE);
						binding.menuIcon.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View anchorView) {
								// обработчик нажатия на пункт меню
								final PopupMenu menu = new PopupMenu(activity, holder.expandableListBinding.menuIcon);
								menu.getMenuInflater().inflate(R.menu.list_item_registry_report_item, menu.getMenu());
								menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
									@Override
									public boolean onMenuItemClick(MenuItem item) {
										switch (item.getItemId()) {
											case R.id.li_action_edit:
												// The editor receives the visit, trade point and
												// document ids, and the catalog filter is cleared so
												// that it opens unfiltered.
												Bundle extras = new Bundle();
												extras.putInt("v_id", document.getVisitId());
												extras.putInt("t_id", document.getTradePointId());
												extras.putInt("entity_id", document.getId());
												RefundmentProductCatalogFragment.filterArgs = null;
												ActivityHelper.startActivity(
													RefundmentProductAdapter.this.activity,
													RefundmentProduct.class,
													extras,
													false
												);
												break;
											case R.id.li_action_delete:
												final AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
												final AlertDialog.Builder b = alertDialogFragment.createBuilder(activity);
												b.setTitle(activity.getString(R.string.lib_warning));
												b.setMessage(activity.getString(R.string.refundment_delete_confirmation));
												b.setIcon(ResourcesHelper.getDrawableById(R.drawable.ic_dialog_warning));

												b.setPositiveButton(activity.getString(R.string.delete), new DialogInterface.OnClickListener() {
													@Override
													public void onClick(DialogInterface dialog, int id) {
														// вызываем удаление возврата
														RefundmentProductAgent.getInstance().deleteRefundment(document.getId());
														// вызываем событие об изменении данных
														BooleanEvent booleanEvent = new BooleanEvent();
														// The BooleanEvent is what the report fragment's
														// onDataSetChanged handles by reloading, so the
														// deleted refundment disappears from the list.
														EventBus.reregisterAndPost(this, booleanEvent);
													}
												});
												b.setNegativeButton(activity.getString(R.string.cancel), null);
												alertDialogFragment.show(activity.getSupportFragmentManager(), "alert_dialog");
												break;
											default:
												break;
										}

										// Returning true marks every menu click as consumed,
										// including the default case.
										return true;
									}
								});
								menu.show();
							}
						});
					} else {
						binding.menuIcon.setVisibility(View.GONE);
					}
				}
			}
		}

		// Both branches apply 16 px of bottom padding, so expanded and collapsed groups have the
		// same spacing.
		if (isExpanded) {
			convertView.setPadding(0, 0, 0, 16);
		} else {
			convertView.setPadding(0, 0, 0, 16);
		}

		return convertView;
	}
}
