/*
 * Shows one visit's POS items in a list fed by a cursor loader, and keeps the user's edits in the
 * static posItems list that POSItemAdapter reads and writes. onCreateView reads the visit's
 * has_pos to set noPos, builds the adapter and starts loader 0. onResume forces a reload, and
 * onLoadFinished hands the cursor to the adapter. The menu can mark the visit as having no POS,
 * which clears its rows and finishes the activity, or delete the visit's POS rows and reload.
 * onPause either writes the edits to visit_pos in one transaction or deletes the rows when every
 * item is zero.
 */
package ru.ixvivex.flugersale.trader.activity.pos;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import java.util.ArrayList;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.helper.AppMenuHelper;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.visit.BaseVisitStageFragment;
import ru.ixvivex.flugersale.trader.pojo.agent.POSAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.POSItem;
import ru.ixvivex.framework.databinding.FragmentListBinding;
import ru.ixvivex.framework.helper.MessageHelper;
import ru.ixvivex.framework.ui.dialog.AlertDialogFragment;

public final class POSFragment extends BaseVisitStageFragment implements LoaderManager.LoaderCallbacks<Cursor>, IOnPOSItemReportChanged {

    /**
     * Shared with POSItemAdapter, which adds each edited item to it. It is null before
     * onCreateView, after onDestroyView and after "no POS" is confirmed.
     */
    public static ArrayList<POSItem> posItems;
    public POSItemAdapter adapter;
    public POSLoader loader;
    /**
     * True when the stored has_pos is 0 or the user chose "no POS"; it stops reloads, editing and
     * saving in onPause.
     */
    public boolean noPos;
    public FragmentListBinding binding;

