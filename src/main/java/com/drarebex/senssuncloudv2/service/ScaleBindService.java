/*
 * Binds the cloud scale to the signed-in account, then brings the users stored on the scale into
 * line with the server. onHandleIntent registers two callbacks on the BleCloudProtocolUtils
 * singleton and starts bindScale, and the rest is an asynchronous chain. bindScale saves the PINs
 * the server returns, getBinds loads the server's bound users and asks the scale for its own, and
 * OnShow queues each scale user the server does not list. DelUserInfo and OnListener then delete
 * that queue one entry at a time. When the queue is empty, the current user is written to the
 * scale with the PIN that bindScale saved.
 */
package com.drarebex.senssuncloudv2.service;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.drarebex.dbgreendao.model.DeviceSensor;
import com.drarebex.dbgreendao.model.DeviceUser;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.db.repository.DeviceSensorRepository;
import com.drarebex.senssuncloudv2.db.repository.DeviceUserRepository;
import com.drarebex.senssuncloudv2.http.RetrofitManager;
import com.drarebex.senssuncloudv2.http.rxandroid.CustomSubscriber;
import com.drarebex.senssuncloudv2.http.rxandroid.DialogAction;
import com.drarebex.senssuncloudv2.http.servermodel.BindInfoBean;
import com.drarebex.senssuncloudv2.http.service.ScaleService;
import com.drarebex.senssuncloudv3.activity.common.GlobalV3;
import com.util.LOG;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import drarebex.blelib.device.scale.cloudblelib.BleCloudProtocolUtils;
import drarebex.blelib.model.BleDevice;
import drarebex.blelib.model.SysUserInfo;

public class ScaleBindService extends IntentService {
    private static final String TAG = "ScaleBindService";
    private ScaleService scaleService;
    DeviceSensor deviceSensor;
    SysUserInfo delUserInfo;
    int maxBind;
    private DialogAction dialogAction;
    /**
     * The deletion queue: index 0 is the entry being deleted, and it leaves the list only when the
     * scale confirms it.
     */
    List<SysUserInfo> delUserInfos = new ArrayList<>();
    List<BindInfoBean> serverBindInfos = new ArrayList<>();

    BleCloudProtocolUtils.OnAllUsers onAllUsers = new BleCloudProtocolUtils.OnAllUsers() {
        @Override
        public void OnShow(ArrayList<SysUserInfo> sysUserInfos, boolean isBUserInf, int bindMaxNum) {
            maxBind = bindMaxNum;

            if (sysUserInfos != null) {
                delUserInfos.clear();
                List<SysUserInfo> bindUserInfos = new ArrayList<>();
                for (BindInfoBean serverBindInfo : serverBindInfos) {
                    SysUserInfo userInfo = new SysUserInfo();
                    userInfo.setPIN(serverBindInfo.getPin());
                    bindUserInfos.add(userInfo);

                }
                // removeAll compares with equals, so a scale user stays out of the queue only if
                // SysUserInfo's equality treats it as equal to an object carrying just the
                // server's PIN. Example: scale users with PINs A, B and C and a server binding for
                // A leave B and C queued.
                sysUserInfos.removeAll(bindUserInfos);
                // From here the queue is the callback's own list, not a copy.
                delUserInfos = sysUserInfos;
                // Starts the deletion loop; an empty queue goes straight to writing the current
                // user.
                DelUserInfo();
            }

        }
    };

    BleCloudProtocolUtils.OnUserInfoStatus onUserInfoStatus = new BleCloudProtocolUtils.OnUserInfoStatus() {
        @Override
        public void OnListener(int type, String obj) {
            switch (type) {
                case 2:
                    LOG.e("Pin", "收到响应>>>");
                    // The confirming reply depends on the scale model: SS_BLE_Super_fat_Scale3
                    // sends "FFFF", others "0000", and both kinds also accept an echo of the PIN
                    // being deleted.
                    if (deviceSensor.getDevice() == DeviceSensor.DeviceTypeMode.SS_BLE_Super_fat_Scale3) {
                        if (delUserInfo != null) {
                            if (obj.equals("FFFF")) {
                                delUserInfos.remove(delUserInfo);
                                LOG.e("Pin", "删除：" + delUserInfo);
                            } else if (obj.equals(delUserInfo.getPIN())) {
                                delUserInfos.remove(delUserInfo);
                                LOG.e("Pin", "删除：" + delUserInfo.getPIN() + delUserInfo);
                            }
                        }

                    } else {
                        if (delUserInfo != null) {
                            if (obj.equals("0000")) {
                                delUserInfos.remove(delUserInfo);
                                LOG.e("Pin", "删除：" + delUserInfo);
                            } else if (obj.equals(delUserInfo.getPIN())) {
                                delUserInfos.remove(delUserInfo);
                                LOG.e("Pin", "删除：" + delUserInfo.getPIN() + delUserInfo);
                            }
                        }
                    }

                    // Called whatever the reply was, so an unconfirmed entry stays at index 0 and
                    // its delete is sent again. Continuing the example, confirming B and then C
                    // empties the queue, and the next call adds the current user.
                    DelUserInfo();
                    break;
            }
        }
    };



