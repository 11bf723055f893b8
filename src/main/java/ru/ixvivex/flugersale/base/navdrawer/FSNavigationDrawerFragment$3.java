package ru.ixvivex.flugersale.base.navdrawer;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import ru.ixvivex.flugersale.base.activity.About;
import ru.ixvivex.flugersale.base.activity.Help;
import ru.ixvivex.flugersale.base.activity.Settings;
import ru.ixvivex.flugersale.base.activity.Synchronization;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.base.helper.database.ExchangeDBWorker;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.BSCTaskList;
import ru.ixvivex.flugersale.trader.activity.LandingPage;
import ru.ixvivex.flugersale.trader.activity.MessageDialogs;
import ru.ixvivex.flugersale.trader.activity.MySpeed;
import ru.ixvivex.flugersale.trader.activity.Registry;
import ru.ixvivex.flugersale.trader.activity.TaskList;
import ru.ixvivex.flugersale.trader.activity.Tracking;
import ru.ixvivex.flugersale.trader.activity.TradePointList;
import ru.ixvivex.flugersale.trader.activity.registry.ReportParams;
import ru.ixvivex.flugersale.trader.helper.InfrastructureHelper;
import ru.ixvivex.flugersale.trader.pojo.agent.VisitsAgent;
import ru.ixvivex.framework.base.navdrawer.NavigationDrawerFragment;
import ru.ixvivex.framework.helper.ActivityHelper;
import ru.ixvivex.framework.ui.dialog.AlertDialogFragment;

/**
 * Routes drawer menu clicks by menuId; section headers are ignored, and ids with no case do
 * nothing.
 */
class FSNavigationDrawerFragment$3 implements AdapterView.OnItemClickListener {
    public final FSNavigationDrawerFragment drawerFragment;

