package com.sdk.imp.web;

import android.content.Context;

import java.util.Map;

/**
 * 广告横幅<br>
 */
public abstract class BannerAdapter{

	/**
	 * 加载指定内容
	 */
    public abstract void loadContent(final Context context, final BannerListener listener, final Map<String, String> data);

    /**
     * 横幅监听器
     */
    public interface BannerListener {}
}
