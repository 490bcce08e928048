/*
 * Holds private description, image and hitUrl strings for one entry, with the same fields and
 * accessors as SliderModelUpper and NewPointSchemeSliderRewardModel.
 */
package com.a.gpademo.models;

public class SchemeRewardModel {

    private String description;
    private String image;
    private String hitUrl;



    /**
     * The imageUrl argument is stored in the image field and read back by getImage.
     */
    public SchemeRewardModel(String description, String imageUrl, String hitUrl) {
        this.description = description;
        this.image = imageUrl;
        this.hitUrl = hitUrl;
    }

    public SchemeRewardModel() {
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
