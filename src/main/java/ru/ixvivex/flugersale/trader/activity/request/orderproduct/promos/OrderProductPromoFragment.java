package ru.ixvivex.flugersale.trader.activity.request.orderproduct.promos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import java.util.List;

import ru.ixvivex.flugersale.trader.activity.request.RequestFragment;
import ru.ixvivex.flugersale.trader.pojo.entity.promo.PromoItem;
import ru.ixvivex.framework.databinding.FragmentFamiliarRecyclerViewBinding;

/** Фрагмент экрана с действующими акциями */
@SuppressWarnings("UnusedDeclaration")
public final class OrderProductPromoFragment extends RequestFragment
    implements LoaderManager.LoaderCallbacks<List<PromoItem>> {

  public FragmentFamiliarRecyclerViewBinding binding;
  public PromoItemAdapter adapter;

  public PromosLoader loader;

  /** {@inheritDoc} */
  @Override
  public final View onCreateView(
      LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);

    binding = FragmentFamiliarRecyclerViewBinding.inflate(getLayoutInflater());

    FragmentActivity activity = getActivity();
    PromoItemAdapter promoItemAdapter = new PromoItemAdapter();
    promoItemAdapter.attachActivity(activity);
    adapter = promoItemAdapter;

    binding.recyclerView.setAdapter(adapter);

    return binding.rootView;
  }

  @Override
  public final void onDestroyView() {
    // The binding is cleared here, so code that runs after the view is destroyed must not touch
    // binding.
    super.onDestroyView();
    binding = null;
  }

  /** {@inheritDoc} */
  @Override
  public final void onStart() {
    super.onStart();
    // The loader is started through LoaderManager, which calls onCreateLoader() to create the PromosLoader.
    LoaderManager.getInstance(this).restartLoader(0, null, this);
  }

  /** Создание загрузчика */
  @NonNull
  @Override
  public final Loader<List<PromoItem>> onCreateLoader(int id, Bundle args) {
    loader = new PromosLoader(getActivity());
    return loader;
  }

  /** Сброс данных списка */
  @Override
  public final void onLoaderReset(Loader<List<PromoItem>> loader) {
    // On reset the adapter is emptied so it drops its references to the old data.
    adapter.setItems(null);
  }

  /**
   * Обработка загруженных данных
   *
   * @param data : данные
   */
  @Override
  public final void onLoadFinished(Loader<List<PromoItem>> loader, List<PromoItem> data) {
    adapter.setItems(data);
  }

  /** Переход к загрузке данных */
  @Override
  public final void loadData() {
    Bundle args = new Bundle();
    args.putInt("p_trade_point_id", mTradePointId);
    // The loader reads p_trade_point_id from these parameters.
    loader.params = args;
    // This runs only after the loader exists, so it must come after onCreateLoader() has been called.
    loader.forceLoad();
  }
}
