/*
 * Hands the service binder from the bindService callback to a thread blocked in takeBinder through
 * an unbounded queue. takeBinder may be called only once; a second call throws
 * IllegalStateException.
 */
package com.sdk.utils.internal.advertising;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class BlockingServiceConnection implements ServiceConnection {
  boolean taken = false;
  private final BlockingQueue<IBinder> binders = new LinkedBlockingQueue<IBinder>();

  public IBinder takeBinder() throws InterruptedException {
    if (this.taken) {
      throw new IllegalStateException();
    }
    this.taken = true;
    return this.binders.take();
  }

  @Override
  public void onServiceConnected(final ComponentName name, final IBinder service) {
    try {
      // An interruption here is swallowed, so no binder is queued and a taker keeps waiting.
      this.binders.put(service);
    } catch (final InterruptedException exception) {
    }
  }

  @Override
  public void onServiceDisconnected(final ComponentName name) {

  }
}
