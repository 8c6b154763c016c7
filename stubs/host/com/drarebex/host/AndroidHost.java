/*
 * The parts of the Android system that Robolectric leaves to its host: Bluetooth is on, bound
 * services are created and handed to whoever binds them, and started activities and services
 * start, as the system would.
 */
package com.drarebex.host;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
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

    /** Starts the activity the app asked the activity to start, as the system would. */
    public static Activity follow(Activity from) {
        return open(shadowOf(from).getNextStartedActivity(), from);
    }

    /** Starts the intent's activity over the one in front, which pauses as on a phone. */
    public static Activity open(Intent next, Activity front) {
        Instrumentation system = new Instrumentation();
        system.callActivityOnPause(front);
        if (front.isFinishing()) {
            system.callActivityOnDestroy(front);
        }
        try {
            return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The next start the app asked for of that activity, the others skipped; null if none. */
    public static Intent nextStarted(Class<?> cls) {
        Intent next;
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && !next.getComponent().getClassName().equals(cls.getName()));
        return next;
    }

    /** The activity in front has finished: it goes, and the one under it resumes. */
    public static void back(Activity finished, Activity under) {
        Instrumentation system = new Instrumentation();
        system.callActivityOnPause(finished);
        system.callActivityOnDestroy(finished);
        system.callActivityOnResume(under);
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
