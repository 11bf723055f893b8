/*
 * Shows the stock-rest report: the shelf and storage rest of each product, with net and gross
 * totals and no money total. onAttach starts loader 0, and onCreateLoader stores it in the loader
 * field. loadData hands mParams to the loader and forces a query; here it runs on every
 * PeriodEvent, and onCreateView does not call it. onLoadFinished swaps the cursor into the adapter
 * and recomputes the weight totals.
 */
package ru.ixvivex.flugersale.trader.activity.registry.detailed;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.squareup.otto.Subscribe;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.registry.DetailsFragment;
import ru.ixvivex.framework.eventbus.event.PeriodEvent;
import ru.ixvivex.framework.helper.StringHelper;

/**
 * Фрагмент отчета по остаткам товаров
 */
public final class RestedProductsDetailedReportFragment
		extends DetailsFragment implements LoaderManager.LoaderCallbacks<Cursor> {

	@Override
	public final void onAttach(Context context) {
		super.onAttach(context);
		// initLoader calls onCreateLoader right away when no loader with id 0 exists, so loader is
		// set before any loadData call.
		LoaderManager.getInstance(this).initLoader(0, null, this);
	}

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        // магазинный остаток
        TextView txtBase = productBinding.tvHeaderRequest;
        if (null != txtBase) {
            // The request column header names the shelf rest, matching the adapter's use of that
            // cell.
            txtBase.setText(getString(R.string.rest_shelf_unit));
        }
        // складской остаток
		productBinding.tvHeaderAmount.setText(getString(R.string.rest_storage_unit));
		// скрываем строку количества
		View rowClientQty = productBinding.summary.amountSummary;
		if (null != rowClientQty) {
			// The money total is hidden because rests have no cost, and onLoadFinished never fills
			// it.
			rowClientQty.setVisibility(View.GONE);
		}
		// Заголовок нетто
		TextView txtWeight = productBinding.tvHeaderWeight;
		if (null != txtWeight) {
			txtWeight.setText(R.string.header_weight);
		}
		// Заголовок брутто
		TextView txtGrossWeight = productBinding.tvHeaderGrossWeight;
		if (null != txtGrossWeight) {
			txtGrossWeight.setText(R.string.header_gross_weight);
		}

        // список
        adapter = new RestedProductsAdapter(requireActivity());
        // The adapter starts without a cursor; rows appear after the first onLoadFinished.
        productBinding.listView.setAdapter(adapter);

        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Releases the binding once the view hierarchy is gone.
        productBinding = null;
    }

    @Override
    public final Loader<Cursor> onCreateLoader(int id, Bundle args) {
    	// Stored so that loadData can set params on this loader and start it.
    	loader = new RestedProductsDetailedReportLoader(requireActivity());
    	return loader;
    }

    @Override
    public final void onLoaderReset(Loader<Cursor> cursorLoader) {
		// changeCursor closes the old cursor when the loader drops its data.
		adapter.changeCursor(null);
    }

	@Override
    public final void onLoadFinished(Loader<Cursor> cursorLoader, Cursor data) {
		// замена курсора
		adapter.changeCursor(data);

		// Итого нетто
		TextView txtWeight = productBinding.summary.weight;
		if (null != txtWeight) {
			String net = "Нетто:";
			// The net total is shown in kilograms and leaves out the -1 placeholders for products
			// with no weight.
			String weight = DetailsFragment.sumWeight(adapter.getCursor()) + " кг";
			String netWeight = getString(R.string.value_pair, new Object[]{net, weight});
			txtWeight.setText(netWeight);
			// The text is read back from the view and split at ": " so the label and the value get
			// separate colours.
			StringHelper.highlightParts(txtWeight, txtWeight.getText().toString(),
					": ", new int[]{App.instance.getColor(R.color.black),
							App.instance.getColor(R.color.complementary)});
		}
		// Итого брутто
		TextView txtGrossWeight = productBinding.summary.grossWeight;
		if (null != txtGrossWeight) {
			String gross = "Брутто:";
			// The gross total is built the same way as the net total, from the gross_weight
			// column.
			String weight = DetailsFragment.sumGrossWeight(adapter.getCursor()) + " кг";
			String grossWeight = getString(R.string.value_pair, new Object[]{gross, weight});
			txtGrossWeight.setText(grossWeight);
			StringHelper.highlightParts(txtGrossWeight, txtGrossWeight.getText().toString(),
					": ", new int[]{App.instance.getColor(R.color.black),
							App.instance.getColor(R.color.complementary)});
		}
    }

	@Override
    public final void loadData() {
        // Unlike the refund report, no status ids are added; the rest loader uses only the period
        // and the trade point.
        super.loadData();
		// Params are handed over before forceLoad() starts the query.
		loader.params = mParams;
		loader.forceLoad();
    }

	@Subscribe
    public void onPeriodChanged(PeriodEvent event) {
		// Reloads on the thread that posted the event.
		loadData();
    }

}
