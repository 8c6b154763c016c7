/*
 * Writes meal and sport rows for today straight into the DBHelper database, then checks what
 * MealPlanItemView shows for them. setData shows the day's sums for the bound classify name,
 * refreshMeal reloads for another day and changes the add button's visibility, and setSport shows
 * the day's kcal in the carbohydrate field while hiding the fat field.
 */
package com.drarebex.senssuncloudv2.ui.customview;

import android.app.Activity;
import android.content.ContentValues;
import android.view.View;

import com.drarebex.senssuncloudv2.db.DBHelper;
import com.drarebex.senssuncloudv3.bean.MealPlanClassify;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MealPlanItemViewTest {

    /**
     * Inserts one meal_plan_item row with the given date text, classify name and three nutrient
     * amounts.
     */
    private static void meal(Activity activity, String date, String name, float carbohydrate, float fat, float protein) {
        ContentValues values = new ContentValues();
        values.put("date", date);
        values.put("classify_name", name);
        values.put("carbohydrate", carbohydrate);
        values.put("fat", fat);
        values.put("protein", protein);
        DBHelper.db(activity).insert("meal_plan_item", null, values);
    }

    @Test
    public void planRowsShowTheDaysSums() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Calendar today = Calendar.getInstance();
        // The date is stored as yyyy-MM-dd text built from the same Calendar that is later passed
        // to the view.
        String date = new SimpleDateFormat("yyyy-MM-dd").format(today.getTime());
        meal(activity, date, "早餐", 30.5f, 10f, 12f);
        meal(activity, date, "早餐", 20f, 5f, 8f);
        // This row has a different classify name, so its 99s must stay out of the breakfast sums:
        // 30.5 + 20 = 50.5, 10 + 5 = 15.0 and 12 + 8 = 20.0.
        meal(activity, date, "午餐", 99f, 99f, 99f);
        ContentValues sport = new ContentValues();
        sport.put("date", date);
        sport.put("kcal", 250f);
        DBHelper.db(activity).insert("sport_plan_item", null, sport);

        MealPlanClassify.DataBean breakfast = new MealPlanClassify.DataBean();
        breakfast.classifyId = "1";
        breakfast.name = "早餐";
        MealPlanItemView meals = new MealPlanItemView(activity);
        meals.setData(breakfast, today);
        // tvLunchCarbohydrate, tvLunchFat and tvLunchProtein hold the bound classify's sums here,
        // with one decimal and the 克 suffix.
        assertEquals("50.5克", meals.tvLunchCarbohydrate.getText().toString());
        assertEquals("15.0克", meals.tvLunchFat.getText().toString());
        assertEquals("20.0克", meals.tvLunchProtein.getText().toString());
        meals.refreshMeal(today);
        assertEquals(View.VISIBLE, meals.imgAdd.getVisibility());

        Calendar yesterday = (Calendar) today.clone();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        meals.refreshMeal(yesterday);
        // Yesterday has no rows, so the field falls back to "- - 克" and the add button becomes
        // INVISIBLE rather than GONE.
        assertEquals("- - 克", meals.tvLunchCarbohydrate.getText().toString());
        assertEquals(View.INVISIBLE, meals.imgAdd.getVisibility());

        MealPlanItemView sports = new MealPlanItemView(activity);
        sports.setSport(today);
        // setSport puts the day's 250 kcal in the carbohydrate field as "250.0 大卡" and hides the
        // fat field.
        assertEquals("250.0 大卡", sports.tvLunchCarbohydrate.getText().toString());
        assertEquals(View.GONE, sports.tvLunchFat.getVisibility());
    }
}
