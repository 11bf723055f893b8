package ru.ixvivex.flugersale.trader.activity.tradepointlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evernote.android.state.State;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.event.DeviationReasonSetEvent;
import ru.ixvivex.flugersale.trader.pojo.agent.DeviationReasonAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.TradePointNotVisitedAgent;
import ru.ixvivex.framework.base.BaseDialogFragment;
import ru.ixvivex.framework.helper.MessageHelper;
import ru.ixvivex.framework.helper.UIHelper;
import ru.ixvivex.framework.pojo.entity.DefaultSpinnerItem;

/**
 * Выбор причины непосещения торговой точки (аргументы t_id и rt_id);
 * сохраняет запись trade_point_not_visited с отрицательным id.
 */
public final class TradePointNotVisitedReasonChooser extends BaseDialogFragment {
    /**
     * Stays 0 until a trade point is passed in the "t_id" argument, because Bundle.getInt returns
     * 0 for a missing key. The same holds for mRouteTradePointId.
     */
    @State
    int mTradePointId;
    @State
    int mRouteTradePointId;
    /**
     * Holds the last reason picked, and loadDialogData selects it again. onConfirmEdit reads the
     * spinner itself, not this field.
     */
    @State
    int mReasonId;
    @BindView(R.id.sp_not_visited_reason)
    AppCompatSpinner mReasons;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.d_fragment_not_visited_reason_chooser, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    /**
     * The ids are read when the arguments are set, so they are already in place before
     * onCreateView and loadDialogData run.
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            mTradePointId = args.getInt("t_id");
            mRouteTradePointId = args.getInt("rt_id");
        }
    }

    @Override
    public void loadDialogData() {
        UIHelper.setDefaultSpinner(getActivity(), mReasons,
                DeviationReasonAgent.getReasonItems("no_visit_reason"), null, mReasonId, true);
    }

    public void onReasonNoVisitSelected(AdapterView<?> parent, View view, int position, long id) {
        mReasonId = ((DefaultSpinnerItem) parent.getItemAtPosition(position)).itemId;
    }

    public void onCancelEdit() {
        dismiss();
    }

    public void onConfirmEdit() {
        DefaultSpinnerItem reason = (DefaultSpinnerItem) mReasons.getSelectedItem();
        // A null selection or a reason id of 0 or less does nothing and leaves the dialog open.
        if (reason != null && reason.itemId > 0) {
            if (TradePointNotVisitedAgent.getInstance().addNotVisited(mTradePointId, mRouteTradePointId,
                    App.getCurrentUser().getZoneId(), reason.itemId)) {
                // The toast and the event are sent only on a successful save. The dialog closes
                // whether or not the save worked.
                MessageHelper.showLongToast(getActivity(), getString(R.string.data_saved));
                eventBus.post(new DeviationReasonSetEvent(reason.itemId));
            }
            dismiss();
        }
    }
}
