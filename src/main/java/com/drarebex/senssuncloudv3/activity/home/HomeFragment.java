package com.drarebex.senssuncloudv3.activity.home;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.drarebex.senssuncloudv2.common.MyLazyFragment;
import com.drarebex.senssuncloudv3.activity.device.DeviceSearchActivity;
import com.drarebex.senssuncloudv3.customview.DashboardEmptyView;
import com.drarebex.senssunlife.R;

/**
 * The home screen's tab host: the dashboard, the history and the settings.
 */
public class HomeFragment extends MyLazyFragment {

    private LinearLayout llDashboard;
    private View svDashboard;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected int getTitleBarId() {
        return 0;
    }

    @Override
    protected void initView() {
        View view = getView();
        svDashboard = view.findViewById(R.id.sv_dashboard);
        llDashboard = view.findViewById(R.id.ll_dashboard);
        RadioGroup tabs = view.findViewById(R.id.rg_tab);
        tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showTab(checkedId);
            }
        });
    }

    @Override
    protected void initData() {
        fillDashboard();
    }

    /** The dashboard's cards for what is bound now. */
    private void fillDashboard() {
        llDashboard.removeAllViews();
        DashboardEmptyView empty = new DashboardEmptyView(mContext);
        empty.setAddRun(() -> startActivity(DeviceSearchActivity.class));
        llDashboard.addView(empty);
    }

    private void showTab(int checkedId) {
        Fragment tab = null;
        svDashboard.setVisibility(tab == null ? View.VISIBLE : View.GONE);
        if (tab != null) {
            getChildFragmentManager().beginTransaction().replace(R.id.fl_tab, tab).commitAllowingStateLoss();
        }
    }

    /** Opens the fragment over the home screen; Back returns here. */
    public void startBrotherFragment(Fragment fragment) {
        start(fragment);
    }
}
