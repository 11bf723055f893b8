/*
 * Pairs an integer code with a description and an image, forming one entry of a trade-point
 * legend. The class constants supply the codes. Codes 0 to 7 mark point states. Codes 8 to 15 mark
 * map markers.
 */
package ru.ixvivex.flugersale.trader.pojo.entity;

import android.graphics.drawable.Drawable;

public final class TradePointLegendItem
{
	public final static int STOP_LIST = 0;
	public final static int NOT_VISITED = 1;
	public final static int OPERATIVE_TASK = 2;
	public final static int ALC_SALE_ALLOWED = 3;
	public final static int ALC_SALE_NOT_ALLOWED = 4;
	public final static int HAS_DELIVERY = 5;
	public final static int VISIT_NOT_CONFIRMED = 5;
	public final static int VISIT_SEND = 6;
	public final static int VISIT_NOT_SEND = 7;

	/**
	 * The two map groups list the same four states in the same order, so each NO_ROUTE code equals
	 * its ROUTE counterpart plus 4, for example 8 + 4 = 12.
	 */
	public final static int MAP_ROUTE_NOT_VISITED = 8;
	public final static int MAP_ROUTE_NOT_VISITED_WITH_REASON = 9;
	public final static int MAP_ROUTE_VISITED = 10;
	public final static int MAP_ROUTE_VISITED_AND_ORDER_TAKEN = 11;
	public final static int MAP_NO_ROUTE_NOT_VISITED = 12;
	public final static int MAP_NO_ROUTE_NOT_VISITED_WITH_REASON = 13;
	public final static int MAP_NO_ROUTE_VISITED = 14;
	public final static int MAP_NO_ROUTE_VISITED_AND_ORDER_TAKEN = 15;

	/**
	 * Not limited to the constants above, since the constructor and setId accept any int.
	 */
	private int id;
	private String descriptionLegend;
	private Drawable imageLegend;

	public TradePointLegendItem(int id, String descriptionLegend, Drawable imageLegend)
	{
		this.id = id;
		this.descriptionLegend = descriptionLegend;
		this.imageLegend = imageLegend;
	}

	public String getDescriptionLegend()
	{
		return descriptionLegend;
	}

	public int getId()
	{
		return id;
	}

	public Drawable getImageLegend()
	{
		return imageLegend;
	}

	public void setDescriptionLegend(String descriptionLegend)
	{
		this.descriptionLegend = descriptionLegend;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public void setImageLegend(Drawable imageLegend)
	{
		this.imageLegend = imageLegend;
	}
}
