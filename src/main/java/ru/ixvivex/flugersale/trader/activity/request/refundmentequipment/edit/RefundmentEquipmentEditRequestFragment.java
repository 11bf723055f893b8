/*
 * Edits the quantity of one piece of equipment requested for return within a refundment,
 * optionally tied to an order or a sale as its basis. The trade point, refundment and equipment
 * ids come from the arguments and survive recreation through StateSaver, as do the chosen basis
 * ids. onCreateView enables the three basis radio buttons from the order and sale agents and the
 * app settings, checks one and runs its select method, which clears the other basis id, reloads
 * the item and fills the basis spinner. loadData reads the equipment and its stored request for
 * the current refundment and basis into refundmentItem, which the text field, the spinner and the
 * save path all read and update. saveRequest persists the item and closes the activity; a back
 * event from the bus saves non-blank input first.
 */
package ru.ixvivex.flugersale.trader.activity.request.refundmentequipment.edit;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;
import com.squareup.otto.Subscribe;

import app.task.photo.FragmentNavigator;

import java.math.BigDecimal;
import java.util.ArrayList;

import ru.ixvivex.flugersale.base.helper.Formatter;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.databinding.FragmentRefundmentEquipmentEditRequestBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.registry.catalog.card.CatalogItemCard;
import ru.ixvivex.flugersale.trader.helper.ResourcesHelper;
import ru.ixvivex.flugersale.trader.pojo.agent.OrderEquipmentAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.RefundmentEquipmentAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.SaleEquipmentAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.refundment.EquipmentRefundmentRequestedListItem;
import ru.ixvivex.framework.base.BaseFragment;
import ru.ixvivex.framework.eventbus.event.ActionEvent;
import ru.ixvivex.framework.helper.ActivityHelper;
import ru.ixvivex.framework.helper.MessageHelper;
import ru.ixvivex.framework.helper.NumberHelper;
import ru.ixvivex.framework.helper.UIHelper;
import ru.ixvivex.framework.pojo.entity.DefaultSpinnerItem;

public final class RefundmentEquipmentEditRequestFragment extends BaseFragment {

    public FragmentRefundmentEquipmentEditRequestBinding binding;
    /**
     * Selected basis: 1 is without basis, 2 is an order, 3 is a sale; 0 means none has been chosen
     * yet, and onResume then only hides the basis block.
     */
    @State
    int mCurrentTab;
    /**
     * Set from the arguments to preselect the basis of an existing line. onCreateView clears it
     * after the first use, so a restored fragment does not apply the preselection again.
     */
    @State
    boolean mIsEditable;
    /**
     * Raw text of the request field, kept apart from refundmentItem so typed but unsaved input
     * survives reloads and recreation, even when it does not parse.
     */
    @State
    String mCurrentRequest;
    @State
    int mTradePointId;
    @State
    int mRefundmentId;
    @State
    int mEquipmentId;
    /**
     * Id of the chosen sale basis; 0 means no sale. It is used both in the SQL join and as a key
     * in the item.
     */
    @State
    int mSelectedSaleEquipmentId;
    /**
     * Id of the chosen order basis; 0 means no order. At most one of the two selected ids is
     * non-zero after any select method runs.
     */
    @State
    int mSelectedOrderEquipmentId;
    @State
    int mEditableSaleId;
    @State
    int mEditableOrderId;

    /**
     * Null until loadData finds the equipment row. Every loadData call replaces it, so references
     * held elsewhere go stale after a reload.
     */
    public EquipmentRefundmentRequestedListItem refundmentItem;

