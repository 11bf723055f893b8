/*
 * Lets the user pick one of today's visits at a trade point whose route_trade_point_id is 0, and
 * reports the choice as a VisitEvent. setArguments fills the @State ids. loadDialogData queries
 * the visits table for that day, flags the visit matching mCurrentVisitId and shows the rows
 * through a VisitAdapter whose checked row is mSelectedVisitId. A VisitItem posted on the event
 * bus, as the adapter does when a row is checked, is received by onVisitItemSelected. That method
 * stores the id, posts a VisitEvent carrying the visit and route trade point, and dismisses the
 * dialog.
 */
package ru.ixvivex.flugersale.trader.activity.visit;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.databinding.DFragmentListBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.event.VisitEvent;
import ru.ixvivex.flugersale.trader.pojo.entity.VisitItem;
import ru.ixvivex.framework.base.BaseDialogFragment;
import ru.ixvivex.framework.helper.DateHelper;

public final class VisitChooserDialogFragment extends BaseDialogFragment {
    @State
    int mTradePointId;
    @State
    int mCurrentVisitId;
    @State
    int mSelectedVisitId;
    public DFragmentListBinding binding;

    @Override
    public final View onCreateView(LayoutInflater inflater, final ViewGroup container,
                        final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // State is restored here and again in onViewStateRestored, so saved @State values override
        // those taken from arguments.
        StateSaver.restoreInstanceState(this, savedInstanceState);
        binding = DFragmentListBinding.inflate(getLayoutInflater());
        return binding.rootLayout;
    }

    @Override
    public final void onDestroyView() {
        if (getDialog() != null && getRetainInstance())
            getDialog().setDismissMessage(null);
        binding = null;
        super.onDestroyView();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        StateSaver.saveInstanceState(this, outState);
    }

    @Override
    public final void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        StateSaver.restoreInstanceState(this, savedInstanceState);
    }

    @Override
    public final void setArguments(Bundle bundle) {
        super.setArguments(bundle);
        if (bundle != null) {
            mTradePointId = bundle.getInt("t_id");
            mCurrentVisitId = bundle.getInt("v_id");
            mSelectedVisitId = bundle.getInt("selected_visit_id", 0);
            // With no selected_visit_id argument, or 0, the current visit starts checked; for
            // example, v_id 42 with no selected_visit_id gives mSelectedVisitId 42.
            if (mSelectedVisitId == 0) {
                mSelectedVisitId = mCurrentVisitId;
            }
        }
    }

    @Subscribe
    public void onVisitItemSelected(final VisitItem item) {
        // The id is kept before dismissing, so it is still in the @State field if state is saved.
        mSelectedVisitId = item.getId();

        VisitEvent event = new VisitEvent();
        event.visitId = mSelectedVisitId;
        event.routeTradePointId = item.getRouteTradePointId();
        BaseDialogFragment.eventBus.post(event);
        dismiss();
    }

    @Override
    public final void loadDialogData() {
        final VisitAdapter adapter = createVisitAdapter(getActivity(), mSelectedVisitId);
        final int tradePointId = mTradePointId;
        final int currentVisitId = mCurrentVisitId;
        final ArrayList<VisitItem> items = new ArrayList<>();

        // The window is the day containing now, in seconds. A visit qualifies only when both its
        // start and end fall inside it, so a visit running past the day's end is left out.
        final int now = DateHelper.nowSeconds();
        final int dayStartIntervalTime = DateHelper.startOfDay(now);
        final int dayEndIntervalTime = DateHelper.endOfDay(now);
        String sql = "SELECT id, route_trade_point_id, is_template, date, date_start, date_end, gps_date, " +
                "latitude, longitude, zone_id, reason_no_order_id, reason_unroute_visit_id " +
                "FROM visits " +
                "WHERE route_trade_point_id = 0 " +
                "\tAND trade_point_id = ? " +
                "\tAND date_start >= ? " +
                "\tAND date_end <= ? " +
                "ORDER BY date_start DESC";
        Cursor cursor = null;

        try {
            cursor = AppDBHelper.getInstance().rawQuery(
                    sql,
                    tradePointId,
                    dayStartIntervalTime,
                    dayEndIntervalTime);
            // A null or empty cursor leaves items empty, and the list then shows no rows.
            if (cursor != null && cursor.getCount() > 0) {
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    VisitItem item = new VisitItem(cursor);
                    // Only the row whose id equals mCurrentVisitId is flagged current, which
                    // changes its label in the adapter.
                    item.setCurrent(item.getId() == currentVisitId);
                    items.add(item);
                }
            }
        } catch (Exception e) {
            // query errors are ignored
        } finally {
            // Closes the cursor on every path, including after an exception.
            DBHelper.closeCursor(cursor);
        }
        // Rows read before an exception are still added and shown.
        adapter.addAll(items);
        binding.listView.setAdapter(adapter);
    }

    /**
     * Creates the adapter with an empty list; loadDialogData adds the rows afterwards.
     */
    private VisitAdapter createVisitAdapter(final FragmentActivity activity,
                                            final int selectedVisitId) {
        final VisitAdapter adapter = new VisitAdapter(activity, R.layout.list_item_visit_chooser,
                new ArrayList<VisitItem>());
        // Both fields are set here because VisitAdapter's constructor leaves them unset, and
        // getView needs the inflater.
        adapter.selectedVisitId = selectedVisitId;
        adapter.inflater = LayoutInflater.from(activity);
        return adapter;
    }
}
