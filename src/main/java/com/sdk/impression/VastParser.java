/*
 * Parses a VAST ad document into a VastModel and reports the result. The document arrives either
 * as inline XML or as a URL to fetch. parse reports a start event and moves the work to a
 * background task. parseSource then either parses the XML directly or loads it through
 * ResourceLoader. parseXml walks the pull-parser events and sets section flags on the model, so
 * handleTag knows how to read each tag. Wrapper documents are followed by loading their tag URL
 * with the same model, up to a nesting limit. Terminal outcomes go through finish, which stores
 * the error and lets notifyResult report the end event and call the listener.
 */
package com.sdk.impression;

import android.text.TextUtils;

import com.sdk.api.AdSdk;
import com.sdk.api.Const;
import com.sdk.api.InternalAdError;
import com.sdk.imp.internal.loader.AdData;
import com.sdk.imp.report.AdEventReporter;
import com.sdk.imp.video.VideoDownloader;

import java.io.StringReader;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import sdk.common.text.builder.LogMessageBuilder;
import com.sdk.imp.cache.ResourceLoader;
import sdk.core.util.TaskExecutor;
import sdk.core.util.ThreadUtil;

/**
 * VAST解析
 */
public class VastParser {

    /**
     * Ad data used for the start and end tracking reports; it must be set through setLoader before
     * parse runs, because parse and notifyResult dereference it without a null check.
     */
    private AdData loader;
    /**
     * Last error seen, shared by handleTag, parseXml and finish; parseXml hands it to finish when
     * a document fails, so a failure path must set it before result becomes null.
     */
    private InternalAdError error;

    /**
     * Runs on the TaskExecutor thread started by parse; the model created here is the one carried
     * through every wrapper level.
     */
    private void parseSource(String source, ParseListener listener) {
        VastModel vastModel = new VastModel();
        vastModel.setVastTag(source);

        // Decides between parsing the string now and treating it as an address to fetch.
        boolean isXml = SdkUtils.isVastXml(source);

        try {
            if (isXml) {
                parseXml(vastModel, source, listener);
            } else {
                // the source is a URL; load the VAST document first
                ResourceLoader.load(source, new ResourceLoadCallback(this, vastModel, listener));
            }
        } catch (Exception exception) {
            // Only failures thrown synchronously from parseXml or from starting the load reach
            // this catch; they end with code 100, the same code parseXml uses for tag or parser
            // failures.
            LogMessageBuilder.message("vast:xml parse failed :")
                    .append(exception.getMessage())
                    .toString();
            finish(vastModel, InternalAdError.EXCEPTION_ERROR.withException(exception),
                    100,
                    listener);
        }
    }

    /**
     * Maps the outcome to success only when there is no error and the model is non-null; a null
     * model with no error becomes UNKNOWN_ERROR, so notifyResult never receives a null error on
     * the failure path.
     */
    final void finish(VastModel parseResult, InternalAdError error, int code, ParseListener listener) {
        this.error = error;
        if (error != null || parseResult == null) {
            notifyResult(parseResult, false, listener, this.error != null ? this.error : InternalAdError.UNKNOWN_ERROR, code);
        } else {
            notifyResult(parseResult, true, listener, null, code);
        }
    }

