package com.drarebex.senssuncloudv2.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.drarebex.senssuncloudv2.http.RetrofitManager;
import com.drarebex.senssuncloudv2.http.rxandroid.DialogAction;
import com.drarebex.senssuncloudv2.http.service.SubUserService;
import com.drarebex.senssuncloudv2.http.service.UserService;

/**
 * Base of the app's fragments: onCreateView inflates getLayoutId() (subclasses bind their views
 * after it), then initView and initData run once the view is created and set up. onSupportVisible and
 * onSupportInvisible follow the fragment in and out of sight.
 */
public abstract class MyLazyFragment extends Fragment {

    protected Context mContext;
    protected UserService userService;
    protected SubUserService subUserService;
    protected DialogAction dialogAction;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        RetrofitManager retrofitManager = new RetrofitManager();
        userService = retrofitManager.create(UserService.class);
        subUserService = retrofitManager.create(SubUserService.class);
        dialogAction = new DialogAction(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    /** Runs after the subclass's onViewCreated, so the views it looks up there are set. */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initData();
    }

    protected abstract int getLayoutId();

    /** The title bar's view id, 0 for none. */
    protected abstract int getTitleBarId();

    protected void initView() {
    }

    protected abstract void initData();

    /** Redraws from the current data. */
    public void updateUI() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            onSupportVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isHidden()) {
            onSupportInvisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            onSupportInvisible();
        } else {
            onSupportVisible();
        }
    }

    public void onSupportVisible() {
    }

    public void onSupportInvisible() {
    }

    /**
     * Opens the fragment in the activity's content in place of the screen this one is on; Back
     * returns here, and this screen is told it is visible again.
     */
    public void start(Fragment fragment) {
        Fragment screen = this;
        while (screen.getParentFragment() != null) {
            screen = screen.getParentFragment();
        }
        getActivity().getSupportFragmentManager().beginTransaction()
                .hide(screen)
                .add(android.R.id.content, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    public void startActivityFinish(Intent intent) {
        startActivity(intent);
        getActivity().finish();
    }

    public void toast(int resId) {
        Toast.makeText(getActivity(), resId, Toast.LENGTH_SHORT).show();
    }
}
