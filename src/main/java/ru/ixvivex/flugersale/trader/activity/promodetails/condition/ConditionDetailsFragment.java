/*
 * Shows a promotion's conditions in a list, optionally narrowed to one condition group. On top of
 * the base's promo fields, it reads the group id and name from its arguments. It labels the screen
 * with the group name when a group is given, and with the promo name otherwise. onStart restarts
 * loader 0, onCreateLoader keeps the new ConditionsLoader, loadData gives it the promo and group
 * ids and forces a load, and onLoadFinished passes the result to the adapter.
 */
package ru.ixvivex.flugersale.trader.activity.promodetails.condition;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.evernote.android.state.State;

import java.util.List;

import ru.ixvivex.flugersale.databinding.FragmentPromoDetailsConditionsBinding;
import ru.ixvivex.flugersale.trader.activity.promodetails.BaseDetailsFragment;
import ru.ixvivex.flugersale.trader.pojo.entity.promo.PromoConditionItem;

public final class ConditionDetailsFragment extends BaseDetailsFragment implements LoaderManager.LoaderCallbacks<List<PromoConditionItem>> {

    public FragmentPromoDetailsConditionsBinding binding;
    public ConditionItemAdapter adapter;
    public ConditionsLoader loader;

    @State
    int mConditionGroupId;
    @State
    String mConditionGroupName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPromoDetailsConditionsBinding.inflate(getLayoutInflater());
        FragmentActivity activity = getActivity();
        adapter = new ConditionItemAdapter();
        adapter.attachActivity(activity);
        binding.recyclerViewBinding.recyclerView.setAdapter(adapter);

        TextView labelView = binding.labelView;
        if (labelView != null) {
            // Example: arguments with condition_group_id 7 label the screen with the group name,
            // while without that key getInt yields 0 and the promo name is shown.
            if (mConditionGroupId > 0) {
                labelView.setText(mConditionGroupName);
            } else {
                labelView.setText(mPromoName);
            }
        }

        View rootView = binding.rootLayout;
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        LoaderManager.getInstance(this).restartLoader(0, null, this);
    }

    @Override
    public Loader<List<PromoConditionItem>> onCreateLoader(int id, Bundle args) {
        return (loader = new ConditionsLoader(getActivity()));
    }

    @Override
    public void onLoaderReset(Loader<List<PromoConditionItem>> loader) {
        adapter.setItems(null);
    }

    @Override
    public void setArguments(Bundle bundle) {
        super.setArguments(bundle);
        if (bundle != null) {
            mConditionGroupId = bundle.getInt("condition_group_id");
            mConditionGroupName = bundle.getString("condition_group_name");
        }
    }

    @Override
    public void loadData() {
        Bundle bundle = new Bundle();
        bundle.putInt("p_promo_id", mPromoId);
        // A group id of 0 is still sent, and ConditionsLoader passes it unchanged to
        // PromoAgent.getPromoConditions.
        bundle.putInt("p_promo_condition_group_id", mConditionGroupId);
        loader.params = bundle;
        loader.forceLoad();
    }

    @Override
    public void onLoadFinished(Loader<List<PromoConditionItem>> loader, List<PromoConditionItem> data) {
        adapter.setItems(data);
    }
}
