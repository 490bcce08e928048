/*
 * Holds private description, image and hitUrl strings, set all at once or filled through setters
 * after the empty constructor.
 */
package com.a.gpademo.models;

public class SliderModelUpper {


    private String description;
    private String image;
    private String hitUrl;



    /**
     * The imageUrl parameter lands in image; the order is description, image, hitUrl, all strings,
     * so a swap is not caught at compile time.
     */
    public SliderModelUpper(String description, String imageUrl, String hitUrl) {
        this.description = description;
        this.image = imageUrl;
        this.hitUrl = hitUrl;
    }

    public SliderModelUpper() {
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setHitUrl(String hitUrl) {
        this.hitUrl = hitUrl;
    }

    public String getHitUrl() {
        return hitUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
