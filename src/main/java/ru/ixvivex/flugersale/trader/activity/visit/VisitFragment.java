/*
 * Runs the visit screen for one trade point. It lists the visit's stages, opens the screen or
 * draft document behind each stage, and decides whether the visit may be confirmed. setArguments
 * stores the visit, trade point and route ids in @State fields. VisitStageLoader feeds the stage
 * list into VisitStageItemAdapter, and onLoadFinished and loadData refresh the status flags that
 * onPrepareOptionsMenu turns into menu visibility. Confirmation goes through tryConfirmVisit,
 * optional deviation dialogs and VisitConfirmationRunnable before confirmVisit rewrites the visit
 * row and deletes empty drafts.
 */
package ru.ixvivex.flugersale.trader.activity.visit;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.squareup.otto.Subscribe;

import app.task.photo.FragmentNavigator;

import io.paperdb.Paper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.activity.Synchronization;
import ru.ixvivex.flugersale.base.event.FSEvent;
import ru.ixvivex.flugersale.base.event.SyncEvent;
import ru.ixvivex.flugersale.base.helper.AppMenuHelper;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.base.pojo.agent.Logger;
import ru.ixvivex.flugersale.base.pojo.entity.LogItem;
import ru.ixvivex.flugersale.base.pojo.entity.settings.AppSetting;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.Delivery;
import ru.ixvivex.flugersale.trader.activity.Encashment;
import ru.ixvivex.flugersale.trader.activity.OrderEquipment;
import ru.ixvivex.flugersale.trader.activity.OrderProduct;
import ru.ixvivex.flugersale.trader.activity.POS;
import ru.ixvivex.flugersale.trader.activity.PhotoReportGroups;
import ru.ixvivex.flugersale.trader.activity.RefundmentEquipment;
import ru.ixvivex.flugersale.trader.activity.RefundmentProduct;
import ru.ixvivex.flugersale.trader.activity.RegistryNoDrawer;
import ru.ixvivex.flugersale.trader.activity.RestProduct;
import ru.ixvivex.flugersale.trader.activity.RivalPromo;
import ru.ixvivex.flugersale.trader.activity.ShelfSpace;
import ru.ixvivex.flugersale.trader.activity.SpecialEvent;
import ru.ixvivex.flugersale.trader.activity.TaskList;
import ru.ixvivex.flugersale.trader.activity.TradePointList;
import ru.ixvivex.flugersale.trader.activity.TradePointProfile;
import ru.ixvivex.flugersale.trader.activity.registry.ReportParams;
import ru.ixvivex.flugersale.trader.activity.request.RequestActivity;
import ru.ixvivex.flugersale.trader.activity.request.RequestModeSelectorDialog;
import ru.ixvivex.flugersale.trader.activity.request.orderequipment.catalog.OrderEquipmentCatalogFragment;
import ru.ixvivex.flugersale.trader.activity.request.orderequipment.settings.OrderEquipmentSettingsFragment;
import ru.ixvivex.flugersale.trader.activity.request.orderproduct.catalog.OrderProductCatalogFragment;
import ru.ixvivex.flugersale.trader.activity.request.orderproduct.settings.OrderProductSettingsFragment;
import ru.ixvivex.flugersale.trader.activity.request.refundmentequipment.catalog.RefundmentEquipmentCatalogFragment;
import ru.ixvivex.flugersale.trader.activity.request.refundmentproduct.catalog.RefundmentProductCatalogFragment;
import ru.ixvivex.flugersale.trader.activity.request.restproduct.catalog.RestProductCatalogFragment;
import ru.ixvivex.flugersale.trader.activity.rivalpromo.report.RivalPromoReportFragment;
import ru.ixvivex.flugersale.trader.activity.shelfspace.report.ShelfSpaceReportFragment;
import ru.ixvivex.flugersale.trader.activity.specialevent.report.SpecialEventReportFragment;
import ru.ixvivex.flugersale.trader.event.DeviationReasonSetEvent;
import ru.ixvivex.flugersale.trader.event.VisitEvent;
import ru.ixvivex.flugersale.trader.helper.ExchangeHelper;
import ru.ixvivex.flugersale.trader.helper.PromoHelper;
import ru.ixvivex.flugersale.trader.helper.ResourcesHelper;
import ru.ixvivex.flugersale.trader.helper.VisitHelper;
import ru.ixvivex.flugersale.trader.onboarding.EncashmentOnboarding;
import ru.ixvivex.flugersale.trader.onboarding.OrderOnboarding;
import ru.ixvivex.flugersale.trader.onboarding.OrderRegistryOnboarding;
import ru.ixvivex.flugersale.trader.onboarding.RefundmentOnboarding;
import ru.ixvivex.flugersale.trader.pojo.abstraction.RequestItem;
import ru.ixvivex.flugersale.trader.pojo.agent.ContractAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.ContractorAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.DeviationReasonAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.EPriceType;
import ru.ixvivex.flugersale.trader.pojo.agent.EncashmentAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.OrderEquipmentAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.OrderProductAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.PriceAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.PromoAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.RefundmentEquipmentAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.RefundmentProductAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.RestProductAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.StorageAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.TradePointAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.TypeProductRefundmentAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.VisitAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.VisitStageAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.WorkDataAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.Contractor;
import ru.ixvivex.flugersale.trader.pojo.entity.VisitStageItem;
import ru.ixvivex.flugersale.trader.pojo.entity.encashment.EncashmentItem;
import ru.ixvivex.flugersale.trader.pojo.entity.order.EquipmentOrderRequestItem;
import ru.ixvivex.flugersale.trader.pojo.entity.order.ProductOrderRequestItem;
import ru.ixvivex.flugersale.trader.pojo.entity.promo.PromoOrderItem;
import ru.ixvivex.flugersale.trader.pojo.entity.refundment.EquipmentRefundmentRequestItem;
import ru.ixvivex.flugersale.trader.pojo.entity.refundment.ProductRefundmentRequestItem;
import ru.ixvivex.flugersale.trader.pojo.entity.registry.DocumentItem;
import ru.ixvivex.framework.base.BaseFragment;
import ru.ixvivex.framework.databinding.FragmentFamiliarRecyclerViewBinding;
import ru.ixvivex.framework.eventbus.event.ActionEvent;
import ru.ixvivex.framework.helper.ActivityHelper;
import ru.ixvivex.framework.helper.DateHelper;
import ru.ixvivex.framework.helper.MessageHelper;
import ru.ixvivex.framework.helper.NumberHelper;
import ru.ixvivex.framework.ui.dialog.AlertDialogFragment;

/**
 * Event-bus subscribers below react to a chosen visit, a saved deviation reason, menu reload
 * events and back presses. Every one of them ends by reloading data, invalidating the menu or
 * starting the confirmation path.
 */
