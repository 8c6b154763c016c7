/*
 * Shows one girth record passed in the launching intent. initData formats the record time and
 * prints each girth, or "--" for 0. When both waist and hip are set, it computes the waist-to-hip
 * ratio, picks one of three bands from it and passes the ratio to the range bar. The delete row
 * removes the record and closes the screen; the help icon toggles the explanation text.
 */
package com.drarebex.senssuncloudv3.activity.bodyrange;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarebex.dbgreendao.model.BodyRange;
import com.drarebex.senssuncloudv2.common.MyActivity;
import com.drarebex.senssuncloudv2.db.repository.BodyRangeRepository;
import com.drarebex.senssuncloudv2.widget.RangeView4;
import com.drarebex.senssunlife.R;
import com.hjq.bar.TitleBar;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One girth record (extra "bodyRange"): its girths, its waist-to-hip ratio with the band as the
 * record list shows it, and deleting it.
 */
public class BodyRangeDetailActivity extends MyActivity {

    public static final String EXTRA_BODY_RANGE = "bodyRange";

    TextView waistNum, hipNum, bustNum, armNum, thighNum, calfNum;
    TextView WaistStandard, HipStandard, BustStandard, ArmStandard, ThighStandard, CalfStandard;
    TextView bodyRangePercent, bodyRangeLevel, bodyRangeAnalyze, hrvInfo, date;
    LinearLayout bodyRangeLayout, llLayout, llDeleteBodyRange;
    RangeView4 range;
    TitleBar tbTitle;
    ImageView hrvHelp;

    private BodyRange bodyRange;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_body_range_detail;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    @Override
    protected void initView() {
        setTitle(R.string.bodyRange_title);
    }

    @Override
    protected void initData() {
        // The intent must carry the record; the list screen puts it there when a row is tapped.
        bodyRange = (BodyRange) getIntent().getSerializableExtra(EXTRA_BODY_RANGE);
        date.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(bodyRange.getRecordDate())));
        float[] girths = {bodyRange.getWaist(), bodyRange.getHip(), bodyRange.getBust(),
                bodyRange.getArm(), bodyRange.getThigh(), bodyRange.getCalf()};
        TextView[] nums = {waistNum, hipNum, bustNum, armNum, thighNum, calfNum};
        for (int i = 0; i < nums.length; i++) {
            nums[i].setText(girths[i] == 0 ? "--" : String.valueOf(girths[i]));
        }
        // Without both girths there is no ratio (a hip of 0 would divide by zero), so the ratio
        // and band show "--" and the analysis section is hidden.
        if (bodyRange.getWaist() == 0 || bodyRange.getHip() == 0) {
            bodyRangePercent.setText("--");
            bodyRangeLevel.setText("--");
            bodyRangeLayout.setVisibility(View.GONE);
            return;
        }
        // Float division, then rounded half-up to two places. Waist 70 and hip 90 give 0.7777…,
        // which becomes 0.78.
        float ratio = new BigDecimal(bodyRange.getWaist() / bodyRange.getHip()).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        bodyRangePercent.setText(String.valueOf(ratio));
        // Bands: below 0.8 is 0, from 0.8 to below 0.85 is 1, and 0.85 or more is 2. So 0.78 is
        // band 0 and 0.85 is band 2. The same index picks both the level string and the analysis
        // string.
        int level = ratio < 0.8 ? 0 : ratio < 0.85 ? 1 : 2;
        bodyRangeLevel.setText(new int[]{R.string.bodyParameterRange2, R.string.bodyParameterRange3, R.string.state10}[level]);
        bodyRangeAnalyze.setText(new int[]{R.string.bodyRangeAnalyze1, R.string.bodyRangeAnalyze2, R.string.bodyRangeAnalyze3}[level]);
        // The boundaries passed with the ratio are 0, 0.8, 0.85 and 1.2. The middle two match the
        // band cut-offs above.
        range.SetInfo(ratio, new float[]{0f, 0.8f, 0.85f, 1.2f});
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.hrvHelp) {
            hrvInfo.setVisibility(hrvInfo.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else if (view.getId() == R.id.ll_delete_body_range) {
            BodyRangeRepository.delete(this, bodyRange);
            finish();
        }
    }
}
