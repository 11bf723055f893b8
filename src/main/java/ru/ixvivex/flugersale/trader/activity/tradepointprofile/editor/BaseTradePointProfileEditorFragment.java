/*
 * Base for the trade point profile group editors. onCreate reads the trade point, group and
 * profile ids from the fragment arguments. onCreateView builds a separate short-info header
 * binding, and loadData fills that header's contractor name, address and category. The ids are
 * @State fields, so a subclass that restores state with StateSaver gets them back after
 * recreation. The header binding exists only between onCreateView and onDestroyView.
 */
package ru.ixvivex.flugersale.trader.activity.tradepointprofile.editor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.evernote.android.state.State;

import ru.ixvivex.flugersale.databinding.PartTradePointShortInfoBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.helper.TradePointHelper;
import ru.ixvivex.flugersale.trader.pojo.abstraction.TradePointProfileItem;
import ru.ixvivex.flugersale.trader.pojo.agent.TradePointAgent;
import ru.ixvivex.framework.base.BaseFragment;

public abstract class BaseTradePointProfileEditorFragment<T extends TradePointProfileItem> extends BaseFragment {

    /**
     * Inflated with no parent, so these header views are not attached to pContainer here; the
     * field is null outside the view lifetime.
     */
    public PartTradePointShortInfoBinding shortInfoBinding;
    @State
    protected int mTradePointId;
    @State
    protected int mGroupId;
    @State
    protected int mProfileId;
    public T profileItem;

    @Override
    public View onCreateView(final LayoutInflater pInflater, final ViewGroup pContainer,
                             final Bundle pSavedInstanceState) {
        setHasOptionsMenu(true);
        shortInfoBinding = PartTradePointShortInfoBinding.bind(getLayoutInflater().inflate(R.layout.part_trade_point_short_info,
                null, false));
        return super.onCreateView(pInflater, pContainer, pSavedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the header views are not kept after the view is gone; loadData dereferences
        // this binding and needs it non-null.
        shortInfoBinding = null;
    }

    @Override
    public void onCreate(final Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);

        // The ids come from the arguments the editor activity passes on.
        final Bundle args = getArguments();
        if (args != null) {
            // Bundle.getInt returns 0 for an absent key, so a missing id reads as 0, which
            // loadData treats as no trade point.
            mTradePointId = args.getInt("trade_point_id");
            mGroupId = args.getInt("group_id");
            mProfileId = args.getInt("profile_id");
        }
    }

    @Override
    public void loadData() {
        final AppCompatTextView contractorName = shortInfoBinding.contractorName;
        final AppCompatTextView tradePointAddress = shortInfoBinding.tradePointAddress;
        final AppCompatTextView tradePointCategory = shortInfoBinding.tradePointCategory;

        if (contractorName != null && tradePointAddress != null) {
            // An id of 0 or below skips the lookup and leaves the header text as it was; the
            // category view is passed on even if it is null.
            if (mTradePointId > 0) {
                TradePointHelper.bindShortInfo(TradePointAgent.getInstance().getShortInfo(mTradePointId), contractorName,
                        tradePointAddress, tradePointCategory);
            }
        }
    }
}
