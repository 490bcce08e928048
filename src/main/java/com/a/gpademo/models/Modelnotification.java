/*
 * Mutable holder for one notification row with three strings that are stored and returned
 * unchanged; any field left unset reads as null.
 */
package com.a.gpademo.models;

/**
 * One notification row: image URL, title and description.
 */
public class Modelnotification {

    private String image;
    private String title;
    private String discription;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDiscription() {
        return discription;
    }

    public void setDiscription(String discription) {
        this.discription = discription;
    }
}
