package com.drarebex.senssuncloudv2.common;

import com.drarebex.senssuncloudv2.http.service.UserService;

/**
 * Base of the band settings screens: the layout is set and the views bound before initView and
 * initData run, as in MyActivity.
 */
public abstract class BaseBleActivity extends MyActivity {

    protected UserService userService;

    /** Whether Back by swiping is offered; the screens turn it on by negating this. */
    public boolean isSupportSwipeBack() {
        return false;
    }
}
