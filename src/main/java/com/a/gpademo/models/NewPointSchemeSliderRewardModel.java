/*
 * Holds a description, an image string and a hitUrl string for one slider entry, all private and
 * reached only through accessors.
 */
package com.a.gpademo.models;

public class NewPointSchemeSliderRewardModel {

    private String description;
    private String image;
    private String hitUrl;



    /**
     * The second parameter is named imageUrl but is stored in image, which getImage and setImage
     * use.
     */
    public NewPointSchemeSliderRewardModel(String description, String imageUrl, String hitUrl) {
        this.description = description;
        this.image = imageUrl;
        this.hitUrl = hitUrl;
    }

    public NewPointSchemeSliderRewardModel() {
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
