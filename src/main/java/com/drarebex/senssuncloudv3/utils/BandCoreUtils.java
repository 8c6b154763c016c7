/*
 * Turns smart-band traffic into stored health records and drives the sync. The single instance
 * made by init listens on the EventBus for three kinds of input: Bundles from a YC band, String
 * arrays from a CZJK band, and connection events. Band data is parsed into per-slot HealthSport
 * rows and in-memory Sleep objects, and the day of each slot is collected in sysJeckDates. When a
 * transfer ends, SaveDataInDataBase replays those days and writes sleep, blood-pressure and step
 * values into ScaleRecords, each keyed by a day or item timestamp. For a YC band the sleep history
 * is asked for first and the step history after it; a CZJK band is asked for a list of hours, and
 * the reply to the last hour ends the sync. Parsing and writes run on one worker thread in arrival
 * order, while spinner changes run on the main thread.
 */
package com.drarebex.senssuncloudv3.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;

import com.drarebex.dbgreendao.model.DeviceSensor;
import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.model.UserTarget;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.dbgreendao.util.RecordControl;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.db.repository.DeviceSensorRepository;
import com.drarebex.senssuncloudv2.db.repository.ScaleRecordRepository;
import com.drarebex.senssuncloudv2.db.repository.UserTargetRepository;
import com.drarebex.senssuncloudv2.service.BroadCast;
import com.drarebex.senssuncloudv2.utils.PairingSmartBandForSensor;
import com.drarebex.senssuncloudv2.utils.SmartBand;
import com.drarebex.senssuncloudv3.event.DataSysnCompleteEvent;
import com.util.Calendar.DateDistance;
import com.util.LOG;
import com.util.LocalConfig.PreferencesUtils;
import com.veryfit.multi.nativedatabase.HealthSportItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import drarebex.blelib.db.DBTools;
import drarebex.blelib.device.smartband.czjkblelib.CZJKProtocolUtils;
import drarebex.blelib.device.smartband.ycblelib.YCProtocolUtils;
import drarebex.blelib.model.BaseEvent;
import drarebex.blelib.model.BleDevice;
import drarebex.blelib.model.BloodPressure;
import drarebex.blelib.model.BloodPressureItem;
import drarebex.blelib.model.HealthSport;
import drarebex.blelib.model.Sleep;
import drarebex.blelib.model.SleepItem;
import drarebex.blelib.model.Step;
import drarebex.blelib.model.StepItem;
import drarebex.blelib.utils.BloodPressureUtils;
import drarebex.blelib.utils.SleepUtils;
import drarebex.blelib.utils.StepUtils;

/**
 * At most one instance should be registered at a time: init unregisters the old instance before
 * making a new one, so band events are not handled twice.
 */
public class BandCoreUtils {
    private static final String TAG = "BandCoreUtils";
    /**
     * True from SyncHealthDataStart until SyncHealthDataComplete; each sync path flips it through
     * those two methods.
     */
    private boolean mSyncHealthData = false;

    private boolean StepFlag = false;
    private boolean HeartRateFlag = false;
    private boolean BloodPressureFlag = false;
    /**
     * Set by setSleepCharView: true when the repository returns a type-2 record for key "24", and
     * false otherwise.
     */
    private boolean SleepFlag = false;
    private boolean HrvScoreFlag = false;

    /**
     * Stays null until init runs, so getInstance returns null before that.
     */
    static BandCoreUtils mBandCoreUtils;
    Context mContext;
    /**
     * Set again by each sync entry point and may be null; onBandState passes null. Every use
     * checks for null before touching the view.
     */
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * onComplete is called from SyncHealthDataComplete, which runs on whatever thread ends the
     * sync: the worker, the EventBus background thread, or the caller of JeckSyncData.
     */
    Callback callback;
    /**
     * The last hour, as yyyyMMddHH, that JeckSyncData asked the CZJK band for. getJeckData
     * compares characters 2 to 9 (yyMMddHH) of this value with each reply's hour to tell when the
     * last reply has come.
     */
    String sysTime;
    /**
     * Sleeps being built from YC sleep packets. Replaced on status "00", filled by the data
     * packets and replayed on "FF"; it is only touched inside the worker's runnables.
     */
    List<Sleep> NewYcSleeps = new ArrayList<>();
    /**
     * Local-midnight times in milliseconds, held as strings, for every day that band data touched.
     * Cleared when a sync starts, filled by both parsers without duplicates, then sorted and
     * walked by SaveDataInDataBase.
     */
    List<String> sysJeckDates = new ArrayList<>();
    /**
     * A single thread, so band events are parsed and stored one at a time in the order they were
     * posted. The shared lists above depend on that ordering.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    public interface Callback {
        void onStart();

        void onComplete();
    }

    /**
     * Registering here means every instance receives events from the moment it exists; init is
     * what unregisters the instance it replaces.
     */
    public BandCoreUtils(Context context) {
        mContext = context;
        EventBus.getDefault().register(this);
    }

    /** A later init replaces the earlier instance, which stops receiving. */
    public static void init(Context context) {
        if (mBandCoreUtils != null) {
            EventBus.getDefault().unregister(mBandCoreUtils);
        }
        // The context kept here is used by every repository call and broadcast later on.
        mBandCoreUtils = new BandCoreUtils(context);
    }

    /** Connects the bound band through its kind's protocol: a YC band is paired, a CZJK band connected. */
    public static void connect(Context context, DeviceSensor band) {
        if (YCProtocolUtils.isYcBand(band.getName())) {
            new PairingSmartBandForSensor(context, band).Pairing();
        } else {
            CZJKProtocolUtils.getInstance().connect(band.getMAC());
        }
    }

    /**
     * Returns null until init has been called.
     */
    public static BandCoreUtils getInstance() {
        return mBandCoreUtils;
    }

    /**
     * Only the sleep history is asked for here. The step history is requested once the sleep reply
     * ends (status FF, group 02 17), and the step transfer's own FF status runs SaveDataInDataBase
     * and ends the sync.
     */
    public void NewYcSyncData(SwipeRefreshLayout swipeRefreshLayout, Callback callback) {
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.callback = callback;
        sysJeckDates.clear();
        YCProtocolUtils.getInstance().getSleepsData();
    }

    private List<DeviceSensor> deviceSensors = new ArrayList<>();

