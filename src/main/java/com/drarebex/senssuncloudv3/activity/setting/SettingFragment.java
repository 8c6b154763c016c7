/*
 * A settings screen that links its rows to unit, privacy, feedback, help, about, version and
 * user-protocol pages, and edits the user's target weight. It also drives the Fitbit and Google
 * Fit sync switches and runs logout, going to the server first unless the app is in single mode.
 * It exports the stored scale records as a CSV file and offers it through the system share sheet.
 * ButterKnife binds the views and EventBus registers the fragment in onCreateView; onDestroyView
 * undoes both. onSupportVisible re-reads the unit, the target weight, the switch states and the
 * version each time the fragment becomes visible, so values changed on other screens show up on
 * return.
 */
package com.drarebex.senssuncloudv3.activity.setting;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import chipsea.bias.v331.CSBiasAPI;

import com.hjq.bar.TitleBar;
import com.hjq.base.BaseDialog;
import com.hjq.dialog.WaitDialog;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.jr.jrfitbitsdk.GoogleFitUtils;
import com.jr.jrfitbitsdk.JRFitbitSDK;
import com.drarebex.dbgreendao.model.DeviceSensor;
import com.drarebex.dbgreendao.model.ScaleRecord;
import com.drarebex.dbgreendao.model.UserTarget;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.dbgreendao.util.RecordControl;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.common.MyLazyFragment;
import com.drarebex.senssuncloudv2.common.Util.SelectCallback;
import com.drarebex.senssuncloudv2.db.repository.ScaleRecordRepository;
import com.drarebex.senssuncloudv2.db.repository.UserSetRepository;
import com.drarebex.senssuncloudv2.db.repository.UserTargetRepository;
import com.drarebex.senssuncloudv2.http.rxandroid.CustomSubscriber;
import com.drarebex.senssuncloudv2.ui.activity.login.UserProtocolActivity;
import com.drarebex.senssuncloudv2.ui.activity.setting.VersionActivity;
import com.drarebex.senssuncloudv2.ui.activity.setting.VersionCloudActivity;
import com.drarebex.senssuncloudv2.ui.activity.webtab.WebActivity;
import com.drarebex.senssuncloudv3.activity.common.GlobalV3;
import com.drarebex.senssuncloudv3.bean.CountMetricalData;
import com.drarebex.senssuncloudv3.bean.CountWeightV2;
import com.drarebex.senssuncloudv3.bean.MetricalData;
import com.drarebex.senssuncloudv3.customview.PopWindow_Option;
import com.drarebex.senssuncloudv3.event.FitbitEvent;
import com.drarebex.senssunlife.R;
import com.util.LOG;
import com.util.LocalConfig.PreferencesUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 设置界面
 */

public class SettingFragment extends MyLazyFragment implements OnPermission {

    private static final String TAG = "SettingFragment";
    @BindView(R.id.line_user)
    View lineUser;

    /**
     * Plain factory; the fragment takes no arguments, so nothing is put into a Bundle.
     */
    public static SettingFragment newInstance() {
        SettingFragment fragment = new SettingFragment();
        return fragment;
    }

