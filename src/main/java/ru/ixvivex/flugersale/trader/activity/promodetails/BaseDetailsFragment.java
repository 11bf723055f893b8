/*
 * Common base for the promo detail screens. It keeps the promo id and name, taken from the
 * fragment arguments when they are attached and marked with @State for the state library. It also
 * offers a default view from the promo-details-conditions layout, whose list shows tv_empty when
 * it has no rows.
 */
package ru.ixvivex.flugersale.trader.activity.promodetails;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import com.evernote.android.state.State;

import ru.ixvivex.flugersale.databinding.FragmentPromoDetailsConditionsBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.framework.base.BaseFragment;

public abstract class BaseDetailsFragment extends BaseFragment {

    @State
    protected int mPromoId;
    @State
    protected String mPromoName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        FragmentPromoDetailsConditionsBinding binding = FragmentPromoDetailsConditionsBinding.inflate(getLayoutInflater());

        FamiliarRecyclerView recyclerView = binding.recyclerViewBinding.recyclerView;
        View rootLayout = binding.rootLayout;

        recyclerView.setEmptyView(rootLayout.findViewById(R.id.tv_empty));

        return rootLayout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void setArguments(Bundle bundle) {
        super.setArguments(bundle);
        if (bundle != null) {
            // Missing keys leave the id at 0 and the name null; promo_id is also one of the keys
            // BonusItemAdapter puts in its launch bundle.
            mPromoId = bundle.getInt("promo_id");
            mPromoName = bundle.getString("promo_name");
        }
    }
}
