/*
 * Abstract base for a refundment request record. It extends RequestItem with the request's user,
 * status, reason, type, acceptance data, comments and an integer date. The string constants are
 * column keys, and the protected fields are filled by subclasses or through the setters. Equality
 * and hashing both start from the RequestItem result and then fold in the refundment fields, so
 * the two must be changed together.
 */
package ru.ixvivex.flugersale.trader.pojo.entity.refundment;

import android.text.TextUtils;

import ru.ixvivex.flugersale.trader.pojo.abstraction.RequestItem;

public abstract class RefundmentRequestItem extends RequestItem {
    /**
     * Column keys for the record; ID, UNIQUE_ID, TRADE_POINT_ID, ZONE_ID and VISIT_ID have no
     * matching field in this class.
     */
    public static final String ID = "id";

    public static final String UNIQUE_ID = "unique_id";

    public static final String USER_ID = "user_id";

    public static final String USER_ROLE_ID = "user_role_id";

    public static final String TRADE_POINT_ID = "trade_point_id";

    public static final String ZONE_ID = "zone_id";

    public static final String VISIT_ID = "visit_id";

    public static final String STATUS_ID = "status_id";

    public static final String STATUS_NAME = "status_name";

    public static final String ACCEPT_STATE = "accept_state";

    public static final String REASON_REFUNDMENT_ID = "reason_refundment_id";

    public static final String COMMENT = "comment";

    public static final String ACCEPT_COMMENT = "accept_comment";

    public static final String TYPE_REFUNDMENT_ID = "type_refundment_id";

    public static final String DATE = "date";

    protected int userId;

    protected int userRoleId;

    protected int statusId;

    protected String statusName;

    protected String acceptState;

    protected int reasonRefundmentId;

    protected String acceptComment;

    protected int typeRefundmentId;

    /**
     * Held as an int, so the date is compared and hashed as a plain number.
     */
    protected int date;

    protected String comment;

    /**
     * Two items are equal only when they have the same runtime class, RequestItem considers them
     * equal, and the listed fields match. TextUtils.equals treats two null strings as equal, but
     * null and an empty string as different.
     */
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        // The getClass comparison keeps instances of different subclasses apart even when all of
        // their shared fields match.
        if ((obj == null) || (getClass() != obj.getClass())) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        final RefundmentRequestItem other = (RefundmentRequestItem) obj;
        return (userId == other.userId)
                && (userRoleId == other.userRoleId)
                && (statusId == other.statusId)
                && (reasonRefundmentId == other.reasonRefundmentId)
                && (date == other.date)
                && TextUtils.equals(statusName, other.statusName)
                && TextUtils.equals(acceptState, other.acceptState)
                && TextUtils.equals(acceptComment, other.acceptComment)
                && TextUtils.equals(comment, other.comment);
    }

    /**
     * Hash is built by the usual multiply-by-31-and-add chain over the same fields that equals
     * compares; for example, a parent hash of 1 and a userId of 5 give 1 * 31 + 5 = 36 before
     * userRoleId is folded in.
     */
    @Override
    public int hashCode() {
        int hash = super.hashCode();
        hash = (hash * 31) + userId;
        hash = (hash * 31) + userRoleId;
        hash = (hash * 31) + statusId;
        hash = (hash * 31) + reasonRefundmentId;
        hash = (hash * 31) + date;
        // A null or empty string skips its step entirely, so both give the same hash; equal
        // objects still take identical steps, so hashing stays consistent with equals.
        if (!TextUtils.isEmpty(statusName)) {
            hash = (hash * 31) + statusName.hashCode();
        }
        if (!TextUtils.isEmpty(acceptState)) {
            hash = (hash * 31) + acceptState.hashCode();
        }
        if (!TextUtils.isEmpty(acceptComment)) {
            hash = (hash * 31) + acceptComment.hashCode();
        }
        if (!TextUtils.isEmpty(comment)) {
            hash = (hash * 31) + comment.hashCode();
        }
        return hash;
    }

    public String getAcceptComment() {
        return acceptComment;
    }

    public String getAcceptState() {
        return acceptState;
    }

    public String getComment() {
        return comment;
    }

    public int getDate() {
        return date;
    }

    public int getReasonRefundmentId() {
        return reasonRefundmentId;
    }

    public int getStatusId() {
        return statusId;
    }

    public String getStatusName() {
        return statusName;
    }

    public int getTypeRefundmentId() {
        return typeRefundmentId;
    }

    public int getUserId() {
        return userId;
    }

    public int getUserRoleId() {
        return userRoleId;
    }

    /**
     * Setters assign without validation; changing a field of an item kept in a hash-based
     * collection changes its hash code.
     */
    public void setAcceptComment(final String acceptComment) {
        this.acceptComment = acceptComment;
    }

    public void setAcceptState(final String acceptState) {
        this.acceptState = acceptState;
    }

    public void setComment(final String comment) {
        this.comment = comment;
    }

    public void setDate(final int date) {
        this.date = date;
    }

    public void setReasonRefundmentId(final int reasonRefundmentId) {
        this.reasonRefundmentId = reasonRefundmentId;
    }

    public void setStatusId(final int statusId) {
        this.statusId = statusId;
    }

    public void setStatusName(final String statusName) {
        this.statusName = statusName;
    }

    public void setTypeRefundmentId(final int typeRefundmentId) {
        this.typeRefundmentId = typeRefundmentId;
    }

    public void setUserId(final int userId) {
        this.userId = userId;
    }

    public void setUserRoleId(final int userRoleId) {
        this.userRoleId = userRoleId;
    }
}
