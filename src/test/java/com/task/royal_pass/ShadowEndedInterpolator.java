/*
 * A Robolectric shadow that makes every Interpolator report its end state at once.
 */
package com.task.royal_pass;

import android.graphics.Interpolator;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric's legacy graphics leave Interpolator's native side empty, so a scroll bar's fade
 * never reaches its end and redraws the window every frame. Here each fade is at its end at once.
 */
@Implements(Interpolator.class)
public class ShadowEndedInterpolator {
    @Implementation
    protected static int nativeTimeToValues(long nativeInstance, int msec, float[] values) {
        return 2; // Interpolator.Result.FREEZE_END
    }
}
