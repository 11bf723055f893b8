/*
 * Binds the aggregated sales report. Each group row is one sale document with its trade point,
 * customer, totals, status and order details. Each child row stacks that document's requested
 * products with unit price, total cost, weight and package count. The public moneyFormatter must
 * be assigned by the owner before any row is bound, since both view methods format money through
 * it. getGroupView replaces the shared extras bundle on every call, and a product row click fills
 * that bundle and opens the sales history screen.
 */
package ru.ixvivex.flugersale.trader.activity.registry.aggregated;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import ru.ixvivex.flugersale.trader.activity.saleshistory.SalesHistory;
import ru.ixvivex.flugersale.trader.helper.ResourcesHelper;
import ru.ixvivex.flugersale.trader.pojo.agent.OrderPackageAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.OrderProductAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.registry.DocumentItem;
import ru.ixvivex.flugersale.trader.pojo.entity.registry.RequestedItem;
import ru.ixvivex.framework.helper.ActivityHelper;
import ru.ixvivex.framework.helper.DateHelper;
import ru.ixvivex.framework.helper.LocationHelper;
import ru.ixvivex.framework.helper.NumberHelper;

public final class SaleProductAdapter extends BaseAggregatedReportAdapter {
	public DefaultMoneyFormatter moneyFormatter;
	public Bundle extras;

