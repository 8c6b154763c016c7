/*
 * Checks that the CompositeSubscriptionUtils singleton unsubscribes what was added to it and that
 * a CustomSubscriber then dismisses the dialog its DialogAction showed. isSubscriptions reads
 * false while a subscription is held and true once unSubscriptions has cleared them.
 */
package com.drarebex.senssuncloudv2.utils;

import android.app.Activity;
import android.app.Dialog;

import com.drarebex.senssuncloudv2.http.rxandroid.CustomSubscriber;
import com.drarebex.senssuncloudv2.http.rxandroid.DialogAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CompositeSubscriptionUtilsTest {

    @Test
    public void unsubscribingAllClosesTheirWaitDialogs() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DialogAction waiting = new DialogAction(activity);
        // call() shows the wait dialog, which ShadowDialog.getLatestDialog then returns as the
        // last dialog shown.
        waiting.call();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // onNext is left empty because no value is ever emitted; the subscriber shares the
        // DialogAction whose dialog must close.
        CustomSubscriber<String> request = new CustomSubscriber<String>(waiting, activity) {
            @Override
            public void onNext(String s) {
            }
        };
        CompositeSubscriptionUtils.getInstance().addSubscription(request);
        assertFalse(CompositeSubscriptionUtils.getInstance().isSubscriptions());

        // One call unsubscribes every subscription held by the singleton.
        CompositeSubscriptionUtils.getInstance().unSubscriptions();
        assertTrue(request.isUnsubscribed());
        assertFalse(dialog.isShowing());
        assertTrue(CompositeSubscriptionUtils.getInstance().isSubscriptions());
    }
}
