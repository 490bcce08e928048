package com.theartofdev.edmodo.cropper;

// Stand-in for the Android-Image-Cropper library (not served by any registry): only the members this app calls.

/**
 * Holds the guideline options of a crop. This stand-in has no crop view, so the class only
 * carries the enum the app passes to CropImage.ActivityBuilder.
 */
public final class CropImageView {

    private CropImageView() {
    }

    public enum Guidelines {
        ON
    }
}
