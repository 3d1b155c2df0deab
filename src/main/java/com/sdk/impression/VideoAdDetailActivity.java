/*
 * start puts the VastModel into the intent as a Serializable extra, and onCreate reads it back and
 * builds the whole page in code as one vertical LinearLayout, top to bottom. The images arrive
 * later: ResourceLoader loads the icon and thumbnail, each load callback first runs its listener's
 * own onLoaded, and then show copies the bitmap held in iconRef or thumbnailRef into the matching
 * view.
 */
package com.sdk.impression;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sdk.api.R;
import com.sdk.imp.cache.ResourceLoader;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * A video ad's detail page, opened by a tap on the video when it does not go to the landing page:
 * the ad's thumbnail (its first companion image), icon, title and description, and a button that
 * opens the ad.
 */
public class VideoAdDetailActivity extends Activity {
    static final String EXTRA_MODEL = "vast_model";
    /**
     * These are held weakly, so show can find them cleared, and then it leaves the view unchanged.
     */
    WeakReference<Bitmap> iconRef;
    WeakReference<Bitmap> thumbnailRef;

    public static void start(Context context, VastModel model) {
        Intent intent = new Intent(context, VideoAdDetailActivity.class).putExtra(EXTRA_MODEL, model);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, because there is no task to join.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final VastModel model = (VastModel) getIntent().getSerializableExtra(EXTRA_MODEL);
        // Without a model there is no page, so the activity closes before any view is built.
        if (model == null) {
            finish();
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final ImageView thumbnail = new ImageView(this);
        thumbnail.setAdjustViewBounds(true);
        final ImageView icon = new ImageView(this);
        // The default icon stays if the icon URL is empty or its bitmap never arrives.
        icon.setImageResource(R.drawable.common_ad_default_icon);
        TextView title = new TextView(this);
        title.setText(model.getAdTitle());
        TextView description = new TextView(this);
        description.setText(model.getDescription());
        Button button = new Button(this);
        // A null or empty button text falls back to the brand learn-more string.
        button.setText(TextUtils.isEmpty(model.getButtonText()) ? getString(R.string.brand_learn_more_text) : model.getButtonText());
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new tracker is made for each tap, so each tap opens the ad and fires click
                // tracking again.
                VastTracker tracker = new VastTracker(model);
                tracker.loadAdContent(VideoAdDetailActivity.this);
                // The progress passed is the whole duration, cut from long to int.
                tracker.fireEventAtProgress(VastTracker.VastEvent.CLICK_TRACKING, (int) model.getDurationMillis(), 0);
            }
        });
        root.addView(thumbnail);
        root.addView(icon);
        root.addView(title);
        root.addView(description);
        root.addView(button);
        setContentView(root);

        // No request is made for a null or empty icon URL.
        if (!TextUtils.isEmpty(model.getIconUrl())) {
            ResourceLoader.load(this, model.getIconUrl(), false, new IconLoadListener(this) {
                @Override
                public void onLoaded(String url, String filePath, boolean fromCache) {
                    super.onLoaded(url, filePath, fromCache);
                    show(icon, iconRef);
                }
            });
        }
        List<VastModel.CompanionAds> companions = model.getCompanionAds();
        // Only the first static resource of the first companion becomes the thumbnail; with no
        // companions the thumbnail view stays empty.
        if (companions != null && !companions.isEmpty() && companions.get(0).getStaticResourceList() != null) {
            ResourceLoader.load(this, companions.get(0).getStaticResourceList().get(0), false, new ThumbnailLoadListener(this) {
                @Override
                public void onLoaded(String url, String filePath, boolean fromCache) {
                    super.onLoaded(url, filePath, fromCache);
                    show(thumbnail, thumbnailRef);
                }
            });
        }
    }

    private static void show(ImageView view, WeakReference<Bitmap> ref) {
        // A null reference or a collected bitmap leaves the view as it is.
        Bitmap bitmap = ref != null ? ref.get() : null;
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        }
    }
}
