/*
 * Shows the attributes of one property group of a trade point as a list, with a header of the
 * trade point's short info, and saves the edited attributes when the screen is left. onAttach
 * registers loader 0, which creates an AttributesGroupLoader through onCreateLoader and keeps it
 * in the loader field. onCreate fixes the trade point and group ids, and onCreateView builds the
 * adapter and header from them. loadData hands both ids to the loader and forces a load, and
 * onLoadFinished passes the rows to the adapter. A back event with action 1 publishes profileItem
 * to TradePointProfile and finishes the activity.
 */
package ru.ixvivex.flugersale.trader.activity.tradepointprofile;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.evernote.android.state.StateSaver;
import com.squareup.otto.Subscribe;

import java.util.List;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.databinding.FragmentTradePointAttributesGroupListBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.TradePointProfile;
import ru.ixvivex.flugersale.trader.activity.tradepointprofile.editor.BaseTradePointProfileEditorFragment;
import ru.ixvivex.flugersale.trader.helper.TradePointHelper;
import ru.ixvivex.flugersale.trader.pojo.agent.TradePointAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.TradePointShortInfo;
import ru.ixvivex.flugersale.trader.pojo.entity.tradepointprofile.AttributesItem;
import ru.ixvivex.flugersale.trader.pojo.entity.tradepointprofile.PropertyGroupPropertiesItem;
import ru.ixvivex.framework.eventbus.event.ActionEvent;
import ru.ixvivex.framework.helper.MessageHelper;

/**
 * Атрибуты ТТ. Список групп атрибутов ТТ
 */
