/*
 * Shows one row of a day's plan, either a meal category or exercise. setData sets up a meal row:
 * it picks an icon by category name, shows the title and loads that meal's carbohydrate, fat and
 * protein totals for the calendar's date from the repository. setSport turns the row into an
 * exercise row, hiding fat and protein and showing calories burned. refreshMeal and refreshSport
 * reload for a new date and allow adding only when that date is today. mCalendar and classifyName
 * are shared state, so setData or setSport has to run before the matching refresh call.
 */
package com.drarebex.senssuncloudv2.ui.customview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.drarebex.senssuncloudv2.R;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.db.repository.MealAndSportPlanRepository;
import com.drarebex.senssuncloudv2.utils.Utils;
import com.drarebex.senssuncloudv3.bean.MealPlanClassify;
import com.util.LOG;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class MealPlanItemView extends LinearLayout {
    private static final String TAG = "MealPlanItemView";
    @BindView(R.id.view17)
    View view17;
    @BindView(R.id.view16)
    View view16;
    @BindView(R.id.view15)
    View view15;
    View view;
    @BindView(R.id.imageView18)
    ImageView imageView18;
    @BindView(R.id.textView32)
    TextView textView32;
    @BindView(R.id.tv_lunch_carbohydrate)
    TextView tvLunchCarbohydrate;
    @BindView(R.id.tv_lunch_fat)
    TextView tvLunchFat;
    @BindView(R.id.tv_lunch_protein)
    TextView tvLunchProtein;
    @BindView(R.id.img_add)
    ImageView imgAdd;
    @BindView(R.id.cl_lunch)
    ConstraintLayout clLunch;
    @BindView(R.id.tv_protein)
    TextView tvProtein;
    @BindView(R.id.tv_fat)
    TextView tvFat;
    @BindView(R.id.tv_carbohydrate)
    TextView tvCarbohydrate;
    Calendar mCalendar;
    String classifyId;
    /**
     * itemType is only written to the log in readMealDb.
     */
    int itemType;
    public String classifyName;

    public MealPlanItemView(Context context) {
        super(context);
        init();
    }

    private void init() {
        view = LayoutInflater.from(getContext()).inflate(R.layout.mealplanitem, this);
        ButterKnife.bind(view);
    }

    public MealPlanItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MealPlanItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setData(MealPlanClassify.DataBean data, Calendar calendar) {
        this.classifyId = data.classifyId;
        this.itemType = data.sort;
        this.mCalendar = calendar;
        this.classifyName = data.name;

        // A null name throws here; a name other than the four listed keeps the icon set in the
        // layout.
        if (classifyName.equals("早餐")) {
            imageView18.setImageResource(R.mipmap.icon_breakfast);
        } else if (classifyName.equals("午餐")) {
            imageView18.setImageResource(R.mipmap.icon_lunch);
        } else if (classifyName.equals("晚餐")) {
            imageView18.setImageResource(R.mipmap.icon_dinner);
        } else if (classifyName.equals("其它")) {
            imageView18.setImageResource(R.mipmap.icon_meal_plan_other);
        }

        textView32.setText(classifyName);
        readMealDb();

    }

    public void setSport(Calendar calendar) {
        // The exercise row uses the label as its id and name.
        this.classifyId = "运动";
        this.mCalendar = calendar;
        this.classifyName = "运动";
        textView32.setText(classifyName);
        imageView18.setImageResource(R.mipmap.stepcount);
        // The meal-only views are hidden before the calorie total is loaded.
        setSportItem();
        readSportDB();
    }

    /*
    从数据库读取当天该餐的碳水、脂肪、蛋白质合计并显示
    没有数据时显示 - -
     */
    private void readMealDb() {
        // Totals are looked up by the date string in MyApp.default1DF format plus the category
        // name, so time of day has no effect.
        HashMap map = MealAndSportPlanRepository.getSumAllMealItemByDateAndName(getContext(), Utils.getFormatDate(MyApp.default1DF, mCalendar.getTime()), classifyName);
        LOG.d(TAG, "readMealDb: " + new Gson().toJson(map) + " " + itemType);
        // An empty map means no entries for that meal and day, so dashes are shown.
        if (map.size() > 0) {
            String sumKcal = (String) map.get(MealAndSportPlanRepository.sumCarbohydrate);

            // Only the carbohydrate entry is checked: if it is null or empty all three show 0. The
            // three values are, in order, the carbohydrate, fat and protein sums.
            float sumKcal2 = (sumKcal == null || sumKcal.equals("")) ? 0 : Float.valueOf((String) map.get(MealAndSportPlanRepository.sumCarbohydrate));
            float sumCarbohydrate2 = (sumKcal == null || sumKcal.equals("")) ? 0 : Float.valueOf((String) map.get(MealAndSportPlanRepository.sumFat));
            float sumFat2 = (sumKcal == null || sumKcal.equals("")) ? 0 : Float.valueOf((String) map.get(MealAndSportPlanRepository.sumProtein));

            // Adding a float to a string keeps one decimal place, e.g. 12f becomes "12.0克".
            tvLunchCarbohydrate.setText(sumKcal2 + "克");
            tvLunchFat.setText(sumCarbohydrate2 + "克");
            tvLunchProtein.setText(sumFat2 + "克");
        } else {
            tvLunchCarbohydrate.setText("- - " + "克");
            tvLunchFat.setText("- - " + "克");
            tvLunchProtein.setText("- - " + "克");
        }
    }

    private void readSportDB() {
        HashMap<String, String> map = MealAndSportPlanRepository.getSumAllSportItemByDate(getContext(), Utils.getFormatDate(MyApp.default1DF, mCalendar.getTime()));
        if (map.size() > 0) {
            // The summed calories are parsed as a float, so a total of "300" shows as "300.0 大卡".
            float sumKcal2 = Float.valueOf(map.get(MealAndSportPlanRepository.sumKcal));

            tvLunchCarbohydrate.setText(sumKcal2 + " " + "大卡");
            // Both branches use the same blue for the text and the view15 bar, so the exercise row
            // looks the same with or without data.
            tvLunchCarbohydrate.setTextColor(ContextCompat.getColor(getContext(), R.color.btn_blue_main));
            view15.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.btn_blue_main));
        } else {
            tvLunchCarbohydrate.setText("- -" + " " + "大卡");
            tvLunchCarbohydrate.setTextColor(ContextCompat.getColor(getContext(), R.color.btn_blue_main));
            view15.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.btn_blue_main));
        }
    }

    // 运动项只显示消耗的卡路里，隐藏脂肪和蛋白质
    private void setSportItem() {
        tvFat.setVisibility(View.GONE);
        tvProtein.setVisibility(View.GONE);
        tvCarbohydrate.setText("已消耗卡路里");
        view16.setVisibility(View.GONE);
        view17.setVisibility(View.GONE);
        tvLunchProtein.setVisibility(View.GONE);
        tvLunchFat.setVisibility(View.GONE);
    }


    /**
     * Uses the classifyName set by setData to choose which meal to reload.
     */
    public void refreshMeal(Calendar calendar) {
        this.mCalendar = calendar;
        readMealDb();
        // Compares only the formatted date strings, so any time earlier today still counts as
        // today and enables adding.
        setClickEnable(Utils.getFormatDate(MyApp.default1DF, mCalendar.getTime()).equals(Utils.getFormatDate(MyApp.default1DF, new Date())));
    }

    public void refreshSport(Calendar calendar) {
        this.mCalendar = calendar;
        readSportDB();
        setClickEnable(Utils.getFormatDate(MyApp.default1DF, mCalendar.getTime()).equals(Utils.getFormatDate(MyApp.default1DF, new Date())));
    }

    // 只有当天可以点击添加
    private void setClickEnable(boolean canClick) {
        if (canClick) {
            setClickable(true);
            imgAdd.setVisibility(View.VISIBLE);
        } else {
            setClickable(false);
            // INVISIBLE keeps the add icon's space so the row layout does not shift on past days.
            imgAdd.setVisibility(View.INVISIBLE);
        }
    }


}
