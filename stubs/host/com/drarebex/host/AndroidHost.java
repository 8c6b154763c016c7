/*
 * The parts of the Android system that Robolectric leaves to its host: Bluetooth is on, and bound
 * services are created and handed to whoever binds them, as the system would.
 */
package com.drarebex.host;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import com.drarebex.senssuncloudv2.service.scalemeasure.ScaleService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

public class AndroidHost {

    /** Starts the services the app asked to start, as the system would. */
    public static void runStartedServices() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            Class<? extends android.app.Service> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(android.app.Service.class);
            Robolectric.buildService(cls, intent).create().startCommand(0, 1);
        }
    }

    /** Turns Bluetooth on and makes binding the app's services work. */
    public static void boot() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        ScaleService service = Robolectric.buildService(ScaleService.class).create().get();
        IBinder binder = service.onBind(new Intent(app, ScaleService.class));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ScaleService.class), binder);
    }
}
