/*
 * Visit stage screen that lists the rivals for the current visit and shows whether each one's
 * promo report is filled. Loader 0 is registered on attach, and onCreateLoader keeps the
 * RivalLoader in a field. loadData then hands it the visit id and forces a load, and
 * onLoadFinished passes the result to the adapter. Tapping a row opens RivalPromoReport for that
 * rival. A long press on a filled row, or the delete menu action, asks for confirmation, deletes
 * through RivalAgent and reloads. When hasDeviation is set, neither deletion path is offered.
 */
package ru.ixvivex.flugersale.trader.activity.rivalpromo;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import com.evernote.android.state.StateSaver;

import java.util.List;

import ru.ixvivex.flugersale.base.helper.AppMenuHelper;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.rivalpromo.report.RivalPromoReport;
import ru.ixvivex.flugersale.trader.activity.rivalpromo.report.RivalPromoReportFragment;
import ru.ixvivex.flugersale.trader.activity.visit.BaseVisitStageFragment;
import ru.ixvivex.flugersale.trader.helper.ResourcesHelper;
import ru.ixvivex.flugersale.trader.pojo.agent.RivalAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.rivalpromo.RivalPromoItem;
import ru.ixvivex.framework.databinding.FragmentFamiliarRecyclerViewBinding;
import ru.ixvivex.framework.helper.ActivityHelper;
import ru.ixvivex.framework.helper.MessageHelper;
import ru.ixvivex.framework.ui.dialog.AlertDialogFragment;

public final class RivalFragment extends BaseVisitStageFragment implements LoaderManager.LoaderCallbacks<List<RivalPromoItem>> {

    public FragmentFamiliarRecyclerViewBinding fragmentBinding;
    public RivalAdapter adapter;
    /**
     * Assigned in onCreateLoader. loadData and both delete handlers call forceLoad on it.
     */
    public RivalLoader loader;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // initLoader calls onCreateLoader when no loader with id 0 exists yet. That is what fills
        // the loader field before onCreateView and loadData use it.
        LoaderManager.getInstance(this).initLoader(0, null, this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu holding the delete action is inflated only when the visit has no deviation.
        if (!hasDeviation) AppMenuHelper.inflateMaterialMenu(getActivity(), R.menu.fragment_rival_promo_report, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        fragmentBinding = FragmentFamiliarRecyclerViewBinding.inflate(getLayoutInflater());
        // Restores the state-annotated fields from the bundle. On first creation
        // savedInstanceState is null.
        StateSaver.restoreInstanceState(this, savedInstanceState);

        adapter = new RivalAdapter();
        adapter.attachActivity(getActivity());
        // tv_empty is shown in place of the list while the adapter has no items.
        fragmentBinding.recyclerView.setEmptyView(fragmentBinding.rootView.findViewById(R.id.tv_empty));
        fragmentBinding.recyclerView.setAdapter(adapter);
        fragmentBinding.recyclerView.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView parent, int position) {
                //Открываем запись промо конкурента
                RivalPromoItem item = (RivalPromoItem) adapter.getItem(position);
                Bundle arguments = new Bundle();
                // The report activity passes its intent extras unchanged to
                // RivalPromoReportFragment, so these keys become that fragment's arguments.
                arguments.putInt("v_id", visitId);
                arguments.putInt("t_id", tradePointId);
                arguments.putInt("r_t_id", routeTradePointId);
                arguments.putInt("rival_id", item.getRivalId());
                arguments.putString("rival_name", item.getName());
                arguments.putString("rival_comment", item.getComment());

                // promoValues is static, so it keeps whatever an earlier report left in it unless
                // it is reset to null before each launch.
                RivalPromoReportFragment.promoValues = null;
                ActivityHelper.startActivity(getActivity(), RivalPromoReport.class, arguments, false);
            }
        });

        fragmentBinding.recyclerView.setOnItemLongClickListener(new FamiliarRecyclerView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(final int position) {
                // With a deviation the long press is consumed and no deletion dialog is offered.
                if (hasDeviation) return true;
                //Удаляемый выбранный отчет промо конкурента
                final RivalPromoItem item = (RivalPromoItem) adapter.getItem(position);
                // Only a filled row opens the clear dialog. For an unfilled row the press is
                // consumed and nothing else happens.
                if (item.isFilled()) {
                    AlertDialogFragment dialog = new AlertDialogFragment();
                    AlertDialog.Builder builder = dialog.createBuilder(getActivity());
                    builder.setTitle(getString(R.string.lib_information));
                    builder.setMessage(getString(R.string.clear_confirmation));
                    builder.setIcon(ResourcesHelper.getDrawableById(R.drawable.ic_dialog_information_sangin));
                    builder.setPositiveButton(getString(R.string.delete), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Deletes this rival's promo data for the visit, then reloads so the
                            // list query recomputes is_filled and the row loses its highlight.
                            RivalAgent.deleteRivalPromos(visitId, item.getRivalId());
                            loader.forceLoad();
                            MessageHelper.showLongToast(getActivity(), getString(R.string.data_deleted));
                        }
                    });
                    builder.setNegativeButton(getString(R.string.cancel), null);
                    dialog.show(getFragmentManager(), "alert_dialog");
                }
                return true;
            }
        });

        return fragmentBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the reference to the destroyed view hierarchy. onCreateView inflates a new binding
        // next time.
        fragmentBinding = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.action_delete: {
                AlertDialogFragment dialog = new AlertDialogFragment();
                AlertDialog.Builder builder = dialog.createBuilder(getActivity());
                builder.setTitle(getString(R.string.lib_information));
                builder.setMessage(getString(R.string.rival_promo_reports_delete_confirmation));
                builder.setIcon(ResourcesHelper.getDrawableById(R.drawable.ic_dialog_information_sangin));
                builder.setPositiveButton(getString(R.string.delete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Runs the same delete-then-reload sequence as the long-press handler, but
                        // passes 0 where that handler passes a single rival's id.
                        RivalAgent.deleteRivalPromos(visitId, 0);
                        loader.forceLoad();
                        MessageHelper.showLongToast(getActivity(), getString(R.string.data_deleted));
                    }
                });
                builder.setNegativeButton(getString(R.string.cancel), null);
                dialog.show(getFragmentManager(), "alert_dialog");
            }
            break;
        }

        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        StateSaver.saveInstanceState(this, outState);
        StateSaver.saveInstanceState(this, outState);
        super.onSaveInstanceState(outState);
    }

    @NonNull
    @Override
    public Loader<List<RivalPromoItem>> onCreateLoader(int id, Bundle args) {
        // A new loader starts with params unset. Until loadData assigns them, RivalLoader returns
        // null.
        loader = new RivalLoader(getActivity());
        return loader;
    }

    @Override
    public void onLoaderReset(@NonNull Loader<List<RivalPromoItem>> loader) {
        // Clears the list by giving the adapter null.
        adapter.setItems(null);
    }

    @Override
    public void loadData() {
        // visit_id is the key RivalLoader reads from params.
        mParams.putInt("visit_id", visitId);
        loader.params = mParams;
        loader.forceLoad();
    }

    @Override
    public void onLoadFinished(@NonNull Loader<List<RivalPromoItem>> loader, List<RivalPromoItem> data) {
        // data can be null when the loader had no params, or shorter than expected when the query
        // failed.
        adapter.setItems(data);
    }
}
