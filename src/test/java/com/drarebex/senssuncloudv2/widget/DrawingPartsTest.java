/*
 * Draws the report's custom views onto Robolectric shadow canvases and checks the texts, arcs and
 * round rects they record. The drawn helper lays a view out at a given size and draws it once. The
 * texts helper joins the drawn texts between "|" marks so an assert can match one whole text.
 */
package com.drarebex.senssuncloudv2.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.common.Relative.BodyAnalysisView;
import com.drarebex.senssuncloudv2.common.Relative.HealthScoreView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The report's drawing parts draw what they are given. */
@RunWith(RobolectricTestRunner.class)
public class DrawingPartsTest {

    private static ShadowCanvas drawn(View view, int width, int height) {
        view.layout(0, 0, width, height);
        Canvas canvas = new Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        return shadowOf(canvas);
    }

    /**
     * Starting and ending with "|" lets "|80|" match only a text that is exactly 80, not, say,
     * 180.
     */
    private static String texts(ShadowCanvas canvas) {
        StringBuilder texts = new StringBuilder("|");
        for (int i = 0; i < canvas.getTextHistoryCount(); i++) {
            texts.append(canvas.getDrawnTextEvent(i).text).append('|');
        }
        return texts.toString();
    }

    @Test
    public void theHealthScoreShowsTheScoreOrDashesWithoutOne() {
        HealthScoreView score = new HealthScoreView(RuntimeEnvironment.getApplication(), null);
        score.setProgress(80);
        assertTrue(texts(drawn(score, 300, 300)).contains("|80|"));
        HealthScoreView none = new HealthScoreView(RuntimeEnvironment.getApplication(), null);
        // A progress of -1 draws "--" in place of a number.
        none.setProgress(-1);
        assertTrue(texts(drawn(none, 300, 300)).contains("|--|"));
    }

    @Test
    public void theProgressRingsSweepTheirShareOfTheMaximum() {
        ProgressBar_Round ring = new ProgressBar_Round(RuntimeEnvironment.getApplication(), null);
        ring.setMaxProgress(5000);
        ring.setProgress(2500);
        ShadowCanvas canvas = drawn(ring, 600, 600);
        // The last arc drawn is read, skipping any earlier ones: 2500 of 5000 sweeps 2500 / 5000 *
        // 360 = 180 degrees.
        assertEquals(180f, canvas.getDrawnArc(canvas.getArcPaintHistoryCount() - 1).sweepAngle, 0.01f);
        ProgressBar_Round_NoView plain = new ProgressBar_Round_NoView(RuntimeEnvironment.getApplication(), null);
        plain.setMaxProgress(100);
        // 150 of 100 would sweep 540 degrees, but the ring stops at 360.
        plain.setProgress(150);
        canvas = drawn(plain, 600, 600);
        assertEquals("clamped to the maximum", 360f, canvas.getDrawnArc(canvas.getArcPaintHistoryCount() - 1).sweepAngle, 0.01f);
    }

    @Test
    public void theBarsPlaceTheirValues() throws InterruptedException {
        UserVo user = new UserVo();
        user.setUserId("u1");
        user.setSex(1);
        user.setHeight("170");
        user.setBirthday("1990-01-01");
        MyApp.setCurrentUser(user);
        MuscleBarView bmi = new MuscleBarView(RuntimeEnvironment.getApplication(), null);
        // After freshen(), 21.5 is drawn with a percent sign as "21.5%".
        bmi.setBMI(21.5f);
        bmi.freshen();
        assertTrue(texts(drawn(bmi, 800, 200)).contains("|21.5%|"));

        MealPlanBarView meal = new MealPlanBarView(RuntimeEnvironment.getApplication());
        meal.setMax(100);
        meal.setCarbohydrate(50);
        meal.setFat(20);
        meal.setProtein(10);
        meal.freshen();
        ShadowCanvas canvas = drawn(meal, 400, 40);
        // At 400 / 100 = 4 pixels per unit, the fat spans 200 to 280, so the carbohydrate rect
        // ends halfway under it at 240; the protein ends at (50 + 20 + 10) * 4 = 320.
        assertEquals("carbohydrate, to under the fat", 240f, canvas.getDrawnRoundRect(1).rect.right, 0.01f);
        assertEquals("protein after the fat", 320f, canvas.getDrawnRoundRect(2).rect.right, 0.01f);

        HalfProgressView half = new HalfProgressView(RuntimeEnvironment.getApplication(), null);
        half.SetInfo(50, 1);
        Thread.sleep(100);
        half.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        // With an exact width of 300, 153 is 300 * 0.51, the share expected after SetInfo(50, 1).
        assertEquals("51% of the width", 153, half.getMeasuredWidth());
    }

    @Test
    public void theBodyPictureShowsEachSegment() {
        BodyAnalysisView body = new BodyAnalysisView(RuntimeEnvironment.getApplication(), null);
        // Ten segment strings are passed in this order, and each must appear as its own drawn
        // text.
        body.setBodyAnlysisData("3.1kg", "1.2kg", "3.2kg", "1.3kg", "25.0kg", "10.5kg", "9.1kg", "3.4kg", "9.2kg", "3.5kg");
        String texts = texts(drawn(body, 1080, 1080));
        for (String value : new String[]{"3.1kg", "1.2kg", "3.2kg", "1.3kg", "25.0kg", "10.5kg", "9.1kg", "3.4kg", "9.2kg", "3.5kg"}) {
            assertTrue(value + " in " + texts, texts.contains("|" + value + "|"));
        }
    }
}
