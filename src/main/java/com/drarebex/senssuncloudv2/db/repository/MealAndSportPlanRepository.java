package com.drarebex.senssuncloudv2.db.repository;

import android.content.Context;
import android.database.Cursor;

import com.drarebex.senssuncloudv2.db.DBHelper;

import java.util.HashMap;

/**
 * The day's meal and sport plan items, summed for the plan rows. Dates are MyApp.default1DF text.
 */
public class MealAndSportPlanRepository {

    public static final String sumCarbohydrate = "sumCarbohydrate";
    public static final String sumFat = "sumFat";
    public static final String sumProtein = "sumProtein";
    public static final String sumKcal = "sumKcal";

    /** The meal's carbohydrate, fat and protein totals that day, empty when it has no items. */
    public static HashMap<String, String> getSumAllMealItemByDateAndName(Context context, String date, String name) {
        return sums(context, "SELECT COUNT(*), SUM(carbohydrate), SUM(fat), SUM(protein) FROM meal_plan_item"
                + " WHERE date = ? AND classify_name = ?", new String[]{date, name}, sumCarbohydrate, sumFat, sumProtein);
    }

    /** The calories the day's sport items burn, empty when it has none. */
    public static HashMap<String, String> getSumAllSportItemByDate(Context context, String date) {
        return sums(context, "SELECT COUNT(*), SUM(kcal) FROM sport_plan_item WHERE date = ?", new String[]{date}, sumKcal);
    }

    private static HashMap<String, String> sums(Context context, String sql, String[] args, String... keys) {
        HashMap<String, String> map = new HashMap<>();
        try (Cursor c = DBHelper.db(context).rawQuery(sql, args)) {
            if (c.moveToFirst() && c.getInt(0) > 0) {
                for (int i = 0; i < keys.length; i++) {
                    map.put(keys[i], String.valueOf(c.getFloat(i + 1)));
                }
            }
        }
        return map;
    }
}
