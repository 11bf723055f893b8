/*
 * Keeps outgoing chat data in step with the server through the exchange-provider hooks. getVersion
 * reports as a 0/1 flag whether any unsent message or unsent view mark exists. exportState
 * collects unsent messages with their recipients, plus viewed message ids, from the message
 * database. importRecord then applies the server's answer by replacing each mobile id with the
 * server id and clearing is_unsent in both message tables. exportRecords returns null, and reset
 * and flush do nothing, so all outgoing data goes through exportState.
 */
package ru.ixvivex.flugersale.trader.exchange;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.base.helper.database.MessageDBHelper;
import ru.ixvivex.flugersale.base.network.ExchangeDataProviderBase;
import ru.ixvivex.flugersale.base.pojo.agent.Logger;
import ru.ixvivex.flugersale.base.pojo.entity.LogItem;

public final class MessageDataProvider extends ExchangeDataProviderBase {
  @Override
  public String getTableName() {
    return "messages";
  }

  /**
   * Both queries feed one flag: the result is 1 if either count is above zero and 0 otherwise,
   * never the count itself.
   */
  @Override
  // Есть ли неотправленные сообщения или неотправленные отметки о просмотре
  public int getVersion() {
    int result = 0;

    String query = "SELECT COUNT(id) FROM msg_messages WHERE is_unsent = 1";
    if (MessageDBHelper.getInstance().queryInt(query) > 0) {
      result = 1;
    }

    query = "SELECT COUNT(message_id) FROM msg_message_users WHERE message_id > 0 AND is_viewed = 1 AND is_unsent = 1";
    if (MessageDBHelper.getInstance().queryInt(query) > 0) {
      result = 1;
    }

    return result;
  }

  @Override
  public void reset() {
  }

  @Override
  public boolean hasRecord(String type) {
    // Both record types are handled by the same branch of importRecord.
    return type.equals("messages") || type.equals("viewed_messages");
  }

  @Override
  public boolean isPending() {
    return true;
  }

  @Override
  public void importRecord(String type, JSONObject root) throws JSONException {
    // Any other type falls through the switch and leaves root unchanged.
    switch (type) {
      case "messages":
      case "viewed_messages":
        // With org.json, getJSONArray throws JSONException when the key is absent, so a missing
        // key leaves this method by exception instead of reaching the length check.
        JSONArray records = root.getJSONArray(type);
        if (records == null || records.length() <= 0)
          return;
        ContentValues values = new ContentValues();

        // The whole array is applied in one transaction; if any item throws, the exception is
        // logged, setTransactionSuccessful is skipped and endTransaction rolls back every update
        // from this batch.
        try {
          MessageDBHelper.getInstance().getWritableDatabase().beginTransaction();
          for (int i = 0; i < records.length(); i++) {
            JSONObject item = records.getJSONObject(i);
            if (item == null)
              continue;
            values.clear();
            // Example: mobile_id 5 and server_id 120 turn row id 5 into id 120 with is_unsent 0,
            // and every msg_message_users row with message_id 5 gets message_id 120.
            int mobile_id = item.getInt("mobile_id");
            int server_id = item.getInt("server_id");
            values.put("id", server_id);
            values.put("is_unsent", 0);
            MessageDBHelper.getInstance().updateRows("msg_messages", "id = ?", new String[]{String.valueOf(mobile_id)}, values);
            // Cleared so that the id key written for msg_messages does not carry over into the
            // msg_message_users update, which uses message_id.
            values.clear();
            values.put("message_id", server_id);
            values.put("is_unsent", 0);
            MessageDBHelper.getInstance().updateRows("msg_message_users", "message_id = ?", new String[]{String.valueOf(mobile_id)}, values);
          }
          MessageDBHelper.getInstance().getWritableDatabase().setTransactionSuccessful();
        } catch (Exception e) {
          Logger.getInstance().writeLog(new LogItem(e));
        } finally {
          MessageDBHelper.getInstance().getWritableDatabase().endTransaction();
        }
        // The key is removed even when the batch was rolled back, so a failed import is not
        // retried from this root.
        root.remove(type);
        break;
    }
  }

