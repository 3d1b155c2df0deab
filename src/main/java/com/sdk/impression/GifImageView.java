/*
 * setGifSource decodes a Movie and onDraw plays it frame by frame; when there is no usable Movie,
 * onDraw falls back to plain ImageView drawing, which setImageBitmap forces by clearing the Movie.
 */
package com.sdk.impression;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;

/**
 * An ImageView that also plays an animated GIF given as a stream, scaled to fit and looped.
 */
public class GifImageView extends ImageView {
    private Movie movie;
    private long startTime;

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGifSource(Object source) {
        // Any source that is not an InputStream leaves movie null, so the plain image shows.
        movie = source instanceof InputStream ? Movie.decodeStream((InputStream) source) : null;
        startTime = 0;
        invalidate();
    }

    @Override
    public void setImageBitmap(android.graphics.Bitmap bm) {
        movie = null;
        super.setImageBitmap(bm);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
            super.onDraw(canvas);
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (startTime == 0) {
            startTime = now;
        }
        int duration = movie.duration();
        // Elapsed time modulo duration loops the playback: with a duration of 1200 and 2500 ms
        // elapsed, the frame time is 100.
        movie.setTime(duration > 0 ? (int) ((now - startTime) % duration) : 0);
        // The smaller ratio fits the whole movie, drawn from the top-left: a 300x200 view and a
        // 150x150 movie give min(2, 1.33) = 1.33.
        float scale = Math.min(getWidth() / (float) movie.width(), getHeight() / (float) movie.height());
        canvas.save();
        canvas.scale(scale, scale);
        movie.draw(canvas, 0, 0);
        canvas.restore();
        // Asks for the next frame at once, so the GIF keeps redrawing while it is shown.
        invalidate();
    }
}
