/*
 * Shows the total requested quantity for one equipment order. onCreate reads the ids from the
 * arguments, and onCreateView binds a layout that holds a single volume label. loadData sums the
 * request column of equipment_orders_equipment rows whose equipment_order_id equals mEntityId and
 * writes the formatted total into that label. StateSaver keeps the ids across recreation. Any
 * BooleanEvent delivered to onUpdateSummary repeats the query and refresh.
 */
package ru.ixvivex.flugersale.trader.activity.request.orderequipment;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;
import com.squareup.otto.Subscribe;

import java.math.BigDecimal;

import ru.ixvivex.flugersale.base.helper.Formatter;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.databinding.FragmentOrderEquipmentRequestSummaryBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.pojo.agent.OrderEquipmentAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.order.OrderEquipmentSummary;
import ru.ixvivex.framework.base.BaseFragment;
import ru.ixvivex.framework.eventbus.event.BooleanEvent;

public final class OrderEquipmentSummaryFragment extends BaseFragment {
    public FragmentOrderEquipmentRequestSummaryBinding binding;

    /**
     * Equipment order id passed as the query parameter in loadData; the trade point and visit ids
     * are saved and restored but not read elsewhere here.
     */
    @State
    protected int mEntityId;
    @State
    protected int mTradePointId;
    @State
    protected int mVisitId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.fragment_order_equipment_request_summary, null, false);
        // id holds the id reported in the exception if the required child view is missing.
        int id = R.id.tv_volume;
        TextView tvVolume = ViewBindings.findChildViewById(view, R.id.tv_volume);
        if (tvVolume != null) {
            LinearLayout rootView = (LinearLayout) view;
            binding = new FragmentOrderEquipmentRequestSummaryBinding(rootView, tvVolume);
            // This runs after onCreate, so on recreation the saved ids replace the ones just read
            // from the arguments.
            StateSaver.restoreInstanceState(this, savedInstanceState);
            return rootView;
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references once the view is gone; loadData reads binding, so it relies on
        // being called while a view exists.
        binding = null;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        StateSaver.saveInstanceState(this, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The callers hand the ids over with setArguments.
        if (getArguments() != null) {
            mVisitId = getArguments().getInt("v_id");
            mTradePointId = getArguments().getInt("t_id");
            mEntityId = getArguments().getInt("entity_id");
        }
    }

    @Override
    public void loadData() {
        OrderEquipmentAgent.getInstance();
        // Starts at zero and is replaced only when the cursor has at least one row.
        BigDecimal request = BigDecimal.ZERO;
        Cursor cursor = null;
        OrderEquipmentSummary summary = null;
        try {
            cursor = AppDBHelper.getInstance()
                    .rawQuery("SELECT \tSUM(e.request) AS request FROM equipment_orders_equipment e WHERE e.equipment_order_id = ? ",
                    mEntityId);
            if (cursor != null && cursor.getCount() > 0) {
                request = DBHelper.readDecimal(cursor, "request", 3);
            }
            // summary stays null if the query or the read throws, and then the label below keeps
            // its previous text.
            summary = new OrderEquipmentSummary(request);
        } catch (Exception e) {
        } finally {
            DBHelper.closeCursor(cursor);
        }
        if (summary != null) {
            binding.summaryView.setText(Formatter.formatWithSpaces(summary.getRequest()));
        }
    }

    @Subscribe
    public void onUpdateSummary(BooleanEvent event) {
        loadData();
    }
}
