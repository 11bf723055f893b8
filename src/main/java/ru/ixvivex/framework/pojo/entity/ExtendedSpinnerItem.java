/*
 * Spinner item that adds a numeric extra value to the inherited id and title; it is stored as
 * Object, so readers must cast it.
 */
package ru.ixvivex.framework.pojo.entity;

/**
 * Этот класс для расширенного заполнения Spinner
 */
public class ExtendedSpinnerItem extends DefaultSpinnerItem {
    public ExtendedSpinnerItem(int itemId, String title, Number value) {
        super(itemId, title);
        this.extraValue = value;
    }

    public final Object extraValue;
}
