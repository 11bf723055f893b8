package ru.ixvivex.flugersale.base.pojo.entity;

/**
 * Пункт справки: id выбирает открываемый раздел, title показывается в списке.
 */
public final class HelpEntry {

    /**
     * Immutable. equals is not overridden, so two entries compare by identity.
     */
    private final int id;

    private final String title;

    public HelpEntry(int id, String title) {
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
