/*
 * Holds two private strings, description1 and imageUrl1, set through the constructor or, after the
 * empty constructor, through setters.
 */
package com.a.gpademo.models;

public class SliderItem2 {



    private String description1;
    private String imageUrl1;


    public SliderItem2(String description1, String imageUrl1) {
        this.description1 = description1;
        this.imageUrl1 = imageUrl1;
    }

    /**
     * Leaves both strings null until setDescription1 and setImageUrl1 run.
     */
    public SliderItem2() {
    }

    public String getDescription1() {
        return description1;
    }

    public void setDescription1(String description1) {
        this.description1 = description1;
    }

    public String getImageUrl1() {
        return imageUrl1;
    }

    public void setImageUrl1(String imageUrl1) {
        this.imageUrl1 = imageUrl1;
    }
}
