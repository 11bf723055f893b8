/*
 * Catalog property titles, read from string resources once when the class first loads. Because the
 * initializers call App.instance, the class must not be touched before that instance is set, and
 * the titles stay in the language active at that moment.
 */
package ru.ixvivex.flugersale.trader.pojo.entity.catalogproperties;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.playmarket.R;

public final class CatalogPropertyConstants {
    public static final String PROPERTY_TITLE_WEIGHT = App.instance.getString(R.string.property_weight);
    public static final String PROPERTY_TITLE_DESCRIPTION = App.instance.getString(R.string.property_description);
    public static final String PROPERTY_TITLE_WIDTH = App.instance.getString(R.string.property_width);
    public static final String PROPERTY_TITLE_HEIGHT = App.instance.getString(R.string.property_height);
    public static final String PROPERTY_TITLE_DEPTH = App.instance.getString(R.string.property_depth);
}
