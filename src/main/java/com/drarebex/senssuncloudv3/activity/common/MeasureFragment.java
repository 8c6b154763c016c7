/*
 * Shows a live weight reading from scale events and decides how the measurement ends. It can open
 * the report screen, show a failure popup, show an over-fat popup, show a new-user popup, or press
 * Back. While the fragment is visible it listens for scale events and runs a 25-second timer that
 * every event restarts. The popups coordinate through the static ScaleService.isForbid flag:
 * showing a popup sets it, which makes onMsg ignore further events, and dismissing a popup clears
 * it. A local broadcast signals a new user, which shows the new-user popup and suppresses the
 * failure popup.
 */
package com.drarebex.senssuncloudv3.activity.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hjq.bar.TitleBar;
import com.drarebex.dbgreendao.model.DeviceSensor;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.common.MyLazyFragment;
import com.drarebex.senssuncloudv2.db.repository.UserSetRepository;
import com.drarebex.senssuncloudv2.service.WeightBean;
import com.drarebex.senssuncloudv2.service.scalemeasure.ReportActivity;
import com.drarebex.senssuncloudv2.service.scalemeasure.ScaleService;
import com.drarebex.senssuncloudv2.ui.customview.CustomWeightRoundView;
import com.drarebex.senssuncloudv2.ui.customview.PopFailWeightView;
import com.drarebex.senssuncloudv2.ui.customview.PopOverFatView;
import com.drarebex.senssuncloudv3.activity.home.HomeActivity;
import com.drarebex.senssuncloudv3.customview.NewUserWeightView;
import com.drarebex.senssuncloudv3.event.BackHomeEvent;
import com.drarebex.senssuncloudv3.event.ScaleDataEvent;
import com.drarebex.senssuncloudv3.utils.ScaleCoreUtils;
import com.drarebex.senssunlife.R;
import com.util.LOG;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import razerdp.basepopup.BasePopupWindow;

public class MeasureFragment extends MyLazyFragment {

    private static final String TAG = "MeasureFragment";


    @BindView(R.id.tb_title)
    TitleBar tbTitle;
    @BindView(R.id.roundview)
    CustomWeightRoundView roundview;
    @BindView(R.id.img_bg)
    ImageView imgBg;


    Unbinder unbinder;
    PopFailWeightView popFailWeightView;
    /**
     * The latest reading from onMsg. closeRun reads it to decide between going back and reporting
     * a failure.
     */
    WeightBean data;
    /**
     * The identifier of the last record passed to the report screen, used to ignore repeat events
     * for the same record.
     */
    String temp;
    boolean first = true;
    /**
     * Set once the new-user popup has been shown. From then on weightFail never shows the failure
     * popup.
     */
    boolean isNewUser;
    private PopOverFatView popOverFatView;
    private WeightBean overFatBean;
    private NewUserWeightView newUserWeightView;

    public static Handler handler = new Handler(Looper.getMainLooper());

    public static MeasureFragment newInstance() {
        return new MeasureFragment();
    }


    @Override
    protected void initView() {
        imgBg.setVisibility(View.GONE);


    }


    // 超时未得到有效数据时返回，已有体重则提示测量失败
    Runnable closeRun = new Runnable() {
        @Override
        public void run() {
            // If no positive weight has arrived, the screen is closed. If a weight arrived but no
            // final result followed, the measurement is treated as failed.
            MyApp.mHandler.removeCallbacks(closeRun);
            if (data == null || data.getWeightKG() <= 0) {
                if (getActivity() != null)
                    getActivity().onBackPressed();
            } else if (data.getWeightKG() > 0) {
                weightFail();
            }

        }
    };

