/*
 * Integer codes for the two working modes, normal and limited.
 */
package ru.ixvivex.flugersale.trader.pojo.entity;

public final class WorkingMode {

    public static final int WM_NORMAL = 0; // 0-стандартный; 1-ограниченный
    public static final int WM_LIMITED = 1;
}
