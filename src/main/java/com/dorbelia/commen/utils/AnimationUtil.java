/*
 * Builds fresh 300 ms animations for pop-ups: a fade between two alpha values, and a vertical
 * slide by one view height in each direction. Each call returns a new object, so no animation is
 * shared between views.
 */
package com.dorbelia.commen.utils;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Show and dismiss animations for the pop-ups.
 */
public class AnimationUtil {
    private static final long DURATION = 300;

    public static Animation alphaAnimation(float from, float to) {
        AlphaAnimation animation = new AlphaAnimation(from, to);
        animation.setDuration(DURATION);
        return animation;
    }

    /** Slides the view down from just above its place into it. */
    public static Animation moveTopToViewLocation() {
        // The y offsets are fractions of the view's own height, so -1 to 0 moves it through its
        // full height.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(DURATION);
        return animation;
    }

    /** The reverse: slides the view up out of its place. */
    public static Animation moveToViewTop() {
        // Fill-after is not set, so when this ends the view is drawn back in its place unless the
        // caller hides it.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f);
        animation.setDuration(DURATION);
        return animation;
    }
}