public final class AttributesGroupFragment
        extends BaseTradePointProfileEditorFragment<AttributesItem>
        implements LoaderManager.LoaderCallbacks<List<PropertyGroupPropertiesItem>> {
    /**
     * Assigned in onCreateLoader during initLoader in onAttach; loadData dereferences it, so
     * loadData must not run before onAttach.
     */
    public AttributesGroupLoader loader;
    public AttributesGroupAdapter adapter;
    // Идентификатор ТТ
    public int tradePointId;
    // Идентификатор группы
    public int groupId;
    public FragmentTradePointAttributesGroupListBinding binding;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Loader id 0 with no args; if a loader with this id already exists it is reused and
        // onCreateLoader is not called again.
        LoaderManager.getInstance(this).initLoader(0, null, this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setHasOptionsMenu(true);
        // Inflated without a parent and not attached, because the fragment manager attaches the
        // returned root itself.
        binding = FragmentTradePointAttributesGroupListBinding
                .inflate(getLayoutInflater(), null, false);
        StateSaver.restoreInstanceState(this, savedInstanceState);

        TradePointProfile.tradePoint.getContractorId();
        // The adapter receives tradePointId at construction, so onCreate must have set it first,
        // which the fragment lifecycle guarantees.
        adapter = new AttributesGroupAdapter(requireActivity(), tradePointId);
        binding.recyclerViewBinding.recyclerView
                .setEmptyView(binding.getRoot().findViewById(R.id.tv_empty));
        binding.recyclerViewBinding.recyclerView.setAdapter(adapter);
        // Keeps up to 100 off-screen rows bound instead of recycling them.
        binding.recyclerViewBinding.recyclerView.setItemViewCacheSize(100);
        adapter.notifyDataSetChanged();
        binding.shortInfo.channel.setVisibility(View.GONE);
        binding.shortInfo.tradePointType.setVisibility(View.GONE);
        // Bundle.getInt returns 0 for a missing id, so the header is shown only for a positive
        // trade point id.
        if (tradePointId > 0) {
            binding.container.setVisibility(View.VISIBLE);
            TradePointShortInfo tradePointShortInfo = TradePointAgent.getInstance()
                    .getShortInfo(tradePointId);
            TradePointHelper.bindFullInfo(tradePointShortInfo
                    , binding.shortInfo.contractorName, binding.shortInfo.tradePointAddress
                    , binding.shortInfo.tradePointCategory, binding.shortInfo.businessRegion
                    , binding.shortInfo.contract, binding.shortInfo.tradePointType
                    , binding.shortInfo.tradePointStatuses, binding.shortInfo.channel
                    , binding.shortInfo.tradePointCode, binding.shortInfo.placeMarker);
        } else {
            binding.container.setVisibility(View.GONE);
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references so the destroyed view hierarchy is not held; binding is null
        // until the next onCreateView.
        binding = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        StateSaver.saveInstanceState(this, outState);
        StateSaver.saveInstanceState(this, outState);
        // These keys must match the ones read back in onCreate.
        outState.putInt("trade_point_id", tradePointId);
        outState.putInt("group_id", groupId);
    }

    @NonNull
    @Override
    public Loader<List<PropertyGroupPropertiesItem>> onCreateLoader(int id, Bundle args) {
        // Params stay null until loadData sets them; a load started before that yields a null
        // list.
        loader = new AttributesGroupLoader(requireActivity());
        return loader;
    }

    @Override
    public void onLoaderReset(@NonNull Loader<List<PropertyGroupPropertiesItem>> loader) {
        // Clears the adapter so it no longer holds the old loader data.
        adapter.setItems(null);
    }

    /**
     * Восстановление переменной экземпляра фрагмента
     *
     * @param savedInstanceState Bundle
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base class has read both ids from the arguments; a saved state below overrides them.
        tradePointId = mTradePointId;
        groupId = mGroupId;
        // Saved values win over the arguments, so a recreated fragment keeps the ids it was
        // showing.
        if (savedInstanceState != null) {
            tradePointId = savedInstanceState.getInt("trade_point_id");
            groupId = savedInstanceState.getInt("group_id");
            savedInstanceState.getBoolean("is_visit_confirmed", true);
        }
    }

    /**
     * Обратный вызов, который вызывается, когда Loader завершил загрузку.
     *
     * @param list загруженные данные
     */
    @SuppressLint("UseSparseArrays")
    @Override
    public void onLoadFinished(@NonNull Loader<List<PropertyGroupPropertiesItem>> loader, List<PropertyGroupPropertiesItem> list) {
        // The list can be null when the loader ran without params.
        adapter.setItems(list);
    }

    /**
     * Подготовка параметров начальной загрузки
     */
    @Override
    public void loadData() {
        // The keys "p_t_id" and "group_id" must match those read in
        // AttributesGroupLoader.loadInBackground; forceLoad starts a new query even if a result is
        // already delivered.
        mParams = new Bundle();
        mParams.putInt("p_t_id", tradePointId);
        mParams.putInt("group_id", groupId);
        loader.params = mParams;
        loader.forceLoad();
        // profileItem is replaced only when the shared attributes exist; otherwise it keeps its
        // current value.
        AttributesItem attributes = TradePointProfile.attributes;
        if (attributes != null) profileItem = attributes;
    }

    /**
     * Сохранение атрибутов и закрытие экрана по нажатию "Назад"
     *
     * @param event Событие
     */
    @Subscribe
    public void onBackPressedEvent(final ActionEvent event) {
        // Events with any other action are ignored.
        if (event.action == 1) {
            if (profileItem != null) {
                // Publishing to the static TradePointProfile.attributes lets the rest of the
                // profile screens see the edited attributes.
                TradePointProfile.attributes = profileItem;
                ContentValues values = new ContentValues();
                // Updates the trade_points row whose id equals tradePointId.
                AppDBHelper.getInstance()
                        .updateRows("trade_points", "id = ? ",
                                new String[]{String.valueOf(tradePointId)}, values);
                MessageHelper.showMessage(requireActivity(), getString(R.string.data_saved));
                requireActivity().finish();
            } else {
                requireActivity().finish();
            }
        }
    }

}