    public ScaleBindService() {
        super("ScaleBindService");
    }


    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // Runs on the IntentService worker thread; the requests and BLE callbacks started below
        // finish asynchronously after this method returns.
        scaleService = new RetrofitManager().create(ScaleService.class);
        deviceSensor = DeviceSensorRepository.getDeviceSensorByType(this, BleDevice.DeviceType.CloudScale.TypeIndex);

        LOG.d(TAG, "onHandleIntent: 绑定秤体");
        // Registered before bindScale so the replies triggered later in the chain reach this
        // instance.
        BleCloudProtocolUtils.getInstance().setOnAllUsers(onAllUsers);
        BleCloudProtocolUtils.getInstance().setOnUserInfoStatus(onUserInfoStatus);
        bindScale();

    }



    private void getBinds() {
        // Unlike bindScale, this request is subscribed and observed on the main thread, so onNext
        // and the QueryUserInfo call run there.
        scaleService.getBinds(deviceSensor.getDeviceId())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomSubscriber<List<BindInfoBean>>(dialogAction, this) {
                    @Override
                    public void onNext(List<BindInfoBean> bindInfoBeans) {
                        serverBindInfos.clear();
                        serverBindInfos.addAll(bindInfoBeans);
                        // The scale's users are asked for only now, so OnShow compares against these.
                        BleCloudProtocolUtils.getInstance().QueryUserInfo();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    public void DelUserInfo() {
        LOG.e("Pin", "删除数量：" + delUserInfos.size());
        // Unless isConnect() returns 2, nothing happens: the queue is left as it is and no user is
        // added.
        if (BleCloudProtocolUtils.getInstance().isConnect() == 2) {
            if (delUserInfos.size() > 0) {
                // delUserInfo records which entry the next OnListener reply refers to.
                delUserInfo = delUserInfos.get(0);
                BleCloudProtocolUtils.getInstance().DelUserInfo(delUserInfo.getPIN());
                LOG.e("Pin", "删除：" + delUserInfo.getPIN());
            } else {
                //删除完毕，写入当前用户信息
                UserVo login = MyApp.getCurrentUser(this);
                addUserInfo(login);
            }
        }
    }


    private void bindScale() {
        LOG.d(TAG, "bindScale: bindDevice");
        // Without a cloud scale record nothing is requested and the chain stops here.
        if (deviceSensor != null) {
            // Subscribed and observed on an io thread; as read below, the response's keys are user
            // IDs and its values are PINs.
            scaleService.bindDevice(deviceSensor.getDeviceId(), "7")
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new CustomSubscriber<Object>(this) {
                        @Override
                        public void onNext(Object o) {
                            // The response object is turned into JSON with Gson and parsed back
                            // with fastjson so it can be read as a key-value map.
                            JSONObject jsonObject = JSONObject.parseObject(new Gson().toJson(o));
                            LOG.e(TAG, "bindScale: 绑定成功"+jsonObject.toJSONString());
                            Set<String> jsonKeys = jsonObject.keySet();
                            UserVo currentUser = MyApp.getCurrentUser(ScaleBindService.this);
                            for (String jsonKey : jsonKeys) {
                                String pin = jsonObject.getString(jsonKey);
                                LOG.e(TAG, "onNext:userId " + jsonKey + " pin: " + pin);
                                DeviceUser deviceUser = new DeviceUser();
                                deviceUser.setDeviceId(deviceSensor.getDeviceId());
                                deviceUser.setPin(pin);
                                deviceUser.setUserId(jsonKey);
                                DeviceUserRepository.insertOrUpdate(ScaleBindService.this, deviceUser);

                                // Only the signed-in user's entry sets the PIN on the device
                                // record, marks it online and saves it; addUserInfo later sends
                                // this PIN to the scale.
                                if (currentUser.getUserId().equals(jsonKey)) {
                                    deviceSensor.setPin(pin);
                                    currentUser.setPin(pin);
                                    deviceSensor.setIsOnLine(1);
                                    DeviceSensorRepository.insertOrUpdate(ScaleBindService.this, deviceSensor);
                                    LOG.d(TAG, "onNext: insertOrUpdate DeviceSensorRepository");
                                }

                            }
                            // Called after every key is stored, whether or not the signed-in user
                            // was among them.
                            getBinds();

                        }
                    });

        }
    }


    private void addUserInfo(UserVo userInfo) {
        try {
            // The weight is parsed as a float and cut to whole units, so "65.8" becomes 65; sex 2
            // maps to 0 and any other value to 1. Any failure, such as a height that is not an
            // integer, is printed and nothing is sent.
            int weight = (int) Float.valueOf(userInfo.getWeightNoNull()).floatValue();
            BleCloudProtocolUtils.getInstance().AddUserInfo(deviceSensor.getPin(), userInfo.getSex() == 2 ? 0 : 1, Integer.valueOf(userInfo.getHeightNoNull()), userInfo.getDistanceAge(), userInfo.getActivity(), GlobalV3.sysUnit, weight);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
