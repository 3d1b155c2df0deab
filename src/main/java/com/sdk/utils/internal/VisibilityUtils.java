/*
 * Decides whether a view is really on screen. isViewVisible first runs cheap checks (attached,
 * window and view visible, laid out, alpha), then asks isCoveredBySibling whether any view after
 * it in the hierarchy hides its visible rect, then compares its unclipped and clipped bounds
 * against the display size, and finally requires the screen to be on. isCoveredBySibling and
 * isRectObscured walk later siblings, their descendants and each ancestor's later siblings;
 * isViewObscuringRect judges one candidate, and getOverlapArea does the area arithmetic. Any
 * exception along the way yields false.
 */
package com.sdk.utils.internal;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

/**
 * Decides whether a view counts as visible on screen. minPercent is the minimum percentage of the
 * view's area that must show.
 */
public class VisibilityUtils
{


    public static boolean isViewVisible(Context context, View view, int minPercent)
    {
        if (view == null) {
            return false;
        }
        try
        {
            if (view.getParent() == null) {
                return false;
            }
            if (view.getWindowVisibility() != View.VISIBLE) {
                return false;
            }
            if (view.getVisibility() != View.VISIBLE) {
                return false;
            }
            // A measured size of zero or less means the view has not been laid out, so it cannot
            // be visible; the extra getter calls in these branches do not change the result.
            int i = view.getMeasuredWidth();
            if (i <= 0)
            {
                view.getMeasuredWidth();
                view.getMeasuredHeight();
                return false;
            }
            i = view.getMeasuredHeight();
            if (i <= 0) {
                view.getMeasuredWidth();
                view.getMeasuredHeight();
                return false;
            }
            // View.getAlpha exists only from Honeycomb, so older devices skip the transparency
            // test; anything below 0.9 counts as invisible.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            {
                float alpha = view.getAlpha();
                if (alpha < 0.9F) {
                    return false;
                }
            }
            Rect visibleRect = new Rect();
            view.getGlobalVisibleRect(visibleRect);
            // visibleRect is the clipped visible part of the view. It is used both for sibling
            // coverage and for the second area check below.
            if (isCoveredBySibling(visibleRect, view, minPercent)) {
                return false;
            }
            // Layout size from getWidth/getHeight is used from here on, and i and j are reused for
            // it.
            i = view.getWidth();
            int j = view.getHeight();
            int[] location = new int[2];
            try
            {
                view.getLocationOnScreen(location);
            }
            catch (Exception localException1)
            {
                return false;
            }
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            Rect screenRect = new Rect(0, 0, metrics.widthPixels, metrics.heightPixels);
            Rect viewRect = new Rect(location[0], location[1], location[0] + i, location[1] + j);

            // Continues only when the unclipped bounds reach into the screen rectangle on both
            // axes; a view wholly off screen falls through to false.
            if ((i + location[0] > 0) && (j + location[1] > 0) && (screenRect.right > location[0]) && (screenRect.bottom > location[1])) {
                // With minPercent 50 and a 200x100 view, minArea is 10000. At least 10000 pixels of
                // the unclipped bounds must then lie on screen.
                int onScreenArea = getOverlapArea(screenRect, viewRect);

                // minimum on-screen area: minPercent percent of the view's size
                double minArea = (double) (j * i) * minPercent / 100D;
                if (onScreenArea < minArea) {
                    return false;
                }
                // The clipped rect must also intersect the screen, which keeps the overlap
                // computed next from mixing rects that do not touch.
                if ((visibleRect.left >= screenRect.right) || (visibleRect.right <= screenRect.left) || (visibleRect.top >= screenRect.bottom) || (visibleRect.bottom <= screenRect.top)) {
                    return false;
                }
                // Measured again on the clipped rect, so a view partly cut off by its parents
                // counts only the part that actually shows.
                onScreenArea = getOverlapArea(screenRect, visibleRect);
                if (onScreenArea < minArea) {
                    return false;
                }

                // Every area test has passed, so the answer now rests only on whether the display
                // is on.
                return isScreenOn(context);
            }
            return false;
        }
        catch (Exception localException) {}
        return false;
    }


    /**
     * True when view leaves no more than minPercent percent of rect uncovered and has a
     * near-opaque background. A ViewGroup without a background never hides the rect; its children
     * are tested separately.
     */
    private static boolean isViewObscuringRect(Rect rect, View view, int minPercent)
    {
        boolean obscures = false;
        if ((rect != null) && (view != null)) {
            if ((view instanceof android.view.ViewGroup) && (view.getBackground() == null)) {
                return false;
            }
            Rect visibleRect = new Rect();
            view.getGlobalVisibleRect(visibleRect);
            // These four edge tests return false when rect and the candidate's visible rect do not
            // overlap; sharing only an edge counts as no overlap.
            if (rect.left >= visibleRect.right) {
                return false;
            }
            if (rect.right <= visibleRect.left) {
                return false;
            }
            if (rect.top >= visibleRect.bottom) {
                return false;
            }
            if (rect.bottom <= visibleRect.top) {
                return false;
            }
            // The unclipped screen bounds must also end below and right of the origin and start
            // before rect's right and bottom edges.
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            int right = view.getWidth() + location[0];
            int bottom = view.getHeight() + location[1];
            if (right <= 0) {
                return false;
            }
            if (bottom <= 0) {
                return false;
            }
            if (rect.right <= location[0]) {
                return false;
            }
            if (rect.bottom <= location[1]) {
                return false;
            }
            // Negating hasEnoughVisibleArea means the candidate obscures when what it leaves
            // uncovered is at most minPercent. With minPercent 50 and a 100x100 rect covered 60%,
            // 4000 is not > 5000, so obscures is true.
            obscures = true ^ hasEnoughVisibleArea(visibleRect, rect, minPercent);
            if (obscures) {
                // only a background that is more than 90% opaque hides the rect
                if ((view.getBackground() == null) || ((Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) && (view.getBackground().getAlpha() <= 229.5F))) {
                    return false;
                }
                // From Honeycomb to KitKat the background opacity is read from the top byte of a
                // ColorDrawable's color instead; other drawable types are not filtered on those
                // versions.
                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) && (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) && (view.getBackground() instanceof ColorDrawable) && (((ColorDrawable)view.getBackground()).getColor() >>> 24 <= 229.5F)) {
                    return false;
                }
            }
            return obscures;
        }
        return false;
    }


    /**
     * Checks each child that follows view in its parent's child order, then repeats the search
     * with the parent as the view, so later siblings of every ancestor are tested too. The climb
     * stops when a parent is null or not a ViewGroup.
     */
    private static boolean isCoveredBySibling(Rect rect, View view, int minPercent)
    {
        if ((rect == null) || (view == null) || (view.getParent() == null) || !(view.getParent() instanceof ViewGroup)) {
            return false;
        }
        ViewGroup parent = (ViewGroup) view.getParent();

        int i = parent.indexOfChild(view);
        while (i + 1 < parent.getChildCount()) {
            if (isRectObscured(rect, parent.getChildAt(i + 1), minPercent)) {
                return true;
            }
            i += 1;
        }
        return isCoveredBySibling(rect, parent, minPercent);
    }

    /**
     * Hidden views and views with zero alpha are skipped. Otherwise the view itself is tested
     * first and then each of its children recursively, so a container without a background can
     * still hide rect through an opaque child.
     */
    private static boolean isRectObscured(Rect rect, View view, int minPercent)
    {
        if ((rect == null) || (view == null) || (!view.isShown()) || ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) && (view.getAlpha() <= 0.0F))) {
            return false;
        }
        if ((view.getVisibility() == View.VISIBLE) && (isViewObscuringRect(rect, view, minPercent))) {
            return true;
        }
        if (!(view instanceof ViewGroup)) {
            return false;
        }
        ViewGroup group = (ViewGroup)view;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (isRectObscured(rect, group.getChildAt(i), minPercent)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the part of rect outside coverRect exceeds minPercent percent of its area.
     * For example, take a 100x100 rect that is 30% covered, with minPercent 50: 7000 > 5000.
     */
    private static boolean hasEnoughVisibleArea(Rect coverRect, Rect rect, int minPercent)
    {
        int overlap = getOverlapArea(coverRect, rect);
        int uncovered = rect.height() * rect.width() - overlap;
        // The threshold is truncated to an int before the strict comparison.
        return uncovered > (int) ((double) (rect.height() * rect.width()) * minPercent / 100D);
    }

    private static int getOverlapArea(Rect a, Rect b)
    {
        // Height is taken as an absolute difference, width as the smaller right minus the larger
        // left; each caller confirms the two rects intersect before calling. For (0,0,100,100) and
        // (50,20,150,80): height 60 times width 50 gives 3000.
        return Math.abs(Math.max(a.top, b.top) - Math.min(a.bottom, b.bottom)) * (Math.min(a.right, b.right) - Math.max(a.left, b.left));
    }

    /**
     * Reports PowerManager's screen-on state; if the lookup or call throws, the stack trace is
     * printed and false is returned.
     */
    public static boolean isScreenOn(Context context)
    {
        try
        {
            return ((PowerManager)context.getSystemService(Context.POWER_SERVICE)).isScreenOn();
        }
        catch (Exception e) {
            new StringBuilder("adView exception:").append(e.getMessage()).toString();
            e.printStackTrace();
        }
        return false;
    }
}
