/*
 * Shows the items of one delivery in a list fed by a background loader. The arguments supply a
 * trade point id, bill number and sale id. loadData copies them into the shared params and forces
 * the loader made in onCreateLoader to run. onLoadFinished then hands the result to the adapter
 * and stops the preloader. listLoader is set only in onCreateLoader, so loadData needs the loader
 * started in onCreateView first.
 */
package ru.ixvivex.flugersale.trader.activity.delivery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.evernote.android.state.StateSaver;

import java.util.List;

import ru.ixvivex.flugersale.base.helper.formatters.DefaultMoneyFormatter;
import ru.ixvivex.flugersale.databinding.FragmentRequestCatalogBinding;
import ru.ixvivex.flugersale.trader.pojo.entity.registry.DeliveredItem;
import ru.ixvivex.framework.base.BaseFragment;

public final class DeliveryEditFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<List<DeliveredItem>> {
	public DeliveryEditFragmentItemAdapter adapter;
	public FragmentRequestCatalogBinding binding;
	public DeliveryEditListLoader listLoader;
	public String billNumber;

	public int saleId, tradePointId;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = FragmentRequestCatalogBinding.inflate(getLayoutInflater());
		FragmentActivity activity = getActivity();
		adapter = new DeliveryEditFragmentItemAdapter();
		adapter.moneyFormatter = new DefaultMoneyFormatter();
		adapter.attachActivity(activity);
		binding.recyclerViewBinding.recyclerView.setAdapter(adapter);
		// Loader id 0 takes no args bundle; its inputs arrive later through params in loadData.
		LoaderManager.getInstance(this).initLoader(0, null, this);
		setHasOptionsMenu(true);
		StateSaver.restoreInstanceState(this, savedInstanceState);
		return binding.getRoot();
	}

	@Override
	public void onDestroyView() {
		// lifecycle call flag normally set by the superclass
		super.onDestroyView();
		// Releases the binding once the view is gone; onCreateView makes a new one.
		binding = null;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		StateSaver.saveInstanceState(this, outState);
		StateSaver.saveInstanceState(this, outState);
	}

	@Override
	public Loader<List<DeliveredItem>> onCreateLoader(int id, Bundle args) {
		listLoader = new DeliveryEditListLoader(getActivity());
		return listLoader;
	}

	@Override
	public void onLoaderReset(Loader<List<DeliveredItem>> loader) {
		// Empties the list when the loader's data is no longer available.
		adapter.setItems(null);
	}

	@Override
	public void setArguments(Bundle arguments) {
		super.setArguments(arguments);
		if (arguments != null) {
			// Missing keys fall back to 0 for the ids and an empty string for the bill number.
			tradePointId = arguments.getInt("t_id", 0);
			billNumber = arguments.getString("bill_number", "");
			saleId = arguments.getInt("s_id", 0);
		}
	}

	@Override
	public void onLoadFinished(Loader<List<DeliveredItem>> loader, List<DeliveredItem> deliveredItemList) {
		adapter.setItems(deliveredItemList);
		// Hides the preloader once a result arrives, even an empty list.
		binding.preloader.setLoading(false);

	}

	@Override
	public void loadData() {
		mParams.putInt("t_id", tradePointId);
		mParams.putString("bill_number", billNumber);
		mParams.putInt("s_id", saleId);
		// The loader reads these params when it loads, so they must be set before forceLoad()
		// starts it.
		listLoader.params = mParams;
		listLoader.forceLoad();
	}
}
