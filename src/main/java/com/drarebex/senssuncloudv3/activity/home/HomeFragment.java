/*
 * Shows a dashboard of cards for the bound devices, and switches between it and the history and
 * settings child fragments through the radio tabs. The dashboard is rebuilt from the repositories
 * each time the fragment becomes visible and whenever a DataSysnCompleteEvent arrives on the main
 * thread. EventBus registration happens in initView and unregistration in onDestroyView. The
 * history and settings tabs are created on first use and kept, tagged by their radio id, so later
 * switches only show or hide them.
 */
package com.drarebex.senssuncloudv3.activity.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.drarebex.dbgreendao.model.DeviceSensor;
import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.common.MyLazyFragment;
import com.drarebex.senssuncloudv2.db.repository.DeviceSensorRepository;
import com.drarebex.senssuncloudv2.db.repository.ScaleRecordRepository;
import com.drarebex.senssuncloudv3.activity.bodyrange.BodyRangeListActivity;
import com.drarebex.senssuncloudv3.activity.device.DeviceSearchActivity;
import com.drarebex.senssuncloudv3.activity.setting.SettingFragment;
import com.drarebex.senssuncloudv3.activity.smartband.DevSmartBandForJeckInfoActivity;
import com.drarebex.senssuncloudv3.activity.smartband.DevSmartBandForNewYcInfoActivity;
import com.drarebex.senssuncloudv3.customview.DashBoardSupScaleView;
import com.drarebex.senssuncloudv3.customview.DashboardBandView;
import com.drarebex.senssuncloudv3.customview.DashboardEmptyView;
import com.drarebex.senssuncloudv3.event.DataSysnCompleteEvent;
import com.drarebex.senssunlife.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import drarebex.blelib.device.smartband.ycblelib.YCProtocolUtils;
import drarebex.blelib.model.BleDevice;

/**
 * The home screen's tab host: the dashboard (with the way to the girth records), the history and
 * the settings.
 */
public class HomeFragment extends MyLazyFragment {

    /**
     * Container whose child cards are removed and recreated on every fillDashboard call.
     */
    private LinearLayout llDashboard;
    /**
     * The dashboard's scroll view, visible only while the dashboard tab is checked; the other tabs
     * draw into fl_tab.
     */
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
        view.findViewById(R.id.tv_body_range).setOnClickListener(v -> startActivity(BodyRangeListActivity.class));
        // Pairs with the unregister call in onDestroyView.
        EventBus.getDefault().register(this);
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
        // The dashboard is filled each time the home screen shows (onSupportVisible).
    }

    /**
     * The dashboard's cards for what is bound now: the band's live day (else its latest synced
     * day), which opens the band's screen, once a band is, and the latest weighing once a scale is.
     */
    private void fillDashboard() {
        // Clearing first keeps repeated refills from stacking duplicate cards.
        llDashboard.removeAllViews();
        DeviceSensor bound = DeviceSensorRepository.getDeviceSensorByType(mContext, BleDevice.DeviceType.SportScale.TypeIndex);
        if (bound != null) {
            DashboardBandView band = new DashboardBandView(mContext);
            // The latest stored band day record under item "07". The band card prefers the live
            // in-memory record, uses this one only as a fallback, and gets null when neither
            // exists.
            List<ScaleRecord> day = ScaleRecordRepository.getScaleRecordLast(mContext, "07", 2, 1);
            band.setScaleRecord(MyApp.currSportScaleRecord != null ? MyApp.currSportScaleRecord : day.isEmpty() ? null : day.get(0));
            // The band's stored name chooses the screen to open: YC bands get the new YC screen,
            // and all others get the Jeck screen.
            band.setOnClickListener(v -> startActivity(YCProtocolUtils.isYcBand(bound.getName())
                    ? DevSmartBandForNewYcInfoActivity.class : DevSmartBandForJeckInfoActivity.class));
            llDashboard.addView(band);
        }
        boolean scaleBound = false;
        // Any stored device whose type is not SportScale counts as a scale, so a band on its own
        // does not bring up the scale card.
        for (DeviceSensor device : DeviceSensorRepository.getAllDeviceSensors(mContext)) {
            scaleBound |= device.getDeviceType() != BleDevice.DeviceType.SportScale.TypeIndex;
        }
        if (scaleBound) {
            DashBoardSupScaleView card = new DashBoardSupScaleView(mContext);
            List<ScaleRecord> latest = ScaleRecordRepository.getScaleRecordLast(mContext, "02", 1, 1);
            card.setScaleRecord(latest.isEmpty() ? null : latest.get(0));
            llDashboard.addView(card);
            // When a scale card is shown, the empty card is skipped. With only a band, or nothing
            // bound, the empty card with its add action follows any band card.
            return;
        }
        DashboardEmptyView empty = new DashboardEmptyView(mContext);
        empty.setAddRun(() -> startActivity(DeviceSearchActivity.class));
        llDashboard.addView(empty);
    }

    /** Shows the checked tab; the history and settings tabs are added once, then shown or hidden. */
    private void showTab(int checkedId) {
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        svDashboard.setVisibility(checkedId == R.id.rb_dashboard ? View.VISIBLE : View.GONE);
        // Each tab is found by its radio id used as a tag; the checked one is added on first use
        // or else shown, and the other is hidden. For example, picking history first adds
        // ChartHisFragment; picking settings then adds the settings fragment and hides history;
        // picking history again only shows it. With the dashboard checked, both tabs are hidden.
        for (int id : new int[]{R.id.rb_history, R.id.rb_setting}) {
            Fragment tab = manager.findFragmentByTag(String.valueOf(id));
            if (id == checkedId && tab == null) {
                transaction.add(R.id.fl_tab, newTab(id), String.valueOf(id));
            } else if (id == checkedId) {
                transaction.show(tab);
            } else if (tab != null) {
                transaction.hide(tab);
            }
        }
        // Committed at once and allowing state loss, so the switch still applies if it arrives
        // after the state has been saved.
        transaction.commitNowAllowingStateLoss();
    }

    private Fragment newTab(int id) {
        // Any id other than rb_history yields a new settings fragment.
        return id == R.id.rb_history ? new ChartHisFragment() : SettingFragment.newInstance();
    }

    /** The dashboard is refilled, and the visible tab is visible again, with the home screen. */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        fillDashboard();
        // The visibility callback is passed on only to child MyLazyFragment tabs that are not
        // hidden, so only the shown tab refreshes.
        for (Fragment tab : getChildFragmentManager().getFragments()) {
            if (tab instanceof MyLazyFragment && !tab.isHidden()) {
                ((MyLazyFragment) tab).onSupportVisible();
            }
        }
    }

    /** New records, from a download or a Wi-Fi scale, show at once. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsg(DataSysnCompleteEvent event) {
        fillDashboard();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /** Opens the fragment over the home screen; Back returns here. */
    public void startBrotherFragment(Fragment fragment) {
        start(fragment);
    }
}
