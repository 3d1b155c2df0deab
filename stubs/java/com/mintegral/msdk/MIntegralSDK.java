// Stand-in for the Mintegral SDK: preloading fetches nothing, as there is no network to ask.
package com.mintegral.msdk;

import java.util.Map;

public class MIntegralSDK {
    public void preload(Map<String, Object> request) {
    }
}
