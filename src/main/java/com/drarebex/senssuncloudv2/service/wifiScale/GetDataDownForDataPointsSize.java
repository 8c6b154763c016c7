/*
 * Downloads historical scale readings in two phases. First, StartGet requests data points for the
 * queued TmpObjects one at a time. Each TmpObject names one sensor, a page index and a date range.
 * Each response merges its values into ScaleRecords keyed by batch id, marks that object done and
 * calls StartGet again. Once no object is left, StartGet requests the details of every collected
 * batch at the same time. When all of them have answered, it reports status 0 with the map through
 * OnStatus. Status -1 means no network or disabled, and -2 means a request or parse error.
 */
package com.drarebex.senssuncloudv2.service.wifiScale;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.util.RecordControl;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.http.rxandroid.CustomSubscriber;
import com.drarebex.senssuncloudv2.http.service.WifiService;
import com.util.Internet.NetworkUtil;
import com.util.LOG;
import com.util.LocalConfig.PreferencesUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GetDataDownForDataPointsSize {
    private static final String TAG = "GetDataDownForDataPoint";
    /**
     * Sent as the page-size argument of each sensor request. Only the three-argument constructor
     * sets it; the other leaves it at 0.
     */
    private int Size;
    private WifiService wifiService;
    private List<TmpObject> dataList = new ArrayList<>();
    /**
     * Batch id mapped to the record being built. It is shared by all sensors, so values from
     * different sensors for the same batch merge into one record.
     */
    private Map<String, ScaleRecord> recordMap = new HashMap<>();
    /**
     * Batches whose detail request succeeded. StartGet detects the end when its size equals
     * recordMap's size.
     */
    private Map<String, ScaleRecord> recordFinishMap = new HashMap<>();
    private Context mContext;
    private boolean enabled = true;
    private String token;

    public GetDataDownForDataPointsSize(Context context, int size, WifiService wifiService) {
        this.Size = size;
        this.mContext = context;
        this.wifiService = wifiService;
        token = (String) PreferencesUtils.readConfig(context, "member", "TOKEN", null, 5);

    }

    /**
     * Leaves Size at 0 and does not read the token.
     */
    public GetDataDownForDataPointsSize(Context context, WifiService wifiService) {

        this.mContext = context;
        this.wifiService = wifiService;


    }

    /**
     * Every object in the list gets the same date range and joins the queue in order.
     */
    public void addTmpObjectList(List<TmpObject> list, Date dateStar, Date dateEnd) {

        for (TmpObject o : list) {

            o.setBeginDate(dateStar);
            o.setEndDate(dateEnd);
            dataList.add(o);


        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void addTmpObject(TmpObject tmp, Date dateStar, Date dateEnd) {

        tmp.setBeginDate(dateStar);
        tmp.setEndDate(dateEnd);
        dataList.add(tmp);


    }

    /**
     * The entry point, also re-entered after each sensor finishes. It either starts one sensor
     * request, reports an empty result, or starts the batch detail requests.
     */
    public void StartGet() {
        if (!NetworkUtil.isNetworkConnected(mContext) || !enabled) {
            if (mOnStatus != null) {
                mOnStatus.OnListener(-1, null);
            }
            return;
        }
        // Fetch the next sensor that is not finished yet; once all are done, load the data points per batch
        boolean isFinish = true;
        for (TmpObject tmp : dataList) {
            // Status 2 means done. Status -2 is reset to 0 before the object is fetched again.
            if (tmp.getDateStatus() == 2) {
                continue;
            }
            if (tmp.getDateStatus() == -2) {
                tmp.setDateStatus(0);
            }
            // The break keeps one sensor request in flight; the next one starts from that
            // request's onNext.
            isFinish = false;
            GetData(tmp);
            break;
        }
        // When every sensor is done but no batch was collected, status 0 is reported with the empty map.
        if (isFinish && recordMap.size() == 0 && mOnStatus != null) {
            mOnStatus.OnListener(0, recordMap);
            // Clearing the listener keeps a later StartGet call from reporting a second time.
            mOnStatus = null;
        }
        if (isFinish && recordMap.size() > 0) {
            // One request is sent per batch and all of them start at once. Their results arrive on
            // the main thread in any order.
            for (Map.Entry<String, ScaleRecord> temp : recordMap.entrySet()) {
                final ScaleRecord scaleRecord = temp.getValue();
                wifiService.ViewDataPointsUrl(scaleRecord.getBatchId())
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CustomSubscriber<Object>(mContext) {
                            @Override
                            public void onNext(Object o) {
                                LOG.d(TAG, "onNext: ViewDataPointsUrl" + JSON.toJSONString(o));
                                scaleRecord.setIsSend(ScaleRecord.IsSendType.Finish.Value());
                                List<DataPointVo> list = JSON.parseArray(JSON.toJSONString(o), DataPointVo.class);
                                for (DataPointVo vo : list) {
                                    // Each data point overwrites the device id, so the last point
                                    // in the list sets it.
                                    scaleRecord.setDeviceId(vo.getDeviceId());
                                    RecordControl.setValue(scaleRecord, vo.getDataPointType(), vo.getValue());
                                }
                                recordFinishMap.put(scaleRecord.getBatchId(), scaleRecord);
                                // Example: with 3 batches, the third success makes both sizes 3
                                // and fires status 0. If a batch fails, its onError reports -2
                                // instead, and the sizes never match, so status 0 never follows.
                                if (recordMap.size() == recordFinishMap.size() && mOnStatus != null) {
                                    mOnStatus.OnListener(0, recordMap);
                                    mOnStatus = null;
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                if (mOnStatus != null) {
                                    mOnStatus.OnListener(-2, null);
                                }
                            }
                        });

            }

        }

    }

    /**
     * The listener is cleared after a successful report, so it must be set again before the next
     * run.
     */
    OnStatus mOnStatus = null;

    private void GetData(final TmpObject tmp) {
        // Arguments: the sensor, the page index, the page size, "DESC" ordering, and the begin and
        // end dates formatted with MyApp.default1DFTIME.
        wifiService.sensorDatapointsUrl(tmp.getSensorStr(), "" + tmp.getPageIndex(), "" + Size, "DESC",
                        new SimpleDateFormat(MyApp.default1DFTIME).format(tmp.getBeginDate()),
                        new SimpleDateFormat(MyApp.default1DFTIME).format(tmp.getEndDate()))

                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomSubscriber<Object>(mContext) {
                    @Override
                    public void onNext(Object o) {
                        try {


                            JSONArray jsonArray = JSON.parseArray(JSON.toJSON(o).toString());
                            LOG.d(TAG, "onNext: sensorDatapointsUrl" + jsonArray.toJSONString());

                            int length = jsonArray.size();
                            for (int i = 0; i < length; i++) {
                                JSONObject item = jsonArray.getJSONObject(i);
                                SensorRecordVo sensorRecordVo = JSON.parseObject(item.toString(), SensorRecordVo.class);
                                ScaleRecord scaleRecord = recordMap.get(sensorRecordVo.getBatchId());
                                if (scaleRecord == null) {


                                    // The first value seen for a batch creates its record, stamped
                                    // with the current user, the batch id and the server time.
                                    scaleRecord = ScaleRecord.ScaleRecordForSensor(tmp.getSensorStr(), -1);
                                    scaleRecord.setUserId(MyApp.getCurrentUser(mContext).getUserId());
                                    scaleRecord.setBatchId(sensorRecordVo.getBatchId());
                                    Calendar calendar = Calendar.getInstance();
                                    calendar.setTime(sensorRecordVo.getTimestamp());
                                    // Drops the milliseconds, e.g. 1,234,567 ms becomes 1,234,000
                                    // ms.
                                    scaleRecord.setTimestamp(calendar.getTimeInMillis()/1000*1000);
                                    RecordControl.setValue(scaleRecord, tmp.getSensorStr(), sensorRecordVo.getValue());
                                    recordMap.put(sensorRecordVo.getBatchId(), scaleRecord);
                                } else if (null == RecordControl.getValue(scaleRecord, tmp.getSensorStr())) {

                                    // The value is only filled when this record has none for this
                                    // sensor yet, so the first value received for a batch is kept.
                                    RecordControl.setValue(scaleRecord, tmp.getSensorStr(), sensorRecordVo.getValue());
                                    recordMap.put(sensorRecordVo.getBatchId(), scaleRecord);
                                }


                            }

                            // An object is marked done only after every item has parsed. On a
                            // parse failure its status stays below 2, and the next StartGet
                            // fetches it again.
                            tmp.setDateStatus(2);

                            LOG.d("SysDataService", "历史 :" + tmp.getSensorStr() + " length :" + length);
                        } catch (Exception e) {
                            LOG.d(TAG, "onNext: sensorDatapointsUrl parse failed " + e);
                            if (mOnStatus != null) {
                                mOnStatus.OnListener(-2, null);
                            }
                            return;
                        }
                        // Continues the chain on success. A parse failure or a network error in
                        // onError stops it.
                        StartGet();

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mOnStatus != null) {
                            mOnStatus.OnListener(-2, null);
                        }
                    }
                });

    }

    /**
     * Must be set before StartGet for any status to be reported.
     */
    public void setOnStatus(OnStatus mOnStatus) {
        this.mOnStatus = mOnStatus;
    }

    public interface OnStatus {
        void OnListener(int Status, Map<String, ScaleRecord> mapS);


    }

}
