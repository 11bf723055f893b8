package ru.ixvivex.flugersale.base.pojo.entity;

/**
 * Пункт легенды: id выбирает открываемую легенду, title показывается в списке.
 */
public final class LegendItem {

    /**
     * Immutable. equals is not overridden, so two items compare by identity.
     */
    private final int id;

    private final String title;

    public LegendItem(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
