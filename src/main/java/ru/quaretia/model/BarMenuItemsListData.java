/*
 * Serializable holder for a list of BarMenuItem together with a content type, an order count and
 * an optional error. The list constructor copies the given items into a new list, and getItems
 * returns that internal list itself.
 */
package ru.quaretia.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BarMenuItemsListData implements Serializable {

    private ArrayList<BarMenuItem> items;

    public String contentType;

    public int ordersCount;
    public int getOrdersCount(){
        return ordersCount;
    }

    private Throwable ex = null;

    public BarMenuItemsListData() {
        this.items = new ArrayList<>();
    }

    public BarMenuItemsListData(List<BarMenuItem> list) {
        this();
        this.items.addAll(list);
    }

    public ArrayList<BarMenuItem> getItems() {
        return items;
    }

    public Throwable getError() {
        return ex;
    }

    public void setError(Throwable throwable) {
        this.ex = throwable;
    }
}
