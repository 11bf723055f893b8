package ru.ixvivex.flugersale.trader.pojo.agent;

import java.util.ArrayList;
import java.util.Locale;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.helper.database.MessageDBHelper;
import ru.ixvivex.flugersale.trader.pojo.entity.message.DialogItem;

/**
 * Reads of the message database (message_db) that several screens share.
 */
public final class MessageAgent {

    /**
     * Unread messages of the current user: from one sender when senderId is positive, else from
     * everybody; only messages created at or after startDate (seconds) when it is positive.
     */
    public static int countUnreadMessages(int senderId, int startDate) {
        // Placeholders are bound in order, which is why senderId and startDate are each passed
        // twice. CAST makes the <= 0 tests numeric whatever type the arguments are bound as. With
        // a positive startDate, a message missing from msg_messages counts as created at 0, so it
        // is left out.
        return MessageDBHelper.getInstance().queryInt(
                "SELECT COUNT(mu.message_id) FROM msg_message_users mu"
                        + " LEFT JOIN msg_messages m ON m.id = mu.message_id"
                        + " WHERE mu.recipient_user_id = ? AND mu.is_viewed = 0"
                        + " AND (CAST(? AS INTEGER) <= 0 OR mu.sender_user_id = ?)"
                        + " AND (CAST(? AS INTEGER) <= 0 OR IFNULL(m.created_at, 0) >= CAST(? AS INTEGER))",
                App.getCurrentUser().getId(), senderId, senderId, startDate, startDate);
    }

    /**
     * The dialogs whose receiver name or role name contains the filter, ignoring case.
     */
    public static ArrayList<DialogItem> filterDialogs(ArrayList<DialogItem> dialogs, String filter) {
        // A null filter throws. An empty filter keeps every dialog, since every string contains
        // "".
        final String needle = filter.toLowerCase(Locale.getDefault());
        final ArrayList<DialogItem> result = new ArrayList<>();
        for (DialogItem item : dialogs) {
            final String name = item.getReceiverName() != null ? item.getReceiverName() : "";
            final String role = item.getReceiverRoleName() != null ? item.getReceiverRoleName() : "";
            if (name.toLowerCase(Locale.getDefault()).contains(needle)
                    || role.toLowerCase(Locale.getDefault()).contains(needle)) {
                result.add(item);
            }
        }
        return result;
    }
}
