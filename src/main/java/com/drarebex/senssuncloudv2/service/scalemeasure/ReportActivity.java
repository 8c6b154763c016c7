/*
 * Shows the weight report for the record ScaleService last stored in its data field. The
 * "DeviceTypeMode" intent extra picks one of three report fragments. On the first resume the
 * chosen fragment is created, given the record and loaded into fl_container. On later resumes the
 * same instance gets the current record and redraws with updateUI. Opening the screen clears
 * ScaleService.isShow.
 */
package com.drarebex.senssuncloudv2.service.scalemeasure;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarebex.senssuncloudv2.R;
import com.drarebex.senssuncloudv2.common.MyActivity;
import com.drarebex.senssuncloudv3.activity.detail.WeightReportFragment;
import com.drarebex.senssuncloudv3.activity.detail.WeightReportSupBIAFragment;
import com.drarebex.senssuncloudv3.activity.detail.WeightReportSupFragment;
import com.drarebex.senssuncloudv3.activity.home.HomeActivity;
import com.util.LOG;

public class ReportActivity extends MyActivity {
    private static final String TAG = "ReportActivity";
    @BindView(R.id.ll_layout)
    LinearLayout llLayout;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    WeightReportFragment weightReportFragment;
    WeightReportSupFragment weightReportSupFragment;
    WeightReportSupBIAFragment weightReportSupBIAFragment;

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // Clears the static flag that ScaleService.onMsg sets for every positive weight, so later
        // code can tell the reading has reached a screen.
        ScaleService.isShow=false;

    }


    @Override
    protected int getTitleBarId() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home2;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // A missing extra counts as 1. ScaleService sends 0, 1 or 2: 1 selects
        // WeightReportFragment, 2 selects the BIA variant, and any other value selects
        // WeightReportSupFragment. For example, a Super_fat_Scale2 reading is sent as 0 and lands
        // in the last branch.
        int type = getIntent().getIntExtra("DeviceTypeMode", 1);
        LOG.e("八电极","superScaleRecord: ReportActivity");
        // If the service is not bound or has no record yet, nothing is loaded and the container
        // stays empty.
        if (HomeActivity.scaleService!=null&& HomeActivity.scaleService.data!=null){
            if (type==1){
                // Each fragment field is filled once, so loadRootFragment runs at most once per
                // type for this activity instance. Later resumes only push the newest record into
                // it.
                if (weightReportFragment == null) {
                    weightReportFragment = WeightReportFragment.newInstance();
                    weightReportFragment.setScaleRecord(HomeActivity.scaleService.data);
                    loadRootFragment(R.id.fl_container, weightReportFragment);
                } else {
                    weightReportFragment.setScaleRecord(HomeActivity.scaleService.data);
                    weightReportFragment.updateUI();
                }
            }else if (type==2){
                if (weightReportSupBIAFragment == null) {
                    weightReportSupBIAFragment = WeightReportSupBIAFragment.newInstance();
                    weightReportSupBIAFragment.setScaleRecord(HomeActivity.scaleService.data);
                    loadRootFragment(R.id.fl_container, weightReportSupBIAFragment);
                } else {
                    weightReportSupBIAFragment.setScaleRecord(HomeActivity.scaleService.data);
                    weightReportSupBIAFragment.updateUI();
                }
            }else {
                if (weightReportSupFragment == null) {
                    weightReportSupFragment = WeightReportSupFragment.newInstance();
                    weightReportSupFragment.setScaleRecord(HomeActivity.scaleService.data);
                    loadRootFragment(R.id.fl_container, weightReportSupFragment);
                } else {
                    weightReportSupFragment.setScaleRecord(HomeActivity.scaleService.data);
                    weightReportSupFragment.updateUI();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

    }

}
