/*
 * Carries three strings, Artical, Point and Bag, set together by the three-argument constructor or
 * one at a time through setters; nothing is parsed or checked.
 */
package com.a.gpademo.models;

public class BottomSheetModel {

    String Artical;
    String Point;
    String Bag;

    public BottomSheetModel(String artical, String point, String bag) {
        Artical = artical;
        Point = point;
        Bag = bag;
    }

    /**
     * Leaves all three fields null until the setters fill them.
     */
    public BottomSheetModel() {
    }

    public String getBag() {
        return Bag;
    }

    public void setBag(String bag) {
        Bag = bag;
    }

    public void setPoint(String point) {
        Point = point;
    }

    public void setArtical(String artical) {
        Artical = artical;
    }

    public String getPoint() {
        return Point;
    }

    public String getArtical() {
        return Artical;
    }
}
