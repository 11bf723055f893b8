package ru.ixvivex.flugersale.trader.activity.tradepointprofile.editor.attributes;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ru.ixvivex.flugersale.base.helper.AppMenuHelper;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.TradePointProfile;
import ru.ixvivex.flugersale.trader.pojo.agent.CatalogAgent;
import ru.ixvivex.framework.adapter.BaseRecyclerAdapterAbstract;
import ru.ixvivex.framework.base.BaseFragment;
import ru.ixvivex.framework.pojo.entity.DefaultSpinnerItem;

/**
 * Список бизнес-регионов с отбором по названию; выбранный регион записывается в реквизиты
 * редактируемой ТТ (TradePointProfile.attributes).
 */
public final class BusinessRegionSearchFragment extends BaseFragment implements SearchView.OnQueryTextListener {
    @BindView(R.id.lv_object)
    FamiliarRecyclerView mList;

    /**
     * Starts empty so the first loadData lists every region. It is also handed to the search view
     * as its initial text.
     */
    public String searchQuery = "";
    public RegionAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_familiar_recycler_view, container, false);
        ButterKnife.bind(this, view);
        setHasOptionsMenu(true);
        adapter = new RegionAdapter();
        adapter.attachActivity(requireActivity());
        mList.setEmptyView(view.findViewById(R.id.tv_empty));
        mList.setAdapter(adapter);
        // The region is saved only if a profile's attributes exist. The activity closes either
        // way, so a tap without attributes just closes it.
        mList.setOnItemClickListener((parent, position) -> {
            if (TradePointProfile.attributes != null) {
                TradePointProfile.attributes.setBusinessRegionId(adapter.getItem(position).itemId);
            }
            requireActivity().finish();
        });
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        AppMenuHelper.inflateMaterialMenu(requireActivity(), R.menu.fragment_business_region_search, menu);
        AppMenuHelper.setupSearchView(requireActivity(), menu, searchQuery, this);
    }

    @Override
    public void loadData() {
        List<DefaultSpinnerItem> regions = new ArrayList<>();
        // Case-insensitive substring match, with the default locale on both sides. For example,
        // "nor" matches "North-West". An empty query keeps every row.
        String query = searchQuery.toLowerCase(Locale.getDefault());
        // The whole table is read again on each query change.
        for (Object item : CatalogAgent.loadItemsFromTable("business_regions")) {
            DefaultSpinnerItem region = (DefaultSpinnerItem) item;
            if (TextUtils.isEmpty(query) || region.title.toLowerCase(Locale.getDefault()).contains(query)) {
                regions.add(region);
            }
        }
        adapter.setItems(regions);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        searchQuery = query;
        loadData();
        // Returning false lets the SearchView do its default submit handling.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        searchQuery = newText;
        loadData();
        return false;
    }

    /**
     * Строка списка: название региона
     */
    public static final class RegionAdapter extends BaseRecyclerAdapterAbstract<DefaultSpinnerItem, RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.list_item_text, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView.findViewById(R.id.tv_label)).setText(getItem(position).title);
        }
    }
}
