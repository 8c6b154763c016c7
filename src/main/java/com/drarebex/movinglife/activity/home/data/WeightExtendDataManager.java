/*
 * Derives ScaleRecordExtend figures for stored scale records and keeps them in an in-memory map
 * keyed by record id. fillDbData loads records through the repository on an RxJava io thread and
 * sends each through countScaleRecordExtend. That method picks one of three calculators by device
 * type: a dual-frequency impedance library, a bias API fed with segment resistances, or
 * MetricalData for every other device. The filled map replaces the cache in a single assignment,
 * and getScaleRecordExtend only reads whichever map is current. A volatile flag drops fill
 * requests made while one is already running.
 */
package com.drarebex.movinglife.activity.home.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import chipsea.bias.v331.CSBiasAPI;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.besthealth.bhbodycompositionbia270.BhBodyComposition;
import com.besthealth.bhbodycompositionbia270.BuildConfig;
import com.drarebex.dbgreendao.model.DeviceSensor;
import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.dbgreendao.util.RecordControl;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.db.repository.ScaleRecordRepository;
import com.drarebex.senssuncloudv3.activity.detail.WeightReportSupBIAFragment;
import com.drarebex.senssuncloudv3.activity.detail.WeightReportSupFragment;
import com.drarebex.senssuncloudv3.bean.BIADataBean;
import com.drarebex.senssuncloudv3.bean.CountMetricalData;
import com.drarebex.senssuncloudv3.bean.MetricalData;
import com.drarebex.senssuncloudv3.bean.SSFatBeanBIA;
import com.drarebex.senssuncloudv3.bean.WeightDataBean;
import com.drarebex.senssuncloudv3.utils.ScaleCoreUtils;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeightExtendDataManager {
    /**
     * Created lazily by getInstance; the Context from the first call is kept for the life of the
     * process.
     */
    private static WeightExtendDataManager ourInstance;

    /**
     * Used for the repository query and for looking up the current user in each calculator.
     */
    private Context context;
    /**
     * Never modified after it is published; each fill builds a new map and swaps it in. Volatile
     * so readers on other threads see the new map. Empty until the first fill succeeds.
     */
    private volatile Map<Long, ScaleRecordExtend> cacheRecordExtend = new HashMap<>();

    /**
     * True from the start of a fill until its work ends, whether it succeeds or fails.
     */
    private volatile boolean fillingDbData = false;

    public static WeightExtendDataManager getInstance(Context context) {

        if (ourInstance == null) {
            ourInstance = new WeightExtendDataManager(context);
        }
        return ourInstance;
    }

    /**
     * The returned Disposable is not kept, so the fill cannot be cancelled once started.
     */
    @SuppressLint("CheckResult")
    public void fillDbData(WeightExtendDataCallback callback) {
        // A call made during a running fill returns at once, and its callback is never invoked.
        if (fillingDbData) {
            return;
        }
        fillingDbData = true;
        // The work sits inside map so that subscribeOn(io) moves it off the caller's thread; the
        // empty subscriber exists only to start the chain.
        Observable.just(true).map(aBoolean -> {
            try {
                // Queries records stamped from time 0 up to the current moment, using the given
                // filter arguments.
                List<ScaleRecord> tapeRecords = ScaleRecordRepository.getScaleRecordByTime(context, "03",1,0L, System.currentTimeMillis());
                // Built separately so readers never see a half-filled cache; if anything throws,
                // the previous map stays in place.
                Map<Long, ScaleRecordExtend> tempMap = new HashMap<>();
                for (ScaleRecord scaleRecord : tapeRecords) {
                    Log.e("TAG", "apply: " + scaleRecord.scaleRecordExtend);
                    ScaleRecordExtend scaleRecordExtend = countScaleRecordExtend(scaleRecord);
                    // A later record with the same id overwrites the earlier one. A result whose
                    // id was never set is stored under the null key, which HashMap permits.
                    tempMap.put(scaleRecordExtend.getId(), scaleRecordExtend);
                }
                cacheRecordExtend = tempMap;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs after both success and failure, so the callback also fires after a failed fill.
            // It runs on the io thread.
            fillingDbData = false;
            if (callback != null) {
                callback.fillFinish();
            }
            return true;
        }).subscribeOn(Schedulers.io()).subscribe(aBoolean -> {

        });
    }

    /**
     * Returns null for ids that are not cached, including every id before the first fill finishes.
     */
    public ScaleRecordExtend getScaleRecordExtend(Long id) {
        return cacheRecordExtend.get(id);
    }

    public void fillDbData() {
        fillDbData(null);
    }

    /**
     * Scale3 devices go to the impedance library and Scale2 devices go to the bias API; every
     * other device, including unknown ones, falls through to MetricalData.
     */
    private ScaleRecordExtend countScaleRecordExtend(ScaleRecord scaleRecord) {
        if (DeviceSensor.GetDevice(scaleRecord.getDeviceId())==DeviceSensor.DeviceTypeMode.SS_BLE_Super_fat_Scale3){
            return  countScaleRecordExtendHt(scaleRecord);
        }else if (DeviceSensor.GetDevice(scaleRecord.getDeviceId()) == DeviceSensor.DeviceTypeMode.SS_BLE_Super_fat_Scale2) {
            return countScaleRecordExtendXh(scaleRecord);
        }else {
            return countScaleRecordExtendAcAndDc(scaleRecord);
        }

    }

    /**
     * 根据MetricalData计算ScaleRecordExtend
     */
    private ScaleRecordExtend countScaleRecordExtendAcAndDc(ScaleRecord scaleRecord) {
        ScaleRecordExtend scaleRecordExtend = new ScaleRecordExtend();
        UserVo userVo = MyApp.getCurrentUser(context);
        // MetricalData supplies each figure as a string, and the lines below parse each one to a
        // number.
        MetricalData md = new MetricalData(true, userVo, scaleRecord);

        // Computed only when MetricalData's fat is positive, otherwise 0: record value 02 times (1
        // − value 03 / 100), rounded to one decimal. For 68.4 and 22.5, 68.4 × 0.775 = 53.01, then
        // ×10 gives 530.1, round gives 530, and /10 gives 53.0.
        float lbw = Float.valueOf(md.getFat()) > 0 ? (Math.round(Float.valueOf(RecordControl.getValue(scaleRecord, "02")) * (1 - Float.valueOf(RecordControl.getValue(scaleRecord, "03")) / 100) * 10) / 10f) : 0;
        scaleRecordExtend.setId(scaleRecord.getId());
        scaleRecordExtend.setBoneMuscle(Float.valueOf(md.getBoneMuscle()));
        scaleRecordExtend.setProtein(Float.valueOf(md.getProtein()));
        scaleRecordExtend.setVisceralFat(Float.valueOf(md.getVisceralFat()));
        scaleRecordExtend.setSubFat(Float.valueOf(md.getSubfat()));
        scaleRecordExtend.setLeanBodyWeight(lbw);
        // parseInt accepts only an integer string; a decimal body age throws and ends the current
        // fill.
        scaleRecordExtend.setAge(Integer.parseInt(md.getBodyAge()));
        scaleRecordExtend.setAmr(Float.valueOf(md.getAMR()));
        return scaleRecordExtend;
    }

    /**
     * 根据CSBiasAPI的计算结果得到ScaleRecordExtend
     */
    private ScaleRecordExtend countScaleRecordExtendXh(ScaleRecord scaleRecord) {
        UserVo userVo = MyApp.getCurrentUser(context);
        UserVo mUVo=null;
        try{
            // Works on a clone so the height override below does not change the shared
            // current-user object.
            mUVo = (UserVo) userVo.clone();
        }catch (CloneNotSupportedException e){
            e.printStackTrace();
        }

        String bmi = RecordControl.getValue(scaleRecord,"06");
        String mWeight=RecordControl.getValue(scaleRecord,"02");

        // When bmi is "0" or empty, the clone keeps the user's stored height.
        if ((bmi.equals("0"))||(bmi.equals(""))) {
            //父类bmi数据无效
        }else{
            // Height in metres is sqrt(weight / bmi), rounded half-up to two places, then
            // multiplied by 100 and truncated to whole centimetres. For 70 / 24.2, sqrt(2.8926) =
            // 1.7008, which rounds to 1.70 and gives 170.
            double w=Math.sqrt(Float.valueOf(mWeight)/Float.valueOf(bmi));
            BigDecimal bmiF=new BigDecimal(w);
            bmiF=bmiF.setScale(2,BigDecimal.ROUND_HALF_UP);
            int height=(int)(bmiF.floatValue()*100);
            mUVo.setHeight(String.valueOf(height));
        }

        // Five segment resistances. A missing or empty value becomes 0, and any other value must
        // parse as a float.
        String leftArmResistance=RecordControl.getValue(scaleRecord,"46");
        String rightArmResistance=RecordControl.getValue(scaleRecord,"47");
        String leftLesResistance=RecordControl.getValue(scaleRecord,"48");
        String rightLesResistance=RecordControl.getValue(scaleRecord,"50");
        String trunkResistance=RecordControl.getValue(scaleRecord,"51");

        float lAR=0,rAR=0,lLR=0,rLR=0,tR=0;

        if(leftArmResistance == null || leftArmResistance.equals("")){
            lAR = 0;
        }else{
            lAR = Float.valueOf(leftArmResistance);
        }

        if(rightArmResistance == null || rightArmResistance.equals("")){
            rAR =0;
        }else{
            rAR = Float.valueOf(rightArmResistance);
        }

        if(leftLesResistance == null || leftLesResistance.equals("")){
            lLR =0;
        }else{
            lLR = Float.valueOf(leftLesResistance);
        }

        if(rightLesResistance == null || rightLesResistance.equals("")){
            rLR =0;
        }else{
            rLR = Float.valueOf(rightLesResistance);
        }

        if(trunkResistance == null || trunkResistance.equals("")){
            tR =0;
        }else{
            tR = Float.valueOf(trunkResistance);
        }

        // The value under key 18 is held in strWeight and passed to setUserInfo as age; it
        // defaults to 0 when missing or empty.
        String strWeight=RecordControl.getValue(scaleRecord,"18");
        double age=0;

        if(strWeight == null || strWeight.equals("")){
            age = 0;
        }else{
            age = Double.valueOf(strWeight);
        }
        CSBiasAPI.CSBiasV331Resp respHT = null;

        double weight = Float.valueOf(RecordControl.getValue(scaleRecord,"02"));

        // Uses 4 channels only when the age value is non-zero and all four limb resistances
        // truncate to 0, so 0.7 counts as 0. The trunk value is not checked; every other case uses
        // 8 channels.
        if((int)age != 0 && (int)lAR == 0 && (int)rAR==0 && (int)lLR==0 && (int)rLR==0){//通道数为4
            respHT = MetricalData.setUserInfo(mUVo, weight, 4, lAR, rAR, lLR, rLR, tR, age);
        }else{
            respHT = MetricalData.setUserInfo(mUVo, weight, 8, lAR, rAR, lLR, rLR, tR, age);
        }

        // Created before the result check, so when the bias API reports failure the object is
        // returned with every field at its default and a null id.
        ScaleRecordExtend scaleRecordExtend = new ScaleRecordExtend();

        WeightDataBean mWeightDataBean = null;
        if(respHT.result==0) {
            mWeightDataBean = RecordControl.getWeightBean(scaleRecord, mUVo);
            scaleRecordExtend.setId(scaleRecord.getId());
            // Skeletal muscle from the bias response is converted by getPercentage against the
            // weight in kilograms.
            scaleRecordExtend.setBoneMuscle(WeightReportSupBIAFragment.getPercentage(respHT.data.smm+"", mWeightDataBean.getWeightKG()));

            scaleRecordExtend.setProtein((float)respHT.data.pp);
            scaleRecordExtend.setVisceralFat((float)respHT.data.vfr);
            // This path always reports subcutaneous fat as 0.
            scaleRecordExtend.setSubFat(0);

            // Same lean-weight formula as the MetricalData path, but gated on the fat value from
            // the weight bean.
            float lbw = Float.valueOf(mWeightDataBean.getFat()) > 0 ? (Math.round(Float.valueOf(RecordControl.getValue(scaleRecord, "02")) * (1 - Float.valueOf(RecordControl.getValue(scaleRecord, "03")) / 100) * 10) / 10f) : 0;
            scaleRecordExtend.setLeanBodyWeight(lbw);


            // Body age combines record value 03, the muscle weight from getWeight, the visceral
            // fat from the response and the cloned user.
            scaleRecordExtend.setAge(CountMetricalData.CountBodyAgeByEight(RecordControl.getValue(scaleRecord, "03"),WeightReportSupFragment.getWeight(mWeightDataBean.getMuscle(), mWeightDataBean.getWeightKG())+"",(float)respHT.data.vfr,mUVo));
            scaleRecordExtend.setAmr(Float.valueOf(CountMetricalData.CountAMRbyEight(respHT.data.bmr+"",mUVo)));

        }
        return scaleRecordExtend;
    }

    /**
     * 根据BhBodyComposition的计算结果得到ScaleRecordExtend
     */
    private ScaleRecordExtend countScaleRecordExtendHt(ScaleRecord scaleRecord) {
        UserVo userVo = MyApp.getCurrentUser(context);
        BIADataBean biaDataBean =  new BIADataBean();
        // Value 52 holds a JSON object of impedance codes keyed z1_20k to z5_100k.
        String strBIA = RecordControl.getValue(scaleRecord, "52");

        BhBodyComposition mBhBodyComposition =new BhBodyComposition();

        double weightValue = Float.valueOf(RecordControl.getValue(scaleRecord, "02"));

        WeightDataBean mWeightDataBean = null;
        mWeightDataBean = RecordControl.getWeightBean(scaleRecord,  userVo);

        new BuildConfig();
        mBhBodyComposition.bhAge = userVo.getDistanceAge();

        String bmi = RecordControl.getValue(scaleRecord, "06");
        // A bmi of 0 means the stored height is used. Otherwise height is sqrt(weight / bmi),
        // rounded to two places and scaled to centimetres without truncation: 70 / 24.2 gives
        // 1.7008, then 1.70, then 170.0.
        if(Float.valueOf(bmi) == 0){
            mBhBodyComposition.bhHeightCm = Float.valueOf(userVo.getHeight());
        }else {
            mBhBodyComposition.bhHeightCm = (float) Math.sqrt(weightValue / Float.valueOf(bmi));
            mBhBodyComposition.bhHeightCm = Math.round(mBhBodyComposition.bhHeightCm * 100) / 100f;
            mBhBodyComposition.bhHeightCm = mBhBodyComposition.bhHeightCm * 100;
        }
        mBhBodyComposition.bhWeightKg = Float.valueOf(mWeightDataBean.getWeightKG());
        // Sex 2 maps to 0 and sex 1 maps to 1; any other value leaves bhSex at the library's
        // default.
        if(userVo.getSex()==2) {
            mBhBodyComposition.bhSex = 0;
        }else if(userVo.getSex()==1) {
            mBhBodyComposition.bhSex = 1;
        }

        // Impedances are set only when value 52 is present, non-empty and not "0"; otherwise the
        // library receives its default codes.
        if(strBIA != null && !strBIA.equals("0") && !strBIA.equals("")) {
            // Each key must hold an integer string; a missing key makes Long.valueOf throw, which
            // ends the current fill.
            JSONObject jsonObject = JSON.parseObject(JSON.toJSON(strBIA).toString());
            biaDataBean.setZ1_20k(Long.valueOf(jsonObject.getString("z1_20k")));
            biaDataBean.setZ2_20k(Long.valueOf(jsonObject.getString("z2_20k")));
            biaDataBean.setZ3_20k(Long.valueOf(jsonObject.getString("z3_20k")));
            biaDataBean.setZ4_20k(Long.valueOf(jsonObject.getString("z4_20k")));
            biaDataBean.setZ5_20k(Long.valueOf(jsonObject.getString("z5_20k")));
            biaDataBean.setZ1_100k(Long.valueOf(jsonObject.getString("z1_100k")));
            biaDataBean.setZ2_100k(Long.valueOf(jsonObject.getString("z2_100k")));
            biaDataBean.setZ3_100k(Long.valueOf(jsonObject.getString("z3_100k")));
            biaDataBean.setZ4_100k(Long.valueOf(jsonObject.getString("z4_100k")));
            biaDataBean.setZ5_100k(Long.valueOf(jsonObject.getString("z5_100k")));

            //20khz
            mBhBodyComposition.bhZ20KhzRightArmEnCode = biaDataBean.getZ2_20k();
            // z1 feeds the left arm, z2 the right arm, z3 the left leg, z4 the right leg and z5
            // the trunk; the 100 kHz block below uses the same mapping.
            mBhBodyComposition.bhZ20KhzLeftArmEnCode = biaDataBean.getZ1_20k();
            mBhBodyComposition.bhZ20KhzTrunkEnCode = biaDataBean.getZ5_20k();
            mBhBodyComposition.bhZ20KhzRightLegEnCode = biaDataBean.getZ4_20k();
            mBhBodyComposition.bhZ20KhzLeftLegEnCode = biaDataBean.getZ3_20k();

            //100khz
            mBhBodyComposition.bhZ100KhzRightArmEnCode = biaDataBean.getZ2_100k();
            mBhBodyComposition.bhZ100KhzLeftArmEnCode = biaDataBean.getZ1_100k();
            mBhBodyComposition.bhZ100KhzTrunkEnCode = biaDataBean.getZ5_100k();
            mBhBodyComposition.bhZ100KhzRightLegEnCode = biaDataBean.getZ4_100k();
            mBhBodyComposition.bhZ100KhzLeftLegEnCode = biaDataBean.getZ3_100k();
        }

        // A result of 0 means success. Any other result returns an object with only its id set.
        int mBcResult = mBhBodyComposition.getBodyComposition();

        ScaleRecordExtend scaleRecordExtend = new ScaleRecordExtend();

        scaleRecordExtend.setId(scaleRecord.getId());

        if (mBcResult == 0) {
            float lbw = Float.valueOf(mWeightDataBean.getFat()) > 0 ? (Math.round(Float.valueOf(RecordControl.getValue(scaleRecord, "02")) * (1 - Float.valueOf(RecordControl.getValue(scaleRecord, "03")) / 100) * 10) / 10f) : 0;
            // For fat at or below 4 or at or above 75, AbnormalBIA_Val derives muscle, protein,
            // visceral and subcutaneous fat from the fat value alone, while age still comes from
            // the library.
            if (Float.valueOf(mWeightDataBean.getFat()) <= 4 || Float.valueOf(mWeightDataBean.getFat()) >= 75) {
                SSFatBeanBIA fatBean = new SSFatBeanBIA();
                fatBean.setFat(Float.valueOf(mWeightDataBean.getFat()));
                ScaleCoreUtils.AbnormalBIA_Val(fatBean);
                scaleRecordExtend.setBoneMuscle(fatBean.getSkMuscleRate());
                scaleRecordExtend.setProtein(fatBean.getProtein());
                scaleRecordExtend.setVisceralFat(fatBean.getVfval());
                scaleRecordExtend.setSubFat(fatBean.getSubfat());
                scaleRecordExtend.setLeanBodyWeight(lbw);
                scaleRecordExtend.setAge(mBhBodyComposition.bhBodyAge);
            } else {
                // Skeletal muscle is given as a percentage of body weight, so 30 kg at 75 kg gives
                // 40.0.
                scaleRecordExtend.setBoneMuscle(mBhBodyComposition.bhSkeletalMuscleKg / Float.valueOf(mWeightDataBean.getWeightKG())*100);
                scaleRecordExtend.setProtein(WeightReportSupBIAFragment.getPercentage(mBhBodyComposition.bhProteinKg+"",mWeightDataBean.getWeightKG()));
                scaleRecordExtend.setVisceralFat(mBhBodyComposition.bhVFAL);
                scaleRecordExtend.setSubFat(mBhBodyComposition.bhBodyFatSubCutKg);
                scaleRecordExtend.setLeanBodyWeight(lbw);
                scaleRecordExtend.setAge(mBhBodyComposition.bhBodyAge);
            }

            // Set in both fat branches, converting the library's BMR through CountAMRbyEight.
            scaleRecordExtend.setAmr(CountMetricalData.CountAMRbyEight(mBhBodyComposition.bhBMR+"",userVo));
        }

        return scaleRecordExtend;
    }


    /**
     * Private, so getInstance is the only way to create an instance.
     */
    private WeightExtendDataManager(Context context) {
        this.context = context;
    }

    /**
     * Invoked on the io thread after each fill that actually ran, whether it succeeded or failed.
     */
    public interface WeightExtendDataCallback {
        void fillFinish();
    }

}
