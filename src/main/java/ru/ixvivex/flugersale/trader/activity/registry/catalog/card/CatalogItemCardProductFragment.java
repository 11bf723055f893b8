/*
 * Shows the product card: loadData reads the product's fields from mParams and the database and
 * fills the bound views, hiding each row that has no data. Text rows are built from string
 * resources and passed to StringHelper.highlightParts with a separator and a color array. Package
 * titles come from CatalogAgent. The description and visible properties come from a single SQL
 * query: the description row goes to its own view and every other property is added to
 * propertiesList. The binding exists only between onCreateView and onDestroyView, so loadData must
 * run only while the view exists.
 */
package ru.ixvivex.flugersale.trader.activity.registry.catalog.card;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evernote.android.state.StateSaver;

import java.util.ArrayList;
import java.util.regex.Pattern;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.databinding.FragmentCatalogItemProductBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.helper.ResourcesHelper;
import ru.ixvivex.flugersale.trader.pojo.agent.CatalogAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.catalogproperties.CatalogProperty;
import ru.ixvivex.flugersale.trader.pojo.entity.catalogproperties.CatalogPropertyConstants;
import ru.ixvivex.framework.helper.FormatHelper;
import ru.ixvivex.framework.helper.StringHelper;
import ru.ixvivex.framework.pojo.entity.DefaultSpinnerItem;

/**
 * Фрагмент для вида Товар в карточке объекта каталога
 */
public final class CatalogItemCardProductFragment extends CatalogItemCardFragment {
    public FragmentCatalogItemProductBinding binding;

