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
 * Decides whether a view counts as visible on screen. paramInt is the minimum percentage of the
 * view's area that must show.
 */
public class VisibilityUtils
{


    /**
     * Any failed check or any exception gives false. Cheap checks run first: attachment, window
     * and view visibility, measured size and alpha. Sibling coverage, screen bounds and screen
     * power follow.
     */
    public static boolean isViewVisible(Context paramContext, View paramView, int paramInt)
    {
        if (paramView == null) {
            return false;
        }
        try
        {
            if (paramView.getParent() == null) {
                return false;
            }
            if (paramView.getWindowVisibility() != 0) {
                return false;
            }
            if (paramView.getVisibility() != 0) {
                return false;
            }
            int i = paramView.getMeasuredWidth();
            if (i <= 0)
            {
                paramView.getMeasuredWidth();
                paramView.getMeasuredHeight();
                return false;
            }
            i = paramView.getMeasuredHeight();
            if (i <= 0) {
                paramView.getMeasuredWidth();
                paramView.getMeasuredHeight();
                return false;
            }
            // Views at 0.9 alpha or above pass; fainter views are treated as hidden.
            if (Build.VERSION.SDK_INT >= 11)
            {
                float f = paramView.getAlpha();
                if (f < 0.9F) {
                    return false;
                }
            }
            Rect localRect = new Rect();
            paramView.getGlobalVisibleRect(localRect);
            // localRect is the clipped visible part of the view. It is used both for sibling
            // coverage and for the second area check below.
            if (isCoveredBySibling(localRect, paramView, paramInt)) {
                return false;
            }
            i = paramView.getWidth();
            int j = paramView.getHeight();
            int[] arrayOfInt = new int[2];
            try
            {
                paramView.getLocationOnScreen(arrayOfInt);
            }
            catch (Exception localException1)
            {
                return false;
            }
            DisplayMetrics localDisplayMetrics = paramContext.getResources().getDisplayMetrics();
            Rect localRect1 = new Rect(0, 0, localDisplayMetrics.widthPixels, localDisplayMetrics.heightPixels);
            Rect localRect2 = new Rect(arrayOfInt[0], arrayOfInt[1], arrayOfInt[0] + i, arrayOfInt[1] + j);

            // Rejects views lying wholly left of, above, right of or below the screen before any
            // area is computed.
            if ((i + arrayOfInt[0] > 0) && (j + arrayOfInt[1] > 0) && (localRect1.right > arrayOfInt[0]) && (localRect1.bottom > arrayOfInt[1])) {
                // With paramInt 50 and a 200x100 view, d is 10000. At least 10000 pixels of the
                // unclipped bounds must then lie on screen.
                int k = getOverlapArea(localRect1, localRect2);

                // minimum on-screen area: paramInt percent of the view's size
                double d = (double) (j * i) * paramInt / 100D;
                if (k < d) {
                    return false;
                }
                if ((localRect.left >= localRect1.right) || (localRect.right <= localRect1.left) || (localRect.top >= localRect1.bottom) || (localRect.bottom <= localRect1.top)) {
                    return false;
                }
                // This second check uses the clipped rect. A view cut off by its parents fails
                // even when its bounds are on screen.
                k = getOverlapArea(localRect1, localRect);
                if (k < d) {
                    return false;
                }

                // Even a fully visible view counts as not visible while the screen is off.
                return isScreenOn2(paramContext);
            }
            return false;
        }
        catch (Exception localException) {}
        return false;
    }


