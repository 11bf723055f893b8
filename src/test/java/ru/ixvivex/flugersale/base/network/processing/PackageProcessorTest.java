package ru.ixvivex.flugersale.base.network.processing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;

import ru.ixvivex.flugersale.AppTestBase;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.MessageDBHelper;

/**
 * The rules of a downloaded package (PackageProcessor with PackageProcessorTaskComparator): per
 * table the actions apply as delete, safe_delete, insert, update, whatever the package's key order;
 * a delete or safe_delete matches on every field it gives; msg_ tables go to the message
 * database; a table that can't be read is rolled back as a whole.
 */
public class PackageProcessorTest extends AppTestBase {

    @Test
    public void packageRules() throws Exception {
        startApp(); // the databases exist
        AppDBHelper db = AppDBHelper.getInstance();
        // Rows for the order checks: 900 for delete, insert and update; 901 and 902 for
        // safe_delete; two property rows for the partial-key delete.
        apply("{trade_points: {insert: [{id: 900, signboard: 'Старая'}, {id: 901, signboard: 'Вторая'}, {id: 902, signboard: 'Третья'}]},"
                + " trade_point_properties_values: {insert: [{trade_point_id: 900, property_id: 5, value: 'a'},"
                + " {trade_point_id: 900, property_id: 6, value: 'b'}]}}");

        // keys in the opposite order: update, insert, safe_delete, delete
        apply("{trade_points: {update: [{id: 900, signboard: 'Новая'}], insert: [{id: 900, signboard: 'Вставленная'},"
                + " {id: 901, signboard: 'Вернулась', is_deleted: 0}], safe_delete: [{id: 901}, {id: 902}], delete: [{id: 900}]},"
                + " trade_point_properties_values: {delete: [{trade_point_id: 900, property_id: 5}]}}");
        // Only delete, then insert "Вставленная", then update leaves "Новая"; any other order
        // leaves a different text.
        assertEquals("deleted, inserted, then updated", "Новая", db.queryString("SELECT signboard FROM trade_points WHERE id = 900"));
        // safe_delete sets is_deleted to 1, then the insert with is_deleted 0 brings the row back.
        assertEquals("flagged, then inserted again", 0, db.queryInt("SELECT is_deleted FROM trade_points WHERE id = 901"));
        // A safe_delete keeps the row and only flags it.
        assertEquals("flagged, kept", 1, db.queryInt("SELECT is_deleted FROM trade_points WHERE id = 902"));
        // The delete gave both trade_point_id and property_id, so only property 5 went and "b"
        // remains.
        assertEquals("b", db.queryString("SELECT group_concat(value) FROM trade_point_properties_values WHERE trade_point_id = 900"));

        // The msg_ prefix sends the table to the message database, not the app's.
        apply("{msg_users: {insert: [{id: 50, name: 'Оператор', role_id: 8}]}}");
        assertEquals("Оператор", MessageDBHelper.getInstance().queryString("SELECT name FROM msg_users WHERE id = 50"));

        // an action that is no list: the table's earlier operations are undone, the error is logged
        apply("{trade_points: {insert: [{id: 903, signboard: 'Четвёртая'}], update: {id: 903}}}");
        assertEquals(0, db.queryInt("SELECT COUNT(*) FROM trade_points WHERE id = 903"));
        assertTrue(db.queryInt("SELECT COUNT(*) FROM mobile_log WHERE key = 'error' AND message LIKE '%JSONException%'") > 0);
    }

    private static void apply(String body) throws Exception {
        // The body is wrapped as a server response with error_code 0.
        PackageProcessor.processResponse(new JSONObject("{error_code: 0, body: " + body + "}"), true, false);
    }
}
