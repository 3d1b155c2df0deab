package com.task.royal_pass.utils;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;

import java.io.InputStream;
import java.net.URL;

/**
 * Loads the image at a URL off the main thread and hands it to onRecived on the main thread. A
 * failed load is logged and onRecived is not called.
 */
public abstract class ImageLoaderDaily extends AsyncTask<Void, Void, Drawable> {
    private final String url;

    public ImageLoaderDaily(String url) {
        this.url = url;
    }

    public abstract void onRecived(Drawable drawable);

    @Override
    protected Drawable doInBackground(Void... voids) {
        try (InputStream in = new URL(url).openStream()) {
            return Drawable.createFromStream(in, url);
        } catch (Exception e) {
            Log.d("ImageLoaderDaily", "load failed: " + url, e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(Drawable drawable) {
        if (drawable != null) {
            onRecived(drawable);
        }
    }
}