public class VisitFragment extends BaseFragment
		implements LoaderManager.LoaderCallbacks<List<VisitStageItem>> {
	/**
	 * Read once, when the fragment instance is created, from AppSettings.isManualVisitMark.
	 * onBackPressed picks one of its two flows from this value, so a changed setting takes effect
	 * only on a new fragment instance.
	 */
	public final boolean isBackPressFlowEnabled = AppSettings.isManualVisitMark();
	/**
	 * Visit the screen was opened for. New drafts, the deviation dialogs and confirmVisit use this
	 * id. Only setArguments and the StateSaver restore set it, so it does not follow a visit
	 * picked in the chooser.
	 */
	@State
	int mCurrentVisitId;
	/**
	 * Visit whose stages are shown. It starts equal to mCurrentVisitId and is replaced by
	 * onVisitChosen. loadData reads the stage list, confirmation status and stored reason ids for
	 * this id.
	 */
	@State
	int mSelectedVisitId;
	/**
	 * Trade point of the visit, from the "t_id" argument. It is passed to the queries, drafts and
	 * activities opened from this screen.
	 */
	@State
	int mTradePointId;
	/**
	 * Route trade point id. A value of 0 marks a visit outside the route: it can make an
	 * out-of-route reason required, and it makes order screens demand request_out_route reasons.
	 * onVisitChosen can replace it.
	 */
	@State
	int mRouteTradePointId;
	/**
	 * Set by FSEvent code 1000016 and cleared by code 1000017. While it is true,
	 * onPrepareOptionsMenu hides every menu item it looks up.
	 */
	@State
	boolean mReloadMenu;
	/**
	 * True when VisitStageAgent.hasFilledStage finds a filled stage in the last loaded list. It is
	 * a precondition both for tryConfirmVisit and for the confirm menu item.
	 */
	@State
	boolean mIsFilled;
	/**
	 * Taken from VisitAgent.isRegularVisit for the selected visit, the same test confirmVisit uses
	 * before rewriting a visit row. When it is true, document stages show view-only dialogs and
	 * confirmation is not offered.
	 */
	@State
	boolean mIsConfirmed;
	/**
	 * Whether a no-order reason must be chosen. setArguments first sets it from the setting.
	 * onLoadFinished then keeps it only for visits whose order_goods stage exists and is unfilled.
	 */
	@State
	boolean mReasonNoOrderRequired;
	/**
	 * Whether an out-of-route reason must be chosen. It is true only when the route trade point id
	 * is 0 and AppSettings.isReasonOutOfRouteVisitRequired is true. setArguments and loadData
	 * recompute it.
	 */
	@State
	boolean mReasonOutOfRouteVisitRequired;
	/**
	 * No-order reason stored for the selected visit, read in loadData through
	 * VisitAgent.getReasonNoOrderId. A value of 0 means no reason has been chosen yet.
	 */
	@State
	int mReasonNoOrderId;
	/**
	 * Out-of-route reason stored in visits.reason_unroute_visit_id for the selected visit. A value
	 * of 0 means no reason has been chosen yet.
	 */
	@State
	int mReasonVisitOutOfRouteId;
	/**
	 * Holds the stage list shown in the recycler. tryConfirmVisit and onBackPressed read its
	 * items, so they see whatever the last onLoadFinished or onLoaderReset left there.
	 */
	public VisitStageItemAdapter visitStageAdapter;
	/**
	 * Created in onCreateLoader. loadData writes its query parameters and calls forceLoad, so
	 * loadData depends on the loader having been created first.
	 */
	public VisitStageLoader visitStageLoader;

	/**
	 * Set in onCreateView and set to null in onDestroyView, so it is usable only while the
	 * fragment has a view.
	 */
	public FragmentFamiliarRecyclerViewBinding binding;

	public VisitFragment() {
		// Required empty public constructor
	}

	/**
	 * Inflates the visit menu and shows the deviation-reasons item when either reason is required.
	 * onPrepareOptionsMenu runs afterwards and sets that item's final visibility by a different
	 * rule.
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu,
			MenuInflater menuInflater) {
		AppMenuHelper.inflateMaterialMenu(getActivity(), R.menu.fragment_visit, menu);

		MenuItem menuItem = menu.findItem(R.id.action_set_up_deviation_reasons);

		// This visibility is only the starting value. The setUpReasons rule in
		// onPrepareOptionsMenu overwrites it whenever mReloadMenu is false.
		if (mReasonNoOrderRequired || mReasonOutOfRouteVisitRequired) {
			menuItem.setVisible(true);
		} else menuItem.setVisible(false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		binding = FragmentFamiliarRecyclerViewBinding.inflate(getLayoutInflater());

		// Инициализация списка и адаптера
		visitStageAdapter = new VisitStageItemAdapter(getActivity());

		// Проверка на отсутствие элементов
		binding.recyclerView.setEmptyView(binding.getRoot().findViewById(R.id.tv_empty));

		// Списочный контейнер
		binding.recyclerView.setAdapter(visitStageAdapter);

		// Обработчик нажатия на этап визита
		binding.recyclerView.setOnItemClickListener((view, position) -> {
			// The position is mapped through the adapter, so a tap always refers to the list
			// currently on screen, even while a reload is pending.
			VisitStageItem stage = (VisitStageItem) visitStageAdapter.getItem(position);
			openVisitStage(this, stage);
		});

		// Проверка включенности GPS
		if (AppSettings.isCheckGpsEnabled()) {
			// Only the GPS provider is checked; other location providers do not count as enabled
			// for this prompt.
			LocationManager lm = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
			boolean gpsEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);

			// The dialog cannot be cancelled by tapping outside it. The screen stays usable
			// whichever button is pressed, and openVisitStage makes its own GPS check before
			// opening any stage.
			if (!gpsEnabled) {
				android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(getContext());
				alertDialogBuilder.setMessage(getString(R.string.txt_need_to_enable_location))
								.setCancelable(false)
								.setPositiveButton(getString(R.string.activate),
										(dialog, id) -> {
											// Opens the system location settings through the
											// context. The fragment does not wait for a result, so
											// the GPS state is checked again only on the next view
											// creation or stage tap.
											Intent callGPSSettingIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
											getContext().startActivity(callGPSSettingIntent);
										})
								.setNegativeButton(getString(R.string.cancel), (dialog, id) -> dialog.cancel());
				alertDialogBuilder.create().show();
			}
		}

		StateSaver.restoreInstanceState(this, savedInstanceState);

		// Инициализация лоадера
		LoaderManager.getInstance(this).initLoader(0, null, this);
		// Enabling the options menu here makes onCreateOptionsMenu, onPrepareOptionsMenu and
		// onOptionsItemSelected run for this fragment.
		setHasOptionsMenu(true);

		return binding.getRoot();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Releasing the binding after the view is gone stops the fragment from holding the old
		// view tree while it lives on without a view.
		binding = null;
	}

	/**
	 * Handles the visit menu actions. Every branch falls through to return false, so the selection
	 * is also offered to the other menu handlers.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

			//Выбор визита
			case R.id.action_choose_visit:
				// The chooser receives the trade point id, the current visit id and the selected
				// visit id. The last two can differ after onVisitChosen.
				final Bundle params = new Bundle();
				params.putInt("t_id", mTradePointId);
				params.putInt("v_id", mCurrentVisitId);
				params.putInt("selected_visit_id", mSelectedVisitId);

				VisitChooserDialogFragment dialogFragment = new VisitChooserDialogFragment();
				dialogFragment.setArguments(params);
				dialogFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.PinkDarkDialog);
				dialogFragment.show(getParentFragmentManager(), "df_visit_chooser");
				break;
			// Подтверждение визита
			case R.id.action_confirm:
				tryConfirmVisit();
				break;

			case R.id.action_registry:
				Bundle args = new Bundle();
				args.putInt("t_id", mTradePointId);

				// The registry filter uses the current visit's date for both ends of the period,
				// so the registry opens on that single day for this trade point. The date comes
				// from mCurrentVisitId, not from the selected visit.
				int currentVisitDate = AppDBHelper.getInstance().queryInt("SELECT date FROM visits WHERE id = ?", mCurrentVisitId);

				ReportParams.setFilterParams(mTradePointId, currentVisitDate, currentVisitDate);
				ActivityHelper.startActivity(getActivity(),
						RegistryNoDrawer.class,
						args,
						false);
				break;
			case R.id.action_set_up_deviation_reasons:

				// onPrepareOptionsMenu can show this item while neither reason is required, so
				// this guard shows a toast instead of opening an empty dialog.
				if (!(mReasonNoOrderRequired || mReasonOutOfRouteVisitRequired)) {
					// Если не найдены причины
					Toast
							.makeText(getContext(), R.string.deviation_reasons_not_found, Toast.LENGTH_SHORT)
							.show();
					break;
				}

				// The no-order part is added only while that reason is unset, so the id sent with
				// it is always 0. The out-of-route part is added whenever that reason is required,
				// and it carries the id currently stored.
				final Bundle dialogArgs = new Bundle();
				dialogArgs.putInt("in_v_id", mCurrentVisitId);

				// Если статус "не заказ" не заполнен
				if (mReasonNoOrderRequired && mReasonNoOrderId == 0) {
					dialogArgs.putBoolean("in_set_up_r_v_no_order", true);
					dialogArgs.putInt("in_r_v_no_order_id", mReasonNoOrderId);
				}

				if (mReasonOutOfRouteVisitRequired) {
					dialogArgs.putBoolean("in_set_up_r_v_out_of_route", true);
					dialogArgs.putInt("in_r_v_out_of_route_id", mReasonVisitOutOfRouteId);
				}

				// false leaves SetUpVisitDeviationDialogFragment.confirmationRunnable null, so
				// saving reasons from this menu path does not continue into confirmation.
				showDeviationDialog(dialogArgs, false);
				break;
			case R.id.action_trade_point_profile:
				final Bundle tradePointProfileArgs = new Bundle();
				tradePointProfileArgs.putInt("trade_point_id", mTradePointId);
				tradePointProfileArgs.putBoolean("is_visit_confirmed", mIsConfirmed);

				ActivityHelper.startActivity(getActivity(),
						TradePointProfile.class,
						tradePointProfileArgs,
						false);
				break;
		}
		return false;
	}

	/**
	 * Runs each time the menu is invalidated: by onLoadFinished, by onEvent and by the system.
	 * While mReloadMenu is set every item is hidden. Otherwise each item gets its own rule below,
	 * and the rules query the database on every pass.
	 */
	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		if (mReloadMenu) {
			MenuItem confirmVisitMenuItem = menu.findItem(R.id.action_confirm);
			MenuItem registryMenuItem = menu.findItem(R.id.action_registry);
			MenuItem openVisitMenuItem = menu.findItem(R.id.action_choose_visit);

			MenuItem tradePointProfileMenuItem = menu.findItem(R.id.action_trade_point_profile);
			MenuItem setUpReasons = menu.findItem(R.id.action_set_up_deviation_reasons);

			confirmVisitMenuItem.setVisible(false);
			registryMenuItem.setVisible(false);
			openVisitMenuItem.setVisible(false);
			tradePointProfileMenuItem.setVisible(false);
			setUpReasons.setVisible(false);
		} else {
			MenuItem confirmVisitMenuItem = menu.findItem(R.id.action_confirm);
			// Confirm is shown only for an unconfirmed visit that has a filled stage or has both
			// reasons set. Example: unconfirmed, not filled, no-order id 4, out-of-route id 0
			// gives true && (false || false), so the item is hidden. With out-of-route id 2 it
			// becomes visible.
			confirmVisitMenuItem.setVisible(!mIsConfirmed && (mIsFilled || (mReasonNoOrderId > 0 && mReasonVisitOutOfRouteId > 0)));

			// The onboarding steps that point at the confirm action run only while that action is
			// actually visible.
			if (confirmVisitMenuItem.isVisible()) {
				OrderOnboarding.showStep8(getActivity());
				RefundmentOnboarding.showStep7(getActivity());
				EncashmentOnboarding.showStep6(getActivity());
			}

			MenuItem openVisitMenuItem = menu.findItem(R.id.action_choose_visit);
			// Counts this trade point's out-of-route visits (route_trade_point_id = 0) whose start
			// and end fall within today. The chooser item needs at least two of them: a count of 1
			// hides it.
			int visitCount = AppDBHelper.getInstance().queryInt("SELECT " +
							"\tCOUNT(id) " +
							" FROM visits WHERE route_trade_point_id = 0 " +
							"\tAND trade_point_id = ? " +
							"\tAND date_start >= ? " +
							"\tAND date_end <= ?",
					mTradePointId,
					DateHelper.startOfDay(DateHelper.nowSeconds()),
					DateHelper.endOfDay(DateHelper.nowSeconds())
			);

			openVisitMenuItem.setVisible(visitCount > 1);

			// Если это онбординг показать на какой пункт меню указать
			if (OrderRegistryOnboarding.currentStep == 3) {
				// Onboarding step 3 targets the choose-visit item when both it and confirm are
				// visible. It targets the trade point profile when only confirm is visible, and
				// the registry in the other two cases.
				if (confirmVisitMenuItem.isVisible() && openVisitMenuItem.isVisible()) {
					OrderRegistryOnboarding.showStep3(getActivity(), R.id.action_choose_visit);
				} else if (confirmVisitMenuItem.isVisible() && !openVisitMenuItem.isVisible()) {
					OrderRegistryOnboarding.showStep3(getActivity(), R.id.action_trade_point_profile);
				} else if (!confirmVisitMenuItem.isVisible() && openVisitMenuItem.isVisible()) {
					OrderRegistryOnboarding.showStep3(getActivity(), R.id.action_registry);
				} else
					OrderRegistryOnboarding.showStep3(getActivity(), R.id.action_registry);
			}

			MenuItem setUpReasons = menu.findItem(R.id.action_set_up_deviation_reasons);
			// Counts product lines across all orders of the current visit. A single line is enough
			// to settle the no-order side below.
			int countOrders = AppDBHelper.getInstance().queryInt("SELECT COUNT(id) " +
									" FROM order_products " +
									" WHERE order_id IN " +
									" (SELECT id " +
									" FROM orders " +
									" WHERE visit_id = ? ) ",
							mCurrentVisitId);

			// The no-order side is settled when the visit has order lines or already has a stored
			// no-order reason.
			boolean reasonValid = countOrders > 0 || mReasonNoOrderId != 0;
			boolean isAllowOutOfRouteVisit = mRouteTradePointId == 0 && AppSettings.isReasonOutOfRouteVisitRequired();

			// With operator precedence this reads !((reasonValid && !isAllowOutOfRouteVisit) ||
			// mIsConfirmed). Example: an unconfirmed visit with route id 5 and 3 order lines is
			// hidden. The same visit with route id 0 and the setting on stays visible, because
			// isAllowOutOfRouteVisit is true.
			setUpReasons.setVisible(!(reasonValid && !isAllowOutOfRouteVisit || mIsConfirmed));
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		StateSaver.saveInstanceState(this, outState);

		StateSaver.saveInstanceState(this, outState);
	}

	/**
	 * The loader is kept in a field because loadData configures and starts it. The loader id and
	 * args passed to initLoader are not used when building it.
	 */
	@Override
	public Loader<List<VisitStageItem>> onCreateLoader(int id, Bundle args) {
		visitStageLoader = new VisitStageLoader(getActivity());
		return visitStageLoader;
	}

	/**
	 * On a loader reset the adapter gets null, so tryConfirmVisit and onBackPressed must cope with
	 * a null item list until the next load.
	 */
	@Override
	public void onLoaderReset(Loader<List<VisitStageItem>> loader) {
		// Очистка данных адаптера
		visitStageAdapter.setItems(null);
	}

	/**
	 * Copies the launch ids into fields as soon as arguments are attached, before any view exists,
	 * so the loader and the menu can use them. Both reason flags get a first value here, and
	 * onLoadFinished and loadData refine them later.
	 */
	@Override
	public void setArguments(Bundle arguments) {
		super.setArguments(arguments);

		// A null bundle leaves every id at 0 and every flag at false. An id of 0 for the route
		// trade point then counts as an out-of-route visit elsewhere.
		if (arguments != null) {

			// Текущий визит
			mCurrentVisitId = arguments.getInt("v_id");

			// Выбранный визит, может отличаться от текущего
			mSelectedVisitId = mCurrentVisitId;

			// Текущая торговая точка
			mTradePointId = arguments.getInt("t_id");

			// Торговая точка в маршруте
			mRouteTradePointId = arguments.getInt("r_t_id");

			// Нужно ли устанавливать причину "не заказ"
			AppSetting reasonNoOrderSetting = AppSettings.findSetting("is_reason_no_order_required");

			// The requirement holds when the setting is empty or parses to zero or less. A
			// positive value turns it off. The same rule is applied again in onLoadFinished once the
			// order stage is known.
			mReasonNoOrderRequired = TextUtils.isEmpty(reasonNoOrderSetting.getValue())
					|| NumberHelper.parseInt(reasonNoOrderSetting.getValue()) <= 0;

			// Нужно ли устанавливать причину визита не по маршруту
			mReasonOutOfRouteVisitRequired = mRouteTradePointId == 0
					&& AppSettings.isReasonOutOfRouteVisitRequired();
		}
	}

	/**
	 * Hands the stages to the adapter, recomputes mIsFilled and the no-order requirement, then
	 * posts the list on the bus and invalidates the menu. onPrepareOptionsMenu therefore sees the
	 * new flags.
	 */
	@Override
	public void onLoadFinished(Loader<List<VisitStageItem>> loader, List<VisitStageItem> data) {
		final List<VisitStageItem> visitStageItems = data;

		// Установка данных в адаптер
		visitStageAdapter.setItems(visitStageItems);

		// Evaluated on the adapter's items after setItems, so it checks exactly the list just
		// delivered.
		mIsFilled = VisitStageAgent.hasFilledStage(visitStageAdapter.items);

		// Получим этап заказов
		VisitStageItem visitStageItem = null;

		// Takes the first stage keyed order_goods and ignores any later duplicate. A null or empty
		// list leaves visitStageItem null.
		if (visitStageItems != null && !visitStageItems.isEmpty()) {
			for (VisitStageItem item : visitStageItems) {
				if (item.getKey().equals("order_goods")) {
					visitStageItem = item;
					break;
				}
			}
		}

		// Example: setting "0" with an unfilled order stage makes the reason required. Setting
		// "1", a filled order stage, or a visit without an order stage clears the flag.
		if (visitStageItem != null) {
			boolean orderStageRequired = !visitStageItem.isFilled();

			if (orderStageRequired) {
				// Незаполненный этап "Заказ" требует причину "не заказ" в зависимости от настройки
				AppSetting reasonNoOrderReasonSetting = AppSettings
						.findSetting("is_reason_no_order_required");

				mReasonNoOrderRequired = TextUtils.isEmpty(reasonNoOrderReasonSetting.getValue())
						|| NumberHelper.parseInt(reasonNoOrderReasonSetting.getValue()) <= 0;
			} else {
				mReasonNoOrderRequired = false;
			}
		} else {
			// Without an order_goods stage no no-order reason is asked for, whatever the setting
			// says.
			mReasonNoOrderRequired = false;
		}

		// FSEvent code 1000012 carries the stage list to the other subscribers. The menu is
		// invalidated only after that, so its rules use the flags set above.
		eventBus.post(new FSEvent(1000012, visitStageItems));
		getActivity().invalidateOptionsMenu();
	}

	/**
	 * Points the adapter and the loader at mSelectedVisitId and forces a reload, then reads the
	 * visit's status and stored reasons straight from the database. The fields below are set at
	 * once, while the stage list arrives later in onLoadFinished.
	 */
	@Override
	public void loadData() {
		// Установка настроек адаптера
		visitStageAdapter.visitId = mSelectedVisitId;
		// The adapter's outOfRoute flag is set from VisitAgent.isRegularVisit for the selected
		// visit, the same value stored in mIsConfirmed below.
		visitStageAdapter.outOfRoute = VisitAgent.isRegularVisit(visitStageAdapter.visitId);

		// Установка настроек лоадера
		visitStageLoader.visitId = mSelectedVisitId;
		// The loader treats any positive route trade point id as an on-route visit.
		visitStageLoader.onRoute = mRouteTradePointId > 0;
		visitStageLoader.tradePointId = mTradePointId;

		// forceLoad starts a new load even when the loader already holds a result. The chosen
		// visit therefore replaces the displayed list.
		visitStageLoader.forceLoad();

		// состояние
		mIsConfirmed = VisitAgent.isRegularVisit(mSelectedVisitId);
		mReasonNoOrderId = VisitAgent.getReasonNoOrderId(mSelectedVisitId);
		// Both reason ids belong to the selected visit, while the deviation dialogs are opened
		// with mCurrentVisitId. The two match until another visit is chosen.
		mReasonVisitOutOfRouteId = AppDBHelper.getInstance().queryInt("SELECT reason_unroute_visit_id FROM visits WHERE id = ?", mSelectedVisitId);
		mReasonOutOfRouteVisitRequired = mRouteTradePointId == 0
				&& AppSettings.isReasonOutOfRouteVisitRequired();
	}

	/**
	 * Runs the confirmation checks in this order: required stages, minimum order amounts, promo
	 * bonuses and promo terms, then missing deviation reasons. Each failed check shows its own
	 * dialog or message and clears canConfirmVisit. VisitConfirmationRunnable runs only when all
	 * of them pass.
	 */
	public final void tryConfirmVisit() {
		// Only a filled, unconfirmed visit enters the checks. A filled, confirmed visit closes the
		// activity, and an unfilled visit leaves this method without doing anything.
		boolean canConfirmVisit = mIsFilled && !mIsConfirmed;

		if (canConfirmVisit) {
			// Проверка этапов на обязательность
			final List<VisitStageItem> visitStageItems = visitStageAdapter.items;

			VisitStageItem requiredStage = null;
			// Если этапы визита не пустые
			if (visitStageItems != null && !visitStageItems.isEmpty()) {
				// The first stage that is required, unfilled and without a deviation reason stops
				// confirmation. Any non-zero reason id counts the stage as handled.
				for (VisitStageItem item : visitStageItems) {
					// если этап обязательный и не заполнен
					if (item.isRequired()
							&& !item.isFilled()
							&& item.getDeviationReasonId() == 0) {
						// То его нужно заполнить перед подтверждением визита
						requiredStage = item;
						break;
					}
				}
			}

			if (requiredStage != null) {
				// Copied into a final local because both button lambdas below capture it.
				final VisitStageItem requiredStage2 = requiredStage;

				// Обязательный этап незаполнен, выведем предупреждение
				final AlertDialogFragment df = new AlertDialogFragment();
				final AlertDialog.Builder builder = df.createBuilder(getActivity());
				builder.setIcon(R.drawable.ic_dialog_information_sangin);
				builder.setTitle(R.string.lib_information);
				builder.setMessage(getString(R.string.visit_stage_required, requiredStage.getName()));
				builder.setPositiveButton(R.string.fill,
						(dialog, which) -> openVisitStage(VisitFragment.this, requiredStage2));
				builder.setNegativeButton(R.string.lib_close, null);

				// The Reject button lets the user give a deviation reason instead of filling the
				// stage. It is added when the setting parses to a positive number, and also when
				// the value does not parse at all. Example: "0" hides it, "2" shows it.
				String allowDeviationSetting = AppSettings.findSetting("allow_define_required_visit_stage_deviation_reason").getValue();
				boolean isCanSetupDeviation = true;

				try {
					// Integer.parseInt throws NumberFormatException for a null or non-numeric
					// value. Catching it leaves the flag at its initial true.
					isCanSetupDeviation = Integer.parseInt(allowDeviationSetting) > 0;
				} catch (NumberFormatException ignored) {
				}

				// The reject dialog receives the current visit, the stage's key and name, and its
				// current reason type and reason id, so an existing reason is passed along.
				if (isCanSetupDeviation) {
					DialogInterface.OnClickListener rejectListener = (dialog, which) -> {
						Bundle bundle = new Bundle();
						bundle.putInt("in_v_id", mCurrentVisitId);
						bundle.putInt("in_vs_dev_r_t_id", requiredStage2.getDeviationReasonTypeId());
						bundle.putInt("in_vs_d_r_id", requiredStage2.getDeviationReasonId());
						bundle.putString("in_vs_key", requiredStage2.getKey());
						bundle.putString("in_vs_name", requiredStage2.getName());

						SetUpVisitStageDeviationDialogFragment setUpVisitStageDeviationDialogFragment = new SetUpVisitStageDeviationDialogFragment();
						setUpVisitStageDeviationDialogFragment.setArguments(bundle);

						setUpVisitStageDeviationDialogFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.PinkDarkDialog);
						setUpVisitStageDeviationDialogFragment.show(getParentFragmentManager(), "set_up_vs_deviation_dialog");
					};
					builder.setNeutralButton(R.string.reject, rejectListener);
				}

				df.builder = builder;
				df.show(getParentFragmentManager(), "alert_dialog");

				// Визит не проходит проверку на подтверждение
				canConfirmVisit = false;
			}

			// Minimum-amount check. The registry report filter is replaced with today's range for
			// this trade point, and then the product orders are loaded.
			if (canConfirmVisit) {
				int currentVisitId = mCurrentVisitId;
				int tradePointId = mTradePointId;

				// The user's registry period is kept here so that it can be put back after the
				// check.
				int startDate = ReportParams.getPeriodStart();
				int endDate = ReportParams.getPeriodEnd();

				// Both the in-memory params and the persisted doc_registry_report_params Paper
				// book are discarded before the new filter is set.
				ReportParams.params = null;
				Paper.book("doc_registry_report_params").destroy();

				ReportParams.setFilterParams(
						tradePointId,
						DateHelper.startOfDay(DateHelper.nowSeconds()),
						DateHelper.endOfDay(DateHelper.nowSeconds()));

				// visit_id is added only when setFilterParams left params set.
				if (!ReportParams.isUnset()) {
					ReportParams.params.putInt("visit_id", currentVisitId);
				}

				// loadDocuments is called with two nulls right after the filter was rebuilt.
				ArrayList<DocumentItem> orders = OrderProductAgent
						.getInstance()
						.loadDocuments(null, null);

				if (!orders.isEmpty()) {

					String minAmountMode = AppSettings.getMinOrderProductPricesBy();
					boolean allOrdersChecked = true;

					for (DocumentItem order : orders) {

						// Only orders whose own min-amount mode equals the current setting are
						// checked; the others are skipped.
						if (order.getMinAmountMode().equals(minAmountMode)) {
							// In mode "all", an order below its minimum (for example 900 against a
							// minimum of 1000) ends the loop and clears allOrdersChecked. This
							// changes only the period restore below; canConfirmVisit stays as it
							// was.
							if (order.getMinAmountMode().equals("all")) {
								if (order.getAmount().compareTo(order.getMinAmount()) < 0) {
									allOrdersChecked = false;
									break;
								}
							} else {

								// In any other mode the same shortfall blocks confirmation only
								// when hasOrderOnDate is true for the order's date and this trade
								// point. Otherwise the loop continues with the next order.
								if (order.getAmount().compareTo(order.getMinAmount()) < 0) {
									if (OrderProductAgent.getInstance().hasOrderOnDate(order.getDate(), tradePointId)) {
										MessageHelper.showInfo(getActivity(), getString(R.string.min_amount_not_reached_visit_can_not_be_confirmed));
										canConfirmVisit = false;
										allOrdersChecked = false;
										break;
									}
								}
							}
						}
					}

					//Возврат отчета с датами, ранее выбранными пользователем
					if (allOrdersChecked && startDate > 0 && endDate > 0) {
						// The saved period is put back only when no order failed and both saved
						// bounds are positive. Otherwise the registry keeps today's range. When no
						// orders were loaded, this restore is skipped as well.
						ReportParams.loadParams();
						ReportParams.setPeriodStart(startDate);
						ReportParams.setPeriodEnd(endDate);
					}
				}
			}

			// Проверяем и выполняем бонусы
			ArrayList<PromoOrderItem> filteredPromoOrderItems = PromoAgent.getPromoOrdersByVisitId(mCurrentVisitId, false);
			// Promo bonuses are applied whenever the visit passed the first gate, even if an
			// earlier check has already cleared canConfirmVisit. The storage and the price type
			// are looked up once and reused for every promo order.
			if (!filteredPromoOrderItems.isEmpty()) {
				int contractorId = TradePointAgent.getInstance().getContractorId(mTradePointId);
				int storageId = StorageAgent.findAvailableStorageId(contractorId, mTradePointId);
				int priceTypeId = PriceAgent.findDefaultPriceType(contractorId, mTradePointId, storageId);

				for (PromoOrderItem promoOrderItem : filteredPromoOrderItems) {
					// Bonuses are applied per promo order before hasApplicablePromo is checked
					// below, so that check runs against the state after the bonuses were applied.
					PromoHelper.applyPromoBonuses(promoOrderItem, storageId, priceTypeId);
				}
			}

			// Выполнения условий для промо
			if (canConfirmVisit && PromoHelper.hasApplicablePromo(mCurrentVisitId, mTradePointId)) {
				// Если имеются невыполненные промо акции то визит не может быть подтвержден
				MessageHelper.showInfo(getActivity(), getString(R.string.promo_terms_not_performed_visit_can_not_be_confirmed));
				canConfirmVisit = false;
			}

			// Если визит проходит по выше описанным проверкам
			if (canConfirmVisit) {
				final Bundle bundle = new Bundle();
				// Collects the reasons still missing. A no-order reason is added when it is
				// required and unset, an out-of-route reason when it is required and unset, and
				// each one stops direct confirmation.
				if (mReasonNoOrderRequired && mReasonNoOrderId == 0) {
					bundle.putBoolean("in_set_up_r_v_no_order", true);
					bundle.putInt("in_r_v_no_order_id", mReasonNoOrderId);
					// Нельзя подтвердить визит
					canConfirmVisit = false;
				}

				if (mReasonOutOfRouteVisitRequired && mReasonVisitOutOfRouteId == 0) {
					bundle.putBoolean("in_set_up_r_v_out_of_route", true);
					bundle.putInt("in_r_v_out_of_route_id", mReasonVisitOutOfRouteId);
					// Нельзя подтвердить визит
					canConfirmVisit = false;
				}

				// Диалог установки причин отклонения, после установки запускается подтверждение визита
				if (!canConfirmVisit && !bundle.isEmpty()) {
					// The deviation dialog also needs the visit id. With true, showDeviationDialog
					// stores a VisitConfirmationRunnable in the dialog's static
					// confirmationRunnable field.
					bundle.putInt("in_v_id", mCurrentVisitId);
					showDeviationDialog(bundle, true);
				}
			}

			// Reached with canConfirmVisit true only when every check passed. The runnable then
			// shows the final dialog, and it is that dialog's button that confirms the visit.
			if (canConfirmVisit) {
				new VisitConfirmationRunnable().run();
			}

		} else if (mIsFilled && mIsConfirmed) {
			// Визит заполнен и уже подтвержден, закрываем экран
			getActivity().finish();
		}
	}

	/**
	 * Static entry point used by the list tap and by the Fill button in tryConfirmVisit. It reads
	 * the fragment's ids and opens whatever matches stage.getKey(). A key that no case matches
	 * leaves the switch with no action.
	 */
	public static void openVisitStage(VisitFragment fragment, VisitStageItem stage) {
		// The shared price type mode is reset before anything else, so the reset happens even when
		// the GPS check below stops the method.
		PriceAgent.currentPriceType = EPriceType.PRICE_TYPE_FETCHING_BY_ZONE;

		final Bundle args = new Bundle();
		args.putInt("v_id", fragment.mCurrentVisitId);
		args.putInt("t_id", fragment.mTradePointId);
		args.putInt("r_t_id", fragment.mRouteTradePointId);

		// The contractor is looked up once and used by the order, equipment and credit checks
		// below.
		int contractorId = TradePointAgent.getInstance().getContractorId(fragment.mTradePointId);

		// проверка на gps
		boolean gpsEnabled = !AppSettings.isCheckGpsEnabled()
				|| VisitHelper.isGpsAvailable(fragment.getActivity());

		// With GPS checking enabled and GPS unavailable, no stage opens and only a warning is
		// shown.
		if (!gpsEnabled) {
			MessageHelper.showWarningDialog(
					fragment.getActivity(),
					fragment.getString(R.string.trade_point_visit_blocked_gps_disabled));
			return;
		}

		// Report stages (pos, rival_promo_activity, shelf_space, polls, photo_report) share the
		// stageClosed rule. Document stages (orders, refunds, rests, encashment) allow new drafts
		// only before confirmation. Tasks and delivery open with no further checks.
		switch (stage.getKey()) {
			case "tasks":
				final Bundle taskBundle = new Bundle();
				taskBundle.putInt("trade_point_id", fragment.mTradePointId);
				ActivityHelper.startActivity(
						fragment.getActivity(),
						TaskList.class,
						taskBundle,
						false);
				break;
			case "pos":

				// Если отчет заполнен он всегда доступен
				boolean stageClosed = fragment.mIsConfirmed && !stage.isFilled() || stage.getDeviationReasonId() != 0;

				// stageClosed means confirmed and unfilled, or any non-zero deviation reason.
				// Example: confirmed with a filled stage and reason 0 opens the screen. Confirmed
				// and unfilled shows the empty dialog. Unconfirmed with reason 3 shows the
				// deviation message.
				if (stageClosed) {
					// Если визит не подтвержден или отчет не заполнен
					if (!fragment.mIsConfirmed && stage.getDeviationReasonId() > 0) {
						// Если установленны причины блокировки
						fragment.showDeviationReasonsMessage();
						break;
					}

					AlertDialogFragment dialogFragment = new AlertDialogFragment();
					AlertDialog.Builder builder = dialogFragment.createBuilder(fragment.getActivity());
					builder.setTitle(fragment.getString(R.string.lib_information));
					builder.setMessage(fragment.getString(R.string.visit_stage_pos_empty));
					builder.setIcon(ResourcesHelper.getDrawableById(R.drawable.ic_dialog_information_sangin));
					builder.setPositiveButton(fragment.getString(R.string.lib_close), null);
					dialogFragment.show(fragment.getParentFragmentManager(), "alert_dialog");
					break;
				}

				ActivityHelper.startActivity(
						fragment.getActivity(),
						POS.class,
						args,
						false);
				break;
			case "rival_promo_activity":

				// Если отчет заполнен он всегда доступен
				stageClosed = fragment.mIsConfirmed && !stage.isFilled() || stage.getDeviationReasonId() != 0;

				if (stageClosed) {
					// Если визит не подтвержден или отчет не заполнен
					if (!fragment.mIsConfirmed && stage.getDeviationReasonId() > 0) {
						// Если установленны причины блокировки
						fragment.showDeviationReasonsMessage();
						break;
					}

					AlertDialogFragment dialogFragment = new AlertDialogFragment();
					AlertDialog.Builder builder = dialogFragment.createBuilder(fragment.getActivity());
					builder.setTitle(fragment.getString(R.string.lib_information));
					builder.setMessage(fragment.getString(R.string.visit_stage_rival_promo_activity_empty));
					builder.setIcon(ResourcesHelper.getDrawableById(R.drawable.ic_dialog_information_sangin));
					builder.setPositiveButton(fragment.getString(R.string.lib_close), null);
					dialogFragment.show(fragment.getParentFragmentManager(), "alert_dialog");
					break;
				}

				// The rival promo report's static values are cleared, so the screen does not start
				// from values left by an earlier report.
				RivalPromoReportFragment.promoValues = null;
				ActivityHelper.startActivity(
						fragment.getActivity(),
						RivalPromo.class,
						args,
						false);
				break;
			// Before confirmation the checks run in this order: stop list, contract count, paper
			// contract, then debt limit. The first failure shows a message and ends the case.
			// After confirmation only an information dialog appears, with a Go to button when the
			// stage is filled.
			case "order_goods":

				// Пока визит не подтвержден, можно перейти к созданию заказа,
				// после подтверждения доступен только просмотр
				if (!fragment.mIsConfirmed) {
					// The contractor is loaded before the stop-list check.
					Contractor contractor = ContractorAgent.loadContractor(contractorId);

					if (contractor.isInStopList()) {
						MessageHelper.showWarningDialog(
								fragment.getActivity(),
								fragment.getString(R.string.contractor_is_in_stop_list_order_can_not_be_added));
						break;
					}

					if (AppSettings.isContractCheckEnabled()
							&& ContractAgent.getInstance().getContractCount(fragment.mTradePointId) == 0) { // --> у контрагента нет договоров
						MessageHelper.showInfo(
								fragment.getActivity(),
								fragment.getString(R.string.order_product_failed_no_contracts));
						break;
					}

					// A value that does not parse counts as 0 and turns the paper contract rule
					// off. A positive value blocks trade points whose paper contract flag equals
					// "n".
					String paperContractSetting = AppSettings.findSetting("is_paper_contract").getValue();
					int paperContract = 0;

					try {
						paperContract = Integer.parseInt(paperContractSetting);
					} catch (NumberFormatException ignored) {

					}

					if (paperContract > 0
							&& TradePointAgent.getInstance().getItem(fragment.mTradePointId).getIsPaperContract().equals("n")) {
						// Требуется бумажный договор, а у торговой точки его нет
						MessageHelper.showInfo(
								fragment.getActivity(),
								fragment.getString(R.string.order_product_failed_no_paper_contracts));
						break;
					}

					// A debt limit of exactly -100.0 opens the order at once, skipping both the
					// limit check and the deviation reason check below.
					if (contractor.getDebtLimit() == -100.0) {
						fragment.openProductOrder(contractorId);
						break;
					}

					// With a positive limit the order opens only when the remaining limit is
					// positive and larger than the contractor's sales total. Example: remaining
					// 1200 and sales 1500 fall through to the overdraft dialog. A zero or negative
					// limit skips the limit check.
					if (!NumberHelper.isNonPositive(contractor.getDebtLimit())) {

						BigDecimal remainDebtLimit = contractor.calcRemainDebtLimit(fragment.mTradePointId);
						BigDecimal orderProductAmount = OrderProductAgent.getInstance().getContractorSalesTotal(contractorId);

						// Reaching this branch with a deviation reason shows the reason message
						// instead of opening the order.
						if (remainDebtLimit.signum() > 0
								&& remainDebtLimit.compareTo(orderProductAmount) > 0) {
							if (stage.getDeviationReasonId() > 0) {
								fragment.showDeviationReasonsMessage();
								break;
							}

							fragment.openProductOrder(contractorId);
							break;
						}
					} else {
						if (stage.getDeviationReasonId() > 0) {
							fragment.showDeviationReasonsMessage();
							break;
						}

						fragment.openProductOrder(contractorId);
						break;
					}

					// Кредитный лимит превышен, информируем пользователя
					AlertDialogFragment dialogFragment = new AlertDialogFragment();

					// action_excess_credit_limit -- действие при превышении кредитного лимита
					// В зависимости от значения этой настройки, та или иная надпись будет воспроизведена
					AppSetting appSetting = AppSettings.findSetting("action_excess_credit_limit");

					// An empty action_excess_credit_limit is treated as "denied", which offers
					// only Close. Any other value adds Continue, which opens the order despite the
					// overdraft.
					String operationMode = appSetting.getValue();

					if (TextUtils.isEmpty(operationMode)) {
						operationMode = "denied";
					}

					AlertDialog.Builder builder;

					if (operationMode.equals("denied")) {
						builder = dialogFragment.createBuilder(fragment.getActivity());
						String warningText = fragment.getActivity().getString(R.string.lib_warning);
						builder.setTitle(warningText);
						builder.setMessage(fragment.getActivity().getString(R.string.contractor_debt_limit_overdraft));
						builder.setIcon(ResourcesHelper.getDrawableById(R.drawable.ic_dialog_warning));
						builder.setPositiveButton(fragment.getActivity().getString(R.string.close), null);
					} else {
						builder = dialogFragment.createBuilder(fragment.getActivity());
						builder.setTitle(fragment.getString(R.string.lib_warning));
						builder.setMessage(fragment.getString(R.string.contractor_debt_limit_overdraft));
						builder.setIcon(ResourcesHelper.getDrawableById(R.drawable.ic_dialog_warning));

						builder.setPositiveButton(fragment.getString(R.string.continue_str), (dialog, which) -> {
							// создаем новый заказ
							fragment.openProductOrder(contractorId);
						});

						builder.setNegativeButton(fragment.getString(R.string.close), null);
					}

					dialogFragment.show(fragment.getParentFragmentManager(), "alert_dialog");
				} else {
					// After confirmation no new draft is made. A filled stage offers navigation to
					// the registry, and an unfilled one only shows a notice.
					if (stage.isFilled()) {
						AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
						AlertDialog.Builder builder = alertDialogFragment.createBuilder(fragment.getActivity());
						builder.setTitle(fragment.getString(R.string.lib_information));
						builder.setMessage(fragment.getString(R.string.visit_stage_order_product_filled));
						builder.setIcon(ResourcesHelper.getDrawableById(R.drawable.ic_dialog_information_sangin));
						builder.setPositiveButton(fragment.getString(R.string.go_to), (dialog, which) -> fragment.navToOrders());
						builder.setNegativeButton(fragment.getString(R.string.lib_close), null);
						alertDialogFragment.show(fragment.getParentFragmentManager(), "alert_dialog");
					} else {
						AlertDialogFragment dialogFragment = new AlertDialogFragment();
						AlertDialog.Builder builder = dialogFragment.createBuilder(fragment.getActivity());
						builder.setTitle(fragment.getString(R.string.lib_information));
						builder.setMessage(fragment.getString(R.string.visit_stage_order_product_empty));
						builder.setIcon(ResourcesHelper.getDrawableById(R.drawable.ic_dialog_information_sangin));
						builder.setPositiveButton(fragment.getString(R.string.lib_close), null);
						dialogFragment.show(fragment.getParentFragmentManager(), "alert_dialog");
					}
				}
				break;
			case "order_equipment":

				// Needs storages, undeleted delivery types and, for an out-of-route visit,
				// request_out_route reasons. Each missing item shows a warning, and no draft is
				// created.
				if (!fragment.mIsConfirmed) {
					if (stage.getDeviationReasonId() > 0) {
						fragment.showDeviationReasonsMessage();
						break;
					}

					// Проверим возможность заказа
					FragmentActivity activity = fragment.getActivity();

					boolean hasDeliveryTypes;
					boolean isAllowEquipmentOrder = true;

					if (!StorageAgent.hasStorages()) {
						MessageHelper.showWarningDialog(
								activity,
								activity.getString(R.string.order_equipment_failed_no_storages));

						isAllowEquipmentOrder = false;
					} else {

						// Only delivery types with is_deleted = 0 count.
						String sql = "SELECT COUNT(id) FROM order_deliver_types WHERE is_deleted = 0";
						hasDeliveryTypes = AppDBHelper.getInstance().queryInt(sql) > 0;

						if (!hasDeliveryTypes) {
							MessageHelper.showWarningDialog(
									activity,
									activity.getString(R.string.order_equipment_failed_no_delivery_types));

							isAllowEquipmentOrder = false;
						} else if (fragment.mRouteTradePointId == 0
									&& DeviationReasonAgent.getReasonItems("request_out_route").isEmpty()) {
								MessageHelper.showWarningDialog(
										activity,
										activity.getString(R.string.order_equipment_failed_no_reasons_order_out_of_route));
								isAllowEquipmentOrder = false;
						}
					}
					if (isAllowEquipmentOrder) {
						// The storage is chosen before the draft is inserted, and it is passed on
						// as m_st_id.
						int storageId = StorageAgent.findAvailableStorageId(contractorId, fragment.mTradePointId);

						// Создадим черновик заказа в БД и получим его ИД
						EquipmentOrderRequestItem equipmentOrder = new EquipmentOrderRequestItem(fragment.mCurrentVisitId, fragment.mTradePointId, fragment.mRouteTradePointId);

						// добавление записи в базу
						AppDBHelper.getInstance().insertRow("equipment_orders", equipmentOrder.extractContentValues());

						// Success is judged by reading the draft back by id. A null result shows
						// the create-error message, and no screen opens.
						RequestItem request = OrderEquipmentAgent.getOrder(equipmentOrder.getId());

						if (request != null) {
							final Bundle baseBundle = new Bundle();
							baseBundle.putInt("v_id", fragment.mCurrentVisitId);
							baseBundle.putInt("t_id", fragment.mTradePointId);
							baseBundle.putInt("r_t_id", fragment.mRouteTradePointId);
							baseBundle.putInt("entity_id", request.getId());
							baseBundle.putInt("m_st_id", storageId);

							// Последний черновик заказа оборудования по визиту и торговой точке
							DocumentItem lastRequestItem = null;
							Cursor cursor = null;
							try {
								// Looks for an existing draft (negative id) of this visit and
								// trade point. The inner join on equipment_orders_equipment means
								// only drafts with at least one line are found. The ids are
								// concatenated into the SQL as ints.
								cursor = AppDBHelper.getInstance().rawQuery("SELECT \to.id AS id, \to.date AS date, \tSUM(og.request) AS amount, \tIFNULL(c.name, '') AS contractor_name, \tt.id AS trade_point_id,    IFNULL(ta.address, '') AS trade_point_address, \tIFNULL(os.name, '') AS status, \tIFNULL(tc.name, '') AS trade_point_category, \tIFNULL(v.id, 0) AS visit_id, \tIFNULL(v.is_template, 0) AS is_visit_template FROM equipment_orders o INNER JOIN equipment_orders_equipment og ON og.equipment_order_id = o.id LEFT JOIN order_statuses os ON os.id = o.status_id INNER JOIN trade_points t ON t.id = o.trade_point_id INNER JOIN address ta ON ta.id = t.address_id INNER JOIN contractors c ON c.id = t.contractor_id LEFT JOIN trade_point_categories tc ON tc.id = t.trade_point_category_id LEFT JOIN visits v ON v.id = o.visit_id WHERE    o.id < 0    AND v.id = "
										+ fragment.mCurrentVisitId + "    AND t.id = "
										+ fragment.mTradePointId
										+ " GROUP BY o.id ORDER BY o.date DESC");
								if (cursor != null && cursor.getCount() > 0) {
									lastRequestItem = new DocumentItem(cursor);
								}
							} catch (Exception e) {
								Log.e("OrderEquipmentAgent", e.getMessage(), e);
							} finally {
								DBHelper.closeCursor(cursor);
							}

							// When such a draft exists, the selector opens with dialog_mode 1 and
							// that draft's id. Otherwise the static catalog state is cleared and
							// OrderEquipment opens on the new draft.
							if (lastRequestItem != null) {
								baseBundle.putInt("m_lst_rqst_id", lastRequestItem.getId());
								baseBundle.putInt("dialog_mode", 1);

								RequestModeSelectorDialog dialogFragmentSelector = new RequestModeSelectorDialog();
								dialogFragmentSelector.setArguments(baseBundle);
								dialogFragmentSelector.setStyle(DialogFragment.STYLE_NORMAL, R.style.PinkDarkDialog);

								dialogFragmentSelector.show(fragment.getActivity().getSupportFragmentManager(), "RequestModeSelectorDialog");

							} else {

								// These static fields carry the filter into RequestActivity and
								// reset the catalog and settings screens before the activity
								// starts.
								RequestActivity.sCatalogParentId = 0;
								RequestActivity.sFilterParams = baseBundle;
								OrderEquipmentCatalogFragment.requestArgs = null;
								OrderEquipmentSettingsFragment.relativeOrders = null;
								ActivityHelper.startActivity(
										fragment.getActivity(),
										OrderEquipment.class,
										baseBundle,
										false);
							}
						} else {
							MessageHelper.showMessage(fragment.getActivity(),
									fragment.getString(R.string.order_equipment_template_create_error));
						}
					}
				}
				else {
					if (stage.isFilled()) {
						AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
						AlertDialog.Builder builder = alertDialogFragment.createBuilder(fragment.getActivity());
						builder.setTitle(fragment.getString(R.string.lib_information));
						builder.setMessage(fragment.getString(R.string.visit_stage_order_equipment_filled));
						builder.setIcon(ResourcesHelper.getDrawableById(R.drawable.ic_dialog_information_sangin));
						builder.setPositiveButton(fragment.getString(R.string.go_to),
								(dialog, which) -> fragment.navToEquipmentOrders());
						builder.setNegativeButton(fragment.getString(R.string.lib_close), null);
						alertDialogFragment.show(fragment.getParentFragmentManager(), "alert_dialog");
					} else {
						AlertDialogFragment dialogFragment = new AlertDialogFragment();
						AlertDialog.Builder builder = dialogFragment.createBuilder(fragment.getActivity());
						builder.setTitle(fragment.getString(R.string.lib_information));
						builder.setMessage(fragment.getString(R.string.visit_stage_order_equipment_empty));
						builder.setIcon(ResourcesHelper.getDrawableById(R.drawable.ic_dialog_information_sangin));
						builder.setPositiveButton(fragment.getString(R.string.lib_close), null);
						dialogFragment.show(fragment.getParentFragmentManager(), "alert_dialog");
					}
				}

				break;
			// Needs refundment_reason reasons, refundment types and at least one enabled refund
			// basis. The draft is inserted into refundments and read back through
			// RefundmentProductAgent.
			case "refund_goods":

				if (!fragment.mIsConfirmed) {

					if (stage.getDeviationReasonId() > 0) {
						fragment.showDeviationReasonsMessage();
						break;
					}

					FragmentActivity activity = fragment.getActivity();

					boolean isAllowRefundment = true;

					if (DeviationReasonAgent.getReasonItems("refundment_reason").isEmpty()) {
						MessageHelper.showWarningDialog(
								activity,
								activity.getString(R.string.refundment_product_failed_no_reasons_refundment));

						isAllowRefundment = false;
					} else {

						if (TypeProductRefundmentAgent.loadRefundmentTypes().isEmpty()) {
							MessageHelper.showWarningDialog(
									activity,
									activity.getString(R.string.refundment_product_failed_no_type_refundment));

							isAllowRefundment = false;
						}
					}

					if (isAllowRefundment) {
						boolean refundmentBasisAllowed = AppSettings.isEnteringGoodsBasedOnOrder()
								|| AppSettings.isEnteringGoodsBasedOnRealization()
								|| AppSettings.isEnteringGoodsWithoutFoundation();

						if (!refundmentBasisAllowed) {
							MessageHelper.showMessage(fragment.getActivity(), fragment.getString(R.string.refundment_product_no_available_reasons));
							break;
						}

						ProductRefundmentRequestItem refundment = new ProductRefundmentRequestItem(fragment.mCurrentVisitId, fragment.mTradePointId);
						AppDBHelper.getInstance().insertRow("refundments", refundment.extractContentValues());

						// A null read-back shows the create-error message instead of opening any
						// screen.
						RequestItem request = RefundmentProductAgent.getRefundment(refundment.getId());

						if (request != null) {
							final Bundle baseBundle = new Bundle();
							baseBundle.putInt("v_id", fragment.mCurrentVisitId);
							baseBundle.putInt("t_id", fragment.mTradePointId);
							baseBundle.putInt("r_t_id", fragment.mRouteTradePointId);
							baseBundle.putInt("entity_id", request.getId());

							// Последний черновик возврата товара по визиту и торговой точке
							DocumentItem lastRequestItem = null;
							Cursor cursor = null;
							try {
								// The grouping is per refundment and ordered line, so one draft
								// can yield several rows. The loop rebuilds lastRequestItem for
								// each row and keeps the one read last.
								cursor = AppDBHelper.getInstance().rawQuery("SELECT \tr.id AS id, \tr.date AS date,    IFNULL(SUM(rp.request * p.weight), -1) AS requested, \tSUM(rp.request * rp.price) AS amount, \tIFNULL(c.name, '') AS contractor_name, \tt.id AS trade_point_id,    IFNULL(ta.address, '') AS trade_point_address, \tIFNULL(rs.name, '') AS status, \tIFNULL(tc.name, '') AS trade_point_category, \tIFNULL(v.id, 0) AS visit_id, \tIFNULL(v.is_template, 0) AS is_visit_template FROM refundments r INNER JOIN refundment_products rp ON rp.refundment_id = r.id INNER JOIN products p ON p.id = rp.product_id LEFT JOIN refundment_statuses rs ON rs.id = r.status_id INNER JOIN trade_points t ON t.id = r.trade_point_id INNER JOIN address ta ON ta.id = t.address_id INNER JOIN contractors c ON c.id = t.contractor_id LEFT JOIN trade_point_categories tc ON tc.id = t.trade_point_category_id LEFT JOIN visits v ON v.id = r.visit_id WHERE    r.id < 0     AND v.id = "
										+ fragment.mCurrentVisitId + "    AND t.id = "
										+ fragment.mTradePointId
										+ " GROUP BY r.id, rp.refundment_id, rp.orders_product_id ORDER BY r.date DESC");
								if (cursor != null && cursor.getCount() > 0) {
									cursor.moveToFirst();
									while (!cursor.isAfterLast()) {
										lastRequestItem = new DocumentItem(cursor);
										cursor.moveToNext();
									}
								}
							} catch (Exception e) {
								Log.e("RefundmentProductAgent", e.getMessage(), e);
							} finally {
								DBHelper.closeCursor(cursor);
							}

							// dialog_mode 2 is passed here. Product orders use 0, equipment orders
							// 1 and equipment refunds 3.
							if (lastRequestItem != null) {

								baseBundle.putInt("m_lst_rqst_id", lastRequestItem.getId());
								baseBundle.putInt("dialog_mode", 2);

								RequestModeSelectorDialog dialogFragmentSelector = new RequestModeSelectorDialog();
								dialogFragmentSelector.setArguments(baseBundle);
								dialogFragmentSelector.setStyle(DialogFragment.STYLE_NORMAL, R.style.PinkDarkDialog);
								dialogFragmentSelector.show(fragment.getActivity().getSupportFragmentManager(), "RequestModeSelectorDialog");
							} else {

								RequestActivity.sFilterParams = baseBundle;
								RequestActivity.sCatalogParentId = 0;

								RefundmentProductCatalogFragment.filterArgs = null;
								ActivityHelper.startActivity(
										fragment.getActivity(),
										RefundmentProduct.class,
										baseBundle,
										false);
							}
						} else {
							MessageHelper.showMessage(fragment.getActivity(),
									fragment.getString(R.string.refundment_product_template_create_error));
						}
					}
				} else {
					if (stage.isFilled()) {
						AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
						AlertDialog.Builder builder = alertDialogFragment.createBuilder(fragment.getActivity());
						builder.setTitle(fragment.getString(R.string.lib_information));
						builder.setMessage(fragment.getString(R.string.visit_stage_refund_product_filled));
						builder.setIcon(ResourcesHelper.getDrawableById(R.drawable.ic_dialog_information_sangin));
						builder.setPositiveButton(fragment.getString(R.string.go_to), (dialog, which) -> fragment.navToRefundmentProduct());
						builder.setNegativeButton(fragment.getString(R.string.lib_close), null);
						alertDialogFragment.show(fragment.getParentFragmentManager(), "alert_dialog");
					} else {
						AlertDialogFragment dialogFragment = new AlertDialogFragment();
						AlertDialog.Builder builder = dialogFragment.createBuilder(fragment.getActivity());
						builder.setTitle(fragment.getString(R.string.lib_information));
						builder.setMessage(fragment.getString(R.string.visit_stage_refund_product_empty));
						builder.setIcon(ResourcesHelper.getDrawableById(R.drawable.ic_dialog_information_sangin));
						builder.setPositiveButton(fragment.getString(R.string.lib_close), null);
						dialogFragment.show(fragment.getParentFragmentManager(), "alert_dialog");
					}
				}
				break;
			// Needs refundment_reason reasons and a refund basis, but not refundment types. Here
			// the boolean result of insertRow decides between opening a screen and the
			// create-error message, and entity_id comes from the new refundment itself.
			case "refund_equipment":
				if (!fragment.mIsConfirmed) {

					if (stage.getDeviationReasonId() > 0) {
						fragment.showDeviationReasonsMessage();
						break;
					}

					FragmentActivity activity = fragment.getActivity();

					boolean isAllowRefundment = true;

					if (DeviationReasonAgent.getReasonItems("refundment_reason").isEmpty()) {
						MessageHelper.showWarningDialog(
								activity,
								activity.getString(R.string.refundment_equipment_failed_no_reasons_refundment));

						isAllowRefundment = false;
					}

					if (isAllowRefundment) {
						boolean refundmentBasisAllowed = AppSettings.isEnteringGoodsBasedOnOrder()
								|| AppSettings.isEnteringGoodsBasedOnRealization()
								|| AppSettings.isEnteringGoodsWithoutFoundation();

						if (!refundmentBasisAllowed) {
							MessageHelper.showMessage(fragment.getActivity(), fragment.getString(R.string.refundment_product_no_available_reasons));
							break;
						}

						EquipmentRefundmentRequestItem refundment = new EquipmentRefundmentRequestItem(fragment.mCurrentVisitId, fragment.mTradePointId);

						if (AppDBHelper.getInstance().insertRow("equipment_refundments", refundment.extractContentValues())) {
							final Bundle baseBundle = new Bundle();
							baseBundle.putInt("v_id", fragment.mCurrentVisitId);
							baseBundle.putInt("t_id", fragment.mTradePointId);
							baseBundle.putInt("r_t_id", fragment.mRouteTradePointId);
							baseBundle.putInt("entity_id", refundment.getId());

							// Последний черновик возврата оборудования по визиту и торговой точке
							DocumentItem lastRequestItem = null;
							Cursor cursor = null;
							try {
								// Same draft lookup as for product refunds, run against
								// equipment_refundments. Its inner join on the lines table skips
								// drafts that have no lines.
								cursor = AppDBHelper.getInstance().rawQuery("SELECT \ter.id AS id, \ter.date AS date, \tSUM(ere.request) AS amount, \tIFNULL(c.name, '') AS contractor_name, \tt.id AS trade_point_id,    IFNULL(ta.address, '') AS trade_point_address, \tIFNULL(rs.name, '') AS status, \tIFNULL(tc.name, '') AS trade_point_category, \tIFNULL(v.id, 0) AS visit_id, \tIFNULL(v.is_template, 0) AS is_visit_template FROM equipment_refundments er INNER JOIN equipment_refundments_equipment ere ON ere.equipment_refundment_id = er.id LEFT JOIN refundment_statuses rs ON rs.id = er.status_id INNER JOIN trade_points t ON t.id = er.trade_point_id INNER JOIN address ta ON ta.id = t.address_id INNER JOIN contractors c ON c.id = t.contractor_id LEFT JOIN trade_point_categories tc ON tc.id = t.trade_point_category_id LEFT JOIN visits v ON v.id = er.visit_id WHERE    er.id < 0    AND v.id = "
										+ fragment.mCurrentVisitId + "    AND t.id = "
										+ fragment.mTradePointId
										+ " GROUP BY er.id ORDER BY er.date DESC");
								if (cursor != null && cursor.getCount() > 0) {
									cursor.moveToFirst();
									while (!cursor.isAfterLast()) {
										lastRequestItem = new DocumentItem(cursor);
										cursor.moveToNext();
									}
								}
							} catch (Exception e) {
								Log.e("RefundmentEquipmentAgent", e.getMessage(), e);
							} finally {
								DBHelper.closeCursor(cursor);
							}

							if (lastRequestItem != null) {

								baseBundle.putInt("m_lst_rqst_id", lastRequestItem.getId());
								baseBundle.putInt("dialog_mode", 3);

								RequestModeSelectorDialog dialogFragmentSelector = new RequestModeSelectorDialog();
								dialogFragmentSelector.setArguments(baseBundle);
								dialogFragmentSelector.setStyle(DialogFragment.STYLE_NORMAL, R.style.PinkDarkDialog);
								dialogFragmentSelector.show(fragment.getActivity().getSupportFragmentManager(), "RequestModeSelectorDialog");
							} else {
								RequestActivity.sFilterParams = baseBundle;
								RequestActivity.sCatalogParentId = 0;
								RefundmentEquipmentCatalogFragment.catalogArgs = null;
								ActivityHelper.startActivity(
										fragment.getActivity(),
										RefundmentEquipment.class,
										baseBundle,
										false);
							}
						} else {
							MessageHelper.showMessage(fragment.getActivity(),
									fragment.getString(R.string.refundment_equipment_template_create_error));
						}
					}

				} else {
					if (stage.isFilled()) {
						AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
						AlertDialog.Builder builder = alertDialogFragment.createBuilder(fragment.getActivity());
						builder.setTitle(fragment.getString(R.string.lib_information));
						builder.setMessage(fragment.getString(R.string.visit_stage_refund_equipment_filled));
						builder.setIcon(ResourcesHelper.getDrawableById(R.drawable.ic_dialog_information_sangin));
						builder.setPositiveButton(fragment.getString(R.string.go_to), (dialog, which) -> fragment.navToRefundmentEquipment());
						builder.setNegativeButton(fragment.getString(R.string.lib_close), null);
						alertDialogFragment.show(fragment.getParentFragmentManager(), "alert_dialog");
					} else {
						AlertDialogFragment dialogFragment = new AlertDialogFragment();
						AlertDialog.Builder builder = dialogFragment.createBuilder(fragment.getActivity());
						builder.setTitle(fragment.getString(R.string.lib_information));
						builder.setMessage(fragment.getString(R.string.visit_stage_refund_equipment_empty));
						builder.setIcon(ResourcesHelper.getDrawableById(R.drawable.ic_dialog_information_sangin));
						builder.setPositiveButton(fragment.getString(R.string.lib_close), null);
						dialogFragment.show(fragment.getParentFragmentManager(), "alert_dialog");
					}
				}
				break;
			case "shelf_space":

				// Если отчет заполнен он всегда доступен
				stageClosed = fragment.mIsConfirmed && !stage.isFilled() || stage.getDeviationReasonId() != 0;

				if (stageClosed) {
					// Если визит не подтвержден или отчет не заполнен
					if (!fragment.mIsConfirmed && stage.getDeviationReasonId() > 0) {
						// Если установленны причины блокировки
						fragment.showDeviationReasonsMessage();
						break;
					}

					AlertDialogFragment dialogFragment = new AlertDialogFragment();
					AlertDialog.Builder builder = dialogFragment.createBuilder(fragment.getActivity());
					builder.setTitle(fragment.getString(R.string.lib_information));
					builder.setMessage(fragment.getString(R.string.visit_stage_shelf_space_empty));
					builder.setIcon(ResourcesHelper.getDrawableById(R.drawable.ic_dialog_information_sangin));
					builder.setPositiveButton(fragment.getString(R.string.lib_close), null);
					dialogFragment.show(fragment.getParentFragmentManager(), "alert_dialog");
					break;
				}

				ActivityHelper.startActivity(
						fragment.getActivity(),
						ShelfSpace.class,
						args,
						false);

				break;
			// Polls open the SpecialEvent screen under the same stageClosed rule as the other
			// report stages.
			case "polls":

				// Если отчет заполнен он всегда доступен
				stageClosed = fragment.mIsConfirmed && !stage.isFilled() || stage.getDeviationReasonId() != 0;

				if (stageClosed) {
					// Если визит не подтвержден или отчет не заполнен
					if (!fragment.mIsConfirmed && stage.getDeviationReasonId() > 0) {
						// Если установленны причины блокировки
						fragment.showDeviationReasonsMessage();
						break;
					}

					AlertDialogFragment dialogFragment = new AlertDialogFragment();
					AlertDialog.Builder builder = dialogFragment.createBuilder(fragment.getActivity());
					builder.setTitle(fragment.getString(R.string.lib_information));
					builder.setMessage(fragment.getString(R.string.visit_stage_polls_empty));
					builder.setIcon(ResourcesHelper.getDrawableById(R.drawable.ic_dialog_information_sangin));
					builder.setPositiveButton(fragment.getString(R.string.lib_close), null);
					dialogFragment.show(fragment.getParentFragmentManager(), "alert_dialog");
					break;
				}


				// The special event report's static answers are cleared before the screen opens,
				// as is done for rival promo.
				SpecialEventReportFragment.answerItems = null;
				ActivityHelper.startActivity(
						fragment.getActivity(),
						SpecialEvent.class,
						args,
						false);
				break;
			// Delivery opens whatever the confirmation state or deviation reason, with only t_id
			// and v_id.
			case "delivery":

				Bundle deliveryArgs = new Bundle();
				deliveryArgs.putInt("t_id", fragment.mTradePointId);
				deliveryArgs.putInt("v_id", fragment.mCurrentVisitId);


				ActivityHelper.startActivity(
						fragment.getActivity(),
						Delivery.class,
						deliveryArgs,
						false);

				break;
			case "trade_point_rests_goods":

				if (!fragment.mIsConfirmed) {

					if (stage.getDeviationReasonId() > 0) {
						fragment.showDeviationReasonsMessage();
						break;
					}

					// Before confirmation a rest draft is created. A null result shows the
					// create-error message.
					final RequestItem restItem = RestProductAgent.createRest(
							fragment.mCurrentVisitId,
							fragment.mTradePointId);

					if (restItem != null) {
						// Создали черновик
						final Bundle baseBundle = new Bundle();
						// Both entity_id and v_id come from the rest's visit id. The rest cleanup
						// in confirmVisit likewise matches rest_id against
						// trade_point_rests.visit_id.
						baseBundle.putInt("entity_id", restItem.getVisitId());
						baseBundle.putInt("v_id", restItem.getVisitId());
						baseBundle.putInt("t_id", fragment.mTradePointId);

						RequestActivity.sFilterParams = baseBundle;
						RequestActivity.sCatalogParentId = 0;
						RestProductCatalogFragment.filterArgs = null;
						ActivityHelper.startActivity(fragment.getActivity(),
								RestProduct.class,
								baseBundle,
								false);
					} else {
						MessageHelper.showMessage(fragment.getActivity(), fragment.getString(R.string.rest_product_template_create_error));
					}
				} else {
					if (stage.isFilled()) {
						AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
						AlertDialog.Builder builder = alertDialogFragment.createBuilder(fragment.getActivity());
						builder.setTitle(fragment.getString(R.string.lib_information));
						builder.setMessage(fragment.getString(R.string.visit_stage_rest_product_filled));
						builder.setIcon(ResourcesHelper.getDrawableById(R.drawable.ic_dialog_information_sangin));
						builder.setPositiveButton(fragment.getString(R.string.go_to), (dialog, which) -> fragment.navToRests());
						builder.setNegativeButton(fragment.getString(R.string.lib_close), null);
						alertDialogFragment.show(fragment.getParentFragmentManager(), "alert_dialog");
					} else {
						AlertDialogFragment dialogFragment = new AlertDialogFragment();
						AlertDialog.Builder builder = dialogFragment.createBuilder(fragment.getActivity());
						builder.setTitle(fragment.getString(R.string.lib_information));
						builder.setMessage(fragment.getString(R.string.visit_stage_rest_product_empty));
						builder.setIcon(ResourcesHelper.getDrawableById(R.drawable.ic_dialog_information_sangin));
						builder.setPositiveButton(fragment.getString(R.string.lib_close), null);
						dialogFragment.show(fragment.getParentFragmentManager(), "alert_dialog");
					}
				}
				break;
			case "encashment":

				if (!fragment.mIsConfirmed) {

					if (stage.getDeviationReasonId() > 0) {
						fragment.showDeviationReasonsMessage();
						break;
					}

					// The new encashment is saved right away, and save returning 0 counts as
					// failure.
					EncashmentItem encashment = EncashmentAgent.getInstance().createEncashment(fragment.mCurrentVisitId, fragment.mTradePointId);

					int itemId = EncashmentAgent.getInstance().save(encashment);

					// On success the saved id is added to the shared args, and Encashment's static
					// item is cleared before the screen starts.
					if (itemId != 0) {
						args.putInt("encashment_id", itemId);

						Encashment.encashmentItem = null;
						ActivityHelper.startActivity(
								fragment.getActivity(),
								Encashment.class,
								args,
								false);

					} else {
						MessageHelper.showMessage(fragment.getActivity(), fragment.getString(R.string.encashment_template_create_error));
					}

				} else {
					if (stage.isFilled()) {
						AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
						AlertDialog.Builder builder = alertDialogFragment.createBuilder(fragment.getActivity());
						builder.setTitle(fragment.getString(R.string.lib_information));
						builder.setMessage(fragment.getString(R.string.visit_stage_encashment_filled));
						builder.setIcon(ResourcesHelper.getDrawableById(R.drawable.ic_dialog_information_sangin));
						builder.setPositiveButton(fragment.getString(R.string.go_to), (dialog, which) -> fragment.navToEncashments());
						builder.setNegativeButton(fragment.getString(R.string.lib_close), null);

						alertDialogFragment.show(fragment.getParentFragmentManager(), "alert_dialog");
					} else {
						AlertDialogFragment dialogFragment = new AlertDialogFragment();
						AlertDialog.Builder builder = dialogFragment.createBuilder(fragment.getActivity());
						builder.setTitle(fragment.getString(R.string.lib_information));
						builder.setMessage(fragment.getString(R.string.visit_stage_encashment_empty));
						builder.setIcon(ResourcesHelper.getDrawableById(R.drawable.ic_dialog_information_sangin));
						builder.setPositiveButton(fragment.getString(R.string.lib_close), null);

						dialogFragment.show(fragment.getParentFragmentManager(), "alert_dialog");
					}
				}
				break;
			// Same stageClosed rule as the other report stages.
			case "photo_report":

				stageClosed = fragment.mIsConfirmed && !stage.isFilled() || stage.getDeviationReasonId() != 0;

				if (stageClosed) {
					// Если визит не подтвержден или отчет не заполнен
					if (!fragment.mIsConfirmed && stage.getDeviationReasonId() > 0) {
						// Если установленны причины блокировки
						fragment.showDeviationReasonsMessage();
						break;
					}

					AlertDialogFragment dialogFragment = new AlertDialogFragment();
					AlertDialog.Builder builder = dialogFragment.createBuilder(fragment.getActivity());
					builder.setTitle(fragment.getString(R.string.lib_information));
					builder.setMessage(fragment.getString(R.string.visit_stage_photo_report_empty));
					builder.setIcon(ResourcesHelper.getDrawableById(R.drawable.ic_dialog_information_sangin));
					builder.setPositiveButton(fragment.getString(R.string.lib_close), null);
					dialogFragment.show(fragment.getParentFragmentManager(), "alert_dialog");
					break;
				}

				// Включаем обязательность
				args.putBoolean("is_photo_report_required", stage.isRequired());
				// The stage's required flag reaches the photo screen as is_photo_report_required.
				ActivityHelper.startActivity(
						fragment.getActivity(),
						PhotoReportGroups.class,
						args,
						false);
				break;
		}
	}

	/**
	 * Code 1000016 hides the whole menu and code 1000017 restores the normal rules; other codes
	 * are ignored. Each change invalidates the menu so that onPrepareOptionsMenu runs again.
	 */
	@Subscribe
	public void onEvent(final FSEvent fsEvent) {
		if (fsEvent.code == 1000016) {
			mReloadMenu = true;
			getActivity().invalidateOptionsMenu();
		}

		if (fsEvent.code == 1000017) {
			mReloadMenu = false;
			getActivity().invalidateOptionsMenu();
		}
	}

	/**
	 * When the flag is false, only action 1 is handled: an unfilled, unconfirmed visit is deleted
	 * and action 2 is posted, a confirmed one just posts action 2, and a filled, unconfirmed one
	 * goes to tryConfirmVisit. When the flag is true, every ActionEvent is handled this way.
	 */
	@Subscribe
	public void onBackPressed(final ActionEvent actionEvent) {

		if (!isBackPressFlowEnabled) {
			// Получено событие нажатия кнопки назад
			if (actionEvent.action == 1) {

				// This reads the adapter's current items directly instead of relying on mIsFilled.
				if (!VisitStageAgent.hasFilledStage(visitStageAdapter.items) && !mIsConfirmed) {

					// Если визит не заполнен удалим этот черновик
					VisitAgent.deleteVisit(mCurrentVisitId);

					// Возвращаем обратно
					FragmentNavigator.postActionEvent(2, eventBus);
				} else {

					if (mIsConfirmed) {
						FragmentNavigator.postActionEvent(2, eventBus);
					} else {
						// Визит заполнен, но не подтвержден, переходим к подтверждению
						tryConfirmVisit();
					}
				}
			}
		} else {
			// mIsFilled comes from the last onLoadFinished or from restored state. Before the
			// first load it is false, so the snackbar is shown.
			if (!mIsFilled) {
				View view = getView();
				ViewGroup targetParent = null;

				// Walks up from the fragment's view. The first CoordinatorLayout ends the search,
				// the activity's content FrameLayout ends it as well, and any other FrameLayout is
				// kept as a fallback that a higher FrameLayout replaces.
				do {
					if (view instanceof CoordinatorLayout) {
						// We have found the original view to find a parent from
						targetParent = (ViewGroup) view;
						break;
					} else if (view instanceof FrameLayout) {
						if (view.getId() == android.R.id.content) {
							// If we've hit the decor content view, then we didn't find a CoL in the
							// hierarchy, so use it.
							targetParent = (ViewGroup) view;
							break;
						} else {
							// It's not the content view but we'll use it as our fallback
							targetParent = (ViewGroup) view;
						}
					}

					if (view != null) {
						// Else, we will loop and crawl up the view hierarchy and try to find a parent
						final ViewParent parent = view.getParent();
						view = parent instanceof View ? (View) parent : null;
					}
				} while (view != null);

				// If we reach here then we didn't find a CoL or a suitable content view
				if (targetParent == null) {
					// When getView returns null, or no suitable layout lies on the path, an
					// IllegalArgumentException is thrown instead of showing the message.
					throw new IllegalArgumentException(
							"No suitable parent found from the given view. Please provide a valid view.");
				}

				// The snackbar is created with empty text. Its message view is then reached by
				// casting the snackbar view's first child to SnackbarContentLayout.
				Snackbar snackbar = Snackbar.make(targetParent, "", Snackbar.LENGTH_LONG);

				ViewGroup snackBarGroup = (ViewGroup) snackbar.getView();
				((SnackbarContentLayout) snackBarGroup.getChildAt(0)).getMessageView().setText("Вы не завершили визит");
				// Sets the snackbar duration to 0 (LENGTH_LONG) before showing it.
				snackbar.setDuration(Snackbar.LENGTH_LONG);

				// The message is coloured not_visited, and the method returns after showing it, so
				// tryConfirmVisit does not run.
				int color = getResources().getColor(R.color.not_visited);
				((SnackbarContentLayout) snackBarGroup.getChildAt(0)).getMessageView().setTextColor(color);

				snackbar.show();
				return;
			}
			// A filled visit, confirmed or not, goes to tryConfirmVisit. That method closes the
			// activity for a confirmed visit.
			tryConfirmVisit();
		}
	}

	/**
	 * Switches the stage list to the chosen visit and route trade point. mCurrentVisitId stays the
	 * same, so new drafts and confirmation still use the visit the screen was opened for.
	 */
	@Subscribe
	public void onVisitChosen(final VisitEvent chosenVisit) {
		mSelectedVisitId = chosenVisit.visitId;
		mRouteTradePointId = chosenVisit.routeTradePointId;
		loadData();
	}

	/**
	 * A saved reason reloads the stages and the stored reason ids, so the menus and confirmation
	 * checks see it.
	 */
	@Subscribe
	public void onDeviationReasonSet(final DeviationReasonSetEvent reasonSetEvent) {
		loadData();
	}

	/**
	 * The runnable lives in a static field on SetUpVisitDeviationDialogFragment. Each call
	 * replaces whatever the previous call left there: a call from the menu clears a runnable that
	 * tryConfirmVisit set earlier.
	 */
	public final void showDeviationDialog(Bundle dialogArgs, boolean forConfirmVisit) {
		SetUpVisitDeviationDialogFragment setUpDialogFragment = new SetUpVisitDeviationDialogFragment();
		setUpDialogFragment.setArguments(dialogArgs);

		// Если было вызвано из подтверждения визита после установки причин вызовется подтверждение
		SetUpVisitDeviationDialogFragment.confirmationRunnable = forConfirmVisit ?
				new VisitConfirmationRunnable() :
				null;

		setUpDialogFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.PinkDarkDialog);
		setUpDialogFragment.show(getParentFragmentManager(), "set_up_v_deviation_dialog");
	}

	public final void showDeviationReasonsMessage() {
		MessageHelper.showInfo(getActivity(), getString(R.string.visit_stage_has_deviation_reasons));
	}

	/**
	 * Each navTo helper opens RegistryNoDrawer without arguments and passes true to
	 * ActivityHelper.startActivity, where the stage screens pass false.
	 */
	private void navToOrders() {
		ActivityHelper.startActivity(
				getActivity(),
				RegistryNoDrawer.class,
				null,
				true);
	}

	private void navToEquipmentOrders() {
		ActivityHelper.startActivity(getActivity(),
				RegistryNoDrawer.class,
				null,
				true);
	}

	private void navToRefundmentProduct() {
		ActivityHelper.startActivity(
				getActivity(),
				RegistryNoDrawer.class,
				null,
				true);
	}

	private void navToRefundmentEquipment() {
		ActivityHelper.startActivity(
				getActivity(),
				RegistryNoDrawer.class,
				null,
				true);
	}

	private void navToRests() {
		ActivityHelper.startActivity(
				getActivity(),
				RegistryNoDrawer.class,
				null,
				true);
	}

	private void navToEncashments() {
		ActivityHelper.startActivity(
				getActivity(),
				RegistryNoDrawer.class,
				null,
				true);
	}

	/**
	 * Checks the reference data in this order: storages, price types, payment types, delivery
	 * types, order types and, for out-of-route visits, request_out_route reasons. The first one
	 * missing shows a warning, and nothing is created. Otherwise an order draft is created and
	 * either the catalog or the mode selector opens.
	 */
	public final void openProductOrder(final int contractorId) {
		FragmentActivity fragmentActivity = getActivity();
		String sql;
		// Проверка заполнения справочников

		int routeTradePointId = mRouteTradePointId;

		// Проверяем наличие хранилищ
		if (!StorageAgent.hasStorages()) {
			// Нельзя создавать заказ, хранилища не найдены
			MessageHelper.showWarningDialog(
					fragmentActivity,
					fragmentActivity.getString(R.string.order_product_failed_no_storages));
			// Проверяем наличие ценовых книг
		} else if (PriceAgent.getPriceTypes(
				contractorId,
				routeTradePointId,
				0,
				false)
				.size()
				<= 0) {

			// Нельзя создавать заказ, прайс-типы не найдены
			MessageHelper.showWarningDialog(
					fragmentActivity,
					fragmentActivity.getString(R.string.order_product_failed_no_price_types));
		} else {
			// Проверяем наличие типов оплаты
			sql = "SELECT COUNT(id) FROM order_payment_types WHERE is_deleted = 0";

			if (AppDBHelper.getInstance().queryInt(sql) <= 0) {
				// Нельзя создавать заказ, типы оплат не найдены
				MessageHelper.showWarningDialog(
						fragmentActivity,
						fragmentActivity.getString(R.string.order_product_failed_no_payment_types));
			} else {
				// Проверяем наличие типов доставки
				sql = "SELECT COUNT(id) FROM order_deliver_types WHERE is_deleted = 0";
				if (AppDBHelper.getInstance().queryInt(sql) <= 0) {
					// Нельзя создавать заказ, типы доставки не найдены
					MessageHelper.showWarningDialog(
							fragmentActivity,
							fragmentActivity.getString(R.string.order_product_failed_no_delivery_types));
				} else {
					// Проверяем наличие типов заказа
					sql = "SELECT COUNT(id) FROM order_types WHERE is_deleted = 0";
					if (AppDBHelper.getInstance().queryInt(sql) <= 0) {
						// Нельзя создавать заказ, типы заказа не найдены
						MessageHelper.showWarningDialog(
								fragmentActivity,
								fragmentActivity.getString(R.string.order_product_failed_no_order_types));
					} else if (routeTradePointId == 0
								&& DeviationReasonAgent.getReasonItems("request_out_route").isEmpty()) {
							// Нельзя создавать заказ, причины не найдены
							MessageHelper.showWarningDialog(
									fragmentActivity,
									fragmentActivity.getString(R.string.order_product_failed_no_reasons_order_out_of_route));
					} else {
						// The storage is chosen first, and the default price type for that storage
						// goes into m_pt_id.
						int storageId = StorageAgent.findAvailableStorageId(
								contractorId,
								mTradePointId);

						// Создадим черновик заказа в БД и получим его ИД
						ProductOrderRequestItem order = OrderProductAgent
								.getInstance()
								.createOrder(
										mCurrentVisitId,
										mTradePointId,
										mRouteTradePointId);

						final Bundle baseBundle = new Bundle();
						baseBundle.putInt("v_id", mCurrentVisitId);
						baseBundle.putInt("m_ctr_id", contractorId);
						baseBundle.putInt("t_id", mTradePointId);
						baseBundle.putInt("r_t_id", mRouteTradePointId);
						baseBundle.putInt("entity_id", order.getId());
						baseBundle.putInt("m_st_id", storageId);
						baseBundle.putInt(
								"m_pt_id",
								PriceAgent.findDefaultPriceType(
										contractorId,
										mTradePointId,
										storageId));

						// A rest draft is created together with the order. If that fails, only a
						// toast is shown and the order continues.
						RequestItem rest = RestProductAgent.createRest(mCurrentVisitId, mTradePointId);
						if (rest != null) {
							RequestActivity.sCatalogParentId = 0;
							RestProductCatalogFragment.filterArgs = null;
						} else {
							MessageHelper.showLongToast(getActivity(), getString(R.string.rest_product_template_create_error));
						}

						// lastOrderSameDayItem is looked up for the current visit and
						// lastOrderAnotherDayItem for the trade point with no visit.
						// isAllAvailable is evaluated only for the second one, and is false when
						// that order is null.
						DocumentItem lastOrderSameDayItem = OrderProductAgent.getInstance().loadDocument(mCurrentVisitId, mTradePointId, true);
						DocumentItem lastOrderAnotherDayItem = OrderProductAgent.getInstance().loadDocument(null, mTradePointId, false);
						boolean enabled = VisitAgent.isProductOrderValid(mTradePointId, order.getId());
						boolean isAllAvailable = lastOrderAnotherDayItem != null
								&& OrderProductAgent.getInstance().isAllAvailable(lastOrderAnotherDayItem.getId(), mTradePointId);

						// Если заказов за сегодня не было и повтор заказа недоступен, сразу открываем каталог,
						// иначе предлагаем выбрать режим создания заказа
						if (lastOrderSameDayItem == null
								&& (!enabled || !AppSettings.isOrderRepeatEnabled() || !isAllAvailable)) {


							// Example: no order in this visit, repeat enabled, enabled true and
							// isAllAvailable false leads here to the catalog. With isAllAvailable
							// true the selector is shown instead.
							RequestActivity.sCatalogParentId = 0;
							RequestActivity.sFilterParams = baseBundle;
							OrderProductCatalogFragment.filterBundle = null;
							OrderProductSettingsFragment.relativeOrders = null;

							// Переходим на каталог
							ActivityHelper.startActivity(
									getActivity(),
									OrderProduct.class,
									baseBundle,
									false);

						} else {
							// The selector gets m_lst_rqst_id only when this visit already has an
							// order. It gets same_enabled only when repeat is enabled and
							// isAllAvailable is true.
							if (lastOrderSameDayItem != null) {
								// указываем последний за день документ
								baseBundle.putInt("m_lst_rqst_id", lastOrderSameDayItem.getId());
							}

							if (AppSettings.isOrderRepeatEnabled() && isAllAvailable) {
								baseBundle.putBoolean("same_enabled", enabled);
							}

							// Переходим в режим выбора заказа
							baseBundle.putInt("dialog_mode", 0);

							// dialog_mode 0 marks a product order. This dialog uses the activity's
							// fragment manager, while the deviation dialogs use the parent
							// fragment manager.
							final RequestModeSelectorDialog selectorDlg = new RequestModeSelectorDialog();
							selectorDlg.setArguments(baseBundle);
							selectorDlg.setStyle(DialogFragment.STYLE_NORMAL, R.style.PinkDarkDialog);
							selectorDlg.show(getActivity().getSupportFragmentManager(), "RequestModeSelectorDialog");
							// If the selector is cancelled, the order is not kept and empty order
							// drafts are deleted.
							selectorDlg.cancelListener = dialog -> {
								// Черновик заказа более не нужен
								OrderProductAgent.getInstance().deleteEmptyOrders();
							};
						}
					}
				}
			}
		}
	}

	/**
	 * Обработчик подтверждения визита.
	 */
	public class VisitConfirmationRunnable implements Runnable {

		/**
		 * Shows the final confirmation dialog. Confirm calls confirmVisit and opens
		 * TradePointList. Close leaves the visit unconfirmed.
		 */
		@Override
		public void run() {
			final AlertDialogFragment df = new AlertDialogFragment();
			final AlertDialog.Builder builder = df.createBuilder(getActivity());

			builder.setIcon(R.drawable.ic_dialog_information_sangin);
			builder.setTitle(R.string.title_confirm_visit_dialog);
			builder.setMessage(R.string.visit_confirmed_details);
			builder.setPositiveButton(R.string.confirm_visit, (dialog, which) -> {
				confirmVisit(VisitFragment.this);

				ActivityHelper.startActivity(
						getActivity(),
						TradePointList.class,
						null,
						true);

			});
			builder.setNegativeButton(R.string.lib_close, null);

			// The synchronization button is added only in working mode 0 outside demo mode. It
			// confirms the visit, posts SyncEvent(1) and opens Synchronization.
			if (WorkDataAgent.getWorkingMode() == 0
					&& !App.isDemo) {

				DialogInterface.OnClickListener listener = (dialog, which) -> {
					confirmVisit(VisitFragment.this);

					eventBus.post(new SyncEvent(1));

					ActivityHelper.startActivity(
							getActivity(),
							Synchronization.class,
							null,
							true);

				};

				builder.setNeutralButton(R.string.synchronization, listener);
			}
			df.show(getParentFragmentManager(), "alert_dialog");
		}
	}

	/**
	 * Writes the confirmation to the database, resets the stage screens' static state and deletes
	 * empty drafts. FSEvent 1000011 with FALSE is then posted, followed by a toast.
	 */
	public static void confirmVisit(VisitFragment fragment) {
		int currentVisitId = fragment.mCurrentVisitId;
		// Only a visit that isRegularVisit reports as not regular is rewritten. is_template
		// becomes 0, unique_id gets a fresh exchange id and date_end becomes now, which makes a
		// second call leave the row untouched.
		if (!VisitAgent.isRegularVisit(currentVisitId)) {
			// Визит-шаблон нужно пометить как обычный
			final ContentValues values = new ContentValues();
			values.put("is_template", 0);

			// а также присвоить ему уникальный идентификатор
			values.put("unique_id", ExchangeHelper.generateExchangeId());
			values.put("date_end", DateHelper.nowSeconds());
			AppDBHelper.getInstance().updateRows(
					"visits",
					"id = ?",
					new String[]{String.valueOf(currentVisitId)},
					values);

		}

		// Static state of the order, equipment, refund, rest and report screens is reset, so the
		// next visit starts without leftover input.
		OrderProduct.clearState();
		OrderEquipment.reset();
		RefundmentProduct.resetState();
		RestProduct.resetState();
		RivalPromoReportFragment.promoValues = null;
		SpecialEventReportFragment.answerItems = null;
		ShelfSpaceReportFragment.sCurrentTrademark = null;

		// Удалим заказы, которые созданы, но для которых не подтвердили
		// количество (не добавили хотя бы один товар), что бы избежать появления
		// таких документов в списке заказов.
		OrderProductAgent
				.getInstance()
				.deleteEmptyOrders();

		// Удалим заказы оборудования, которые созданы, но для которых не
		// подтвердили количество (не добавили хотя бы один товар), что бы избежать
		// появления таких документов в списке заказов оборудования.
		OrderEquipmentAgent
				.getInstance()
				.deleteOrphanOrders();

		// Unsaved product refunds and orphan equipment refunds are removed through their agents,
		// just like the two order kinds above.
		RefundmentProductAgent
				.getInstance()
				.deleteUnsavedRefundments();

		RefundmentEquipmentAgent
				.getInstance()
				.deleteOrphanRefundments();

		// Удалим пустые черновики инкассаций
		try {
			// Deletes encashment drafts with a negative id, no contract zone, no order and no bill
			// number. A failure is logged, and the cleanup continues.
			AppDBHelper.getInstance().tryDeleteRows(
					"encashments",
					"id < 0 AND IFNULL(LENGTH(contract_zone), 0) = 0  AND order_id = 0  AND IFNULL(LENGTH(bill_number), 0) = 0",
					null);
		} catch (Exception e) {
			Logger.getInstance().writeLog(new LogItem(e));
		}

		// Удалим черновики остатков без товаров
		AppDBHelper helper = AppDBHelper.getInstance();
		try {
			// The rest cleanup runs in a transaction. endTransaction in finally commits only when
			// setTransactionSuccessful was reached; otherwise the work is rolled back and the
			// error is logged.
			helper.getWritableDatabase().beginTransaction();
			DBHelper.closeCursor(helper.rawQuery("DELETE FROM trade_point_rests WHERE visit_id < 0 \tAND NOT EXISTS ( \tSELECT product_id \tFROM trade_point_rest_products \tWHERE rest_id = trade_point_rests.visit_id )"));
			helper.getWritableDatabase().setTransactionSuccessful();
		} catch (Exception e) {
			Logger.getInstance().writeLog(new LogItem(e));
		} finally {
			helper.getWritableDatabase().endTransaction();
		}

		// Уведомляем об изменении статуса текущего визита
		eventBus.post(new FSEvent(1000011, Boolean.FALSE));
		// The event goes out before the toast, and VisitConfirmationRunnable opens the next
		// activity after this method returns.
		MessageHelper.showLongToast(fragment.getActivity(), fragment.getString(R.string.visit_confirmed));
	}
}
