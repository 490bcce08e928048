/*
 * Pairs two int values, image and farmergiftext, fixed in the constructor and exposed only through
 * getters, with no setters.
 */
package com.a.gpademo.models;

public class modelrecylefarmer
{
    int image,farmergiftext;

    public modelrecylefarmer(int image, int farmergiftext) {
        this.image = image;
        this.farmergiftext = farmergiftext;
    }

    public int getImage() {
        return image;
    }

    public int getFarmergiftext() {
        return farmergiftext;
    }
}
