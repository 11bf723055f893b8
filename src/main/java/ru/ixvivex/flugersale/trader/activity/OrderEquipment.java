/*
 * Runs the screen for building one equipment order: it hosts a catalog fragment and a summary
 * fragment, and holds the order being edited in static fields that those fragments and adapters
 * read and that reset() clears. The catalog display mode, filter, sort and parent level are also
 * shared through static fields inherited from RequestActivity. Fragments are told about changes
 * through bus events: 1000006 for a display mode switch and 1000009 for new filter params, while
 * this activity listens for 1000008 and 1000012. A barcode scan result is looked up in the local
 * database by findCatalogItem, and a match opens the edit screen for that item. Leaving the screen
 * runs in two steps: a back press posts action 1, and when an action 2 event arrives the order is
 * either saved or deleted and the activity finishes.
 */
package ru.ixvivex.flugersale.trader.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.evernote.android.state.State;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import app.task.photo.FragmentNavigator;


import net.steamcrafted.materialiconlib.MaterialDrawableBuilder;

import ru.ixvivex.flugersale.base.event.FSEvent;
import ru.ixvivex.flugersale.base.filterdrawer.FSFilterDrawerFragment;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.request.RequestActivity;
import ru.ixvivex.flugersale.trader.activity.request.orderequipment.OrderEquipmentSummaryFragment;
import ru.ixvivex.flugersale.trader.activity.request.orderequipment.catalog.OrderEquipmentCatalogFragment;
import ru.ixvivex.flugersale.trader.activity.request.orderequipment.edit.OrderEquipmentEditRequest;
import ru.ixvivex.flugersale.trader.activity.request.orderequipment.requested.OrderEquipmentRequestedItemAdapter;
import ru.ixvivex.flugersale.trader.activity.request.orderequipment.settings.OrderEquipmentSettingsFragment;
import ru.ixvivex.flugersale.trader.helper.CatalogFilterHelper;
import ru.ixvivex.flugersale.trader.helper.ResourcesHelper;
import ru.ixvivex.flugersale.trader.pojo.abstraction.RequestedListItem;
import ru.ixvivex.flugersale.trader.pojo.agent.OrderEquipmentAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.order.EquipmentOrderRequestItem;
import ru.ixvivex.flugersale.trader.pojo.entity.order.EquipmentOrderRequestedListItem;
import ru.ixvivex.framework.base.BaseActivity;
import ru.ixvivex.framework.eventbus.event.ActionEvent;
import ru.ixvivex.framework.helper.ActivityHelper;
import ru.ixvivex.framework.helper.MessageHelper;

