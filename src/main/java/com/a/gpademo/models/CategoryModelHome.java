/*
 * Pairs two int values, image and giftext, fixed by the constructor and read back through getters;
 * there are no setters.
 */
package com.a.gpademo.models;

public class CategoryModelHome
{
    int image,giftext;

    public CategoryModelHome(int image, int giftext) {
        this.image = image;
        this.giftext = giftext;
    }

    public int getImage() {
        return image;
    }

    public int getGiftext() {
        return giftext;
    }
}
