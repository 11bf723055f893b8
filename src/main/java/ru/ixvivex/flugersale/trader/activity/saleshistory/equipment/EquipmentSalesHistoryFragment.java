/*
 * Shows one equipment item's order history for the configured store period, with a header giving
 * the item name and period, a list and totals of requested and delivered quantities. The equipment
 * and order ids arrive through setArguments, survive recreation through StateSaver, and are copied
 * into mParams when loadData runs. The loader is created in onAttach through initLoader, so it
 * exists before loadData sets its params and forces a load. onLoadFinished then passes the
 * background cursor to the adapter and sums two of its columns for the totals.
 */
package ru.ixvivex.flugersale.trader.activity.saleshistory.equipment;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.databinding.FragmentEquipmentSalesHistoryBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.framework.base.BaseFragment;

/**
 * История продаж оборудования
 */
final public class EquipmentSalesHistoryFragment extends BaseFragment implements
        LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Valid only between onCreateView and onDestroyView, which resets it to null.
     */
    public FragmentEquipmentSalesHistoryBinding binding;
    /**
     * Assigned in onCreateLoader; loadData writes params straight into it.
     */
    public EquipmentSalesHistoryLoader loader;
    public EquipmentSalesHistoryItemAdapter adapter;

    /*
     * Состояние формы
     */
    @SuppressWarnings("unused")
    @State
    int mEquipmentId;
    /**
     * Both ids are set in setArguments and restored by StateSaver in onCreateView before the
     * header query uses mEquipmentId.
     */
    @SuppressWarnings("unused")
    @State
    int mOrderId;

    @Override
    public void onAttach(@NonNull final Context context) {
        super.onAttach(context);
        // Loader id 0 with no args bundle; the query parameters reach the loader through its
        // params field in loadData instead.
        LoaderManager.getInstance(this).initLoader(0, null, this);
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without a parent, so the container argument is not used.
        final View view = getLayoutInflater().inflate(R.layout.fragment_equipment_sales_history,
            null, false);
        binding = FragmentEquipmentSalesHistoryBinding.bind(view);
        //Состояние формы
        StateSaver.restoreInstanceState(this, savedInstanceState);
        //Заголовок
        binding.tvCatalogName.setText(AppDBHelper.getInstance()
                                     .queryString("SELECT    name " + "FROM equipment " +
                                                      "WHERE id = ?", mEquipmentId));
        // The period shown is the same day count the loader subtracts from the current date.
        binding.tvPeriod.setText(getString(R.string.unit_days_val,
            String.valueOf(AppSettings.getDocRegistryStorePeriod())));
        final FragmentActivity ctx = getActivity();
        adapter = new EquipmentSalesHistoryItemAdapter(ctx);
        // The empty view appears whenever the adapter has no rows, including before the first load
        // finishes.
        binding.lvObject.setEmptyView(binding.tvEmpty);
        binding.lvObject.setAdapter(adapter);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onSaveInstanceState(@NonNull final Bundle outState) {
        super.onSaveInstanceState(outState);
        StateSaver.saveInstanceState(this, outState);
    }

    @Override
    @NonNull
    public Loader onCreateLoader(final int id, final Bundle args) {
        loader = new EquipmentSalesHistoryLoader(getActivity());
        return loader;
    }

    @Override
    public void onLoaderReset(@NonNull final Loader<Cursor> loader) {
        // Detaches the cursor being released; swapCursor does not close it, unlike changeCursor.
        adapter.swapCursor(null);
    }

    @Override
    public void setArguments(final Bundle args) {
        super.setArguments(args);
        if (args != null) {
            // A missing key leaves the id at 0.
            mEquipmentId = args.getInt("c_id", 0);
            mOrderId = args.getInt("order_id", 0);
        }
    }

    @Override
    public void onLoadFinished(@NonNull final Loader<Cursor> loader,
                               final Cursor cursor) {
        // changeCursor also closes the previous cursor.
        adapter.changeCursor(cursor);
        // The column header is visible only when at least one row came back; a null cursor hides
        // it.
        binding.llSalesHistoryListHeader.setVisibility(cursor != null && cursor.getCount() > 0 ? View.VISIBLE : View.GONE);
        int totalRequest = 0;
        int totalAmount = 0;
        // Walks every row and adds its two columns; rows with request 5 and amount 3, then request
        // 2 and amount 2, give totals of 7 requested and 5 delivered.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                totalRequest += DBHelper.readInt("request", cursor);
                totalAmount += DBHelper.readInt("amount", cursor);
                cursor.moveToNext();
            }
        }
        binding.tvTotalRequest.setText(String.valueOf(totalRequest));
        binding.tvTotalDelivered.setText(String.valueOf(totalAmount));
    }

    @Override
    public void loadData() {
        // Requires onAttach to have run, since loader is only set through initLoader.
        mParams.putInt("c_id", mEquipmentId);
        mParams.putInt("order_id", mOrderId);
        loader.params = mParams;
        loader.forceLoad();

    }
}