	public SaleProductAdapter(FragmentActivity activity) {
		super(activity);
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild, View convertView,
			final ViewGroup parent) {
		// A new container is inflated on every call and convertView is not reused, so one child
		// view holds all products of the group as stacked rows.
		final ArrayList<RequestedItem> product = getRequestedItems(groupPosition);
		ViewGroup productsContainer = (ViewGroup) inflater
				.inflate(R.layout.list_item_document_registry_subitem_container, parent, false);

		// Only the last child gets 24 bottom padding, which separates the block from the next
		// group.
		if (isLastChild) {
			productsContainer.setPadding(28, 0, 0, 24);
		} else {
			productsContainer.setPadding(28, 0, 0, 0);
		}

		if (product.size() > 0) {
			// idProductNext carries the previous row's id into the next iteration and starts at 0.
			int idProductCurrent, idProductNext = 0;
			for (final RequestedItem req : product) {
				if (req != null) {
					idProductCurrent = idProductNext;
					ViewGroup productContainer = (ViewGroup) inflater
							.inflate(R.layout.list_item_document_registry_sale_subitem, productsContainer, false);

					BigDecimal packageQuantity = req.getPackageUnit().getCount();
					BigDecimal requestedAmount = req.getRequest();
					BigDecimal priceUnit = req.getPrice();

					LinearLayout llHeader = productContainer.findViewById(R.id.ll_header);
					TextView tvName = productContainer.findViewById(R.id.tv_name);
					TextView tvMarking = productContainer.findViewById(R.id.tv_marking);
					TextView tvProductPrice = productContainer.findViewById(R.id.tv_product_price);
					TextView tvPrice = productContainer.findViewById(R.id.tv_price);
					TextView tvRequested = productContainer.findViewById(R.id.tv_requested);
					TextView tvRequestedSummary = productContainer.findViewById(R.id.tv_request_summary);
					TextView tvDelivered = productContainer.findViewById(R.id.tv_delivered);
					LinearLayout llProductList = productContainer.findViewById(R.id.ll_product_list);

					// A product header is hidden when the row repeats the id of the row just
					// before it, unless indexOf finds the item at position 0. With ids 5, 5, 7,
					// row one compares 0 with 5 and shows its header, row two matches 5 and hides
					// it, and row three compares 5 with 7 and shows it. An id-0 item at the start
					// matches the start value but is still shown through the index check.
					if (idProductCurrent == req.getId()) {
						if ((product.size() >= 1) && (product.indexOf(req) == 0)) {
							llHeader.setVisibility(View.VISIBLE);
						} else {
							llHeader.setVisibility(View.GONE);
						}
					} else {
						llHeader.setVisibility(View.VISIBLE);
					}

					tvName.setText(req.getName());

					if (!TextUtils.isEmpty(req.getMarking())) {
						tvMarking.setText(req.getMarking());
						tvMarking.setVisibility(View.VISIBLE);
					} else {
						tvMarking.setVisibility(View.GONE);
					}

					String packageUnit;
					// A positive package count means the amount is labelled with the package name,
					// otherwise with the base unit name.
					if (OrderPackageAgent.isPositive(packageQuantity)) {
						packageUnit = req.getPackageUnit().getName();
					} else {
						packageUnit = req.getUnitName();
					}

					App.getInstance().getString(R.string.value_pair,
							OrderPackageAgent.divideSafely(requestedAmount, packageQuantity).toPlainString(),
							packageUnit);

					// Цена упаковки и общая
					tvProductPrice.setText(moneyFormatter.format(priceUnit));
					// Total cost is the requested amount times the unit price, so 3 at 150 gives
					// 450 before formatting.
					tvPrice.setText(moneyFormatter.format(requestedAmount.multiply(priceUnit)));

					// Вес общий
					BigDecimal bdValue = req.getRequest();
					double dWeight = OrderProductAgent.getInstance().getProductWeight(req.getId());
					// Weight is the requested amount times the per-product weight looked up by
					// item id. new BigDecimal(double) keeps the exact binary value of the double,
					// so a request of 4 at 0.25 gives 1 kg before formatting.
					BigDecimal bdWeight = bdValue.multiply(new BigDecimal(dWeight));
					tvRequested.setText(App.getInstance().getString(R.string.value_pair,
							Formatter.formatDecimal(bdWeight, 3, true), activity.getString(R.string.unit_kg)));

					// The summary divides the requested amount by the package count through
					// divideSafely, so 12 with packages of 6 shows 2 in package units.
					tvRequestedSummary.setText(App.getInstance().getString(R.string.value_pair,
							OrderPackageAgent.divideSafely(requestedAmount, packageQuantity).toPlainString(),
							packageUnit));

					productsContainer.addView(productContainer);
					idProductNext = req.getId();
					// The trade point id and item id are copied into finals so that each listener
					// keeps the values of its own row.
					final int tradePointId = req.getTradePointId();
					final int currentItemId = idProductNext;
					llProductList.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// extras is the bundle made by the latest getGroupView call, so it is
							// non-null once any group has been bound; repeated clicks overwrite
							// the same keys.
							extras.putInt("t_id", tradePointId);
							extras.putInt("c_id", currentItemId);
							extras.putBoolean("showOnlyWithSales", true);
							ActivityHelper.startActivity(activity, SalesHistory.class, extras, false);
						}
					});
				}
			}
		}
		return productsContainer;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {
		GroupViewHolder holder;
		// A fresh bundle is made per group bind, and child click listeners write into whichever
		// bundle is current at click time.
		extras = new Bundle();
		// A recycled view carries its holder in the tag, so the bindings are looked up only once
		// per inflated row.
		if (convertView == null) {
			convertView = inflater
					.inflate(R.layout.list_item_document_registry_expandable_list, parent, false);
			holder = new GroupViewHolder(convertView);
			convertView.setTag(holder);
		} else if (convertView.getTag() instanceof GroupViewHolder) {
			holder = (GroupViewHolder) convertView.getTag();
		} else {
			holder = null;
		}
		// Both title fields get the same label.
		holder.expandableListBinding.titleActions.setText(R.string.amount_of_sales);
		holder.expandableListBinding.titleActionsRight.setText(R.string.amount_of_sales);

		DocumentItem item = (DocumentItem) getGroup(groupPosition);
		if (item != null) {

			ListItemDocumentRegistryExpandableListBinding binding = holder.expandableListBinding;
			if (binding.documentDate != null) {
				// The document date is stored in seconds and converted before formatting.
				binding.documentDate.setText(DateHelper.formatDate(DateHelper.fromSeconds(item.getDate())));
			}

			binding.tradePointAddress.setText(item.getTradePointAddress());

			if (TextUtils.isEmpty(item.getTradePointCategory())) {
				binding.tradePointCategory.setVisibility(View.GONE);
			} else {
				binding.tradePointCategory.setText(item.getTradePointCategory());
				binding.tradePointCategory.setVisibility(View.VISIBLE);
			}

			String tp;
			// The signboard becomes the title unless settings prefer the contractor or the
			// signboard is empty.
			if (!AppSettings.isUseContractorAsTradePointTitle() && !TextUtils.isEmpty(item.getTradePointSignBoard())) {
				tp = item.getTradePointSignBoard();
			} else {
				tp = item.getContractorName();
			}

			binding.contractorName.setText(tp);

			String role;
			int roleId = item.getCustomerRole();
			// Zero or negative role ids, and ids matching none of the listed roles, give an empty
			// role prefix.
			if (NumberHelper.isNonPositive(roleId)) {
				role = "";
			}
			else if (roleId == AppUser.ROLE_CR) {
				role = activity.getString(R.string.trader_role);
			} else if (roleId == AppUser.ROLE_SUPER) {
				role = activity.getString(R.string.supervisor_role);
			} else if (roleId == AppUser.ROLE_OPERATOR) {
				role = activity.getString(R.string.operator_role);
			} else if (roleId == AppUser.ROLE_FLUGER_ORDER) {
				role = activity.getString(R.string.fluger_order);
			} else {
				role = "";
			}
			if (TextUtils.isEmpty(item.getCustomerName())) {
				binding.userName.setVisibility(View.GONE);
			} else {
				binding.userName.setText(role + " " + item.getCustomerName());
				binding.userName.setVisibility(View.VISIBLE);
			}

			// Сумма продаж.
			if (binding.sum != null) {
				binding.sum.setText(moneyFormatter.format(item.getAmount()));
			}

			// Contract number and zone are always hidden in this report.
			binding.tradePointContractNumber.setVisibility(View.GONE);
			binding.tradePointContractZone.setVisibility(View.GONE);

			if (!item.getBusinessRegion().equals("")) {
				binding.businessRegion.setText("" + item.getBusinessRegion());
				binding.businessRegion.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE keeps the region's space in the layout, unlike the GONE used for the
				// other fields.
				binding.businessRegion.setVisibility(View.INVISIBLE);
			}

			// The channel and status block is hidden only when both the status and the channel are
			// empty.
			if (item.getTradePointStatus().equals("") && item.getTradePointChannel().equals("")) {
				binding.tradePointChannelStatuses.setVisibility(View.GONE);
			} else {
				binding.tradePointChannelStatuses.setVisibility(View.VISIBLE);

				if (!item.getTradePointStatus().equals("")) {
					binding.tradePointStatuses.setText("" + item.getTradePointStatus());
					// An empty or malformed status color falls back to the primary color.
					binding.tradePointStatuses.setTextColor(ResourcesHelper.parseColors(item.getTradePointStatusColor(), ",")[0]);
				} else {
					binding.tradePointStatuses.setVisibility(View.GONE);
				}

				String tradePointChannel = "" + item.getTradePointChannel();
				binding.channel.setText(tradePointChannel);
			}

			// The category and type block is hidden only when both the category and the type id
			// are empty, and category visibility set earlier is set again here.
			if (item.getTradePointCategory().equals("") && item.getTradePointTypeId().equals("")) {
				binding.tradePointCategoryType.setVisibility(View.GONE);
			} else {
				binding.tradePointCategoryType.setVisibility(View.VISIBLE);

				if (!item.getTradePointCategory().equals("")) {
					binding.tradePointCategory.setText("" + item.getTradePointCategory());
				} else {
					binding.tradePointCategory.setVisibility(View.GONE);
				}

				String tradePointType = "" + (item.getTradePointTypeId());
				binding.tradePointType.setText(tradePointType);
			}


			if (binding.sumWeight != null) {
				// Weight is hidden for a zero total or one whose integer part is -1; intValue
				// truncates, so -1.5 also hides it.
				if (item.getRequested().equals(BigDecimal.ZERO)
						|| (item.getRequested().intValue() == -1)) {
					binding.netWeight.setVisibility(View.GONE);
					binding.sumWeight.setVisibility(View.GONE);
				} else {
					binding.netWeight.setVisibility(View.VISIBLE);

					binding.sumWeight.setVisibility(View.VISIBLE);
					binding.sumWeight.setText(activity.getString(R.string.value_pair,
							Formatter.formatWithSpaces(item.getRequested()),
							activity.getString(R.string.unit_kg)));
					binding.sumWeight.setTextColor(App.getInstance().getColor(R.color.complementary));
				}
			}

			if (binding.operationStatus != null) {
				if (!TextUtils.isEmpty(item.getStateName())) {
					binding.operationStatus.setText(item.getStateName());
					binding.operationStatus.setVisibility(View.VISIBLE);
					// The status color is applied only when present (a malformed one falls back to
					// the primary color); otherwise the text keeps its existing color.
					if (!item.getStatusColor().equals(""))
						binding.operationStatus
								.setTextColor(ResourcesHelper.parseColors(item.getStatusColor(), ",")[0]);
				} else {
					binding.operationStatus.setVisibility(View.GONE);
				}
			}

			if (!TextUtils.isEmpty(item.getBillNumber())) {
				binding.descriptionNumberAndDate.setText(item.getBillNumber());
				binding.descriptionNumberAndDate.setVisibility(View.VISIBLE);
			} else {
				binding.descriptionNumberAndDate.setVisibility(View.GONE);
			}

			if (!TextUtils.isEmpty(item.getCode1C())) {

				// The 1C code goes through Integer.parseInt, so it must be a plain integer string
				// or binding throws NumberFormatException.
				String title = activity.getString(R.string.contract_number_with_date_order,
						Integer.parseInt(item.getCode1C()),
						DateHelper.formatDate(DateHelper.fromSeconds(item.getOrderDate())));
				binding.reasonDateAndNumber.setText(title);

				String title2 = activity.getString(R.string.encashment_mode_order);
				binding.reason.setText(title2);

				binding.reasonDateAndNumber.setVisibility(View.VISIBLE);
				binding.reason.setVisibility(View.VISIBLE);

			} else {
				binding.reasonDateAndNumber.setVisibility(View.GONE);
				binding.reason.setVisibility(View.GONE);
			}

			// The marker is shown only when the document's latitude and longitude pass
			// LocationHelper's coordinate check.
			if (LocationHelper.isValidCoordinates(item.getLatitude().doubleValue(), item.getLongitude().doubleValue())) {
				binding.placeMarker.setVisibility(View.VISIBLE);
			} else {
				binding.placeMarker.setVisibility(View.GONE);
			}

			if (binding.menuIcon != null) binding.menuIcon.setVisibility(View.GONE);
		}

		// Bottom padding is 16 whether the group is expanded or collapsed.
		if (isExpanded) {
			convertView.setPadding(0, 0, 0, 16);
		} else {
			convertView.setPadding(0, 0, 0, 16);
		}

		return convertView;
	}
}
