/*
 * Declares a two-call Binder interface and its plumbing: Stub is the service-side base that
 * unpacks incoming transactions and calls basicTypes or getServiceName on the implementation, and
 * Proxy is the client side that packs arguments into a Parcel and sends them to the remote binder.
 * asInterface chooses between them. The write order in Proxy and the read order in Stub must stay
 * identical, because Parcels carry no field names.
 */
package com.drarebex.shealth;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IMyAidlInterface extends IInterface {
    void basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble, String aString) throws RemoteException;

    String getServiceName() throws RemoteException;


    abstract class Stub extends Binder implements IMyAidlInterface {
        /**
         * Every Proxy call writes this token first, and enforceInterface checks it before any
         * argument is read; attachInterface registers it so queryLocalInterface can find the local
         * Stub.
         */
        private static final String DESCRIPTOR = "com.drarebex.shealth.IMyAidlInterface";
        /**
         * onTransact and Proxy use the literals 1 and 2 rather than these constants, so all of
         * them must change together.
         */
        static final int TRANSACTION_basicTypes = 1;
        static final int TRANSACTION_getServiceName = 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IMyAidlInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A binder from another process yields no local interface, so calls go through a
            // Proxy.
            if (iin == null || !(iin instanceof IMyAidlInterface)) {
                return new Proxy(obj);
            }
            return (IMyAidlInterface) iin;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1:
                    data.enforceInterface(DESCRIPTOR);
                    // Reads in exactly the order Proxy writes; the boolean travels as an int, with
                    // nonzero meaning true.
                    basicTypes(data.readInt(), data.readLong(), data.readInt() != 0, data.readFloat(), data.readDouble(), data.readString());
                    // Lets readException on the caller's side return normally before the result is
                    // read.
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface(DESCRIPTOR);
                    String _result = getServiceName();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                // Answers with the descriptor without checking a token.
                case 1598968902:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IMyAidlInterface {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            public void basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble, String aString) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(anInt);
                    _data.writeLong(aLong);
                    _data.writeInt(!aBoolean ? 0 : 1);
                    _data.writeFloat(aFloat);
                    _data.writeDouble(aDouble);
                    _data.writeString(aString);
                    // Flags 0 makes the call wait for the reply; readException then rethrows any
                    // exception the service reported.
                    this.mRemote.transact(1, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public String getServiceName() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.mRemote.transact(2, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
