package com.smarteist.autoimageslider.IndicatorView.animation.type;

// Stand-in for the autoimageslider library (not served by any registry): only the members this app calls.

/**
 * The page indicator's animation. SliderView stores it; this stand-in draws no indicator.
 */
public enum IndicatorAnimationType {
    WORM
}