    @Override
    public final View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's returned view is discarded; only its setup side effects are kept before
        // this class inflates its own binding.
        super.onCreateView(inflater, container, savedInstanceState);
        binding = FragmentCatalogItemProductBinding.inflate(getLayoutInflater());
        // Fields annotated for StateSaver are restored here before the view is returned.
        StateSaver.restoreInstanceState(this, savedInstanceState);
        layoutInflater = LayoutInflater.from(getContext());
        return binding.getRoot();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The binding is dropped with the view, so any later loadData call would fail on binding.
        binding = null;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public final void loadData() {
        // This is the lower bound for weight and gross weight. A missing double key reads as 0.0,
        // which passes the >= 0 check, so those rows are still shown, for example as a weight of
        // 0.
        double min = 0;

        final int c_id = mParams.getInt("c_id");
        final String productName = mParams.getString("c_name");
        final String unitName = mParams.getString("c_unit_name");

        if (!TextUtils.isEmpty(productName)) {
            binding.titleView.setText(productName);
            // The plain name set above is replaced by the mask when a unit is present. For
            // example, a name and a unit are both passed to product_card_product_name_mask.
            if (!TextUtils.isEmpty(unitName)) {
                binding.titleView.setText(getString(R.string.product_card_product_name_mask, new Object[]{productName, unitName}));
            }
            binding.titleView.setVisibility(View.VISIBLE);
        } else {
            binding.titleView.setVisibility(View.GONE);
        }

        final String c_vat = mParams.getString("vat");
        if (!TextUtils.isEmpty(c_vat)) {
            binding.vatView.setText(c_vat);
            binding.vatContainer.setVisibility(View.VISIBLE);
        } else {
            binding.vatContainer.setVisibility(View.GONE);
        }

        final String c_marking = mParams.getString("c_marking");
        if (!TextUtils.isEmpty(c_marking)) {
            binding.markingView.setText(getString(R.string.marking_val, new Object[]{c_marking}));
            // The view's current text is passed with the ": " separator and two colors, grey_600
            // then black, in that order. The same call pattern is used for the rows below.
            StringHelper.highlightParts(binding.markingView, binding.markingView.getText().toString(), ": ",
                    new int[]{App.instance.getColor(R.color.grey_600), App.instance.getColor(R.color.black)});
            binding.markingView.setVisibility(View.VISIBLE);
        } else {
            binding.markingView.setVisibility(View.GONE);
        }

        final boolean c_is_alcohol = mParams.getBoolean("c_is_alcohol");
        final StringBuilder orderUnit = new StringBuilder();
        // Titles are joined with ", " between them. For example, titles "pc" and "box" give "pc,
        // box", and an empty list leaves orderUnit empty, which hides the row.
        final ArrayList<DefaultSpinnerItem> list = CatalogAgent.loadPackageItems(c_id, 0, 0);
        if (list.size() > 0) {
            for (int o = 0; o < list.size(); o++) {
                orderUnit.append(list.get(o).title);
                if (o != list.size() - 1) {
                    orderUnit.append(", ");
                }
            }
        }

        if (!TextUtils.isEmpty(orderUnit)) {
            binding.orderUnitsView.setText(getString(R.string.order_units_val, new Object[]{orderUnit}));
            StringHelper.highlightParts(binding.orderUnitsView, binding.orderUnitsView.getText().toString(), ": ",
                    new int[]{App.instance.getColor(R.color.grey_600), App.instance.getColor(R.color.black)});
            binding.orderUnitsView.setVisibility(View.VISIBLE);
        } else binding.orderUnitsView.setVisibility(View.GONE);

        // This row is always visible: a missing flag reads as false and shows the "no" value.
        if (c_is_alcohol) {
            binding.isAlcoholView.setText(getString(R.string.alcohol_for_val, new Object[]{getString(R.string.yes)}));
        } else {
            binding.isAlcoholView.setText(getString(R.string.alcohol_for_val, new Object[]{getString(R.string.no)}));
        }
        StringHelper.highlightParts(binding.isAlcoholView, binding.isAlcoholView.getText().toString(), ": ",
                new int[]{App.instance.getColor(R.color.grey_600), App.instance.getColor(R.color.black)});

        final String c_brand = mParams.getString("c_brand");
        if (c_brand != null && !TextUtils.isEmpty(c_brand)) {
            binding.brandView.setText(c_brand);
            binding.brandView.setText(getString(R.string.title_brand_val, new Object[]{c_brand}));
            StringHelper.highlightParts(binding.brandView, binding.brandView.getText().toString(), ": ",
                    new int[]{App.instance.getColor(R.color.grey_600), App.instance.getColor(R.color.black)});
            binding.brandView.setVisibility(View.VISIBLE);
        } else {
            binding.brandView.setVisibility(View.GONE);
        }

        final String c_barcode = mParams.getString("c_barcode");
        if (c_barcode != null && !TextUtils.isEmpty(c_barcode)) {
            binding.barcodeView.setText(getString(R.string.title_barcode_val, new Object[]{c_barcode}));
            StringHelper.highlightParts(binding.barcodeView, binding.barcodeView.getText().toString(), ": ",
                    new int[]{App.instance.getColor(R.color.grey_600), App.instance.getColor(R.color.black)});
            binding.barcodeView.setVisibility(View.VISIBLE);
        } else {
            binding.barcodeView.setVisibility(View.GONE);
        }

        final double c_weight = mParams.getDouble("c_weight");
        if (c_weight >= min) {
            binding.weightView.setText(getString(R.string.title_weight, new Object[]{FormatHelper.groupedThreeFormat.format(c_weight)}));
            StringHelper.highlightParts(binding.weightView, binding.weightView.getText().toString(), ": ",
                    new int[]{App.instance.getColor(R.color.grey_600), App.instance.getColor(R.color.black)});
            binding.weightContainer.setVisibility(View.VISIBLE);
        } else {
            binding.weightContainer.setVisibility(View.GONE);
        }

        final double c_gross_weight = mParams.getDouble("c_gross_weight");
        if (c_gross_weight >= min) {
            binding.grossWeightView.setText(getString(R.string.title_gross_weight, new Object[]{FormatHelper.groupedThreeFormat.format(c_gross_weight)}));
            StringHelper.highlightParts(binding.grossWeightView, binding.grossWeightView.getText().toString(), ": ",
                    new int[]{App.instance.getColor(R.color.grey_600), App.instance.getColor(R.color.black)});
            binding.grossWeightContainer.setVisibility(View.VISIBLE);
        } else {
            binding.grossWeightContainer.setVisibility(View.GONE);
        }

        final String c_categories = mParams.getString("c_categories");
        final String c_categories_colors = mParams.getString("c_categories_colors");

        // These views are checked for null, so a layout without them skips the whole categories
        // block.
        if (binding.categoriesContainer != null &&
                binding.categoriesView != null) {
            if (TextUtils.isEmpty(c_categories)) {
                binding.categoriesContainer.setVisibility(View.GONE);
            } else {
                // Without colors, the category text keeps the view's default color.
                if (TextUtils.isEmpty(c_categories_colors)) { // не может быть задан цвет категориям
                    binding.categoriesView.setText(c_categories);
                    binding.categoriesView.setVisibility(View.VISIBLE);
                } else {
                    // A comma-separated color list is applied only when its count equals the
                    // number of comma-separated categories. For example, "A,B" with two colors is
                    // highlighted, but "A,B,C" with two colors is shown plain.
                    if (c_categories_colors.contains(",")) {
                        final int[] colors = ResourcesHelper.parseColors(c_categories_colors, ",");
                        if ((c_categories.split(Pattern.quote(",")).length) == colors.length) {
                            binding.categoriesView.setText(c_categories);
                            StringHelper.highlightParts(binding.categoriesView,c_categories,",",colors);
                        } else {
                            binding.categoriesView.setText(c_categories);
                        }
                        binding.categoriesView.setVisibility(View.VISIBLE);
                    } else {
                        // A single color string is parsed by Color.parseColor, for example
                        // "#FF0000", and tints the whole text.
                        final int categoryColor = Color.parseColor(c_categories_colors);
                        binding.categoriesView.setText(c_categories);
                        binding.categoriesView.setTextColor(categoryColor);
                        binding.categoriesView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        ArrayList<CatalogProperty> properties = new ArrayList<>();
        CatalogProperty p;
        CatalogProperty description = null;
        Cursor cursor = null;
        try {
            // The first SELECT yields one row named 'description' holding the product's
            // description, with an empty string for a NULL description. The UNION adds every
            // non-deleted, mobile-visible property value of the same product, ordered by
            // pp.priority. c_id is concatenated directly into the text.
            final String sql = "SELECT \t'description' AS name, \t'' AS priority, \tIFNULL(p.description, '') AS value " +
                    "FROM products p WHERE p.id = " + c_id + " UNION SELECT \tpp.name AS name, \tpp.priority AS priority, \tIFNULL(ppv.value, '') AS value " +
                    "FROM product_properties pp INNER JOIN product_properties_values ppv ON pp.id = ppv.product_property_id " +
                    "WHERE pp.is_deleted = 0 \tAND pp.is_visible_mobile = 1 " +
                    "\tAND ppv.product_id =  " + c_id +
                    " \tAND ppv.is_deleted = 0 ORDER BY pp.priority";
            cursor = AppDBHelper.getInstance().rawQuery(sql);
            if ((cursor != null) && (cursor.getCount() > 0)) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    p = new CatalogProperty();
                    final String name = DBHelper.readString("name", cursor);
                    // The literal 'description' row is renamed to PROPERTY_TITLE_DESCRIPTION, so
                    // the loop below can tell it apart from real properties.
                    switch (name) {
                        case "description":
                            p.setName(CatalogPropertyConstants.PROPERTY_TITLE_DESCRIPTION);
                            p.setValue(DBHelper.readString("value", cursor));
                            break;
                        default:
                            p.setName(DBHelper.readString("name", cursor));
                            p.setValue(DBHelper.readString("value", cursor));
                            break;
                    }
                    properties.add(p);
                    cursor.moveToNext();
                }
            }
        } catch (Exception ignored) {
        } finally {
            // The cursor is closed on both the success path and the failure path.
            DBHelper.closeCursor(cursor);
        }

        // When no rows came back, only propertiesList is hidden; descriptionContainer keeps
        // whatever visibility it had.
        if (properties.size() > 0) {
            // Views from an earlier loadData call are cleared first, so repeated loads do not
            // duplicate property rows.
            binding.propertiesList.removeAllViews();
            for (CatalogProperty property : properties) {
                // matches() treats the constant as a regular expression, so any property whose
                // name matches it is also taken as the description. The last such property wins.
                if (!property.getName().matches(CatalogPropertyConstants.PROPERTY_TITLE_DESCRIPTION)) {
                    addPropertyView(binding.propertiesList, property);
                } else description = property;
            }
            if (description != null && !description.getValue().isEmpty()) {
                // The hint text and the value are joined with a space, and the highlight then
                // splits the result on ": ".
                binding.descriptionView.setText(getString(R.string.hint_catalog_card_comment) + " " + description.getValue());
                StringHelper.highlightParts(binding.descriptionView, binding.descriptionView.getText().toString(), ": ",
                        new int[]{App.instance.getColor(R.color.grey_600), App.instance.getColor(R.color.black)});
                binding.descriptionContainer.setVisibility(View.VISIBLE);
            } else {
                binding.descriptionContainer.setVisibility(View.GONE);
            }
            binding.propertiesList.invalidate();

            binding.propertiesList.setVisibility(View.VISIBLE);
        } else binding.propertiesList.setVisibility(View.GONE);
    }
}