    /**
     * Package-level entry that runs parseXml on the TaskExecutor with a model that may already
     * hold wrapper state, such as the wrapper count and the collected tracking URLs.
     */
    void postParse(VastModel model, String xml, ParseListener listener) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                VastParser.this.parseXml(model, xml, listener);
            }
        });
    }

    /**
     * Reads one start tag according to the section flags already set on the model, checked in a
     * fixed order: Linear, CompanionAds, Extensions, then top level outside NonLinearAds. Returns
     * false only for null arguments or an overlong Duration, which makes parseXml drop the result.
     * Calls to nextText move the parser onto the element's end tag, so parseXml never sees END_TAG
     * for elements read that way.
     */
    private boolean handleTag(VastModel model, XmlPullParser parser) throws Exception {
        if (model == null || parser == null) {
            return false;
        }

        boolean supported = true;
        String name = parser.getName();

        if (model.isInteractive()) {
            // An Icon inside Linear switches to icon mode, so the next StaticResource becomes the
            // icon URL rather than media data. Because nextText consumes that StaticResource's end
            // tag, the flag is cleared at the closing Icon tag.
            if ("Icon".equals(name)) {
                model.setVideoAd(true);

            } else if (model.isVideoAd()) {
                if ("StaticResource".equals(name)) {
                    model.setIconUrl(parser.nextText());
                }

            } else if ("Tracking".equals(name)) {
                // Offset is kept even when absent; only the event name and URL are required.
                String event = parser.getAttributeValue(null, "event");
                String offset = parser.getAttributeValue(null, "offset");
                String trackingUrl = parser.nextText();

                if (!TextUtils.isEmpty(event) && !TextUtils.isEmpty(trackingUrl)) {
                    VastModel.LinearTracking linearTracking = new VastModel.LinearTracking();
                    linearTracking.setEvent(event);
                    linearTracking.setOffset(offset);
                    linearTracking.setTrackingUrl(trackingUrl);

                    // Each tracking entry is stored twice: in the per-event LinearTracking lists
                    // with its offset, and as a plain URL through addEventUrl.
                    VastTracker.VastEvent vastEvent = VastTracker.VastEvent.fromTrackingName(event);
                    List<VastModel.LinearTracking> linearTrackings = model
                            .getTrackingEvents()
                            .get(vastEvent);

                    if (linearTrackings == null) {
                        linearTrackings = new ArrayList();
                        model.getTrackingEvents().put(vastEvent, linearTrackings);
                    }
                    linearTrackings.add(linearTracking);

                    addEventUrl(model,
                            VastTracker.VastEvent.fromTrackingName(event),
                            trackingUrl);
                }

            } else if ("ClickThrough".equals(name)) {
                String clickThrough = parser.nextText();
                if (!TextUtils.isEmpty(clickThrough)) {
                    model.setClickThrough(clickThrough.trim());
                }

            } else if ("ClickTracking".equals(name)) {
                addEventUrl(model,
                        VastTracker.VastEvent.fromTrackingName(name),
                        parser.nextText());

            } else if ("MediaFile".equals(name)) {
                // A new list is created only when none exists and is stored back below even if no
                // file was added, so the model holds a non-null list after any MediaFile tag.
                List<VastModel.MediaFile> mediaFiles = model.getMediaFiles();
                if (mediaFiles == null) {
                    mediaFiles = new ArrayList();
                }

                String delivery = parser.getAttributeValue(null, "delivery");
                String type = parser.getAttributeValue(null, "type");
                String bitrateValue = parser.getAttributeValue(null, "bitrate");
                String widthValue = parser.getAttributeValue(null, "width");
                String heightValue = parser.getAttributeValue(null, "height");

                String id = parser.getAttributeValue(null, "id");
                String scalable = parser.getAttributeValue(null, "scalable");
                String encode = parser.getAttributeValue(null, "encode");
                String maintainAspectRatio = parser.getAttributeValue(null, "maintainAspectRatio");
                String mediaUrl = parser.nextText();

                VastModel.MediaFile mediaFile = null;
                if (!TextUtils.isEmpty(mediaUrl)) {
                    String extension = mediaUrl.substring(mediaUrl.lastIndexOf(".") + 1);

                    if (!TextUtils.isEmpty(extension) || !TextUtils.isEmpty(type)) {
                        String videoType = null;

                        // fall back to the MIME type when the URL has no known extension; a file
                        // with neither is unsupported
                        if (!"mp4".equals(extension.trim()) && !"3gp".equals(extension.trim()) && !"webm".equals(extension.trim())) {
                            if (type == null) {
                                supported = false;
                            } else if (type.contains("mp4")) {
                                videoType = "mp4";
                            } else if (type.contains("3gp")) {
                                videoType = "3gp";
                            } else if (type.contains("webm")) {
                                videoType = "webm";
                            } else {
                                supported = false;
                            }
                        } else {
                            videoType = extension;
                        }
                        // An unsupported file is skipped without failing the document; handleTag
                        // still returns true.
                        if (supported) {
                            mediaFile = new VastModel.MediaFile();
                            int bitrate = 0;
                            int videoWidth = 0;
                            int videoHeight = 0;

                            // Non-numeric or missing sizes leave the setters uncalled, and the
                            // local values stay 0.
                            if (!TextUtils.isEmpty(bitrateValue) && bitrateValue.matches("[0-9]+")) {
                                bitrate = Integer.parseInt(bitrateValue);
                                mediaFile.setBitrate(bitrate);
                            }
                            if (!TextUtils.isEmpty(widthValue) && widthValue.matches("[0-9]+")) {
                                videoWidth = Integer.parseInt(widthValue);
                                mediaFile.setVideoWidth(videoWidth);
                            }
                            if (!TextUtils.isEmpty(heightValue) && heightValue.matches("[0-9]+")) {
                                videoHeight = Integer.parseInt(heightValue);
                                mediaFile.setVideoHeight(videoHeight);
                            }
                            mediaFile.setScalable("true".equals(scalable));
                            mediaFile.setMaintainAspectRatio("true".equals(maintainAspectRatio));
                            mediaFile.setDelivery(delivery);
                            mediaFile.setId(id);
                            mediaFile.setDefault(true);
                            mediaFile.setVideoType(videoType);
                            mediaFile.setVideoUrl(mediaUrl.trim());
                            mediaFile.setEncode(encode);
                            // For example, 1280 by 720 gives landscape true; with both sizes
                            // missing, 0 > 0 is false, so portrait is assumed.
                            mediaFile.setLandscape(videoWidth > videoHeight);
                        }
                    }
                }
                if (mediaFile != null) {
                    mediaFiles.add(mediaFile);
                }
                model.setMediaFiles(mediaFiles);

            } else if ("Duration".equals(name)) {
                try {
                    String duration = parser.nextText();
                    DateFormat dateFormat;

                    // "00:00:30" has 8 characters and parses to 30000 ms in UTC; longer values
                    // take VAST's dot before the milliseconds, as in "00:00:30.000".
                    if (duration.length() == 8) {
                        dateFormat = new SimpleDateFormat("HH:mm:ss");
                    } else {
                        dateFormat = new SimpleDateFormat("HH:mm:ss.SSS");
                    }
                    dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                    Date date = dateFormat.parse(duration);
                    long timeMillis = date.getTime();
                    // The limit is exclusive. "00:01:00" gives 60000 ms and is kept; "00:01:01"
                    // gives 61000 ms and fails the whole document with MEDIA_DURATION_ERROR. A
                    // value that does not parse is swallowed below, and the duration is left
                    // unset.
                    if (timeMillis > 1000 * 60 * 1) {
                        error = InternalAdError.MEDIA_DURATION_ERROR;
                        return false;
                    }
                    model.setDurationMillis(date.getTime());
                } catch (Exception e) {
                    // no op
                }
            }

        } else if (model.isLinear()) {
            if ("Companion".equals(name)) {
                List<VastModel.CompanionAds> companionAdsList = model.getCompanionAds();
                if (companionAdsList == null) {
                    companionAdsList = new ArrayList();
                }

                // Each Companion is pushed to the front of the list, so index 0 is always the most
                // recently opened one. The StaticResource and tracking branches below write into
                // that entry.
                VastModel.CompanionAds companionAds = new VastModel().new CompanionAds();
                String adWidth = parser.getAttributeValue(null, "width");
                String adHeight = parser.getAttributeValue(null, "height");
                String adId = parser.getAttributeValue(null, "id");

                if (!TextUtils.isEmpty(adWidth) && adWidth.matches("[0-9]+")) {
                    companionAds.setAdWidth(Integer.parseInt(adWidth));
                }
                if (!TextUtils.isEmpty(adHeight) && adHeight.matches("[0-9]+")) {
                    companionAds.setAdHeight(Integer.parseInt(adHeight));
                }
                if (!TextUtils.isEmpty(adId)) {
                    companionAds.setAdId(adId);
                }
                companionAdsList.add(0, companionAds);
                model.setCompanionAds(companionAdsList);

            } else if ("StaticResource".equals(name)) {
                List<VastModel.CompanionAds> companionAdsList = model.getCompanionAds();
                // A StaticResource seen before any Companion has nowhere to go and is skipped.
                if (companionAdsList == null || companionAdsList.size() <= 0) {
                    return true;
                }
                List<String> staticResourceList = companionAdsList.get(0).getStaticResourceList();
                if (staticResourceList == null) {
                    staticResourceList = new ArrayList();
                }
                String resource = parser.nextText();
                if (!TextUtils.isEmpty(resource)) {
                    staticResourceList.add(0, resource);
                    companionAdsList.get(0).setStaticResourceList(staticResourceList);
                }

            } else if ("Tracking".equals(name) ||
                    "CompanionClickTracking".equals(name)) {

                if ("Tracking".equals(name)) {
                    // For Tracking, the event attribute becomes the lookup name;
                    // CompanionClickTracking keeps its own tag name.
                    name = parser.getAttributeValue(null, "event");
                } else if ("CompanionClickTracking".equals(name)) {
                    name = "CompanionClickTracking";
                } else {
                    name = null;
                }
                String url = parser.nextText();
                VastTracker.VastEvent vastEvent = VastTracker.VastEvent.fromTrackingName(name);
                List<VastModel.CompanionAds> companionAdsList = model.getCompanionAds();
                if (companionAdsList != null && companionAdsList.size() > 0) {
                    List<String> companionReport = companionAdsList.get(0)
                            .getCompanionReportUrls()
                            .get(vastEvent);
                    if (companionReport == null) {
                        companionReport = new ArrayList();
                        companionAdsList.get(0)
                                .getCompanionReportUrls()
                                .put(vastEvent, companionReport);
                    }
                    // The URL is added even when empty, and it is dropped only when no Companion
                    // has been opened yet.
                    companionReport.add(url);
                }
            }

        } else if (model.isFullscreen()) {
            // Inside Extensions, the custom tags are stored into the model fields named here, read
            // as plain text.
            if ("MType".equals(name)) {
                model.setSkipOffset(parser.nextText());
            } else if ("DeepLink".equals(name)) {
                model.setAdSystem(parser.nextText());
            } else if ("Button".equals(name)) {
                String buttonName = parser.getAttributeValue(null, "name");
                if ("orion".equals(buttonName)) {
                    model.setButtonText(parser.nextText());
                }
            } else if ("Rating".equals(name)) {
                model.setScale(parser.nextText());

            } else if ("DownloadNum".equals(name)) {
                model.setAdvertiser(parser.nextText());
            }

        } else if (!model.isVisible()) {
            // Top-level tags are read only outside NonLinearAds; while that flag is set and no
            // other section flag is, every tag is ignored.
            if ("Wrapper".equals(name)) {
                model.setWrapper(true);
                // The count is incremented once per document that contains a Wrapper tag and is
                // never reset here; parseXml refuses to go on once it passes 5.
                model.setWrapperFrequency(model.getWrapperFrequency() + 1);

            } else if ("VASTAdTagURI".equals(name)) {
                String adTagUrl = parser.nextText();
                if (!TextUtils.isEmpty(adTagUrl)) {
                    model.setVastAdTagUrl(adTagUrl.trim());
                }

            } else if ("Ad".equals(name)) {
                model.setAdId(parser.getAttributeValue(null, "id"));
            } else if ("AdTitle".equals(name)) {
                model.setAdTitle(parser.nextText());
            } else if ("Description".equals(name)) {
                model.setDescription(parser.nextText());

            } else if ("Button".equals(name)) {
                parser.getAttributeValue(null, "name");

            } else if ("Error".equals(name)) {
                addEventUrl(model,
                        VastTracker.VastEvent.fromTrackingName(name),
                        parser.nextText());

            } else if ("Impression".equals(name)) {
                addEventUrl(model,
                        VastTracker.VastEvent.fromTrackingName(name),
                        parser.nextText());

            } else if ("Linear".equals(name)) {
                // The section tags only set flags here; parseXml clears each flag when the
                // matching end tag arrives.
                model.setInteractive(true);

            } else if ("CompanionAds".equals(name)) {
                model.setLinear(true);
            } else if ("NonLinearAds".equals(name)) {
                model.setVisible(true);
            } else if ("Extensions".equals(name)) {
                model.setFullscreen(true);
            }
        }
        return true;
    }

    /**
     * Parses one VAST document into model. The same model serves every wrapper level, so tracking
     * URLs gathered from outer wrappers stay in it for the final inline ad.
     */
    private void parseXml(VastModel model, String xml, ParseListener listener) {
        if (TextUtils.isEmpty(xml)) {
            finish(model, InternalAdError.XML_NO_AD_DATA_ERROR, 301, listener);
            return;
        }

        // Checked before parsing, so a chain of six wrapper documents is still parsed. The
        // document loaded after the sixth is rejected with code 302.
        if (model.getWrapperFrequency() > 5) {
            finish(model, InternalAdError.WRAPPER_LIMIT_ERROR, 302, listener);
            return;
        }

        VastModel result;
        try {
            XmlPullParser newPullParser = XmlPullParserFactory.newInstance().newPullParser();
            StringReader reader = new StringReader(xml);
            newPullParser.setInput(reader);
            result = model;
            for (int eventType = newPullParser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = newPullParser.next()) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        if (result == null) {
                            result = new VastModel();
                        }
                        // Reset for each document, so isWrapper after the loop reflects only the
                        // current level.
                        result.setWrapper(false);
                        break;

                    case XmlPullParser.START_TAG:
                        // After a tag fails, result stays null and later events are still read but
                        // ignored. The outcome is then decided by the null check after the loop.
                        if (result != null && !handleTag(result, newPullParser)) {
                            result = null;
                        }
                        break;

                    case XmlPullParser.END_TAG:
                        if (result != null) {
                            String name = newPullParser.getName();
                            // While in icon mode, any end tag clears icon mode and nothing else.
                            // The first end tag seen after Icon is normally the closing Icon,
                            // because nextText consumed the StaticResource end tag.
                            if (result.isInteractive() && result.isVideoAd()) {
                                result.setVideoAd(false);
                            } else if ("Linear".equals(name)) {
                                result.setInteractive(false);
                            } else if ("CompanionAds".equals(name)) {
                                result.setLinear(false);
                            } else if ("NonLinearAds".equals(name)) {
                                result.setVisible(false);
                            } else if ("Extensions".equals(name)) {
                                result.setFullscreen(false);
                            }
                        }
                        break;
                }
            }
        } catch (Exception e) {
            // Parser errors, including nextText on an element that has child elements, land here
            // and fail the document.
            error = InternalAdError.EXCEPTION_ERROR.withException(e);
            result = null;
        }

        if (result != null) {
            String vastAdTagUrl = result.getVastAdTagUrl();
            // A document is final when it is not a wrapper or has no tag URL. A final document
            // succeeds only if the model can pick a video URL for the current context; otherwise
            // it fails with code 401.
            if (!result.isWrapper() || TextUtils.isEmpty(vastAdTagUrl)) {
                if (TextUtils.isEmpty(result.selectVideoUrl(AdSdk.getContext()))) {
                    finish(result, InternalAdError.NO_MEDIA_URL_ERROR, 401, listener);
                } else {
                    finish(result, null, 0, listener);
                }
            } else {
                // follow the wrapper to the next VAST document
                ResourceLoader.load(vastAdTagUrl, new ResourceLoadCallback(this, result, listener));
            }
            return;
        }

        // Reports with the original model, not the discarded result, together with the error set
        // by handleTag or the catch above.
        finish(model, error, 100, listener);
    }

    /**
     * Groups URLs by event in the model's report map, creating the list the first time an event
     * appears; repeated URLs are kept as separate entries.
     */
    private void addEventUrl(VastModel model, VastTracker.VastEvent tracking, String url) {
        List<String> list = model.getReportEventUrls().get(tracking);
        if (list == null) {
            list = new ArrayList();
            model.getReportEventUrls().put(tracking, list);
        }
        list.add(url);
    }

    public void setLoader(AdData adData) {
        this.loader = adData;
    }

    /**
     * Reports the start event on the calling thread; parsing continues on the TaskExecutor, and
     * the result reaches listener later through notifyResult.
     */
    public void parse(String source, ParseListener listener) {
        LogMessageBuilder.message("vast:to report xml parse start,pkg:")
                .append(loader.getAdId())
                .toString();

        AdEventReporter.report("vast_parse_start",
                loader,
                loader.getTrackingUrl(),
                null,
                null);

        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                VastParser.this.parseSource(source, listener);
            }
        });
    }

    /**
     * The end report runs on the parse thread with vps set to "1" for success or "2" for failure.
     * The listener call is posted through ThreadUtil.
     */
    private void notifyResult(VastModel model, boolean success, ParseListener listener, InternalAdError error, int code) {
        loader.getAdId();
        Map<String, String> ext = new HashMap<>();
        ext.put("vps", success ? "1" : "2");

        AdEventReporter.report("vast_parse_end",
                loader,
                loader.getTrackingUrl(),
                null,
                ext);

        // The listener must be a ParseResultCallback, since the success path casts it.
        if (listener != null) {
            ThreadUtil.post(new Runnable() {
                @Override
                public void run() {
                    if (success) {
                        ParseResultCallback callback = (ParseResultCallback) listener;
                        // Elapsed time is measured from AdMaterialLoader.startTime, so that value
                        // must be set before parsing starts.
                        callback.owner.videoCard.doReport(Const.Event.PARSE_SUCCESS, 0,
                                System.currentTimeMillis() - AdMaterialLoader.startTime);
                        model.attachAd(callback.owner.loaderParams);
                        // Marks the model as not downloaded before the download begins. onLoaded
                        // is called right after the download starts, without waiting for it to
                        // finish.
                        model.setDownloaded(false);
                        VideoDownloader.download(callback.owner.context, model, new VideoDownloadCallback(callback));
                        ((AdMaterialLoader.VastLoadListener) callback.owner.callback).onLoaded(model);
                        return;
                    }
                    LogMessageBuilder.message("vast:xml parse fail ,error:")
                            .append(error.getErrorCode())
                            .append(error.getErrorMessage())
                            .toString();
                    // Failure always reports the error and code given to finish: 0 is never used
                    // here, while 100, 301, 302 and 401 mark the failure causes in parseXml and
                    // parseSource.
                    listener.onParseFailed(model, error, code);
                }
            });
        }
    }

    /**
     * Only the failure callback is declared; success is delivered through fields of
     * ParseResultCallback, so a listener of any other class fails at the cast when parsing
     * succeeds.
     */
    public interface ParseListener {
        void onParseFailed(VastModel model, InternalAdError error, int errorCode);
    }
}
