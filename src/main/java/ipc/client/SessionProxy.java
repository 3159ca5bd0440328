/*
 * Client-side binder proxy for session calls. Each method writes a target interface, a name and
 * further arguments into a parcel and sends it under its own transaction code. It then returns the
 * reply's binder wrapped by WrappedObjectStub.asInterface, after recycling the reply. newSession
 * and newSessionWithDelegate send the same fields except the trailing delegate, under codes 2 and
 * 8.
 */
package ipc.client;

import binder.BaseBinderProxy;
import parcel.ParcelWriter;
import wrapped.WrappedObject;
import wrapped.WrappedObjectStub;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class SessionProxy extends BaseBinderProxy
{
    public final WrappedObject getSession(final WrappedObjectStub target, final String name, final int value) throws RemoteException {
        final Parcel data = super.obtainData();
        ParcelWriter.writeInterface(data, target);
        data.writeString(name);
        data.writeInt(value);
        // getSession and newSession send identical fields and differ only by transaction code, 4
        // versus 2.
        final Parcel reply = super.transact(data, 4);
        final WrappedObject result = WrappedObjectStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public final WrappedObject getSessionWithTimeout(final WrappedObjectStub target, final String name, final boolean flag, final long timeout) throws RemoteException {
        final Parcel data = super.obtainData();
        ParcelWriter.writeInterface(data, target);
        data.writeString(name);
        // The boolean is sent as an int, 1 for true and 0 for false, so the receiver must read an
        // int here.
        data.writeInt((int)(flag ? 1 : 0));
        // The timeout goes as a 64-bit long after the flag; swapping the two writes would misalign
        // the remote read.
        data.writeLong(timeout);
        final Parcel reply = super.transact(data, 7);
        final WrappedObject result = WrappedObjectStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public final WrappedObject newSession(final WrappedObjectStub target, final String name, final int value) throws RemoteException {
        final Parcel data = super.obtainData();
        ParcelWriter.writeInterface(data, target);
        data.writeString(name);
        data.writeInt(value);
        final Parcel reply = super.transact(data, 2);
        final WrappedObject result = WrappedObjectStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public final WrappedObject newSessionWithDelegate(final WrappedObjectStub target, final String name, final int value, final WrappedObjectStub delegate) throws RemoteException {
        final Parcel data = super.obtainData();
        ParcelWriter.writeInterface(data, target);
        data.writeString(name);
        data.writeInt(value);
        ParcelWriter.writeInterface(data, delegate);
        final Parcel reply = super.transact(data, 8);
        final WrappedObject result = WrappedObjectStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public SessionProxy(final IBinder binder, final String descriptor, final int mode) {
        super(binder, descriptor, mode);
    }
}
