/*
 * Binds trade point rows of a RecyclerView list. onCreateViewHolder inflates the row layout and
 * keeps its view binding in a ViewHolder, and onBindViewHolder fills every widget of that binding
 * from the TradePointListItem at the position. Each bind sets the visibility of every optional
 * block explicitly, because a recycled row keeps whatever the previous item left. Besides the
 * item, a bind reads agent singletons for credit and task figures and runs a database query for
 * today's sales. The public fields hideDetails and searchQuery are read on each bind, so changing
 * them affects only rows bound afterwards.
 */
package ru.ixvivex.flugersale.trader.activity.tradepointlist;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.math.BigDecimal;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.formatters.DefaultMoneyFormatter;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.databinding.ListItemTradePointBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.EquipmentList;
import ru.ixvivex.flugersale.trader.activity.TaskList;
import ru.ixvivex.flugersale.trader.helper.ResourcesHelper;
import ru.ixvivex.flugersale.trader.pojo.agent.DeviationReasonAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.EncashmentAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.OrderProductAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.TaskAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.TradePointAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.TradePointListItem;
import ru.ixvivex.framework.adapter.BaseRecyclerAdapterAbstract;
import ru.ixvivex.framework.helper.ActivityHelper;
import ru.ixvivex.framework.helper.DateHelper;
import ru.ixvivex.framework.helper.LocationHelper;
import ru.ixvivex.framework.helper.StringHelper;
import ru.ixvivex.framework.ui.dialog.AlertDialogFragment;

/**
 * Rows come from the base class through getItem, and activity and inflater are inherited fields.
 * The constructor calls attachActivity before any row is created.
 */
public final class TradePointListItemAdapter extends BaseRecyclerAdapterAbstract<TradePointListItem, RecyclerView.ViewHolder> {
	/**
	 * When true, the last step of each bind hides the plan/fact, category/type, details, credit
	 * and contract blocks whatever the item data says.
	 */
	public boolean hideDetails;
	/**
	 * Text that is highlighted in the name, address and code views. It is passed as it is to
	 * StringHelper.highlightMatch on every bind.
	 */
	public String searchQuery;
	/**
	 * Read once in the constructor, so a later change to the setting reaches the rows only through
	 * a new adapter.
	 */
	public final boolean useContractorName;
	/**
	 * Shared by all rows. Its numberFormat formats the amounts, and its currencySymbol goes after
	 * a space into separate currency views.
	 */
	public final DefaultMoneyFormatter moneyFormatter = new DefaultMoneyFormatter();

