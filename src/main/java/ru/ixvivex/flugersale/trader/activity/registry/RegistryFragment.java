/*
 * Shows a registry menu of document and report sections, either for all trade points or for the
 * one whose id arrives under "t_id". The period, the trade point id and the own-documents filter
 * live in static ReportParams, which this fragment writes and the launched report screens read.
 * loadData rebuilds the row list from those settings, the user's role and the sales plan table,
 * and a row click opens the matching screen. Event bus handlers rerun loadData when data, filters
 * or the period change, or when synchronization task 3200 finishes. The options menu toggles the
 * own-documents filter, opens charts or opens the period chooser.
 */
package ru.ixvivex.flugersale.trader.activity.registry;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;
import androidx.fragment.app.DialogFragment;

import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;
import com.squareup.otto.Subscribe;

import java.util.Vector;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.event.FSEvent;
import ru.ixvivex.flugersale.base.event.ReloadDataEvent;
import ru.ixvivex.flugersale.base.event.SyncTaskEvent;
import ru.ixvivex.flugersale.base.helper.AppMenuHelper;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.formatters.DefaultMoneyFormatter;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.base.pojo.entity.AppUser;
import ru.ixvivex.flugersale.databinding.FragmentRegistryBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.registry.charts.Charts;
import ru.ixvivex.flugersale.trader.activity.registry.chooser.PeriodChooser;
import ru.ixvivex.flugersale.trader.activity.registry.list.contracts.Contracts;
import ru.ixvivex.flugersale.trader.activity.registry.list.tradepointplanograms.TradePointPlanograms;
import ru.ixvivex.flugersale.trader.helper.PeriodHelper;
import ru.ixvivex.flugersale.trader.helper.TradePointHelper;
import ru.ixvivex.flugersale.trader.pojo.agent.TradePointAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.RegistryItem;
import ru.ixvivex.flugersale.trader.pojo.entity.TradePointShortInfo;
import ru.ixvivex.flugersale.trader.pojo.entity.registry.CatalogItem;
import ru.ixvivex.framework.base.BaseFragment;
import ru.ixvivex.framework.eventbus.event.BooleanEvent;
import ru.ixvivex.framework.eventbus.event.PeriodEvent;
import ru.ixvivex.framework.helper.ActivityHelper;
import ru.ixvivex.framework.helper.DateHelper;

/**
 * Меню
 */
public final class RegistryFragment extends BaseFragment {

	/**
	 * View binding, valid from onCreateView until onDestroyView sets it to null; loadData and
	 * onResume dereference it, so they need a live view.
	 */
	public FragmentRegistryBinding binding;
	@State
	int mTradePointId;
	/**
	 * Chooses which filter menu item onPrepareOptionsMenu shows; loadData resets it to
	 * !ReportParams.isOwnFilter() on every run, replacing what the menu handlers assign.
	 */
	public boolean filterEnabled;
	/**
	 * Both items are captured in onPrepareOptionsMenu, which must run before onOptionsItemSelected
	 * touches them.
	 */
	public MenuItem filterDisabledItem;
	public MenuItem filterEnabledItem;

	@Subscribe
	public void onEvent(FSEvent event) {
		// Only code 10 marks a load in progress; other codes are ignored. The flag lets onResume
		// show the indicator again if the view is rebuilt meanwhile.
		if (event.code == 10) {
			mIsLoading = true;
			// Hopping to the UI thread lets the event be delivered from any thread while still
			// touching the view safely.
			requireActivity().runOnUiThread(() -> {
				if (binding.loadingView != null) {
					binding.loadingView.setLoading(true);
				}
			});
		}
	}

	@Override
	public void setArguments(Bundle args) {
		super.setArguments(args);
		if (args != null) {
			// A missing key yields 0, i.e. the unscoped registry.
			mTradePointId = args.getInt("t_id", 0);
		}
		// Runs even when args is null, so ReportParams then receives the field's current value (0
		// on a new instance).
		ReportParams.setTradePointId(mTradePointId);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_registry, container, false);
		binding = FragmentRegistryBinding.bind(view);
		setHasOptionsMenu(true);

		// Restores the @State fields, including mTradePointId, from the saved bundle; with a null
		// bundle nothing changes.
		StateSaver.restoreInstanceState(this, savedInstanceState);

		// The empty-state text inside the loading view stays hidden, since this list is built
		// locally and is never empty.
		binding.loadingView.findViewById(R.id.tv_empty).setVisibility(View.GONE);

