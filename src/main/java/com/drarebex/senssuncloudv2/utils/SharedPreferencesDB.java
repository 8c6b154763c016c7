/*
 * Holds the string keys under which the app reads and writes SharedPreferences entries. They cover
 * update and splash flags, tokens and their timing, account and user IDs, server and device
 * settings, sync times, advertising times, per-app notification switches, band feature toggles and
 * unit defaults. The constants only name keys; the type and meaning of each stored value are set
 * wherever the key is used. APPSPLASH and SPLASH share the string "splash", so both names address
 * one stored entry. Changing any key string leaves values saved under the old key unread.
 */
package com.drarebex.senssuncloudv2.utils;

/**
 * SharedPreferences键值存储Key
 */
public class SharedPreferencesDB {

    //是否是开发者第一次使用
    public static final String APPUPDATE = "app_update";
    /**
     * Keys match exactly and are case-sensitive. Some strings equal their constant's name, as here
     * and for ACCOUNT and TOKEN, while others differ, such as APPUPDATE mapping to "app_update",
     * so callers must use the constant rather than a spelled-out string.
     */
    public static final String MIDEATOKEN= "MIDEATOKEN";
    //保存上次上传溜达鸟文件的时间
    public static final String CZJKSMART= "CZJK_smart";
    //保存上次上传GOOGLE FIT文件的时间
    public static final String GOOGLE_FIT= "Google_fit";
    // APP启动图
    public static final String APPSPLASH = "splash";
    // 闹铃设置
    public static final String ALARMSLIST = "alarmslist";
    //服务器参数列表
    public static final String SERVER_LIST = "server_list";
    //天猫设备key
    public static final String TMALL_KEY = "tmall_key";
    //WIFI密码
    public static final String WIFIPASSWORD = "WIFI_PASSWORD";
    //开始时间
    public static final String SyncRecordBeginTime = "SyncRecordBeginTime";
    //中间时间
    public static final String SyncRecordMiddleTime = "SyncRecordMiddleTime";

    //是否第一次
    public static final String SyncHealthTimeCount = "SyncHealthTimeCount";
    //是否第一次
    public static final String SyncBodyRangeTimeCount = "SyncBodyRangeTimeCount";

    //结束时间
    public static final String SyncRecordEndTime = "SyncRecordEndTime";

    //账号
    public static final String ACCOUNT = "ACCOUNT";

    //会员
    public static final String MEMBER = "member";

    //TOKEN
    public static final String TOKEN = "TOKEN";

    //启动页头像存储路径
    public static final String MainImagePath = "MainImagePath";

    //用户ID
    public static final String USERID = "USERID";

    //当前用户ID
    public static final String CURRENT_USERID = "CURRENT_USERID";

    //主办人ID
    public static final String HOST_USERID = "host_userId";

    //主办人最近使用的用户ID集合
    public static final String HOST_USE_HISTORY = "HOST_USE_HISTORY";

    //非主办人最近使用的用户ID集合
    public static final String SUB_USE_HISTORY = "SUB_USE_HISTORY";

    //用户数据默认数据
    public static final String USER_INFO_DEFAULT = "USER_INFO_DEFAULT";

    //开发者注册的通道ID,小米用
    public static final String CHANNEL_ID = "channelId";

    //单个设备开关状态
    public static final String SINGLE_DEVICE_SCALE = "Single_DEVICE_SCALE";

    //绑定的第一个设备
    public static final String SINGLE_DEVICE_BAND = "SINGLE_DEVICE_BAND";

    //箭头方向默认为双向
    public static final String ARROW_DEFAULT = "arrow_default";

    //未认领
    public static final String UNCLAIM_BATCHID = "UNCLAIM_BATCHID";
    //未认领
    public static final String UNCLAIM_VALUE = "UNCLAIM_VALUE";
    //未认领
    public static final String UNCLAIM_TIME = "UNCLAIM_TIME";

    //广告更新时间
    public static final String AD_TIME = "AD_TIME";

    //广告拉取数据时间
    public static final String LAST_TIME = "LAST_TIME";

    //广告刷新时间
    public static final String REFRESH_TIME = "REFRESH_TIME";

    //启动广告
    public static final String SPLASH = "splash";

    //TOKEN获取时的一个时间戳
    public static final String TokenAcquisitionTime = "TokenAcquisitionTime";
    //过期时间
    public static final String TokenExpiration = "TokenExpiration";
    //是否在发送完用户资料成功后发送6个喜好资料
    public static final String IsSendUserInfo = "IsSendUserInfo";


    //F9E6,F9E7,F9E8 各种开关
    //微信
    public static final String SlipWechat = "SlipWechat";
    //QQ
    public static final String SlipQQ = "SlipQQ";
    //Instagram
    public static final String SlipInstagram = "SlipInstagram";
    //WhatsApp
    public static final String SlipWhatsapp = "SlipWhatsapp";
    //电话
    public static final String SlipCall = "SlipCall";
    //短信
    public static final String SlipMessage = "SlipMessage";
    //facebook信息
    public static final String SlipFacebookMessage = "SlipFacebookMessage";
    //领英信息
    public static final String SlipLinked = "SlipLinked";
    //推特信息
    public static final String SlipTwitter = "SlipTwitter";
    //脸谱信息
    public static final String SlipFacebook = "SlipFacebook";
    //手动设置里的警告按钮
    public static final String SlipAlarmButton = "SlipAlarmButton";
    //久坐提醒
    public static final String LongSit = "LongSit";
    //右手
    public static final String JeckDominantHand = "JeckDominantHand";
    //静音免扰
    public static final String JeckNotDisturb = "JeckNotDisturb";
    //起腕距
    public static final String JeckUpHandGestrue = "JeckUpHandGestrue";
    //寻找手机
    public static final String JeckFindPhone = "JeckFindPhone";
    //久坐提醒
    public static final String JeckLongSit = "JeckLongSit";
    //久坐提醒消息
    public static final String JeckLongSitMsg = "JeckLongSitMsg";
    //自动心率，手环(自动采集心率数据)
    public static final String JeckHeartAuto = "JeckHeartAuto";
    //音乐控制
    public static final String JeckMusicOnOff = "JeckMusicOnOff";



    //设置单位默认值
    //三单位
    public static final String SingleModel = "SingleModel";
    //单位默认
    public static final String SynAutoUnit = "SynAutoUnit";
    //显示单位
    public static final String TYPESHOW ="TYPESHOW";

    //是否拆分默认值
    public static final String SynDivision = "SynDivision";
    //站立提醒
    public static final String AfterNotice = "AfterNotice";
}
