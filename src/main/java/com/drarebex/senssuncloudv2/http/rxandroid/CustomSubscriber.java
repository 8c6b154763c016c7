/*
 * Base subscriber for the cloud requests. Whether the stream completes or fails, the optional
 * DialogAction is dismissed. An HTTP error status is then passed to onError(ResponseMessage),
 * which subclasses override to react, while any other error is only logged.
 */
package com.drarebex.senssuncloudv2.http.rxandroid;

import android.content.Context;

import com.drarebex.senssuncloudv3.bean.ResponseMessage;
import com.util.LOG;

import retrofit2.HttpException;
import rx.Subscriber;

/**
 * A request's subscriber: closes the wait dialog when the request ends, and turns a server's
 * error answer into a ResponseMessage.
 */
public abstract class CustomSubscriber<T> extends Subscriber<T> {

    private static final String TAG = "CustomSubscriber";
    private final DialogAction dialogAction;
    protected final Context context;

    public CustomSubscriber(Context context) {
        this(null, context);
    }

    public CustomSubscriber(DialogAction dialogAction, Context context) {
        this.dialogAction = dialogAction;
        this.context = context;
    }

    public DialogAction getDialogAction() {
        return dialogAction;
    }

    @Override
    public void onCompleted() {
        // Subclasses that override onCompleted must call super, or the wait dialog stays open.
        if (dialogAction != null) {
            dialogAction.dismiss();
        }
    }

    @Override
    public void onError(Throwable e) {
        LOG.e(TAG, e);
        if (dialogAction != null) {
            dialogAction.dismiss();
        }
        // Only HttpException carries a status code. Network and parsing failures stop after the
        // log and dismiss, and never reach onError(ResponseMessage).
        if (e instanceof HttpException) {
            onError(new ResponseMessage(((HttpException) e).code(), e.getMessage()));
        }
    }

    /** The server answered with an error. */
    public void onError(ResponseMessage message) {
        // By default the answer is only logged, so a subclass that needs to react must override
        // this.
        LOG.e(TAG, String.valueOf(message));
    }
}
