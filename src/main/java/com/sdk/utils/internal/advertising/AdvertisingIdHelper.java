/*
 * Keeps one process-wide advertising ID. The first getAdvertisingId call starts an
 * AdvertisingIdFetcher thread and posts a TimeoutNotifier 500 ms later on the main handler. Both
 * end in signalReady, which sets ready and notifies waiters on the TAG string monitor. Callers off
 * the main thread wait there; the main thread returns at once. Either way an empty result is
 * replaced by the value the fetcher last persisted in AdConfig.
 */
package com.sdk.utils.internal.advertising;

import sdk.core.util.ThreadUtil;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import com.sdk.imp.internal.loader.AdConfig;

/**
 * Reads the advertising ID from the Google Play services binder; callers off the
 * main thread wait until it arrives or the timeout notifier fires.
 */
public class AdvertisingIdHelper {
  private static final String TAG = "AdvertisingIdHelper";
  private static AdvertisingIdHelper instance;
  /**
   * Written by the fetcher thread and read by callers, hence volatile.
   */
  volatile String advertisingId = "";
  boolean limitAdTracking = false;
  private volatile boolean ready = false;
  /**
   * Guarded by the TAG lock and never reset, so at most one fetch thread and timeout are started
   * per process.
   */
  private boolean fetchStarted = false;

  private AdvertisingIdHelper() {

  }

  public static synchronized AdvertisingIdHelper getInstance() {
    if (instance == null) {
      instance = new AdvertisingIdHelper();
    }
    return instance;
  }

  /**
   * Called by the fetcher and by the timeout; whichever comes first wakes the waiters, and the
   * later call only repeats the same assignment and notify.
   */
  final void signalReady() {
    try {
      synchronized (AdvertisingIdHelper.TAG) {
        ready = true;
        TAG.notifyAll();
      }
    } catch (final Exception localException) {
    }
  }

  public String getAdvertisingId() {
    if (!ready) {
      synchronized (AdvertisingIdHelper.TAG) {
        // Checked again under the lock because signalReady may have run between the unlocked check
        // and acquiring TAG.
        if (!ready) {
          if (!fetchStarted) {
            fetchStarted = true;
            new Thread(new AdvertisingIdFetcher(AdvertisingIdHelper.this)).start();
            ThreadUtil.getMainHandler().postDelayed(new TimeoutNotifier(AdvertisingIdHelper.this), 500L);
          }
          // The main thread never waits: the timeout runs on the main handler, so a blocked main
          // thread would keep it from firing.
          if (!ThreadUtil.isMainThread()) {
            try {
              // wait releases TAG, letting signalReady acquire it and call notifyAll.
              TAG.wait();
            } catch (final Exception localException) {
            }
          }
        }
      }
    }
    if (TextUtils.isEmpty(this.advertisingId)) {
      this.advertisingId = AdConfig.getString("advertising_id", "");
    }
    return this.advertisingId;
  }

  /**
   * A hand-written binder client for the identifier service: transaction 1 returns the ID string,
   * transaction 2 the limit-ad-tracking flag.
   */
  static class AdvertisingIdServiceProxy implements AdvertisingIdService {
    private IBinder remote;

    AdvertisingIdServiceProxy(final IBinder remote) {
      this.remote = remote;
    }

    public String getId() throws RemoteException {
      final Parcel data = android.os.Parcel.obtain();
      final Parcel reply = android.os.Parcel.obtain();
      try {
        data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        remote.transact(1, data, reply, 0);
        // Rethrows any exception the service wrote into the reply before the result is read.
        reply.readException();
        return reply.readString();
      } finally {
        reply.recycle();
        data.recycle();
      }
    }

    @Override
    public IBinder asBinder() {
      return this.remote;
    }

    /**
     * Transaction code 2 sends defaultHint as an int and reads the flag back. A SecurityException
     * counts as not limited.
     */
    public boolean isLimitAdTrackingEnabled(final boolean defaultHint) throws RemoteException {
      final Parcel data = android.os.Parcel.obtain();
      final Parcel reply = android.os.Parcel.obtain();
      boolean limited;
      try {
        data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        data.writeInt(defaultHint ? 1 : 0);
        remote.transact(2, data, reply, 0);
        reply.readException();
        limited = reply.readInt() != 0;
      } catch (SecurityException localSecurityException) {
        limited = false;
      } finally {
        reply.recycle();
        data.recycle();
      }
      return limited;
    }
  }

}
