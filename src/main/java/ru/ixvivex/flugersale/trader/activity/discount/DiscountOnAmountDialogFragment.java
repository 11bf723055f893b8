/*
 * Shows the amount-based discount table for the order held in OrderProduct.mRequest. onAttach
 * starts loader 0, and onCreateLoader keeps the created DiscountOnAmountLoader in a field.
 * onResume gives that loader an "order_id" bundle and forces a load, so the list refreshes each
 * time the dialog resumes. Results reach DiscountOnAmountAdapter through onLoadFinished, and
 * onLoaderReset detaches the cursor.
 */
package ru.ixvivex.flugersale.trader.activity.discount;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.evernote.android.state.StateSaver;

import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.databinding.DFragmentDiscountBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.OrderProduct;
import ru.ixvivex.framework.base.BaseDialogFragment;
import ru.ixvivex.framework.helper.StringHelper;

public final class DiscountOnAmountDialogFragment extends BaseDialogFragment implements LoaderManager.LoaderCallbacks<Cursor> {

	public Bundle loaderArgs;
	public DiscountOnAmountLoader loader;
	public DiscountOnAmountAdapter adapter;

	public DFragmentDiscountBinding binding;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// With no existing loader for id 0, initLoader calls onCreateLoader, so the loader field
		// is set before onResume uses it.
		LoaderManager.getInstance(this).initLoader(0, null, this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		StateSaver.restoreInstanceState(this, savedInstanceState);
		binding = DFragmentDiscountBinding.inflate(getLayoutInflater());

		adapter = new DiscountOnAmountAdapter(getActivity());
		binding.lvDiscounts.setAdapter(adapter);

		binding.btExit.setOnClickListener(v -> dismiss());

		StringHelper.setFormattedText(binding.tvHeaderOrderAmountCurrency,
				AppSettings.getCurrencySymbol());

		return binding.getRoot();
	}

	@Override
	public void loadDialogData() {
	}

	@Override
	public void onDestroyView() {
		// For a retained instance the dialog's dismiss message is cleared so destroying the view
		// does not deliver it.
		if ((getDialog() != null) && getRetainInstance())
			getDialog().setDismissMessage(null);

		binding = null;
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (loader != null) {
			loaderArgs = new Bundle();
			// The loader returns null unless params are set, so the order id must be put here
			// before forceLoad.
			loaderArgs.putInt("order_id", OrderProduct.mRequest.getId());
			loader.params = loaderArgs;
			loader.forceLoad();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		StateSaver.saveInstanceState(this, outState);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		loader = new DiscountOnAmountLoader(getActivity());
		return loader;
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) { adapter.swapCursor(null); }

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		// changeCursor closes the adapter's previous cursor, so each reload replaces the earlier
		// result without leaving it open.
		adapter.changeCursor(cursor);
	}
}
