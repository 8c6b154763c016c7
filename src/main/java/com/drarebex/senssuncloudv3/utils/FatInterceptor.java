package com.drarebex.senssuncloudv3.utils;

import android.content.Context;

import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.dbgreendao.util.RecordControl;
import com.drarebex.senssuncloudv2.db.repository.ScaleRecordRepository;
import com.drarebex.senssuncloudv3.bean.MetricalData;

import java.util.List;

/**
 * Tells whether a broadcast scale's reading, which names no user, is the current user's, from
 * the user's last weighing: 1 the first weighing, 3 close to the last one, 4 close in weight but
 * with a fat jump that is eased toward the last fat, 2 too far off in weight (someone else).
 */
public class FatInterceptor {

    /** Larger weight changes since the last weighing mean another person. */
    static final float MAX_WEIGHT_CHANGE_KG = 3;
    /** Larger fat changes are eased to this much. */
    static final float MAX_FAT_CHANGE = 3;

    private final int result;
    private final MetricalData endMetricalData;

    private FatInterceptor(Context context, UserVo user, MetricalData data) {
        List<ScaleRecord> last = ScaleRecordRepository.getScaleRecordLast(context, "02", 1, 1);
        if (last.isEmpty()) {
            result = 1;
            endMetricalData = data;
            return;
        }
        float weight = Float.parseFloat(data.getWeightKG());
        float lastWeight = Float.parseFloat(RecordControl.getValue(last.get(0), "02"));
        float fat = Float.parseFloat(data.getFat());
        float lastFat = Float.parseFloat(RecordControl.getValue(last.get(0), "03"));
        if (Math.abs(weight - lastWeight) > MAX_WEIGHT_CHANGE_KG) {
            result = 2;
            endMetricalData = data;
        } else if (lastFat > 0 && Math.abs(fat - lastFat) > MAX_FAT_CHANGE) {
            result = 4;
            endMetricalData = data.getNewMetricalData(lastFat + Math.signum(fat - lastFat) * MAX_FAT_CHANGE, user);
        } else {
            result = 3;
            endMetricalData = data;
        }
    }

    public static FatInterceptor getInstance(Context context, UserVo user, MetricalData data) {
        return new FatInterceptor(context, user, data);
    }

    public int getResult() {
        return result;
    }

    public MetricalData getEndMetricalData() {
        return endMetricalData;
    }
}
