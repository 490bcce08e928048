package com.a.gpademo.models;

/**
 * One page of the active scheme slider: the scheme's id and its banner image URL.
 */
public class ActiveSchemeModel {

    private int id;
    private String image;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
