/*
 * Calls the advertising identifier service through a raw binder. Each method writes the interface
 * token and its arguments into a Parcel, makes a synchronous transact and rethrows any exception
 * the service wrote before reading its result.
 */
package net.torreren.android.wpwp.device;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Reads the advertising id from Google Play services' identifier service over its binder.
 */
final class AdIdReader {
    private static final String DESCRIPTOR =
            "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

    private final IBinder binder;

    AdIdReader(IBinder binder) {
        this.binder = binder;
    }

    final String readId() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        // transact with flags 0 blocks until the reply arrives, and the finally block recycles
        // both parcels even when a RemoteException is thrown.
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            binder.transact(1, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    final boolean readLimitAdTracking() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            // The service takes the boolean true.
            data.writeInt(1);
            binder.transact(2, data, reply, 0);
            reply.readException();
            // Any non-zero int reads as true.
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
