/*
 * Sends a launch with no current user to the login screen; otherwise hosts HomeFragment, binds
 * ScaleService into a static field other screens read, and connects the stored scale and band. The
 * service reference is set on connection and cleared on disconnect and on destroy, so any reader
 * must allow for null.
 */
package com.drarebex.senssuncloudv3.activity.home;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.drarebex.dbgreendao.model.DeviceSensor;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.common.MyActivity;
import com.drarebex.senssuncloudv2.db.repository.DeviceSensorRepository;
import com.drarebex.senssuncloudv2.service.history.SyncHistory;
import com.drarebex.senssuncloudv2.service.scalemeasure.ScaleService;
import com.drarebex.senssuncloudv3.activity.common.GlobalV3;
import com.drarebex.senssuncloudv3.activity.login.LoginActivity;
import com.drarebex.senssuncloudv3.utils.BandCoreUtils;
import com.drarebex.senssuncloudv3.utils.ScaleCoreUtils;
import com.drarebex.senssunlife.R;

import drarebex.blelib.model.BleDevice;

/**
 * The launcher: the home screen with its tabs, or the login screen when no user is set.
 */
public class HomeActivity extends MyActivity {

    /** The bound scale service, whose last weighing the report screen shows. */
    public static ScaleService scaleService;

    /**
     * Publishes the bound service through the static field, which stays null until
     * onServiceConnected runs.
     */
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            scaleService = ((ScaleService.LocalBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            scaleService = null;
        }
    };
    private boolean bound;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected int getTitleBarId() {
        return 0;
    }

    @Override
    protected void initView() {
        // With no current user the login screen replaces this one, and initData then returns early
        // because the activity is already finishing.
        if (MyApp.getCurrentUser(this) == null) {
            startActivityFinish(LoginActivity.class);
            return;
        }
        loadRootFragment(R.id.fl_container, new HomeFragment());
    }

    /** Binds the scale service and connects the bound scale and band. */
    @Override
    protected void initData() {
        // Skips binding and connecting when initView has already sent the user to login.
        if (isFinishing()) {
            return;
        }
        // The result is kept so that onDestroy unbinds only if the bind succeeded.
        bound = bindService(new Intent(this, ScaleService.class), connection, Context.BIND_AUTO_CREATE);
        // History is fetched from the server only outside single mode.
        if (!GlobalV3.isSingleVision) {
            SyncHistory.INSTANCE.getHistoryFromServer();
        }
        // The scale and the band are each looked up by type index in the device repository; the
        // band connects only when a record is stored.
        ScaleCoreUtils.getInstance(getApplicationContext()).connect(
                DeviceSensorRepository.getDeviceSensorByType(this, BleDevice.DeviceType.CloudScale.TypeIndex));
        DeviceSensor band = DeviceSensorRepository.getDeviceSensorByType(this, BleDevice.DeviceType.SportScale.TypeIndex);
        if (band != null) {
            BandCoreUtils.connect(getApplicationContext(), band);
        }
    }

    @Override
    protected void onDestroy() {
        // Unbinds only after a successful bind, and clears the static reference so it no longer
        // points at the unbound service.
        if (bound) {
            unbindService(connection);
            scaleService = null;
        }
        super.onDestroy();
    }
}
