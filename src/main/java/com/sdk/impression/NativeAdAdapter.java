/*
 * Connects a NativeAd to the AdViewBase contract and builds its on-screen view. load creates a
 * NativeAd from raw AdData and attaches a load listener and an impression listener, which pass
 * clicks, impressions and failures on to the shared AdViewListener. When the ad loads, the inner
 * listener inflates a fixed layout and fills in the icon, cover, title, body and button from the
 * ad. It then registers the layout root for interaction and hands the view to the listener. Images
 * arrive asynchronously through ResourceLoader, so the view can be delivered before its images
 * appear.
 */
package com.sdk.impression;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.sdk.api.InternalAdError;
import com.sdk.api.NativeAd;
import com.sdk.api.R;
import com.sdk.imp.internal.loader.AdData;
import com.sdk.imp.cache.ResourceLoader;
import sdk.common.text.builder.LogMessageBuilder;

import java.io.FileInputStream;

public class NativeAdAdapter extends AdViewBase {

    private NativeAd nativeAd;

    public NativeAdAdapter(Context context, String posId, AdViewBase.AdViewListener listener) {
        super(context, posId, listener);
    }



    @Override
    public boolean isReady() {
        // Ready needs both a created NativeAd and that ad's own availability check.
        return this.nativeAd != null && nativeAd.isAvailable();
    }

    @Override
    public void show() {
        if ( this.nativeAd != null ) {
            this.nativeAd.onResume();
        }
    }

    @Override
    public void pause() {
        if ( this.nativeAd != null ) {
            this.nativeAd.onPause();
        }
    }

    @Override
    public void destroy() {
        // Does nothing before the first load; the field is kept, so isReady then depends on the
        // destroyed ad's isAvailable.
        if ( this.nativeAd != null ) {
            this.nativeAd.destroy();
        }
    }

    @Override
    public void load(AdData adData) {
        // load native ads
        nativeAd = new NativeAd(adId);
        adModel = nativeAd;
        nativeAd.setCommonRawAd(adData);

        nativeAd.setListener(new NativeListenerImpl());
        nativeAd.setImpressionListener(new NativeAd.NativeImpressionListener() {

            @Override
            public void onAdClick() {
                if (listener != null) {
                    listener.onAdClick();
                }

            }

            @Override
            public void onAdImpression() {
                if (listener != null) {
                    listener.onImpression();
                }

            }
        });
        nativeAd.loadCommonAd();
    }

    /**
     * Does nothing for an empty URL or a null view. On success it decodes the cached file at
     * targetUrl and makes the view visible; on failure the view is left as it was.
     */
    public void loadImage(final Context context, final ImageView imageView, String imageUrl) {
        if (!TextUtils.isEmpty(imageUrl) && imageView != null) {
            ResourceLoader.load(context, imageUrl, false, new ResourceLoader.LoadListener() {
                @Override
                public void onLoaded(String sourceUrl, String targetUrl, boolean fromCache) {
                    imageView.setVisibility(View.VISIBLE);
                    final Bitmap bitmap = BitmapFactory.decodeFile(targetUrl);
                    imageView.setImageBitmap(bitmap);
                }

                @Override
                public void onFailed(String sourceUrl, InternalAdError error) {

                }
            });
        }
    }


    /**
     * Chooses the decoder from the source URL's last dot-separated segment. For example, "a.GIF"
     * gives "GIF", which matches case-insensitively and streams the file into the GIF view.
     * "a.gif?x=1" gives "gif?x=1", which does not match, so that file is decoded as a still
     * bitmap, as is any other suffix.
     */
    public void loadGif(final Context context, final GifImageView gifImageView, String imageUrl) {
        if (!TextUtils.isEmpty(imageUrl) && gifImageView != null) {
            ResourceLoader.load(context, imageUrl, false, new ResourceLoader.LoadListener() {
                @Override
                public void onLoaded(String sourceUrl, String targetUrl, boolean fromCache) {
                    String suffix = "";
                    if (!TextUtils.isEmpty(sourceUrl)) {
                        // A URL without any dot gives the whole URL as its only segment, which
                        // then fails the gif comparison.
                        String[] splits = sourceUrl.split("\\.");
                        if (splits.length > 0) {
                            suffix = splits[splits.length - 1];
                        }

                        suffix = suffix.trim();
                    }

                    try {
                        if ("gif".equalsIgnoreCase(suffix)) {
                            FileInputStream is = new FileInputStream(targetUrl);
                            gifImageView.setGifSource(is);
                        } else {
                            final Bitmap bitmap = BitmapFactory.decodeFile(targetUrl);
                            gifImageView.setImageBitmap(bitmap);
                        }

                        gifImageView.setVisibility(View.VISIBLE);
                    } catch (Throwable e) {
                        LogMessageBuilder.message("download image error: ").append(e.getMessage()).toString();
                    }

                }

                @Override
                public void onFailed(String sourceUrl, InternalAdError error) {

                }
            });
        }
    }

    private class NativeListenerImpl implements NativeAd.NativeListener {
        private NativeListenerImpl() {

        }

        /**
         * A null ad is ignored, and the listener gets no call at all.
         */
        @Override
        public void onAdLoaded(NativeAd ad) {
            if ( ad == null ) {
                return;
            } else {

                // Inflated without a parent; whoever receives it through onViewPrepared attaches
                // it.
                View mView = View.inflate(context, R.layout.common_native_ad_layout, null);
                final String iconUrl = ad.getIconUrl();
                ImageView iconView = mView.findViewById(R.id.native_icon_image);
                // The icon always goes through loadImage, which itself skips an empty URL; the
                // cover is only requested when present.
                loadImage(context, iconView, iconUrl);
                final String coverImageUrl = ad.getCoverImageUrl();
                if (!TextUtils.isEmpty(coverImageUrl)) {
                    GifImageView mainImageView = mView.findViewById(R.id.native_main_image);
                    loadGif(context, mainImageView, coverImageUrl);
                }

                final AutoResizeTextView nativeTitle = mView.findViewById(R.id.native_title);
                final AutoResizeTextView nativeDes = mView.findViewById(R.id.native_des);
                final Button nativeCta = mView.findViewById(R.id.native_cta);
                final String title = ad.getTitle();
                if (TextUtils.isEmpty(title)) {
                    // INVISIBLE rather than GONE keeps the title's space in the layout.
                    nativeTitle.setVisibility(View.INVISIBLE);
                } else {
                    nativeTitle.setText(title);
                }

                final String desciption = ad.getAdBody();
                if (TextUtils.isEmpty(desciption)) {
                    nativeDes.setVisibility(View.INVISIBLE);
                } else {
                    nativeDes.setText(desciption);
                }

                final String callToAction = ad.getButtonTxt();
                // An empty call-to-action leaves the button with the text from the layout.
                if (!TextUtils.isEmpty(callToAction)) {
                    nativeCta.setText(callToAction);
                }

                // Only the rl_parent subtree is registered, so clicks on it go through the
                // NativeAd, which reports them via the impression listener.
                ad.registerViewForInteraction(mView.findViewById(R.id.rl_parent));
                if (listener != null) {
                    listener.onViewPrepared(mView);
                }


            }
        }

        @Override
        public void onFailed(int errorCode) {
            if ( listener != null ) {
                listener.onViewPrepareFailed(errorCode);
            }
        }


    }
}
