/*
 * Converts density-independent sizes to pixels using the display density. It also reports whether
 * the device is interactive, and counts a missing power service as on.
 */
package lib.common.util;

import android.content.Context;
import android.os.PowerManager;

public class DimensionUtil {

    public static int dipToPx(float dip, Context context) {
        // Adding 0.5 before the int cast rounds a positive size to the nearest pixel: 3 dip at
        // density 1.5 gives 4.5 + 0.5 = 5.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean isScreenOn(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm == null || pm.isInteractive();
    }
}
