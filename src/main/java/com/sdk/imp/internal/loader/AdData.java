/*
 * Holds one ad's properties as a serializable bean that is filled through setters and read back
 * through getters, with a few predicates over those fields. isFresh uses landingUrl to choose
 * between a time check, based on cacheTime plus ttlMinutes, and UrlUtil's URL check. The adType
 * predicates group the integer codes 1 to 4. equals and hashCode both depend only on priority. Two
 * protected helpers each read one key from a JSON text and fall back to a default on empty input
 * or a parse failure.
 */
package com.sdk.imp.internal.loader;

import android.text.TextUtils;

import com.sdk.api.AdStatus;

import java.io.Serializable;

import lib.common.util.UrlUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AdData implements Serializable {
    /**
     * Fixed so that serialized instances stay readable by this class as long as later field
     * changes are serialization-compatible.
     */
    private static final long serialVersionUID = -5809782578272944451L;
    private String appKey;
    private String adId;
    private String placementId;
    private String name;
    private String packageName;
    private String title;
    private String description;
    private String iconUrl;
    private String coverUrl;
    private String endCardUrl;
    private String landingUrl;
    private int weight;
    private double rating;
    private String deepLink;
    private int state;
    private String trackingUrl;
    private String videoUrl;
    private long duration;
    private int width;
    private int priority;
    private String mediaUrl;
    private int adType;
    /**
     * Milliseconds from System.currentTimeMillis; isFresh measures the ad's age from this value.
     */
    private long cacheTime;
    private long expireTime;
    private int maxShow;
    private int status;
    /**
     * Lifetime in minutes that isFresh uses when the landing URL has an expiry.
     */
    private int ttlMinutes;
    private String adSource;
    private int delay;
    private int retryCount;
    private int impressionCount;
    private boolean enabled;
    private boolean clicked;

    /**
     * state starts at -1, so an unset state differs from an explicit 0. enabled starts true, so a
     * new ad counts as enabled until setEnabled(false). Every other number is 0 and every string
     * is null.
     */
    public AdData() {
        this.state = -1;
        this.impressionCount = 0;
        this.enabled = true;
    }

    /**
     * Returns null for an empty key, empty content or malformed JSON. Returns "" when the JSON
     * parses but lacks the key, so callers can tell a missing field from bad input; for example
     * ("title", "{\"a\":1}") gives "". optString turns a non-string value into text, so 5 becomes
     * "5".
     */
    protected String parseJsonString(String key, String content) {
        if (TextUtils.isEmpty(key)) {
            return null;
        } else if (TextUtils.isEmpty(content)) {
            return null;
        } else {
            String val = null;
            try {
                JSONObject json = new JSONObject(content);
                val = json.optString(key, "");
            } catch (JSONException ex) {
                ex.printStackTrace();
            }

            return val;
        }
    }

    /**
     * Returns defaultVal for an empty key, empty content, malformed JSON, a missing key or a value
     * that cannot be read as a number. optInt coerces numeric strings and truncates decimals, so
     * "7" gives 7 and 3.9 gives 3.
     */
    protected int parseJsonInt(String key, String content, int defaultVal) {
        if (TextUtils.isEmpty(key)) {
            return defaultVal;
        } else if (TextUtils.isEmpty(content)) {
            return defaultVal;
        } else {
            int val = defaultVal;
            try {
                JSONObject json = new JSONObject(content);
                val = json.optInt(key, defaultVal);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }

            return val;
        }
    }

    /**
     * Only adId is set; every other field keeps the constructor defaults.
     */
    public static AdData createWithId(String adId) {
        AdData data = new AdData();
        data.adId = adId;
        return data;
    }

    public String getKind() {
        return "";
    }

    public long getExpireTime() {
        return this.expireTime;
    }

    public int getImpressionCount() {
        return this.impressionCount;
    }

    public int getStatus() {
        return this.status;
    }

    public String getEndCardUrl() {
        return this.endCardUrl;
    }

    public String getPlacementId() {
        return this.placementId;
    }

    public int getDelay() {
        return this.delay;
    }

    /**
     * When UrlUtil.hasExpiry accepts the landing URL, the ad is fresh while fewer than
     * ttlMinutes*60000 ms have passed since cacheTime. For example, ttlMinutes 30 gives 1,800,000
     * ms, so an ad cached at T stays fresh until just before T+1,800,000, and ttlMinutes 0 is
     * never fresh. Otherwise freshness depends only on UrlUtil.isValid, and cacheTime is ignored.
     */
    public boolean isFresh() {
        if (UrlUtil.hasExpiry(this.landingUrl)) {
            long curTime = System.currentTimeMillis();
            return curTime - this.cacheTime < (long) (this.ttlMinutes * 60 * 1000);
        } else {
            return UrlUtil.isValid(this.landingUrl, false, false);
        }
    }

    public boolean isCompleted() {
        return this.adType == 4;
    }

    public boolean isPending() {
        return this.adType == 1;
    }

    /**
     * True only for adType 1, 2, 3 or 4, so the default 0 is inactive; isPending (1) and
     * isCompleted (4) are subsets of this.
     */
    public boolean isActive() {
        return this.adType == 2 || this.adType == 4 || this.adType == 1 || this.adType == 3;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public boolean hasImpressions() {
        return this.impressionCount > 0;
    }

    public boolean isStatusNormal() {
        return this.status == AdStatus.NORMAL.mValue;
    }

    public void markClicked() {
        this.clicked = true;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    /**
     * Compares only priority, so two different ads with equal priority count as one entry in
     * hash-based sets and as the same map key.
     */
    @Override
    public boolean equals(Object anObject) {
        return ((AdData) anObject).priority == this.priority;
    }

    /**
     * Returns priority, which keeps hashing consistent with equals.
     */
    @Override
    public int hashCode() {
        return this.priority;
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    public void setTtlMinutes(int ttlMinutes) {
        this.ttlMinutes = ttlMinutes;
    }

    public String getCoverUrl() {
        return this.coverUrl;
    }

    public String getMediaUrl() {
        return this.mediaUrl;
    }

    public String getAdSource() {
        return this.adSource;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public long getCacheTime() {
        return this.cacheTime;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setTrackingUrl(String trackingUrl) {
        this.trackingUrl = trackingUrl;
    }

    public void setEndCardUrl(String endCardUrl) {
        this.endCardUrl = endCardUrl;
    }

    public int getRetryCount() {
        return this.retryCount;
    }

    public int getAdType() {
        return this.adType;
    }

    public int getTtlMinutes() {
        return this.ttlMinutes;
    }

    public String getAppKey() {
        return this.appKey;
    }

    public String getAdId() {
        return this.adId;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public String getTrackingUrl() {
        return this.trackingUrl;
    }

    public double getRating() {
        return this.rating;
    }

    public int getWidth() {
        return this.width;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getState() {
        return this.state;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getMaxShow() {
        return this.maxShow;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public String getVideoUrl() {
        return this.videoUrl;
    }

    public long getDuration() {
        return this.duration;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setImpressionCount(int impressionCount) {
        this.impressionCount = impressionCount;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitle() {
        return this.title;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getLandingUrl() {
        return this.landingUrl;
    }

    public int getWeight() {
        return this.weight;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getDescription() {
        return this.description;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getName() {
        return this.name;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public int getPriority() {
        return this.priority;
    }

    /**
     * Trims non-empty names, so "  Foo " is stored as "Foo" and a whitespace-only name becomes "".
     * Null and "" are stored unchanged.
     */
    public void setName(String name) {
        if (!TextUtils.isEmpty(name)) {
            this.name = name.trim();
        } else {
            this.name = name;
        }

    }

    public void setMaxShow(int maxShow) {
        this.maxShow = maxShow;
    }

    public String getDeepLink() {
        return this.deepLink;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
