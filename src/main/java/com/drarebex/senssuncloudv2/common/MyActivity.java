package com.drarebex.senssuncloudv2.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.http.RetrofitManager;
import com.drarebex.senssuncloudv2.http.service.SubUserService;

import butterknife.ButterKnife;

/**
 * Base of the app's activities: sets the layout (none when getLayoutId() is 0), binds the views,
 * then runs initView and initData.
 */
public abstract class MyActivity extends AppCompatActivity {

    protected SubUserService subUserService;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subUserService = new RetrofitManager().create(SubUserService.class);
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
            ButterKnife.bind(this);
        }
        initView();
        initData();
    }

    /** The app is in front while one of its screens is resumed. */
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

    protected abstract int getLayoutId();

    /** The title bar's view id, 0 for none. */
    protected abstract int getTitleBarId();

    protected abstract void initView();

    protected abstract void initData();

    /** Shows the fragment in the container, in place of what it held. */
    public void loadRootFragment(int containerId, Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }

    public void startActivityFinish(Class<?> cls) {
        startActivity(new Intent(this, cls));
        finish();
    }

    public void toast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }
}
