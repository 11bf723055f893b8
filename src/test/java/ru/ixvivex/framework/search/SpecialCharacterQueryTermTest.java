package ru.ixvivex.framework.search;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

// App (the manifest's application) is not in the build yet.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SpecialCharacterQueryTermTest {

    /** The search lists build "name_lower GLOB <term>" this way; е and ё must find each other. */
    @Test
    public void globSearchIgnoresYoSpelling() {
        // A null path gives an in-memory database.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE trade_points (name_lower TEXT)");
        // Rows come back in rowid order, which is insertion order.
        for (String name : new String[]{"ёлочка", "елочка", "берёза", "клён"}) {
            db.execSQL("INSERT INTO trade_points VALUES (?)", new Object[]{name});
        }
        assertEquals(List.of("ёлочка", "елочка"), search(db, "елоч"));
        assertEquals(List.of("берёза"), search(db, "береза"));
        // GLOB is case-sensitive and the column holds lower case, so the query is lowered first.
        assertEquals(List.of("клён"), search(db, "КЛЁН".toLowerCase()));
    }

    static List<String> search(SQLiteDatabase db, String text) {
        String where = " WHERE name_lower GLOB "
                + new SpecialCharacterQueryTerm(DatabaseUtils.sqlEscapeString("*" + text + "*"));
        List<String> names = new ArrayList<>();
        try (Cursor cursor = db.rawQuery("SELECT name_lower FROM trade_points" + where + " ORDER BY rowid", null)) {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
        }
        return names;
    }
}
