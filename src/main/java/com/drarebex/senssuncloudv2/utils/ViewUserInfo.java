/*
 * Requests the host user and the sub-user list together through Observable.zip and writes every
 * user to the local repository on the io thread. Then, on the main thread, it sets the host as
 * both the host and the current user and notifies the listener. The listener field is read when
 * the result or the error arrives, not when the request starts.
 */
package com.drarebex.senssuncloudv2.utils;

import android.content.Context;

import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.db.repository.UserRepository;
import com.drarebex.senssuncloudv2.http.rxandroid.CustomSubscriber;
import com.drarebex.senssuncloudv2.http.rxandroid.DialogAction;
import com.drarebex.senssuncloudv2.http.service.SubUserService;
import com.drarebex.senssuncloudv2.http.service.UserService;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Fetches the signed-in account's users, stores them, and makes the account's own user the host
 * and current user.
 */
public class ViewUserInfo {

    public interface OnViewUserInfo {
        void OnRequestSuc();

        void OnRequestFail(Throwable e);
    }

    private OnViewUserInfo onViewUserInfo;

    public void setOnViewUserInfoStatus(OnViewUserInfo listener) {
        onViewUserInfo = listener;
    }

    public void getUserInfo(final Context context, UserService userService, SubUserService subUserService, DialogAction dialogAction) {
        // zip waits for one item from each request. If either request fails, the combiner never
        // runs, so nothing is stored, not even the host.
        Observable.zip(userService.userInfoUrl(), subUserService.subUserListUrl(), (host, others) -> {
            UserRepository.insertOrUpdate(context, host);
            for (UserVo other : others) {
                UserRepository.insertOrUpdate(context, other);
            }
            return host;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomSubscriber<UserVo>(dialogAction, context) {
                    @Override
                    public void onNext(UserVo host) {
                        MyApp.setHostUser(host);
                        MyApp.setCurrentUser(host);
                        if (onViewUserInfo != null) {
                            onViewUserInfo.OnRequestSuc();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base subscriber's error handling runs first, then the listener gets
                        // the same throwable.
                        super.onError(e);
                        if (onViewUserInfo != null) {
                            onViewUserInfo.OnRequestFail(e);
                        }
                    }
                });
    }
}