	/**
	 * Attaches the host activity, which later supplies the fragment manager for dialogs and the
	 * context for starting activities. It then reads the title setting once.
	 */
	public TradePointListItemAdapter(FragmentActivity activity) {
		attachActivity(activity);
		useContractorName = AppSettings.isUseContractorAsTradePointTitle();
		/* Строка-разделитель пары значений */
		final String TEXT_PAIR_VALUE_SEPARATOR = App.instance.getString(R.string.value_pair);
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false because RecyclerView adds the row view to the parent itself.
		View view = inflater.inflate(R.layout.list_item_trade_point, parent, false);
		ViewHolder viewHolder = new ViewHolder(view);
		viewHolder.binding = ListItemTradePointBinding.bind(view);
		// The ViewHolder is also stored as the view's tag, so code that holds only the view can
		// reach its binding.
		view.setTag(viewHolder);
		return viewHolder;
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The cast holds because onCreateViewHolder returns this ViewHolder type for every
		// viewType.
		final TradePointListItemAdapter.ViewHolder viewHolder = (TradePointListItemAdapter.ViewHolder) holder;
		final TradePointListItem item = getItem(position);
		// The menu is enabled only when the point has no not-visited reason, no unsent visit and
		// visit id 0, and reasons of type no_visit_reason exist. In every other case the button is
		// made unclickable.
		if (!(!item.hasNotVisitedReason() && !item.isVisitNotSent() && item.getVisitId() == 0
				&& DeviationReasonAgent.hasReasons("no_visit_reason"))) {
			viewHolder.binding.menuButton.setClickable(false);
		} else {
			// A new listener captures this item on each bind and replaces the listener left by an
			// earlier item of the recycled row.
			viewHolder.binding.menuButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					PopupMenu menu = new PopupMenu(activity, viewHolder.binding.menuButton);
					menu.getMenuInflater().inflate(R.menu.list_item_trade_point_list_item, menu.getMenu());
					// The first menu entry is shown under the same condition that enabled the
					// button. The condition is evaluated again when the menu opens, since the item
					// can change between bind and click.
					MenuItem titleItem = menu.getMenu().getItem(0);
					titleItem.setVisible(!item.hasNotVisitedReason()
							&& !item.isVisitNotSent()
							&& item.getVisitId() == 0
							&& DeviationReasonAgent.hasReasons("no_visit_reason"));
					menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
						@Override
						public boolean onMenuItemClick(MenuItem menuItem) {
							if (menuItem.getItemId() == R.id.li_action_set_up_reason_no_visit) {
								// Checked again at click time, so a visit or reason recorded after
								// the menu opened does not open the chooser.
								if (item.getVisitId() == 0 && !item.hasNotVisitedReason()) {
									Bundle bundle = new Bundle();
									// The chooser gets the trade point id and the route trade
									// point id under the keys t_id and rt_id.
									bundle.putInt("t_id", item.getTradePointId());
									bundle.putInt("rt_id", item.getRouteTradePointId());
									TradePointNotVisitedReasonChooser tpnv_reason_dialog =
											new TradePointNotVisitedReasonChooser();
									tpnv_reason_dialog.setArguments(bundle);
									tpnv_reason_dialog.setStyle(DialogFragment.STYLE_NORMAL,
											R.style.PinkDarkDialog);
									tpnv_reason_dialog.show(activity
											.getSupportFragmentManager(), "tnv_reason_set_up_dialog");
								}
							}
							// Returns true for every entry, so the click is always treated as
							// handled.
							return true;
						}
					});
					menu.show();
				}
			});
			viewHolder.binding.menuButton.setVisibility(View.VISIBLE);
		}

		String tp_name;
		// The contractor name is used when the setting asks for it or the signboard is empty.
		// Otherwise the signboard is used. Demo mode forces the contractor name in every case.
		if ((useContractorName) || (TextUtils.isEmpty(item.getSignboard()))) {
			tp_name = item.getContractorName();
		} else {
			tp_name = item.getSignboard();
		}
		if (App.isDemo) {
			tp_name = item.getContractorName();
		}

		// Sets the title with any match of searchQuery highlighted in the search highlight colour.
		StringHelper.highlightMatch(viewHolder.binding.tradePointName, tp_name, searchQuery,
				App.instance.getColor(R.color.search_results_highlight));

		String alc_name;
		// Only items where isEguis is true show the alcohol icon. The icon and the legend text
		// depend on whether alcohol sale is allowed.
		if (item.isEguis()) {
			if (item.isAlcSaleNotAllowed()) {
				viewHolder.binding.alcSaleIcon.setImageResource(R.drawable.ic_alc_sale_disabled);
				alc_name = App.instance.getString(R.string.trade_point_list_legend_alc_sale_not_allowed);
			} else {
				viewHolder.binding.alcSaleIcon.setImageResource(R.drawable.ic_alc_sale_enabled);
				alc_name = App.instance.getString(R.string.trade_point_list_legend_alc_sale_allowed);
			}
			viewHolder.binding.alcSaleIcon.setVisibility(View.VISIBLE);
		} else {
			viewHolder.binding.alcSaleIcon.setVisibility(View.GONE);
			alc_name = "";
		}
		// Copied to a final local so the anonymous listener can capture it. For a hidden icon it
		// stays empty.
		final String finalAlc_name = alc_name;
		viewHolder.binding.alcSaleIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
				AlertDialog.Builder dialog = alertDialogFragment.createBuilder(activity);
				dialog.setIcon(R.drawable.ic_dialog_information_sangin);
				dialog.setTitle(R.string.lib_information);
				// The dialog message is the legend text with a period appended.
				dialog.setMessage(finalAlc_name + ".");
				dialog.setNegativeButton(R.string.close, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				// The dialog cannot be cancelled, so only the Close button dismisses it. Its
				// handler is empty because an AlertDialog button closes the dialog by itself.
				alertDialogFragment.setCancelable(false);
				alertDialogFragment.show(activity.getSupportFragmentManager(),
						"alert_dialog");
			}
		});

		viewHolder.binding.stopListIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
				AlertDialog.Builder dialog = alertDialogFragment.createBuilder(activity);
				dialog.setIcon(R.drawable.ic_dialog_information_sangin);
				dialog.setTitle(R.string.lib_information);
				// The message is the stop list legend with a period appended. The icon's
				// visibility is set later from isInStopList.
				dialog.setMessage(App.instance.getString(R.string.trade_point_list_legend_in_stop_list) + ".");
				dialog.setNegativeButton(R.string.close, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				alertDialogFragment.setCancelable(false);
				alertDialogFragment.show(activity.getSupportFragmentManager(),
						"alert_dialog");
			}
		});

		// Opens the equipment list with the point id, the contractor name and the installed
		// equipment count taken from this item.
		viewHolder.binding.equipmentIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putInt("trade_point_id", item.getTradePointId());
				bundle.putString("tradepoint_name", item.getContractorName());
				bundle.putInt("equipment_amount", item.getInstalledEquipmentCount());

				ActivityHelper.startActivity(activity, EquipmentList.class, bundle, false);
			}
		});

		// Opens the task list filtered by the point id. The icon is shown later only when hasTasks
		// is true.
		viewHolder.binding.tasksIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putInt("trade_point_id", item.getTradePointId());
				ActivityHelper.startActivity(activity, TaskList.class, bundle, false);
			}
		});

		// An empty address hides the view. Otherwise the address is shown with search matches
		// highlighted.
		if (!TextUtils.isEmpty(item.getTradePointAddress())) {
			viewHolder.binding.tradePointAddress.setVisibility(View.VISIBLE);
			StringHelper.highlightMatch(viewHolder.binding.tradePointAddress, item.getTradePointAddress(), searchQuery,
					App.instance.getColor(R.color.search_results_highlight));
		} else {
			viewHolder.binding.tradePointAddress.setVisibility(View.GONE);
		}
		// An empty category uses INVISIBLE rather than GONE, so it still takes its space in the
		// layout.
		if (!TextUtils.isEmpty(item.getTradePointCategory())) {
			viewHolder.binding.tradePointCategory.setText(item.getTradePointCategory());
			viewHolder.binding.tradePointCategory.setVisibility(View.VISIBLE);
		} else {
			viewHolder.binding.tradePointCategory.setVisibility(View.INVISIBLE);
		}

		// The whole plan/fact block is hidden only when plan and fact are both zero. In that case
		// percentage and efficiency are not shown either, even if they are non-zero.
		if (item.getPlan() == 0 && item.getFact() == 0) {
			viewHolder.binding.planFactContainer.setVisibility(View.GONE);
		} else {
			viewHolder.binding.planFactContainer.setVisibility(View.VISIBLE);
			// Plan and fact containers are shown or hidden on every bind because rows are recycled.
			if (item.getPlan() == 0) {
				viewHolder.binding.planContainer.setVisibility(View.GONE);
			} else {
				viewHolder.binding.planContainer.setVisibility(View.VISIBLE);
				viewHolder.binding.planValue.setText(moneyFormatter.numberFormat
						.format(item.getPlan()));
				viewHolder.binding.planCurrency.setText(" " + moneyFormatter.currencySymbol);
			}

			if (item.getFact() == 0) {
				viewHolder.binding.factContainer.setVisibility(View.GONE);
			} else {
				viewHolder.binding.factContainer.setVisibility(View.VISIBLE);
				viewHolder.binding.factValue.setText(moneyFormatter.numberFormat
						.format(item.getFact()));
				viewHolder.binding.factCurrency.setText(" " + moneyFormatter.currencySymbol);
			}

			if (item.getPercentage() == 0) {
				viewHolder.binding.percentageContainer.setVisibility(View.GONE);
			} else {
				viewHolder.binding.percentageContainer.setVisibility(View.VISIBLE);
				// proc is the fractional part. For 75.0 it is 0 and the text uses "75". For 75.5
				// it is 0.5 and String.valueOf gives "75.5".
				double proc = item.getPercentage() - (int) item.getPercentage();
				if (proc == 0) {
					viewHolder.binding.percentageValue.setText(App.instance.getString(R.string.percent_val,
							String.valueOf((int) item.getPercentage())));
				} else {
					viewHolder.binding.percentageValue.setText(App.instance.getString(R.string.percent_val,
							String.valueOf(item.getPercentage())));
				}
			}

			if (item.getEfficiency() == 0) {
				viewHolder.binding.efficiencyContainer.setVisibility(View.GONE);
			} else {
				viewHolder.binding.efficiencyContainer.setVisibility(View.VISIBLE);
				// Same whole-number check as for the percentage. For example, 40.0 is shown as
				// "40" and 40.25 as "40.25".
				double proc = item.getEfficiency() - (int) item.getEfficiency();
				if (proc == 0) {
					viewHolder.binding.efficiencyValue.setText(App.instance.getString(R.string.percent_val,
							String.valueOf((int) item.getEfficiency())));
				} else {
					viewHolder.binding.efficiencyValue.setText(App.instance.getString(R.string.percent_val,
							String.valueOf(item.getEfficiency())));
				}
			}
		}

		// A limit whose int truncation equals CREDIT_LIMIT_NOT_SPECIFIED, or a limit exactly equal
		// to zero, hides both the limit row and the remaining credit row.
		if (item.getCreditLimit().intValue() == TradePointListItem.CREDIT_LIMIT_NOT_SPECIFIED ||
				item.getCreditLimit().compareTo(BigDecimal.ZERO) == 0) {
			viewHolder.binding.creditLimitContainer.setVisibility(View.GONE);
			viewHolder.binding.creditRestContainer.setVisibility(View.GONE);
		} else {
			viewHolder.binding.creditLimitValue.setText(moneyFormatter.numberFormat
					.format(item.getCreditLimit()));
			viewHolder.binding.creditLimitCurrency.setText(" " + moneyFormatter.currencySymbol);
			// Remaining credit is computed as limit plus the encashment excess for the point,
			// minus the sum of debt, overdue debt and the sales total of the point's contractor.
			// For example, limit 1000, excess 50, debt 300, overdue 100 and sales 200 give 1050 -
			// 600 = 450.
			BigDecimal creditSum = item.getCreditLimit();
			creditSum = creditSum.add(EncashmentAgent.getInstance()
					.getExcessSum(item.getTradePointId()));
			creditSum = creditSum.subtract(item.getDebt()
					.add(item.getOverdueDebt()
							.add(OrderProductAgent.getInstance()
									.getContractorSalesTotal(TradePointAgent.getInstance()
											.getContractorId(item.getTradePointId())))));
			viewHolder.binding.creditRestValue.setText(moneyFormatter.numberFormat
					.format(creditSum));
			viewHolder.binding.creditRestCurrency.setText(" " + moneyFormatter.currencySymbol);

			viewHolder.binding.creditLimitContainer.setVisibility(View.VISIBLE);
			viewHolder.binding.creditRestContainer.setVisibility(View.VISIBLE);
		}

		// The debt text is set before the visibility is decided, so a hidden row still holds the
		// current amount.
		String debtText = moneyFormatter.numberFormat.format(item.getDebt());
		viewHolder.binding.debtValue.setText(debtText);
		viewHolder.binding.debtCurrency.setText(" " + moneyFormatter.currencySymbol);

		// The debt row is hidden in three cases. The first is when the formatted debt equals the
		// zero text with the currency symbol and the overdue amount truncates to 0 or less. The
		// second is when the debt is exactly zero under the same overdue test. The third is when
		// the debt is positive, isDebtType is false and the earliest overdue date formats as
		// 01.01.1970. Because of the truncation, an overdue of 0.5 counts as none.
		if (debtText.equals("0,00 " + AppSettings.getCurrencySymbol()) &&
				item.getOverdueDebt().intValue() <= 0) {
			viewHolder.binding.debtValue.setVisibility(View.GONE);
			viewHolder.binding.debtCurrency.setVisibility(View.GONE);
			viewHolder.binding.debtLabel.setVisibility(View.GONE);
		} else if ((item.getDebt().compareTo(BigDecimal.ZERO) == 0 &&
				item.getOverdueDebt().intValue() <= 0) ||
				(DateHelper.formatDate(item.getMinDateOverdueDebt()).contentEquals("01.01.1970") &&
						item.getDebt().compareTo(BigDecimal.ZERO) > 0 &&
						!item.isDebtType())) {
			viewHolder.binding.debtValue.setVisibility(View.GONE);
			viewHolder.binding.debtCurrency.setVisibility(View.GONE);
			viewHolder.binding.debtLabel.setVisibility(View.GONE);
		} else {
			viewHolder.binding.debtValue.setVisibility(View.VISIBLE);
			viewHolder.binding.debtCurrency.setVisibility(View.VISIBLE);
			viewHolder.binding.debtLabel.setVisibility(View.VISIBLE);
		}

		// The overdue amount text is also reused below for the remaining overdue row.
		String overdueDebtText = moneyFormatter.numberFormat.format(item.getOverdueDebt());
		viewHolder.binding.overdueDebtValue.setText(overdueDebtText);
		viewHolder.binding.overdueDebtCurrency.setText(" " + moneyFormatter.currencySymbol);

		// A formatted date of 01.01.1970 or 31.12.1969 counts as no date. The overdue block is
		// hidden if getDateOverdueDebt or the earliest overdue date has no date, or if the amount
		// is zero or formats as the zero text. When shown, the date field displays the earliest
		// overdue date.
		if (DateHelper.formatDate(item.getDateOverdueDebt()).contentEquals("01.01.1970")
				|| DateHelper.formatDate(item.getDateOverdueDebt()).contentEquals("31.12.1969")
				|| overdueDebtText
				.equals("0,00 " + AppSettings.getCurrencySymbol())
				|| item.getOverdueDebt().compareTo(BigDecimal.ZERO) == 0
				|| DateHelper.formatDate(item.getMinDateOverdueDebt()).contentEquals("01.01.1970")) {
			viewHolder.binding.overdueDebtDate.setVisibility(View.GONE);
			viewHolder.binding.overdueDebtDateLabel.setVisibility(View.GONE);
			viewHolder.binding.overdueDebtValue.setVisibility(View.GONE);
			viewHolder.binding.overdueDebtLabel.setVisibility(View.GONE);
			viewHolder.binding.overdueDebtCurrency.setVisibility(View.GONE);
		} else {
			viewHolder.binding.overdueDebtDate.setVisibility(View.VISIBLE);
			viewHolder.binding.overdueDebtDateLabel.setVisibility(View.VISIBLE);
			viewHolder.binding.overdueDebtValue.setVisibility(View.VISIBLE);
			viewHolder.binding.overdueDebtLabel.setVisibility(View.VISIBLE);
			viewHolder.binding.overdueDebtCurrency.setVisibility(View.VISIBLE);
			viewHolder.binding.overdueDebtDate.setText
					(DateHelper.formatDate(item.getMinDateOverdueDebt()));
		}

		// Both values are in whole seconds, so their difference gives the elapsed time without
		// millisecond rounding.
		long current_seconds = DateHelper.nowSeconds();
		long debt_overdue_seconds = item.getDateOverdueDebt().getTime() / 1000;

		// Days overdue are counted by integer division. For example, 3 days and 5 hours past the
		// date give (259200 + 18000) / 86400 = 3.
		if (item.getOverdueDebt().compareTo(BigDecimal.ZERO) != 0 &&
				item.getDateOverdueDebt() != null &&
				(current_seconds > debt_overdue_seconds) &&
				!DateHelper.formatDate(item.getMinDateOverdueDebt()).contentEquals("01.01.1970")) {
			String day = String.valueOf(((current_seconds - debt_overdue_seconds) / 86400));
			viewHolder.binding.overdueRestDays.setText(activity.getString(R.string.debt_overdue_rest, day));
			viewHolder.binding.overdueRestValue.setText(overdueDebtText);
			viewHolder.binding.overdueRestCurrency.setText(" " + moneyFormatter.currencySymbol);

			viewHolder.binding.overdueRestDays.setVisibility(View.VISIBLE);
			viewHolder.binding.overdueRestCurrency.setVisibility(View.VISIBLE);
			viewHolder.binding.overdueRestValue.setVisibility(View.VISIBLE);
		} else if (item.getOverdueDebt().compareTo(BigDecimal.ZERO) != 0 &&
				item.getDateOverdueDebt() != null &&
				!DateHelper.formatDate(item.getMinDateOverdueDebt()).contentEquals("01.01.1970") &&
				(current_seconds < debt_overdue_seconds)) {
			String day = "0";
			viewHolder.binding.overdueRestDays.setText(activity.getString(R.string.debt_overdue_rest, day));
			viewHolder.binding.overdueRestValue.setText(moneyFormatter.formatInt(0));

			viewHolder.binding.overdueRestDays.setVisibility(View.VISIBLE);
			viewHolder.binding.overdueRestValue.setVisibility(View.VISIBLE);
		} else {
			viewHolder.binding.overdueRestDays.setVisibility(View.GONE);
			viewHolder.binding.overdueRestCurrency.setVisibility(View.GONE);
			viewHolder.binding.overdueRestValue.setVisibility(View.GONE);
		}

		// Visibility depends on getContractDetails, but the text is built from the contract number
		// and end date through the contract_details format.
		if (!TextUtils.isEmpty(item.getContractDetails())) {
			viewHolder.binding.contractDetails.setText(App.instance.getString(R.string.contract_details,
					item.getContractNumber(), item.getContractEndDate()));

			// A contract that is expected to end is drawn in the contract_left_days colour. Any
			// other contract is drawn in dark gray.
			if (item.isContractEndExpected()) {
				viewHolder.binding.contractDetails.setTextColor(App.instance.getColor(R.color.contract_left_days));
			} else {
				viewHolder.binding.contractDetails.setTextColor(Color.DKGRAY);
			}
			viewHolder.binding.contractDetails.setVisibility(View.VISIBLE);
		} else {
			viewHolder.binding.contractDetails.setVisibility(View.GONE);
		}

		// The location icon appears only for coordinates that LocationHelper accepts as valid.
		if (LocationHelper.isValidCoordinates(item.getLatitude().doubleValue(), item.getLongitude().doubleValue())) {
			viewHolder.binding.locationIcon.setVisibility(View.VISIBLE);
		} else {
			viewHolder.binding.locationIcon.setVisibility(View.GONE);
		}

		// An empty date text or a date of 01.01.1970 or 31.12.1969 hides the last visit block. The
		// date text is still set even when the block is hidden.
		String lvd = DateHelper.formatDate(item.getDateLastVisit());
		viewHolder.binding.lastVisitContainer.setVisibility((lvd.contentEquals("") || lvd.contentEquals("01.01.1970") ||
				lvd.contentEquals("31.12.1969")) ? View.GONE : View.VISIBLE);
		viewHolder.binding.lastVisitDate.setText(lvd);

		// The same date rule applies to the last order block.
		String ldd = DateHelper.formatDate(item.getDateLastOrder());
		viewHolder.binding.lastOrderContainer.setVisibility((ldd.contentEquals("") || ldd.contentEquals("01.01.1970") ||
				ldd.contentEquals("31.12.1969")) ? View.GONE : View.VISIBLE);
		viewHolder.binding.lastOrderDate.setText(ldd);

		// The status is compared with equals, so getTradePointStatus must not return null here.
		if (!item.getTradePointStatus().equals("")) {
			// The status colour string is split on commas, and only the first parsed colour is
			// applied.
			viewHolder.binding.tradePointStatus.setVisibility(View.VISIBLE);
			viewHolder.binding.tradePointStatus.setText("" + item.getTradePointStatus());
			// An empty or malformed status colour from the data falls back to the primary colour.
			viewHolder.binding.tradePointStatus.setTextColor(ResourcesHelper.parseColors(item.getTradePointStatusColor(), ",")[0]);
		} else {
			viewHolder.binding.tradePointStatus.setVisibility(View.GONE);
		}

		// The code is also matched against searchQuery, like the name and the address.
		if (!item.getTradePointCode().equals("")) {
			viewHolder.binding.tradePointCode.setVisibility(View.VISIBLE);
			viewHolder.binding.tradePointCode.setText("" + item.getTradePointCode());
			StringHelper.highlightMatch(viewHolder.binding.tradePointCode, item.getTradePointCode(), searchQuery,
					App.instance.getColor(R.color.search_results_highlight));
		} else {
			viewHolder.binding.tradePointCode.setVisibility(View.GONE);
		}

		if (!item.getTradePointChannel().equals("")) {
			viewHolder.binding.tradePointChannel.setVisibility(View.VISIBLE);
			viewHolder.binding.tradePointChannel.setText("" + item.getTradePointChannel());
		} else {
			viewHolder.binding.tradePointChannel.setVisibility(View.GONE);
		}

		// The block is hidden only when both the category and the type id are empty. The category
		// is made INVISIBLE again when empty, and the type id text is set even if it is empty.
		if (item.getTradePointCategory().equals("")
				&& item.getTradePointTypeId().equals("")) {
			viewHolder.binding.categoryTypeContainer.setVisibility(View.GONE);
		} else {
			viewHolder.binding.categoryTypeContainer.setVisibility(View.VISIBLE);

			if (!item.getTradePointCategory().equals("")) {
				viewHolder.binding.tradePointCategory.setText("" + item.getTradePointCategory());
			} else {
				viewHolder.binding.tradePointCategory.setVisibility(View.INVISIBLE);
			}
			viewHolder.binding.tradePointType.setText("" + item.getTradePointTypeId());
		}

		// Stop list membership alone decides the icon. Its click listener was attached above for
		// every row.
		viewHolder.binding.stopListIcon.setVisibility(item.isInStopList() ? View.VISIBLE : View.GONE);

		viewHolder.binding.tasksIcon.setVisibility(item.hasTasks() ? View.VISIBLE : View.GONE);

		// The item's task count decides visibility. The number shown is queried from TaskAgent for
		// the point on each bind rather than taken from the item.
		if (item.getCountOfTask() > 0) {
			viewHolder.binding.taskCount.setVisibility(View.VISIBLE);
			viewHolder.binding.taskCount.setText(String.valueOf(TaskAgent.getInstance()
					.getCountTaskByTradePoint(item.getTradePointId())));
		} else {
			viewHolder.binding.taskCount.setVisibility(View.GONE);
		}

		// The equipment icon and its count are shown together only when at least one item of
		// equipment is installed.
		if (item.getInstalledEquipmentCount() > 0) {
			viewHolder.binding.equipmentIcon.setVisibility(View.VISIBLE);
			viewHolder.binding.equipmentCount.setVisibility(View.VISIBLE);
			viewHolder.binding.equipmentCount.setText(String.valueOf(item.getInstalledEquipmentCount()));
		} else {
			viewHolder.binding.equipmentCount.setVisibility(View.GONE);
			viewHolder.binding.equipmentIcon.setVisibility(View.GONE);
		}

		/* Отметка в виде иконки о продажах в данной ТТ */
		boolean mb_sales = false;

		// Counts distinct bill numbers of this point's sales whose date falls between the SQLite
		// bounds for the local start of today and one day later, both ends included. Any count
		// above zero sets the flag.
		try {
			mb_sales = AppDBHelper.getInstance()
					.queryInt("SELECT COUNT (DISTINCT bill_number)\n" +
							"FROM sales s\n" +
							"WHERE\n" +
							"s.date IS NOT NULL\n" +
							"AND s.date  >=\n" +
							"strftime('%s', 'now', 'start of day', 'localtime')\n" +
							"AND\n" +
							" s.date <=strftime('%s', 'now', 'start of day', 'localtime','+1 day')\n" +
							"AND s.trade_point_id = ?\n", item.getTradePointId()) > 0;
		} catch (Exception e) {
			// A failed query is only printed. mb_sales stays false, so the sales icon is hidden.
			e.printStackTrace();
		}

		viewHolder.binding.salesIcon.setVisibility (mb_sales ? View.VISIBLE : View.GONE);

		// The branch order sets the priority: template, then unsent, then sent by visit id, then
		// not-visited reason. Demo mode shows an unsent visit with the sent icon.
		if (item.isVisitTemplate()) {
			viewHolder.binding.visitStatusIcon.setImageResource(R.drawable.ic_visit_not_confirmed);
			viewHolder.binding.visitStatusIcon.setVisibility(View.VISIBLE);
		} else if (item.isVisitNotSent()) {
			if (App.isDemo) {
				viewHolder.binding.visitStatusIcon.setImageResource(R.drawable.ic_visit_sent);
				viewHolder.binding.visitStatusIcon.setVisibility(View.VISIBLE);
			} else {
				viewHolder.binding.visitStatusIcon.setImageResource(R.drawable.ic_visit_not_sent);
				viewHolder.binding.visitStatusIcon.setVisibility(View.VISIBLE);
			}
		} else if (item.getVisitId() > 0) {
			viewHolder.binding.visitStatusIcon.setImageResource(R.drawable.ic_visit_sent);
			viewHolder.binding.visitStatusIcon.setVisibility(View.VISIBLE);
		} else if (item.hasNotVisitedReason()) {
			viewHolder.binding.visitStatusIcon.setImageResource(R.drawable.ic_not_visited);
			viewHolder.binding.visitStatusIcon.setVisibility(View.VISIBLE);
		} else {
			viewHolder.binding.visitStatusIcon.setVisibility(View.GONE);
		}

		// Both indicators are null-checked because view binding leaves a field null when the view
		// is missing from the inflated layout variant.
		if (viewHolder.binding.debtIndicator != null) {
			// Shown only for a debt strictly above zero.
			viewHolder.binding.debtIndicator.setVisibility(item.getDebt().compareTo(BigDecimal.ZERO) > 0 ? View.VISIBLE : View.GONE);
		}

		if (viewHolder.binding.secondaryIndicator != null) {
			// The secondary indicator is hidden on every bind.
			viewHolder.binding.secondaryIndicator.setVisibility(View.GONE);
		}

		// Applied last so it overrides every visibility choice made above. Clearing hideDetails
		// shows detailsContainer again; the other containers are recomputed above.
		if (hideDetails) {
			viewHolder.binding.planFactContainer.setVisibility(View.GONE);
			viewHolder.binding.categoryTypeContainer.setVisibility(View.GONE);
			viewHolder.binding.detailsContainer.setVisibility(View.GONE);
			viewHolder.binding.creditLimitContainer.setVisibility(View.GONE);
			viewHolder.binding.creditRestContainer.setVisibility(View.GONE);
			viewHolder.binding.contractDetails.setVisibility(View.GONE);
		} else {
			viewHolder.binding.detailsContainer.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Holds the binding that onCreateViewHolder assigns. The constructor leaves binding null, so
	 * it must be set before the first bind.
	 */
	public class ViewHolder extends RecyclerView.ViewHolder {
		public ListItemTradePointBinding binding;

		public ViewHolder(View view) {
			super(view);

		}
	}
}
