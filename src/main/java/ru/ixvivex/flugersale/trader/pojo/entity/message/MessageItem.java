/*
 * Models a chat message in two forms: a new outgoing draft, and a row read back from the database.
 * The no-argument constructor makes a draft with a provisional id, the current time in seconds,
 * the unsent flag set and the read flag cleared. The caller then sets the text, sender and
 * receiver. The two extract methods split the draft into a message-table row and a message-user
 * row, both keyed by the same id. The cursor constructor rebuilds an item from a row that carries
 * the columns of both sets.
 */
package ru.ixvivex.flugersale.trader.pojo.entity.message;

import android.content.ContentValues;
import android.database.Cursor;

import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.base.helper.database.MessageDBHelper;
import ru.ixvivex.framework.helper.DateHelper;

/**
 * Сущность сообщения
 */
@SuppressWarnings("TypeMayBeWeakened")
public final class MessageItem {

    /**
     * Table name handed to getMinId when a draft picks its id.
     */
    public static final String CONTENT_URI = "msg_messages";
    /**
     * Идентификатор сообщения
     */
    public static final String ID = "id";
    /**
     * Идентификатор отправителя
     */
    public static final String SENDER_ID = "sender_user_id";
    /**
     * Идентификатор получателя
     */
    public static final String RECEIVER_ID = "recipient_user_id";
    /**
     * Дата сообщения
     */
    public static final String DATE = "created_at";
    /**
     * Данные сообщения
     */
    public static final String MESSAGE = "content";
    /**
     * Признак не синхронизированного сообщения
     */
    public static final String IS_UNSENT = "is_unsent";
    /**
     * Признак просмотренного сообщения
     */
    public static final String IS_VIEWED = "is_viewed";

    private String message;

    private int date;

    private int id;

    private int senderId;

    private int receiverId;

    private boolean isUnsent;

    private boolean isRead;

    public MessageItem() {
        // The draft id is one below the value getMinId reports for the messages table. For
        // example, 1 gives 0 and -4 gives -5.
        id = MessageDBHelper.getInstance().getMinId(CONTENT_URI) - 1;
        date = DateHelper.nowSeconds();
        isUnsent = true;
        isRead = false;
    }

    /**
     * Only the message-level columns are written here. Sender, receiver and read state go into the
     * message-user row.
     */
    public ContentValues extractMessageCV() {
        ContentValues cv = new ContentValues();
        cv.put(ID, id);
        cv.put(DATE, date);
        cv.put(MESSAGE, message);
        cv.put(IS_UNSENT, isUnsent ? 1 : 0);
        return cv;
    }

    /**
     * Links the message to its participants through "message_id", which is the same id written by
     * extractMessageCV. IS_UNSENT is always written as 1 here, whatever the isUnsent field holds.
     */
    public ContentValues extractMessageUserCV() {
        ContentValues cv = new ContentValues();
        cv.put("message_id", id);
        cv.put(IS_VIEWED, isRead ? 1 : 0);
        cv.put(SENDER_ID, senderId);
        cv.put(RECEIVER_ID, receiverId);
        cv.put(IS_UNSENT, 1);
        return cv;
    }

    public int getDate() {
        return date;
    }

    public int getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public int getReceiverId() {
        return receiverId;
    }

    public int getSenderId() {
        return senderId;
    }

    public boolean isRead() {
        return isRead;
    }

    public boolean isUnsent() {
        return isUnsent;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public void setReceiverId(int receiverId) {
        this.receiverId = receiverId;
    }

    public void setSenderId(int senderId) {
        this.senderId = senderId;
    }

    /**
     * The two flags are decoded differently. Any positive IS_UNSENT counts as unsent, but
     * IS_VIEWED counts as read only when it equals exactly 1. So a value of 2 makes isUnsent true
     * and isRead false.
     */
    public MessageItem(Cursor cursor) {
        id = DBHelper.readInt(ID, cursor);
        senderId = DBHelper.readInt(SENDER_ID, cursor);
        receiverId = DBHelper.readInt(RECEIVER_ID, cursor);
        date = DBHelper.readInt(DATE, cursor);
        isUnsent = DBHelper.readInt(IS_UNSENT, cursor) > 0;
        isRead = DBHelper.readInt(IS_VIEWED, cursor) == 1;
        message = DBHelper.readString(MESSAGE, cursor);
    }
}
