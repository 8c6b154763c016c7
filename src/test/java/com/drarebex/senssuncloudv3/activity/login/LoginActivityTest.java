/*
 * Tests the login screen in three ways. On a first run, each profile field is set through its
 * picker dialog, and start stores a single user and moves on to home. In multi-user mode, a WeChat
 * sign-in against a local server stores the issued token and the server's users, and logout clears
 * them and returns to login. The older wheel popups write height, birthday and activity straight
 * into a user object.
 */
package com.drarebex.senssuncloudv3.activity.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.drarebex.host.AndroidHost;
import com.drarebex.host.CloudServer;
import com.drarebex.host.WeChatApp;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.db.repository.UserRepository;
import com.drarebex.senssuncloudv3.activity.common.GlobalV3;
import com.drarebex.senssuncloudv3.activity.home.HomeActivity;
import com.drarebex.senssunlife.R;
import com.drarebex.shealth.wxapi.WXEntryActivity;
import com.util.LocalConfig.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import static com.drarebex.host.AndroidHost.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Checks before every wait, polling at most 100 × 50 ms = 5 s and idling the main looper
        // each time. The final assertion fails the test if the check never passes.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static void pick(Activity login, int row, int option) {
        // Opens the row's dialog, sets its first wheel to the option index, confirms, and idles so
        // the chosen value reaches the screen.
        login.findViewById(row).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((NumberPicker) ((android.view.ViewGroup) dialog.findViewById(com.bigkoo.pickerview.R.id.optionspicker)).getChildAt(0)).setValue(option);
        dialog.findViewById(R.id.bt_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theFirstRunProfileIsSetWithThePickers() throws Exception {
        AndroidHost.boot();
        // With no stored user, the home screen hands over to login, as HomeActivityTest shows.
        Activity login = follow(Robolectric.buildActivity(HomeActivity.class).setup().get());
        login.findViewById(R.id.tv_sex).performClick();
        Dialog gender = ShadowDialog.getLatestDialog();
        gender.findViewById(R.id.rb_female).performClick();
        gender.findViewById(R.id.bt_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // By the assertions below, option 62 gives 162 cm, 54 gives a weight of "55" and 2 gives
        // activity 3.
        pick(login, R.id.tv_height, 62);
        pick(login, R.id.tv_weight, 54);
        pick(login, R.id.tv_activity, 2);
        login.findViewById(R.id.tv_birthday).performClick();
        Dialog birthday = ShadowDialog.getLatestDialog();
        // The date wheels take the actual year, month and day, which make "1985-04-12".
        android.view.ViewGroup wheels = birthday.findViewById(com.bigkoo.pickerview.R.id.timepicker);
        ((NumberPicker) wheels.getChildAt(0)).setValue(1985);
        ((NumberPicker) wheels.getChildAt(1)).setValue(4);
        ((NumberPicker) wheels.getChildAt(2)).setValue(12);
        birthday.findViewById(R.id.bt_confirm).performClick();
        assertEquals("162cm", ((TextView) login.findViewById(R.id.tv_height)).getText().toString());

        login.findViewById(R.id.bt_start).performClick();
        // In single-user mode the profile is stored under GlobalV3.SINGLE_USER_ID.
        com.drarebex.dbgreendao.model.UserVo stored = UserRepository.getUser(login, GlobalV3.SINGLE_USER_ID);
        assertEquals(2, stored.getSex());
        assertEquals("162", stored.getHeight());
        assertEquals("55", stored.getWeight());
        assertEquals(Integer.valueOf(3), stored.getActivity());
        assertEquals("1985-04-12", stored.getBirthday());
        assertTrue(follow(login) instanceof HomeActivity);
    }

    @Test
    public void weChatSignInStoresTheTokenAndUsersAndLogoutClearsThem() throws Exception {
        AndroidHost.boot();
        CloudServer server = new CloudServer(0);
        // host-1 has a full profile, while kid-2 has only sex and height.
        server.load("{\"users\":[{\"userId\":\"host-1\",\"sex\":1,\"height\":\"180\",\"weight\":\"80\",\"birthday\":\"1980-02-02\","
                + "\"activity\":2,\"createTime\":\"2024-01-01 00:00:00\"},{\"userId\":\"kid-2\",\"sex\":2,\"height\":\"140\"}]}");
        // Points the app's base URL at the local server on the port it reports.
        PreferencesUtils.saveConfig(RuntimeEnvironment.getApplication(), "member", "BASE_URL", "http://127.0.0.1:" + server.port() + "/", 5, true);
        // The flag is static and shared with the other tests, so the finally block stops the
        // server and puts the flag back to true even when an assertion fails.
        GlobalV3.isSingleVision = false;
        try {
            Activity login = follow(Robolectric.buildActivity(HomeActivity.class).setup().get());
            login.findViewById(R.id.bt_start).performClick();
            WeChatApp.answerSignIn(RuntimeEnvironment.getApplication(), "auth-code-7");
            // The sign-in answer comes back through the screen login started, which is built from
            // its intent.
            Activity entry = Robolectric.buildActivity(WXEntryActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
            // Sign-in finishes in the background, so the test waits until a current user is set.
            await(() -> MyApp.getCurrentUser(entry) != null);
            assertEquals("host-1", MyApp.getHostUser(entry).getUserId());
            assertEquals("140", UserRepository.getUser(entry, "kid-2").getHeight());
            String token = (String) PreferencesUtils.readConfig(entry, "member", "TOKEN", "", 5);
            // The stored token must be one the server issued, not one made up by the app.
            assertTrue("the token the server issued", server.tokens.containsKey(token));
            Activity home = follow(entry);
            assertTrue(home instanceof HomeActivity);

            GlobalV3.logout(home);
            // Logout empties the stored token, clears the current user and starts login.
            assertEquals("", PreferencesUtils.readConfig(home, "member", "TOKEN", "", 5));
            assertNull(MyApp.getCurrentUser(home));
            assertTrue(follow(home) instanceof LoginActivity);
        } finally {
            server.stop();
            GlobalV3.isSingleVision = true;
        }
    }

    private static android.view.View legacyPopup(Activity activity, int type, com.drarebex.dbgreendao.model.UserVo user, TextView text) {
        // Shows the old popup in a fresh PopupWindow over the screen's decor view and returns its
        // content so the test can click inside it. By the tests, type 3 sets height, 1 sets
        // birthday and 5 sets activity.
        android.widget.PopupWindow pop = new android.widget.PopupWindow(activity);
        com.drarebex.senssuncloudv2.utils.PopWindow_Option_old.showPopWindow(pop, activity.getWindow().getDecorView(), activity, text, type, user);
        return pop.getContentView();
    }

    @Test
    public void theLegacyWheelPopupsWriteTheUser() throws Exception {
        AndroidHost.boot();
        Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        com.drarebex.dbgreendao.model.UserVo user = new com.drarebex.dbgreendao.model.UserVo();
        user.setBirthday("1985-04-12");
        TextView text = new TextView(activity);

        android.view.View height = legacyPopup(activity, 3, user, text);
        ((android.view.ViewGroup) height.findViewById(R.id.wheel1)).getChildAt(3).performClick();
        // Clicking the fourth entry of the first wheel and confirming gives "161", both in the
        // user and in the text view.
        height.findViewById(R.id.btn_confirm).performClick();
        assertEquals("161", user.getHeight());
        assertEquals("161cm", text.getText().toString());

        android.view.View birthday = legacyPopup(activity, 1, user, text);
        ((android.view.ViewGroup) birthday.findViewById(R.id.wheel2)).getChildAt(3).performClick();
        // The fourth entry of the second wheel turns "1985-04-12" into "1985-05-01".
        birthday.findViewById(R.id.btn_confirm).performClick();
        assertEquals("1985-05-01", user.getBirthday());

        android.view.View life = legacyPopup(activity, 5, user, text);
        ((android.view.ViewGroup) life.findViewById(R.id.wheel1)).getChildAt(2).performClick();
        // The third entry of the first wheel gives activity 3.
        life.findViewById(R.id.btn_confirm).performClick();
        assertEquals(Integer.valueOf(3), user.getActivity());
    }
}
