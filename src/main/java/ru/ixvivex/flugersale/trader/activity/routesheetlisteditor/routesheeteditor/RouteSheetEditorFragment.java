/*
 * Lets the user choose which trade points belong to one route sheet and in what order, then writes
 * the result to the database when back is pressed. In mode 0 a loader supplies candidate points
 * and a select-all checkbox works on them; in mode 1 the chosen points are shown for priority
 * editing. The choice lives in the static sharedTradePoints list, while mInitialTradePoints keeps
 * the database state for reset and change checks. setArguments supplies the id, onAttach creates
 * the loader that loadData uses, and ActionEvent 1 runs the save path that ends by posting action
 * 2.
 */
package ru.ixvivex.flugersale.trader.activity.routesheetlisteditor.routesheeteditor;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.viewbinding.ViewBindings;

import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;
import app.task.photo.FragmentNavigator;

import com.squareup.otto.Subscribe;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.event.FSEvent;
import ru.ixvivex.flugersale.base.helper.AppMenuHelper;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.databinding.FragmentRouteSheetEditorBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.onboarding.OnboardingDialogFragment;
import ru.ixvivex.flugersale.trader.onboarding.RouteSheetOnboarding;
import ru.ixvivex.flugersale.trader.pojo.agent.RouteListAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.RouteSheetListItem;
import ru.ixvivex.flugersale.trader.pojo.entity.TradePointListItem;
import ru.ixvivex.framework.adapter.BaseRecyclerAdapterAbstract;
import ru.ixvivex.framework.base.BaseFragment;
import ru.ixvivex.framework.databinding.FragmentFamiliarRecyclerViewBinding;
import ru.ixvivex.framework.eventbus.event.ActionEvent;
import ru.ixvivex.framework.helper.DateHelper;
import ru.ixvivex.framework.helper.MessageHelper;
import ru.ixvivex.framework.helper.StringHelper;
import ru.ixvivex.framework.ui.dialog.AlertDialogFragment;

public final class RouteSheetEditorFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<List<TradePointListItem>> {

    /**
     * The current selection in priority order; the counter, reset, select-all and save all read
     * it. Being static it outlives this fragment, is filled from the database only while null, and
     * is set back to null when the user cancels an empty route sheet.
     */
    public static List<TradePointListItem> sharedTradePoints;

    /**
     * Null until loadData finds the row, and also when the row is missing or the query fails; the
     * menu items stay hidden while it is null.
     */
    public RouteSheetListItem mRouteSheet;

    /**
     * Replaced on every mode switch: a selector adapter in mode 0, a priority adapter in mode 1.
     */
    public BaseRecyclerAdapterAbstract mAdapter;

    /**
     * Assigned in onCreateLoader, which initLoader in onAttach calls, so it exists before loadData
     * or toggleMode call forceLoad on it.
     */
    public RouteSheetTradePointListLoader mLoader;

    /**
     * The trade points stored for this sheet when the view was built; reset copies them back and
     * onCheck compares against them.
     */
    public List<TradePointListItem> mInitialTradePoints;

    public FragmentRouteSheetEditorBinding mBinding;

    // 0 — выбор торговых точек, 1 — редактирование приоритетов
    @State
    int mMode;

    /**
     * Taken from the "id" argument and kept across recreation by StateSaver.
     */
    @State
    int mRouteSheetId;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // initLoader calls onCreateLoader at once when no loader with id 0 exists yet, which is
        // what sets mLoader.
        LoaderManager.getInstance(this).initLoader(0, null, this);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        AppMenuHelper.inflateMaterialMenu(requireActivity(), R.menu.fragment_route_sheet_editor, menu);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        setHasOptionsMenu(true);

