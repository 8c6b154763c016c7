package com.drarebex.senssuncloudv3.activity.home;

import android.content.Intent;
import android.widget.TextView;

import com.drarebex.host.AndroidHost;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv3.activity.login.LoginActivity;
import com.drarebex.senssunlife.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private static ActivityController<? extends android.app.Activity> launch(Class<? extends android.app.Activity> cls) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(cls, intent).setup();
    }

    @Test
    public void firstRunGoesThroughTheProfileToTheDashboard() {
        AndroidHost.boot();
        HomeActivity home = (HomeActivity) launch(HomeActivity.class).get();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(home.isFinishing());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        login.findViewById(R.id.bt_start).performClick();
        assertNotNull(MyApp.getCurrentUser(login));
        Intent toHome = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), toHome.getComponent().getClassName());

        HomeActivity again = Robolectric.buildActivity(HomeActivity.class, toHome).setup().get();
        TextView add = again.findViewById(R.id.tv_add);
        assertEquals(again.getString(R.string.dashboard_add), add.getText().toString());
        assertNotNull(HomeActivity.scaleService);
    }
}
