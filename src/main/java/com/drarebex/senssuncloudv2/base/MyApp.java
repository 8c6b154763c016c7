package com.drarebex.senssuncloudv2.base;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.model.UserSet;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.senssuncloudv2.db.repository.UserRepository;
import com.drarebex.senssuncloudv2.db.repository.UserSetRepository;
import com.drarebex.senssuncloudv2.service.history.SyncHistory;
import com.drarebex.senssuncloudv3.activity.common.GlobalV3;
import com.drarebex.senssuncloudv3.utils.BandCoreUtils;
import com.drarebex.senssuncloudv3.utils.ScaleCoreUtils;
import com.drarebex.senssuncloudv3.utils.UnitUtilsV3;
import com.drarebex.senssunlife.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.util.LocalConfig.PreferencesUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

import drarebex.blelib.device.smartband.czjkblelib.CZJKProtocolUtils;
import drarebex.blelib.device.smartband.ycblelib.YCProtocolUtils;
import drarebex.blelib.scan.BleScanInstance;

/**
 * The application: the process-wide state the screens read, set up before any screen.
 */
public class MyApp extends Application {

    public static final String default1DF = "yyyy-MM-dd";
    public static final String default1DFTIME = "yyyy-MM-dd HH:mm:ss";
    public static final String default2DFTIME = "yyyy-MM-dd HH:mm";
    public static final String default3DF = "HH:mm";
    public static final String default4DF = "MM/dd";
    public static final String default5DF = "yyyy/MM";
    /** Parses and formats UserVo.createTime. */
    public static SimpleDateFormat simpleDateFormat = new SimpleDateFormat(default1DFTIME, Locale.ENGLISH);

    public static Handler mHandler;
    /** The WeChat API the login goes through. */
    public static IWXAPI mWxApi;
    public static Typeface NumFontTypeFace;
    public static Typeface TextFontTypeFace;
    public static int THEME_COLOR;
    /** True while one of the app's screens is in the foreground (set by MyActivity). */
    public static boolean isActive;
    /** The advert secret of the broadcast scale in use. */
    public static String deviceSecret = "";
    /** The latest record of the band, shown on the dashboard. */
    public static ScaleRecord currSportScaleRecord;

    private static Context appContext;
    private static UserVo currentUser;
    private static UserVo hostUser;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        currentUser = null;
        hostUser = null;
        mHandler = new Handler(Looper.getMainLooper());
        NumFontTypeFace = Typeface.DEFAULT_BOLD;
        TextFontTypeFace = Typeface.DEFAULT;
        THEME_COLOR = ContextCompat.getColor(this, R.color.colorMain);
        UnitUtilsV3.init(this);
        UserSet userSet = UserSetRepository.getUserSetForUserId(this);
        if (userSet != null) {
            GlobalV3.sysUnit = userSet.getWeightUnit();
        }
        BleScanInstance.getInstance().Create(this);
        ScaleCoreUtils.getInstance(this);
        CZJKProtocolUtils.getInstance().init(this);
        YCProtocolUtils.getInstance().init(this);
        BandCoreUtils.init(this);
        SyncHistory.INSTANCE.init(this);
        mWxApi = WXAPIFactory.createWXAPI(this, getString(R.string.wechat_app_id), true);
        mWxApi.registerApp(getString(R.string.wechat_app_id));
    }

    public static Context getContext() {
        return appContext;
    }

    /** The user being measured and shown, loaded from the stored CURRENT_USERID; null if none. */
    public static UserVo getCurrentUser(Context context) {
        if (currentUser == null) {
            currentUser = UserRepository.getUser(context,
                    (String) PreferencesUtils.readConfig(context, "member", "CURRENT_USERID", null, 5));
        }
        return currentUser;
    }

    /** Makes the user current and remembers it; null only drops the cached one. */
    public static void setCurrentUser(UserVo user) {
        currentUser = user;
        if (appContext != null && user != null) {
            PreferencesUtils.saveConfig(appContext, "member", "CURRENT_USERID", user.getUserId(), 5, true);
        }
    }

    /** The account's own user, loaded from the stored USERID; null if none. */
    public static UserVo getHostUser(Context context) {
        if (hostUser == null) {
            hostUser = UserRepository.getUser(context,
                    (String) PreferencesUtils.readConfig(context, "member", "USERID", null, 5));
        }
        return hostUser;
    }

    public static void setHostUser(UserVo user) {
        hostUser = user;
        if (appContext != null) {
            PreferencesUtils.saveConfig(appContext, "member", "USERID", user == null ? "" : user.getUserId(), 5, true);
        }
    }

    /** Forgets the signed-in account's users, before another account signs in. */
    public static void UnBind(Context context) {
        setCurrentUser(null);
        PreferencesUtils.saveConfig(context, "member", "CURRENT_USERID", "", 5, true);
        setHostUser(null);
    }

    public static boolean currentIsHostUser() {
        return currentUser != null && hostUser != null && currentUser.getUserId().equals(hostUser.getUserId());
    }
}
