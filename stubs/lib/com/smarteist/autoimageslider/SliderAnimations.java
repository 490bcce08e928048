package com.smarteist.autoimageslider;

// Stand-in for the autoimageslider library (not served by any registry): only the members this app calls.

/**
 * The page change animation. SliderView stores it; this stand-in switches pages without one.
 */
public enum SliderAnimations {
    SIMPLETRANSFORMATION
}
