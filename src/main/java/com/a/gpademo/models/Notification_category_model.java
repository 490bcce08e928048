/*
 * Holds one notification category row as five private strings for a category's name, description,
 * date and time, counter and image. Every value, the counter included, is kept as text, so callers
 * needing a number must parse it themselves and handle failure. Objects are built either fully
 * through the five-argument constructor or empty and then filled through setters.
 */
package com.a.gpademo.models;

public class Notification_category_model {
    /**
     * All five start null when the no-argument constructor is used.
     */
    private String textviewcategoryname_notificatiion,textviewcategory_des_notification,textviewcategory_dateandtime_notification,textview_category_counter,notification_category_image;

    public String getTextviewcategoryname_notificatiion() {
        return textviewcategoryname_notificatiion;
    }

    public void setTextviewcategoryname_notificatiion(String textviewcategoryname_notificatiion) {
        this.textviewcategoryname_notificatiion = textviewcategoryname_notificatiion;
    }

    public String getTextviewcategory_des_notification() {
        return textviewcategory_des_notification;
    }

    public void setTextviewcategory_des_notification(String textviewcategory_des_notification) {
        this.textviewcategory_des_notification = textviewcategory_des_notification;
    }

    public String getTextviewcategory_dateandtime_notification() {
        return textviewcategory_dateandtime_notification;
    }

    public void setTextviewcategory_dateandtime_notification(String textviewcategory_dateandtime_notification) {
        this.textviewcategory_dateandtime_notification = textviewcategory_dateandtime_notification;
    }

    /**
     * Returns the counter as given, for example the text 3, not an int.
     */
    public String getTextview_category_counter() {
        return textview_category_counter;
    }

    public void setTextview_category_counter(String textview_category_counter) {
        this.textview_category_counter = textview_category_counter;
    }

    /**
     * Parameters map positionally: name, description, date and time, counter, image; all are
     * strings, so a swapped order is not caught by the compiler.
     */
    public Notification_category_model(String textviewcategoryname_notificatiion, String textviewcategory_des_notification, String textviewcategory_dateandtime_notification, String textview_category_counter, String notification_category_image) {
        this.textviewcategoryname_notificatiion = textviewcategoryname_notificatiion;
        this.textviewcategory_des_notification = textviewcategory_des_notification;
        this.textviewcategory_dateandtime_notification = textviewcategory_dateandtime_notification;
        this.textview_category_counter = textview_category_counter;
        this.notification_category_image = notification_category_image;
    }

    public String getNotification_category_image() {
        return notification_category_image;
    }

    public void setNotification_category_image(String notification_category_image) {
        this.notification_category_image = notification_category_image;
    }

    /**
     * Pairs with the setters when values arrive one at a time.
     */
    public Notification_category_model() {
    }


}
