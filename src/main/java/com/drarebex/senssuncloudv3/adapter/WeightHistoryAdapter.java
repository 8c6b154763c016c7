/*
 * Fills each history row from one ScaleRecord: the time, the weight, and the body fat. The weight
 * comes from item "02" passed through GetDisplayUnit with the user's unit setting. The body fat
 * comes from item "03".
 */
package com.drarebex.senssuncloudv3.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.util.RecordControl;
import com.drarebex.senssuncloudv2.db.repository.UserSetRepository;
import com.drarebex.senssuncloudv3.bean.CountMetricalData;
import com.drarebex.senssunlife.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The history list's rows: when, the weight in the user's unit, and the body fat.
 */
public class WeightHistoryAdapter extends BaseQuickAdapter<ScaleRecord, BaseViewHolder> {

    private final Context context;

    public WeightHistoryAdapter(Context context, int layoutResId) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ScaleRecord item) {
        // A fat value of "0" leaves the fat text empty. A value such as "22.5" shows as the label,
        // a space and "22.5%".
        String fat = RecordControl.getValue(item, "03");
        // Locale.ENGLISH fixes the date digits regardless of the device language. The formatter
        // and the user's unit setting are both fetched again for every row bound.
        helper.setText(R.id.tv_time, new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.ENGLISH).format(new Date(item.getTimestamp())))
                .setText(R.id.tv_weight, CountMetricalData.GetDisplayUnit(RecordControl.getValue(item, "02"),
                        UserSetRepository.getUserSetForUserId(context), item, context))
                .setText(R.id.tv_fat, "0".equals(fat) ? "" : context.getString(R.string.bodyFatRate) + " " + fat + "%");
    }
}
