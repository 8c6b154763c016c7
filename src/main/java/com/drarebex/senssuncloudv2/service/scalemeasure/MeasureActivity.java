/*
 * Hosts the live weighing on a screen with no content of its own: a fresh MeasureFragment goes
 * into the fl_container view of the activity_home layout, and initData does nothing.
 */
package com.drarebex.senssuncloudv2.service.scalemeasure;

import com.drarebex.senssuncloudv2.common.MyActivity;
import com.drarebex.senssuncloudv3.activity.common.MeasureFragment;
import com.drarebex.senssunlife.R;

/**
 * The live weighing screen, opened by ScaleService when a weighing starts.
 */
public class MeasureActivity extends MyActivity {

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
        loadRootFragment(R.id.fl_container, MeasureFragment.newInstance());
    }

    @Override
    protected void initData() {
    }
}