    /**
     * Runs on the main thread, so only view and in-memory work happens in this first part; the
     * same Bundle is then handed to the worker. Both "Command" and "Mess" hold a packet as hex
     * byte strings, where bytes 0 and 1 select the packet kind.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBleData(Bundle Sdata) {

        // "Command" carries status and summary packets; "Mess" carries the history data packets.
        if (Sdata.getStringArray("Command") != null) {
            String[] info = Sdata.getStringArray("Command");
            // Status for the 02 06 transfer sits in byte 4. On the main thread only FF matters
            // here, because it hides the spinner; 00 and 01 are handled by the worker.
            if (Integer.valueOf(info[0], 16) == 0x02 && Integer.valueOf(info[1], 16) == 0x06) {

                switch (info[4]) {
                    case "00":

                        break;
                    case "01":

                        break;
                    case "FF":
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        break;
                }
            }


            // The 02 05 summary packet stores multi-byte values little-endian. Joining the hex
            // strings from the highest byte down makes one big-endian number; for example bytes 4
            // to 6 of "10", "27", "00" join as "002710", which is 10000.
            if (Integer.valueOf(info[0], 16) == 0x02 && Integer.valueOf(info[1], 16) == 0x05) {

                int HeartRate = Integer.valueOf(info[6] + info[5] + info[4], 16);
                int SBP = Integer.valueOf(info[7], 16);
                int DBP = Integer.valueOf(info[8], 16);
                int HRV = Integer.valueOf(info[9], 16);
                int TotalStep = Integer.valueOf(info[12] + info[11] + info[10], 16);
                int TotalCal = Integer.valueOf(info[15] + info[14] + info[13], 16);

                // A type-2 record, the same type the day records written by SyncStepData,
                // SyncSleepData and SyncBloodPressureData use.
                ScaleRecord scalerecord = new ScaleRecord(2, ScaleRecord.IsSendType.Finish.Value());

                //造一个同步日期，今天
                Calendar c = Calendar.getInstance();
                // Calendar.getInstance keeps the current milliseconds, which set does not clear.
                // Dividing by 1000 and multiplying by 1000 drops them, so the timestamp is the
                // exact local midnight that the other day records use.
                c.set(Calendar.HOUR_OF_DAY, 0);
                c.set(Calendar.MINUTE, 0);
                c.set(Calendar.SECOND, 0);
                scalerecord.setTimestamp(c.getTimeInMillis() / 1000 * 1000);

                RecordControl.setValue(scalerecord, "07", String.valueOf(HeartRate));
                String SumStep = String.valueOf(TotalStep);
                // The last digit of the step total is replaced with zero before it is divided by
                // 1000. For example, 12345 becomes "12340", which gives 12.34. A one-digit value
                // becomes "0".
                SumStep = SumStep.substring(0, SumStep.length() - 1) + "0";
                RecordControl.setValue(scalerecord, "09", String.valueOf(Integer.parseInt(SumStep) / 1000f));
                RecordControl.setValue(scalerecord, "22", String.valueOf(TotalCal));
                RefreshSteps(HeartRate, TotalStep, TotalCal);
                //保存数据
                // The dashboard's band card shows it from there.
                MyApp.currSportScaleRecord = scalerecord;
            }
        } else if (Sdata.getStringArray("Mess") != null) {
            String[] info = Sdata.getStringArray("Mess");
            if (Integer.valueOf(info[0], 16) == 0x02 && Integer.valueOf(info[1], 16) == 0x06) {
                // A history data packet means a transfer is running, so the spinner is shown
                // unless it is already refreshing.
                if (swipeRefreshLayout != null && !swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(true);
                }
            }
        }

        // Parsing and database writes run off the main thread, one event after another in the
        // order they came, and the Bundle is read again there.
        worker.execute(new Runnable() {
            public void run() {
                if (Sdata.getStringArray("Command") != null) {
                    String[] info = Sdata.getStringArray("Command");
                    if (Integer.valueOf(info[0], 16) == 0x02 && Integer.valueOf(info[1], 16) == 0x06) {

                        switch (info[4]) {
                            case "00":
                                // 00 marks the start of a transfer: the flag is set and the start
                                // broadcast is sent.
                                SyncHealthDataStart();
                                break;
                            case "01":
                                // 01 ends the sync without saving anything.
                                SyncHealthDataComplete();
                                break;
                            case "FF":
                                // FF ends the transfer. The collected days are first rolled up
                                // into records, then the finish time is stored under
                                // "SyncHealthTimeCount", and only then are listeners told the sync
                                // is complete.
                                SaveDataInDataBase();
                                PreferencesUtils.saveConfig(mContext, "member", "SyncHealthTimeCount", System.currentTimeMillis(), 4, true);
                                SyncHealthDataComplete();
                                LOG.e(TAG, "新协议玉成同步结束");
                                break;
                        }
                    }

                    //睡眠
                    if (Integer.valueOf(info[0], 16) == 0x02 && Integer.valueOf(info[1], 16) == 0x17) {

                        // Without a host user the status packet is dropped, so no sleeps are saved
                        // and no step history is requested.
                        final UserVo userVo = MyApp.getHostUser(mContext);
                        if (userVo == null) {
                            return;
                        }

                        switch (info[4]) {
                            case "00":
                                SyncHealthDataStart();
                                // A new list is made so that sleeps left from an earlier run are
                                // not replayed on this run's FF.
                                NewYcSleeps = new ArrayList<>();
                                LOG.e(TAG, "新协议玉成睡眠历史 成功");
                                break;
                            case "01":
                                SyncHealthDataComplete();
                                LOG.e(TAG, "新协议玉成睡眠历史 失败");
                                break;
                            case "FF":
                                LOG.e(TAG, "新协议玉成睡眠历史 结束");
                                // Each assembled sleep is written through SyncSleepData. A
                                // ParseException only skips that one sleep.
                                for (int i = 0; i < NewYcSleeps.size(); i++) {
                                    Sleep sleep = NewYcSleeps.get(i);
                                    try {
                                        LOG.i("BleLig", "收到睡眠数据" + sleep.toString());
                                        SyncSleepData(sleep);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // The handler's Looper belongs to the thread that built this
                                // instance, so setSleepCharView runs there rather than on the
                                // worker.
                                handlerSleep.sendEmptyMessage(0);
                                //自动同步计步数据
                                Calendar calendar = Calendar.getInstance();
                                // The step history starts six days back by default. If a
                                // HealthSport row is already stored and characters 2 to 9 of its
                                // date are not all zero, the request starts from that row's hour
                                // instead.
                                calendar.add(Calendar.DATE, -6);
                                Calendar calendarEnd = Calendar.getInstance();

                                HealthSport healthSport = DBTools.getInstance(mContext).selectLastData(userVo.getUserId());
                                if (healthSport != null) {
                                    if (Integer.valueOf(healthSport.getDate().substring(2, 10)) != 0) {
                                        try {
                                            calendar.setTime(new SimpleDateFormat("yyyyMMddHH").parse(healthSport.getDate().substring(0, 10)));
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                }

                                // Asks for history from the chosen start until now. Its data comes
                                // as "Mess" 02 06 packets, and its FF status runs
                                // SaveDataInDataBase.
                                YCProtocolUtils.getInstance().getHisData(calendar, calendarEnd);
                                break;
                        }
                    }

                } else if (Sdata.getStringArray("Mess") != null) {
                    String[] info = Sdata.getStringArray("Mess");
                    if (Integer.valueOf(info[0], 16) == 0x02 && Integer.valueOf(info[1], 16) == 0x06) {
                        // Without a host user the data packet is dropped, so nothing from it is
                        // stored.
                        final UserVo userVo = MyApp.getHostUser(mContext);
                        if (userVo == null) {
                            return;
                        }
                        // Bytes 2 and 3 give the payload length, little-endian. Records are 14
                        // bytes each and start at byte 4; for example, a length of 0x001C (28)
                        // gives two records, at bytes 4 to 17 and 18 to 31.
                        int countStep = Integer.valueOf(info[3] + info[2], 16);
                        int MaxCountStepItem = countStep / 14;
                        for (int i = 0; i < MaxCountStepItem; i++) {
                            try {
                                // countStep is reused here as the record's time: 4 bytes
                                // little-endian at record offsets 0 to 3, counted in seconds from
                                // the base set on the next lines. A failed parse, including an
                                // index past the end of the array, skips only that record.
                                countStep = Integer.parseInt(info[i * 14 + 4 + 3] + info[i * 14 + 4 + 2] + info[i * 14 + 4 + 1] + info[i * 14 + 4 + 0], 16);
                            } catch (Exception e) {
                                continue;
                            }
                            Calendar c = Calendar.getInstance();
                            // Because set leaves the current milliseconds in place, this value is
                            // not a whole second. The minute format below ignores them, and the
                            // day key later strips them.
                            c.set(2000, 0, 1, 0, 0, 0);
                            c.add(Calendar.SECOND, countStep);

                            // Record layout after the time: offset 4 is steps (1 byte), 5 and 6
                            // are calories (little-endian), 7 is distance, 8 is rate and 9 is
                            // active time. Offsets 10 to 13 are not read.
                            int Step = Integer.parseInt(info[i * 14 + 4 + 4], 16);
                            int Cal = Integer.parseInt(info[i * 14 + 4 + 6] + info[i * 14 + 4 + 5], 16);

                            // A record with calories above 2000 is skipped entirely, so it adds no
                            // row and no day.
                            if (Cal > 2000) {
                                continue;
                            }

                            int distance = Integer.parseInt(info[i * 14 + 4 + 7], 16);
                            int Rate = 0, active_time = 0;

                            // For ModeId "1736" and "1737" the rate and active time are forced to
                            // 0 instead of being read from offsets 8 and 9.
                            switch (YCProtocolUtils.getInstance().ModeId) {
                                case "1736":
                                case "1737":
                                    Rate = 0;
                                    active_time = 0;
                                    break;
                                default:
                                    Rate = Integer.parseInt(info[i * 14 + 4 + 8], 16);
                                    active_time = Integer.parseInt(info[i * 14 + 4 + 9], 16);
                                    break;
                            }


                            SimpleDateFormat sft = new SimpleDateFormat("yyyyMMddHHmm");
                            String timeStr = sft.format(c.getTimeInMillis());

                            // The distance is passed in two places, the same as getJeckData does
                            // for CZJK slots.
                            HealthSport healthSport = new HealthSport(timeStr,
                                    Cal,
                                    Step,
                                    distance,
                                    distance,
                                    Rate,
                                    active_time);

                            DBTools.getInstance(mContext).saveData(userVo.getUserId(), healthSport);

                            LOG.i("BleLig", "收到历史日期：" + info[i * 14 + 4 + 3] + info[i * 14 + 4 + 2] + info[i * 14 + 4 + 1] + info[i * 14 + 4 + 0] + "\n" + sft.format(c.getTimeInMillis()));
                            // The record's time is cut to local midnight, so that each day is
                            // added to sysJeckDates only once.
                            c.set(Calendar.HOUR_OF_DAY, 0);  //时
                            c.set(Calendar.MINUTE, 0);       //分
                            c.set(Calendar.SECOND, 0);
                            if (!sysJeckDates.contains(String.valueOf(c.getTimeInMillis() / 1000 * 1000))) {
                                sysJeckDates.add(String.valueOf(c.getTimeInMillis() / 1000 * 1000));
                            }
                        }
                    }

                    //睡眠
                    if (Integer.valueOf(info[0], 16) == 0x02 && Integer.valueOf(info[1], 16) == 0x17) {
                        // Sleep data is a run of variable-length blocks starting at byte 4. Each
                        // block has a tag (2 bytes), its own length (2), begin and end seconds (4
                        // each), two 2-byte fields, deep and light minutes (2 each), then items of
                        // 8 bytes. That header is 20 bytes, so a block length of 36 holds two
                        // items.
                        int countSleep = Integer.valueOf(info[3] + info[2], 16);
                        int MaxCountSleepItem = countSleep;
                        int countStep = 0;
                        // The loop runs while a full 20-byte header still fits before the given
                        // length. The index advances through the fields, and each skip path below
                        // lands exactly at the start of the next block.
                        for (int i = 4; i <= MaxCountSleepItem - 20; ) {
                            String tag = info[i + 1] + info[i + 0];
                            i += 2;

                            int mcouunt = Integer.valueOf(info[i + 1] + info[i + 0], 16);
                            i += 2;
                            try {
                                countStep = Integer.parseInt(info[i + 3] + info[i + 2] + info[i + 1] + info[i + 0], 16);
                            } catch (Exception e) {
                                // The index has already moved 4 bytes, so adding 16 completes the
                                // 20-byte header. The remaining length minus 20 then skips the
                                // items and lands on the next block.
                                i += 16;
                                mcouunt -= 20;
                                i += mcouunt;
                                continue;
                            }
                            final Calendar c_begin = Calendar.getInstance();
                            c_begin.set(2000, 0, 1, 0, 0, 0);
                            c_begin.add(Calendar.SECOND, countStep);
                            i += 4;

                            final Calendar c_end = Calendar.getInstance();
                            try {
                                countStep = Integer.parseInt(info[i + 3] + info[i + 2] + info[i + 1] + info[i + 0], 16);
                            } catch (Exception e) {
                                // At this point 8 bytes have been consumed, so 12 more complete
                                // the header before the items are skipped.
                                i += 12;
                                mcouunt -= 20;
                                i += mcouunt;
                                continue;
                            }
                            c_end.set(2000, 0, 1, 0, 0, 0);
                            c_end.add(Calendar.SECOND, countStep);
                            i += 4;

                            Integer.valueOf(info[i + 1] + info[i + 0], 16);
                            i += 2;

                            Integer.valueOf(info[i + 1] + info[i + 0], 16);
                            i += 2;

                            int deepSleepMinutes = Integer.valueOf(info[i + 1] + info[i + 0], 16);
                            i += 2;

                            int lightSleepMinutes = Integer.valueOf(info[i + 1] + info[i + 0], 16);
                            i += 2;

                            List<SleepItem> sleepItems = new ArrayList<>();
                            // Each item is 8 bytes: a type (1 byte), start seconds (4) and
                            // duration seconds (3). A failed start parse advances 1 plus 7 bytes,
                            // so the next item still lines up.
                            for (int j = 0; j < (mcouunt - 20) / 8; j++) {
                                String type = info[i + 0];                                                 //TYPE
                                i++;
                                int sub_scount = 0;
                                try {
                                    sub_scount = Integer.parseInt(info[i + 3] + info[i + 2] + info[i + 1] + info[i + 0], 16);
                                } catch (Exception e) {
                                    i += 7;
                                    continue;
                                }
                                final Calendar sub_c_begin = Calendar.getInstance();
                                sub_c_begin.set(2000, 0, 1, 0, 0, 0);
                                sub_c_begin.add(Calendar.SECOND, sub_scount);
                                i += 4;

                                int temp_sub_c_end = Integer.valueOf(info[i + 2] + info[i + 1] + info[i + 0], 16);      //ENDTIME
                                i += 3;

                                SleepItem sleepItem = new SleepItem();
                                // An item's stored date is its end time (start plus duration), and
                                // its offset is the duration in whole minutes. SyncSleepData
                                // subtracts the offset to get the start back; for example, a 23:00
                                // start with 1800 s is stored as 23:30 with offset 30.
                                sub_c_begin.add(Calendar.SECOND, temp_sub_c_end);
                                sleepItem.setDate(new SimpleDateFormat("yyyyMMddHHmm").format(sub_c_begin.getTime()));
                                sleepItem.setOffset(temp_sub_c_end / 60);

                                // F1 maps to 20 and F2 to 19; any other type keeps SleepItem's
                                // default. SyncSleepData later turns 19 into "2" and 20 into "3".
                                switch (type) {
                                    case "F1":
                                        sleepItem.setType(20);
                                        break;
                                    case "F2":
                                        sleepItem.setType(19);
                                        break;
                                    default:
                                        break;
                                }

                                sleepItems.add(sleepItem);
                            }

                            boolean isFind = false;

                            // A block counts toward the date of its end time, moved one day
                            // forward when the end hour is after 12. For example, a block ending
                            // at 22:00 counts toward the next date, and one ending at 07:00 toward
                            // the same date.
                            for (int i1 = 0; i1 < NewYcSleeps.size(); i1++) {
                                Sleep sleep = NewYcSleeps.get(i1);

                                Calendar calendar1 = Calendar.getInstance();
                                calendar1.setTimeInMillis(c_end.getTimeInMillis());
                                if (calendar1.get(Calendar.HOUR_OF_DAY) > 12) {
                                    calendar1.add(Calendar.DATE, 1);
                                }
                                int Dyear = calendar1.get(Calendar.YEAR);
                                int DMonth = calendar1.get(Calendar.MONTH) + 1;
                                int DDay = calendar1.get(Calendar.DATE);


                                if (sleep.getYear() == Dyear
                                        && sleep.getMonth() == DMonth
                                        && sleep.getDay() == DDay) {
                                    isFind = true;
                                    boolean isChanged = false;

                                    // The matching sleep is widened to the earlier begin and the
                                    // later end. Minutes and items are added only when this block
                                    // widens the span; a block lying inside the stored span adds
                                    // nothing.
                                    try {
                                        if (new SimpleDateFormat("yyyyMMddHHmm").parse(sleep.getBeginDate()).compareTo(c_begin.getTime()) == 1
                                                ) {
                                            sleep.setBeginDate(new SimpleDateFormat("yyyyMMddHHmm").format(c_begin.getTime()));
                                            isChanged = true;
                                        }
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }

                                    try {
                                        if (new SimpleDateFormat("yyyyMMddHHmm").parse(sleep.getEndDate()).compareTo(c_end.getTime()) == -1
                                                ) {
                                            sleep.setEndDate(new SimpleDateFormat("yyyyMMddHHmm").format(c_end.getTime()));
                                            isChanged = true;
                                        }
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    if (isChanged) {
                                        sleep.setDeepSleepMinutes(sleep.getDeepSleepMinutes() + deepSleepMinutes);
                                        sleep.setLightSleepMinutes(sleep.getLightSleepMinutes() + lightSleepMinutes);
                                        sleep.setTotalSleepMinutes(sleep.getTotalSleepMinutes() + deepSleepMinutes + lightSleepMinutes);
                                        sleep.getList().addAll(sleepItems);
                                    }
                                }
                            }
                            // A new sleep stores the real end time first. c_end is only moved
                            // forward afterwards, to pick the day the same way the matching code
                            // does.
                            if (!isFind) {
                                Sleep sleep = new Sleep();
                                sleep.setList(sleepItems);
                                sleep.setBeginDate(new SimpleDateFormat("yyyyMMddHHmm").format(c_begin.getTime()));
                                sleep.setEndDate(new SimpleDateFormat("yyyyMMddHHmm").format(c_end.getTime()));
                                if (c_end.get(Calendar.HOUR_OF_DAY) > 12) {
                                    c_end.add(Calendar.DATE, 1);
                                }
                                sleep.setYear(c_end.get(Calendar.YEAR));
                                sleep.setMonth(c_end.get(Calendar.MONTH) + 1);
                                sleep.setDay(c_end.get(Calendar.DATE));

                                sleep.setDeepSleepMinutes(deepSleepMinutes);
                                sleep.setLightSleepMinutes(lightSleepMinutes);
                                sleep.setTotalSleepMinutes(deepSleepMinutes + lightSleepMinutes);

                                NewYcSleeps.add(sleep);
                            }

                        }
                    }

                }
            }
        });
    }

    /** A band that has just connected gets the user's settings, then its history is asked for. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBandState(BaseEvent event) {
        if (event.getEventType() != BaseEvent.EventType.STATE_CONNECTED) {
            return;
        }
        if (YCProtocolUtils.getInstance().isConnDevice()) {
            SmartBand.NewYcInit(mContext, false);
            NewYcSyncData(null, null);
        } else {
            SmartBand.CZJKInit(mContext);
            JeckSyncData(null, false, null);
        }
    }

    /**
     * The CZJK band's replies. A history reply echoes the hour asked for (02 08 yy MM dd HH), then
     * gives the number of 10-minute slots and the length from byte 6 on; each slot is 7 bytes:
     * steps (2, little-endian), calories, distance in metres (2, little-endian), heart rate and
     * active minutes. Each slot is stored as a row and its day kept for the records; the reply to
     * the last hour asked for ends the sync.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void getJeckData(String[] info) {
        // Packets that are not 02 08, or that are too short to hold a header, are ignored. This
        // subscriber runs on the EventBus background thread, not on the worker.
        if (info.length < 8 || Integer.valueOf(info[0], 16) != 0x02 || Integer.valueOf(info[1], 16) != 0x08) {
            return;
        }
        final UserVo userVo = MyApp.getHostUser(mContext);
        if (userVo == null) {
            return;
        }
        // Bytes 2 to 5 are each read as hex and written as two decimal digits, giving yyMMddHH.
        // For example, an hour byte of "0A" becomes "10".
        String hour = String.format(Locale.ENGLISH, "%02d%02d%02d%02d", Integer.valueOf(info[2], 16),
                Integer.valueOf(info[3], 16), Integer.valueOf(info[4], 16), Integer.valueOf(info[5], 16));
        int slots = Integer.valueOf(info[6], 16);
        // The loop also stops when slot i's last byte (offset 6) would fall past the end of the
        // array, so a short packet drops its trailing slots.
        for (int i = 0; i < slots && 8 + i * 7 + 6 < info.length; i++) {
            int at = 8 + i * 7;
            // The row's time is "20" plus yyMMddHH plus two digits of i times SLOT_MINUTES, which
            // gives yyyyMMddHHmm for the start of the slot.
            DBTools.getInstance(mContext).saveData(userVo.getUserId(), new HealthSport(
                    "20" + hour + String.format(Locale.ENGLISH, "%02d", i * SleepUtils.SLOT_MINUTES),
                    Integer.valueOf(info[at + 2], 16), Integer.valueOf(info[at + 1] + info[at], 16),
                    Integer.valueOf(info[at + 4] + info[at + 3], 16), Integer.valueOf(info[at + 4] + info[at + 3], 16),
                    Integer.valueOf(info[at + 5], 16), Integer.valueOf(info[at + 6], 16)));
        }
        try {
            Calendar c = Calendar.getInstance();
            // Parsing yyMMdd gives local midnight with zero milliseconds. This value is added as
            // is, whereas the YC path has to strip its leftover milliseconds.
            c.setTime(new SimpleDateFormat("yyMMdd").parse(hour.substring(0, 6)));
            if (!sysJeckDates.contains(String.valueOf(c.getTimeInMillis()))) {
                sysJeckDates.add(String.valueOf(c.getTimeInMillis()));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A reply for the last queued hour ends the sync: the days are rolled up, the time is
        // stored and listeners are told. The sync does not end while sysTime is null.
        if (sysTime != null && hour.equals(sysTime.substring(2, 10))) {
            SaveDataInDataBase();
            PreferencesUtils.saveConfig(mContext, "member", "SyncHealthTimeCount", System.currentTimeMillis(), 4, true);
            SyncHealthDataComplete();
        }
    }

    /**
     * Message 0 redraws the sleep summary. It is sent by the YC sleep FF handler after the sleeps
     * are saved.
     */
    Handler handlerSleep = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    setSleepCharView();
                    break;
            }
            return true;
        }
    });

    /**
     * Works out Steps times 100 divided by the target and caps the result at 100, formatted to one
     * decimal; for example, 4500 of 6000 gives "75.0". The check needs a target that parses to
     * more than 0, or it is skipped.
     */
    private void RefreshSteps(int Steps, int Distance, int Cal) {
        String SumStep = String.valueOf(Distance);
        SumStep = SumStep.substring(0, SumStep.length() - 1) + "0";
        int TotalStepData = Integer.parseInt(SumStep);

        UserTarget userTarget = UserTargetRepository.getUserTargetForUserId(mContext);
        if (userTarget != null && Integer.valueOf(userTarget.getTargetSteps()) > 0) {
            float bfbint = Steps * 100 / Float.parseFloat(userTarget.getTargetSteps());
            String bfb = String.format(Locale.ENGLISH, "%.1f", (bfbint > 100 ? 100 : bfbint));
        }
    }


    /**
     * 同步数据保存数据
     */
    private void SaveDataInDataBase() {
        // Without a host user nothing is rolled up, but the callers still go on to report the sync
        // as complete.
        final UserVo userVo = MyApp.getHostUser(mContext);
        if (userVo == null) {
            return;
        }
        // The day keys are sorted as strings, and each day is then processed in turn: sleep, then
        // blood pressure, then steps.
        Collections.sort(sysJeckDates);
        LOG.e(TAG, ":" + sysJeckDates.size());
        for (int i = 0; i < sysJeckDates.size(); i++) {
            long time = Long.valueOf(sysJeckDates.get(i));
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(time);

            //睡眠
            Sleep sleep = SleepUtils.getSleepData(userVo.getUserId(), c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE));
            if (sleep != null) {
                LOG.e(TAG, "同步睡眠日期：" + sleep.getYear() + "-" + sleep.getMonth() + "-" + sleep.getDay()
                        + "  " + sleep.getSleepEndedTimeH() + "-" + sleep.getSleepEndedTimeM()
                        + " TotalSleepMinutes:" + sleep.getTotalSleepMinutes());

                try {
                    SyncSleepData(sleep);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            LOG.e(TAG, ":睡眠");

            //血压
            BloodPressure bloodPressure = BloodPressureUtils.getBloodPressure(userVo.getUserId(), c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE));
            // A failed date parse inside SyncBloodPressureData stops that day's blood-pressure
            // items but not the steps that follow.
            if (bloodPressure != null) {

                try {
                    SyncBloodPressureData(bloodPressure, bloodPressure.getList());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            LOG.e(TAG, ":压力指数");

            //计步
            Step step = StepUtils.getStepData(userVo.getUserId(), c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE),
                    Integer.valueOf(userVo.getHeightNoNull()), userVo.getSex() == 2 ? 0 : 1, Float.valueOf(userVo.getWeightNoNull()));
            if (step != null) {

                // Copies the day totals into the HealthSport type that SyncStepData takes.
                com.veryfit.multi.nativedatabase.HealthSport veryfitHealthSport = new com.veryfit.multi.nativedatabase.HealthSport();
                veryfitHealthSport.setYear(step.getYear());
                veryfitHealthSport.setMonth(step.getMonth());
                veryfitHealthSport.setDay(step.getDay());
                veryfitHealthSport.setTotalStepCount(step.getTotalStep());
                veryfitHealthSport.setTotalActiveTime(step.getTotalActiveTime());
                veryfitHealthSport.setTotalCalory(step.getTotalCalory());
                veryfitHealthSport.setTotalDistance(step.getTotalDistance());

                List<HealthSportItem> healthSportItems = new ArrayList<>();
                for (StepItem stepItem : step.getList()) {
                    HealthSportItem healthSportItem = new HealthSportItem();
                    try {
                        healthSportItem.setDate(new SimpleDateFormat("yyyyMMddHHmm").parse(stepItem.getDate()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    healthSportItem.setStepCount(stepItem.getStepCount());
                    healthSportItem.setCalory(stepItem.getCalory());
                    healthSportItem.setDistance(stepItem.getDistance());
                    // Every item is given an active time of 10. SyncStepData compares this value
                    // with the stored "151", so it has to stay the same to avoid rewrites.
                    healthSportItem.setActiveTime(10);
                    healthSportItems.add(healthSportItem);
                }
                // true makes SyncStepData use each item's own date instead of spacing the items 15
                // minutes apart.
                SyncStepData(veryfitHealthSport, healthSportItems, true);
            }
            LOG.e(TAG, ":跑步");
        }
    }


    /**
     * Writes a type-2 day record and type-21 item records, and only when a record is missing or a
     * value differs. An existing record with a batch id is marked Edit so it gets sent again; a
     * new record is marked UnUP.
     */
    private void SyncStepData(com.veryfit.multi.nativedatabase.HealthSport healthSport, List<HealthSportItem> healthSportItems, boolean isReal) {
        int totalStepCount = healthSport.getTotalStepCount();
        if (totalStepCount <= 0) {
            return;
        }

        // Without a SportScale device sensor nothing is written, because every record takes its
        // device id and sensors from it.
        DeviceSensor deviceSensor = DeviceSensorRepository.getDeviceSensorByType(mContext, BleDevice.DeviceType.SportScale.TypeIndex);
        if (deviceSensor == null) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.set(healthSport.getYear(), healthSport.getMonth() - 1, healthSport.getDay(), 0, 0, 0);
        // Local midnight of the day, with milliseconds dropped, so it matches the timestamp used
        // by the sleep and blood-pressure day records.
        Long time = calendar.getTimeInMillis() / 1000 * 1000;

        // The last digit of the distance is zeroed before formatting. For example, 1234 becomes
        // 1230, which is stored as "1.23". The comparison below uses the same formatting, so an
        // unchanged day is not rewritten.
        String SumStep = String.valueOf(healthSport.getTotalDistance());
        SumStep = SumStep.substring(0, SumStep.length() - 1) + "0";
        int realDistance = Integer.parseInt(SumStep);

        // Day records are looked up by timestamp and type 2. Steps, sleep and blood pressure all
        // write their own keys into this one shared record.
        ScaleRecord stepRecord = ScaleRecordRepository.getScaleRecordForSignDateTime(mContext, time, 2);
        if (stepRecord == null
                || RecordControl.getValue(stepRecord, "07") == null
                || RecordControl.getValue(stepRecord, "09") == null
                || RecordControl.getValue(stepRecord, "22") == null
                || RecordControl.getValue(stepRecord, "15") == null
                || !RecordControl.getValue(stepRecord, "07").equals(String.valueOf(healthSport.getTotalStepCount()))
                || !RecordControl.getValue(stepRecord, "09").equals(String.format(Locale.ENGLISH, "%.2f", realDistance / 1000f))
                || !RecordControl.getValue(stepRecord, "22").equals(String.valueOf(healthSport.getTotalCalory()))
                || !RecordControl.getValue(stepRecord, "15").equals(String.valueOf(healthSport.getTotalActiveTime()))) {
            if (stepRecord == null) {
                stepRecord = new ScaleRecord(2, ScaleRecord.IsSendType.UnUP.Value());
            } else if (stepRecord.getBatchId() != null) {
                stepRecord.setIsSend(ScaleRecord.IsSendType.Edit.Value());
            }

            stepRecord.setTimestamp(time);
            stepRecord.setDeviceId(deviceSensor.getDeviceId());
            stepRecord.setSensors(deviceSensor.getSensors());
            RecordControl.setValue(stepRecord, "07", String.valueOf(healthSport.getTotalStepCount()));
            RecordControl.setValue(stepRecord, "09", String.format(Locale.ENGLISH, "%.2f", realDistance / 1000f));
            RecordControl.setValue(stepRecord, "22", String.valueOf(healthSport.getTotalCalory()));
            RecordControl.setValue(stepRecord, "15", String.valueOf(healthSport.getTotalActiveTime()));
            ScaleRecordRepository.insertOrUpdate(mContext, stepRecord);
        }

        // Each item's time is either its own date or, when isReal is false, the next 15-minute
        // step after midnight. Items later than now are skipped.
        for (HealthSportItem healthSportItem : healthSportItems) {
            Long recordTime = 0L;
            if (isReal) {
                recordTime = healthSportItem.getDate().getTime();
            } else {
                calendar.add(Calendar.MINUTE, 15);
                recordTime = calendar.getTimeInMillis() / 1000 * 1000;
            }
            if (recordTime > System.currentTimeMillis()) {
                continue;
            }
            stepRecord = ScaleRecordRepository.getScaleRecordForSignDateTime(mContext, recordTime, 21);
            // "001" ties an item record to its day's timestamp; a different day, or any changed
            // value, causes a rewrite.
            if (stepRecord == null
                    || RecordControl.getValue(stepRecord, "001") == null
                    || RecordControl.getValue(stepRecord, "071") == null
                    || RecordControl.getValue(stepRecord, "091") == null
                    || RecordControl.getValue(stepRecord, "221") == null
                    || RecordControl.getValue(stepRecord, "151") == null
                    || !Long.valueOf(RecordControl.getValue(stepRecord, "001")).equals(time)
                    || Integer.valueOf(RecordControl.getValue(stepRecord, "071")).intValue() != healthSportItem.getStepCount()
                    || Float.valueOf(RecordControl.getValue(stepRecord, "091")).floatValue() != healthSportItem.getDistance() / 1000f
                    || Integer.valueOf(RecordControl.getValue(stepRecord, "221")).intValue() != healthSportItem.getCalory()
                    || Integer.valueOf(RecordControl.getValue(stepRecord, "151")).intValue() != healthSportItem.getActiveTime()) {
                if (stepRecord == null) {
                    stepRecord = new ScaleRecord(21, ScaleRecord.IsSendType.UnUP.Value());
                } else if (stepRecord.getBatchId() != null) {
                    stepRecord.setIsSend(ScaleRecord.IsSendType.Edit.Value());
                }
                Calendar c_now = Calendar.getInstance();
                if (calendar.getTimeInMillis() > c_now.getTimeInMillis()) {
                    continue;
                }

                stepRecord.setTimestamp(recordTime);
                stepRecord.setDeviceId(deviceSensor.getDeviceId());
                stepRecord.setSensors(deviceSensor.getSensors());
                RecordControl.setValue(stepRecord, "001", String.valueOf(time));
                RecordControl.setValue(stepRecord, "071", String.valueOf(healthSportItem.getStepCount()));
                RecordControl.setValue(stepRecord, "091", String.valueOf(healthSportItem.getDistance() / 1000f));
                RecordControl.setValue(stepRecord, "221", String.valueOf(healthSportItem.getCalory()));
                RecordControl.setValue(stepRecord, "151", String.valueOf(healthSportItem.getActiveTime()));
                ScaleRecordRepository.insertOrUpdate(mContext, stepRecord);
            }

        }
    }

    /**
     * Writes keys "17", "30" and "31" on the shared type-2 day record, and one type-23 record for
     * each item. Nothing is written when the day's "17" value is not above 0 or when there is no
     * SportScale sensor.
     */
    private void SyncBloodPressureData(BloodPressure bloodPressure, List<BloodPressureItem> bloodPressureItems) throws ParseException {
        if (bloodPressure.getSilentHeart() <= 0) {
            return;
        }
        DeviceSensor deviceSensor = DeviceSensorRepository.getDeviceSensorByType(mContext, BleDevice.DeviceType.SportScale.TypeIndex);
        if (deviceSensor == null) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.set(bloodPressure.getYear(), bloodPressure.getMonth() - 1, bloodPressure.getDay(), 0, 0, 0);
        Long time = calendar.getTimeInMillis() / 1000 * 1000;
        ScaleRecord stepRecord = ScaleRecordRepository.getScaleRecordForSignDateTime(mContext, time, 2);
        if (stepRecord == null
                || RecordControl.getValue(stepRecord, "17") == null
                || RecordControl.getValue(stepRecord, "30") == null
                || RecordControl.getValue(stepRecord, "31") == null
                || !RecordControl.getValue(stepRecord, "17").equals(String.valueOf(bloodPressure.getSilentHeart()))
                || !RecordControl.getValue(stepRecord, "30").equals(String.valueOf(bloodPressure.getSystolicValue()))
                || !RecordControl.getValue(stepRecord, "31").equals(String.valueOf(bloodPressure.getDiatolicValue()))) {
            if (stepRecord == null) {
                stepRecord = new ScaleRecord(2, ScaleRecord.IsSendType.UnUP.Value());
            } else if (stepRecord.getBatchId() != null) {
                stepRecord.setIsSend(ScaleRecord.IsSendType.Edit.Value());
            }
            stepRecord.setTimestamp(time);
            stepRecord.setDeviceId(deviceSensor.getDeviceId());
            stepRecord.setSensors(deviceSensor.getSensors());
            RecordControl.setValue(stepRecord, "17", bloodPressure.getSilentHeart() != 0 ? String.valueOf(bloodPressure.getSilentHeart()) : null);
            // Keys "30" and "31" are only written when both values are above 0.
            if (bloodPressure.getSystolicValue() > 0 && bloodPressure.getDiatolicValue() > 0) {
                RecordControl.setValue(stepRecord, "30", String.valueOf(bloodPressure.getSystolicValue()));
                RecordControl.setValue(stepRecord, "31", String.valueOf(bloodPressure.getDiatolicValue()));
            }
            ScaleRecordRepository.insertOrUpdate(mContext, stepRecord);
        }

        for (BloodPressureItem bloodPressureItem : bloodPressureItems) {
            Calendar cItem = Calendar.getInstance();
            // A bad item date throws out of the method, which leaves the remaining items of that
            // day unwritten; SaveDataInDataBase catches the exception.
            cItem.setTime(new SimpleDateFormat("yyyyMMddHHmm").parse(bloodPressureItem.getDate()));

            Long vitalTime = cItem.getTimeInMillis() / 1000 * 1000;
            stepRecord = ScaleRecordRepository.getScaleRecordForSignDateTime(mContext, vitalTime, 23);
            if (stepRecord == null
                    || RecordControl.getValue(stepRecord, "171") == null
                    || RecordControl.getValue(stepRecord, "301") == null
                    || RecordControl.getValue(stepRecord, "311") == null
                    || !RecordControl.getValue(stepRecord, "171").equals(String.valueOf(bloodPressureItem.getSilentHeart()))
                    || !RecordControl.getValue(stepRecord, "301").equals(String.valueOf(bloodPressureItem.getSystolicValue()))
                    || !RecordControl.getValue(stepRecord, "311").equals(String.valueOf(bloodPressureItem.getDiatolicValue()))) {
                if (stepRecord == null) {
                    stepRecord = new ScaleRecord(23, ScaleRecord.IsSendType.UnUP.Value());
                } else if (stepRecord.getBatchId() != null) {
                    stepRecord.setIsSend(ScaleRecord.IsSendType.Edit.Value());
                }
                stepRecord.setTimestamp(vitalTime);
                stepRecord.setDeviceId(deviceSensor.getDeviceId());
                stepRecord.setSensors(deviceSensor.getSensors());
                // Both "003" and "004" hold the day timestamp, which links the item to its day
                // record.
                RecordControl.setValue(stepRecord, "003", String.valueOf(time));
                RecordControl.setValue(stepRecord, "171", bloodPressureItem.getSilentHeart() != 0 ? String.valueOf(bloodPressureItem.getSilentHeart()) : null);
                RecordControl.setValue(stepRecord, "004", String.valueOf(time));
                if (bloodPressureItem.getSystolicValue() > 0 && bloodPressureItem.getDiatolicValue() > 0) {
                    RecordControl.setValue(stepRecord, "301", String.valueOf(bloodPressureItem.getSystolicValue()));
                    RecordControl.setValue(stepRecord, "311", String.valueOf(bloodPressureItem.getDiatolicValue()));
                }
                LOG.e(TAG, "003:" + time + " 171:" + String.valueOf(bloodPressureItem.getSilentHeart()) + " 301:" + String.valueOf(bloodPressureItem.getSystolicValue()) + " 311:" + String.valueOf(bloodPressureItem.getDiatolicValue()));
                ScaleRecordRepository.insertOrUpdate(mContext, stepRecord);
            }
        }
    }

    /**
     * Writes deep, light and total minutes plus begin and end (in milliseconds) on the shared day
     * record, then one type-22 record for each item. Nothing is written when the total is not
     * above 0.
     */
    private void SyncSleepData(Sleep sleep) throws ParseException {
        if (sleep.getTotalSleepMinutes() <= 0) {
            return;
        }
        DeviceSensor deviceSensor = DeviceSensorRepository.getDeviceSensorByType(mContext, BleDevice.DeviceType.SportScale.TypeIndex);
        if (deviceSensor == null) {
            return;
        }
        Calendar calendar = Calendar.getInstance();

        calendar.set(sleep.getYear(), sleep.getMonth() - 1, sleep.getDay(), 0, 0, 0);
        Long time = calendar.getTimeInMillis() / 1000 * 1000;
        // Begin and end are stored as epoch milliseconds parsed from yyyyMMddHHmm. A bad date
        // throws before anything is written.
        Long beginDate = new SimpleDateFormat("yyyyMMddHHmm").parse(sleep.getBeginDate()).getTime();
        Long endDate = new SimpleDateFormat("yyyyMMddHHmm").parse(sleep.getEndDate()).getTime();
        ScaleRecord sleepRecord = ScaleRecordRepository.getScaleRecordForSignDateTime(mContext, time, 2);
        if (sleepRecord == null
                || RecordControl.getValue(sleepRecord, "23") == null
                || RecordControl.getValue(sleepRecord, "19") == null
                || RecordControl.getValue(sleepRecord, "20") == null
                || RecordControl.getValue(sleepRecord, "24") == null
                || RecordControl.getValue(sleepRecord, "25") == null
                || !RecordControl.getValue(sleepRecord, "19").equals(String.valueOf(sleep.getDeepSleepMinutes()))
                || !RecordControl.getValue(sleepRecord, "20").equals(String.valueOf(sleep.getLightSleepMinutes()))
                || !RecordControl.getValue(sleepRecord, "23").equals(String.valueOf(sleep.getTotalSleepMinutes()))
                || !RecordControl.getValue(sleepRecord, "24").equals(String.valueOf(beginDate))
                || !RecordControl.getValue(sleepRecord, "25").equals(String.valueOf(endDate))
                ) {
            if (sleepRecord == null) {
                sleepRecord = new ScaleRecord(2, ScaleRecord.IsSendType.UnUP.Value());
            } else if (sleepRecord.getBatchId() != null) {
                sleepRecord.setIsSend(ScaleRecord.IsSendType.Edit.Value());
            }
            // Unlike the other writers, this one sets the device fields only when the sensor has a
            // device id.
            if (deviceSensor.getDeviceId() != null) {
                sleepRecord.setDeviceId(deviceSensor.getDeviceId());
                sleepRecord.setSensors(deviceSensor.getSensors());
            }
            sleepRecord.setTimestamp(time);
            RecordControl.setValue(sleepRecord, "19", String.valueOf(sleep.getDeepSleepMinutes()));
            RecordControl.setValue(sleepRecord, "20", String.valueOf(sleep.getLightSleepMinutes()));
            RecordControl.setValue(sleepRecord, "23", String.valueOf(sleep.getTotalSleepMinutes()));
            RecordControl.setValue(sleepRecord, "24", String.valueOf(beginDate));
            RecordControl.setValue(sleepRecord, "25", String.valueOf(endDate));
            ScaleRecordRepository.insertOrUpdate(mContext, sleepRecord);
        }

        for (SleepItem sleepItem : sleep.getList()) {
            Calendar cItem = Calendar.getInstance();
            cItem.setTime(new SimpleDateFormat("yyyyMMddHHmm").parse(sleepItem.getDate()));
            // The offset is subtracted so that the item record is keyed by the item's start rather
            // than its stored end time.
            cItem.add(Calendar.MINUTE, -sleepItem.getOffset());
            Long activeTime = cItem.getTimeInMillis() / 1000 * 1000;
            String type = "";
            // Type 19 maps to "2", 18 to "1" and 20 to "3"; any other type is stored as an empty
            // string.
            switch (sleepItem.getType()) {
                default:

                    break;
                case 19:
                    type = String.valueOf(2);
                    break;
                case 18:
                    type = String.valueOf(1);
                    break;
                case 20:
                    type = String.valueOf(3);
                    break;
            }
            sleepRecord = ScaleRecordRepository.getScaleRecordForSignDateTime(mContext, activeTime, 22);
            if (sleepRecord == null
                    || RecordControl.getValue(sleepRecord, "002") == null
                    || RecordControl.getValue(sleepRecord, "231") == null
                    || RecordControl.getValue(sleepRecord, "232") == null
                    || !RecordControl.getValue(sleepRecord, "002").equals(String.valueOf(time))
                    || !RecordControl.getValue(sleepRecord, "231").equals(String.valueOf(sleepItem.getOffset()))
                    || !RecordControl.getValue(sleepRecord, "232").equals(type)
                    ) {
                if (sleepRecord == null) {
                    sleepRecord = new ScaleRecord(22, ScaleRecord.IsSendType.UnUP.Value());
                } else if (sleepRecord.getBatchId() != null) {
                    sleepRecord.setIsSend(ScaleRecord.IsSendType.Edit.Value());
                }
                sleepRecord.setTimestamp(activeTime);
                sleepRecord.setDeviceId(deviceSensor.getDeviceId());
                sleepRecord.setSensors(deviceSensor.getSensors());
                RecordControl.setValue(sleepRecord, "002", String.valueOf(time));
                RecordControl.setValue(sleepRecord, "231", String.valueOf(sleepItem.getOffset()));
                RecordControl.setValue(sleepRecord, "232", type);
                ScaleRecordRepository.insertOrUpdate(mContext, sleepRecord);
            }
        }
    }

    /**
     * 设置睡眠图标
     */
    private void setSleepCharView() {
        // Asks the repository for one type-2 record using key "24", then gathers the type-22 items
        // whose "002" matches that record's timestamp.
        List<ScaleRecord> list = ScaleRecordRepository.getScaleRecordLast(mContext, "24", 2, 1);
        if (list.size() > 0) {
            SleepFlag = true;
            ScaleRecord scaleRecord = list.get(0);
            int total = 0;
            if (RecordControl.getValue(scaleRecord, "23") != null) {
                total = Integer.valueOf(RecordControl.getValue(scaleRecord, "23"));
            }
            if (RecordControl.getValue(scaleRecord, "24") != null || RecordControl.getValue(scaleRecord, "25") != null) {
                Calendar cStart = Calendar.getInstance();
                Calendar cEnd = Calendar.getInstance();

                cStart.setTimeInMillis(Long.parseLong(RecordControl.getValue(scaleRecord, "24")));
                cEnd.setTimeInMillis(Long.parseLong(RecordControl.getValue(scaleRecord, "25")));

                List<ScaleRecord> recordList = ScaleRecordRepository.getScaleRecordForCloumnTypeValue(mContext, "002", 22, String.valueOf(scaleRecord.getTimestamp()));
                if (recordList.size() > 0) {
                    if (scaleRecord != null) {
                        long sleepMinTimeStamp = -1L;
                        long sleepMaxTimeStamp = -1L;
                        // The span runs from the earliest item start to the latest item start plus
                        // its offset in minutes. For example, items at 23:00 (offset 30) and 01:00
                        // (offset 60) span 23:00 to 02:00.
                        for (ScaleRecord sub_record : recordList) {
                            String offset = RecordControl.getValue(sub_record, "231") == null ? "0" : RecordControl.getValue(sub_record, "231");
                            long sleepItemTimeStamp = sub_record.getTimestamp() + Integer.valueOf(offset) * 60 * 1000;
                            if (sleepMinTimeStamp > sub_record.getTimestamp() || sleepMinTimeStamp == -1) {
                                sleepMinTimeStamp = sub_record.getTimestamp();
                            }
                            if (sleepMaxTimeStamp < sleepItemTimeStamp || sleepMaxTimeStamp == -1) {
                                sleepMaxTimeStamp = sleepItemTimeStamp;
                            }
                        }
                        Date nDateSleepAllDown_BP_min = sleepMinTimeStamp == -1 ? null : new Date(sleepMinTimeStamp);
                        Date nDateSleepAllDown_BP_max = sleepMaxTimeStamp == -1 ? null : new Date(sleepMaxTimeStamp);
                        if (sleepMinTimeStamp != -1 && sleepMaxTimeStamp != -1) {
                            long[] sleepSE = DateDistance.getDistanceTimes(nDateSleepAllDown_BP_min, nDateSleepAllDown_BP_max, true);
                            long sleepTimeStamp = sleepSE[2];
                        }

                        LOG.e("recordList:" + recordList.size());
                    } else {

                        for (DeviceSensor sensor : deviceSensors) {
                            switch (sensor.getDevice()) {

                            }
                        }
                    }
                }
            }
        } else {
            SleepFlag = false;
        }

    }

    /**
     * Sets the sync flag and sends the start broadcast.
     */
    public void SyncHealthDataStart() {
        mSyncHealthData = true;
        LOG.i(TAG, "SyealthDataStart: 同步开始");
        BroadCast.Update(mContext, "com.supra_elektronik.BodyMonitor.SMARTBAND_SYNC_START");
    }

    /**
     * Clears the flag, calls the callback, sends the complete broadcast, and posts
     * DataSysnCompleteEvent for any subscribers.
     */
    public void SyncHealthDataComplete() {
        mSyncHealthData = false;
        LOG.i(TAG, "SyncHealthDataComplete: 同步结束");
        if (callback != null) {
            callback.onComplete();
        }
        BroadCast.Update(mContext, "com.supra_elektronik.BodyMonitor.SMARTBAND_SYNC_COMPLET");
        EventBus.getDefault().post(new DataSysnCompleteEvent());
    }

    /**
     * Only stores the view and the callback; it starts no transfer.
     */
    public synchronized void SyncHealthData(SwipeRefreshLayout swipeRefreshLayout, Callback callback) {
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.callback = callback;
    }

    /**
     * Builds a list of hours and asks the CZJK band for them; getJeckData handles each reply and
     * ends the sync on the last one. The sync is completed at once when there is no user or when
     * no hour is due.
     */
    public void JeckSyncData(SwipeRefreshLayout swipeRefreshLayout, boolean isReal, Callback callback) {
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.callback = callback;
        sysJeckDates.clear();
        final UserVo userVo = MyApp.getHostUser(mContext);
        if (userVo == null) {
            SyncHealthDataComplete();
            return;
        }
        HealthSport healthSport = DBTools.getInstance(mContext).selectLastData(userVo.getUserId());
        String strStartDate = null;
        Calendar calendar = Calendar.getInstance();
        Calendar calendarNow = Calendar.getInstance();
        calendarNow.add(Calendar.HOUR_OF_DAY, 1);
        // The loop starts from calendar, not from strStartDate. In this branch and the seven-day
        // branch calendar keeps the current hour on the earlier day, so strStartDate only serves
        // as a flag and a log line.
        if (isReal) {
            calendar.add(Calendar.DAY_OF_YEAR, -2);
            strStartDate = new SimpleDateFormat("yyyyMMdd").format(calendar.getTime()) + "00";
        } else if (healthSport != null && Integer.valueOf(healthSport.getDate().substring(0, 10)) != 0) {
            //如果不等于0
            LOG.e(TAG, "创智捷克同步开始时间 xxxxx:" + healthSport.getDate());
            try {
                calendar.setTime(new SimpleDateFormat("yyyyMMddHH").parse(healthSport.getDate().substring(0, 10)));
                // Restarts one hour before the last stored row, so that hour is asked for again.
                // If the stored hour is not before now, strStartDate stays null and the sync
                // completes without a request.
                if (calendar.getTimeInMillis() / 1000 < Calendar.getInstance().getTimeInMillis() / 1000) {
                    calendar.add(Calendar.HOUR_OF_DAY, -1);
                    strStartDate = new SimpleDateFormat("yyyyMMddHH").format(calendar.getTime());
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            calendar.add(Calendar.DAY_OF_YEAR, -7);
            strStartDate = new SimpleDateFormat("yyyyMMdd").format(calendar.getTime()) + "00";
        }
        if (strStartDate == null) {
            SyncHealthDataComplete();
        } else {

            LOG.e(TAG, "创智捷克同步开始时间" + strStartDate);
            final List<String> sysDates = new ArrayList<>();

            // Every hour from calendar up to and including the current hour is queued, because
            // calendarNow is one hour ahead. For example, a start at 21 with the time now at 23:40
            // queues 21, 22 and 23, and sysTime ends as the hour 23.
            while (!new SimpleDateFormat("yyyyMMddHH").format(calendar.getTime()).equals(new SimpleDateFormat("yyyyMMddHH").format(calendarNow.getTime()))) {
                sysTime = new SimpleDateFormat("yyyyMMddHH").format(calendar.getTime());
                LOG.e(TAG, "创智捷克同步时间" + sysTime);
                sysDates.add(sysTime.substring(2, 10));
                calendar.add(Calendar.HOUR_OF_DAY, 1);
            }
            if (sysDates.size() > 0) {
                CZJKProtocolUtils.getInstance().getHisData(sysDates);
                // The start is announced after the requests have been sent.
                SyncHealthDataStart();
            } else {
                SyncHealthDataComplete();
            }
        }

    }
}
