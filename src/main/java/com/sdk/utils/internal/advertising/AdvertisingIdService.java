/*
 * Marker interface, declaring no methods, that the identifier service proxy implements.
 */
package com.sdk.utils.internal.advertising;

import android.os.IInterface;

public interface AdvertisingIdService extends IInterface {

}
