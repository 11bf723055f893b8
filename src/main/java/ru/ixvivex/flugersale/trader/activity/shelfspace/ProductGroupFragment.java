/*
 * Shows the rival trademarks for the visited trade point's category, filtered by a product group
 * spinner and a three-way radio choice, and lets the user open or delete a trademark's shelf-space
 * report. onCreateView looks up the trade point category, registers the loader, fills the group
 * spinner from the database and wires every listener. Each filter change stores its value in a
 * @State field and calls loadData, which packs visit, group, mode and category into a Bundle on
 * ShelfSpaceTrademarksLoader and forces a reload; onLoadFinished hands the resulting list to
 * ShelfSpaceTrademarkAdapter. The menu and long-press deletion are offered only while hasDeviation
 * is false.
 */
package ru.ixvivex.flugersale.trader.activity.shelfspace;

import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.helper.AppMenuHelper;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.base.helper.formatters.DefaultMoneyFormatter;
import ru.ixvivex.flugersale.databinding.FragmentShelfSpaceBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.shelfspace.report.ShelfSpaceReport;
import ru.ixvivex.flugersale.trader.activity.shelfspace.report.ShelfSpaceReportFragment;
import ru.ixvivex.flugersale.trader.activity.visit.BaseVisitStageFragment;
import ru.ixvivex.flugersale.trader.helper.ResourcesHelper;
import ru.ixvivex.flugersale.trader.pojo.agent.ShelfSpaceAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.TradePointAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.ShelfSpaceTrademark;
import ru.ixvivex.framework.helper.ActivityHelper;
import ru.ixvivex.framework.helper.MessageHelper;
import ru.ixvivex.framework.helper.UIHelper;
import ru.ixvivex.framework.pojo.entity.DefaultSpinnerItem;
import ru.ixvivex.framework.ui.dialog.AlertDialogFragment;

