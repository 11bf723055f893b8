/*
 * Immutable-by-construction data for a UDS participant (id, name, surname, uid, promo code,
 * discount rate, scores, base discount policy and max scores discount) plus a set of string
 * constants. There is no no-argument constructor, so every instance is built with all nine values
 * at once and may be changed later through the setters. The constants are plain strings held next
 * to the data. Several of them, such as BIRTHDAY, GENDER, SKYPE and VIP, have no matching field in
 * this class.
 */
package ru.ixvivex.flugersale.trader.pojo.entity.encashment;

public class UdsDataItem {
    /**
     * APPLY_DISCOUNT_MODE and CHARGE_SCORES_MODE use upper-case underscore values. The other
     * constants are camel-case words matching field-style names.
     */
    public static final String APPLY_DISCOUNT_MODE = "APPLY_DISCOUNT";
    public static final String BASE_DISCOUNT_POLICY = "baseDiscountPolicy";
    public static final String BIRTHDAY = "birthday";
    public static final String BIRTH_DATE = "birthDate";
    public static final String CHARGE_SCORES_MODE = "CHARGE_SCORES";
    public static final String DATE_CREATED = "dateCreated";
    public static final String DISCOUNT_RATE = "discountRate";
    public static final String GENDER = "gender";
    public static final String ID = "id";
    public static final String INSTAGRAM = "instagram";
    public static final String LEVEL = "level";
    public static final String MAX_SCORES_DISCOUNT = "maxScoresDiscount";
    public static final String NAME = "name";
    public static final String PARTICIPANT = "participant";
    public static final String PARTICIPANT_ID = "participantId";
    public static final String PROMO_CODE = "promoCode";
    public static final String SCORES = "scores";
    public static final String SKYPE = "skype";
    public static final String SURNAME = "surname";
    public static final String UID = "uid";
    public static final String VIP = "vip";

    private int id;
    private String name;
    private String surname;
    private String promoCode;
    private String uid;
    /**
     * This is a double while scores and maxScoresDiscount are ints, so fractional values survive
     * only here.
     */
    private double discountRate;
    private int scores;
    private String baseDiscountPolicy;
    private int maxScoresDiscount;

    /**
     * The argument order puts uid before promoCode, while the fields are declared the other way
     * round. Both are Strings, so passing them swapped compiles without error and silently stores
     * each value in the other field.
     */
    public UdsDataItem(int id, String name, String surname, String uid, String promoCode,
                       double discountRate, int scores, String baseDiscountPolicy,
                       int maxScoresDiscount) {
        this.id = id;
        this.name = name;
        this.surname = surname;
        this.promoCode = promoCode;
        this.uid = uid;
        this.discountRate = discountRate;
        this.scores = scores;
        this.baseDiscountPolicy = baseDiscountPolicy;
        this.maxScoresDiscount = maxScoresDiscount;
    }

    public String getBaseDiscountPolicy() {
        return baseDiscountPolicy;
    }

    public double getDiscountRate() {
        return discountRate;
    }

    public int getId() {
        return id;
    }

    public int getMaxScoresDiscount() {
        return maxScoresDiscount;
    }

    public String getName() {
        return name;
    }

    public String getPromoCode() {
        return promoCode;
    }

    public int getScores() {
        return scores;
    }

    public String getSurname() {
        return surname;
    }

    public String getUid() {
        return uid;
    }

    public void setBaseDiscountPolicy(String baseDiscountPolicy) {
        this.baseDiscountPolicy = baseDiscountPolicy;
    }

    public void setDiscountRate(double discountRate) {
        this.discountRate = discountRate;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMaxScoresDiscount(int maxScoresDiscount) {
        this.maxScoresDiscount = maxScoresDiscount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }

    public void setScores(int scores) {
        this.scores = scores;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
