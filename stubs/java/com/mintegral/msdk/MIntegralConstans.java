// Stand-in for the Mintegral SDK (not served here): request keys.
package com.mintegral.msdk;

public final class MIntegralConstans {
    public static final String PLACEMENT_ID = "placement_id";

    private MIntegralConstans() {
    }
}
