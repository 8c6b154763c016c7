/*
 * Lets the user edit a default profile through option popups; in single mode it stores that
 * profile as the host and current user and opens the home screen. Otherwise the start button sends
 * a WeChat auth request. The popups and startSingle share one user object: the popups write into
 * it and startSingle persists it.
 */
package com.drarebex.senssuncloudv3.activity.login;

import android.view.View;
import android.widget.TextView;

import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.common.MyActivity;
import com.drarebex.senssuncloudv2.db.repository.UserRepository;
import com.drarebex.senssuncloudv2.utils.PopWindow_Option;
import com.drarebex.senssuncloudv3.activity.common.GlobalV3;
import com.drarebex.senssuncloudv3.activity.home.HomeActivity;
import com.drarebex.senssunlife.R;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.Date;

/**
 * The first screen without a user. In single mode the local user's profile is set here; otherwise
 * the user signs in with WeChat.
 */
public class LoginActivity extends MyActivity {

    /** The profile being set, stored on start. */
    final UserVo user = new UserVo();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected int getTitleBarId() {
        return 0;
    }

    @Override
    protected void initView() {
        // The profile rows are shown only in single mode and are hidden otherwise.
        findViewById(R.id.ll_profile).setVisibility(GlobalV3.isSingleVision ? View.VISIBLE : View.GONE);
        findViewById(R.id.bt_start).setOnClickListener(v -> {
            if (GlobalV3.isSingleVision) {
                startSingle();
            } else {
                // The WeChat request asks for the snsapi_userinfo scope with state "login"; this
                // class does not handle the reply.
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "login";
                MyApp.mWxApi.sendReq(req);
            }
        });
        // Each pair maps a row's text view to the popup type that edits it. The popup gets both
        // that text view and the user, so one choice updates both.
        int[][] rows = {{R.id.tv_sex, PopWindow_Option.TYPT_GENDER}, {R.id.tv_birthday, PopWindow_Option.TYPT_BIRTH},
                {R.id.tv_height, PopWindow_Option.TYPT_HEIGHT}, {R.id.tv_weight, PopWindow_Option.TYPT_WEIGHT},
                {R.id.tv_activity, PopWindow_Option.TYPT_ACTIVITY}};
        for (final int[] row : rows) {
            final TextView text = findViewById(row[0]);
            // row and text are captured per iteration, so each row opens its own popup type.
            text.setOnClickListener(v -> PopWindow_Option.showPopWindow(this, row[1], text, user));
        }
    }

    @Override
    protected void initData() {
        // These defaults are what startSingle stores if the user edits nothing. The texts below
        // mirror them, with the sex and activity rows taken from string resources rather than the
        // stored codes.
        user.setUserId(GlobalV3.SINGLE_USER_ID);
        user.setSex(1);
        user.setBirthday("1990-01-01");
        user.setHeight("170");
        user.setWeight("60");
        user.setActivity(1);
        ((TextView) findViewById(R.id.tv_sex)).setText(R.string.gender_male);
        ((TextView) findViewById(R.id.tv_birthday)).setText(user.getBirthday());
        ((TextView) findViewById(R.id.tv_height)).setText(user.getHeight());
        ((TextView) findViewById(R.id.tv_weight)).setText(user.getWeight());
        ((TextView) findViewById(R.id.tv_activity)).setText(getResources().getStringArray(R.array.profile_sportMode)[0]);
    }

    /** Stores the profile as the account's and the current user, then opens the home screen. */
    void startSingle() {
        // The creation time is stamped at start, using the app's shared date format.
        user.setCreateTime(MyApp.simpleDateFormat.format(new Date()));
        UserRepository.insertOrUpdate(this, user);
        // Set as both host and current user, so HomeActivity's user check passes once it opens.
        MyApp.setHostUser(user);
        MyApp.setCurrentUser(user);
        // The logout flag is cleared before the home screen opens.
        GlobalV3.isLogout = false;
        startActivityFinish(HomeActivity.class);
    }
}
