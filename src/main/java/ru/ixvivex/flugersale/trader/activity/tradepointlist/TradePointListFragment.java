/*
 * Shows the trade point list with search, filters and a choice of card type, and starts or resumes
 * visits when a point is tapped. onAttach registers loader 0, and onCreateLoader keeps the created
 * TradePointListLoader in the inherited tradePointLoader field. Each loadData call builds a fresh
 * Bundle from the inherited filter fields, the trade-zone flag and the static
 * TradePointList.searchQuery and sortPosition, hands it to that loader and forces a load.
 * onLoadFinished then fills the adapter and sets the counter, progress bar and empty text. The
 * search box, the close button, the back-press event and the reason-set event all change the
 * shared static query or reload. Tapping a point checks, in order, for a not-visited reason, the
 * device clock against the last sync, GPS, unconfirmed visits and the working mode before it
 * creates a visit.
 */
package ru.ixvivex.flugersale.trader.activity.tradepointlist;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.event.FSEvent;
import ru.ixvivex.flugersale.base.helper.AppMenuHelper;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.base.pojo.agent.SynchronizationStatisticsAgent;
import ru.ixvivex.flugersale.base.pojo.entity.AppUser;
import ru.ixvivex.flugersale.base.pojo.entity.settings.AppSetting;
import ru.ixvivex.flugersale.databinding.FragmentTradePointListBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.TradePointList;
import ru.ixvivex.flugersale.trader.activity.TradePointListMap;
import ru.ixvivex.flugersale.trader.activity.TradePointProfile;
import ru.ixvivex.flugersale.trader.activity.Visit;
import ru.ixvivex.flugersale.trader.activity.routesheetlisteditor.routesheetlist.RouteSheetList;
import ru.ixvivex.flugersale.trader.event.DeviationReasonSetEvent;
import ru.ixvivex.flugersale.trader.helper.ResourcesHelper;
import ru.ixvivex.flugersale.trader.helper.RouteSheetHelper;
import ru.ixvivex.flugersale.trader.helper.VisitHelper;
import ru.ixvivex.flugersale.trader.pojo.agent.TradePointAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.VisitAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.WorkDataAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.TradePointListItem;
import ru.ixvivex.flugersale.trader.pojo.entity.VisitItem;
import ru.ixvivex.flugersale.trader.pojo.entity.WorkingMode;
import ru.ixvivex.flugersale.trader.pojo.entity.tradepointprofile.TradePointItem;
import ru.ixvivex.framework.base.BaseFragment;
import ru.ixvivex.framework.eventbus.event.ActionEvent;
import ru.ixvivex.framework.helper.ActivityHelper;
import ru.ixvivex.framework.helper.DateHelper;
import ru.ixvivex.framework.helper.MessageHelper;
import ru.ixvivex.framework.helper.NumberHelper;
import ru.ixvivex.framework.helper.UIHelper;
import ru.ixvivex.framework.ui.dialog.AlertDialogFragment;

/**
 * Acts as its own loader callback and search listener; the filter flags other than the trade-zone
 * one are inherited and are set by setFilterParams, which has no effect until loadData runs.
 */
