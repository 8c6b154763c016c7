/*
 * Collects RxJava subscribers in one static set so they can all be cancelled together later, for
 * example when a screen closes. Callers register each subscriber with addSubscription, and
 * unSubscriptions later closes any progress dialog a CustomSubscriber holds, unsubscribes the
 * subscriber and empties the set. isSubscriptions reports whether every stored subscriber has
 * already been cancelled.
 */
package com.drarebex.senssuncloudv2.utils;

import com.drarebex.senssuncloudv2.http.rxandroid.CustomSubscriber;
import com.drarebex.senssuncloudv2.http.rxandroid.DialogAction;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import rx.Subscriber;
import rx.Subscription;

/**
 *  Subscription 取消订阅工具类
 */

public class CompositeSubscriptionUtils {

    /**
     * Created lazily on first getInstance call; the set below is static, so all callers share one
     * set anyway.
     */
    private static CompositeSubscriptionUtils instance;
    /**
     * A HashSet, so adding the same subscriber twice keeps a single entry and it is cancelled
     * once.
     */
    private static final Set<Subscriber> subscriptions = new HashSet<>();


    public static CompositeSubscriptionUtils getInstance(){
        if(instance == null){
            instance = new CompositeSubscriptionUtils();
        }
        return instance;
    }

    private CompositeSubscriptionUtils(){}

    public void addSubscription(Subscriber subscriber) {
        subscriptions.add(subscriber);
    }

    /**
     * Each entry is removed in the finally block, so the set is empty afterwards even if a dismiss
     * or an unsubscribe throws.
     */
    public void unSubscriptions(){
        Iterator<Subscriber> iterator = subscriptions.iterator();
        while (iterator.hasNext()){
            try {
                Subscriber subscription = iterator.next();
                if(subscription instanceof CustomSubscriber){
                    DialogAction dialogAction = ((CustomSubscriber) subscription).getDialogAction();
                    // The dialog is dismissed before unsubscribing; its own try keeps a dismiss
                    // failure from skipping the unsubscribe below.
                    if(dialogAction != null){
                        try {
                            dialogAction.dismiss();
                        }catch (Throwable dismissError){
                            dismissError.printStackTrace();
                        }
                    }
                }
                subscription.unsubscribe();
            }catch (Throwable e){
                e.printStackTrace();
            }finally {
                iterator.remove();
            }
        }
    }

    /**
     * Returns true only when no stored subscription is still active; an empty set also gives true.
     */
    public boolean isSubscriptions(){
        for(Subscription subscription:subscriptions){
            if(!subscription.isUnsubscribed()){
                return false;
            }
        }
        return true;
    }


}