    /**
     * True when paramView leaves no more than paramInt percent of paramRect uncovered and has a
     * near-opaque background. A ViewGroup without a background never hides the rect; its children
     * are tested separately.
     */
    private static boolean isViewObscuringRect(Rect paramRect, View paramView, int paramInt)
    {
        boolean bool = false;
        if ((paramRect != null) && (paramView != null)) {
            if ((paramView instanceof android.view.ViewGroup) && (paramView.getBackground() == null)) {
                return false;
            }
            Rect localRect = new Rect();
            paramView.getGlobalVisibleRect(localRect);
            if (paramRect.left >= localRect.right) {
                return false;
            }
            if (paramRect.right <= localRect.left) {
                return false;
            }
            if (paramRect.top >= localRect.bottom) {
                return false;
            }
            if (paramRect.bottom <= localRect.top) {
                return false;
            }
            int[] arrayOfInt = new int[2];
            paramView.getLocationOnScreen(arrayOfInt);
            int i = paramView.getWidth() + arrayOfInt[0];
            int j = paramView.getHeight() + arrayOfInt[1];
            if (i <= 0) {
                return false;
            }
            if (j <= 0) {
                return false;
            }
            if (paramRect.right <= arrayOfInt[0]) {
                return false;
            }
            if (paramRect.bottom <= arrayOfInt[1]) {
                return false;
            }
            bool = true ^ hasEnoughVisibleArea(localRect, paramRect, paramInt);
            if (bool) {
                // only a background that is more than 90% opaque hides the rect
                if ((paramView.getBackground() == null) || ((Build.VERSION.SDK_INT > 19) && (paramView.getBackground().getAlpha() <= 229.5F))) {
                    return false;
                }
                // On API 11 to 19 only a ColorDrawable's colour alpha is tested, against 229.5,
                // which is 90% of 255.
                if ((Build.VERSION.SDK_INT >= 11) && (Build.VERSION.SDK_INT <= 19) && (paramView.getBackground() instanceof ColorDrawable) && (((ColorDrawable)paramView.getBackground()).getColor() >>> 24 <= 229.5F)) {
                    return false;
                }
            }
            return bool;
        }
        return false;
    }


    /**
     * Only siblings after the view in its parent are tested, then the parent is tested against its
     * own later siblings. The climb stops at a parent that is not a ViewGroup.
     */
    private static boolean isCoveredBySibling(Rect paramRect, View paramView, int paramInt)
    {
        if ((paramRect == null) || (paramView == null) || (paramView.getParent() == null) || !(paramView.getParent() instanceof ViewGroup)) {
            return false;
        }
        Object localObject = paramView.getParent();

        localObject = (ViewGroup)localObject;
        int i = ((ViewGroup)localObject).indexOfChild(paramView);
        while (i + 1 < ((ViewGroup)localObject).getChildCount()) {
            if (isRectObscured(paramRect, ((ViewGroup)localObject).getChildAt(i + 1), paramInt)) {
                return true;
            }
            i += 1;
        }
        return isCoveredBySibling(paramRect, (View)localObject, paramInt);
    }

    /**
     * A view that is not shown, or whose alpha is 0, hides nothing, and its children are skipped.
     * Otherwise the view or any descendant can hide the rect.
     */
    private static boolean isRectObscured(Rect paramRect, View paramView, int paramInt)
    {
        if ((paramRect == null) || (paramView == null) || (!paramView.isShown()) || ((Build.VERSION.SDK_INT >= 11) && (paramView.getAlpha() <= 0.0F))) {
            return false;
        }
        if ((paramView.getVisibility() == 0) && (isViewObscuringRect(paramRect, paramView, paramInt))) {
            return true;
        }
        if (!(paramView instanceof ViewGroup)) {
            return false;
        }
        ViewGroup localViewGroup = (ViewGroup)paramView;
        for (int i = 0; i < localViewGroup.getChildCount(); i++) {
            if (isRectObscured(paramRect, localViewGroup.getChildAt(i), paramInt)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the part of paramRect2 outside paramRect1 exceeds paramInt percent of its area.
     * For example, take a 100x100 rect that is 30% covered, with paramInt 50: 7000 > 5000.
     */
    private static boolean hasEnoughVisibleArea(Rect paramRect1, Rect paramRect2, int paramInt)
    {
        int i = getOverlapArea(paramRect1, paramRect2);
        int j = paramRect2.height() * paramRect2.width() - i;
        return j > (int) ((double) (paramRect2.height() * paramRect2.width()) * paramInt / 100D);
    }

    /**
     * Area of the intersection; callers confirm the rects overlap first. For example,
     * (0,0,100,100) and (50,50,200,200) give 50*50 = 2500.
     */
    private static int getOverlapArea(Rect paramRect1, Rect paramRect2)
    {
        return Math.abs(Math.max(paramRect1.top, paramRect2.top) - Math.min(paramRect1.bottom, paramRect2.bottom)) * (Math.min(paramRect1.right, paramRect2.right) - Math.max(paramRect1.left, paramRect2.left));
    }

    /**
     * False when the power service lookup or call throws.
     */
    public static boolean isScreenOn2(Context paramContext)
    {
        try
        {
            return ((PowerManager)paramContext.getSystemService("power")).isScreenOn();
        }
        catch (Exception e) {
            new StringBuilder("adView exception:").append(e.getMessage()).toString();
            e.printStackTrace();
        }
        return false;
    }
}
