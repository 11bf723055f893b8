package ru.ixvivex.flugersale.base.util;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Порядок применения действий пакета к таблице: delete, safe_delete, insert, update.
 * Rows are removed before new ones are written, so a package that replaces a table's rows keeps
 * the new rows; an unknown action goes last, in name order.
 */
public final class PackageProcessorTaskComparator implements Comparator<String> {

    private static final List<String> ORDER = Arrays.asList("delete", "safe_delete", "insert", "update");

    @Override
    public int compare(String first, String second) {
        int firstIndex = rank(first);
        int secondIndex = rank(second);
        if (firstIndex != secondIndex) {
            // Example: rank("insert") is 2 and rank("update") is 3, so insert sorts first. Any
            // unknown action ranks 4, after all four known ones.
            return firstIndex < secondIndex ? -1 : 1;
        }
        // Only names of equal rank reach this line, which in practice means unknown actions. They
        // sort by String.compareTo. A null action throws here.
        return first.compareTo(second);
    }

    private static int rank(String action) {
        int index = ORDER.indexOf(action);
        return index < 0 ? ORDER.size() : index;
    }
}
