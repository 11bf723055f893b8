/*
 * Holds what the product and equipment card fragments share: the parameter bundle, which
 * StateSaver keeps when the fragment is recreated, and the building of one text row for each
 * catalog property. Subclasses set layoutInflater and fill their views from mParams, and
 * addPropertyView appends one property row to the container it is given.
 */
package ru.ixvivex.flugersale.trader.activity.registry.catalog.card;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.databinding.FragmentCatalogItemProductBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.pojo.entity.catalogproperties.CatalogProperty;
import ru.ixvivex.framework.base.BaseFragment;
import ru.ixvivex.framework.helper.StringHelper;

public abstract class CatalogItemCardFragment<T> extends BaseFragment {

    @State
    protected Bundle mParams;

    public FragmentCatalogItemProductBinding productBinding;
    public LayoutInflater layoutInflater;

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        StateSaver.saveInstanceState(this, outState);
        StateSaver.saveInstanceState(this, outState);
    }

    @Override
    public final void setArguments(Bundle args) {
        super.setArguments(args);
        // Null arguments leave any earlier mParams in place.
        if (args != null)
            this.mParams = args;
    }

    public final void addPropertyView(ViewGroup propertiesContainer,
                                      CatalogProperty catalogProperty) {
        // A property with a null or empty value produces no row.
        if (!TextUtils.isEmpty(catalogProperty.getValue())) {
            productBinding = FragmentCatalogItemProductBinding.inflate(getLayoutInflater());
            // The row is inflated with attachToRoot set to false so the container supplies its
            // layout parameters, and it is added to the container below.
            View view = layoutInflater.
                    inflate(R.layout.list_item_catalog_property_single, propertiesContainer, false);
            if (view != null) {
                TextView textViewName = view.findViewById(R.id.tv_field);
                // The name and value are filled into the value_pair_enumeration string resource.
                textViewName.setText(
                        getString(R.string.value_pair_enumeration, new Object[]{catalogProperty.getName(), catalogProperty.getValue()}));
                // The text is split at ": " and coloured with grey_600 and then black.
                StringHelper.highlightParts(
                        textViewName,
                        textViewName.getText().toString(),
                        ": ",
                        new int[]{
                                App.getInstance().getColor(R.color.grey_600),
                                App.getInstance().getColor(R.color.black)
                        }
                );
                propertiesContainer.addView(view);
            }
        }
    }
}
