/*
 * Holds one entry of a dialog list, built from the current row of a database cursor: the receiver
 * and their role, the unread count, who wrote the last message, whether it was read, its teaser,
 * and the receiver's photo. The string constants are the column names the constructor passes to
 * DBHelper, so a query feeding this class must expose columns under exactly these names. The photo
 * column is decoded from Base64 into a Bitmap once, during construction. After that the item only
 * exposes getters, and two items count as equal when they share a receiver id.
 */
package ru.ixvivex.flugersale.trader.pojo.entity.message;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.framework.device.camera.PhotoUtils;

/**
 * Сущность диалога
 */
@SuppressWarnings("SpellCheckingInspection")
public final class DialogItem {

    /**
     * ID получателя
     */
    public static final String RECEIVER_ID = "receiver_id";
    /**
     * ID роли получателя
     */
    public static final String RECEIVER_ROLE_ID = "receiver_role_id";
    /**
     * Количество непрочитанных сообщений
     */
    public static final String UNREAD_MSG_CNT = "unread_msg_cnt";
    /**
     * ID автора последнего сообщения
     */
    public static final String LAST_MSG_AUTHOR_USER_ID = "l_msg_a_u_id";
    /**
     * Прочитано последнее сообщение
     */
    public static final String IS_LAST_MSG_READ = "is_l_msg_read";
    /**
     * Имя получателя
     */
    public static final String RECEIVER_NAME = "receiver_name";
    /**
     * Наименование роли получателя
     */
    public static final String RECEIVER_ROLE_NAME = "receiver_role_name";
    /**
     * Цвет роли получателя
     */
    public static final String RECEIVER_ROLE_COLOR = "receiver_role_color";
    /**
     * Тизер последнего сообщения
     */
    public static final String LAST_MSG_TEASER = "l_msg_teaser";
    /**
     * Фотка получателя в формате Base64
     */
    public static final String PHOTO_BASE_64 = "photo_base_64";

    private int receiverId;

    private int receiverRoleId;

    private int unreadMessagesCount;

    private int lastMessageAuthorUserId;

    private boolean isLastMessageRead;

    private String receiverName;

    private String receiverRoleName;

    private String receiverRoleColor;

    private String lastMessageTeaser;

    private Bitmap receiverPhoto;

    /**
     * The cursor must already be positioned on a row. Each field is read by column name, and no
     * field can be changed afterwards.
     */
    public DialogItem(Cursor cursor) {
        receiverId = DBHelper.readInt(RECEIVER_ID, cursor);
        receiverRoleId = DBHelper.readInt(RECEIVER_ROLE_ID, cursor);
        unreadMessagesCount = DBHelper.readInt(UNREAD_MSG_CNT, cursor);
        lastMessageAuthorUserId = DBHelper.readInt(LAST_MSG_AUTHOR_USER_ID, cursor);
        // The read flag is stored as an integer, and any positive value counts as read: 1 or 2
        // gives true, while 0 or a negative value gives false.
        isLastMessageRead = DBHelper.readInt(IS_LAST_MSG_READ, cursor) > 0;
        receiverName = DBHelper.readString(RECEIVER_NAME, cursor);
        receiverRoleName = DBHelper.readString(RECEIVER_ROLE_NAME, cursor);
        receiverRoleColor = DBHelper.readString(RECEIVER_ROLE_COLOR, cursor);
        lastMessageTeaser = DBHelper.readString(LAST_MSG_TEASER, cursor);
        // The photo is decoded here, so the Bitmap is built once per item and not again on each
        // call to getReceiverPhoto.
        receiverPhoto = PhotoUtils.decodeBase64(DBHelper.readString(PHOTO_BASE_64, cursor));
    }

    /**
     * Equality uses only the receiver id, so a reloaded row for the same receiver matches the old
     * item even if its unread count or teaser changed. A null or a non-DialogItem argument gives
     * false.
     */
    @Override
    public boolean equals(Object any) {
        if (any instanceof DialogItem) {
            DialogItem dialogItem = (DialogItem) any;
            return receiverId == dialogItem.getReceiverId();
        }
        return false;
    }

    public int getLastMessageAuthorUserId() {
        return lastMessageAuthorUserId;
    }

    public String getLastMessageTeaser() {
        return lastMessageTeaser;
    }

    /**
     * Turns the stored role colour string into an Android colour int. A null or empty string
     * returns defaultColor without parsing. A string that Color.parseColor rejects also returns
     * defaultColor, because the exception is caught. For example, "#FF0000" gives 0xFFFF0000,
     * while "" or an unrecognised value gives the default.
     */
    public int getRawRoleColor(int defaultColor) {
        try {
            String roleColor = getReceiverRoleColor();
            return TextUtils.isEmpty(roleColor) ? defaultColor : Color.parseColor(roleColor);
        } catch (Exception e) {
            return defaultColor;
        }
    }

    public int getReceiverId() {
        return receiverId;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public Bitmap getReceiverPhoto() {
        return receiverPhoto;
    }

    public String getReceiverRoleColor() {
        return receiverRoleColor;
    }

    public int getReceiverRoleId() {
        return receiverRoleId;
    }

    public String getReceiverRoleName() {
        return receiverRoleName;
    }

    public int getUnreadMessagesCount() {
        return unreadMessagesCount;
    }

    public boolean isLastMessageRead() {
        return isLastMessageRead;
    }
}