  @Override
  public JSONArray exportRecords() {
    return null;
  }

  /**
   * Returns an object that may be empty, with "messages" and "viewed_messages" added only when
   * each array has entries.
   */
  @Override
  public JSONObject exportState() throws JSONException {
    JSONObject result = new JSONObject();
    JSONArray messages = null;
    JSONArray viewed_ids = null;
    Cursor messages_cursor = null;
    Cursor users_cursor = null;

    try {
      String query = "SELECT id, created_at, content FROM msg_messages WHERE is_unsent = 1";
      messages_cursor = MessageDBHelper.getInstance().rawQuery(query);
      query = "SELECT \tsender_user_id, recipient_user_id, message_id, is_viewed FROM msg_message_users WHERE is_unsent = 1";
      users_cursor = MessageDBHelper.getInstance().rawQuery(query);
      // Messages are exported only when both cursors have rows, so unsent messages with no unsent
      // user rows are left out of this pass.
      if (messages_cursor != null && messages_cursor.getCount() > 0
       && users_cursor != null && users_cursor.getCount() > 0) {
        messages = new JSONArray();
        // sender_id comes from the current user for every message, not from the sender_user_id
        // column.
        int sender_user_id = App.getCurrentUser().getId();

        for (messages_cursor.moveToFirst(); !messages_cursor.isAfterLast(); messages_cursor.moveToNext()) {
          JSONObject item = new JSONObject();
          JSONArray recipients = new JSONArray();
          item.put("id", DBHelper.readInt("id", messages_cursor));
          item.put("created_date", DBHelper.readInt("created_at", messages_cursor));
          item.put("sender_id", sender_user_id);
          item.put("message", DBHelper.readString("content", messages_cursor));

          // The users cursor is rewound and scanned again for each message, and recipients_ids is
          // omitted when nothing matched.
          for (users_cursor.moveToFirst(); !users_cursor.isAfterLast(); users_cursor.moveToNext()) {
            int message_id = DBHelper.readInt("message_id", users_cursor);
            if (message_id >= 0) continue;
            if (message_id == DBHelper.readInt("id", messages_cursor)) {
              recipients.put(DBHelper.readInt("recipient_user_id", users_cursor));
            }
          }
          if (recipients.length() > 0) {
            item.put("recipients_ids", recipients);
          }
          messages.put(item);
        }
      }
    } catch (Exception ex) {
      Logger.getInstance().writeLog(new LogItem(ex));
    } finally {
      DBHelper.closeCursor(messages_cursor);
      DBHelper.closeCursor(users_cursor);
    }

    if (messages != null && messages.length() > 0) {
      result.put("messages", messages);
    }

    try {
      String query = "SELECT \tmessage_id FROM msg_message_users WHERE message_id > 0 " +
              "\tAND is_viewed = 1" +
              "\tAND is_unsent = 1";
      // The variable is reused after the first finally block closed the earlier cursor, so the
      // second finally block closes this new one.
      messages_cursor = MessageDBHelper.getInstance().rawQuery(query);
      if (messages_cursor != null && messages_cursor.getCount() > 0) {
        viewed_ids = new JSONArray();
        for (messages_cursor.moveToFirst(); !messages_cursor.isAfterLast(); messages_cursor.moveToNext()) {
          viewed_ids.put(DBHelper.readInt("message_id", messages_cursor));
        }
      }
    } catch (Exception ex) {
      Logger.getInstance().writeLog(new LogItem(ex));
    } finally {
      DBHelper.closeCursor(messages_cursor);
    }

    if (viewed_ids != null && viewed_ids.length() > 0) {
      result.put("viewed_messages", viewed_ids);
    }

    return result;
  }

  @Override
  public void flush() {
  }
}
