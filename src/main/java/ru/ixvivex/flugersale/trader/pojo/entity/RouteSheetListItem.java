/*
 * Holds one route sheet for list display, read from a cursor row whose columns also describe a
 * trade point, and decides whether the sheet may still be edited. The cursor constructor reads
 * columns by name, turns stored seconds into Date values, and derives the day of month and month
 * from date. getStatusValue maps the stored status to a localized label. isEditable combines the
 * status, the unsent flag, the date and the mobile_route_creating setting.
 */
package ru.ixvivex.flugersale.trader.pojo.entity;

import android.database.Cursor;

import java.util.Calendar;
import java.util.Date;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.framework.helper.DateHelper;

public final class RouteSheetListItem {
    public static final String ZONE_ID = "zone_id";
    public static final String ID = "id";
    public static final String TRADE_POINT_COUNT = "trade_point_count";
    public static final String DATE = "date";
    public static final String IS_AVAILABLE = "is_available";
    public static final String IS_TEMPLATE = "is_template";
    public static final String IS_MODIFIED = "is_modified";
    public static final String IS_UNSENT = "is_unsent";
    public static final String STATUS = "status";
    public static final String REJECT_REASON = "reject_reason";

    /**
     * Status values compared by getStatusValue and isEditable.
     */
    public static final String STATE_DRAFT = "draft";
    public static final String STATE_PENDING_APPROVAL = "pending_approval";
    public static final String STATE_APPROVED = "approved";
    public static final String STATE_REJECT = "reject";

    private int id;
    /**
     * Date in seconds since the epoch, as the conversion to milliseconds and the comparison with
     * nowSeconds show.
     */
    private int date;
    private int tradePointCount;
    private String status;
    private String rejectReason;
    private boolean isTemplate;
    private boolean isAvailable;
    private boolean isUnsent;
    private int day;
    /**
     * Calendar.MONTH value, so January is 0 and December is 11.
     */
    private int month;
    private Date dateOverdueDebt;
    private Date dateLastVisit;
    private String tradePointTypeId;
    private String tradePointStatus;
    private String tradePointStatusColor;
    private String tradePointChannel;
    private String tradePointCategory;

    /**
     * Создает пустой объект
     */
    public RouteSheetListItem() {
    }

    /**
     * Формирует объект на основе строки из таблицы
     *
     * @param cursor Строка таблицы
     */
    public RouteSheetListItem(final Cursor cursor) {
        this.id = DBHelper.readInt(ID, cursor);
        this.date = DBHelper.readInt(DATE, cursor);
        this.tradePointCount = DBHelper.readInt(TRADE_POINT_COUNT, cursor);
        this.status = DBHelper.readString(STATUS, cursor);
        this.rejectReason = DBHelper.readString(REJECT_REASON, cursor);
        // Flags are stored as integers; any positive value counts as true, while zero or a
        // negative value counts as false.
        this.isAvailable = DBHelper.readInt(IS_AVAILABLE, cursor) > 0;
        this.isTemplate = DBHelper.readInt(IS_TEMPLATE, cursor) > 0;
        this.isUnsent = DBHelper.readInt(IS_UNSENT, cursor) > 0;
        int overdueDebtDate = DBHelper.readInt("trade_point_date_overdue_debt", cursor);
        this.dateOverdueDebt = DateHelper.fromSeconds(DBHelper.readInt("date_overdue_debt", cursor));
        this.dateOverdueDebt = DateHelper.fromSeconds(overdueDebtDate);
        this.dateLastVisit = DateHelper.fromSeconds(DBHelper.readInt("date_last_visit", cursor));

        final Calendar calendar = Calendar.getInstance();
        // The 1000L makes the product a long; an int product would overflow for any date past
        // about 2.1 million seconds. Day and month follow the device's default time zone.
        calendar.setTimeInMillis(this.date * 1000L);
        this.day = calendar.get(Calendar.DAY_OF_MONTH);
        this.month = calendar.get(Calendar.MONTH);

        this.tradePointTypeId = DBHelper.readString("trade_point_type_id", cursor);
        this.tradePointStatus = DBHelper.readString("trade_point_status", cursor);
        this.tradePointStatusColor = DBHelper.readString("trade_point_status_color", cursor);
        this.tradePointChannel = DBHelper.readString("sales_channel", cursor);
        this.tradePointCategory = DBHelper.readString("trade_point_category", cursor);
    }

