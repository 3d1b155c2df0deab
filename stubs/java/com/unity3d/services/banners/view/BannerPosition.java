// Stand-in for Unity Ads 3: where a banner sits.
package com.unity3d.services.banners.view;

public enum BannerPosition {
    CENTER
}
