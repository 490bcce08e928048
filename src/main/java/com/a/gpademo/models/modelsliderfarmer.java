/*
 * Holds one image string, null until setImage is called.
 */
package com.a.gpademo.models;

public class modelsliderfarmer {

    String image;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
