package ru.ixvivex.flugersale.trader.pojo.entity.catalogproperties;

/**
 * One name/value line of a catalog card (weight, sizes, description, product properties).
 */
public final class CatalogProperty {
    private String name;
    private String value;

    /**
     * Both fields stay null until their setters are called; the values are not checked.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