public final class OrderEquipment
	extends RequestActivity {
	/**
	 * Search parameters used when a barcode scan result arrives; setBarcodeSearchParams must have
	 * been called before then, since onActivityResult writes "text_filter" into this bundle
	 * directly.
	 */
	private static Bundle sBarcodeSearchParams;
	/**
	 * True only while tree mode (display mode 2) is selected through changeCatalogType; reset()
	 * sets it back to false.
	 */
	public static boolean sIsTree;
	public static List<EquipmentOrderRequestedListItem> sCatalogItems;
	/**
	 * Order under edit, loaded in initViews for mEntityId; onSaveInstanceState,
	 * updateActionBarIcon and the back handling read it and expect it to be set by then.
	 */
	public static EquipmentOrderRequestItem currentOrder;

	public static void setBarcodeSearchParams(final Bundle params) {
		OrderEquipment.sBarcodeSearchParams = params;
	}

	/**
	 * Clears every static piece of state shared with the catalog, settings fragment and
	 * requested-item adapter, so the next order starts with an empty query, no filter, the root
	 * catalog level and no loaded order; it is called after a successful save or after deleting an
	 * order.
	 */
	public static void reset() {
		RequestActivity.sSearchQuery = "";
		RequestActivity.sFilterParams = null;
		sCatalogItems = null;
		sIsTree = false;
		RequestActivity.sCatalogParentId = 0;
		currentOrder = null;
		OrderEquipmentCatalogFragment.requestArgs = null;
		OrderEquipmentSettingsFragment.relativeOrders = null;
		OrderEquipmentRequestedItemAdapter.selectedItems = null;
	}

	@Override
	public void initViews() {
		// An order already held in the static field is reused instead of being fetched again for
		// mEntityId.
		if (OrderEquipment.currentOrder == null) {
			OrderEquipment.currentOrder = OrderEquipmentAgent.getInstance()
					.getOrder(mEntityId);
		}
	}

	@Override
	public int getLayoutId() {
		return R.menu.none;
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The drawer is opened with the shared sFilterParams, so filter choices made earlier in
		// this session are shown again under the "catalog_filter_order_equipment" key.
		filterDrawer = FSFilterDrawerFragment.openFilter(
				getSupportFragmentManager(),
				getSupportActionBar(),
				findViewById(R.id.drawer_layout),
				"catalog_filter_order_equipment",
				RequestActivity.sFilterParams);

		// The mode is read from settings only on first creation; on recreation the static value
		// that is already held is kept.
		if (savedInstanceState == null) {
			RequestActivity.sDisplayMode =
					AppSettings.getGoodsAndEquipmentDisplayMode();
		}
		switch (RequestActivity.sDisplayMode) {
			case 1:
				binding.listModeIcon.setVisibility(View.VISIBLE);
				binding.treeModeIcon.setVisibility(View.GONE);
				break;
			case 2:
				binding.hierarchyModeIcon.setVisibility(View.VISIBLE);
				binding.treeModeIcon.setVisibility(View.GONE);
				binding.listModeIcon.setVisibility(View.GONE);
			default:
				binding.treeModeIcon.setVisibility(View.VISIBLE);
				binding.listModeIcon.setVisibility(View.GONE);
				break;
		}

		// Position 0 is ascending by name and 1 is descending, the same numbering findCatalogItem
		// uses for "filter_sort_type".
		final List<String> sortTypes = new ArrayList<>();
		sortTypes.add(getString(R.string.catalog_sort_type_alphabet_asc));
		sortTypes.add(getString(R.string.catalog_sort_type_alphabet_desc));

		final ArrayAdapter<String> spinnerArrayAdapter =
				new ArrayAdapter<>(this,
						R.layout.spiner_item_catalog_sort_item,
						sortTypes);
		spinnerArrayAdapter.setDropDownViewResource(
				R.layout.spiner_dropdown_item_catalog_sort_item);
		binding.sortSpinner.setAdapter(spinnerArrayAdapter);
		// Only an initial selection; onResume then applies the stored sSortTypeId.
		binding.sortSpinner.setSelection(0);

		binding.drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
			@Override
			public void onDrawerSlide(final View drawerView, final float slideOffset) {
			}

			@Override
			public void onDrawerOpened(final View drawerView) {
			}

			@Override
			public void onDrawerStateChanged(final int newState) {
			}

			@Override
			public void onDrawerClosed(final View drawerView) {
				// When the drawer closes with filter params present, event 1000009 carries them to
				// subscribers; nothing is posted if no params exist.
				if (filterDrawer != null
						&& RequestActivity.sFilterParams != null) {
					BaseActivity.bus.post(
							new FSEvent(
									1000009,
									RequestActivity.sFilterParams));
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		binding.sortSpinner.setSelection(sSortTypeId);
		// Exactly one of the three mode icons stays visible, marking the current mode; all three
		// share the changeCatalogType click handler.
		if (RequestActivity.sDisplayMode == 1) {
			// Показ каталога как список
			binding.listModeIcon.setVisibility(View.VISIBLE);
			binding.treeModeIcon.setVisibility(View.GONE);
			binding.hierarchyModeIcon.setVisibility(View.GONE);
		} else if (RequestActivity.sDisplayMode == 2) {
			// Показ каталога как дерево
			binding.listModeIcon.setVisibility(View.GONE);
			binding.hierarchyModeIcon.setVisibility(View.GONE);
			binding.treeModeIcon.setVisibility(View.VISIBLE);
		} else {
			// Показ каталога по умолчанию - как иерархия
			binding.listModeIcon.setVisibility(View.GONE);
			binding.treeModeIcon.setVisibility(View.GONE);
			binding.hierarchyModeIcon.setVisibility(View.VISIBLE);
		}

		binding.hierarchyModeIcon.setOnClickListener(this::changeCatalogType);
		binding.treeModeIcon.setOnClickListener(this::changeCatalogType);
		binding.listModeIcon.setOnClickListener(this::changeCatalogType);
		updateActionBarIcon();
	}

	@Override
	public void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		// The order is persisted here only if it has been changed and contains at least one item.
		if (currentOrder.isChanged() && currentOrder.hasItems()) {
			currentOrder.save();
		}
	}

	/**
	 * Обработчик события нажатия на кнопку; производит
	 * переключение между режимами просмотра каталога
	 *
	 * @param view {@link View}
	 */
	public void changeCatalogType(final View view) {
		// Any mode switch returns the catalog to its root level.
		RequestActivity.sCatalogParentId = 0;
		// Maps the tapped icon to a mode: list is 1, tree is 2 and hierarchy is 3. For example,
		// tapping the hierarchy icon gives sDisplayMode 3, sIsTree false and sShowAsHierarchy
		// true, and the event below then carries true.
		switch (view.getId()) {
			case R.id.ic_show_catalog_as_list:
				binding.treeModeIcon.setVisibility(View.GONE);
				binding.listModeIcon.setVisibility(View.VISIBLE);
				binding.hierarchyModeIcon.setVisibility(View.GONE);
				RequestActivity.sDisplayMode = 1;
				sIsTree = false;
				RequestActivity.sShowAsHierarchy = false;
				break;
			case R.id.ic_show_catalog_as_tree:
				binding.treeModeIcon.setVisibility(View.VISIBLE);
				binding.listModeIcon.setVisibility(View.GONE);
				binding.hierarchyModeIcon.setVisibility(View.GONE);
				RequestActivity.sDisplayMode = 2;
				sIsTree = true;
				RequestActivity.sShowAsHierarchy = false;
				break;
			case R.id.ic_show_catalog_as_hierarchy:
				binding.treeModeIcon.setVisibility(View.GONE);
				binding.listModeIcon.setVisibility(View.GONE);
				binding.hierarchyModeIcon.setVisibility(View.VISIBLE);
				RequestActivity.sDisplayMode = 3;
				sIsTree = false;
				RequestActivity.sShowAsHierarchy = true;
				break;
		}
		// Posted on every call, so a view id outside the three cases still sends the hierarchy
		// flag unchanged.
		BaseActivity.bus.post(new FSEvent(
				1000006,
				RequestActivity.sShowAsHierarchy));
	}

	@Override
	public void init() {
		super.init();
		// Both fragments receive the launch intent's extras.
		showFragmentNoRefresh(OrderEquipmentCatalogFragment.class,
				"OrderEquipmentCatalogFragment",
				getIntent().getExtras());

		showSummaryFragment(OrderEquipmentSummaryFragment.class,
				getIntent().getExtras());
	}

	@Override
	public void onActivityResult(final int requestCode,
	                             final int resultCode,
	                             final Intent intent) {

		// Returns null for results that did not come from the scanner; those fall through to the
		// default handling.
		final IntentResult scanResult =
				IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);

		if (scanResult != null) {
			final String code = scanResult.getContents();
			if (code != null) {
				if (code != null) {
					// The scanned code becomes the text filter; because that filter is then
					// non-empty, findCatalogItem drops the parent_id restriction and searches
					// every catalog level.
					OrderEquipment.sBarcodeSearchParams.putString("text_filter", code);
					final RequestedListItem item =
							findCatalogItem(OrderEquipment.sBarcodeSearchParams);

					if (item != null) {
						// The edit screen gets this activity's order id together with the found
						// equipment and the storage taken from the search bundle.
						final Bundle orderParams = new Bundle();
						orderParams.putInt("order_id", mEntityId);
						orderParams.putInt("equipment_id", item.getCatalogId());
						orderParams.putInt("storage_id", OrderEquipment.sBarcodeSearchParams.getInt("storage_id"));
						ActivityHelper.startActivity(this, OrderEquipmentEditRequest.class, orderParams, false);
					} else {
						Toast.makeText(this,
								R.string.catalog_product_not_found,
								Toast.LENGTH_LONG).show();
						// Clears the code from the shared bundle so later searches with it do not
						// keep filtering by the unmatched barcode.
						OrderEquipment.sBarcodeSearchParams.putString("text_filter", "");
					}
					// Scanner results stop here and are not passed on to the default handling.
					return;
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}

	/**
	 * Поиск позиции каталога оборудования по параметрам поиска;
	 * возвращает последнюю из найденных позиций
	 */
	private static RequestedListItem findCatalogItem(final Bundle params) {
		if (params == null) {
			return null;
		}
		final boolean filterWithRest = params.getBoolean("filter_with_rest", false);
		final boolean showDir = params.getBoolean("show_dir", true);
		final int orderId = params.getInt("o_id");
		final int storageId = params.getInt("storage_id");
		final int parentId = params.getInt("parent_id", 0);
		final int sortType = params.getInt("filter_sort_type", 0);
		final String textFilter = params.getString("text_filter", "");
		final boolean hasTextFilter = !TextUtils.isEmpty(textFilter);
		// With no text filter the condition is the empty string, which adds nothing to the WHERE
		// clause.
		final String textCondition = hasTextFilter
				? CatalogFilterHelper.buildTextFilter("equipments", "e.name_lower", "e.marking_lower", textFilter)
				: textFilter;
		// When zero-rest goods are visible and "filter_with_rest" is false, a LEFT JOIN with no
		// rest condition keeps equipment that has no rest row, and IFNULL then reports its rest as
		// 0. Otherwise an INNER JOIN plus "virtual_rest > 0" drops it; for example, an item whose
		// virtual_rest is 0 at this storage is then excluded.
		final String restCondition = AppSettings.isNullRestGoodsVisible() && !filterWithRest
				? " "
				: " AND CAST( er.virtual_rest AS int) > 0 ";
		final String restJoin = AppSettings.isNullRestGoodsVisible() && !filterWithRest
				? " LEFT "
				: " INNER ";

		// The request column is non-null only when the equipment is already in the order "o_id"
		// for this storage; directories and deleted rows are excluded, and only equipment with a
		// product direction row is returned.
		String sql = "SELECT \te.id AS _id, \te.name AS c_name,    e.marking AS c_marking, "
				+ "\tIFNULL( er.virtual_rest, 0) AS virtual_rest, \tIFNULL(ou.name, '') AS unit_name, "
				+ "\te.id AS equipment_id, \te.brand AS brand, \te.barcode AS barcode, \te.is_dir AS is_dir, "
				+ "\tIFNULL(ir.path, '') AS photo_path, \toe.equipment_id AS request FROM equipment e "
				+ "\tLEFT JOIN image_registry ir ON ir.entity_id = e.id \t\tAND ir.entity = '.equipment' "
				+ "\t\tAND ir.type = '.original' \tLEFT JOIN order_units ou ON ou.id = e.order_unit_id "
				+ "\tLEFT JOIN equipment_orders_equipment oe ON oe.equipment_id = e.id "
				+ "\t\tAND oe.equipment_order_id = "
				+ orderId + " \t\tAND oe.storage_id = " + storageId + " "
				+ " INNER JOIN equipment_product_directions epd ON epd.equipment_id = e.id "
				+ restJoin
				+ " JOIN equipment_rests er ON er.equipment_id = e.id     AND er.storage_id = "
				+ storageId + " " + restCondition + " "
				+ " WHERE e.is_deleted = 0 \tAND e.is_dir = 0 " + textCondition;
		// The parent level limits results only when there is no text search and "show_dir" is true
		// (the default).
		if (!hasTextFilter && showDir) {
			sql += "  AND e.parent_id = " + parentId;
		}
		// Collapses the duplicate rows that the joins can produce (such as several image or
		// direction rows) to one per equipment.
		sql += " GROUP BY e.id, oe.equipment_id ";
		// Sort types other than 0 and 1 add no ORDER BY clause.
		if (sortType == 0) {
			sql += " ORDER BY e.is_dir DESC, e.name_lower ASC";
		} else if (sortType == 1) {
			sql += " ORDER BY e.is_dir DESC, e.name_lower DESC";
		}

		RequestedListItem item = null;
		Cursor cursor = null;
		try {
			cursor = AppDBHelper.getInstance().rawQuery(sql);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				// Each row replaces the previous item; with sort 0 the result is the match whose
				// name sorts last.
				while (!cursor.isAfterLast()) {
					item = new EquipmentOrderRequestedListItem(cursor);
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			Log.e("OrderEquipmentAgent", e.getMessage(), e);
		} finally {
			DBHelper.closeCursor(cursor);
		}
		return item;
	}

	@Override
	public void onBackPressed() {
		// Posts action 1 on the bus and then goes straight on to the default back handling.
		FragmentNavigator.postActionEvent(1,
				BaseActivity.bus);
		super.onBackPressed();
	}

	@Subscribe
	public void onBackPressedChecked(final ActionEvent event) {
		// Only action 2 is handled. The first branch's condition is true whenever the order has
		// items; reset and the toast happen only if the save succeeds, but the activity finishes
		// either way.
		if (event.action == 2) {
			if (currentOrder != null) {
				if (currentOrder.isChanged() && currentOrder.hasItems()
						|| currentOrder.hasItems()) {
					if (currentOrder.save()) {
						OrderEquipment.reset();
						MessageHelper.showLongToast(this, getString(R.string.order_saved));
					}
					finish();
				} else {
					// An order without items is deleted and the shared state is reset unless
					// mIsConfirmed is set; the activity finishes in both cases.
					if (!mIsConfirmed) {
						// После подтверждения заказ не удаляем
						currentOrder.delete();
						OrderEquipment.reset();
					}
					finish();
				}
			}
		}
	}

	@Subscribe
	public void onFSEvent(final FSEvent event) {
		// 1000008 toggles the filter drawer open or closed, 1000012 refreshes the up icon, and
		// other codes are ignored.
		switch (event.code) {
			case 1000008:
				if (filterDrawer != null) {
					if (filterDrawer.isDrawerOpen()) {
						filterDrawer.closeFilterDrawer();
					} else {
						filterDrawer.openFilterDrawer();
					}
				}
				break;
			case 1000012:
				updateActionBarIcon();
				break;
		}
	}

	public void updateActionBarIcon() {
		final ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			// A check icon appears only at the catalog root for a changed order that has items,
			// and the arrow appears otherwise; 24 dp is converted to pixels for the current screen
			// density.
			if (currentOrder.isChanged()
					&& currentOrder.hasItems()
					&& RequestActivity.sCatalogParentId == 0) {
				actionBar.setHomeAsUpIndicator(
						ResourcesHelper.createIconDrawable(
								MaterialDrawableBuilder.IconValue.CHECK,
								(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
										24,
										getResources().getDisplayMetrics()),
								R.color.white));
			} else {
				actionBar.setHomeAsUpIndicator(
						ResourcesHelper.createIconDrawable(
								MaterialDrawableBuilder.IconValue.ARROW_LEFT,
								(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
										24,
										getResources().getDisplayMetrics()),
								R.color.white));
			}
		}
	}
}
