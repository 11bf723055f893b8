/*
 * Loads, on a background thread, the users the current user may message from the local message
 * database, optionally narrowed by a search filter. Query errors are logged, and any rows read
 * before the failure are still returned.
 */
package ru.ixvivex.flugersale.trader.activity.message.groupmessage;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.base.helper.database.MessageDBHelper;
import ru.ixvivex.flugersale.trader.pojo.agent.MessageAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.message.DialogItem;
import ru.ixvivex.framework.base.BaseListLoader;

public final class UsersLoader extends BaseListLoader {
    //region CONSTRUCTORS
    public UsersLoader(final Context context) {
        super(context);
    }

    //endregion

    //region OVERRIDE METHODS
    @Override
    public final Object loadInBackground() {
        final ArrayList<DialogItem> list = new ArrayList<>();

        // The fragment passes the filter under this key; a missing key means no filtering.
        final String searchFilter = params.getString("param_search_filter", "");

        Cursor cursor = null;
        try {
            // The first placeholder is the current user's role id and the second the current
            // user's id. A user is listed only if an msg_access row lets the sender role reach
            // that user's role; the LEFT JOIN keeps users with no role row, and GROUP BY u.id
            // collapses repeats when several access rows match.
            final String SQL = "SELECT \tu.id AS receiver_id, \tu.name AS receiver_name, \tu.role_id AS receiver_role_id, \tu.photo_base64 AS photo_base_64, \tur.name AS receiver_role_name, \tur.color AS receiver_role_color FROM msg_users u LEFT JOIN msg_user_roles ur ON u.role_id = ur.id INNER JOIN msg_access a ON a.sender_user_role_id = ? \tAND a.recipient_user_role_id = u.role_id WHERE u.id != ? GROUP BY u.id ORDER BY ur.name ASC, u.name ASC";

            cursor = MessageDBHelper.getInstance().rawQuery(SQL,
                    App.getCurrentUser().getRoleId(),
                    App.getCurrentUser().getId());

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {
                    list.add(new DialogItem(cursor));
                    cursor.moveToNext();
                }
            }
        } catch (final Exception e) {
            Log.e("Logger", e.getMessage(), e);
        } finally {
            DBHelper.closeCursor(cursor);
        }

        // The filter step runs only for a non-empty list and non-empty filter text; otherwise the
        // raw list is returned.
        return !list.isEmpty() && !TextUtils.isEmpty(searchFilter) ? MessageAgent.filterDialogs(list, searchFilter) : list;
    }
    //endregion
}