public final class ProductGroupFragment extends BaseVisitStageFragment implements
		LoaderManager.LoaderCallbacks<List<ShelfSpaceTrademark>> {

	/**
	 * Sent to the loader as trademark_mode, where 1 adds an is_own = 1 filter, 2 adds is_own = 0,
	 * and any other value adds no is_own filter.
	 */
	@State
	int mTrademarkMode = 0;// по умолчанию 0 - все. 1 - собственные.
	// 2 - чужие.
	@State
	int mGroupId;
	/**
	 * Category of the visited trade point, read once in onCreateView; it limits both the spinner's
	 * groups and the loader's trademarks through rival_trademark_product_directions.
	 */
	@State
	int mTradePointCategoryId;

	/**
	 * Assigned in onCreateLoader during initLoader; loadData writes its arguments and forces a
	 * load, so it has to exist before any listener calls loadData.
	 */
	public ShelfSpaceTrademarksLoader trademarksLoader;
	public ShelfSpaceTrademarkAdapter adapter;
	public FragmentShelfSpaceBinding binding;

	@Override
	public void onCreateOptionsMenu(
										@NonNull
												Menu menu,
										@NonNull
												MenuInflater inflater) {
		// The shelf-space menu, which carries the delete-all action, is inflated only when
		// hasDeviation is false.
		if (!hasDeviation) {
			AppMenuHelper.inflateMaterialMenu(getActivity(),
					R.menu.fragment_shelf_space, menu);
		}
	}

	@Override
	public View onCreateView(
									@NonNull
											LayoutInflater inflater,
									@Nullable
											ViewGroup container,
									@Nullable
											Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		binding = FragmentShelfSpaceBinding.inflate(getLayoutInflater());
		// Restores the @State fields before the spinner and radio buttons are set up, so the saved
		// group id and mode are the ones they show.
		StateSaver.restoreInstanceState(this, savedInstanceState);
		FragmentActivity activity = getActivity();
		adapter = new ShelfSpaceTrademarkAdapter();
		adapter.moneyFormatter = new DefaultMoneyFormatter();
		adapter.attachActivity(activity);
		// The adapter fills this format with two string arguments, quantity and price or two
		// hyphens.
		adapter.slashFormat = App.instance.getString(R.string.slash_formatted);
		// View
		binding.fragmentFamiliarRecyclerView.recyclerView.setEmptyView(binding.getRoot().findViewById(
				R.id.tv_empty));
		binding.fragmentFamiliarRecyclerView.recyclerView.setAdapter(adapter);
		binding.fragmentFamiliarRecyclerView.recyclerView
				.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
					@Override
					public void onItemClick(
										FamiliarRecyclerView view,
										int pos) {
						// Clears the static current trademark on ShelfSpaceReportFragment before a
						// report for another trademark is opened.
						ShelfSpaceReportFragment.sCurrentTrademark = null;
						ShelfSpaceTrademark trademark = (ShelfSpaceTrademark) adapter
								.getItem(pos);
						// The report screen gets visit id, trade point category and the clicked
						// trademark's id as extras.
						Bundle args = new Bundle();
						args.putInt("visit_id", visitId);
						args.putInt("trade_point_category_id",
								getTradePointCategoryId(ProductGroupFragment.this));
						args.putInt("trademark_id",
								trademark.getTrademarkId());
						ActivityHelper.startActivity(getActivity(),
								ShelfSpaceReport.class, args, false);
					}
				});
		binding.fragmentFamiliarRecyclerView.recyclerView
				.setOnItemLongClickListener(new FamiliarRecyclerView.OnItemLongClickListener() {
					@Override
					public boolean onItemLongClick(
											int pos) {
						if (!hasDeviation) {
							final ShelfSpaceTrademark trademark = (ShelfSpaceTrademark) adapter
									.getItem(pos);
							// Only a row already reported, with a non-null price above zero and a
							// represented count above 0, offers deletion; other rows ignore the
							// long press but still return true, so the press is consumed either
							// way.
							if (trademark.getPrice() != null
									&& trademark.getPrice().compareTo(
											BigDecimal.ZERO) > 0
									&& trademark.getRepresented() > 0) {
								AlertDialogFragment alertDialog = new AlertDialogFragment();
								AlertDialog.Builder builder = alertDialog
										.createBuilder(getActivity());
								builder.setTitle(getString(R.string.lib_warning));
								builder.setMessage(getString(R.string.shelf_space_report_delete_confirmation));
								builder.setIcon(ResourcesHelper.getDrawableById(R.drawable.ic_dialog_warning));
								builder.setPositiveButton(getString(R.string.delete),
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
																DialogInterface dialog,
																int id) {
												// Deletes this visit's rival data for this one
												// trademark; on success the list is reloaded so the
												// row is bound again from fresh data.
												boolean result = ShelfSpaceAgent
														.deleteRivals(
																visitId,
																trademark
																		.getTrademarkId());
												if (result) {
													MessageHelper
															.showLongToast(
																	getActivity(),
																	getString(R.string.shelf_space_report_deleted));
													loadData();
												} else {
													MessageHelper
															.showLongToast(
																	getActivity(),
																	getString(R.string.shelf_space_report_delete_error));
												}
											}
										});
								builder.setNegativeButton(getString(R.string.cancel), null);
								alertDialog.show(getParentFragmentManager(), "alert_dialog");
							}
						}
						return true;
					}
				});
		binding.spProductGroup
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(
												AdapterView<?> parent,
												View view,
												int position,
												long id) {
						// Spinner item ids are group ids, and the extra "all" item given to
						// setDefaultSpinner has id 0, which clears the group filter.
						DefaultSpinnerItem defaultSpinnerItem = (DefaultSpinnerItem) parent
								.getItemAtPosition(position);
						setGroupId(
								ProductGroupFragment.this,
								defaultSpinnerItem.itemId);
						loadData();
					}

					@Override
					public void onNothingSelected(
													AdapterView<?> parent) {

					}
				});
		binding.rbTradeMarkAll
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(
													CompoundButton buttonView,
													boolean isChecked) {
						// Callbacks with isChecked false are ignored, so unchecking a button never
						// triggers a reload; only the newly checked one does.
						if (isChecked) {
							setTrademarkMode(
									ProductGroupFragment.this,
									0);
							loadData();
						}
					}
				});
		binding.rbTradeMarkOwn
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(
													CompoundButton buttonView,
													boolean isChecked) {
						if (isChecked) {
							setTrademarkMode(
									ProductGroupFragment.this,
									1);
							loadData();
						}
					}
				});
		binding.rbTradeMarkOther
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(
													CompoundButton buttonView,
													boolean isChecked) {
						if (isChecked) {
							setTrademarkMode(
									ProductGroupFragment.this,
									2);
							loadData();
						}
					}
				});
		TradePointAgent.getInstance();
		// Category lookup must come before the group query below and before any loadData call,
		// since both send this id.
		mTradePointCategoryId = AppDBHelper.getInstance()
				.queryInt("SELECT    trade_point_category_id FROM trade_points WHERE id = ?", tradePointId);
		// Registers loader id 0, which calls onCreateLoader; ShelfSpaceTrademarksLoader does not
		// override onStartLoading, so data arrives only when loadData calls forceLoad.
		LoaderManager.getInstance(this).initLoader(0, null, this);
		List<DefaultSpinnerItem> productGroupSpinnerItems = new ArrayList<>();
		Cursor cursor = null;
		try {
			// Lists non-deleted groups that hold at least one non-deleted trademark mapped to this
			// category, with a count per group; the inner joins leave out groups with no such
			// trademark.
			cursor = AppDBHelper.getInstance().rawQuery(
					"SELECT \trtg.id AS id, \trtg.name AS name, \tCOUNT(rt.id) AS rival_trademark_count FROM rival_trademark_groups rtg INNER JOIN rival_trademarks rt ON rt.group_id = rtg.id \tAND rt.is_deleted = 0 INNER JOIN rival_trademark_product_directions rtpd ON rtpd.rival_trademark_id = rt.id \tAND rtpd.trade_point_category_id = ? WHERE rtg.is_deleted = 0 GROUP BY rtg.id",
					mTradePointCategoryId);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					// Label example: a group named Paints with 3 matching trademarks becomes
					// "Paints (3) ".
					String name = DBHelper.readString("name", cursor) + " ("
							+ DBHelper.readInt("rival_trademark_count", cursor) + ") ";
					int groupId = DBHelper.readInt("id", cursor);
					productGroupSpinnerItems.add(new DefaultSpinnerItem(groupId, name));
					cursor.moveToNext();
				}
			}
		} catch (Exception ignored) {
		} finally {
			// The cursor is closed on success and after a caught error; an error keeps whatever
			// items were read before it, possibly none.
			DBHelper.closeCursor(cursor);
		}
		// With exactly one group an empty list is passed, so only the "all" item is offered;
		// otherwise every group follows "all", and mGroupId is passed as the item to select.
		if (productGroupSpinnerItems.size() == 1) {
			UIHelper.setDefaultSpinner(getActivity(), binding.spProductGroup, new ArrayList<DefaultSpinnerItem>(),
					new DefaultSpinnerItem(0, getString(R.string.all)), mGroupId,
					!hasDeviation);
		} else {
			UIHelper.setDefaultSpinner(getActivity(), binding.spProductGroup, productGroupSpinnerItems,
					new DefaultSpinnerItem(0, getString(R.string.all)), mGroupId,
					!hasDeviation);
		}
		// Mirrors the restored mode onto the radio buttons; a value other than 0, 1 or 2 marks
		// none of them.
		switch (mTrademarkMode) {
			case 0:
				binding.rbTradeMarkAll.setSelected(true);
				break;
			case 1:
				binding.rbTradeMarkOwn.setSelected(true);
				break;
			case 2:
				binding.rbTradeMarkOther.setSelected(true);
				break;
		}
		return binding.getRoot();
	}

	public static int getTradePointCategoryId(
														ProductGroupFragment fragment) {
		return fragment.mTradePointCategoryId;
	}

	public static void setGroupId(
											ProductGroupFragment fragment,
											int groupId) {
		fragment.mGroupId = groupId;
	}

	public static void setTrademarkMode(
												ProductGroupFragment fragment,
												int mode) {
		fragment.mTrademarkMode = mode;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The binding belongs to the destroyed view, so the reference is dropped here and set
		// again on the next onCreateView.
		binding = null;
	}

	@Override
	public boolean onOptionsItemSelected(
												@NonNull
														MenuItem item) {
		// Delete-all runs only after the user confirms in the warning dialog.
		if (item.getItemId() == R.id.action_delete_all) {
			AlertDialogFragment alertDialog = new AlertDialogFragment();
			AlertDialog.Builder builder = alertDialog.createBuilder(getActivity());
			builder.setTitle(getString(R.string.lib_warning));
			builder.setMessage(getString(R.string.shelf_space_report_delete_all_confirmation));
			builder.setIcon(ResourcesHelper.getDrawableById(R.drawable.ic_dialog_warning));
			builder.setPositiveButton(getString(R.string.delete),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(
											DialogInterface dialog,
											int id) {
							// Delete-all passes trademark id 0 where the long-press path passes
							// the row's own id; a reload follows only on success.
							boolean result = ShelfSpaceAgent.deleteRivals(
									visitId, 0);
							if (result) {
								MessageHelper.showLongToast(getActivity(),
										getString(R.string.shelf_space_report_deleted));
								loadData();
							} else {
								MessageHelper
										.showLongToast(
												getActivity(),
												getString(R.string.shelf_space_report_delete_error));
							}
						}
					});
			builder.setNegativeButton(getString(R.string.cancel), null);
			alertDialog.show(getParentFragmentManager(), "alert_dialog");
		}
		// Returns false even when the delete-all item was handled.
		return false;
	}

	@Override
	public void onSaveInstanceState(
										@NonNull
												Bundle outState) {
		// Writes the @State fields (mode, group, category) into outState for the restore in
		// onCreateView.
		StateSaver.saveInstanceState(this, outState);
		StateSaver.saveInstanceState(this, outState);
	}

	@NonNull
	@Override
	public Loader<List<ShelfSpaceTrademark>> onCreateLoader(int id, Bundle args) {
		trademarksLoader = new ShelfSpaceTrademarksLoader(getActivity());
		return trademarksLoader;
	}

	@Override
	public void onLoaderReset(Loader<List<ShelfSpaceTrademark>> loader) {
		// Empties the adapter on reset so the list no longer shows rows from the discarded result.
		adapter.setItems(null);
	}

	@Override
	public void onLoadFinished(@NonNull Loader<List<ShelfSpaceTrademark>> loader, @Nullable List<ShelfSpaceTrademark> data) {
		// The loaded list, possibly null per its annotation, replaces the adapter's items as it
		// is.
		adapter.setItems(data);
	}

	@Override
	public void loadData() {
		// Takes a snapshot of the current filters; the loader reads this Bundle on its worker
		// thread, and forceLoad cancels any load in progress and starts a new one with these
		// values.
		Bundle args = new Bundle();
		args.putInt("trademark_mode", mTrademarkMode);
		args.putInt("visit_id", visitId);
		args.putInt("group_id", mGroupId);
		args.putInt("trade_point_category_id", mTradePointCategoryId);
		trademarksLoader.arguments = args;
		trademarksLoader.forceLoad();
	}
}
