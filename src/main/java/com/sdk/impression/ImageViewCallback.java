/*
 * Loader callback that shows a loaded file in one image view by decoding it as a bitmap; a failed
 * load leaves the view unchanged.
 */
package com.sdk.impression;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.sdk.api.InternalAdError;
import com.sdk.imp.cache.ResourceLoader;

final class ImageViewCallback
        implements ResourceLoader.LoadListener
{
    final ImageView imageView;

    ImageViewCallback(ImageView imageView)
    {
        this.imageView = imageView;
    }

    @Override
    public void onFailed(String url, InternalAdError error)
    {
    }

    @Override
    public void onLoaded(String url, String filePath, boolean fromCache)
    {
        // If the file cannot be decoded, BitmapFactory returns null and the image is cleared.
        this.imageView.setImageBitmap(BitmapFactory.decodeFile(filePath));
    }
}
