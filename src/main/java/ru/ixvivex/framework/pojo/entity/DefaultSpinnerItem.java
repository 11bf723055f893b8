package ru.ixvivex.framework.pojo.entity;

/**
 * Этот класс для простого заполнения Spinner
 */
public class DefaultSpinnerItem  {
    public DefaultSpinnerItem(int itemId, String title){
        this.itemId = itemId;
        this.title = title;
    }

    /**
     * The id that selectSpinnerItem compares against; it is fixed at construction.
     */
    public final int itemId;
    public final String title;
}
