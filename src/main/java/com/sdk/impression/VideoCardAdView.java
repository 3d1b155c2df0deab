/*
 * Presents a VideoCardAd through the AdViewBase contract. load turns off the card's own controls
 * and starts loading it. When loading succeeds, the view lays a bottom panel over the card, built
 * from the VAST model's title, description, icon and button text, and hands the card's splash view
 * to the AdViewListener. show, pause and setMuted forward to the current card and do nothing while
 * it is null, and isReady returns false until a card exists. At the impression, a shake on the
 * call-to-action view starts and keeps restarting until destroy removes the animator's listeners.
 */
package com.sdk.impression;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lib.common.util.DimensionUtil;
import com.sdk.api.R;
import com.sdk.api.VideoCardAd;
import com.sdk.imp.internal.loader.AdData;
import com.sdk.imp.cache.ResourceLoader;

public class VideoCardAdView extends AdViewBase {
    /**
     * Package-private and replaced on every load; each earlier card is destroyed before its
     * replacement.
     */
    VideoCardAd videoCardAd;
    private VastModel vastModel;
    private ImageView iconView;
    private TextView titleView;
    private RatingBar ratingBar;
    private TextView ctaView;
    private TextView descView;
    private View contentView;
    private ValueAnimator shakeAnimator;

    public VideoCardAdView(Context context, String adId, AdViewListener listener) {
        super(context, adId, listener);
    }

