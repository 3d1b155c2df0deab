/*
 * Holds SDK-wide static state (application context, channel id, report proxy, test flag) and
 * exposes it through static accessors. The consent and personalization methods capture an
 * application context from the passed Context only when none is stored yet. They then read or
 * write AdConfig; without a stored context, writes are dropped and reads fall back to fixed
 * answers. init stores the context and channel id at once, then hands the EU and personalization
 * writes and receiver registration to TaskExecutor, discarding any Throwable. The report methods
 * forward to the proxy only when the tag is non-empty and a proxy is set.
 */
package com.sdk.api;

import sdk.core.util.SdkLog;
import sdk.core.util.TaskExecutor;

import android.content.Context;
import android.text.TextUtils;

import com.sdk.imp.internal.loader.AdConfig;
import com.sdk.imp.internal.loader.DeviceLocation;
import com.sdk.utils.internal.ReceiverUtils;

import java.util.Hashtable;
import java.util.List;

public abstract class AdSdk {
    /**
     * Public and volatile, so a direct write from another thread is seen by
     * getDelayOpenLandingPage; it starts as true.
     */
    public static volatile boolean mDelayOpenLandingPage = true;
    /**
     * Set by init to the context exactly as passed, or by a consent method to
     * context.getApplicationContext() while still null; each consent and personalization method
     * checks it before touching AdConfig.
     */
    private static Context appContext = null;
    private static ReportProxy reportProxy = null;
    private static boolean testDataEnable;
    private static String channelId;

    private static Hashtable<String, List<String>> sLocalImpPkgMaps = new Hashtable<>();

    /**
     * 初始化
     */
    public static boolean init(Context context, boolean isEUUser, boolean personalizationEnabled) {
        // Delegates with an empty channel id and returns true regardless, since the delegate's
        // background task swallows its own failures.
        appContext = context;
        init(context, "", isEUUser, personalizationEnabled);
        return true;
    }

    /**
     * 上报请求失败的包名
     */
    public static void doReportNetWorkingPicks(String imptag, int failType, long failTime, String errorMessage, int num) {
        // A null or empty tag ends the call before the proxy is consulted, and a missing proxy
        // drops the report without notice.
        if (TextUtils.isEmpty(imptag)) {
            return;
        }
        if (reportProxy != null) {
            reportProxy.doReportNetWorkingPicks(imptag, failType, failTime, errorMessage, num);
        }
    }

    public static void doReportPicks(String imptag, int num, long failTime, int predist) {
        // Same rule as doReportNetWorkingPicks: an empty tag or a null proxy means nothing is
        // forwarded.
        if (TextUtils.isEmpty(imptag)) {
            return;
        }
        if (reportProxy != null) {
            reportProxy.doPicksReport(imptag, num, failTime, predist);
        }
    }

    /**
     * 开启log日志
     */
    public static void enableLog() {
        SdkLog.enabled = true;
    }

    public static String getCCPAStatus(Context context) {
        // Only the first non-null context is captured, and as its application context, so a later
        // call never replaces a stored one.
        if (context != null && appContext == null) {
            appContext = context.getApplicationContext();
        }
        // With no stored context "1---" comes back without reading AdConfig; otherwise AdConfig is
        // read with that same string as the fallback.
        return appContext != null ? AdConfig.getString("us_privacy", "1---") : "1---";

    }

    public static String getChannelId() {
        return channelId;
    }

    public static Context getContext() {
        return appContext;
    }

    public static boolean getDelayOpenLandingPage() {
        return mDelayOpenLandingPage;
    }

    public static String getSDKVersion() {
        return BuildConfig.VERSION_NAME;
    }

    /**
     * 是否欧盟用户
     */
    public static boolean isEUUser(Context context, boolean defaultValue) {
        if (context != null && appContext == null) {
            appContext = context.getApplicationContext();
        }
        // With no stored context the answer is false whatever defaultValue is; defaultValue only
        // reaches AdConfig once a context exists.
        return appContext != null && AdConfig.isEUUser(defaultValue);
    }

    /**
     * 是否开启个性化
     */
    public static boolean isPersonalizationEnabled(Context context, boolean defaultValue) {
        if (context != null && appContext == null) {
            appContext = context.getApplicationContext();
        }
        // Unlike isEUUser, a missing context yields true here rather than false.
        return appContext == null || AdConfig.isPersonalizationEnabled(defaultValue);

    }

    public static boolean isTestDataEnable() {
        return testDataEnable;
    }

    /**
     * 设置CCPA选择
     */
    public static void setCCPAStatus(Context context, boolean isUserConsentValue, boolean isOptOutSaleValue) {
        if (context != null && appContext == null) {
            appContext = context.getApplicationContext();
        }
        if (appContext != null) {
            // isOptOutSaleValue only matters when consent is true: consent false stores "1---",
            // consent with opt-out stores "1YYN", consent without opt-out stores "1YNN".
            String ccpaUS = "1---";
            if (isUserConsentValue) {
                if (isOptOutSaleValue) {
                    ccpaUS = "1YYN";
                } else {
                    ccpaUS = "1YNN";
                }
            }
            AdConfig.putString("us_privacy", ccpaUS);
        }

    }

    /**
     * 设置是否是欧盟用户
     *
     * @param isEU    true-欧盟用户
     */
    public static void setIsEUUser(Context context, boolean isEU) {
        if (context != null && appContext == null) {
            appContext = context.getApplicationContext();
        }
        // Without a context the flag is not persisted, and isEUUser will then answer false.
        if (appContext != null) {
            AdConfig.putBoolean("key_is_eu_user", isEU);
        }
    }

    /**
     * 提供给SDK的本地位置数据
     */
    public static void setLocation(String lat, String longt) {
        DeviceLocation.set(lat, longt);
    }

    /**
     * 设置开启个性化
     */
    public static void setPersonalizationEnabled(Context context, boolean personalizationEnabled) {
        if (context != null && appContext == null) {
            appContext = context.getApplicationContext();
        }
        if (appContext != null) {
            AdConfig.putBoolean("key_personalization_enabled", personalizationEnabled);
        }
    }

    /**
     * 设置上报
     */
    public static void setReportProxy(ReportProxy reportProxy) {
        // Replaces any earlier proxy; setting null makes both report methods drop their calls.
        AdSdk.reportProxy = reportProxy;
    }

    public static void setTestDataEnable(boolean testDataEnable) {
        AdSdk.testDataEnable = testDataEnable;
    }

    public static void init(Context context, final String channelId, final boolean isEUUser, final boolean personalizationEnabled) {
        // Stores the context as given, not its application context, so the lazy capture in the
        // consent methods is skipped from then on.
        appContext = context;
        AdSdk.channelId = channelId;
        // The flag writes and receiver registration go to TaskExecutor rather than running inline,
        // and any Throwable from them is discarded, so init cannot report their failure.
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Uses the context just stored, so both setters skip their own capture and
                    // write to AdConfig directly whenever it is non-null.
                    setIsEUUser(appContext, isEUUser);
                    setPersonalizationEnabled(appContext, personalizationEnabled);
                    ReceiverUtils.registerReceivers(appContext);
                } catch (Throwable ignored) {
                }
            }
        });
    }


}