        // Each required child is looked up in turn, and missingId holds the id of the last one tried. If
        // any lookup returns null, the exception names that missing view.
        final View view = getLayoutInflater().inflate(R.layout.fragment_route_sheet_editor, null, false);
        int missingId = R.id.bt_selector;
        CheckBox btSelector = (CheckBox) ViewBindings.findChildViewById(view, R.id.bt_selector);
        if (btSelector != null) {
            missingId = R.id.fragment_familiar_recycler_view;
            final View fragmentFamiliarRecyclerView = ViewBindings.findChildViewById(view, R.id.fragment_familiar_recycler_view);
            if (fragmentFamiliarRecyclerView != null) {
                FragmentFamiliarRecyclerViewBinding recyclerViewBinding = FragmentFamiliarRecyclerViewBinding.bind(fragmentFamiliarRecyclerView);
                missingId = R.id.iv_reject_reason;
                ImageView ivRejectReason = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_reject_reason);
                if (ivRejectReason != null) {
                    missingId = R.id.tv_counter;
                    AppCompatTextView tvCounter = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_counter);
                    if (tvCounter != null) {
                        missingId = R.id.tv_date;
                        AppCompatTextView tvDate = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_date);
                        if (tvDate != null) {
                            missingId = R.id.tv_status;
                            final AppCompatTextView tvStatus = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_status);
                            if (tvStatus != null) {
                                mBinding = new FragmentRouteSheetEditorBinding((LinearLayout) view, btSelector, recyclerViewBinding, ivRejectReason, tvCounter, tvDate, tvStatus);

                                if (mMode == 0) {
                                    btSelector.setVisibility(View.VISIBLE);

                                    // Toggles the whole selection. With 5 items and 2 selected,
                                    // all 5 adapter items are copied into sharedTradePoints; with
                                    // 5 of 5 selected, the list is cleared. The menu, the rows and
                                    // the checkbox are then refreshed from the new counts.
                                    mBinding.btSelector.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public final void onClick(View v) {
                                            if (mAdapter instanceof RouteSheetTradePointListSelectorItemAdapter) {
                                                final RouteSheetTradePointListSelectorItemAdapter selectorAdapter = (RouteSheetTradePointListSelectorItemAdapter) mAdapter;
                                                if (sharedTradePoints != null && mAdapter.getItemCount() != sharedTradePoints.size()) {
                                                    sharedTradePoints.clear();
                                                    for (TradePointListItem item : selectorAdapter.items) {
                                                        sharedTradePoints.add(item);
                                                    }
                                                } else {
                                                    sharedTradePoints.clear();
                                                }
                                                selectorAdapter.activity.invalidateOptionsMenu();
                                                selectorAdapter.notifyDataSetChanged();
                                                updateSelectAllCheckbox(mAdapter.getItemCount(), sharedTradePoints.size(), mRouteSheet.isEditable(), mAdapter.getItemCount() > 0);
                                            }
                                        }
                                    });
                                }

                                // Restores mMode and mRouteSheetId, so the id used just below is
                                // the saved one after recreation.
                                StateSaver.restoreInstanceState(this, savedInstanceState);

                                mBinding.fragmentFamiliarRecyclerView.recyclerView.setEmptyView(view.findViewById(R.id.tv_empty));

                                Bundle bundle = new Bundle();
                                bundle.putInt("r_id", mRouteSheetId);

                                // Both lists come from separate calls with the "r_id" key, and
                                // each is only filled while still null, so an in-progress
                                // selection survives view recreation.
                                if (sharedTradePoints == null) {
                                    sharedTradePoints = RouteListAgent.getTradePointList(bundle);
                                }