    @Override
    public void onResume() {
        super.onResume();
        if (refundmentItem != null) {
            // Tab 1 is restored only while saving without a basis is still allowed; otherwise the
            // else branch just hides the basis block. If a button was not already checked,
            // checking it also runs its listener and so its select method.
            if (mCurrentTab == 1 && binding.rbWithoutBasis.isEnabled()) {
                binding.rbWithoutBasis.setChecked(true);
                binding.llBasis.setVisibility(View.GONE);
            } else if (mCurrentTab == 2) {
                binding.rbOrder.setChecked(true);
                binding.llBasis.setVisibility(View.VISIBLE);
            } else if (mCurrentTab == 3) {
                binding.rbSale.setChecked(true);
                binding.llBasis.setVisibility(View.VISIBLE);
            } else {
                binding.llBasis.setVisibility(View.GONE);
            }
            // A restored non-empty request is put back into the field before loadData, which then
            // applies it on top of the value read from the database.
            if (!TextUtils.isEmpty(mCurrentRequest)) {
                binding.etRefundment.setText(mCurrentRequest);
            }
            loadData();
            showRequest();
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setHasOptionsMenu(true);
        final View view = getLayoutInflater().inflate(R.layout.fragment_refundment_equipment_edit_request, null, false);
        binding = FragmentRefundmentEquipmentEditRequestBinding.bind(view);

        // Runs after setArguments, so saved state overrides the argument values for the same
        // fields.
        StateSaver.restoreInstanceState(this, savedInstanceState);
        ResourcesHelper.addClearIcon(binding.etRefundment);

        binding.tvTitle.setOnClickListener(v -> {
            final Bundle args = new Bundle();
            // Opens the catalog card for the current item; this relies on refundmentItem being
            // loaded before the title can be tapped.
            args.putInt("c_id", refundmentItem.getCatalogId());
            args.putInt("c_type", 1);
            args.putString("c_name", refundmentItem.getCatalogName());
            args.putString("c_marking", refundmentItem.getMarking());
            args.putString("c_brand", refundmentItem.getBrand());
            args.putString("c_barcode", refundmentItem.getBarcode());
            ActivityHelper.startActivity(getActivity(), CatalogItemCard.class, args, false);
        });

        binding.etRefundment.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                saveRequest();
            }
            // Returning false lets the editor's default handling of the action continue after
            // saving.
            return false;
        });

        binding.etRefundment.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                final String request = s.toString();
                // The raw text is stored first; refundmentItem changes only when parseRequest
                // returns a number, so clearing the field or typing "1," keeps the last valid
                // value.
                mCurrentRequest = request;
                final BigDecimal parsed = parseRequest(request);
                if (parsed != null) {
                    refundmentItem.setRequest(parsed);
                }
            }
        });

        // tapping the clear icon at the right edge empties the request
        binding.etRefundment.setOnTouchListener((View v, MotionEvent event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Index 2 of getCompoundDrawables is the right-hand drawable, that is, the clear
                // icon added above.
                if (event.getX() >= FragmentNavigator.remainingWidth(binding.etRefundment.getCompoundDrawables()[2],
                        binding.etRefundment.getRight())) {
                    binding.etRefundment.setText("");
                    mCurrentRequest = "";
                    // The item is reset to zero along with the field so the displayed text and the
                    // value to be saved stay in agreement.
                    refundmentItem.setRequest(BigDecimal.ZERO);
                }
            }
            // Returning false lets the EditText still handle the touch, for focus and cursor
            // placement.
            return false;
        });

        // Each basis is available only when its setting allows it and the agent reports at least
        // one candidate for this trade point and equipment; these ids must already be set, so
        // setArguments has to run before the view is created.
        final boolean canEnterGoodsBasedOnRealization = !SaleEquipmentAgent.getInstance().loadEquipmentSales(getActivity(), mTradePointId, mEquipmentId).isEmpty()
                && AppSettings.isEnteringGoodsBasedOnRealization();

        final boolean canEnterGoodsBasedOnOrder = !OrderEquipmentAgent.getInstance().getRefundSpinnerItems(getActivity(), mTradePointId, mEquipmentId).isEmpty()
                && AppSettings.isEnteringGoodsBasedOnOrder();

        final boolean canEnterGoodsWithoutBasis = AppSettings.isEnteringGoodsWithoutFoundation();

        UIHelper.setTextViewEnabled(binding.rbSale, canEnterGoodsBasedOnRealization);
        UIHelper.setTextViewEnabled(binding.rbOrder, canEnterGoodsBasedOnOrder);
        UIHelper.setTextViewEnabled(binding.rbWithoutBasis, canEnterGoodsWithoutBasis);

        // при открытии редактирования списания
        if (mIsEditable) {
            mIsEditable = false;
            if (mEditableOrderId > 0) {
                binding.rbOrder.setChecked(true);
            } else if (mEditableSaleId > 0) {
                binding.rbSale.setChecked(true);
            } else {
                binding.rbWithoutBasis.setChecked(true);
            }
        } else {
            // Without edit mode the priority is sale, then order, then without basis, so at most
            // one button is checked; if none is allowed, none is checked and no select method runs
            // below.
            binding.rbSale.setChecked(canEnterGoodsBasedOnRealization);
            binding.rbOrder.setChecked(canEnterGoodsBasedOnOrder && !canEnterGoodsBasedOnRealization);
            binding.rbWithoutBasis.setChecked(!canEnterGoodsBasedOnOrder
                    && !canEnterGoodsBasedOnRealization
                    && canEnterGoodsWithoutBasis);
        }

        // The listeners are attached after the initial checks; the checked option's handler is
        // run once below.
        binding.rbWithoutBasis.setOnCheckedChangeListener((buttonView, isChecked) -> selectWithoutBasis(isChecked));

        binding.btnRepay.setOnClickListener(v -> saveRequest());

        binding.rbSale.setOnCheckedChangeListener((buttonView, isChecked) -> selectSaleBasis(isChecked));

        binding.rbOrder.setOnCheckedChangeListener((buttonView, isChecked) -> selectOrderBasis(isChecked));

        binding.spBasis.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                final DefaultSpinnerItem spinnerItem = (DefaultSpinnerItem) parent.getItemAtPosition(position);
                if (mCurrentTab == 3) {
                    mSelectedSaleEquipmentId = spinnerItem.itemId;
                    if (refundmentItem != null) {
                        refundmentItem.setSaleCatalogId(mSelectedSaleEquipmentId);
                        refundmentItem.setOrderCatalogId(0);
                    }
                } else if (mCurrentTab == 2) {
                    mSelectedOrderEquipmentId = spinnerItem.itemId;
                    if (refundmentItem != null) {
                        refundmentItem.setOrderCatalogId(mSelectedOrderEquipmentId);
                        refundmentItem.setSaleCatalogId(0);
                    }
                }
                loadData();
                showRequest();
            }
        });

        // Order is tested first, matching the edit-mode preference above, so an order id wins when
        // both ids were passed in.
        if (binding.rbOrder.isChecked()) {
            selectOrderBasis(true);
        } else if (binding.rbSale.isChecked()) {
            selectSaleBasis(true);
        } else if (binding.rbWithoutBasis.isChecked()) {
            selectWithoutBasis(true);
        }

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the @State fields, including mCurrentRequest and the chosen basis ids, which
        // onCreateView restores.
        StateSaver.saveInstanceState(this, outState);
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            // A missing key reads as 0 or false, so an argument bundle without sale_id or order_id
            // means no basis is preselected.
            mTradePointId = args.getInt("t_id");
            mRefundmentId = args.getInt("refundment_id");
            mEquipmentId = args.getInt("equipment_id");
            mEditableSaleId = args.getInt("sale_id");
            mEditableOrderId = args.getInt("order_id");
            mIsEditable = args.getBoolean("is_editable_refundment");
        }
    }

    @Override
    public void loadData() {
        final int refundmentId = mRefundmentId;
        final int equipmentId = mEquipmentId;
        final int selectedSaleEquipmentId = mSelectedSaleEquipmentId;
        final int selectedOrderEquipmentId = mSelectedOrderEquipmentId;
        // The basis join also supplies storage_id; without a basis, storageColumn stays blank and
        // the select list has no storage column.
        RefundmentEquipmentAgent.getInstance();

        // the storage is taken from the selected order or sale, if any
        String storageColumn = " ";
        String basisJoin;
        // Order takes precedence over sale if both ids are set, although the select methods keep
        // at most one of them non-zero.
        if (selectedOrderEquipmentId != 0) {
            basisJoin = " LEFT JOIN equipment_orders_equipment eoe ON eoe.equipment_order_id = "
                    + selectedOrderEquipmentId + " ";
            storageColumn = " IFNULL(eoe.storage_id, 0) AS storage_id, ";
        } else if (selectedSaleEquipmentId != 0) {
            basisJoin = " LEFT JOIN equipment_sales_equipment ese ON ese.equipment_sale_id = "
                    + selectedSaleEquipmentId + " ";
            storageColumn = " IFNULL(ese.storage_id, 0) AS storage_id, ";
        } else {
            basisJoin = " ";
        }

        EquipmentRefundmentRequestedListItem item = null;
        Cursor cursor = null;
        try {
            // The refundment row is matched on refundment, sale and order ids together, so each
            // basis has its own stored request; IFNULL turns a missing row into request 0. For
            // example, switching from sale 12 to order 7 shows the quantity stored under order 7,
            // or 0.
            cursor = AppDBHelper.getInstance()
                    .rawQuery("SELECT \te.name AS c_name, \te.brand AS brand, \te.barcode AS barcode, \tIFNULL(ere.request, 0) AS request, "
                            + storageColumn
                            + "\tou.name AS unit_name FROM equipment e LEFT JOIN equipment_refundments_equipment ere ON ere.equipment_id = e.id \tAND ere.equipment_refundment_id = "
                            + refundmentId + "    AND ere.equipment_sales_equipment_id = "
                            + selectedSaleEquipmentId
                            + "    AND ere.equipment_orders_equipment_id = "
                            + selectedOrderEquipmentId
                            + " LEFT JOIN order_units ou ON ou.id = e.order_unit_id " + basisJoin
                            + "WHERE e.id = " + equipmentId);
            if (cursor != null && cursor.getCount() > 0) {
                item = new EquipmentRefundmentRequestedListItem();
                item.setCatalogId(equipmentId);
                item.setRefundmentId(refundmentId);
                item.setSaleCatalogId(selectedSaleEquipmentId);
                item.setOrderCatalogId(selectedOrderEquipmentId);
                item.setStorageId(DBHelper.readInt("storage_id", cursor));
                item.setUnitName(DBHelper.readString("unit_name", cursor));
                item.setRequest(DBHelper.readDecimal(cursor, "request", 3));
                item.setCatalogName(DBHelper.readString("c_name", cursor));
                item.setBrand(DBHelper.readString("brand", cursor));
                item.setBarcode(DBHelper.readString("barcode", cursor));
            }
        } catch (Exception e) {
            // A query failure is only logged, leaving item null so the error dialog below is
            // shown.
            Log.e("RefundmentEquipmentAgent", e.getMessage(), e);
        } finally {
            DBHelper.closeCursor(cursor);
        }

        // The item is replaced even when loading fails. A null item shows an error dialog that
        // closes the screen.
        refundmentItem = item;
        if (refundmentItem == null) {
            MessageHelper.showErrorDialog(getActivity(), getString(R.string.refundment_product_failed_loading_product),
                    (dialog, which) -> getActivity().finish());
        } else {
            // Input typed but not yet saved wins over the stored value. With mCurrentRequest
            // "2,5", parseRequest gives 2.5 and replaces a stored 1.
            final String request = mCurrentRequest;
            final BigDecimal parsed = parseRequest(request);
            if (parsed != null) {
                refundmentItem.setRequest(parsed);
            }
            binding.tvTitle.setText(refundmentItem.getCatalogName());
            binding.tvRefundmentUnit.setText(refundmentItem.getUnitName());
            updateTotal();
        }
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onBackAction(ActionEvent event) {
        // Action 1 is handled here; after any save, action 2 is posted on the same bus.
        if (event.action == 1) {
            if (!TextUtils.isEmpty(binding.etRefundment.getText().toString().trim())) {
                saveRequest();
            }
            FragmentNavigator.postActionEvent(2, eventBus);
        }
    }

    public void selectWithoutBasis(final boolean isChecked) {
        if (isChecked) {
            mCurrentTab = 1;
            // Both basis ids are cleared before loadData, so the query reads the row stored
            // without a basis.
            mSelectedSaleEquipmentId = mSelectedOrderEquipmentId = 0;
            loadData();
            if (refundmentItem == null) {
                return;
            }
            refundmentItem.setOrderCatalogId(0);
            refundmentItem.setSaleCatalogId(0);
            binding.llBasis.setVisibility(View.GONE);
            // Unchecking the other buttons fires their listeners with false, which the isChecked
            // guard in each select method turns into a no-op.
            binding.rbOrder.setChecked(false);
            binding.rbSale.setChecked(false);
            binding.rbWithoutBasis.setChecked(true);
        }
    }

    public void selectOrderBasis(final boolean isChecked) {
        if (isChecked) {
            mCurrentTab = 2;
            // Only the sale id is cleared; the order id is kept so the spinner below can reselect
            // the previous order.
            mSelectedSaleEquipmentId = 0;
            loadData();
            UIHelper.setDefaultSpinner(getActivity(), binding.spBasis, OrderEquipmentAgent.getInstance()
                    .getRefundSpinnerItems(getActivity(), mTradePointId, mEquipmentId), null,
                    mSelectedOrderEquipmentId, true);

            // With a single candidate it is selected outright; the spinner's item-selected
            // callback then stores its id and reloads. In edit mode with more candidates, the
            // order from the arguments is selected instead.
            final int size = OrderEquipmentAgent.getInstance().getRefundSpinnerItems(getActivity(), mTradePointId, mEquipmentId).size();
            if (size == 1) {
                binding.spBasis.setSelection(0);
            } else if (size >= 1 && mEditableOrderId > 0) {
                UIHelper.selectSpinnerItem(binding.spBasis, mEditableOrderId);
            }
            binding.llBasis.setVisibility(View.VISIBLE);
            binding.rbOrder.setChecked(true);
            binding.rbSale.setChecked(false);
            binding.rbWithoutBasis.setChecked(false);
        }
    }

    public void selectSaleBasis(final boolean isChecked) {
        if (isChecked) {
            mCurrentTab = 3;
            // Mirrors selectOrderBasis for sales, keeping the previous sale id for the spinner's
            // initial selection.
            mSelectedOrderEquipmentId = 0;
            loadData();
            UIHelper.setDefaultSpinner(getActivity(), binding.spBasis, SaleEquipmentAgent.getInstance()
                    .loadEquipmentSales(getActivity(), mTradePointId, mEquipmentId), null,
                    mSelectedSaleEquipmentId, true);
            final int size = SaleEquipmentAgent.getInstance().loadEquipmentSales(getActivity(), mTradePointId, mEquipmentId).size();
            if (size == 1) {
                binding.spBasis.setSelection(0);
            } else if (size > 1 && mEditableSaleId > 0) {
                UIHelper.selectSpinnerItem(binding.spBasis, mEditableSaleId);
            }
            binding.llBasis.setVisibility(View.VISIBLE);
            binding.rbOrder.setChecked(false);
            binding.rbSale.setChecked(true);
            binding.rbWithoutBasis.setChecked(false);
        }
    }

    public void saveRequest() {
        if (!TextUtils.isEmpty(binding.etRefundment.getText().toString().trim())) {
            // A basis tab with no chosen spinner item cannot be saved; the user only gets an info
            // message.
            if (mCurrentTab == 2 && mSelectedOrderEquipmentId == 0
                    || mCurrentTab == 3 && mSelectedSaleEquipmentId == 0) {
                MessageHelper.showInfo(getActivity(), getString(R.string.refundment_basis_not_selected));
            } else if (refundmentItem.isValid()) {
                boolean isUpdate = false;
                final ArrayList<EquipmentRefundmentRequestedListItem> selectedItems = RefundmentEquipmentAgent
                        .getInstance().findRequestedItems(refundmentItem);
                // Whether the save is an update is decided before saving, by whether the agent's
                // list already contains this item; contains relies on the item's equals.
                if (!selectedItems.isEmpty() && selectedItems.contains(refundmentItem)) {
                    isUpdate = true;
                }
                if (refundmentItem.save()) {
                    updateTotal();
                    if (isUpdate) {
                        MessageHelper.showLongToast(getActivity(), getString(R.string.refundment_equipment_updated));
                    } else {
                        MessageHelper.showLongToast(getActivity(), getString(R.string.refundment_equipment_added));
                    }
                } else {
                    MessageHelper.showLongToast(getActivity(), getString(R.string.refundment_product_failed_add_product));
                }
            }
            // Runs on every path where the field is not blank, including a missing basis or an
            // invalid item, so the screen closes after any of these outcomes.
            getActivity().finish();
        } else {
            // Blank or whitespace-only input keeps the screen open and marks the field instead.
            binding.etRefundment.setError(getString(R.string.refundment_product_failed_request_not_filled));
        }
    }

    public void showRequest() {
        if (refundmentItem == null) {
            return;
        }
        // A stored non-zero request is written back to the field with the cursor placed at the
        // end. Zero or null empties the field and normalizes the item to ZERO, so a later save
        // never sees null.
        if (!NumberHelper.isZeroOrNull(refundmentItem.getRequest())) {
            binding.etRefundment.setText(Formatter.toPlainString(refundmentItem.getRequest()));
            binding.etRefundment.setSelection(binding.etRefundment.getText().length());
        } else {
            binding.etRefundment.setText("");
            refundmentItem.setRequest(BigDecimal.ZERO);
        }
    }

    public void updateTotal() {
        // The total is the sum of the requests in the list the agent returns for this item. For
        // example, lines of 1.5 and 2 show 3.5; an empty list shows zero.
        final ArrayList<EquipmentRefundmentRequestedListItem> equipmentsList = RefundmentEquipmentAgent
                .getInstance().findRequestedItems(refundmentItem);
        BigDecimal totalRequested = BigDecimal.ZERO;
        if (equipmentsList.size() > 0) {
            for (EquipmentRefundmentRequestedListItem equipment : equipmentsList) {
                totalRequested = totalRequested.add(equipment.getRequest());
            }
        }
        binding.tvAmount.setText(Formatter.formatWithSpaces(totalRequested));
    }

    /** Empty or unparsable text gives null, which leaves the request as it was. */
    private static BigDecimal parseRequest(final String request) {
        try {
            return TextUtils.isEmpty(request) ? null : new BigDecimal(request.replace(',', '.'));
        } catch (NumberFormatException e) {
            return null;
        }
    }

}
