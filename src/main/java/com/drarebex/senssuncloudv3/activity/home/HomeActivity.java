package com.drarebex.senssuncloudv3.activity.home;

import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.common.MyActivity;
import com.drarebex.senssuncloudv3.activity.login.LoginActivity;
import com.drarebex.senssunlife.R;

/**
 * The launcher: the home screen with its tabs, or the login screen when no user is set.
 */
public class HomeActivity extends MyActivity {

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
        if (MyApp.getCurrentUser(this) == null) {
            startActivityFinish(LoginActivity.class);
            return;
        }
        loadRootFragment(R.id.fl_container, new HomeFragment());
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApp.isActive = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MyApp.isActive = false;
    }
}
