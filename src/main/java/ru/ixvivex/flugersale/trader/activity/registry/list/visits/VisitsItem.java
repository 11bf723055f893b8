package ru.ixvivex.flugersale.trader.activity.registry.list.visits;

import java.util.Date;

/**
 * One row of the visits list: a day, its stage summary text, and whether all stages were done and
 * whether a route existed that day.
 */
public class VisitsItem {
    public Date visitDate;
    public String stages;
    public boolean completed;
    // есть ли в этот день маршрут
    public boolean hasRoute;
}
