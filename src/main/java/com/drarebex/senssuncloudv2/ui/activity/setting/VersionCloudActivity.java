package com.drarebex.senssuncloudv2.ui.activity.setting;

import com.drarebex.senssunlife.R;

/**
 * The app is up to date: the version installed.
 */
public class VersionCloudActivity extends VersionActivity {

    @Override
    protected int message() {
        return R.string.version_latest;
    }
}
