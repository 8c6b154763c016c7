package com.drarebex.senssuncloudv2.ui.activity.setting;

import android.widget.TextView;

import com.drarebex.senssuncloudv2.common.MyActivity;
import com.drarebex.senssunlife.R;

/**
 * A newer version of the app is out: the version installed, and where to get the new one.
 */
public class VersionActivity extends MyActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_text;
    }

    @Override
    protected int getTitleBarId() {
        return 0;
    }

    @Override
    protected void initView() {
        setTitle(R.string.menu_version);
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.tv_text)).setText(getString(message(), VersionText.of(this)));
    }

    /** The message around the installed version. */
    protected int message() {
        return R.string.version_new;
    }
}
