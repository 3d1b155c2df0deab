// Stand-in for Google Play services' advertising id service, which the ad SDK's AdvertisingIdHelper
// binds to: a plain Binder that answers the service's two calls, 1 the device's advertising id (a
// random UUID made once per stand-in, as a device makes one) and 2 whether ad tracking is limited.
// Robolectric hands it to the SDK's bindService (ShadowApplication.setComponentNameAndServiceForBindService).
package stubs.gms;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.UUID;

public class AdvertisingIdBinder extends Binder {
    public static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
    private final String id = UUID.randomUUID().toString();
    private final boolean limitAdTracking;

    public AdvertisingIdBinder(boolean limitAdTracking) {
        this.limitAdTracking = limitAdTracking;
    }

    public String getId() {
        return id;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 1 && code != 2) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        reply.writeNoException();
        if (code == 1) {
            reply.writeString(id);
        } else {
            reply.writeInt(limitAdTracking ? 1 : 0);
        }
        return true;
    }
}