    public FSNavigationDrawerFragment$3(FSNavigationDrawerFragment drawerFragment) {
        this.drawerFragment = drawerFragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        NavigationDrawerFragment.DrawerItem item = (NavigationDrawerFragment.DrawerItem) parent.getItemAtPosition(pos);
        if (!item.section) {
            if (drawerFragment.drawerLayout != null) {
                // The drawer closes first on every non-section click, including ids with no case.
                drawerFragment.drawerLayout.closeDrawer(drawerFragment.drawerView);
            }
            Cursor cursor = null;
            Bundle bd = new Bundle();
            switch (item.menuId) {
                case 1:
                    // The search query is cleared so the list opens unfiltered; cases 1 and 2
                    // differ only in mode.
                    TradePointList.searchQuery = "";
                    bd.putInt("mode", 1);
                    ActivityHelper.startActivity(drawerFragment.requireActivity(), TradePointList.class, bd, false);
                    break;
                case 2:
                    TradePointList.searchQuery = "";
                    bd.putInt("mode", 0);
                    ActivityHelper.startActivity(drawerFragment.requireActivity(), TradePointList.class, bd, false);
                    break;
                case 3:
                    // Clearing the params makes the registry start without the previous report's
                    // parameters.
                    ReportParams.params = null;
                    ActivityHelper.startActivity(drawerFragment.requireActivity(), Registry.class, null, false);
                    break;
                case 4:
                    ActivityHelper.startActivity(drawerFragment.requireActivity(), Tracking.class, null, false);
                    break;
                case 5:
                    ActivityHelper.startActivity(drawerFragment.requireActivity(), TaskList.class, null, false);
                    break;
                case 6:
                    ActivityHelper.startActivity(drawerFragment.requireActivity(), BSCTaskList.class, null, false);
                    break;
                case 7:
                    ActivityHelper.startActivity(drawerFragment.requireActivity(), MessageDialogs.class, null, false);
                    break;
                case 100:
                    ActivityHelper.startActivity(drawerFragment.requireActivity(), Settings.class, null, false);
                    break;
                case 101:
                    ActivityHelper.startActivity(drawerFragment.requireActivity(), Synchronization.class, null, false);
                    break;
                // End of work: an unfinished visit blocks it first, then unsent records, and only
                // with neither is the end confirmed.
                case 102:
                    boolean visitUnfinished = false;
                    try {
                        // A visit counts as unfinished when its id is negative, its unique_id is
                        // empty, and its trade point exists.
                        cursor = AppDBHelper.getInstance().rawQuery(
                                "SELECT v.id AS _id, v.trade_point_id AS trade_point_id "
                                        + ", v.unique_id AS unique_id "
                                        + ", v.date AS date "
                                        + "FROM visits v "
                                        + "INNER JOIN trade_points t ON t.id = v.trade_point_id "
                                        + "WHERE v.id < 0 "
                                        + "AND v.unique_id = '' "
                                        + "GROUP BY v.trade_point_id "
                                        + "ORDER BY v.date DESC ");
                        if (cursor != null) {
                            visitUnfinished = cursor.getCount() > 0;
                        }
                    } catch (Exception ex) {
                        // a failed query counts as no unfinished visit
                    } finally {
                        DBHelper.closeCursor(cursor);
                    }
                    // The flag is set on every check, so a value from an earlier check is never
                    // reused.
                    FSNavigationDrawerFragment.setVisitUnfinished(drawerFragment, visitUnfinished);
                    // The visit and trade point ids are stored for the dialog button, which reads
                    // them when the user taps it.
                    drawerFragment.visitId = VisitsAgent.getInstance().getUncompletedVisitId();
                    drawerFragment.tradePointId = VisitsAgent.getInstance().getUncompletedTradePointId();
                    if (FSNavigationDrawerFragment.getVisitUnfinished(drawerFragment)) {
                        Toast.makeText(drawerFragment.getContext(), drawerFragment.getString(R.string.unfinishedVisit), Toast.LENGTH_SHORT).show();
                        AlertDialogFragment dialogFragment = new AlertDialogFragment();
                        AlertDialog.Builder builder = dialogFragment.createBuilder(drawerFragment.requireActivity());
                        builder.setTitle(R.string.lib_information);
                        builder.setIcon(R.drawable.ic_dialog_information_sangin);
                        builder.setMessage(R.string.unfinishedVisit);
                        builder.setPositiveButton(R.string.go_to_visit, new FSNavigationDrawerFragment$3$1(this));
                        builder.setNegativeButton(R.string.cancel, null);
                        dialogFragment.show(drawerFragment.getParentFragmentManager(), "alert_dialog");
                    } else {
                        int unsentCount =
                                ExchangeDBWorker
                                        .getInstance()
                                        .countPendingRecords();
                        // Any pending exchange record blocks ending work until the data is sent or
                        // the dialog is cancelled.
                        if (unsentCount > 0) {
                            AlertDialogFragment dialogFragment = new AlertDialogFragment();
                            AlertDialog.Builder builder = dialogFragment.createBuilder(drawerFragment.requireActivity());
                            builder.setTitle(R.string.lib_information);
                            builder.setIcon(R.drawable.ic_dialog_information_sangin);
                            builder.setMessage(R.string.work_end_error_unsent_data_found);
                            builder.setPositiveButton(R.string.send_data, new FSNavigationDrawerFragment$3$2(this));
                            builder.setNegativeButton(R.string.cancel, null);
                            dialogFragment.show(drawerFragment.getParentFragmentManager(), "alert_dialog");
                        } else {
                            InfrastructureHelper.showWorkEndConfirmation(drawerFragment.requireActivity());
                        }
                    }
                    break;
                case 200:
                    ActivityHelper.startActivity(drawerFragment.requireActivity(), About.class, null, false);
                    break;
                case 201:
                    ActivityHelper.startActivity(drawerFragment.requireActivity(), Help.class, null, false);
                    break;
                case 300:
                    ActivityHelper.startActivity(drawerFragment.requireActivity(), LandingPage.class, null, false);
                    break;
                case 202:
                    ActivityHelper.startActivity(drawerFragment.requireActivity(), MySpeed.class, null, false);
                    break;
            }
        }
    }
}
