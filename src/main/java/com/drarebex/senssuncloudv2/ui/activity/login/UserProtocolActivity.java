/*
 * Fills the tv_text view of the activity_text layout with the agreement's string resource and
 * titles the screen from menu_user_protocol.
 */
package com.drarebex.senssuncloudv2.ui.activity.login;

import android.widget.TextView;

import com.drarebex.senssuncloudv2.common.MyActivity;
import com.drarebex.senssunlife.R;

/**
 * The user agreement.
 */
public class UserProtocolActivity extends MyActivity {

    @Override
    protected int getLayoutId() {
        // The same layout and tv_text view also serve the version screens.
        return R.layout.activity_text;
    }

    @Override
    protected int getTitleBarId() {
        return 0;
    }

    @Override
    protected void initView() {
        setTitle(R.string.menu_user_protocol);
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.tv_text)).setText(R.string.user_protocol);
    }
}
