/*
 * Gives each listed name a fixed int id, counting up by one from 0 for _all through 21 for user,
 * with the names after _all in alphabetical order. The ids are plain ints with no other link to
 * the names, so callers must use the constants rather than literal numbers.
 */
package ru.quaretia;

public class BR {
    /**
     * _all takes 0 and sits ahead of the alphabetical run, which starts at 1 with basketCost.
     */
    public static final int _all = 0;
    public static final int basketCost = 1;
    public static final int basketCostWithoutCount = 2;
    public static final int checked = 3;
    public static final int clickHandler = 4;
    public static final int count = 5;
    public static final int favorite = 6;
    public static final int isBasket = 7;
    public static final int item = 8;
    public static final int modSection = 9;
    public static final int model = 10;
    public static final int modelItem = 11;
    public static final int modsBasketCost = 12;
    public static final int modsClickHandler = 13;
    public static final int ordersCount = 14;
    public static final int ordersValueWithRub = 15;
    public static final int phone = 16;
    public static final int pickup = 17;
    public static final int registered = 18;
    public static final int state = 19;
    public static final int text = 20;
    public static final int user = 21;
}
