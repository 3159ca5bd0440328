/*
 * Client-side binder proxy whose two calls marshal the same request: a target interface, a name,
 * an int and a delegate interface, in that order. They differ only in transaction code, 2 versus
 * 3. Each returns the reply's binder wrapped through WrappedObjectStub.asInterface and recycles
 * the reply.
 */
package ipc.client;

import binder.BaseBinderProxy;
import parcel.ParcelWriter;
import wrapped.WrappedObject;
import wrapped.WrappedObjectStub;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class SessionLiteProxy extends BaseBinderProxy
{
    public final WrappedObject newSessionLite(final WrappedObjectStub target, final String name, final int value, final WrappedObjectStub delegate) throws RemoteException {
        final Parcel data = super.obtainData();
        ParcelWriter.writeInterface(data, target);
        data.writeString(name);
        data.writeInt(value);
        ParcelWriter.writeInterface(data, delegate);
        // The write order above must match the order in which the remote side reads these fields,
        // since a parcel is read sequentially.
        final Parcel reply = super.transact(data, 2);
        final WrappedObject result = WrappedObjectStub.asInterface(reply.readStrongBinder());
        // Recycling happens only after the binder has been read, because a recycled parcel goes
        // back to the pool.
        reply.recycle();
        return result;
    }

    public final WrappedObject newSessionLiteAlt(final WrappedObjectStub target, final String name, final int value, final WrappedObjectStub delegate) throws RemoteException {
        final Parcel data = super.obtainData();
        ParcelWriter.writeInterface(data, target);
        data.writeString(name);
        data.writeInt(value);
        ParcelWriter.writeInterface(data, delegate);
        final Parcel reply = super.transact(data, 3);
        final WrappedObject result = WrappedObjectStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public SessionLiteProxy(final IBinder binder, final String descriptor, final int mode) {
        super(binder, descriptor, mode);
    }
}
