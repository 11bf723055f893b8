/*
 * Builds an SQL selection with one placeholder condition per field, joined with AND, for use with
 * bound arguments.
 */
package ru.ixvivex.framework.database;

import app.sql.PhotoDownloadConsumer;

public final class QueryHelper {

    // Собирает условие вида «поле = ?», соединяя поля через AND
    public static String buildWhereClause(String... fields) {
        StringBuilder where = new StringBuilder("");
        if (fields.length > 0) {
            for (int i = 0; i < fields.length; i++) {
                String condition = PhotoDownloadConsumer.appendTwo(new StringBuilder(),
                        fields[i], " = ?");
                // The separator goes only between conditions, and an empty field list gives an
                // empty string.
                if (i != 0) {
                    where.append(" AND ");
                }
                where.append(condition);
            }
        }
        return where.toString();
    }

}
