/*
 * Lets the user pick a price type for a product request and then opens the request editor with
 * that choice. setArguments copies the trade point, storage, main price type and product ids out
 * of the arguments. loadDialogData queries the price types that have a price for the product and
 * fills the list. onPriceTypeSelected adds the chosen id to the same bundle and starts
 * OrderProductEditRequest. The @State fields are written in onSaveInstanceState and read back in
 * onCreateView, so they outlive recreation.
 */
package ru.ixvivex.flugersale.trader.activity.request.orderproduct.pricetypeselector;

import android.app.Dialog;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;
import com.squareup.otto.Subscribe;

import app.task.photo.FragmentNavigator;

import java.util.ArrayList;
import java.util.Vector;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.base.pojo.agent.Logger;
import ru.ixvivex.flugersale.base.pojo.entity.LogItem;
import ru.ixvivex.flugersale.databinding.DFragmentListBinding;
import ru.ixvivex.flugersale.trader.activity.request.orderproduct.edit.OrderProductEditRequest;
import ru.ixvivex.flugersale.trader.pojo.agent.ContractorAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.PriceAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.PriceTypeItem;
import ru.ixvivex.framework.base.BaseDialogFragment;
import ru.ixvivex.framework.helper.ActivityHelper;

/** Окно с выбором типа цены для заявки на Товар */
public final class PriceTypeSelectorDialogFragment extends BaseDialogFragment {

  public DFragmentListBinding binding;

  /**
   * Holds the very bundle given to setArguments, so the price_type_id added on selection travels
   * with all the original keys.
   */
  @State Bundle mExtras;

  @State int mTradePointId;

  @State int mMainStorageId;

  @State int mMainPriceTypeId;

  @State int mProductId;

  /** {@inheritDoc} */
  @Override
  public final View onCreateView(
      LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);

    // Restore saved state
    StateSaver.restoreInstanceState(this, savedInstanceState);

    binding = DFragmentListBinding.inflate(getLayoutInflater());
    return binding.rootLayout;
  }

  /** {@inheritDoc} */
  @Override
  public final void onDestroyView() {
    // Keep a retained dialog from being dismissed together with the view
    Dialog dialog = getDialog();
    if (dialog != null && getRetainInstance()) {
      dialog.setDismissMessage(null);
    }

    binding = null;
    super.onDestroyView();
  }

  /** {@inheritDoc} */
  @Override
  public final void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);
    StateSaver.saveInstanceState(this, outState);
  }

  /** Сохранение переданных параметров окна */
  @Override
  public final void setArguments(Bundle args) {
    super.setArguments(args);

    if (args != null) {
      mExtras = args;
      // Bundle.getInt returns 0 for any absent key, so a missing id becomes 0 rather than failing
      // here.
      mTradePointId = mExtras.getInt("t_id");
      mMainStorageId = mExtras.getInt("storage_id");
      mMainPriceTypeId = mExtras.getInt("pts_main_price_type_id");
      mProductId = mExtras.getInt("pts_product_id");
    }
  }

  /** Обработка выбора пользователем типа цены */
  @SuppressWarnings("unused")
  @Subscribe
  public void onPriceTypeSelected(PriceTypeItem item) {
    mExtras.putInt("price_type_id", item.getId());
    ActivityHelper.startActivity(getActivity(), OrderProductEditRequest.class, mExtras, false);
    dismiss();
  }

  /** Загрузка данных в списке */
  @Override
  public final void loadDialogData() {
    int mainPriceTypeId = mMainPriceTypeId;
    int tradePoint = mTradePointId;
    int contractorId = ContractorAgent.getContractorIdByTradePoint(mTradePointId);
    int productId = mProductId;
    int storageId = mMainStorageId;

    final Vector<PriceTypeItem> items = new Vector<>();

    String storageAccessibility = "";
    final ArrayList<Integer> accessibleStoragesIds =
        PriceAgent.getPriceTypeIds(contractorId, tradePoint, storageId);
    final int accessibleStoragesCount = accessibleStoragesIds.size();
    // When no accessible ids come back, the text stays empty and the filter below falls back to
    // the main price type alone.
    if (accessibleStoragesCount > 0) {
      storageAccessibility =
          FragmentNavigator.appendJoined(
              accessibleStoragesIds, ",", new StringBuilder(" pt.id IN ("), ") ");
    }

    // Both forms of the clause leave one price type placeholder, filled with the main price type
    // id, so that type is always allowed. In the wider form it is ORed with the accessible ids.
    String where = "WHERE  pt.id = ? ";
    if (!TextUtils.isEmpty(storageAccessibility)) {
      where = FragmentNavigator.concatStrings("WHERE  ( ", storageAccessibility, " OR pt.id = ?) ");
    }

    Cursor cursor = null;
    try {
      // Each label is the type name followed by the product price and the currency symbol in
      // parentheses. The inner join with product_prices keeps only types priced for this product.
      // GROUP BY pt.id folds the several rows that the storage join can give one type into a
      // single row.
      String sqlStatement =
          "SELECT \t"
              + "pt.id AS _id, \t"
              + "pt.name || ' ("
              + "' || gp.price || '"
              + " "
              + AppSettings.getCurrencySymbol()
              + ")"
              + "' AS label "
              + "FROM price_types pt "
              + "INNER JOIN product_prices gp ON pt.id = gp.price_type_id "
              + "LEFT JOIN price_type_storages pts ON pts.price_type_id = pt.id "
              + where
              + " \t"
              + "AND gp.product_id = ? GROUP BY pt.id ORDER BY pt.name ASC";

      // The arguments must stay in this order. The first fills the price type placeholder in the
      // WHERE clause and the second fills the product id.
      cursor = AppDBHelper.getInstance().rawQuery(sqlStatement, mainPriceTypeId, productId);
      if ((cursor != null) && (cursor.getCount() > 0)) {
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
          items.add(new PriceTypeItem(cursor));
          cursor.moveToNext();
        }
      }
    } catch (Exception e) {
      // Any failure is only logged, and the list then shows whatever rows were read before it
      // happened.
      Logger.getInstance().writeLog(new LogItem(e));
    } finally {
      DBHelper.closeCursor(cursor);
    }

    PriceTypeItemAdapter adapter = new PriceTypeItemAdapter(getActivity());
    adapter.addAll(items);
    // binding exists only between onCreateView and onDestroyView, so this must run while the view
    // is alive.
    binding.listView.setAdapter(adapter);
  }
}