    @Override
    public void loadData() {
        // Данные не подгружаем синхронно, только лоадером
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu exists only without a deviation; onPrepareOptionsMenu checks the same flag,
        // because findItem would return null on a menu that was never inflated.
        if (!hasDeviation)
            AppMenuHelper.inflateMaterialMenu(getActivity(), R.menu.fragment_pos, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any other item id falls through to the "clear" branch below.
        if (item.getItemId() == R.id.action_no_pos) {
            // A null list means there are no in-memory edits to lose, so the visit is marked at
            // once without asking.
            if (posItems != null) {
                AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
                AlertDialog.Builder builder = alertDialogFragment.createBuilder(getActivity());
                builder.setTitle(getString(R.string.lib_warning));
                builder.setIcon(R.drawable.ic_dialog_warning);
                builder.setMessage(getString(R.string.pos_no_confirmation));
                builder.setPositiveButton(getString(R.string.save), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Setting noPos and nulling the list both make onPause, which runs when
                        // finish() pauses the fragment, skip saving and deleting.
                        noPos = true;
                        posItems = null;

                        POSAgent.clearVisitPos(visitId);

                        getActivity().finish();
                    }
                });
                builder.setNegativeButton(getString(R.string.continue_str), null);
                alertDialogFragment.show(getParentFragmentManager(), "alert_dialog");
            } else {
                noPos = true;
                POSAgent.clearVisitPos(visitId);

                getActivity().finish();
            }
        } else {
            AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
            AlertDialog.Builder builder = alertDialogFragment.createBuilder(getActivity());
            builder.setTitle(getString(R.string.lib_warning));
            builder.setIcon(R.drawable.ic_dialog_warning);
            builder.setMessage(getString(R.string.clear_confirmation));
            builder.setPositiveButton(getString(R.string.delete), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The order matters: the list is emptied first so that the reload started by
                    // loader.forceLoad() shows database values and not stale edits.
                    posItems.clear();

                    POSAgent.deleteVisitPos(visitId);
                    POSAgent.resetHasPos(visitId);

                    // Clearing noPos, re-enabling editing and invalidating the menu makes
                    // onPrepareOptionsMenu show action_no_pos again.
                    noPos = false;
                    adapter.editable = true;
                    getActivity().invalidateOptionsMenu();

                    loader.forceLoad();

                    MessageHelper.showLongToast(getActivity(), getString(R.string.data_deleted));
                }
            });
            builder.setNegativeButton(getString(R.string.cancel), null);
            alertDialogFragment.show(getParentFragmentManager(), "alert_dialog");
        }
        // Returns false on every path, even after handling the item.
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (posItems != null && !noPos) {

            // Counts edited items whose represented and delivered values are both zero.
            int countZero = 0;
            for (POSItem posItem : posItems) {
                if (posItem.getRepresented() == 0 && posItem.getDelivered() == 0)
                    countZero++;
            }

            // With 3 edited items, all 0/0, countZero is 3 and equals the size, so the visit's
            // rows are deleted. An empty list (0 == 0) also takes this branch.
            if (posItems.size() == countZero) {
                posItems.clear();
                POSAgent.deleteVisitPos(visitId);
                POSAgent.resetHasPos(visitId);
            } else if (!hasDeviation) {
                ArrayList<POSItem> items = posItems;
                int visitId = this.visitId;
                if (items.size() > 0) {
                    AppDBHelper dbHelper = AppDBHelper.getInstance();
                    // All replaces and the has_pos update commit together. An SQLException skips
                    // setTransactionSuccessful, so endTransaction rolls everything back.
                    dbHelper.getWritableDatabase().beginTransaction();
                    try {
                        for (POSItem posItem : items) {
                            posItem.setVisitId(visitId);
                            // SQLite REPLACE inserts the row, or overwrites an existing row that
                            // clashes on a unique key.
                            dbHelper.getWritableDatabase().replace("visit_pos", "", posItem.extractContentValues());
                        }
                        final ContentValues values = new ContentValues();
                        // has_pos = 1 is what onCreateView later reads; only 0 turns on noPos.
                        values.put("has_pos", 1);
                        AppDBHelper.getInstance().getWritableDatabase()
                                .update("visits", values, "id = ?", new String[]{String.valueOf(visitId)});
                        dbHelper.getWritableDatabase().setTransactionSuccessful();
                    } catch (SQLException ignored) {
                    } finally {
                        dbHelper.getWritableDatabase().endTransaction();
                    }
                }
            }
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        if (!hasDeviation)
            menu.findItem(R.id.action_no_pos).setVisible(!noPos);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is re-queried on every resume so that it reflects the current database rows.
        if (!noPos)
            loader.forceLoad();
    }

    // Создание лоадера POS-материалов визита
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        POSLoader loader = new POSLoader(getActivity());
        loader.visitId = visitId;
        // The loader is kept so the clear action can call forceLoad on it later.
        this.loader = loader;
        return loader;
    }


    // Данные лоадера загружены
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // changeCursor also closes the previous cursor.
        adapter.changeCursor(data);
    }

    // Сброс лоадера
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // swapCursor does not close the old cursor.
        adapter.swapCursor(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = FragmentListBinding.bind(getLayoutInflater().inflate(R.layout.fragment_list, null, false));
        // noPos is set only when has_pos is exactly 0. A NULL has_pos maps to -1 and stays
        // editable, and demo mode is never noPos.
        noPos = !App.isDemo && AppDBHelper.getInstance()
                .queryInt("SELECT IFNULL(has_pos, -1) FROM visits WHERE id = ?", visitId) == 0;
        final View rootView = binding.getRoot();
        // Each new view starts with an empty edit list, dropping earlier in-memory edits.
        posItems = new ArrayList<>();
        TextView tvEmpty = rootView.findViewById(R.id.tv_empty);
        tvEmpty.setText(R.string.no_pos);
        binding.listView.setEmptyView(tvEmpty);

        adapter = new POSItemAdapter(getActivity(), false);
        adapter.listener = this;
        // Editing is allowed only with no deviation and no "no POS" mark.
        adapter.editable = !hasDeviation && !noPos;
        binding.listView.setAdapter(adapter);
        binding.listView.setDividerHeight(0);

        // Loader id 0 is created through onCreateLoader.
        LoaderManager.getInstance(this).initLoader(0, null, this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onPause has already run by now, so any edits were already saved or discarded.
        posItems = null;
        binding = null;
    }
}
