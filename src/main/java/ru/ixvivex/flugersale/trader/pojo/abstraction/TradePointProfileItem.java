/*
 * Abstract base for trade point profile data. It keeps initHashCode, a hash code of the object's
 * initial state, beside abstract hooks for detecting a change, saving, and capturing that hash.
 */
package ru.ixvivex.flugersale.trader.pojo.abstraction;

public abstract class TradePointProfileItem {

    /**
     * Код ихначального объекта
     */
    protected int initHashCode;

    public int getInitHashCode() {
        return initHashCode;
    }

    public void setInitHashCode(int initHashCode) {
        this.initHashCode = initHashCode;
    }

    public abstract boolean isChanged();

    public abstract boolean save();

    /**
     * The no-argument form leaves it to each subclass to compute and store its own starting hash.
     */
    public abstract void setInitHashCode();
}
