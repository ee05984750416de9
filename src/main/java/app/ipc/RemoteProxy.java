/*
 * Client side of a binder interface. transact sends a Parcel the caller has filled and returns the
 * reply with any remote exception already rethrown. The request parcel is always recycled.
 */
package app.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 A RPC proxy.
 @see RemoteService
 */
public final class RemoteProxy implements RemoteService, IInterface {
/** Our binder. */
public final IBinder binder;

public RemoteProxy(final IBinder binder) {
    this.binder = binder;
}

@Override
public final IBinder asBinder() {
    return binder;
}

public final Parcel transact(final Parcel data, final int code) throws RemoteException {
    final Parcel reply = Parcel.obtain();
    try {
        binder.transact(code, data, reply, 0);
        // Rethrows an exception the remote side wrote into the reply; the catch then recycles the
        // reply. A returned reply belongs to the caller.
        reply.readException();
    } catch (final RuntimeException | RemoteException e) {
        reply.recycle();
        throw e;
    } finally {
        data.recycle();
    }
    return reply;
}
}