    @Override
    protected void initData() {

        // Dismissing the over-fat or new-user popup always presses Back, whichever button was
        // chosen; the over-fat one also lifts isForbid, as the failure popup does.
        popOverFatView = new PopOverFatView(getActivity());
        popOverFatView.setPopupGravity(Gravity.CENTER);
        popOverFatView.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                ScaleService.isForbid = false;
                getActivity().onBackPressed();

            }
        });
        // Confirming uploads the stored over-fat reading before dismissing. Either button then
        // reaches the dismiss listener, which presses Back.
        popOverFatView.setOnClickViewListener((view, isConfirm) -> {

            if (isConfirm) {
                ScaleCoreUtils.getInstance(getActivity()).postFatScaleData(overFatBean);
            }
            view.dismiss();

        });


        newUserWeightView = new NewUserWeightView(getActivity());
        newUserWeightView.setPopupGravity(Gravity.CENTER);
        newUserWeightView.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                getActivity().onBackPressed();

            }
        });
        // The popup is dismissed, which presses Back, before the confirm branch saves the
        // broadcast data and uploads the reading.
        newUserWeightView.setOnClickViewListener((view, isConfirm) -> {

            view.dismiss();
            if (isConfirm) {
                ScaleCoreUtils.getInstance(getActivity()).saveBroadcastData();
                ScaleCoreUtils.getInstance(getActivity()).postScaleData();
            }

        });


        popFailWeightView = new PopFailWeightView(getActivity());
        popFailWeightView.setPopupGravity(Gravity.CENTER);
        popFailWeightView.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                ScaleService.isForbid = false;

            }
        });
        // Both buttons press Back. Confirming saves the weight first. If the views are already
        // unbound, nothing happens beyond the dismiss.
        popFailWeightView.setOnClickViewListener((view, isConfirm) -> {

            view.dismiss();

            if (roundview != null) {
                if (isConfirm) {
                    ScaleCoreUtils.getInstance(getActivity()).saveWeight();
                    if (getActivity() != null)
                        getActivity().onBackPressed();
                } else {
                    if (getActivity() != null)
                        getActivity().onBackPressed();

                }
            }


        });
        // Replays the last event stored on the scale service so that a reading held there is shown
        // when the screen opens.
        if (HomeActivity.scaleService != null && HomeActivity.scaleService.event != null) {
            onMsg(HomeActivity.scaleService.event);
        }

        // From API 33 a runtime receiver must declare whether it is exported.
        // RECEIVER_NOT_EXPORTED limits it to broadcasts from this app. It is unregistered in
        // onDestroyView.
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            getActivity().registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter(), Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
        }

    }

    private IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.drarebex.senssunlife.ACTION_DATA_NEW_USER");
        return intentFilter;
    }


    @Override
    public void onResume() {
        super.onResume();
        GlobalV3.measureVisible = true;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onPause() {
        super.onPause();
        GlobalV3.measureVisible = false;
    }

    @Override
    public void onDestroyView() {

        // Closes the failure popup before the views go away, which also clears isForbid through
        // its dismiss listener.
        if (popFailWeightView != null && popFailWeightView.isShowing()) {
            popFailWeightView.dismiss();
        }
        super.onDestroyView();
        ScaleService.isShow = false;
        unbinder.unbind();
        getActivity().unregisterReceiver(mGattUpdateReceiver);


    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Visibility brackets the event subscription and the timeout. Both are undone in
        // onSupportInvisible, so each show registers once and each hide unregisters.
        ScaleService.isShow = true;
        ScaleService.isForbid = false;
        EventBus.getDefault().register(this);
        MyApp.mHandler.postDelayed(closeRun, 25000);
        ScaleCoreUtils.getInstance(getActivity()).setShowDialog(true);

    }

    @Override
    public void onSupportInvisible() {
        EventBus.getDefault().unregister(this);
        MyApp.mHandler.removeCallbacks(closeRun);
        super.onSupportInvisible();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsg(ScaleDataEvent event) {


        // Every event restarts the 25-second timer, so the screen closes only after 25 seconds
        // with no events at all.
        data = (WeightBean) event.obj;


        MyApp.mHandler.removeCallbacks(closeRun);
        MyApp.mHandler.postDelayed(closeRun, 25000);
        // While a popup has set isForbid, or the views are unbound, the reading is stored but
        // otherwise ignored.
        if (roundview == null || ScaleService.isForbid) {
            return;
        }
        // The scale asked for a dialog but the reading is not over-fat, so no fat value was
        // measured. This case shows the failure popup with an explanatory text.
        if (data.isShowDialog() && !data.isOverFat()) {

            if (data.getDeviceTypeMode() == DeviceSensor.DeviceTypeMode.SS_BLE_Super_fat_Scale3) {
                // The height is parsed from the user's stored string. For example, with a height
                // of 230 and weight unit 0, the hint is the error prefix, the height label and "<=
                // 220cm". With any other unit, the imperial limit is used.
                if (Integer.valueOf(MyApp.getCurrentUser(getContext()).getHeight()) > 220) {
                    String hint;
                    if (Integer.valueOf(UserSetRepository.getUserSetForUserId(getContext()).getWeightUnit()) == 0) {
                        hint = getContext().getString(R.string.promptErrorInfo) + getContext().getString(R.string.profile_height) + "<= 220cm";
                    } else {
                        hint = getContext().getString(R.string.promptErrorInfo) + getContext().getString(R.string.profile_height) + "<= 7ft2.5in";
                    }

                    popFailWeightView.setText(hint);
                } else {
                    popFailWeightView.setText(getContext().getString(R.string.no_fat_is_measured));
                }
            } else {
                popFailWeightView.setText(getContext().getString(R.string.no_fat_is_measured));
            }
            weightFail();


        } else {
            // A normal in-progress reading updates the dial in kg and lb and turns the overload
            // indicator on or off.
            roundview.setWeight(data.getWeightKG(), data.getWeightLB());
            roundview.overLoad(data.isOverLoad());
        }
        // An over-fat reading is kept for a later upload and ends the event's handling here.
        if (data.isOverFat()) {
            overFatBean = data;
            overFat();
            return;
        }


        LOG.e(TAG, "onMsg: " + data.getWeightKG());
        if (data.getScaleRecord() != null) {
            // The report screen opens once per record identifier. A repeat event carrying the same
            // identifier is ignored.
            String tem = (String) event.obj2;
            if (tem.equals(temp)) {
                return;
            }
            temp = tem;

            Intent intent = new Intent(getActivity(), ReportActivity.class);
            intent.putExtra("ScaleRecord", data.getScaleRecord());

            // The report screen receives a device mode number: 2 for Scale3, 0 for Scale2, and 1
            // for any other mode.
            if (data.getDeviceTypeMode() == DeviceSensor.DeviceTypeMode.SS_BLE_Super_fat_Scale3) {
                intent.putExtra("DeviceTypeMode", 2);
            } else {
                intent.putExtra("DeviceTypeMode", data.getDeviceTypeMode() == DeviceSensor.DeviceTypeMode.SS_BLE_Super_fat_Scale2 ? 0 : 1);
            }

            startActivityFinish(intent);
            ScaleService.isShow = false;
        }
        // A zero weight means the reading ended without a value, so the screen closes and stops
        // receiving events.
        if (data.getWeightKG() == 0) {
            if (getActivity() != null) {
                getActivity().onBackPressed();
                ScaleService.isShow = false;
                EventBus.getDefault().unregister(this);
            }

        }

    }

    private void overFat() {
        // isForbid is set even when the popup is already showing, so later events stay ignored
        // until a dismiss clears it.
        ScaleService.isForbid = true;

        if (popOverFatView != null && !popOverFatView.isShowing()) {

            popOverFatView.showPopupWindow();
        }
    }


    private void weightFail() {
        ScaleService.isForbid = true;
        LOG.e("ScaleCoreUtils", "weightFail: popFailWeightView");

        // The failure popup shows only when the activity exists and neither the failure nor the
        // over-fat popup is already up. Once it shows, the timeout is cancelled and BackHomeEvent
        // is posted.
        if (getActivity() != null && popFailWeightView != null && !popFailWeightView.isShowing() && !popOverFatView.isShowing()) {
            if (!isNewUser) {
                popFailWeightView.showPopupWindow();
                MyApp.mHandler.removeCallbacks(closeRun);
                EventBus.getDefault().post(new BackHomeEvent());
            }


        }
    }

    @Override
    public void onDestroy() {
        // Undoes the setShowDialog(true) call made in onSupportVisible.
        ScaleCoreUtils.getInstance(getActivity()).setShowDialog(false);
        super.onDestroy();
        ScaleService.isShow = false;
        MyApp.mHandler.removeCallbacks(closeRun);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_measure;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }


    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            final String action = intent.getAction();
            switch (action) {
                case "com.drarebex.senssunlife.ACTION_DATA_NEW_USER": {

                    // Shows the new-user popup only if it is not already up, so a repeat broadcast
                    // neither re-shows it nor posts BackHomeEvent again.
                    if (newUserWeightView != null && !newUserWeightView.isShowing()) {
                        newUserWeightView.showPopupWindow();
                        isNewUser = true;
                        EventBus.getDefault().post(new BackHomeEvent());
                    }


                    return;
                }

            }
        }
    };


}
