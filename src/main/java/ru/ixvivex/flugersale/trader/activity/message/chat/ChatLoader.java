/*
 * Loads, in the background, the latest messages exchanged between the current user and the
 * companion named in params. It returns null when no params are set, and otherwise a list of at
 * most 100 messages ordered oldest first, which may be empty.
 */
package ru.ixvivex.flugersale.trader.activity.message.chat;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.base.helper.database.MessageDBHelper;
import ru.ixvivex.flugersale.trader.pojo.entity.message.MessageItem;
import ru.ixvivex.framework.base.BaseListLoader;

public final class ChatLoader extends BaseListLoader {
    public ChatLoader(final Context context) {
        super(context);
    }

    @Override
    public final Object loadInBackground() {

        Cursor cursor = null;

        List<MessageItem> messageItems = null;

        // Without params the result stays null, and ChatFragment passes that straight to the
        // adapter.
        if (params != null) {
            int companionId = params.getInt("p_companion_id");
            messageItems = new ArrayList<>();

            try {
                int currentUserId = App.getCurrentUser().getId();
                // The inner query keeps the 100 newest rows whose sender and recipient are each
                // the current user or the companion, and the outer query reorders them ascending.
                // For example, with 250 such messages only the newest 100 are returned, oldest of
                // those first.
                cursor = MessageDBHelper.getInstance().rawQuery("" +
                        "SELECT * FROM ( " +
                        "\tSELECT " +
                        "\t\tm.id AS id, " +
                        "\t\tm.created_at AS created_at, " +
                        "\t\tm.content AS content, " +
                        "\t\tm.is_unsent AS is_unsent, " +
                        "\t\tmu.sender_user_id AS sender_user_id, " +
                        "\t\tmu.recipient_user_id AS recipient_user_id, " +
                        "\t\tmu.is_viewed AS is_viewed " +
                        "\tFROM msg_messages m " +
                        "\tINNER JOIN msg_message_users mu ON mu.message_id = m.id " +
                        "\tWHERE mu.sender_user_id IN (?,?) " +
                        "\t\tAND mu.recipient_user_id IN (?,?) " +
                        "\tORDER BY m.created_at DESC " +
                        "\tLIMIT 100 ) " +
                        "ORDER BY created_at ASC", currentUserId, companionId, currentUserId, companionId);

                // A row that fails to map is logged in the catch below, and the items read before
                // it are still returned; finally always closes the cursor.
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        messageItems.add(new MessageItem(cursor));
                        cursor.moveToNext();
                    }
                }
            } catch (final Exception e) {
                Log.e("Logger", e.getMessage(), e);
            } finally {
                DBHelper.closeCursor(cursor);
            }
        }
        return messageItems;
    }
}
