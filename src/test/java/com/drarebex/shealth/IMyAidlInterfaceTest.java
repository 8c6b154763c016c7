/*
 * Wraps a Stub implementation in a plain Binder whose onTransact forwards to it. The plain Binder
 * has no local interface attached, so asInterface returns the generated proxy. Each call is
 * therefore written to a Parcel, unpacked by the Stub and answered, and the test checks that a
 * return value and all six argument types survive the trip.
 */
package com.drarebex.shealth;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** A call through the interface's proxy reaches the service across the binder. */
@RunWith(RobolectricTestRunner.class)
public class IMyAidlInterfaceTest {

    @Test
    public void aCallCrossesTheBinder() throws RemoteException {
        // A one-element array lets the anonymous class write a result back to this method, since
        // it can only capture effectively final locals.
        String[] received = new String[1];
        IMyAidlInterface.Stub service = new IMyAidlInterface.Stub() {
            @Override
            public void basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble, String aString) {
                received[0] = anInt + " " + aLong + " " + aBoolean + " " + aFloat + " " + aDouble + " " + aString;
            }

            @Override
            public String getServiceName() {
                return "health";
            }
        };
        // Forwarding onTransact makes the Stub answer calls without the Binder exposing it as a
        // local object, which would skip the marshalling.
        IBinder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return service.onTransact(code, data, reply, flags);
            }
        };
        IMyAidlInterface client = IMyAidlInterface.Stub.asInterface(remote);
        assertEquals("health", client.getServiceName());
        client.basicTypes(1, 2L, true, 1.5f, 2.5, "x");
        // Each value is joined in order with spaces; the float and double print as 1.5 and 2.5.
        assertEquals("1 2 true 1.5 2.5 x", received[0]);
    }
}