public final class TradePointListFragment
		extends BaseTradePointListFragment
		implements LoaderManager.LoaderCallbacks<List<TradePointListItem>>,
		SearchView.OnQueryTextListener {

	/**
	 * Static, so it holds the search text field of whichever fragment built its options menu last;
	 * the close button clears it.
	 */
	public static EditText searchEditText;
	/**
	 * Read once when the instance is constructed; when true, tapping a point that has no template
	 * visit first asks for confirmation before a visit is created.
	 */
	public final boolean preVisitNoticeEnabled = AppSettings.isManualVisitMark();
	public FragmentTradePointListBinding binding;
	public SearchView searchView;
	/**
	 * Restored in onCreate and saved in onSaveInstanceState through StateSaver; it decides which
	 * of the two trade-zone menu items is visible and is sent to the loader as
	 * is_filter_trade_zone.
	 */
	@State
	boolean mIsFilterTradeZone;
	/**
	 * Flipped by toggleCardType and copied into the adapter's hideDetails flag there.
	 */
	@State
	boolean mIsCompactCardType;

	public TradePointListFragment() {
	}

	/**
	 * initLoader calls onCreateLoader when no loader with id 0 exists, which sets the
	 * tradePointLoader that loadData needs; no data arrives until loadData calls forceLoad.
	 */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Инициализируем загрузчик
		LoaderManager.getInstance(this).initLoader(0, null, this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the @State fields before the view and the menu read mIsFilterTradeZone.
		StateSaver.restoreInstanceState(this, savedInstanceState);
	}

	@SuppressWarnings("ConstantConditions")
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		//Создает меню для поиска
		AppMenuHelper.inflateMaterialMenu(getActivity(), R.menu.fragment_trade_point_list, menu);
		// Passes the current static query so that a reopened menu shows the active search text.
		AppMenuHelper.setupSearchView(getActivity(), menu, TradePointList.searchQuery, this);

		final MenuItem searchItem = menu.findItem(R.id.action_search);
		if (searchItem != null)
			searchView = (SearchView) searchItem.getActionView();

		// searchView is assigned only when the action_search item exists; these lookups rely on it
		// having been set.
		ImageView closeButton = searchView.findViewById(androidx.appcompat.R.id.search_close_btn);
		searchEditText = searchView.findViewById(androidx.appcompat.R.id.search_src_text);

		// Replaces the default close action: clears both the text field and the query, collapses
		// the item, clears the shared query and reloads the unfiltered list.
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				searchEditText.setText("");
				searchView.setQuery("", false);
				searchView.clearFocus();
				searchItem.collapseActionView();

				// Сброс отбора по поисковой строке
				TradePointList.searchQuery = "";

				// Сброс отбора
				loadData();
			}
		});

		MenuItem actionFilterByTradeZone = menu.findItem(R.id.action_filter_by_trade_zone);
		// The filter item is shown only to ROLE_SUPER users while the filter is off, and the reset
		// item only while it is on; onOptionsItemSelected swaps them by calling
		// invalidateOptionsMenu.
		actionFilterByTradeZone.setVisible(App.getCurrentUser().getRoleId() == AppUser.ROLE_SUPER && !mIsFilterTradeZone);
		MenuItem actionResetFilterByTradeZone = menu.findItem(R.id.action_reset_filter_by_trade_zone);
		actionResetFilterByTradeZone.setVisible(mIsFilterTradeZone);


		// Управляет пунктом меню "Создать ТТ"
		MenuItem addTradePointItem = menu.findItem(R.id.action_add_trade_point);
		// Visible only in WM_NORMAL mode when the setting parses to a positive number, e.g. "1"
		// shows the item while "0" or an empty value hides it.
		boolean addTradePointMenuItemVisible = false;
		if (WorkDataAgent.getWorkingMode() == WorkingMode.WM_NORMAL) {
			AppSetting addTradePointsOffline = AppSettings.findSetting("add_trade_points_on_mobile");
			if (!TextUtils.isEmpty(addTradePointsOffline.getValue()) &&
					NumberHelper.parseInt(addTradePointsOffline.getValue()) > 0)
				addTradePointMenuItemVisible = true;
		}
		addTradePointItem.setVisible(addTradePointMenuItemVisible);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		binding = FragmentTradePointListBinding.inflate(getLayoutInflater());
		// Without this call, onCreateOptionsMenu would not run for this fragment.
		setHasOptionsMenu(true);

		tradePointAdapter = new TradePointListItemAdapter(getActivity());
		// The recycler shows vg_empty when the adapter has no items; onLoadFinished casts it to
		// TextView to set its message.
		binding.recyclerViewBinding.recyclerView.setEmptyView(binding.rootLayout.findViewById(R.id.vg_empty));
		binding.recyclerViewBinding.recyclerView.setAdapter(tradePointAdapter);
		// Visible until the first result; onLoadFinished either hides it or uses it as the
		// visited-percent bar.
		binding.progressBar.setVisibility(View.VISIBLE);

		binding.recyclerViewBinding.recyclerView.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
			@Override
			public void onItemClick(FamiliarRecyclerView view, int position) {
				onTradePointClick(position);
			}
		});
		// A long tap opens the profile outside route and visit context: is_long_tap true,
		// is_route_list and is_visit_confirmed false.
		binding.recyclerViewBinding.recyclerView.setOnItemLongClickListener(new FamiliarRecyclerView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(int position) {
				TradePointListItem item = tradePointAdapter.getItem(position);
				Bundle args = new Bundle();
				args.putBoolean("is_long_tap", true);
				args.putBoolean("is_route_list", false);
				args.putInt("trade_point_id", item.getTradePointId());
				args.putBoolean("is_visit_confirmed", false);
				ActivityHelper.startActivity(getActivity(),
						TradePointProfile.class, args, false);
				return false;
			}
		});
		return binding.rootLayout;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		binding = null;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.action_route_sheet_list: // Открываем список маршрутных листов
				if (App.isDemo)
					Toast.makeText(getContext(), getString(R.string
							.not_available_in_demo), Toast.LENGTH_SHORT).show();
				else
					ActivityHelper.startActivity(getActivity(), RouteSheetList.class,
							null, false);
				break;
			case R.id.action_filter_by_trade_zone:
				// Each filter toggle sets the flag, rebuilds the menu to swap the two items, then
				// reloads with the new flag.
				mIsFilterTradeZone = true;
				getActivity().invalidateOptionsMenu();
				loadData();
				break;
			case R.id.action_reset_filter_by_trade_zone:
				mIsFilterTradeZone = false;
				getActivity().invalidateOptionsMenu();
				loadData();
				break;
			case R.id.action_add_trade_point:
				// Saving an empty TradePointItem gives it an id; only a negative id is treated as
				// success and opens its profile, while any id of 0 or more shows the error toast.
				TradePointAgent tradePointAgent = TradePointAgent.getInstance();
				TradePointItem tradePoint = new TradePointItem();
				tradePointAgent.save(tradePoint);
				int tradePointId = tradePoint.getId();
				if (tradePointId < 0) {
					Bundle args = new Bundle();
					args.putInt("trade_point_id", tradePointId);
					// Static profile state and cache are cleared before the new point's profile is
					// opened.
					TradePointProfile.resetStaticState();
					TradePointProfile.clearCache();
					ActivityHelper.startActivity(getActivity(), TradePointProfile.class,
							args, false);
				} else {
					MessageHelper.showLongToast(getActivity(),
							getString(R.string.trade_point_template_create_error));
				}
				break;
			case R.id.action_show_trade_point_list_on_map:
				Bundle args = new Bundle();
				args.putBoolean("is_route", false);
				TradePointListMap.searchQuery = ""; // Сбрасываем критерий поиска
				ActivityHelper.startActivity(getActivity(), TradePointListMap.class, args, false);
				break;
		}
		// Every branch falls through to return false.
		return false;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Сохраняет состояние фрагмента
		StateSaver.saveInstanceState(this, outState);
	}

	@Override
	public Loader<List<TradePointListItem>> onCreateLoader(int id, Bundle args) {
		// Stored in the inherited field so that loadData can pass parameters to this same loader.
		tradePointLoader = new TradePointListLoader(getActivity());
		return tradePointLoader;
	}

	@Override
	public void onLoaderReset(Loader<List<TradePointListItem>> loader) {
		tradePointAdapter.setItems(null);
	}

	@Override
	public void onLoadFinished(Loader<List<TradePointListItem>> loader, List<TradePointListItem> data) {
		// Runs whenever a load completes; the adapter is updated before any view work, so the list
		// changes even if the view code below fails.
		List<TradePointListItem> tradePointItems = data;

		tradePointAdapter.setItems(tradePointItems);
		try {
			// Counts as filtering only for contract end, without-GPS, PDZ or a non-empty query;
			// delivery, sales channel, trade zone and the id lists leave the visited-progress
			// display in place.
			boolean anyItemsFiltering = mContractEndExpectedOnly || mWithoutGps ||
					mWithPDZ || !TradePointList.searchQuery.isEmpty();
			// With filtering, the text shows the total and the bar is hidden. Without it, the bar
			// shows the visited percent and, e.g., 12 items with 5 ended visits passes "5" and
			// "12" to trade_point_list_visited.
			if (tradePointItems != null && !tradePointItems.isEmpty()) {
				binding.countText.setVisibility(View.VISIBLE);
				if (anyItemsFiltering) {
					binding.progressBar.setVisibility(View.GONE);
					String count = String.valueOf(tradePointItems.size());
					String title = getString(R.string.trade_point_list_count, count);
					binding.countText.setText(title);
				} else {
					binding.progressBar.setVisibility(View.VISIBLE);
					binding.progressBar.setProgress(RouteSheetHelper.calcVisitedPercent(tradePointItems));
					int visitsCount = 0;
					for (TradePointListItem tp : tradePointItems) {
						int visitId = tp.getVisitId();
						// A visit id of 0 means the point has no visit, so it is skipped without
						// asking VisitAgent.
						if (visitId != 0 && VisitAgent.isVisitEnded(visitId))
							visitsCount++;
					}
					if (visitsCount > 0) {
						String count = String.valueOf(tradePointItems.size());
						String countVisited = String.valueOf(visitsCount);
						String title = getString(R.string.trade_point_list_visited, countVisited, count);
						binding.countText.setText(title);
					} else {
						String count = String.valueOf(tradePointItems.size());
						String title = getString(R.string.trade_point_list_count, count);
						binding.countText.setText(title);
					}
				}
			} else {
				// For an empty or null list, both views are hidden and the empty text tells
				// "nothing found" under filtering apart from "list empty".
				binding.progressBar.setVisibility(View.GONE);
				binding.countText.setVisibility(View.GONE);
				TextView emptyView = (TextView) binding.recyclerViewBinding.recyclerView.getEmptyView();

				if (anyItemsFiltering) {
					emptyView.setText(getString(R.string.nothing_found));
				} else {
					emptyView.setText(getString(R.string.list_empty));
				}
			}
		} catch (Exception ignored) {
		}
		UIHelper.setAdjustResizeMode(getActivity());
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		// Reloads only when a stored query becomes empty; typing does not filter, since a new
		// query applies only on submit.
		if (!TextUtils.isEmpty(TradePointList.searchQuery) &&
				TextUtils.isEmpty(newText)) {
			// Очистка строки, строка была не пустая, но стала пустой
			TradePointList.searchQuery = "";
			loadData();
		}
		return false;
	}

	@Override
	public boolean onQueryTextSubmit(String newText) {
		// Stores the query in the shared static field that loadData sends as tp_name_address.
		TradePointList.searchQuery = newText;
		loadData();
		return false;
	}

	@Override
	public void loadData() {
		// Сброс предыдущих данных
		super.loadData();
		// A new Bundle on every call, so no value from a previous load carries over; the id lists
		// are passed as the same list objects that setFilterParams stored.
		mParams = new Bundle();
		mParams.putBoolean("is_contract_ee", mContractEndExpectedOnly);
		mParams.putBoolean("is_filter_without_gps", mWithoutGps);
		mParams.putBoolean("is_filter_trade_zone", mIsFilterTradeZone);
		mParams.putInt("is_filter_sort_trade_points", TradePointList.sortPosition);
		mParams.putString("tp_name_address", TradePointList.searchQuery);
		mParams.putBoolean("is_filter_with_pdz", mWithPDZ);
		mParams.putBoolean("is_filter_with_delivery", mWithDelivery);
		mParams.putInt("is_filter_sales_channel", mSalesChannel);
		mParams.putIntegerArrayList("channels_filter_ids", mChannelsIds);
		mParams.putIntegerArrayList("types_filter_ids", mTypesIds);
		mParams.putIntegerArrayList("categories_filter_ids", mCategoryesIds);
		mParams.putIntegerArrayList("status_filter_ids", mStatusIds);
		// The adapter gets the same query text that is sent to the loader.
		tradePointAdapter.searchQuery = TradePointList.searchQuery;

		// Передаём параметры фильтра и отбора
		tradePointLoader.setParams(mParams);
		// Запускаем загрузчик
		tradePointLoader.forceLoad();
	}

	@Subscribe
	public void onBackPressedEvent(ActionEvent event) {
		// Action 1 is handled as back: with the search expanded it only rebuilds the menu and
		// stays; otherwise it clears the shared query and closes the activity, so the next opening
		// starts unfiltered.
		switch (event.action) {
			case 1:
				if (!searchView.isIconified()) {
					// Перестраиваем меню
					getActivity().invalidateOptionsMenu();
				} else {
					// Сброс отбора по поисковой строке
					TradePointList.searchQuery = "";
					getActivity().finish();
				}
				break;
		}
	}

	@Subscribe
	public void onEvent(FSEvent event) {
		switch (event.code) {
			// Обновляем меню
			case 1:
				// Code 1 rebuilds the menu, so the trade-zone and create items are evaluated
				// again.
				getActivity().invalidateOptionsMenu();
				break;
		}
	}

	@Subscribe
	public void onReasonNoVisitSet(DeviationReasonSetEvent event) {
		// Reloads so that the changed not-visited reason shows in the list.
		loadData();
	}

	/**
	 * Изменяет тип карточки
	 */
	public void toggleCardType() {
		// Only redraws the existing items; no reload is needed because the flag only changes how
		// the adapter binds them.
		mIsCompactCardType = !mIsCompactCardType;
		tradePointAdapter.hideDetails = mIsCompactCardType;
		tradePointAdapter.notifyDataSetChanged();
	}

	/**
	 * Задаёт параметры фильтра
	 */
	public void setFilterParams(boolean isWithoutGps, boolean contractEndExpectedOnly,
						 boolean withPDZ, boolean withDelivery,
						 int salesChannel, ArrayList<Integer> channelsIds,
						 ArrayList<Integer> typesIds, ArrayList<Integer> CategoryIds,
						 ArrayList<Integer> statusIds) {
		// Only stores values; the caller must call loadData for them to reach the loader.
		mContractEndExpectedOnly = contractEndExpectedOnly;
		mWithoutGps = isWithoutGps;
		mWithPDZ = withPDZ;
		mWithDelivery = withDelivery;
		mSalesChannel = salesChannel;
		mChannelsIds = channelsIds;
		mTypesIds = typesIds;
		mCategoryesIds = CategoryIds;
		mStatusIds = statusIds;
	}

	/**
	 * Создаёт пустой визит для текущей ТТ
	 * и открывает активити визита для данной ТТ
	 *
	 * @param listPosition - позиция элемента в списке
	 */
	public void onTradePointClick(int listPosition) {
		final TradePointListItem tradePoint = tradePointAdapter.getItem(listPosition);

		// Keeps the tapped position in the inherited mListPosition field.
		this.mListPosition = listPosition;

		// Если не посещена для ТТ указана причина непосещения
		if (tradePoint.hasNotVisitedReason()) {
			int notVisitedReasonId = tradePoint.getReasonNoVisitId();
			String notVisitedReason = AppDBHelper.getInstance().queryString(
					"SELECT name FROM deviation_reasons WHERE id = ?",
					notVisitedReasonId);
			if (!TextUtils.isEmpty(notVisitedReason))
				MessageHelper.showLongToast(getActivity(), getString(
						R.string.not_visited_reason_for_trade_point_out_of_route, notVisitedReason));
		} else {
			long now = DateHelper.nowSeconds();
			// Разница между текущим временем и временем последней синхронизации
			long sinceLastSync = now - SynchronizationStatisticsAgent.getLastSyncDate();

			// Если текущее время неверное
			if (sinceLastSync < -600) { // на 10 мин меньше
				MessageHelper.showMessage(getActivity(),
						getString(R.string.visit_can_not_be_started_date_error));

				// Если включена настройка проверки GPS
			} else if (!AppSettings.isCheckGpsEnabled() || VisitHelper.isGpsAvailable(getActivity())) {
				// Проверяем наличие визита, который не был подтвержден
				final TradePointListItem existingVisit = VisitAgent.findTemplateVisit(tradePoint);
				if (existingVisit != null) {
					String newVisitLaunchConfirmation = AppSettings.findSetting(
							"new_visit_without_confirm_previous").getValue();
					int newVisitLaunchConfirmationInt = 0;
					try {
						newVisitLaunchConfirmationInt = Integer.parseInt(newVisitLaunchConfirmation);
					} catch (NumberFormatException ignored) {
					}

					// Показ сообщения только если параметр выключен
					if (newVisitLaunchConfirmationInt <= 0) {
						String message = String.format(getString(R.string.not_confirmed_message),
								existingVisit.getContractorName(), existingVisit.getTradePointAddress());

						AlertDialogFragment alertDialog = new AlertDialogFragment();
						AlertDialog.Builder builder = alertDialog.createBuilder(getActivity());

						builder.setTitle(getString(R.string.lib_warning));
						builder.setMessage(message);
						builder.setIcon(ResourcesHelper
								.getDrawableById(R.drawable.ic_dialog_warning));
						builder.setPositiveButton(getString(R.string.go_to_visit),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										Bundle args = new Bundle();
										args.putInt("t_id", existingVisit.getTradePointId());
										args.putInt("r_t_id", 0); // Маршрутный лист не используется
										args.putInt("v_id", existingVisit.getVisitId());
										ActivityHelper.startActivity(getActivity(),
												Visit.class, args, false);
									}
								});
						alertDialog.show(getFragmentManager(), "alert_dialog");
						return;
					}
				}

				// Проверяем на наличие не подтвержденного визита для текущей ТТ
				if ((tradePoint.getVisitId() != 0 && tradePoint.isVisitTemplate()) || WorkDataAgent.getWorkingMode() != WorkingMode.WM_LIMITED) {
					// The confirmation appears only with manual visit marking on and no template
					// visit; answering no just closes it.
					if (preVisitNoticeEnabled && !tradePoint.isVisitTemplate()) {
						android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getContext());
						builder.setTitle(getString(R.string.attention_upper_case))
								.setMessage(R.string.notice_pre_visit).
								setCancelable(false)
								.setPositiveButton(
										R.string.yes,
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int id) {
												int visitId = tradePoint.getVisitId();
												if (!tradePoint.isVisitTemplate()) {
													int tradePointId = tradePoint.getTradePointId();
													// The new id is one below the smallest id in visits,
													// e.g. a smallest id of -3 gives -4; the id actually
													// used is the value returned by insertVisit, and
													// FSEvent 1000011 is posted after the insert.
													int newVisitId = AppDBHelper.getInstance().getMinId("visits") - 1;
													visitId = VisitAgent.insertVisit(new VisitItem(newVisitId, 0, tradePointId).extractContentValues());
													BaseFragment.eventBus.post(new FSEvent(1000011, Boolean.TRUE));
												}

												Bundle args = new Bundle();
												args.putInt("t_id", tradePoint.getTradePointId());
												args.putInt("r_t_id", 0);
												args.putInt("v_id", visitId);
												ActivityHelper.startActivity(getActivity(),
														Visit.class, args, false);
												dialog.cancel();
											}
										}
								).setNegativeButton(
										R.string.no,
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int id) {
												dialog.cancel();
											}
										}
								);
						builder.create().show();
					} else {
						// Same path as the dialog's yes button, without asking: reuse the template
						// visit id or insert a new visit, then open the Visit screen.
						int visitId = tradePoint.getVisitId();
						if (!tradePoint.isVisitTemplate()) {
							int tradePointId = tradePoint.getTradePointId();
							int newVisitId = AppDBHelper.getInstance().getMinId("visits") - 1;
							visitId = VisitAgent.insertVisit(new VisitItem(newVisitId, 0, tradePointId).extractContentValues());
							BaseFragment.eventBus.post(new FSEvent(1000011, Boolean.TRUE));
						}

						Bundle args = new Bundle();
						args.putInt("t_id", tradePoint.getTradePointId());
						args.putInt("r_t_id", 0);
						args.putInt("v_id", visitId);
						ActivityHelper.startActivity(getActivity(), Visit.class, args, false);
					}
				} else {
					MessageHelper.showInfo(getActivity(),
							getString(R.string.wm_limited_visit_creating_not_allowed));
				}
			} else {
				MessageHelper.showWarningDialog(getActivity(),
						getString(R.string.trade_point_visit_blocked_gps_disabled));
			}
		}
	}
}
