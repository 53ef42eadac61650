/* Stand-in for MPAndroidChart (PhilJay), pie chart only: the easing curves of chart animations. */
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {
    public enum EasingOption {
        EaseInOutQuad
    }

    public static TimeInterpolator getEasingFunctionFromOption(EasingOption easing) {
        return new TimeInterpolator() {
            @Override
            public float getInterpolation(float t) {
                return t < 0.5f ? 2 * t * t : 1 - (float) Math.pow(-2 * t + 2, 2) / 2;
            }
        };
    }
}
