/*
 * Same shape as CategoryModelHome: two ints, image and giftext, set once in the constructor and
 * read only through getters.
 */
package com.a.gpademo.models;

public class Model
{
    int image,giftext;

    public Model(int image, int giftext) {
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
