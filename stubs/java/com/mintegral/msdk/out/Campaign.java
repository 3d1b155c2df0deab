// Stand-in for the Mintegral SDK: one native ad's content.
package com.mintegral.msdk.out;

public class Campaign {
    private String appName;
    private String iconUrl;

    public String getAppName() {
        return appName;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
