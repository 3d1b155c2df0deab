/*
 * Builds a BannerAdapter from a class name by reflection, through one static instance. A missing
 * class, a class that is not a BannerAdapter, or a failed constructor throws to the caller.
 */
package com.sdk.imp.web;

import java.lang.reflect.Constructor;

/**
 * 横幅适配器工厂
 */
public class AdapterFactory {

    private static AdapterFactory INSTANCE = new AdapterFactory();

    //instantiates a BannerAdapter via reflection
    public static BannerAdapter create(final String bannerClassName) throws Exception {
        return INSTANCE.instantiate(bannerClassName);
    }

    /**
     * 通过反射创建横幅实例
     */
    protected BannerAdapter instantiate(final String bannerClassName) throws Exception {
        final Class<? extends BannerAdapter> adapterClass =
            Class.forName(bannerClassName).asSubclass(BannerAdapter.class);
        final Constructor<? extends BannerAdapter> constructor =
            adapterClass.getDeclaredConstructor();
        // Lets a non-public no-argument constructor be called. The class must still declare one,
        // or getDeclaredConstructor throws.
        constructor.setAccessible(true);

        return constructor.newInstance();
    }
}