                                if (mInitialTradePoints == null) {
                                    mInitialTradePoints = RouteListAgent.getTradePointList(bundle);
                                }
                                return view;
                            }
                        }
                    }
                }
            }
        }
        final String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Every item is reported as handled, including ids not matched here.
        final int itemId = item.getItemId();
        if (itemId == R.id.action_change_mode) {
            toggleMode();
        } else if (itemId == R.id.action_reset) {
            // On confirmation the selection returns to the stored list. In priority mode
            // toggleMode switches back to selection, which reloads; in selection mode the loader
            // is forced to reload directly.
            final AlertDialogFragment dialogFragment = new AlertDialogFragment();
            final AlertDialog.Builder dialogBuilder = dialogFragment.createBuilder(requireActivity());
            dialogBuilder.setTitle(R.string.lib_warning);
            dialogBuilder.setIcon(R.drawable.ic_dialog_warning);
            dialogBuilder.setMessage(R.string.route_sheet_edit_cancel_confirmation);
            dialogBuilder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    sharedTradePoints.clear();
                    sharedTradePoints.addAll(mInitialTradePoints);

                    if (mMode == 1) {
                        toggleMode();
                    } else {
                        mLoader.forceLoad();
                        requireActivity().invalidateOptionsMenu();
                    }
                }
            });
            dialogBuilder.setNegativeButton(R.string.no, null);
            dialogFragment.show(getParentFragmentManager(), "alert_dialog");
        }
        return true;
    }

    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
        // Both items are shown only for a loaded, editable route sheet.
        boolean visible = this.mRouteSheet != null && this.mRouteSheet.isEditable();
        menu.findItem(R.id.action_reset).setVisible(visible);
        menu.findItem(R.id.action_change_mode).setVisible(visible);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        StateSaver.saveInstanceState(this, outState);

        StateSaver.saveInstanceState(this, outState);
    }

    @Override
    public final Loader<List<TradePointListItem>> onCreateLoader(int id, Bundle args) {
        // The id and args are ignored; there is only the one loader this fragment starts.
        this.mLoader = new RouteSheetTradePointListLoader(requireActivity());
        return this.mLoader;
    }

    @Override
    public final void onLoaderReset(Loader<List<TradePointListItem>> loader) {
        // Empties the list shown and refreshes the menu when the loader's data goes away.
        this.mAdapter.setItems(null);
        requireActivity().invalidateOptionsMenu();
    }

    @Override
    public final void setArguments(Bundle args) {
        super.setArguments(args);

        // Every new argument bundle resets the mode to selection; a null bundle leaves both fields
        // unchanged.
        if (args != null) {
            mRouteSheetId = args.getInt("id");
            mMode = 0;
        }
    }

    @Override
    public final void onLoadFinished(Loader<List<TradePointListItem>> loader, List<TradePointListItem> data) {
        this.mAdapter.setItems(null);
        this.mAdapter.setItems(data);
        requireActivity().invalidateOptionsMenu();
    }

    @Override
    public final void loadData() {
        // If no row is found, nothing below runs except the menu refresh, which then hides both
        // items.
        mRouteSheet = getRouteSheet(mRouteSheetId);
        if (mRouteSheet != null) {
            mBinding.btSelector.setVisibility(mRouteSheet.isEditable() ? View.VISIBLE : View.GONE);

            // The adapter is created only once here, by the current mode; toggleMode replaces it
            // later. The onboarding step is checked only when the selector adapter is built.
            if (mAdapter == null) {
                if (mMode == 0) {
                    mAdapter = new RouteSheetTradePointListSelectorItemAdapter(requireActivity(), mRouteSheet.isEditable());
                    checkAndStartTutorial();
                } else {
                    mAdapter = new RouteSheetPriorityListEditorItemAdapter(requireActivity(), mRouteSheet.isEditable());
                }
            }

            if (mBinding.fragmentFamiliarRecyclerView.recyclerView.getAdapter() == null) {
                mBinding.fragmentFamiliarRecyclerView.recyclerView.setAdapter(mAdapter);
            }

            final int[] appColors = new int[2];
            appColors[0] = App.instance.getColor(R.color.black);
            appColors[1] = App.instance.getColor(R.color.primary);

            // The stored date is in seconds and is converted before formatting.
            Date date = DateHelper.fromSeconds(mRouteSheet.getDate());
            mBinding.tvDate.setText(getString(R.string.date_val, DateHelper.dateFormat.format(date)));
            mBinding.tvStatus.setText(getString(R.string.status_val, mRouteSheet.getStatusValue()));
            // Date, status and counter each go through StringHelper.highlightParts with ":" and
            // the two colours black and primary.
            mBinding.tvCounter.setText(getString(R.string.trade_point_count_selected_val, String.valueOf(sharedTradePoints.size())));

            StringHelper.highlightParts(mBinding.tvDate, mBinding.tvDate.getText().toString(), ":", appColors);
            StringHelper.highlightParts(mBinding.tvStatus, mBinding.tvStatus.getText().toString(), ":", appColors);
            StringHelper.highlightParts(mBinding.tvCounter, mBinding.tvCounter.getText().toString(), ":", appColors);

            // Only a rejected sheet shows the reject-reason icon, whose click opens a dialog with
            // the stored reason.
            if (mRouteSheet.getStatus().equals("reject")) {
                mBinding.ivRejectReason.setVisibility(View.VISIBLE);

                mBinding.ivRejectReason.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        final AlertDialogFragment dialogFragment = new AlertDialogFragment();
                        final AlertDialog.Builder dialogBuilder = dialogFragment.createBuilder(requireActivity());
                        dialogBuilder.setTitle(R.string.reject_reason);
                        dialogBuilder.setIcon(R.drawable.ic_dialog_information_sangin);
                        dialogBuilder.setMessage(mRouteSheet.getRejectReason());
                        dialogBuilder.setPositiveButton(R.string.close, null);
                        dialogFragment.show(getParentFragmentManager(), "alert_dialog");
                    }
                });
            }

            // An editable sheet in selection mode reloads candidates through the loader, and they
            // arrive in onLoadFinished. Read-only sheets and priority mode show sharedTradePoints
            // directly.
            if (mMode == 0 && mRouteSheet.isEditable()) {
                mLoader.forceLoad();
            } else {
                mAdapter.setItems(sharedTradePoints);
            }
        }
        requireActivity().invalidateOptionsMenu();
    }

    /**
     * The onboarding step moves from 4 to 5 before the dialog is shown, so later calls in the same
     * run skip it.
     */
    private void checkAndStartTutorial() {
        final FragmentActivity activity = requireActivity();
        // шаг 4 онбординга маршрутного листа
        if (RouteSheetOnboarding.currentStep == 4) {
            RouteSheetOnboarding.currentStep = 5;

            final OnboardingDialogFragment dialogFragment = new OnboardingDialogFragment();
            final Bundle arguments = new Bundle();
            arguments.putString("primary_text", App.instance.getString(R.string.onboarding_route_sheet_step4_primary_text));
            arguments.putString("secondary_text", App.instance.getString(R.string.onboarding_route_sheet_step4_secondary_text));

            dialogFragment.setArguments(arguments);
            dialogFragment.show(activity.getSupportFragmentManager(), dialogFragment.getTag());
        }
    }

    /**
     * Reads the single route_list row with this id. It returns null when there is no row or the
     * query throws, and the cursor is closed in every case.
     */
    private RouteSheetListItem getRouteSheet(int routesheetId) {
        Cursor cursor = null;
        RouteSheetListItem result;
        try {
            final String query = "SELECT \tr.id AS id, \tr.date AS date, \tr.status AS status, \tr.is_available AS is_available, \tr.reject_reason AS reject_reason, \tr.is_template AS is_template, \tr.is_unsent AS is_unsent FROM route_list r WHERE r.id = ?";

            cursor = AppDBHelper.getInstance().rawQuery(query, routesheetId);
            result = cursor != null && cursor.getCount() > 0 ? new RouteSheetListItem(cursor) : null;
        } catch (Exception e) {
            Log.e("Logger", e.getMessage(), e);
            result = null;
        } finally {
            DBHelper.closeCursor(cursor);
        }
        return result;
    }

    /**
     * Flips between 0 and 1, builds the adapter for the new mode, and detaches the old one before
     * attaching the new. It then applies the same load rule as loadData, so mRouteSheet must
     * already be loaded.
     */
    public final void toggleMode() {
        mMode = mMode == 0 ? 1 : 0;
        if (mMode == 0) {
            mBinding.btSelector.setVisibility(View.VISIBLE);
            mAdapter = new RouteSheetTradePointListSelectorItemAdapter(requireActivity(), mRouteSheet.isEditable());
        } else {
            mBinding.btSelector.setVisibility(View.GONE);
            mAdapter = new RouteSheetPriorityListEditorItemAdapter(requireActivity(), mRouteSheet.isEditable());
        }

        if (mBinding.fragmentFamiliarRecyclerView.recyclerView.getAdapter() != null) {
            mBinding.fragmentFamiliarRecyclerView.recyclerView.setAdapter(null);
        }
        mBinding.fragmentFamiliarRecyclerView.recyclerView.setAdapter(mAdapter);

        if (mMode == 0 && mRouteSheet.isEditable()) {
            mLoader.forceLoad();
        } else {
            mAdapter.setItems(sharedTradePoints);
        }

        requireActivity().invalidateOptionsMenu();
    }

    /**
     * Non-editable sheets hide the checkbox. With items it shows and reads "deselect all",
     * checked, when every item is selected: 3 of 3 gives that state, 2 of 3 gives "select all",
     * unchecked. With no items its visibility is left as it was.
     */
    public final void updateSelectAllCheckbox(int itemCount, int selectedCount, boolean isEditable, boolean hasItems) {

        if (mBinding.btSelector == null) {
            return;
        }

        if (!isEditable) {
            mBinding.btSelector.setVisibility(View.GONE);
        } else {
            if (hasItems) {
                // Показываем чекбокс
                mBinding.btSelector.setVisibility(View.VISIBLE);

                // Обновляем состояние чекбокса
                if (itemCount == selectedCount) {
                    mBinding.btSelector.setText(R.string.deselect_all);
                    mBinding.btSelector.setChecked(true);
                } else {
                    mBinding.btSelector.setText(R.string.select_all);
                    mBinding.btSelector.setChecked(false);
                }
            }
        }
    }

    @Subscribe
    public void onCheck(ActionEvent event) {
        // Action 1 is the back press from the activity. Every path here either posts action 2 to
        // let the screen close, or keeps it open through the empty-sheet dialog or a failed save.
        if (event.action == 1) {
            if (mRouteSheet != null && mRouteSheet.isEditable()) {
                // Both lists empty counts as unchanged and closes at once.
                boolean isChanged = !(mInitialTradePoints.size() == 0 && sharedTradePoints.size() == 0);
                if (isChanged) {
                    // With equal sizes, pairs are compared in order by trade point id and
                    // priority, and the first mismatch marks a change. Initial [A p1, B p2]
                    // against shared [B p1, A p2] differs at the first pair; all pairs equal
                    // leaves isChanged false.
                    if (mInitialTradePoints.size() == sharedTradePoints.size()) {
                        // сравниваем списки поэлементно, вместе с приоритетом
                        final Iterator<TradePointListItem> iterator = sharedTradePoints.iterator();
                        for (TradePointListItem initialItem : mInitialTradePoints) {
                            final TradePointListItem sharedItem = iterator.next();
                            if (initialItem.getTradePointId() != sharedItem.getTradePointId() || initialItem.getPriority() != sharedItem.getPriority()) {
                                isChanged = true;
                                break;
                            }
                            isChanged = false;
                        }
                    } else {
                        isChanged = true;
                    }
                    if (isChanged) {
                        // An emptied sheet is not saved. "Continue" keeps the screen open for more
                        // editing, while "Cancel" drops the in-memory selection and closes without
                        // writing.
                        if (sharedTradePoints.size() == 0) {
                            // Создаём Alert Dialog
                            final AlertDialogFragment dialogFragment = new AlertDialogFragment();
                            final AlertDialog.Builder dialogBuilder = dialogFragment.createBuilder(requireActivity());
                            dialogBuilder.setTitle(R.string.lib_information);
                            dialogBuilder.setIcon(R.drawable.ic_dialog_information_sangin);
                            dialogBuilder.setMessage(R.string.route_sheet_empty);
                            dialogBuilder.setPositiveButton(R.string.continue_str, null);
                            dialogBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialog, int which) {
                                    sharedTradePoints = null;
                                    FragmentNavigator.postActionEvent(2, BaseFragment.eventBus);
                                }
                            });
                            // runOnUiThread runs the block directly on the UI thread or posts it
                            // there otherwise, so the dialog shows whichever thread delivered the
                            // event.
                            requireActivity().runOnUiThread(new Runnable() {
                                @Override
                                public final void run() {
                                    final FragmentManager fragmentManager = getParentFragmentManager();
                                    dialogFragment.show(fragmentManager, "alert_dialog");
                                }
                            });
                        } else if (sharedTradePoints.size() > 0) {

                            // The sheet update, the delete and all inserts share one transaction,
                            // which is marked successful only after the last insert.
                            AppDBHelper.getInstance().getWritableDatabase().beginTransaction();

                            boolean saved = false;
                            try {
                                final ContentValues cv = new ContentValues();

                                // обновляем маршрутный лист
                                cv.put("id", mRouteSheetId);
                                // The edited sheet becomes a modified draft with its reject reason
                                // cleared, tagged with the current user's zone.
                                cv.put("reject_reason", "");
                                cv.put("status", "draft");
                                cv.put("is_modified", 1);
                                cv.put("zone_id", App.getCurrentUser().getZoneId());

                                AppDBHelper.getInstance().updateRows("route_list", "id = ?", new String[]{String.valueOf(mRouteSheetId)}, cv);

                                // Удаляем ассоциированные торговые точки

                                AppDBHelper.getInstance().tryDeleteRows("route_trade_points", "route_list_id = ?", new String[]{String.valueOf(mRouteSheetId)});

                                // добавляем новые ТТ

                                int rsTpId = AppDBHelper.getInstance().getMinId("route_trade_points") - 1;
                                // Ids start one below what getMinId returns and fall by one per
                                // row, and priorities follow list order from 1. If getMinId
                                // returns -3, three points get ids -4, -5, -6 with priorities 1,
                                // 2, 3, whatever priority the items held.
                                int priority = 1;

                                for (TradePointListItem item : sharedTradePoints) {

                                    cv.clear();

                                    cv.put("id", rsTpId);
                                    cv.put("route_list_id", mRouteSheetId);
                                    cv.put("trade_point_id", item.getTradePointId());
                                    cv.put("priority", priority++);

                                    AppDBHelper.getInstance().insertRow("route_trade_points", cv);

                                    rsTpId--;
                                }

                                AppDBHelper.getInstance().getWritableDatabase().setTransactionSuccessful();
                                saved = true;
                            } catch (Exception e) {
                                // When an error occurs the transaction is left uncommitted, and
                                // the screen stays open without the saved toast.
                                Log.e("Logger", e.getMessage(), e);
                            } finally {
                                FragmentNavigator.endTransaction();
                            }

                            // Only a committed save shows the toast and lets the activity close.
                            if (saved) {
                                requireActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        MessageHelper.showLongToast(requireActivity(), getString(R.string.route_sheet_saved));
                                    }
                                });

                                FragmentNavigator.postActionEvent(2, BaseFragment.eventBus);
                            }
                        }
                    } else {
                        FragmentNavigator.postActionEvent(2, BaseFragment.eventBus);
                    }
                } else {
                    FragmentNavigator.postActionEvent(2, BaseFragment.eventBus);
                }
            } else {
                FragmentNavigator.postActionEvent(2, BaseFragment.eventBus);
            }
        }
    }

    @Subscribe
    public void onCounterChanged(FSEvent event) {
        // On FSEvent code 1000004 the counter text is rebuilt from the current selection size on
        // the UI thread, with the same highlighting as loadData.
        if (event.code == 1000004) {
            requireActivity().runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    final int[] appColors = new int[2];
                    appColors[0] = App.instance.getColor(R.color.black);
                    appColors[1] = App.instance.getColor(R.color.primary);

                    mBinding.tvCounter.setText(getString(R.string.trade_point_count_selected_val, String.valueOf(sharedTradePoints.size())));
                    StringHelper.highlightParts(mBinding.tvCounter, mBinding.tvCounter.getText().toString(), ":", appColors);
                }
            });
        }
    }
}
