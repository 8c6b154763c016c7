/*
 * The host's part of starting the app, run by the README's start command: the cloud stand-in runs
 * on this machine's port 8089 (the app's default server), filled from the JSON file named by the
 * cloud.data property if any; the account property (true) starts the account build instead of the
 * local one; Robolectric plays the Android system, launches the launcher activity as a phone
 * would, follows the screen it hands on to, and saves what is shown as target/screen.png.
 */
package com.drarebex.host;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.drarebex.senssuncloudv3.activity.common.GlobalV3;
import com.drarebex.senssuncloudv3.activity.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        CloudServer cloud = new CloudServer(8089);
        String data = System.getProperty("cloud.data");
        if (data != null) {
            cloud.load(new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(data)), "UTF-8"));
        }
        // -Daccount=true starts the account build: WeChat sign-in and the cloud's history, scales and push
        GlobalV3.isSingleVision = !Boolean.getBoolean("account");
        AndroidHost.boot();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity shown = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        Intent next = shadowOf(shown).getNextStartedActivity();
        if (shown.isFinishing() && next != null) {
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            shown = Robolectric.buildActivity(cls, next).setup().get();
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View root = shown.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Shown: " + shown.getClass().getName() + ", saved target/screen.png");
        cloud.stop();
    }
}
