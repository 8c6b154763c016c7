/*
 * A stand-in for the WeChat app: it answers an app's sign-in request the way WeChat does, through
 * the served WeChat SDK's message channel, with the authorisation code it is given.
 */
package com.drarebex.host;

import android.content.Context;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

public class WeChatApp {

    /** Sends the app a sign-in answer: ERR_OK with the code, or ERR_USER_CANCEL when code is null. */
    public static void answerSignIn(Context app, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = code == null ? BaseResp.ErrCode.ERR_USER_CANCEL : BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        resp.state = "login";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = app.getPackageName() + ".wxapi.WXEntryActivity";
        args.token = "com.tencent.mm.openapi.token";
        args.content = "weixin://sendresp?appid=" + app.getString(com.drarebex.senssunlife.R.string.wechat_app_id);
        args.bundle = bundle;
        MMessageActV2.send(app, args);
    }
}
