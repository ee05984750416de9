package app.ipc;

import android.os.Binder;
import android.os.IInterface;

/**
 A RPC stub.
 @see RemoteService
 */
public abstract class RemoteStub extends Binder implements RemoteService, IInterface {
    /**
     * Base for transaction codes. The proxy and stub must agree on every code.
     */
    public static final int transactionBase = 0;
}
