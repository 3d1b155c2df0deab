/*
 * After each layout it measures the whole text at the starting size. It then steps the size down
 * one pixel at a time until the text fits the width times the line count, or it reaches 8sp.
 */
package com.sdk.impression;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A TextView that shrinks its text, down to 8sp, until each line's share of the text fits its
 * width.
 */
public class AutoResizeTextView extends TextView {
    private final float maxSize;

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The size from the attributes, in pixels, is the ceiling each pass starts from.
        maxSize = getTextSize();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // For example, 300 px of content width and two max lines give 600, so text measuring over
        // 600 px at the start size is shrunk.
        int width = (getWidth() - getPaddingLeft() - getPaddingRight()) * Math.max(1, getMaxLines());
        float minSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8, getResources().getDisplayMetrics());
        float size = maxSize;
        getPaint().setTextSize(size);
        while (width > 0 && size > minSize && getPaint().measureText(getText().toString()) > width) {
            getPaint().setTextSize(--size);
        }
        if (size != getTextSize()) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
