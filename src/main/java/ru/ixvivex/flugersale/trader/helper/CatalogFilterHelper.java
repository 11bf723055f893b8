package ru.ixvivex.flugersale.trader.helper;

import android.database.DatabaseUtils;

import java.util.Locale;

import ru.ixvivex.framework.search.SpecialCharacterQueryTerm;

/**
 * Вспомогательный класс для построения фильтров
 * для поиска в каталоге товаров и оборудования.
 */
public final class CatalogFilterHelper {

    /**
     * Фильтр для двух колонок: {@code colA GLOB term OR colB GLOB term}.
     */
    public static String buildTextFilter(String colA,
                                                   String colB,
                                                   String queryText) {
        // The wildcards are added before quoting, so the whole term becomes one SQL literal such
        // as '*abc*' that matches anywhere in the column.
        String text = DatabaseUtils.sqlEscapeString("*" + queryText
                .toLowerCase(Locale.getDefault())
                .trim() + "*");

        // Applied to the already quoted literal, so its output is placed in the query as is.
        String escapedText = new SpecialCharacterQueryTerm(text).toString();
        // GLOB is case sensitive, so this only matches columns whose values are already lower
        // case.
        return " AND (" + colA + " GLOB " + escapedText + " OR "
                + colB + " GLOB " + escapedText + ") ";
    }

    /**
     * Фильтр по двум колонкам и штрихкоду; алиас колонки штрихкода зависит от таблицы.
     * @param table     "products" или "equipments"
     */
    public static String buildTextFilter(String table,
                                               String colA,
                                               String colB,
                                               String queryText) {
        String text = DatabaseUtils.sqlEscapeString("*" + queryText
                .toLowerCase(Locale.getDefault())
                .trim() + "*");

        String escapedText = new SpecialCharacterQueryTerm(text).toString();

        // Any table other than "products" or "equipments" gets a blank filter, which leaves the
        // query unfiltered.
        if (table.equals("products")) {
            // The barcode is compared with GLOB as well, so the same term keeps its '*' wildcards.
            return " AND (" + colA + " GLOB " + escapedText + " OR "
                    + colB + " GLOB " + escapedText + " OR "
                    + "g.barcode GLOB " + escapedText + ") ";
        } else if (table.equals("equipments")) {
            return " AND (" + colA + " GLOB " + escapedText + " OR "
                    + colB + " GLOB " + escapedText + " OR "
                    + "e.barcode GLOB " + escapedText + ") ";
        }
        return " ";
    }
}
