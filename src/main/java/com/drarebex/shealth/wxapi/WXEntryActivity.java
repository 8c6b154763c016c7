/*
 * Receives WeChat SDK results: onCreate and onNewIntent pass the intent to the SDK, which calls
 * onResp. After a successful authorization, the returned code is sent to the server through
 * weChatLogin. The token, its expiry and the time it was obtained are then stored in preferences,
 * user info is fetched, and HomeActivity opens. A cancelled login just closes the activity.
 */
package com.drarebex.shealth.wxapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.common.MyActivity;
import com.drarebex.senssuncloudv2.http.RetrofitManager;
import com.drarebex.senssuncloudv2.http.rxandroid.CustomSubscriber;
import com.drarebex.senssuncloudv2.http.rxandroid.DialogAction;
import com.drarebex.senssuncloudv2.http.service.UserService;
import com.drarebex.senssuncloudv2.utils.ViewUserInfo;
import com.drarebex.senssuncloudv3.activity.home.HomeActivity;
import com.drarebex.senssunlife.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.util.LOG;
import com.util.LocalConfig.PreferencesUtils;

import java.util.Calendar;

import rx.android.schedulers.AndroidSchedulers;

public class WXEntryActivity extends MyActivity implements IWXAPIEventHandler {
    private static final String TAG = "WXEntryActivity";

    private static final int RETURN_MSG_TYPE_LOGIN = 1; //登录
    private static final int RETURN_MSG_TYPE_SHARE = 2; //分享

    private Context mContext;

    /**
     * This and dialogAction are created in onCreate before handleIntent, because onResp uses them.
     */
    private UserService userService;
    public DialogAction dialogAction;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LOG.d(TAG, "onCreate: ");
        mContext = this;
        this.userService = new RetrofitManager().create(UserService.class);
        dialogAction = new DialogAction(this);

        try {
            // Any exception from the SDK is printed and the activity stays open.
            MyApp.mWxApi.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);

        // Unlike onCreate, this finishes the activity right after the intent is dispatched.
        MyApp.mWxApi.handleIntent(intent, this);
        this.finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only success and user cancel are handled; any other error code leaves the activity as it
        // is.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // The cast requires the response to be a SendAuth.Resp, as a login reply is.
                String code = ((SendAuth.Resp) resp).code;
                LOG.i("onResp", "授权成功=" + code);
                userService.weChatLogin(code).doOnSubscribe(dialogAction).subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomSubscriber<Object>(dialogAction, mContext) {
                    @Override
                    public void onNext(Object o) {
                        try {
                            // The response object is converted to JSON and parsed back, so that
                            // fields can be read by name.
                            JSONObject result = JSON.parseObject(JSON.toJSON(o).toString());
                            MyApp.UnBind(WXEntryActivity.this);

                            String token = result.getString("token");
                            String expireTime = result.getString("expireTime");

                            PreferencesUtils.saveConfig(mContext, "member", "TOKEN", token, 5, true);
                            PreferencesUtils.saveConfig(mContext, "member", "TokenExpiration", expireTime, 5, true);
                            // Stored as milliseconds since the epoch, next to the expireTime
                            // string from the server.
                            PreferencesUtils.saveConfig(mContext, "member", "TokenAcquisitionTime", Calendar.getInstance().getTime().getTime(), 4, true);
                            ViewUserInfo viewUserInfo = new ViewUserInfo();
                            // On success HomeActivity opens through startActivityFinish; on
                            // failure only a toast appears and the activity stays open.
                            viewUserInfo.setOnViewUserInfoStatus(new ViewUserInfo.OnViewUserInfo() {
                                @Override
                                public void OnRequestSuc() {
                                    startActivityFinish(HomeActivity.class);
                                }

                                @Override
                                public void OnRequestFail(Throwable e) {
                                    e.printStackTrace();
                                    toast(R.string.Login_failed);
                                }
                            });
                            viewUserInfo.getUserInfo(mContext, userService, subUserService, dialogAction);
                        } catch (Exception e) {
                            e.printStackTrace();
                            toast(R.string.Login_failed);
                            WXEntryActivity.this.finish();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {   //当请求执行失败时，调用onError
                        // Error handling is left entirely to CustomSubscriber.
                        super.onError(e);

                    }


                });
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                finish();
                break;
        }
    }

    /**
     * No layout or title bar id is given and the view and data hooks are empty; the activity only
     * relays the SDK result.
     */
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected int getTitleBarId() {
        return 0;
    }

    @Override
    protected void initData() {

    }
}