    @BindView(R.id.tb_title)
    TitleBar tbTitle;
    @BindView(R.id.ll_version)
    LinearLayout llVersion;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.ll_unit)
    LinearLayout llUnit;
    @BindView(R.id.ll_privacy)
    LinearLayout llPrivacy;
    @BindView(R.id.ll_export)
    LinearLayout llExport;
    @BindView(R.id.ll_feedback)
    LinearLayout llFeedback;
    @BindView(R.id.ll_help)
    LinearLayout llHelp;
    @BindView(R.id.ll_about_us)
    LinearLayout llAboutUs;
    @BindView(R.id.tv_logout)
    TextView tvLogout;
    @BindView(R.id.ll_verNO)
    TextView ll_verNO;
    Unbinder unbinder;
    @BindView(drarebex.blelib.R.id.tv_unit)
    TextView tvUnit;

    @BindView(R.id.view_fitbit)
    View viewFitbit;
    @BindView(R.id.view_google_fit)
    View viewGoogleFit;
    @BindView(R.id.linearLayout7)
    LinearLayout linearLayout7;
    @BindView(R.id.fitbit)
    Switch fitbit;
    @BindView(R.id.ll_fitbit)
    LinearLayout llFitbit;
    @BindView(R.id.google_fit)
    Switch googleFit;
    @BindView(R.id.ll_googleFit)
    LinearLayout llGoogleFit;
    @BindView(R.id.ll_user)
    LinearLayout llUser;

    boolean needUpdate = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {

        // In single mode the local logout runs directly; otherwise logout() first tells the server
        // and signs out locally only when that call succeeds.
        tvLogout.setOnClickListener(view -> {
            if (GlobalV3.isSingleVision) {
                GlobalV3.logout(getActivity());
            } else {
                logout();
            }
        });
        // start pushes UnitFragment onto this fragment's stack; the new unit label appears when
        // onSupportVisible runs on return.
        llUnit.setOnClickListener(view -> start(UnitFragment.newInstance()));
        // The target-weight row sits inside llTop, so it is found there by id, and the picker
        // receives the TextView it writes the chosen value into.
        llTop.findViewById(R.id.ll_target_weight).setOnClickListener(view -> pickTargetWeight(llTop.findViewById(R.id.tv_target_weight)));

        // Both callbacks are empty, so this row only shows the cloud-usage popup and does nothing
        // with the answer here.
        llPrivacy.setOnClickListener(view -> {
            PopWindow_Option.showGetUseCloud(getActivity(), new SelectCallback<Boolean>() {
                @Override
                public void OnCancel(String msg, Exception e) {

                }

                @Override
                public void onConfirm(Boolean selObj) {

                }
            });

        });

        // Builds the feedback page address from the device locale and opens it in WebActivity,
        // which reads the "webUrl" and "title" extras.
        llFeedback.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, WebActivity.class);

            Configuration configuration = getActivity().getResources().getConfiguration();
            String webUrl;
            // Traditional Chinese (zh with TW or HK) has to be tested before plain zh; if the
            // order were swapped, those users would get the cn page.
            if (configuration.locale.getLanguage().equals("zh")
                    && (configuration.locale.getCountry().equals("TW") || configuration.locale.getCountry().equals("HK"))) {
                webUrl = "http://app.example/static/feedBackLang.htm?lang=tw";
            } else if (configuration.locale.getLanguage().equals("zh")) {
                webUrl = "http://app.example/static/feedBackLang.htm?lang=cn";
            } else if (configuration.locale.getLanguage().equals("en")) {
                webUrl = "http://app.example/static/feedBackLang.htm?lang=en";
            } else if (configuration.locale.getLanguage().equals("de")) {
                webUrl = "http://app.example/static/feedBackLang.htm?lang=de";
            } else if (configuration.locale.getLanguage().equals("es")) {
                webUrl = "http://app.example/static/feedBackLang.htm?lang=es";
            } else if (configuration.locale.getLanguage().equals("fr")) {
                webUrl = "http://app.example/static/feedBackLang.htm?lang=fr";
            } else if (configuration.locale.getLanguage().equals("it")) {
                webUrl = "http://app.example/static/feedBackLang.htm?lang=it";
            } else if (configuration.locale.getLanguage().equals("pt")) {
                webUrl = "http://app.example/static/feedBackLang.htm?lang=pt";
            } else if (configuration.locale.getLanguage().equals("ru")) {
                webUrl = "http://app.example/static/feedBackLang.htm?lang=ru";
            } else if (configuration.locale.getLanguage().equals("ro")) {
                webUrl = "http://app.example/static/feedBackLang.htm?lang=ro";
            } else if (configuration.locale.getLanguage().equals("tr")) {
                webUrl = "http://app.example/static/feedBackLang.htm?lang=tr";
            } else if (configuration.locale.getLanguage().equals("ja")) {
                // The site's parameter differs from the ISO code here: a ja locale sends lang=jp.
                webUrl = "http://app.example/static/feedBackLang.htm?lang=jp";
            } else if (configuration.locale.getLanguage().equals("in")) {
                // Java's Locale reports Indonesian under the legacy code "in", so that is the code
                // matched here, and it is sent as lang=id.
                webUrl = "http://app.example/static/feedBackLang.htm?lang=id";
            } else if (configuration.locale.getLanguage().equals("th")) {
                webUrl = "http://app.example/static/feedBackLang.htm?lang=th";
            } else if (configuration.locale.getLanguage().equals("nl")) {
                webUrl = "http://app.example/static/feedBackLang.htm?lang=nl";
            } else if (configuration.locale.getLanguage().equals("pl")) {
                webUrl = "http://app.example/static/feedBackLang.htm?lang=pl";
            } else if (configuration.locale.getLanguage().equals("ko")) {
                webUrl = "http://app.example/static/feedBackLang.htm?lang=ko";
            } else if (configuration.locale.getLanguage().equals("sk")) {
                webUrl = "https://app.example/static/feedBackLang.htm?lang=slovak";
            } else if (configuration.locale.getLanguage().equals("hu")) {
                webUrl = "https://app.example/static/feedBackLang.htm?lang=hungarian";
            } else if (configuration.locale.getLanguage().equals("cs")) {
                webUrl = "https://app.example/static/feedBackLang.htm?lang=czech";
            } else {
                // Any language not listed falls back to the English page, the same as an explicit
                // en locale.
                webUrl = "http://app.example/static/feedBackLang.htm?lang=en";
            }
            intent.putExtra("webUrl", webUrl);
            intent.putExtra("title", getString(R.string.menu_feedback));
            startActivity(intent);
        });
        // Same locale mapping as the feedback row, but it points at the help page and uses the
        // help title.
        llHelp.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, WebActivity.class);

            Configuration configuration = getActivity().getResources().getConfiguration();

            String webUrl;
            if (configuration.locale.getLanguage().equals("zh")
                    && (configuration.locale.getCountry().equals("TW") || configuration.locale.getCountry().equals("HK"))) {
                webUrl = "http://app.example/static/helpScaleLang.htm?lang=tw";
            } else if (configuration.locale.getLanguage().equals("zh")) {
                webUrl = "http://app.example/static/helpScaleLang.htm?lang=cn";
            } else if (configuration.locale.getLanguage().equals("en")) {
                webUrl = "http://app.example/static/helpScaleLang.htm?lang=en";
            } else if (configuration.locale.getLanguage().equals("de")) {
                webUrl = "http://app.example/static/helpScaleLang.htm?lang=de";
            } else if (configuration.locale.getLanguage().equals("es")) {
                webUrl = "http://app.example/static/helpScaleLang.htm?lang=es";
            } else if (configuration.locale.getLanguage().equals("fr")) {
                webUrl = "http://app.example/static/helpScaleLang.htm?lang=fr";
            } else if (configuration.locale.getLanguage().equals("it")) {
                webUrl = "http://app.example/static/helpScaleLang.htm?lang=it";
            } else if (configuration.locale.getLanguage().equals("pt")) {
                webUrl = "http://app.example/static/helpScaleLang.htm?lang=pt";
            } else if (configuration.locale.getLanguage().equals("ru")) {
                webUrl = "http://app.example/static/helpScaleLang.htm?lang=ru";
            } else if (configuration.locale.getLanguage().equals("ro")) {
                webUrl = "http://app.example/static/helpScaleLang.htm?lang=ro";
            } else if (configuration.locale.getLanguage().equals("tr")) {
                webUrl = "http://app.example/static/helpScaleLang.htm?lang=tr";
            } else if (configuration.locale.getLanguage().equals("ja")) {
                webUrl = "http://app.example/static/helpScaleLang.htm?lang=jp";
            } else if (configuration.locale.getLanguage().equals("in")) {
                webUrl = "http://app.example/static/helpScaleLang.htm?lang=id";
            } else if (configuration.locale.getLanguage().equals("th")) {
                webUrl = "http://app.example/static/helpScaleLang.htm?lang=th";
            } else if (configuration.locale.getLanguage().equals("nl")) {
                webUrl = "http://app.example/static/helpScaleLang.htm?lang=nl";
            } else if (configuration.locale.getLanguage().equals("pl")) {
                webUrl = "http://app.example/static/helpScaleLang.htm?lang=pl";
            } else if (configuration.locale.getLanguage().equals("ko")) {
                webUrl = "http://app.example/static/helpScaleLang.htm?lang=ko";
            } else if (configuration.locale.getLanguage().equals("sk")) {
                webUrl = "http://app.example/static/helpScaleLang.htm?lang=slovak";
            } else if (configuration.locale.getLanguage().equals("hu")) {
                webUrl = "http://app.example/static/helpScaleLang.htm?lang=hungarian";
            } else if (configuration.locale.getLanguage().equals("cs")) {
                webUrl = "http://app.example/static/helpScaleLang.htm?lang=czech";
            } else {
                webUrl = "http://app.example/static/helpScaleLang.htm?lang=en";
            }
            intent.putExtra("webUrl", webUrl);
            intent.putExtra("title", getString(R.string.menu_help));
            startActivity(intent);
        });
        // The about page uses one fixed English address whatever the locale.
        llAboutUs.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, WebActivity.class);
            intent.putExtra("webUrl", "http://info.example/app/static/about_en.do");
            intent.putExtra("title", getString(R.string.menu_aboutus));
            startActivity(intent);
        });
        llVersion.setOnClickListener(view -> {
            // Clears the cached current user and asks for it again before the version screen
            // opens.
            MyApp.setCurrentUser(null);
            MyApp.getCurrentUser(getActivity());
            // GlobalV3.isHasNewVersion chooses between the two version screens; this handler does
            // not check the version itself.
            if (GlobalV3.isHasNewVersion)
                startActivity(VersionActivity.class);
            else
                startActivity(VersionCloudActivity.class);

        });
        llUser.setOnClickListener(view -> startActivity(UserProtocolActivity.class));
    }

    /** The profile's weight picker, choosing the current user's target weight and storing it. */
    private void pickTargetWeight(TextView shown) {
        // The target is fetched once per click, so the anonymous UserVo below reads and writes
        // this same object.
        UserTarget target = UserTargetRepository.getUserTargetForUserId(mContext);
        com.drarebex.senssuncloudv2.utils.PopWindow_Option.showPopWindow(mContext, com.drarebex.senssuncloudv2.utils.PopWindow_Option.TYPT_WEIGHT, shown, new UserVo() {
            @Override
            public String getWeight() {
                // A stored target of zero or less counts as unset, so the picker starts at the
                // user's current weight; for example, a target of "0" with a current weight of
                // "70" opens the picker at 70.
                return Float.valueOf(target.getTargetWeight()) > 0 ? target.getTargetWeight() : MyApp.getCurrentUser(mContext).getWeight();
            }

            @Override
            public void setWeight(String weight) {
                // The chosen value goes into the target and is persisted at once, so
                // onSupportVisible shows it the next time the fragment appears.
                target.setTargetWeight(weight);
                UserTargetRepository.insertOrUpdate(mContext, target);
            }
        });
    }

    /**
     * Runs each time the fragment becomes visible, not only once, so every label here reflects
     * settings that may have changed elsewhere.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();

        // sysUnit 0 shows the kg label, 1 lb, 2 st:lb and 3 the unit_g label; any other value
        // leaves the label as it was.
        if (GlobalV3.sysUnit == 0) {
            tvUnit.setText(R.string.unit_kg);
        } else if (GlobalV3.sysUnit == 1) {
            tvUnit.setText(drarebex.blelib.R.string.unit_lb);
        } else if (GlobalV3.sysUnit == 2) {
            tvUnit.setText(R.string.unit_st_lb);
        } else if (GlobalV3.sysUnit == 3) {
            tvUnit.setText(R.string.unit_g);
        }

        // The target is always shown with a "Kg" suffix, whatever the selected unit; a target of
        // zero or less shows as an empty label.
        UserTarget target = UserTargetRepository.getUserTargetForUserId(mContext);
        ((TextView) llTop.findViewById(R.id.tv_target_weight)).setText(Float.valueOf(target.getTargetWeight()) > 0 ? target.getTargetWeight() + "Kg" : "");

        // The Fitbit switch mirrors the SDK's authorization state rather than a stored preference.
        if (JRFitbitSDK.getInstance().isAuthorized()) {
            fitbit.setChecked(true);
        } else {
            fitbit.setChecked(false);
        }

        // Google Fit shows as on only when it is enabled in the app config and an account is
        // present; either one missing turns the switch off.
        if (GlobalV3.isOpenGoogleFit(getActivity())) {
            if (GoogleFitUtils.getInstance(getActivity()).isHasAccount(getActivity())) {
                googleFit.setChecked(true);
            } else {
                googleFit.setChecked(false);
            }
        } else {
            googleFit.setChecked(false);
        }

        // Reads this app's own version name for the version row; if the package lookup fails, the
        // row shows an empty string.
        PackageManager manager;
        PackageInfo info = null;
        manager = getActivity().getPackageManager();
        try {
            info = manager.getPackageInfo(getActivity().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String version = info != null ? info.versionName : "";
        ll_verNO.setText(version);
    }

    /**
     * Server-side logout: dialogAction is passed to doOnSubscribe and to the subscriber, and the
     * local GlobalV3.logout runs only in onNext.
     */
    private void logout() {

        // Both subscription and observation are on the main thread, so the callbacks below may
        // touch the UI and start the logout directly.
        userService.loginOutUrl().doOnSubscribe(dialogAction)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomSubscriber<Object>(dialogAction, mContext) {
                    @Override
                    public void onNext(Object s) {
                        GlobalV3.logout(getActivity());
                    }

                    // On failure only the base subscriber's error handling runs, and the user
                    // stays logged in.
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);

                    }
                });

    }

    /**
     * The base class inflates the layout; binding and EventBus registration come after it so the
     * views exist when onMsg can first be called.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        unbinder = ButterKnife.bind(this, view);
        // Registration here is paired with the unregister in onDestroyView; EventBus throws if the
        // same subscriber registers twice, so the two calls must stay balanced when the view is
        // recreated.
        EventBus.getDefault().register(this);
        return view;
    }

    /**
     * Unregisters before unbinding so that onMsg cannot reach a switch field that has already been
     * cleared.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    /**
     * Delivered on the main thread, so it can set the Fitbit switch to match the SDK's current
     * authorization.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsg(FitbitEvent fitbitEvent) {
        if (JRFitbitSDK.getInstance().isAuthorized()) {
            fitbit.setChecked(true);
        } else {
            fitbit.setChecked(false);
        }
    }

    /**
     * Handles the export row and both sync switches; the ll_fitbit and ll_googleFit ids are bound
     * here but have no case in the switch, so clicks on them do nothing.
     */
    @OnClick({R.id.ll_export, R.id.ll_fitbit, R.id.ll_googleFit, R.id.fitbit, R.id.google_fit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The switch has already toggled when the click arrives, so isChecked gives the state
            // the user asked for.
            case R.id.fitbit:
                if (fitbit.isChecked()) {
                    List<String> scopes = new ArrayList<>();
                    scopes.add("activity");
                    scopes.add("weight");
                    scopes.add("nutrition");
                    // Asks the SDK to authorize activity, weight and nutrition access, then posts
                    // a FitbitEvent so that onMsg and any other subscribers re-read the
                    // authorization state.
                    JRFitbitSDK.getInstance().authorize(getActivity(), scopes);
                    EventBus.getDefault().post(new FitbitEvent());

                } else {
                    JRFitbitSDK.getInstance().logout();
                }
                break;
            // Turning Google Fit on always saves the enabled flag; without an account it also
            // starts the Google Fit permission request.
            case R.id.google_fit:
                if (googleFit.isChecked()) {
                    if (GoogleFitUtils.getInstance(getActivity()).isHasAccount(getActivity())) {
                        PreferencesUtils.saveConfig(mContext, "member", "Google_fit", true, 2, true);
                    } else {
                        // Saved before the sign-in, so the switch stays on once it has an account.
                        PreferencesUtils.saveConfig(mContext, "member", "Google_fit", true, 2, true);
                        GoogleFitUtils.getInstance(getActivity()).requestPermissions(getActivity());

                    }
                } else {
                    // Turning it off only clears the saved flag; the account itself is left as it
                    // is.
                    PreferencesUtils.saveConfig(mContext, "member", "Google_fit", false, 2, true);
                }
                break;
            case R.id.ll_export:
                // The file goes to the app's own cache, which needs no storage permission.
                ExportCSV();
                break;
        }
    }

    /**
     * Requests the storage permission group with this fragment as the callback, so a grant goes to
     * hasPermission and a denial goes to noPermission.
     */
    private void requestFilePermission() {
        XXPermissions.with(getActivity())
                .permission(Permission.Group.STORAGE)
                .request(this);
    }

    /**
     * Any grant, full or partial, starts the export.
     */
    @Override
    public void hasPermission(List<String> granted, boolean all) {
        ExportCSV();
    }

    /**
     * Any denial only shows a toast; nothing else is retried.
     */
    @Override
    public void noPermission(List<String> denied, boolean quick) {
        toast(R.string.permissions_refuse);
    }

    /**
     * Shows a waiting dialog, then builds the CSV on a worker thread, writes it into the cache,
     * dismisses the dialog through the Handler and opens a share chooser for the file.
     */
    private void ExportCSV() {
        dialog = new WaitDialog.Builder(getActivity()).setMessage(R.string.refreshBar_loading).create(); //加载
        dialog.show();//显示出来

        // Created here without an explicit Looper, so it binds to the calling thread; the click
        // arrives on the main thread, which is why dismiss can safely be called from the worker.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0) {
                    dialog.dismiss();
                }
            }
        };
        // Database reads and string building run off the main thread; only the dialog dismissal
        // goes back through the Handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The header row comes from a string resource, so its columns must stay in the
                // same order as the fifteen quoted fields built for each row below.
                String ColData = getString(R.string.column_str);
                String[] strdata = new String[9];
                String rows = "";
                // 查询所有历史数据
                List<ScaleRecord> scaleRecordList = ScaleRecordRepository.getScaleRecordForCloumnRecordType(getActivity(), "02", 1, true);
                // One CSV row per record. Values are read by record code, and the code treats a
                // null result as a missing value, which is written as "--".
                for (int i = 0; i < scaleRecordList.size(); i++) {
                    String DateData = new SimpleDateFormat(MyApp.default2DFTIME).format(scaleRecordList.get(i).getTimestamp());

                    String fourImpedance = RecordControl.getValue(scaleRecordList.get(i), "18");
                    String weight = RecordControl.getValue(scaleRecordList.get(i), "02");
                    String StrBf = RecordControl.getValue(scaleRecordList.get(i), "03");
                    String StrMuscle = RecordControl.getValue(scaleRecordList.get(i), "11");
                    String StrWa = RecordControl.getValue(scaleRecordList.get(i), "12");
                    String StrBM = RecordControl.getValue(scaleRecordList.get(i), "06");
                    String bmrData = RecordControl.getValue(scaleRecordList.get(i), "13");
                    String boneData = RecordControl.getValue(scaleRecordList.get(i), "04");
                    String caloriesData = RecordControl.getValue(scaleRecordList.get(i), "21");

                    UserVo userVo = MyApp.getCurrentUser(getActivity());
                    // MetricalData derives subcutaneous fat, skeletal muscle, protein and visceral
                    // fat from the record's raw values; the nine nulls fill arguments that this
                    // export does not use.
                    MetricalData metricalData = new MetricalData(userVo, scaleRecordList.get(i).getDeviceId()
                            , fourImpedance, weight, StrBM, StrBf, boneData, StrMuscle,
                            StrWa, bmrData, null, null, null,
                            null, null, null, null, null, null);

                    // 去脂体重
                    String leanBodyKg = "--";
                    // Lean mass equals weight × (1 − fat% / 100). For example, 70 with 20 gives 70
                    // × 0.8 = 56, which WeightKg then formats in the selected unit.
                    if (weight != null && StrBf != null) {
                        float leanBody = Float.valueOf(weight) * (1 - (Float.valueOf(StrBf) / 100));
                        leanBodyKg = WeightKg("" + leanBody, scaleRecordList.get(i));
                    }

                    String subcutaneousFat;
                    // Derived values of zero or less count as not measured and are written as
                    // "--"; positive ones are converted to the selected unit.
                    if (Float.valueOf(metricalData.getSubfat()) <= 0) {
                        subcutaneousFat = "--";
                    } else {
                        subcutaneousFat = WeightKg("" + metricalData.getSubfat(), scaleRecordList.get(i));
                    }

                    String skeletaMuscleData;
                    String proteinData;
                    String visceralFat;
                    // For this one device type, skeletal muscle, protein and visceral fat come
                    // from CSBiasData (types 0, 1 and 2) rather than from MetricalData.
                    if (DeviceSensor.GetDevice(scaleRecordList.get(i).getDeviceId()) == DeviceSensor.DeviceTypeMode.SS_BLE_Super_fat_Scale2) {
                        skeletaMuscleData = CSBiasData(scaleRecordList.get(i), userVo, 0);
                        proteinData = CSBiasData(scaleRecordList.get(i), userVo, 1);
                        visceralFat = CSBiasData(scaleRecordList.get(i), userVo, 2);
                    } else {
                        if (Float.valueOf(metricalData.getBoneMuscle()) <= 0) {
                            skeletaMuscleData = "--";
                        } else {
                            skeletaMuscleData = WeightKg("" + metricalData.getBoneMuscle(), scaleRecordList.get(i));
                        }
                        if (Float.parseFloat(metricalData.getProtein()) <= 0) {
                            proteinData = "--";
                        } else {
                            proteinData = metricalData.getProtein() + "%";
                        }
                        if (Float.parseFloat(metricalData.getVisceralFat()) <= 0) {
                            visceralFat = "--";
                        } else {
                            visceralFat = metricalData.getVisceralFat();
                        }
                    }

                    // The nine body-figure labels are filled in on every pass of the loop; their
                    // order must match the numbers CountBodyType returns.
                    strdata[0] = getResources().getString(R.string.bodyFigure1);
                    strdata[1] = getResources().getString(R.string.bodyFigure2);
                    strdata[2] = getResources().getString(R.string.bodyFigure3);
                    strdata[3] = getResources().getString(R.string.bodyFigure4);
                    strdata[4] = getResources().getString(R.string.bodyFigure5);
                    strdata[5] = getResources().getString(R.string.bodyFigure6);
                    strdata[6] = getResources().getString(R.string.bodyFigure7);
                    strdata[7] = getResources().getString(R.string.bodyFigure8);
                    strdata[8] = getResources().getString(R.string.bodyFigure9);

                    String bodyType = null;
                    if (weight != null && StrBf != null) {
                        int bodyTypeNumber = CountMetricalData.CountBodyType(scaleRecordList.get(i).getDeviceId(),
                                StrBf, StrMuscle, userVo, weight);
                        // CountBodyType counts from 1, so a result of 3 selects bodyFigure3 at
                        // index 2; zero or a negative result leaves the type as "--".
                        if (bodyTypeNumber > 0) {
                            bodyType = strdata[bodyTypeNumber - 1];
                        }
                    }
                    if (bodyType == null)
                        bodyType = "--";

                    // Weight is converted only after the lean-mass and body-type steps above,
                    // because those need the raw number and not the formatted string.
                    if (weight != null) {
                        weight = WeightKg(weight, scaleRecordList.get(i));
                    } else {
                        weight = "--";
                    }

                    if (StrBM == null) {
                        StrBM = "--";
                    }
                    // The percentage fields only get a "%" suffix; their numbers are written as
                    // stored.
                    if (StrBf != null) {
                        StrBf = StrBf + "%";
                    } else {
                        StrBf = "--";
                    }
                    if (boneData != null) {
                        boneData = boneData + "%";
                    } else {
                        boneData = "--";
                    }
                    if (StrMuscle != null) {
                        StrMuscle = StrMuscle + "%";
                    } else {
                        StrMuscle = "--";
                    }
                    if (StrWa != null) {
                        StrWa = StrWa + "%";
                    } else {
                        StrWa = "--";
                    }
                    if (bmrData != null) {
                        bmrData = bmrData + getString(R.string.unit_kcal);
                    } else {
                        bmrData = "--";
                    }

                    if (caloriesData != null) {
                        caloriesData = caloriesData + getString(R.string.unit_kcal);
                    } else {
                        caloriesData = "--";
                    }

                    // Every field is wrapped in double quotes, so a comma inside a formatted value
                    // such as a unit label does not split the column.
                    String str = "\"" + DateData + "\",\"" + weight + "\",\"" + StrBf + "\",\""
                            + StrMuscle + "\",\"" + proteinData + "\",\""
                            + StrWa + "\",\"" + StrBM + "\",\"" + bmrData + "\",\""
                            + boneData + "\",\"" + leanBodyKg + "\",\"" + caloriesData + "\",\""
                            + subcutaneousFat + "\",\"" + skeletaMuscleData + "\",\"" + visceralFat
                            + "\",\"" + bodyType + "\"";

                    // Each row ends with a bare "\n"; the header is joined to the rows the same
                    // way.
                    rows = rows + str + "\n";
                }
                String strCsv = ColData + "\n" + rows;
                //在缓存目录下创建文件夹
                File saveFile = null;
                // The cache directory is app-private; if it is not writable, no file is written,
                // and saveFile stays null when it reaches the share step.
                File root = getContext().getCacheDir();
                //判断是否可写
                if (root.canWrite()) {
                    //创建一个文件夹
                    File dir = new File(root.getAbsolutePath() + "/Senssunlife");

                    dir.mkdirs();
                    // The file name carries a timestamp to the second, so a new export does not
                    // overwrite an earlier one unless both fall in the same second.
                    saveFile = new File(dir, "data" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".csv");

                    FileOutputStream osWrite = null;//打开一个输出流
                    // Any stream or write error is only printed, and the flow still continues to
                    // the Handler message and the share step.
                    try {
                        osWrite = new FileOutputStream(saveFile);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    try {
                        //写入到本地（带UTF-8 BOM）
                        osWrite.write(new byte[]{(byte) 0xEF, (byte) 0xBB, (byte) 0xBF});
                        // The UTF-8 byte-order mark written just above lets spreadsheet programs
                        // detect the encoding, so non-Latin labels display correctly.
                        osWrite.write(strCsv.getBytes(StandardCharsets.UTF_8));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        osWrite.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
                //数据写入完成发送空消息
                handler.sendEmptyMessage(0);

                //文件分享
                Intent share_intent = new Intent();
                share_intent.setAction(Intent.ACTION_SEND); // 设置分享行为
                //因为不能将本地文件转换成共享链接，所以只能将其Uri发出，然后让接收端处理
                Uri contentUri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    try {
                        contentUri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".fileprovider", saveFile);
                        share_intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);  //添加这一句表示对目标应用临时授权该Uri所代表的文件
                    } catch (Exception e) {
                        e.printStackTrace();
                        // If the provider cannot map the file, the export stops here with no
                        // chooser; the dialog has already been dismissed.
                        return;
                    }
                } else {
                    // Below API 24 a plain file Uri is still accepted by receiving apps.
                    contentUri = Uri.fromFile(saveFile);
                }

                share_intent.putExtra(Intent.EXTRA_SUBJECT, "Senssunlife Weight");//Intent.EXTRA_SUBJECT：主题
                share_intent.putExtra(Intent.EXTRA_STREAM, contentUri); //Intent.EXTRA_STREAM：文件流
                share_intent.setType("text/csv");
                // startActivity is called from the worker thread, and the chooser's title is
                // empty.
                startActivity(Intent.createChooser(share_intent, ""));//弹窗的标题
            }

        }).start();
    }

    private BaseDialog dialog;

    /**
     * Formats a weight in kg into the unit chosen in GlobalV3.sysUnit and appends its label. Stone
     * mode writes the stone part and the pound remainder one after the other.
     */
    private String WeightKg(String weight, ScaleRecord scaleRecord) {

        UserSetRepository.getUserSetForUserId(getActivity());

        String strBuilder = "";
        // The weight is always passed in as "KG". The record's value under code "45" is the third
        // argument that CountWeightV2 receives for its conversion.
        CountWeightV2 countWeightV2 = new CountWeightV2(weight, "KG", RecordControl.getValue(scaleRecord, "45"));
        switch (GlobalV3.sysUnit) {
            case 0:
                strBuilder = countWeightV2.getKgWeight() + getString(R.string.unit_kg);
                break;
            case 1:
                strBuilder = countWeightV2.getLbWeight() + getString(drarebex.blelib.R.string.unit_lb);
                break;
            case 2:
                strBuilder = countWeightV2.getStWeight() + getString(R.string.unit_st) + countWeightV2.getStlbWeight() + getString(drarebex.blelib.R.string.unit_lb);
                break;
            case 3:
                strBuilder = countWeightV2.getJinWeight() + getString(R.string.unit_g);
                break;
            // An unknown unit code returns an empty string rather than the weight.
            default:
                break;
        }
        return strBuilder;
    }

    /**
     * Recomputes one value for the SS_BLE_Super_fat_Scale2 device with the CSBias library: type 0
     * gives skeletal muscle in the selected unit, 1 gives protein in %, and 2 gives visceral fat
     * rounded to a whole number.
     */
    private String CSBiasData(ScaleRecord scaleRecord, UserVo userVo, int type) {

        try {
            String cswolfAge = RecordControl.getValue(scaleRecord, "47");
            String cswolfBodyType = RecordControl.getValue(scaleRecord, "46");
            String cswolfActivity = RecordControl.getValue(scaleRecord, "48");
            String cswolfshape = RecordControl.getValue(scaleRecord, "51");
            String cswolfwaist = RecordControl.getValue(scaleRecord, "50");

            // Each extra input that is missing or empty stays at 0, and the mode choice further
            // down relies on those zeros.
            float age = 0, bodyType = 0, activity = 0, shape = 0, waist = 0;

            if (cswolfAge != null && !cswolfAge.equals("")) {
                age = Float.valueOf(cswolfAge);
            }

            if (cswolfBodyType != null && !cswolfBodyType.equals("")) {
                bodyType = Float.valueOf(cswolfBodyType);
            }

            if (cswolfActivity != null && !cswolfActivity.equals("")) {
                activity = Float.valueOf(cswolfActivity);
            }

            if (cswolfshape != null && !cswolfshape.equals("")) {
                shape = Float.valueOf(cswolfshape);
            }

            if (cswolfwaist != null && !cswolfwaist.equals("")) {
                waist = Float.valueOf(cswolfwaist);
            }

            String fourImpedance = RecordControl.getValue(scaleRecord, "18");

            Log.v("aaaa", "StrfourImpedance>>>>>>>>>> " + fourImpedance);

            double four_impedance = 0;
            if (fourImpedance != null && !fourImpedance.equals("")) {
                four_impedance = Double.valueOf(fourImpedance);
            }
            String StrWeight = RecordControl.getValue(scaleRecord, "02");
            double Weight;
            // Weight is parsed before any checks; a missing or unparsable weight throws, which the
            // catch below turns into "0".
            Weight = Float.valueOf(StrWeight);
            // Shape is not part of this test, so a record that has only shape set still returns
            // "--".
            if (four_impedance == 0 && bodyType == 0 && age == 0 && activity == 0 && waist == 0) {
                return "--";
            }

            String valueStr;
            // Without an impedance value, or with a weight under 20, no calculation is attempted.
            if (fourImpedance == null || fourImpedance.equals("") || Weight < 20)//阻抗、体重
            {
                return "--";
            } else {
                CSBiasAPI.CSBiasV331Resp response;
                // When impedance is the only non-zero input, the 4 mode is used; if any of body
                // type, age, activity or waist is non-zero, the 8 mode is used. For example,
                // impedance 500 with age 30 uses 8.
                if ((int) four_impedance != 0 && ((int) bodyType == 0 && (int) age == 0 && (int) activity == 0 && (int) waist == 0)) {
                    response = MetricalData.setUserInfo(userVo, Weight, 4,
                            bodyType, age, activity, waist, shape, four_impedance);
                } else {
                    response = MetricalData.setUserInfo(userVo, Weight, 8,
                            bodyType, age, activity, waist, shape, four_impedance);
                }
                // Only skeletal muscle goes through WeightKg; protein and visceral fat keep the
                // library's own numbers.
                if (type == 0)//肌肉
                {
                    valueStr = WeightKg("" + response.data.smm, scaleRecord);
                } else if (type == 1)//蛋白质
                {
                    valueStr = response.data.pp + "%";
                } else if (type == 2)//内脏脂肪
                {
                    valueStr = "" + Math.round((float) response.data.vfr);
                } else {
                    valueStr = null;
                }

                return valueStr;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "0";
    }


    /**
     * Only logs the request code; no result is handled here beyond what the superclass does.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        LOG.d(TAG, "onActivityResult: " + requestCode);

    }
}