    public int getDate() {
        return date;
    }

    public Date getDateLastVisit() {
        return dateLastVisit;
    }

    public Date getDateOverdueDebt() {
        return dateOverdueDebt;
    }

    public int getDay() {
        return day;
    }

    public int getId() {
        return id;
    }

    public int getMonth() {
        return month;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Unknown status strings fall through to the draft label. The status must not be null, since a
     * switch on a null String throws NullPointerException.
     */
    public String getStatusValue() {
        switch (status) {
            case STATE_REJECT:
                return App.getInstance().getString(R.string.route_sheet_state_rejected);

            case STATE_PENDING_APPROVAL:
                return App.getInstance().getString(R.string.route_sheet_state_pending_approval);

            case STATE_APPROVED:
                return App.getInstance().getString(R.string.route_sheet_state_approved);

            case STATE_DRAFT:
            default:
                return App.getInstance().getString(R.string.route_sheet_state_draft);
        }
    }

    public String getTradePointCategory() {
        return tradePointCategory;
    }

    public String getTradePointChannel() {
        return tradePointChannel;
    }

    public int getTradePointCount() {
        return tradePointCount;
    }

    public String getTradePointStatus() {
        return tradePointStatus;
    }

    public String getTradePointStatusColor() {
        return tradePointStatusColor;
    }

    public String getTradePointTypeId() {
        return tradePointTypeId;
    }

    public boolean isAvailable() {
        return isAvailable;
    }

    /**
     * A sheet is editable only when all four checks hold: it is neither approved nor pending
     * approval, it is not unsent, and its date is no earlier than the start of today. Then the
     * setting must parse to a positive number. Example: a sheet dated yesterday gives false; for a
     * draft dated today, a setting of "0" gives false and "1" gives true.
     */
    public boolean isEditable() {
        if (!status.equals(STATE_APPROVED)
                && !status.equals(STATE_PENDING_APPROVAL)
                && !isUnsent
                && DateHelper.startOfDay(DateHelper.nowSeconds()) <= date) {
            String value = AppSettings.findSetting("mobile_route_creating").getValue();
            // Нечисловое значение настройки разрешает создание маршрута
            int allowed = 1;
            try {
                allowed = Integer.parseInt(value);
            } catch (NumberFormatException e) {
            }
            return allowed > 0;
        }
        return false;
    }

    public boolean isTemplate() {
        return isTemplate;
    }

    public boolean isUnsent() {
        return isUnsent;
    }

    public void setAvailable(boolean available) {
        isAvailable = available;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public void setDateLastVisit(Date dateLastVisit) {
        this.dateLastVisit = dateLastVisit;
    }

    /**
     * setDate does not recompute day or month, so callers set these separately.
     */
    public void setDay(int day) {
        this.day = day;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTemplate(boolean template) {
        isTemplate = template;
    }

    public void setTradePointCategory(String tradePointCategory) {
        this.tradePointCategory = tradePointCategory;
    }

    public void setTradePointChannel(String tradePointChannel) {
        this.tradePointChannel = tradePointChannel;
    }

    public void setTradePointCount(int tradePointCount) {
        this.tradePointCount = tradePointCount;
    }

    public void setTradePointStatus(String tradePointStatus) {
        this.tradePointStatus = tradePointStatus;
    }

    public void setTradePointTypeId(String tradePointTypeId) {
        this.tradePointTypeId = tradePointTypeId;
    }

    public void setUnsent(boolean unsent) {
        isUnsent = unsent;
    }
}
