package com.sdk.utils.internal.advertising;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;
import android.text.TextUtils;

import com.sdk.api.AdSdk;
import com.sdk.imp.internal.loader.AdConfig;

/**
 * Runs on its own thread and always ends with signalReady, whether or not an id was read.
 */
class AdvertisingIdFetcher implements Runnable {
  final AdvertisingIdHelper helper;

  AdvertisingIdFetcher(AdvertisingIdHelper paramAdvertisingIdHelper) {
    helper = paramAdvertisingIdHelper;
  }

  @Override
  public void run() {
    boolean bool1;
    Context localContext = AdSdk.getContext();
    boolean bool2 = false;
    try {
      // Checks that the Play Store package exists; without it no bind is attempted.
      localContext.getPackageManager().getPackageInfo("com.android.vending", 0);
      bool1 = true;
    } catch (Exception localException) {
      bool1 = false;
    }

    BlockingServiceConnection localBlockingServiceConnection;
    if (bool1) {
      try {
        localBlockingServiceConnection = new BlockingServiceConnection();
        Intent localIntent = new Intent("com.google.android.gms.ads.identifier.service.START");
        localIntent.setPackage("com.google.android.gms");
        // Flag 1 is Context.BIND_AUTO_CREATE. A false result means no connection, yet the
        // platform still wants the unbind.
        bool1 = localContext.bindService(localIntent, localBlockingServiceConnection, 1);
        if (!bool1) {
          try {
            localContext.unbindService(localBlockingServiceConnection);
          } catch (IllegalArgumentException localIllegalArgumentException) {
          }
          localBlockingServiceConnection = null;
        }
      } catch (SecurityException localSecurityException) {
        localBlockingServiceConnection = null;
      }
    } else {
      localBlockingServiceConnection = null;
    }
    if (localBlockingServiceConnection == null) {
      helper.signalReady();
      return;
    }
    String str = null;
    try {
      // Blocks this worker thread until onServiceConnected delivers the binder.
      IBinder localIBinder = localBlockingServiceConnection.takeBinder();
      IInterface localObject;
      if (localIBinder == null) {
        localObject = null;
      } else {
        localObject = localIBinder.queryLocalInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        if ((localObject == null) || !(localObject instanceof AdvertisingIdService)) {
          localObject = new AdvertisingIdHelper.AdvertisingIdServiceProxy(localIBinder);
        }
      }
      localObject = (AdvertisingIdService) localObject;
      AdvertisingIdHelper.AdvertisingIdServiceProxy localAdvertisingIdServiceProxy = (AdvertisingIdHelper.AdvertisingIdServiceProxy) localObject;
      str = localAdvertisingIdServiceProxy.getId();
      bool1 = localAdvertisingIdServiceProxy.isLimitAdTrackingEnabled(false);
      bool2 = bool1;
    } catch (Exception localException1) {
      // an id read before the failure is still used
    } finally {
      try {
        // Unbinds whether reading succeeded or failed. An IllegalArgumentException from the unbind
        // is ignored.
        localContext.unbindService(localBlockingServiceConnection);
      } catch (IllegalArgumentException localIllegalArgumentException1) {

      }
    }


    // An empty id leaves the earlier values and the stored config entry unchanged.
    if (!TextUtils.isEmpty(str)) {
      helper.advertisingId = str;
      helper.limitAdTracking = bool2;
      AdConfig.putString("advertising_id", str);
    }
    helper.signalReady();
  }
}
