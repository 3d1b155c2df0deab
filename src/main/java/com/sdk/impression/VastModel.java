/*
 * Holds the fields of one video ad response, including its text, flags, media files, companion ads
 * and tracking URLs, and picks which media file to play on the current device. Parsing code fills
 * it through the setters. selectVideoUrl then runs selectMediaFile and caches the result in
 * chosenMediaFile, which hasLandscapeMediaFile and toString read. attachAd links an AdData and
 * copies some non-empty model values onto it, and reportImpression reports through that AdData.
 * The event maps are created lazily so callers can add entries without null checks, and all types
 * implement Serializable so a whole model can be written with Java serialization.
 */
package com.sdk.impression;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.sdk.api.AdSdk;
import com.sdk.api.R;
import com.sdk.imp.internal.loader.AdData;
import com.sdk.imp.report.AdEventReporter;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class VastModel implements Serializable {
    /**
     * Fixed version id; changing it or making incompatible field changes stops previously
     * serialized models from being read back.
     */
    private static final long serialVersionUID = -5809782578272977794L;
    private String adId;  //id
    private String adTitle;
    private String description;
    private boolean isVideoAd = false;
    private boolean isInteractive = false;
    private boolean isLinear = false;
    private boolean isVisible = false;
    private boolean isFullscreen = false;//defaut is false
    private boolean isWrapper;
    private String buttonText;
    private String clickThrough;
    private List<MediaFile> mediaFiles;//包含多种videourl
    private List<CompanionAds> companionAds;
    private String iconUrl;
    private String vastTag;
    private AdData ad;
    /**
     * Stays 0 when no parsable value was given, and attachAd copies it only when it is above 0.
     */
    private int skipOffset = 0;
    /**
     * Cached result of media selection, set only by selectVideoUrl; null until then or while no
     * file qualifies.
     */
    private MediaFile chosenMediaFile;
    /**
     * Stays 0.0 until setScale receives a parsable number.
     */
    private double scale = 0.0;
    private long durationMillis;
    private Map<VastTracker.VastEvent, List<String>> reportEventUrls;;//单个事件多个上报URL
    private Map<VastTracker.VastEvent, List<LinearTracking>> trackingEvents;
    private String vastAdTagUrl;//包含此vast内容的xml地址
    private String adSystem;
    private String advertiser;
    private int wrapperFrequency;
    // Models on which vp8 media files are not chosen
    private static final String[] unsupportedModels = new String[]{
            "X907"
    };
    /**
     * Screen area in density-independent pixels, computed by selectMediaFile from the display; 0
     * until a context has been given.
     */
    private int targetArea;
    /**
     * Long screen side divided by short side, so it is at least 1 whatever the orientation; 0
     * until computed.
     */
    private double aspectRatio;
    private boolean downloaded;

    /**
     * Whether the chosen media file is in the disk cache.
     */
    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public boolean isDownloaded() {
        return this.downloaded;
    }

    public void setDurationMillis(long durationMillis) {
        this.durationMillis = durationMillis;
    }

    public String getAdTitle() {
        return this.adTitle;
    }

    public String getButtonText() {
        return this.buttonText;
    }

    public void setAdSystem(String adSystem) {
        this.adSystem = adSystem;
    }


    public List<CompanionAds> getCompanionAds() {
        return this.companionAds;
    }


    public void setAdvertiser(String advertiser) {
        this.advertiser = advertiser;
    }

    public String getAdvertiser() {
        return this.advertiser;
    }

    public long getDurationMillis() {
        return this.durationMillis;
    }

    /**
     * Parses a whole number with Integer.valueOf; null or text that is not a plain integer, such
     * as "00:00:05" or "5.5", is ignored and the previous value (0 by default) is kept.
     */
    public void setSkipOffset(String skipOffset) {
        try {
            this.skipOffset = Integer.valueOf(skipOffset);
        } catch (Exception ignored) {
        }
    }

    /**
     * Parses with Double.valueOf, so "1.5" gives 1.5; null or unparsable text leaves the previous
     * value in place.
     */
    public void setScale(String scale) {
        try {
            this.scale = Double.valueOf(scale);
        } catch (Exception ignored) {
        }
    }

    public List<MediaFile> getMediaFiles() {
        return this.mediaFiles;
    }


    public int getSkipOffset() {
        return this.skipOffset;
    }

    public double getScale() {
        return this.scale;
    }

    /**
     * Creates the map on first call so it never returns null; callers add URLs into the returned
     * map directly.
     */
    public Map<VastTracker.VastEvent, List<String>> getReportEventUrls() {
        if (this.reportEventUrls == null) {
            this.reportEventUrls = new HashMap<>();
        }

        return this.reportEventUrls;
    }

    public String getVastAdTagUrl() {
        return this.vastAdTagUrl;
    }

    public int getWrapperFrequency() {
        return this.wrapperFrequency;
    }

    public boolean isLinear() {
        return this.isLinear;
    }

    public boolean isFullscreen() {
        return this.isFullscreen;
    }

    public boolean isVideoAd() {
        return this.isVideoAd;
    }

    public boolean isInteractive() {
        return this.isInteractive;
    }

    /**
     * Reads the chosen file's landscape flag. Returns false until selectVideoUrl has cached a
     * choice.
     */
    public boolean hasLandscapeMediaFile() {
        return this.chosenMediaFile != null ? this.chosenMediaFile.isLandscape() : false;
    }

    public boolean isVisible() {
        return this.isVisible;
    }

    public boolean isWrapper() {
        return this.isWrapper;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Shows the chosen file's URL only after selectVideoUrl has cached it, and reads
        // reportEventUrls without creating it, so it prints null before getReportEventUrls was
        // called.
        sb.append("VastModel{id='").append(this.adId).append('\'').append(", adTitle='").append(this.adTitle).append('\'').append(", description='").append(this.description).append('\'').append(", button='").append(this.buttonText).append('\'').append(", clickThrough='").append(this.clickThrough).append('\'').append(", " + "mediaFile=").append(this.mediaFiles).append(", companionAds=").append(this.companionAds).append(", iconUrl='").append(this.iconUrl).append('\'').append(", vastTag='").append(this.vastTag).append('\'').append(", videoUrl='").append(this.chosenMediaFile != null ? this.chosenMediaFile.getVideoUrl() : "null").append('\'').append(", isWapperType=").append(this.isWrapper).append(", ad=").append(this.ad).append(", vastAdTagUrl='").append(this.vastAdTagUrl).append('\'').append(", wapperFrequency=").append(this.wrapperFrequency).append(", reportEventUrls=").append(this.reportEventUrls).append('}');
        return sb.toString();
    }

    public AdData getAd() {
        return this.ad;
    }

    /**
     * Trims a non-empty label; null or empty text falls back to the SDK's localized learn-more
     * string, and if reading that resource throws, the old label stays.
     */
    public void setButtonText(String buttonText) {
        if (!TextUtils.isEmpty(buttonText)) {
            this.buttonText = buttonText.trim();
        } else {
            try {
                this.buttonText = AdSdk.getContext().getResources().getString(R.string.brand_learn_more_text);
            } catch (Exception ignored) {
            }
        }

    }

    public void setClickThrough(String clickThrough) {
        this.clickThrough = clickThrough;
    }


    /**
     * Sends the report with the attached AdData's tracking URL; before attachAd nothing is sent.
     */
    public void reportImpression(boolean isReport) {
        if (this.ad != null) {
            AdEventReporter.reportAd(this.ad.getTrackingUrl(), this.ad);
        }

    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return this.description;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    /**
     * Lazily created like getReportEventUrls, so callers can put LinearTracking lists per event
     * without a null check.
     */
    public Map<VastTracker.VastEvent, List<LinearTracking>> getTrackingEvents() {
        if (this.trackingEvents == null) {
            this.trackingEvents = new HashMap<>();
        }

        return this.trackingEvents;
    }

    public void setVastAdTagUrl(String vastAdTagUrl) {
        this.vastAdTagUrl = vastAdTagUrl;
    }

    public void setVastTag(String vastTag) {
        this.vastTag = vastTag;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public void setVideoAd(boolean videoAd) {
        this.isVideoAd = videoAd;
    }

    public void setWrapper(boolean wrapper) {
        this.isWrapper = wrapper;
    }

    public void setInteractive(boolean interactive) {
        this.isInteractive = interactive;
    }

    public void setVisible(boolean visible) {
        this.isVisible = visible;
    }

    /**
     * Stores the ad and copies each model value that is set onto it through its setters: title,
     * skip offset above 0, ad system and click-through URL. Values that are empty or 0 leave the
     * ad's own values untouched. Call it after parsing so those fields are already filled; the ad
     * must be non-null whenever any of them is set.
     */
    public void attachAd(AdData ad) {
        this.ad = ad;
        if (!TextUtils.isEmpty(this.adTitle)) {
            ad.setPlacementId(this.adTitle);
        }

        if (this.skipOffset > 0) {
            ad.setAdType(this.skipOffset);
        }

        if (!TextUtils.isEmpty(this.adSystem)) {
            ad.setCoverUrl(this.adSystem);
        }

        if (!TextUtils.isEmpty(this.clickThrough)) {
            ad.setPackageName(this.clickThrough);
        }

    }

    public String getClickThrough() {
        return this.clickThrough;
    }

    public void setMediaFiles(List<MediaFile> mediaFiles) {
        this.mediaFiles = mediaFiles;
    }

    /**
     * Runs selectMediaFile only while no choice is cached and stores its result, so later calls
     * reuse it; when nothing qualifies it returns null and the next call retries the whole
     * selection.
     */
    public String selectVideoUrl(Context context) {
        if (this.chosenMediaFile == null) {
            this.chosenMediaFile = this.selectMediaFile(context);
        }

        return this.chosenMediaFile != null ? this.chosenMediaFile.getVideoUrl() : null;
    }


    @SuppressWarnings("unused")
    public void setIgnored(boolean vastFilter) {
    }

    public void setFullscreen(boolean fullscreen) {
        this.isFullscreen = fullscreen;
    }

    public void setCompanionAds(List<CompanionAds> companionAds) {
        this.companionAds = companionAds;
    }

    public void setWrapperFrequency(int wrapperFrequency) {
        this.wrapperFrequency = wrapperFrequency;
    }

    public void setLinear(boolean linear) {
        this.isLinear = linear;
    }

    /**
     * Chooses in order: the first "vp8" file on API level 10 and up unless the device model is
     * listed in unsupportedModels, then the first "mp4" file, then the file whose size best fits
     * the screen. It returns a cached choice if one exists but does not store a new one itself; a
     * null or empty list gives null.
     */
    public MediaFile selectMediaFile(Context context) {
        if (this.chosenMediaFile != null) {
            return this.chosenMediaFile;
        }

        List<MediaFile> mediaFiles = this.getMediaFiles();
        if (mediaFiles != null && !mediaFiles.isEmpty()) {
            MediaFile mediaFile = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
                boolean isSupportVp8 = true;
                if (unsupportedModels != null && unsupportedModels.length > 0) {
                    String[] models = unsupportedModels;
                    int count = models.length;

                    for (int index = 0; index < count; ++index) {
                        String model = models[index];
                        // Exact, case-sensitive match on Build.MODEL; one hit disables vp8 for
                        // this device.
                        if (Build.MODEL.equals(model)) {
                            isSupportVp8 = false;
                            break;
                        }
                    }
                }

                if (isSupportVp8) {
                    mediaFile = this.findMediaFileByType(mediaFiles, "vp8");
                    if (mediaFile != null) {
                        return mediaFile;
                    }
                }
            }
            // Exact encode match, so a file whose encode is "MP4" or null is skipped here.
            mediaFile = this.findMediaFileByType(mediaFiles, "mp4");
            if (mediaFile != null) {
                return mediaFile;
            }
            // Without a context the previous aspectRatio and targetArea are reused; on a fresh
            // model both are 0, every score below becomes infinite, no score is below the starting
            // infinity and no file is picked.
            if (context != null) {
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                Display d = wm.getDefaultDisplay();
                int deviceWidth = d.getWidth();
                int deviceHeight = d.getHeight();
                // A non-positive density is treated as 1 so the dp conversion below never divides
                // by zero or flips sign.
                float scale = context.getResources().getDisplayMetrics().density;
                if (scale <= 0.0F) {
                    scale = 1.0F;
                }

                int deviceMaxSize = Math.max(deviceWidth, deviceHeight);
                int deviceMinSize = Math.min(deviceWidth, deviceHeight);
                this.aspectRatio = (double) deviceMaxSize / (double) deviceMinSize;
                // Example: a 1080x1920 screen with density 3 gives aspectRatio 1920/1080 ≈ 1.778
                // and targetArea (1080/3)*(1920/3) = 360*640 = 230400.
                this.targetArea = (int) (deviceMinSize / scale * (deviceMaxSize / scale));
            }

            // Pick the media file closest to the screen in aspect ratio and area
            double diffs = Double.POSITIVE_INFINITY;
            Iterator<MediaFile> iterator = mediaFiles.iterator();

            // Entries with no URL are removed from the stored list itself, so the list given to
            // setMediaFiles must support removal and getMediaFiles afterwards returns the
            // shortened list.
            while (iterator.hasNext()) {
                MediaFile candidate = iterator.next();
                if (TextUtils.isEmpty(candidate.getVideoUrl())) {
                    iterator.remove();
                } else {
                    int imageWidth = candidate.getVideoWidth();
                    int imageHeight = candidate.getVideoHeight();
                    // Files without a positive width and height stay in the list but are never
                    // chosen.
                    if (imageWidth > 0 && imageHeight > 0) {
                        double currentRatio = (double) imageWidth / (double) imageHeight / this.aspectRatio;
                        double currentAreaRatio = (double) (imageWidth * imageHeight) / (double) this.targetArea;
                        // Score is 70 times the log distance in aspect ratio plus 30 times the log
                        // distance in area, so shape weighs more than size. With the screen above,
                        // 640x360 scores 0 (ratio and area both 1) and 1280x720 scores 30*ln 4 ≈
                        // 41.6, so 640x360 wins; a tie keeps the earlier file. Width/height is
                        // compared with the long/short screen ratio, so a 360x640 file scores
                        // about 80.6 on shape alone.
                        double diff = Math.abs(Math.log(currentRatio)) * 70.0D + Math.abs(Math.log(currentAreaRatio)) * 30.0D;
                        if (diff < diffs) {
                            diffs = diff;
                            mediaFile = candidate;
                        }
                    }
                }
            }

            // Null when no remaining file has a URL and a positive size; selectVideoUrl caches
            // whatever is returned.
            return mediaFile;
        } else {
            return null;
        }
    }

    /**
     * Scans in list order and returns the first file whose encode equals the given string exactly;
     * a null or empty list, an empty encode or no match gives null.
     */
    private MediaFile findMediaFileByType(List<MediaFile> mediaFiles, String encode) {
        if (mediaFiles != null && !mediaFiles.isEmpty() && !TextUtils.isEmpty(encode)) {
            Iterator<MediaFile> iterator = mediaFiles.iterator();

            MediaFile mediaFile;
            do {
                if (!iterator.hasNext()) {
                    return null;
                }

                mediaFile = iterator.next();
            } while (!encode.equals(mediaFile.encode));

            return mediaFile;
        } else {
            return null;
        }
    }

    /**
     * One encoded rendition of the ad video; selectMediaFile reads its URL, size and encode, and
     * hasLandscapeMediaFile its landscape flag.
     */
    public static class MediaFile implements Serializable {
        private static final long serialVersionUID = -5809782578272711995L;
        private int videoWidth;
        private int videoHeight;
        private int bitrate;
        private String id;
        private String delivery;
        private boolean scalable;
        private boolean maintainAspectRatio;
        private boolean isDefault;
        private String videoUrl;
        private String videoType;
        /**
         * Compared exactly against "vp8" and "mp4" by findMediaFileByType, which reads the field
         * directly.
         */
        private String encode;
        private boolean landscape;

        public String getVideoUrl() {
            return this.videoUrl;
        }

        public int getVideoWidth() {
            return this.videoWidth;
        }

        public void setVideoHeight(int videoHeight) {
            this.videoHeight = videoHeight;
        }

        public void setVideoWidth(int videoWidth) {
            this.videoWidth = videoWidth;
        }

        public int getVideoHeight() {
            return this.videoHeight;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setVideoType(String videoType) {
            this.videoType = videoType;
        }

        public void setDelivery(String delivery) {
            this.delivery = delivery;
        }

        public void setEncode(String encode) {
            this.encode = encode;
        }

        public void setVideoUrl(String videUrl) {
            this.videoUrl = videUrl;
        }

        public void setMaintainAspectRatio(boolean maintainAspectRatio) {
            this.maintainAspectRatio = maintainAspectRatio;
        }

        public void setBitrate(int bitrate) {
            this.bitrate = bitrate;
        }

        public void setDefault(boolean isDefault) {
            this.isDefault = isDefault;
        }

        public void setScalable(boolean scalable) {
            this.scalable = scalable;
        }

        public boolean isDefault() {
            return this.isDefault;
        }

        public void setLandscape(boolean landscape) {
            this.landscape = landscape;
        }

        public boolean isLandscape() {
            return this.landscape;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("MediaFile{videoWidth=").append(this.videoWidth).append(", videoHeight=").append(this.videoHeight).append(", bitrate=").append(this.bitrate).append(", id='").append(this.id).append('\'').append(", delivery='").append(this.delivery).append('\'').append(", scalable=").append(this.scalable).append(", maintainAspectRatio=").append(this.maintainAspectRatio).append(", videoUrl='").append(this.videoUrl).append('\'').append(", videoType='").append(this.videoType).append('\'').append(", encode='").append(this.encode).append('\'').append(", isLandscape='").append(this.landscape).append('\'').append('}');
            return sb.toString();
        }
    }

    /**
     * Not static, so each instance holds a reference to its enclosing VastModel, must be created
     * through one, and serializing it also serializes that model.
     */
    public class CompanionAds implements Serializable {
        private static final long serialVersionUID = -580978257827271543L;
        private int adWidth;
        private int adHeight;
        private String adId;
        private List<String> staticResourceList;
        private Map<VastTracker.VastEvent, List<String>> companionReportUrls;

        public int getAdHeight() {
            return this.adHeight;
        }

        public int getAdWidth() {
            return this.adWidth;
        }

        /**
         * Never returns null; the map is created on first call and filled in place by callers, and
         * toString prints null before that.
         */
        public Map<VastTracker.VastEvent, List<String>> getCompanionReportUrls() {
            if (this.companionReportUrls == null) {
                this.companionReportUrls = new HashMap<>();
            }

            return this.companionReportUrls;
        }

        public List<String> getStaticResourceList() {
            return this.staticResourceList;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("CompanionAds{adWidth=").append(this.adWidth).append(", adHeight=").append(this.adHeight).append(", adId=").append(this.adId).append(", staticResourceList=").append(this.staticResourceList).append(", companionReportUrls=").append(this.companionReportUrls).append('}');
            return sb.toString();
        }

        public void setAdHeight(int adHeight) {
            this.adHeight = adHeight;
        }

        public void setAdWidth(int adWidth) {
            this.adWidth = adWidth;
        }

        public void setAdId(String adId) {
            this.adId = adId;
        }

        public void setStaticResourceList(List<String> staticResourceList) {
            this.staticResourceList = staticResourceList;
        }
    }

    /**
     * One tracking entry of a linear ad, stored in lists per event in getTrackingEvents; event and
     * offset are kept as raw strings.
     */
    public static class LinearTracking implements Serializable {
        private static final long serialVersionUID = -5809782578272718887L;
        private String event;
        private String offset;
        private String trackingUrl;
        private boolean enabled;

        public String getOffset() {
            return this.offset;
        }

        public String getTrackingUrl() {
            return this.trackingUrl;
        }

        public void setEvent(String event) {
            this.event = event;
        }

        public void setOffset(String offset) {
            this.offset = offset;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean isEnabled() {
            return this.enabled;
        }

        public void setTrackingUrl(String trackingUrl) {
            this.trackingUrl = trackingUrl;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("LinearTracking{event='").append(this.event).append('\'').append(", offset='").append(this.offset).append('\'').append(", trackingUrl='").append(this.trackingUrl).append('\'').append('}');
            return sb.toString();
        }
    }
}
