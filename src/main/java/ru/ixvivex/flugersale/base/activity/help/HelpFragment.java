/*
 * Lists two help topics and opens the matching screen when one is tapped. loadData builds entries
 * with ids 1 and 2 and hands them to HelpEntryAdapter with its inflater set. The click listener
 * from onCreateView switches on those same ids, so a new entry needs both an entry in loadData and
 * a case in the listener. After the list is set up, loadData also starts step one of five
 * onboarding flows.
 */
package ru.ixvivex.flugersale.base.activity.help;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

import ru.ixvivex.flugersale.base.activity.help.legend.Legend;
import ru.ixvivex.flugersale.base.activity.help.tips.TipsActivity;
import ru.ixvivex.flugersale.base.pojo.entity.HelpEntry;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.onboarding.EncashmentOnboarding;
import ru.ixvivex.flugersale.trader.onboarding.OrderOnboarding;
import ru.ixvivex.flugersale.trader.onboarding.OrderRegistryOnboarding;
import ru.ixvivex.flugersale.trader.onboarding.RefundmentOnboarding;
import ru.ixvivex.flugersale.trader.onboarding.RouteSheetOnboarding;
import ru.ixvivex.framework.base.BaseFragment;
import ru.ixvivex.framework.databinding.FragmentListBinding;
import ru.ixvivex.framework.helper.ActivityHelper;

/**
 * Класс, описывающий фрагмент, который отображает справочную информацию о программе.
 *
 */
public final class HelpFragment extends BaseFragment {

    public FragmentListBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = getLayoutInflater().inflate(R.layout.fragment_list, null, false);
        binding = FragmentListBinding.bind(root);
        // ListView shows this tv_empty view instead of rows whenever the adapter has no items, for
        // example before loadData attaches one.
        View emptyView = binding.rootView.findViewById(R.id.tv_empty);
        binding.listView.setEmptyView(emptyView);
        binding.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from the currently attached adapter, so the ids it carries are
                // the ones loadData created.
                HelpEntry item = (HelpEntry) binding.listView.getAdapter().getItem(position);
                // Ids other than 1 and 2 match no case, and the tap does nothing.
                switch (item.getId()) {
                    case 1: {
                        ActivityHelper.startActivity(getActivity(), Legend.class, null, false);
                        break;
                    }
                    case 2: {
                        ActivityHelper.startActivity(getActivity(), TipsActivity.class, null, false);
                        break;
                    }
                }
            }
        });
        return binding.rootView;
    }

    /**
     * Определяем начальное состояние элементов управления и обработчики для них.
     */
    @Override
    public void loadData() {
        List<HelpEntry> stateList = new ArrayList<>();
        stateList.add(new HelpEntry(1, getString(R.string.title_legend)));
        stateList.add(new HelpEntry(2, getString(R.string.title_tips)));
        HelpEntryAdapter adapter = new HelpEntryAdapter(getActivity(), R.layout.list_item_text, stateList);
        // Assigned before setAdapter because getView inflates every row through this field.
        adapter.inflater = LayoutInflater.from(getActivity());
        binding.listView.setAdapter(adapter);

        // Each onboarding gets the host activity; these calls run in this order on every loadData
        // call, after the adapter is attached.
        OrderOnboarding.showStep1(getActivity());
        RefundmentOnboarding.showStep1(getActivity());
        EncashmentOnboarding.showStep1(getActivity());
        OrderRegistryOnboarding.showStep1(getActivity());
        RouteSheetOnboarding.showStep1(getActivity());
    }
}
