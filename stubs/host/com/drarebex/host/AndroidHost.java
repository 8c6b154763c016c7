/*
 * The parts of the Android system that Robolectric leaves to its host: bound services are
 * created and handed to whoever binds them, as the system would.
 */
package com.drarebex.host;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import com.drarebex.senssuncloudv2.service.scalemeasure.ScaleService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

public class AndroidHost {

    /** Makes binding the app's bound services work: each is created and its binder handed on. */
    public static void provideBoundServices() {
        Application app = RuntimeEnvironment.getApplication();
        ScaleService service = Robolectric.buildService(ScaleService.class).create().get();
        IBinder binder = service.onBind(new Intent(app, ScaleService.class));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ScaleService.class), binder);
    }
}
