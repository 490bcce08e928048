/*
 * Wraps a single int, ScreenImg, set by the constructor and changeable later through setScreenImg.
 */
package com.a.gpademo.models;

public class ModelOnBoardScreenItem {
    int ScreenImg;

    public ModelOnBoardScreenItem(int screenImg) {
        ScreenImg = screenImg;
    }

    public int getScreenImg() {
        return ScreenImg;
    }

    public void setScreenImg(int screenImg) {
        ScreenImg = screenImg;
    }
}
