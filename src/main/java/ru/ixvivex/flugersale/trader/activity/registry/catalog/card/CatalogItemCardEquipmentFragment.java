/*
 * Fills the equipment version of the catalog item card from the fragment's parameter bundle and
 * the local database. onCreateView inflates the equipment layout, restores saved state and sets
 * the layoutInflater that the base class's addPropertyView uses. loadData shows the name, marking,
 * brand and barcode from the bundle and hides each view whose text is empty. It then reads the
 * item's weight, description, dimensions and visible custom properties in a single query. Finally
 * it adds one row for each property whose value is not empty.
 */
package ru.ixvivex.flugersale.trader.activity.registry.catalog.card;

import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evernote.android.state.StateSaver;

import java.math.BigDecimal;
import java.util.ArrayList;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.databinding.FragmentCatalogItemEquipmentBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.pojo.entity.catalogproperties.CatalogProperty;
import ru.ixvivex.flugersale.trader.pojo.entity.catalogproperties.CatalogPropertyConstants;

public final class CatalogItemCardEquipmentFragment extends CatalogItemCardFragment {

    /**
     * Binding of the equipment layout, created in onCreateView, so loadData has to run after that
     * call.
     */
    public FragmentCatalogItemEquipmentBinding equipmentBinding;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        // The superclass view is created but not returned; the root of the equipment binding
        // becomes the fragment's view.
        super.onCreateView(inflater, container, savedInstanceState);
        equipmentBinding = FragmentCatalogItemEquipmentBinding.inflate(getLayoutInflater());
        // Restores mParams and any other @State fields, so a recreated fragment gets back the
        // bundle it had before.
        StateSaver.restoreInstanceState(this, savedInstanceState);
        // This must be set before loadData reaches addPropertyView, which inflates every property
        // row with this inflater.
        layoutInflater = LayoutInflater.from(requireActivity());
        return equipmentBinding.getRoot();
    }

    @Override
    public final void loadData() {
        // The id is written straight into the SQL text below, so the query reads only this item's
        // rows.
        final int id = mParams.getInt("c_id");
        final String name = mParams.getString("c_name");
        if (!TextUtils.isEmpty(name)) {
            equipmentBinding.tvTitle.setText(name);
            equipmentBinding.tvTitle.setVisibility(View.VISIBLE);
        } else
            equipmentBinding.tvTitle.setVisibility(View.GONE);

        final String marking = mParams.getString("c_marking");
        if (!TextUtils.isEmpty(marking)) {
            equipmentBinding.tvMarking.setText(marking);
            equipmentBinding.tvMarking.setVisibility(View.VISIBLE);
        } else
            equipmentBinding.tvMarking.setVisibility(View.GONE);

        final String brand = mParams.getString("c_brand");
        // For brand and barcode, the whole container is hidden when the text is empty, not only
        // the text view.
        if (!TextUtils.isEmpty(brand)) {
            equipmentBinding.tvBrand.setText(brand);
            equipmentBinding.llBrandContainer.setVisibility(View.VISIBLE);
        } else
            equipmentBinding.llBrandContainer.setVisibility(View.GONE);

        final String barcode = mParams.getString("c_barcode");
        if (!TextUtils.isEmpty(barcode)) {
            equipmentBinding.tvBarcode.setText(barcode);
            equipmentBinding.llBarcodeContainer.setVisibility(View.VISIBLE);
        } else
            equipmentBinding.llBarcodeContainer.setVisibility(View.GONE);

        final ArrayList<CatalogProperty> properties = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Five SELECTs each yield one fixed row from the equipment table, named weight,
            // description, depth, width and height, with an empty priority. The last SELECT adds
            // every custom property that is not deleted, is visible on mobile and has a
            // non-deleted value for this item. UNION drops rows that match in all three columns. A
            // missing weight becomes 0, and other missing values become an empty string.
            cursor = AppDBHelper.getInstance()
                    .rawQuery("SELECT \t'weight' AS name, \t'' AS priority, \tIFNULL(e.weight, 0) AS value FROM equipment e WHERE e.id = "
                            + id
                            + " UNION SELECT \t'description' AS name, \t'' AS priority, \tIFNULL(e.description, '') AS value FROM equipment e WHERE e.id = "
                            + id
                            + " UNION SELECT \t'depth' AS name, \t'' AS priority, \tIFNULL(e.depth, '') AS value FROM equipment e WHERE e.id = "
                            + id
                            + " UNION SELECT \t'width' AS name, \t'' AS priority, \tIFNULL(e.width, '') AS value FROM equipment e WHERE e.id = "
                            + id
                            + " UNION SELECT \t'height' AS name, \t'' AS priority, \tIFNULL(e.height, '') AS value FROM equipment e WHERE e.id = "
                            + id
                            + " UNION SELECT \tep.name AS name, \tep.priority AS priority, \tIFNULL(epv.value, '') AS value FROM equipment_properties ep INNER JOIN equipment_properties_values epv ON ep.id = epv.equipment_property_id WHERE ep.is_deleted = 0 \tAND ep.is_visible_mobile = 1 \tAND epv.equipment_id =  "
                            + id + " \tAND epv.is_deleted = 0 ORDER BY ep.priority");
            // An empty result leaves the list empty, which hides the properties container further
            // down.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    CatalogProperty property = new CatalogProperty();
                    String value = "";
                    // The row name decides how the value is read; any name other than the five
                    // fixed ones is shown as stored.
                    switch (DBHelper.readString("name", cursor)) {
                        case "depth": {
                            // The value is read as a decimal and rounded up to a whole number only
                            // when it is positive, so 12.3 becomes 13 and 12 stays 12. Zero or a
                            // negative value leaves an empty string, and addPropertyView skips
                            // that row.
                            BigDecimal number = DBHelper.readDecimal(cursor, "value", 3);
                            property.setName(CatalogPropertyConstants.PROPERTY_TITLE_DEPTH);
                            if (number.compareTo(BigDecimal.ZERO) > 0) {
                                value = number.setScale(0, BigDecimal.ROUND_UP).toPlainString();
                            }
                            property.setValue(value);
                            break;
                        }
                        case "description":
                            property.setName(CatalogPropertyConstants.PROPERTY_TITLE_DESCRIPTION);
                            break;
                        case "height": {
                            BigDecimal number = DBHelper.readDecimal(cursor, "value", 3);
                            property.setName(CatalogPropertyConstants.PROPERTY_TITLE_HEIGHT);
                            if (number.compareTo(BigDecimal.ZERO) > 0) {
                                value = number.setScale(0, BigDecimal.ROUND_UP).toPlainString();
                            }
                            property.setValue(value);
                            break;
                        }
                        case "weight": {
                            // Weight is handled like depth; a missing weight comes back as 0 and
                            // so ends with an empty value that is not shown.
                            BigDecimal number = DBHelper.readDecimal(cursor, "value", 3);
                            property.setName(CatalogPropertyConstants.PROPERTY_TITLE_WEIGHT);
                            if (number.compareTo(BigDecimal.ZERO) > 0) {
                                value = number.setScale(0, BigDecimal.ROUND_UP).toPlainString();
                            }
                            property.setValue(value);
                            break;
                        }
                        case "width": {
                            BigDecimal number = DBHelper.readDecimal(cursor, "value", 3);
                            property.setName(CatalogPropertyConstants.PROPERTY_TITLE_WIDTH);
                            if (number.compareTo(BigDecimal.ZERO) > 0) {
                                value = number.setScale(0, BigDecimal.ROUND_UP).toPlainString();
                            }
                            property.setValue(value);
                            break;
                        }
                        default:
                            // Custom property rows keep their name and value text exactly as
                            // stored.
                            property.setName(DBHelper.readString("name", cursor));
                            property.setValue(DBHelper.readString("value", cursor));
                            break;
                    }
                    properties.add(property);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            // a failed read keeps the properties read so far
        } finally {
            // Runs after both success and failure, so the cursor is closed either way.
            DBHelper.closeCursor(cursor);
        }

        if (properties.size() > 0) {
            // Old rows are removed first, so loading again does not duplicate them.
            equipmentBinding.llPropertiesList.removeAllViews();
            for (CatalogProperty property : properties) {
                addPropertyView(equipmentBinding.llPropertiesList, property);
            }
            equipmentBinding.llPropertiesList.invalidate();
            equipmentBinding.llPropertiesList.setVisibility(View.VISIBLE);
        } else
            equipmentBinding.llPropertiesList.setVisibility(View.GONE);
    }
}
