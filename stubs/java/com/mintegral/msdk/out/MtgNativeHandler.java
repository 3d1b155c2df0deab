// Stand-in for the Mintegral SDK's native ad loader: its load answers no fill.
package com.mintegral.msdk.out;

import android.content.Context;
import android.view.View;

import com.mintegral.msdk.MIntegralConstans;

import java.util.HashMap;
import java.util.Map;

public class MtgNativeHandler {
    private NativeListener.NativeAdListener listener;

    public MtgNativeHandler(Map<String, Object> properties, Context context) {
    }

    public static Map<String, Object> getNativeProperties(String placementId, String unitId) {
        Map<String, Object> properties = new HashMap<>();
        properties.put(MIntegralConstans.PLACEMENT_ID, placementId);
        properties.put("unit_id", unitId);
        return properties;
    }

    public void addTemplate(NativeListener.Template template) {
    }

    public void setAdListener(NativeListener.NativeAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        NativeListener.NativeAdListener l = listener;
        if (l != null) {
            NoFill.post(() -> l.onAdLoadError(NoFill.MESSAGE));
        }
    }

    /**
     * Does nothing here; the real handler tracks clicks and impressions on the view.
     */
    public void registerView(View view, Campaign campaign) {
    }
}
