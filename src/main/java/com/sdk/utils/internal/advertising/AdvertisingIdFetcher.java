/*
 * Runs on its own thread to fetch the advertising ID. It first checks that the Play Store package
 * is installed, then binds to the Play services identifier service, blocks until the binder
 * arrives, reads the ID and limit-ad-tracking flag through a proxy, and unbinds. A non-empty ID is
 * stored on the helper and persisted in AdConfig. Every path ends in helper.signalReady so waiting
 * callers wake.
 */
package com.sdk.utils.internal.advertising;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;
import android.text.TextUtils;

import com.sdk.api.AdSdk;
import com.sdk.imp.internal.loader.AdConfig;

class AdvertisingIdFetcher implements Runnable {
  final AdvertisingIdHelper helper;

  AdvertisingIdFetcher(AdvertisingIdHelper helper) {
    this.helper = helper;
  }

  @Override
  public void run() {
    boolean serviceAvailable;
    Context context = AdSdk.getContext();
    boolean limitAdTracking = false;
    try {
      // getPackageInfo throws when the package is absent, so reaching the next line proves it is
      // installed.
      context.getPackageManager().getPackageInfo("com.android.vending", 0);
      serviceAvailable = true;
    } catch (Exception localException) {
      serviceAvailable = false;
    }

    BlockingServiceConnection connection;
    if (serviceAvailable) {
      try {
        connection = new BlockingServiceConnection();
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");
        // Flag 1 is Context.BIND_AUTO_CREATE. A false result means no connection, yet the
        // platform still wants the unbind.
        serviceAvailable = context.bindService(intent, connection, 1);
        if (!serviceAvailable) {
          try {
            context.unbindService(connection);
          } catch (IllegalArgumentException localIllegalArgumentException) {
          }
          connection = null;
        }
      } catch (SecurityException localSecurityException) {
        connection = null;
      }
    } else {
      connection = null;
    }
    // Without a connection nothing is stored; getAdvertisingId then falls back to the persisted
    // value.
    if (connection == null) {
      helper.signalReady();
      return;
    }
    String id = null;
    try {
      // Blocks this worker until onServiceConnected queues a binder; callers of getAdvertisingId
      // are not held by this, since TimeoutNotifier wakes them after 500 ms.
      IBinder binder = connection.takeBinder();
      IInterface service;
      if (binder == null) {
        service = null;
      } else {
        service = binder.queryLocalInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        if ((service == null) || !(service instanceof AdvertisingIdService)) {
          service = new AdvertisingIdHelper.AdvertisingIdServiceProxy(binder);
        }
      }
      AdvertisingIdHelper.AdvertisingIdServiceProxy proxy = (AdvertisingIdHelper.AdvertisingIdServiceProxy) service;
      id = proxy.getId();
      limitAdTracking = proxy.isLimitAdTrackingEnabled(false);
    } catch (Exception localException1) {
      // an id read before the failure is still used
    } finally {
      try {
        context.unbindService(connection);
      } catch (IllegalArgumentException localIllegalArgumentException1) {

      }
    }


    // A null or empty ID leaves the helper's fields and the stored config as they were.
    if (!TextUtils.isEmpty(id)) {
      helper.advertisingId = id;
      helper.limitAdTracking = limitAdTracking;
      AdConfig.putString("advertising_id", id);
    }
    helper.signalReady();
  }
}
