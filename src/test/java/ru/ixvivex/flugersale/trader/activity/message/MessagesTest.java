package ru.ixvivex.flugersale.trader.activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import ru.ixvivex.flugersale.AppTestBase;
import ru.ixvivex.flugersale.base.helper.database.MessageDBHelper;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.message.chat.Chat;
import ru.ixvivex.flugersale.trader.activity.message.groupmessage.MessageGroup;
import stubserver.StubServer;

/**
 * The dialogs list the stand-in's messages; the chat marks the companion's message read and
 * sends a reply; a group message goes to every chosen user; the next synchronization uploads all of it.
 */
public class MessagesTest extends AppTestBase {

    @Test
    public void chatReplyAndGroupMessageAreUploaded() throws Exception {
        Activity dialogs = drawer(loginAndSync(TRADER), 7);
        idle(300);
        ListView list = dialogs.findViewById(R.id.lv_object);
        assertEquals(1, list.getCount());
        View row = list.getChildAt(0);
        assertEquals("Петрова Мария Сергеевна", text(row, R.id.tv_receiver_name));
        assertEquals("Иван, проверь, пожалуйста, заказ для «Продукты 24 №17».", text(row, R.id.tv_last_message));
        assertEquals("1", text(row, R.id.tv_unread_count));

        // the chat with the supervisor: her unread message is marked read (to be reported), a reply is stored
        list.performItemClick(row, 0, 0);
        Activity chat = next(dialogs);
        assertEquals(Chat.class, chat.getClass());
        idle(500);
        assertEquals("Петрова Мария Сергеевна", ((TextView) chat.findViewById(R.id.tv_receiver_name)).getText().toString());
        assertEquals(0, MessageDBHelper.getInstance().queryInt(
                "SELECT COUNT(*) FROM msg_message_users WHERE recipient_user_id = 1 AND (is_viewed = 0 OR message_id = 2 AND is_unsent = 0)"));
        ((TextView) chat.findViewById(R.id.et_message)).setText("  Проверил, заказ в порядке ");
        chat.findViewById(R.id.ib_send).performClick();
        idle(300);
        assertEquals(1, MessageDBHelper.getInstance().queryInt("SELECT COUNT(*) FROM msg_messages m INNER JOIN"
                + " msg_message_users mu ON mu.message_id = m.id WHERE m.id < 0 AND m.content = 'Проверил, заказ в порядке'"
                + " AND mu.sender_user_id = 1 AND mu.recipient_user_id = 2 AND m.is_unsent = 1"));

        // a group message to everybody the trader may write to: the supervisor and the operator
        back(chat, dialogs);
        shadowOf(dialogs).clickMenuItem(R.id.action_group_message);
        Activity group = next(dialogs);
        assertEquals(MessageGroup.class, group.getClass());
        idle(500);
        shadowOf(group).clickMenuItem(R.id.action_select_all);
        ((TextView) group.findViewById(R.id.et_message)).setText("Завтра меня не будет");
        group.findViewById(R.id.ib_send).performClick();
        assertTrue(group.isFinishing());
        assertEquals(List.of(2, 4), recipients("Завтра меня не будет"));

        // the next synchronization sends both messages and the read mark
        synchronize();
        assertEquals(List.of(2), serverRecipients("Проверил, заказ в порядке"));
        assertEquals(List.of(2, 4), serverRecipients("Завтра меня не будет"));
        assertEquals(1, StubServer.kept("msg_message_users").asList().stream().map(JsonElement::getAsJsonObject)
                .filter(r -> r.get("message_id").getAsInt() == 2 && r.get("recipient_user_id").getAsInt() == 1
                        && r.get("is_viewed").getAsInt() == 1).count());
        assertEquals(0, MessageDBHelper.getInstance().queryInt("SELECT COUNT(*) FROM msg_messages WHERE is_unsent = 1 OR id < 0"));
    }

    private static List<Integer> recipients(String content) {
        List<Integer> ids = new ArrayList<>();
        android.database.Cursor c = MessageDBHelper.getInstance().rawQuery("SELECT mu.recipient_user_id FROM msg_message_users mu"
                + " INNER JOIN msg_messages m ON m.id = mu.message_id WHERE m.content = ? ORDER BY 1", content);
        for (; !c.isAfterLast(); c.moveToNext()) ids.add(c.getInt(0)); // the app's rawQuery stands on the first row
        c.close();
        return ids;
    }

    /** The recipients of the stand-in's message with this text, sent by the trader (user 1). */
    private static List<Integer> serverRecipients(String content) {
        JsonArray messages = StubServer.kept("msg_messages");
        List<Integer> ids = new ArrayList<>();
        for (JsonElement m : messages) {
            if (!m.getAsJsonObject().get("content").getAsString().equals(content)) continue;
            int id = m.getAsJsonObject().get("id").getAsInt();
            for (JsonElement u : StubServer.kept("msg_message_users")) {
                JsonObject link = u.getAsJsonObject();
                if (link.get("message_id").getAsInt() == id && link.get("sender_user_id").getAsInt() == 1) {
                    ids.add(link.get("recipient_user_id").getAsInt());
                }
            }
        }
        ids.sort(null);
        return ids;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
