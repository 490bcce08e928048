/*
 * Mutable holder with three strings kept exactly as given, so the date-time stays plain text and
 * is never parsed. Any field left unset reads as null.
 */
package com.a.gpademo.models;

/**
 * One notification of a category: name, description and date-time.
 */
public class Notification_Aftercategory_Model {

    private String catname;
    private String catdes;
    private String catdateandtime;

    public String getCatname() {
        return catname;
    }

    public void setCatname(String catname) {
        this.catname = catname;
    }

    public String getCatdes() {
        return catdes;
    }

    public void setCatdes(String catdes) {
        this.catdes = catdes;
    }

    public String getCatdateandtime() {
        return catdateandtime;
    }

    public void setCatdateandtime(String catdateandtime) {
        this.catdateandtime = catdateandtime;
    }
}