    @Override
    public void show() {
        if (this.videoCardAd != null) {
            videoCardAd.onResume();
        }
    }
    private void startShakeAnimation() {

        // ValueAnimator and View.setRotation need API 11, so older devices skip the shake
        // entirely.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return;
        }
        // Values are rotation degrees: the CTA tilts 6 degrees each way and returns to rest. A
        // repeat count of 6 gives 7 runs of 85 ms, about 595 ms for each shake burst.
        shakeAnimator = ValueAnimator.ofInt(0, -6, 0, 6, 0);
        shakeAnimator.setDuration(85);
        shakeAnimator.setRepeatMode(ValueAnimator.RESTART);
        shakeAnimator.setRepeatCount(6);
        shakeAnimator.setInterpolator(new DecelerateInterpolator());
        shakeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                // ctaView stays null until onLoadSuccess builds the panel, so earlier updates are
                // dropped.
                if (ctaView != null) {
                    ctaView.setRotation(value);
                    ctaView.invalidate();
                }
            }
        });
        shakeAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Restarting from onAnimationEnd makes the shake loop. The 2000 ms start delay is
                // set after start(), so it is in place for the restarts that follow.
                if (shakeAnimator != null) {
                    shakeAnimator.start();
                    shakeAnimator.setStartDelay(2000);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        shakeAnimator.start();
    }

    @Override
    public void pause() {
        if (this.videoCardAd != null) {
            videoCardAd.onPause();
        }
    }

    @Override
    public void destroy() {
        if (videoCardAd != null) {
            videoCardAd.destroy();
        }
        // On pre-API 11 devices startShakeAnimation never creates an animator, so there is nothing
        // to stop.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return;
        }
        if (shakeAnimator != null) {
            // Without its listener, the end below does not start the shake again.
            shakeAnimator.removeAllListeners();
            shakeAnimator.end();
            shakeAnimator.cancel();
        }
    }

    @Override
    public boolean isReady() {
        // Ready needs both a card created by load and the card's own canShow.
        return videoCardAd != null && videoCardAd.canShow();
    }

    @Override
    public void load(AdData data) {
        if (videoCardAd != null) {
            // Destroying the previous card first keeps a single live VideoCardAd for each view.
            videoCardAd.destroy();
        }
        videoCardAd = new VideoCardAd(super.context, super.adId, null);
        // The card's built-in replay, learn-more, skip and progress-bar controls are switched off;
        // the panel added in onLoadSuccess supplies the call to action instead.
        videoCardAd.setShowReplayButton(false);
        videoCardAd.setShowLearnMoreButton(false);
        videoCardAd.setShowSkipButton(false);
        videoCardAd.setShowProgressBar(false);
        videoCardAd.setClickMp4ToLandingPage(true);
        // Both listeners receive a null ViewerClickListener that their constructors ignore; as
        // inner classes, they reach this view's fields directly.
        videoCardAd.setSplashAdListener(new BrandAdListener(null));
        videoCardAd.loadCommonAd(data, new VideoCardLoadListener(null));
    }

    @Override
    public void setMuted(boolean muted) {
        if (videoCardAd != null) {
            if (muted) {
                videoCardAd.mute();
            } else {
                videoCardAd.unmute();
            }
        }
    }

    /**
     * Turns learn-more into an ad click and an impression into the CTA shake plus a forwarded
     * impression; the other card events are ignored.
     */
    private class BrandAdListener implements VideoCardAd.BrandVideoCardAdListener {
        BrandAdListener(ViewerClickListener viewerClickListener) {

        }

        @Override
        public void onLearnMore(String landingPage) {
            if (listener != null) {
                listener.onAdClick();
            }
        }

        @Override
        public void onFinished() {

        }

        @Override
        public void onImpression() {
            // The shake starts here and not at load, so it begins only once the ad has actually
            // made an impression.
            startShakeAnimation();
            if (listener != null) {
                listener.onImpression();
            }
        }

        @Override
        public void onReplay() {
        }

        @Override
        public void onSkip() {

        }

        @Override
        public void onKeyPercentProgress(float progress) {

        }
    }


    /**
     * On success it decorates the card's splash view and reports it through onViewPrepared. A null
     * view or a load failure is reported through onViewPrepareFailed instead.
     */
    private class VideoCardLoadListener implements VideoCardAd.VideoCardAdLoadListener {
        VideoCardLoadListener(ViewerClickListener viewerClickListener) {

        }

        @Override
        public void onLoadSuccess(View view, int w, int h) {
            if (view != null) {
                vastModel = videoCardAd.getVastModel();
                if (videoCardAd != null) {
                    // Moves the mute button from the right edge to the top-left corner. Passing 0
                    // clears ALIGN_PARENT_RIGHT, then 11 dp margins and a 26 dp square are
                    // applied.
                    final RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) videoCardAd.getMuteView().getLayoutParams();
                    rl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                    rl.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    rl.leftMargin = DimensionUtil.dipToPx(11,context);
                    rl.topMargin = DimensionUtil.dipToPx(11,context);
                    rl.width = DimensionUtil.dipToPx(26,context);
                    rl.height = DimensionUtil.dipToPx(26,context);
                    videoCardAd.getMuteView().setLayoutParams(rl);
                }
                if (vastModel != null) {
                    String ctaTxt = vastModel.getButtonText();
                    String brandtitle = vastModel.getAdTitle();
                    String icon = vastModel.getIconUrl();
                    boolean useIcon = false;
                    boolean useTitle = false;
                    boolean useDesc = false;

                    String desc = vastModel.getDescription();

                    // A field counts as present only if it is non-empty and, after trimming, is
                    // not the literal text "null"; a title of " null " is therefore rejected.
                    if (!TextUtils.isEmpty(brandtitle) && !"null".equals(brandtitle.trim())) {
                        useTitle = true;
                    }
                    if (!TextUtils.isEmpty(desc) && !"null".equals(desc.trim())) {
                        useDesc = true;
                    }
                    if (!TextUtils.isEmpty(icon) && !"null".equals(icon.trim())) {
                        useIcon = true;
                    }
                    // The full panel needs at least two of title, description and icon. For
                    // example, a title plus an icon with no description gives the full panel,
                    // while a title alone falls back to the compact layout that shows only the
                    // CTA.
                    boolean showDefault = ((useTitle && useDesc) || (useTitle && useIcon) || (useDesc && useIcon)) ? false:true;
                    RelativeLayout.LayoutParams contentRl;
                    if(!showDefault){
                        contentView = View.inflate(context, R.layout.common_video_ad_layout, null);
                        titleView = contentView.findViewById(R.id.video_title);
                        iconView = contentView.findViewById(R.id.video_icon_image);
                        descView = contentView.findViewById(R.id.video_desc);
                        ctaView = contentView.findViewById(R.id.video_cta);
                        ratingBar = contentView.findViewById(R.id.item_rating);

                        // Without a title, the other two must both be present. The description
                        // moves into the title slot, and useDesc is cleared so it is not shown
                        // twice.
                        if (useTitle) {
                            titleView.setText(brandtitle);
                        } else {
                            useDesc = false;
                            titleView.setText(desc);
                        }
                        // The bundled default icon is set first, so the slot shows an image even
                        // with no usable URL; a usable URL is then fetched through ResourceLoader
                        // with an ImageViewCallback for this view.
                        iconView.setImageResource(R.drawable.common_ad_default_icon);
                        iconView.setVisibility(View.VISIBLE);
                        if (useIcon) {
                            ResourceLoader.load(context, icon, false, new ImageViewCallback(iconView));
                            iconView.setVisibility(View.VISIBLE);
                        }
                        if (useDesc) {
                            descView.setText(desc);
                        }
                        // The rating bar is hidden in every case on this path.
                        ratingBar.setVisibility(View.GONE);
                        // 底部按钮留白的高度66
                        RelativeLayout.LayoutParams sponsoredParams = (RelativeLayout.LayoutParams) videoCardAd.getSponsoredView().getLayoutParams();
                        // The sponsored label and countdown sit 78 dp above the bottom, clearing
                        // the 66 dp panel with a 12 dp gap.
                        sponsoredParams.bottomMargin = DimensionUtil.dipToPx(78,context);
                        sponsoredParams.leftMargin = DimensionUtil.dipToPx(11,context);
                        videoCardAd.getSponsoredView().setLayoutParams(sponsoredParams);

                        RelativeLayout.LayoutParams countDownParams = (RelativeLayout.LayoutParams) videoCardAd.getCountDownView().getLayoutParams();
                        countDownParams.bottomMargin = DimensionUtil.dipToPx(78,context);
                        videoCardAd.getCountDownView().setLayoutParams(countDownParams);
                        // The panel spans the full width, is 66 dp tall and is pinned to the
                        // bottom of the card.
                        contentRl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimensionUtil.dipToPx(66,context));
                        contentRl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

                    }else{
                        // Compact layout: the wrapped CTA alone is anchored bottom-right, and the
                        // sponsored label and countdown drop to 19 dp above the bottom.
                        contentView = View.inflate(context, R.layout.common_video_default, null);
                        ctaView = contentView.findViewById(R.id.video_cta);
                        contentRl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        contentRl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                        contentRl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        RelativeLayout.LayoutParams sponsoredParams = (RelativeLayout.LayoutParams) videoCardAd.getSponsoredView().getLayoutParams();
                        sponsoredParams.bottomMargin = DimensionUtil.dipToPx(19,context);
                        sponsoredParams.leftMargin = DimensionUtil.dipToPx(11,context);
                        videoCardAd.getSponsoredView().setLayoutParams(sponsoredParams);

                        RelativeLayout.LayoutParams countDownParams = (RelativeLayout.LayoutParams) videoCardAd.getCountDownView().getLayoutParams();
                        countDownParams.bottomMargin = DimensionUtil.dipToPx(19,context);
                        videoCardAd.getCountDownView().setLayoutParams(countDownParams);
                    }
                    // 底部按钮
                    if (ctaTxt == null || ctaTxt.isEmpty())
                        ctaView.setText(R.string.brand_learn_more_text);
                    else
                        ctaView.setText(ctaTxt);
                    // The splash view is cast to RelativeLayout because the rule-based
                    // LayoutParams above only apply there. The CTA text falls back to
                    // brand_learn_more_text when the model has no button text. The whole panel,
                    // not just the CTA, gets the click listener.
                    RelativeLayout rl = (RelativeLayout) videoCardAd.getSplashView();
                    rl.addView(contentView, contentRl);
                    contentView.setOnClickListener(new ViewerClickListener(VideoCardAdView.this));
                }
            }

            if (view != null) {
                if (listener != null) {
                    // With a reported width of 0, the card is given a 16:9 ratio (16 / 9 ≈
                    // 1.7777778) before the splash view is handed over. With any other width the
                    // card keeps its own ratio.
                    if(w == 0){
                        videoCardAd.setVideoAspectRatio(1.7777778f);
                        listener.onViewPrepared(videoCardAd.getSplashView());
                    }else{
                        listener.onViewPrepared(videoCardAd.getSplashView());
                    }
                }
            } else {
                // A null view counts as a failure and is reported with code -1, apart from codes
                // that arrive through onFailed.
                if (listener != null) {
                    listener.onViewPrepareFailed(-1);
                }
            }
        }

        @Override
        public void onFailed(int code) {
            if (listener != null) {
                listener.onViewPrepareFailed(code);
            }
        }
    }


}