		// Only a fresh creation resets the period; after recreation the period already held in
		// ReportParams is shown unchanged.
		if (savedInstanceState == null) {
			// задание начала и окончания периода
			int nowSeconds = DateHelper.nowSeconds();
			// The default period ends now and reaches back the configured number of days in
			// seconds; for 30 days, start = now - 30 * 86400 = now - 2,592,000.
			int start = nowSeconds - AppSettings.getDocRegistryStorePeriod() * (24 * 3600);
			int end = nowSeconds;

			PeriodHelper.setPeriodText(start, end, binding.tvPeriodDetails);
			ReportParams.setPeriodStart(start);
			ReportParams.setPeriodEnd(end);
		} else {
			PeriodHelper.setPeriodText(ReportParams.getPeriodStart(), ReportParams.getPeriodEnd(), binding.tvPeriodDetails);
		}
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		binding = null;
	}

	/**
	 * Загрузка данных
	 */
	@Override
	public void loadData() {
		// A positive id shows the trade point's detail block above the list; 0 hides it.
		if (mTradePointId > 0) {
			binding.partTradeShortInfo.rootView.setVisibility(View.VISIBLE);
			TradePointShortInfo tradePoint = TradePointAgent.getInstance().getShortInfo(mTradePointId);

			TradePointHelper.bindFullInfo(tradePoint, binding.partTradeShortInfo.contractorName, binding.partTradeShortInfo.tradePointAddress, binding.partTradeShortInfo.tradePointCategory, binding.partTradeShortInfo.businessRegion,
					binding.partTradeShortInfo.contract, binding.partTradeShortInfo.tradePointType, binding.partTradeShortInfo.tradePointStatuses, binding.partTradeShortInfo.channel,
					binding.partTradeShortInfo.tradePointCode, binding.partTradeShortInfo.placeMarker);
		} else {
			binding.partTradeShortInfo.rootView.setVisibility(View.GONE);
		}

		int now = DateHelper.nowSeconds();

		// Parameters are refreshed only when the chooser reports the period within its limit, or
		// when start <= end and start is not in the future; e.g. a start one day ahead of now with
		// an out-of-limit period skips the refresh and keeps the old period text.
		if (PeriodChooser.isPeriodWithinLimit() || (ReportParams.getPeriodStart() <= ReportParams.getPeriodEnd() && now >= ReportParams.getPeriodStart())) {
			PeriodHelper.setPeriodText(ReportParams.getPeriodStart(), ReportParams.getPeriodEnd(), binding.tvPeriodDetails);
			if (mTradePointId > 0) {
				ReportParams.setTradePointId(mTradePointId);
			} else {
				// Without a trade point, stored report parameters are loaded through loadParams
				// instead of writing an id.
				ReportParams.loadParams();
			}
		}
		// The menu offers the other filter: "own documents" while all documents are shown.
		filterEnabled = !ReportParams.isOwnFilter();

		// Rows built with icon 0 and id 0 are section titles; the click handler skips rows for
		// which isHeader() holds. Conditional rows are added in place, so their order within a
		// section never changes.
		Vector<RegistryItem> registryItems = new Vector<>();
		String partTitle = getString(R.string.ri_product);
		registryItems.add(new RegistryItem(0, 0, partTitle));
		if (mTradePointId == 0) {
			// каталог товара
			partTitle = getString(R.string.ri_catalog_product);
			registryItems.add(new RegistryItem(R.drawable.ic_catalog_product, RegistryItem.CATALOG_PRODUCT, partTitle));
		}
		// заказ товара
		partTitle = getString(R.string.ri_order_product);
		registryItems.add(new RegistryItem(R.drawable.ic_order_goods, RegistryItem.ORDER_PRODUCT, partTitle));
		// продажа товара
		partTitle = getString(R.string.ri_sale_product);
		registryItems.add(new RegistryItem(R.drawable.ic_sale_product, RegistryItem.SALE_PRODUCT, partTitle));
		// возврат (рекламация) товара
		partTitle = getString(R.string.ri_refund_product);
		registryItems.add(new RegistryItem(R.drawable.ic_refundment_goods, RegistryItem.REFUNDMENT_PRODUCT, partTitle));
		// остатки по ТТ (только для роли с id 1)
		if (App.getCurrentUser().getRoleId() == AppUser.ROLE_CR) {
			partTitle = getString(R.string.ri_rests);
			registryItems.add(new RegistryItem(R.drawable.ic_trade_point_product_rests, RegistryItem.REST_PRODUCT, partTitle));
		}
		// оборудование
		partTitle = getString(R.string.ri_equipment);
		registryItems.add(new RegistryItem(0, 0, partTitle));
		if (mTradePointId == 0) {
			// каталог оборудования
			partTitle = getString(R.string.ri_catalog_equipment);
			registryItems.add(new RegistryItem(R.drawable.ic_catalog_equipment, RegistryItem.CATALOG_EQUIPMENT, partTitle));
		}
		// заказ оборудования
		partTitle = getString(R.string.ri_order_equipment);
		registryItems.add(new RegistryItem(R.drawable.ic_order_equipment, RegistryItem.ORDER_EQUIPMENT, partTitle));
		// продажа оборудования
		partTitle = getString(R.string.ri_sale_equipment);
		registryItems.add(new RegistryItem(R.drawable.ic_sale_equipment, RegistryItem.SALE_EQUIPMENT, partTitle));
		// рекламация оборудования
		partTitle = getString(R.string.ri_refund_equipment);
		registryItems.add(new RegistryItem(R.drawable.ic_refundment_equipment, RegistryItem.REFUNDMENT_EQUIPMENT, partTitle));
		// прочее
		partTitle = getString(R.string.ri_other);
		registryItems.add(new RegistryItem(0, 0, partTitle));
		// визиты
		partTitle = getString(R.string.ri_visits);
		registryItems.add(new RegistryItem(R.drawable.ic_nd_clients, RegistryItem.VISITS, partTitle));
		// дебиторка
		partTitle = getString(R.string.ri_debt);
		registryItems.add(new RegistryItem(R.drawable.ic_debt, RegistryItem.DEBT, partTitle));
		// получение оплаты
		partTitle = getString(R.string.ri_encashment);
		registryItems.add(new RegistryItem(R.drawable.ic_encashment, RegistryItem.ENCASHMENT, partTitle));

		// Counts sales plans, joined to their items, for the trade point held in ReportParams
		// rather than mTradePointId; the id is an int concatenated into the SQL.
		String query = "SELECT  COUNT(id)\t FROM sales_plans sp " +
				"LEFT JOIN sales_plans_items spi ON spi.sales_plan_id = sp.id " +
				"WHERE tradepoint_id = " + ReportParams.getTradePointId();
		int result = 0;
		// Any query failure leaves result at 0, so the sales plan row then appears only when the
		// ReportParams trade point id is 0.
		try {
			result = AppDBHelper.getInstance().queryInt(query);
		} catch (Exception ignored){

		}

		if (result > 0 || ReportParams.getTradePointId() == 0) {
			// планы продаж
			partTitle = getString(R.string.ri_sales_plan);
			registryItems.add(new RegistryItem(R.drawable.ic_sales_plans, RegistryItem.SALES_PLAN, partTitle));
		}
		if (mTradePointId == 0) {
			// акции
			partTitle = getString(R.string.ri_promos);
			registryItems.add(new RegistryItem(R.drawable.ic_favorites, RegistryItem.PROMOS, partTitle));
		}
		if (mTradePointId > 0) {
			//договор
			partTitle = getString(R.string.ri_contract);
			registryItems.add(new RegistryItem(R.drawable.ic_contracts, RegistryItem.CONTRACTS, partTitle));
		}
		//Планограммы
		partTitle = getString(R.string.ri_trade_point_planogram);
		registryItems.add(new RegistryItem(R.drawable.ic_planograms, RegistryItem.PLANOGRAMS, partTitle));

		// A new adapter is built on every load, so the list always reflects the latest parameters;
		// scrolling to mListPosition restores the position recorded at the last click or save.
		RegistryItemAdapter itemAdapter = new RegistryItemAdapter();
		itemAdapter.moneyFormatter = new DefaultMoneyFormatter();
		itemAdapter.attachActivity(requireActivity());
		itemAdapter.setItems(registryItems);
		binding.familiarRecyclerView.recyclerView.setAdapter(itemAdapter);
		binding.familiarRecyclerView.recyclerView.scrollToPosition(mListPosition);
		binding.familiarRecyclerView.recyclerView.setOnItemClickListener((parent, position) -> {
			// The first visible position is stored before navigating so the list reopens at the
			// same place after loadData runs again.
			mListPosition = parent.getFirstVisiblePosition();

			RegistryItem registryItem = (RegistryItem) itemAdapter.getItem(position);
			if (registryItem != null && !registryItem.isHeader()) {
				// Cleared before every launch so the report screen does not reuse a fragment class
				// left by an earlier launch.
				Report.fragmentClass = null;
				ReportParams.setTradePointId(ReportParams.getTradePointId());
				Bundle bundle = new Bundle();
				// Most rows open Report with "report_key" equal to the row id; the catalogs open
				// Catalog with an empty query, and equipment adds cat_type; contracts and
				// planograms receive the trade point id. An id without a case does nothing.
				switch (registryItem.getId()) {
					case RegistryItem.CATALOG_PRODUCT:
						Catalog.query = "";
						ActivityHelper.startActivity(requireActivity(), Catalog.class, bundle, false);

						break;
					case RegistryItem.ORDER_PRODUCT:
						bundle.putInt("report_key", RegistryItem.ORDER_PRODUCT);
						ActivityHelper.startActivity(requireActivity(), Report.class, bundle, false);

						break;
					case RegistryItem.SALE_PRODUCT:
						// Sale reports are blocked in demo mode with a toast instead of opening.
						if (App.isDemo) {
							Toast.makeText(requireContext(), getString(R.string.not_available_in_demo), Toast.LENGTH_SHORT).show();
						} else {
							bundle.putInt("report_key", RegistryItem.SALE_PRODUCT);
							ActivityHelper.startActivity(requireActivity(), Report.class, bundle, false);
						}

						break;
					case RegistryItem.REFUNDMENT_PRODUCT:
						bundle.putInt("report_key", RegistryItem.REFUNDMENT_PRODUCT);
						ActivityHelper.startActivity(requireActivity(), Report.class, bundle, false);

						break;
					case RegistryItem.REST_PRODUCT:
						bundle.putInt("report_key", RegistryItem.REST_PRODUCT);
						ActivityHelper.startActivity(requireActivity(), Report.class, bundle, false);

						break;
					case RegistryItem.CATALOG_EQUIPMENT:
						Catalog.query = "";
						bundle.putInt("cat_type", CatalogItem.CATALOG_TYPE_EQUIPMENT);
						ActivityHelper.startActivity(requireActivity(), Catalog.class, bundle, false);
						break;
					case RegistryItem.ORDER_EQUIPMENT:
						bundle.putInt("report_key", RegistryItem.ORDER_EQUIPMENT);
						ActivityHelper.startActivity(requireActivity(), Report.class, bundle, false);
						break;
					case RegistryItem.SALE_EQUIPMENT:
						if (App.isDemo) {
							Toast.makeText(requireContext(), getString(R.string.not_available_in_demo), Toast.LENGTH_SHORT).show();
						} else {
							bundle.putInt("report_key", RegistryItem.SALE_EQUIPMENT);
							ActivityHelper.startActivity(requireActivity(), Report.class, bundle, false);
						}

						break;
					case RegistryItem.REFUNDMENT_EQUIPMENT:
						bundle.putInt("report_key", RegistryItem.REFUNDMENT_EQUIPMENT);
						ActivityHelper.startActivity(requireActivity(), Report.class, bundle, false);

						break;
					case RegistryItem.DEBT:
						bundle.putInt("report_key", RegistryItem.DEBT);
						ActivityHelper.startActivity(requireActivity(), Report.class, bundle, false);

						break;
					case RegistryItem.ENCASHMENT:
						bundle.putInt("report_key", RegistryItem.ENCASHMENT);
						ActivityHelper.startActivity(requireActivity(), Report.class, bundle, false);

						break;
					case RegistryItem.VISITS:
						bundle.putInt("report_key", RegistryItem.VISITS);
						ActivityHelper.startActivity(requireActivity(), Report.class, bundle, false);

						break;
					case RegistryItem.CONTRACTS:
						bundle.putInt("t_id", mTradePointId);
						ActivityHelper.startActivity(requireActivity(), Contracts.class, bundle, false);
						break;
					case RegistryItem.PLANOGRAMS:
						bundle.putInt("t_id", mTradePointId);
						ActivityHelper.startActivity(requireActivity(), TradePointPlanograms.class, bundle, false);
						break;
					case RegistryItem.SALES_PLAN:
						bundle.putInt("report_key", RegistryItem.SALES_PLAN);
						ActivityHelper.startActivity(requireActivity(), Report.class, bundle, false);
						break;
					case RegistryItem.PROMOS:
						bundle.putInt("report_key", RegistryItem.PROMOS);
						ActivityHelper.startActivity(requireActivity(), Report.class, bundle, false);
						break;
				}
			}
		});

		// The indicator is turned off only after the adapter is installed, so a reload never shows
		// a blank list with no spinner.
		if (binding.loadingView != null && binding.loadingView.getLoading()) {
			binding.loadingView.setLoading(false);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// Demo mode blocks this action. Otherwise it stores the filter in ReportParams, posts
			// ReloadDataEvent so loadData rereads it and recomputes filterEnabled, then rebuilds
			// the menu.
			case R.id.action_filter_disabled:
				if (App.isDemo) {
					Toast.makeText(requireActivity(), getString(R.string.not_available_in_demo), Toast.LENGTH_SHORT).show();
				} else {
					filterEnabled = false;
					filterDisabledItem.setVisible(true);
					filterEnabledItem.setVisible(false);
					ReportParams.setOwnFilter(false);
					eventBus.post(new ReloadDataEvent());
					requireActivity().invalidateOptionsMenu();
				}
				break;
			// Mirror of the case above with the own-documents filter switched on.
			case R.id.action_filter_enabled:
				
				if (App.isDemo) {
					Toast.makeText(requireActivity(), getString(R.string.not_available_in_demo), Toast.LENGTH_SHORT).show();
				} else {
					filterEnabled = true;
					filterDisabledItem.setVisible(false);
					filterEnabledItem.setVisible(true);
					ReportParams.setOwnFilter(true);
					eventBus.post(new ReloadDataEvent());
					requireActivity().invalidateOptionsMenu();
				}
				break;
			case R.id.action_charts:
				if (App.isDemo) {
					Toast.makeText(requireActivity(), getString(R.string.not_available_in_demo), Toast.LENGTH_SHORT).show();
				} else {
					ActivityHelper.startActivity(requireActivity(), Charts.class, null, false);
				}
				break;
			case R.id.action_pick_period:
				// The chooser gets synchronization task id 3200, the same id onDocumentsDownloaded
				// waits for to end the load and reload the list.
				final PeriodChooser periodChooser = new PeriodChooser();

				final Bundle bundle = new Bundle();
				bundle.putInt("synchronization_task_id", 3200);
				bundle.putIntArray("report_key", new int[]{RegistryItem.ORDER_PRODUCT});
				periodChooser.setArguments(bundle);
				periodChooser.setStyle(DialogFragment.STYLE_NORMAL, R.style.PinkDarkDialog);
				periodChooser.show(requireActivity().getSupportFragmentManager(), "period_picker");
				break;
		}
		// Always returns false, whichever item was handled.
		return false;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		AppMenuHelper.inflateMaterialMenu(requireActivity(), R.menu.activity_registry, menu);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		// Both filter items start hidden; exactly one is shown only when the owner-docs filter
		// setting is on, chosen by filterEnabled.
		filterEnabledItem = menu.findItem(R.id.action_filter_enabled);
		filterEnabledItem.setVisible(false);
		filterDisabledItem = menu.findItem(R.id.action_filter_disabled);
		filterDisabledItem.setVisible(false);

		if (AppSettings.isOwnerDocsFilterEnabled()) {
			if (filterEnabled) {
				filterDisabledItem.setVisible(false);
				filterEnabledItem.setVisible(true);
			} else {
				filterDisabledItem.setVisible(true);
				filterEnabledItem.setVisible(false);
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		StateSaver.saveInstanceState(this, outState);
		// binding is null once the view is destroyed, so the list position is only read while a
		// view exists.
		if (binding != null) {
			mListPosition = binding.familiarRecyclerView.recyclerView.getFirstVisiblePosition();
		}
		StateSaver.saveInstanceState(this, outState);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Restores the spinner for a load still marked in progress, e.g. one started by FSEvent
		// code 10 before the view was recreated.
		if (binding.loadingView != null) {
			if (mIsLoading && !binding.loadingView.getLoading()) {
				binding.loadingView.setLoading(true);
			}
		}
	}

	@Subscribe
	public void onDataSetChanged(BooleanEvent event) {
		// Calls loadData on the delivering thread, unlike the ReloadDataEvent and SyncTaskEvent
		// handlers, which post it to the UI thread.
		loadData();
	}

	@Subscribe
	public void onFilterStatusesChanged(ReloadDataEvent event) {
		requireActivity().runOnUiThread(this::loadData);
	}

	@Subscribe
	public void onPeriodChanged(PeriodEvent event) {
		loadData();
	}

	@Subscribe
	public void onDocumentsDownloaded(SyncTaskEvent event){
		// Only task 3200, the one the period chooser is given, ends the loading state; other tasks
		// are ignored.
		if (event.taskId == 3200){
			mIsLoading = false;
			requireActivity().runOnUiThread(this::loadData);
		}
	}
}
