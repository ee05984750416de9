/*
 * Binder base that receives incoming IPC transactions and either forwards them to a subclass's
 * handleTransaction or decodes sign-in callback parcels itself. The no-argument constructor
 * selects the sign-in handling; the String constructor registers the stub under that interface
 * descriptor and selects forwarding. In both, codes up to 0xFFFFFF must carry this stub's
 * interface token, and higher codes go to Binder's own handling first. Of the known callback
 * codes, only 8 acts on its payload, by posting a PostResultTask to the ConnectionHost's handler;
 * the others are read, checked for trailing data and acknowledged.
 */
package common;

import tasks.PostResultTask;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.signin.internal.zaa;
import com.google.android.gms.signin.internal.zag;
import com.google.android.gms.signin.internal.zak;

import ipc.ParcelHelper;
import client.ConnectionHost;

public abstract class CallbackStub extends Binder implements IInterface {
    // 0: stub with a descriptor that delegates to handleTransaction; 1: sign-in callbacks
    public final int kind;

    public CallbackStub() {
        this.kind = 1;
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this;
    }

    /**
     * The default claims nothing, so onTransact reports the code as unhandled. For codes up to
     * 0xFFFFFF the data has already passed the interface check when this runs.
     */
    public boolean handleTransaction(int code, Parcel data, Parcel reply) throws RemoteException {
        return false;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (this.kind) {
            case 0:
                // Codes above 0xFFFFFF (IBinder.LAST_CALL_TRANSACTION) are system transactions. If
                // Binder does not handle one, it falls through to handleTransaction without an
                // interface check.
                if (code > 16777215) {
                    if (super.onTransact(code, data, reply, flags)) {
                        return true;
                    }
                } else {
                    // enforceInterface throws SecurityException when the caller's token does not
                    // match the descriptor.
                    data.enforceInterface(getInterfaceDescriptor());
                }
                return handleTransaction(code, data, reply);
            default:
                if (code > 16777215) {
                    if (super.onTransact(code, data, reply, flags)) {
                        return true;
                    }
                } else {
                    data.enforceInterface(getInterfaceDescriptor());
                }
                switch (code) {
                    case 3: {
                        ConnectionResult connectionResult = (ConnectionResult) ParcelHelper.readParcelable(data, ConnectionResult.CREATOR);
                        zaa payload = (zaa) ParcelHelper.readParcelable(data, zaa.CREATOR);
                        // checkNoDataAvail rejects parcels that have unread bytes left, so the
                        // reads must follow the sender's write order exactly.
                        ParcelHelper.checkNoDataAvail(data);
                        break;
                    }
                    case 4: {
                        Status status = (Status) ParcelHelper.readParcelable(data, Status.CREATOR);
                        ParcelHelper.checkNoDataAvail(data);
                        break;
                    }
                    case 6: {
                        Status status = (Status) ParcelHelper.readParcelable(data, Status.CREATOR);
                        ParcelHelper.checkNoDataAvail(data);
                        break;
                    }
                    case 7: {
                        Status status = (Status) ParcelHelper.readParcelable(data, Status.CREATOR);
                        GoogleSignInAccount googleSignInAccount = (GoogleSignInAccount) ParcelHelper.readParcelable(data, GoogleSignInAccount.CREATOR);
                        ParcelHelper.checkNoDataAvail(data);
                        break;
                    }
                    case 8: {
                        zak response = (zak) ParcelHelper.readParcelable(data, zak.CREATOR);
                        ParcelHelper.checkNoDataAvail(data);
                        // The cast requires that any stub receiving code 8 is a ConnectionHost;
                        // any other subclass fails here with ClassCastException.
                        ConnectionHost connectionHost = (ConnectionHost) this;
                        PostResultTask postResultTask = new PostResultTask(connectionHost, response, 22, false);
                        // Posting hands the response to the host's handler thread instead of
                        // processing it on the binder thread.
                        connectionHost.handler.post(postResultTask);
                        break;
                    }
                    case 9: {
                        zag payload = (zag) ParcelHelper.readParcelable(data, zag.CREATOR);
                        ParcelHelper.checkNoDataAvail(data);
                        break;
                    }
                    // Unknown codes return false without writing a reply.
                    default:
                        return false;
                }
                // Each handled code writes an empty no-exception reply, so the caller sees
                // success.
                reply.writeNoException();
                return true;
        }
    }

    public CallbackStub(String descriptor) {
        this.kind = 0;
        // attachInterface ties this object to the descriptor, and onTransact checks incoming
        // tokens against it.
        attachInterface(this, descriptor);
    }
}
