/*
 * Lists the special events of the current visit and lets the user open, clear or bulk-delete their
 * reports. The loader is created through initLoader in onAttach, and onCreateLoader keeps it in a
 * field. loadData then passes the visit id to the loader and forces a load, and each deletion
 * forces a reload so the list and filled flags stay current. When hasDeviation is set, both the
 * delete menu and the long-press clear are disabled. Tapping an item opens the report screen with
 * the visit, trade point and event details as arguments.
 */
package ru.ixvivex.flugersale.trader.activity.specialevent;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import com.evernote.android.state.StateSaver;

import java.util.List;

import ru.ixvivex.flugersale.base.helper.AppMenuHelper;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.specialevent.report.SpecialEventReport;
import ru.ixvivex.flugersale.trader.activity.specialevent.report.SpecialEventReportFragment;
import ru.ixvivex.flugersale.trader.activity.visit.BaseVisitStageFragment;
import ru.ixvivex.flugersale.trader.helper.ResourcesHelper;
import ru.ixvivex.flugersale.trader.pojo.agent.SpecialEventAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.specialevent.SpecialEventItem;
import ru.ixvivex.framework.databinding.FragmentFamiliarRecyclerViewBinding;
import ru.ixvivex.framework.helper.ActivityHelper;
import ru.ixvivex.framework.helper.MessageHelper;
import ru.ixvivex.framework.ui.dialog.AlertDialogFragment;

public final class SpecialEventFragment extends BaseVisitStageFragment implements LoaderManager.LoaderCallbacks<List<SpecialEventItem>> {
    public SpecialEventLoader loader;
    public SpecialEventAdapter adapter;
    public FragmentFamiliarRecyclerViewBinding binding;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Starts the loader as soon as the fragment is attached, so loader is set by onCreateLoader before
        // loadData uses it.
        LoaderManager.getInstance(this).initLoader(0, null, this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Without this menu there is no bulk delete action while the visit has a deviation.
        if (!hasDeviation) {
            AppMenuHelper.inflateMaterialMenu(getActivity(), R.menu.fragment_special_event_report, menu);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = FragmentFamiliarRecyclerViewBinding.inflate(getLayoutInflater());
        // Saved state is restored before the adapter and listeners are set up.
        StateSaver.restoreInstanceState(this, savedInstanceState);

        adapter = new SpecialEventAdapter();
        adapter.attachActivity(getActivity());

        // The empty view comes from the layout's tv_empty, so the list shows it when it has no
        // items.
        binding.recyclerView.setEmptyView(binding.rootView.findViewById(R.id.tv_empty));
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView parent, int position) {
                final SpecialEventItem currentItem = (SpecialEventItem) adapter.getItem(position);
                Bundle arguments = new Bundle();
                // visitId, tradePointId and routeTradePointId come from the base visit-stage
                // fragment, and the report screen reads them under these keys.
                arguments.putInt("v_id", visitId);
                arguments.putInt("t_id", tradePointId);
                arguments.putInt("r_t_id", routeTradePointId);
                arguments.putInt("special_event_id", currentItem.getId());
                arguments.putString("special_event_name", currentItem.getName());
                arguments.putString("special_event_comment", currentItem.getComment());
                // Clears the static answer list shared with the report screen before it opens.
                SpecialEventReportFragment.answerItems = null;
                ActivityHelper.startActivity(getActivity(), SpecialEventReport.class, arguments, false);
            }
        });
        binding.recyclerView.setOnItemLongClickListener(new FamiliarRecyclerView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(int position) {
                // Long presses with a deviation or on unfilled items do nothing. The method
                // returns true in every case, marking the long press as handled.
                if (!hasDeviation) {
                    final SpecialEventItem currentItem = (SpecialEventItem) adapter.getItem(position);
                    if (currentItem.isFilled()) {
                        AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
                        AlertDialog.Builder dialog = alertDialogFragment.createBuilder(getActivity());
                        dialog
                                .setTitle(getString(R.string.lib_information))
                                .setMessage(getString(R.string.clear_confirmation))
                                .setIcon(ResourcesHelper.getDrawableById(R.drawable.ic_dialog_information_sangin));
                        dialog.setPositiveButton(getString(R.string.delete), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Deletes this event's data for the visit, then forces a reload so
                                // the item loses its filled highlight.
                                SpecialEventAgent.deleteSpecialEvents(visitId, currentItem.getId());
                                loader.forceLoad();
                                MessageHelper.showLongToast(getActivity(), getString(R.string.data_deleted));
                            }
                        });
                        dialog.setNegativeButton(getString(R.string.cancel), null);

                        alertDialogFragment.show(getParentFragmentManager(), "alert_dialog");
                    }
                }
                return true;
            }
        });

        return binding.rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, so the binding is dropped here and not kept after the
        // view is destroyed.
        binding = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_delete) {
            AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
            AlertDialog.Builder dialog = alertDialogFragment.createBuilder(getActivity());
            dialog
                    .setTitle(getString(R.string.lib_information))
                    .setMessage(getString(R.string.rival_promo_reports_delete_confirmation))
                    .setIcon(ResourcesHelper.getDrawableById(R.drawable.ic_dialog_information_sangin));
            dialog.setPositiveButton(getString(R.string.delete), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Passes 0 as the event id, unlike the long-press path, which passes one
                    // event's id. The list is then reloaded the same way.
                    SpecialEventAgent.deleteSpecialEvents(visitId, 0);
                    loader.forceLoad();
                    MessageHelper.showLongToast(getActivity(), getString(R.string.data_deleted));
                }
            });
            dialog.setNegativeButton(getString(R.string.cancel), null);

            alertDialogFragment.show(getParentFragmentManager(), "alert_dialog");
        }
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        StateSaver.saveInstanceState(this, outState);
        StateSaver.saveInstanceState(this, outState);
    }

    @Override
    public Loader<List<SpecialEventItem>> onCreateLoader(int id, Bundle args) {
        // Keeps the loader in a field so that loadData and the delete handlers can force reloads.
        loader = new SpecialEventLoader(getActivity());
        return loader;
    }

    @Override
    public void onLoaderReset(Loader<List<SpecialEventItem>> loader) {
        // Empties the adapter when the loader resets so that it holds no stale rows.
        adapter.setItems(null);
    }

    @Override
    public void onLoadFinished(Loader<List<SpecialEventItem>> loader, List<SpecialEventItem> data) {
        adapter.setItems(data);
    }

    @Override
    public void loadData() {
        // The loader reads p_visit_id from these params; until loadData sets them, the loader
        // returns null and no rows are shown.
        mParams.putInt("p_visit_id", visitId);
        loader.params = mParams;
        loader.forceLoad();
    }
}
