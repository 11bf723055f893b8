/*
 * Models one promo read from a cursor row. It converts integer columns into the active flag and
 * the empty-territory check, and keeps the rest as read. The constructor also calls
 * PromoAgent.getPromoBonuses with the id just read, so building a promo does work beyond reading
 * the supplied cursor. Getters and setters expose the fields, and setBonuses replaces the loaded
 * list.
 */
package ru.ixvivex.flugersale.trader.pojo.entity.promo;

import android.database.Cursor;

import java.util.List;

import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.trader.pojo.agent.PromoAgent;

public final class PromoItem {

  public static final String ID = "id";
  public static final String PERIOD_FROM = "period_from";
  public static final String PERIOD_TO = "period_to";
  public static final String DESCRIPTION = "description";
  public static final String NAME = "name";
  public static final String TERRITORY_TYPE = "territory_type";
  public static final String IS_ACTIVE = "is_active";
  public static final String TRADE_POINT_COUNT = "trade_point_count";

  private int id;
  /**
   * The period bounds keep the raw int column values; nothing here converts or checks their order.
   */
  private int periodFrom;
  private int periodTo;
  private String name;
  private String description;
  private boolean isActive;
  private String territoryType;
  private int tradepointCount;

  private List<PromoBonusItem> bonuses;

  public PromoItem(final Cursor cursor) {
    id = DBHelper.readInt(ID, cursor);
    periodFrom = DBHelper.readInt(PERIOD_FROM, cursor);
    periodTo = DBHelper.readInt(PERIOD_TO, cursor);
    name = DBHelper.readString(NAME, cursor);
    description = DBHelper.readString(DESCRIPTION, cursor);
    // Any positive stored value counts as active; zero or a negative value counts as inactive.
    isActive = DBHelper.readInt(IS_ACTIVE, cursor) > 0;
    territoryType = DBHelper.readString(TERRITORY_TYPE, cursor);
    tradepointCount = DBHelper.readInt(TRADE_POINT_COUNT, cursor);

    // Must come after the id is read, since that id selects the bonuses. The returned list is
    // stored as is, so a null or empty result reaches getBonuses unchanged.
    bonuses = PromoAgent.getPromoBonuses(id);
  }

  public List<PromoBonusItem> getBonuses() {
    return bonuses;
  }

  public String getDescription() {
    return description;
  }

  public int getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public int getPeriodFrom() {
    return periodFrom;
  }

  public int getPeriodTo() {
    return periodTo;
  }

  public String getTerritoryType() {
    return territoryType;
  }

  public int getTradepointCount() {
    return tradepointCount;
  }

  public boolean isActive() {
    return isActive;
  }

  /**
   * True only when the count is exactly zero. The count comes from the trade_point_count column or
   * from setTradepointCount.
   */
  public boolean isTerritoryEmpty() {
    return tradepointCount == 0;
  }

  public void setActive(boolean active) {
    this.isActive = active;
  }

  public void setBonuses(List<PromoBonusItem> bonuses) {
    this.bonuses = bonuses;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setId(int id) {
    this.id = id;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setPeriodFrom(int periodFrom) {
    this.periodFrom = periodFrom;
  }

  public void setPeriodTo(int periodTo) {
    this.periodTo = periodTo;
  }

  public void setTerritoryType(String territoryType) {
    this.territoryType = territoryType;
  }

  public void setTradepointCount(int tradepointCount) {
    this.tradepointCount = tradepointCount;
  }

}
