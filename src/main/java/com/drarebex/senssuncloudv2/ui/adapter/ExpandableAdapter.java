package com.drarebex.senssuncloudv2.ui.adapter;

import android.content.Context;

import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.senssuncloudv3.bean.CountMetricalData;
import com.drarebex.senssuncloudv3.bean.MetricalData;
import com.drarebex.senssunlife.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The report's rows: one group a measure, with its value, its range and where the value falls.
 */
public class ExpandableAdapter {

    /** One measure of the report. */
    public static class GroupItem {
        public CountMetricalData.Mode mode;
        public CharSequence num;
        public CountMetricalData.ResultStatus resultStatus;
        public List<ChildItem> items = new ArrayList<>();
    }

    /** The measure's bar: the value, the band limits and the status text. */
    public static class ChildItem {
        public String pointNum;
        public float[] ranges;
        public CharSequence statusInfo;
    }

    /**
     * The rows for a weighing, the masses in the chosen unit: weight and BMI always, the
     * body-composition measures when the weighing has a fat value; the ranges are for the user at
     * the weighing's weight. A measure whose range is unknown is left out.
     */
    public static List<GroupItem> getGroupItems(Context context, MetricalData data, UserVo profile) {
        List<GroupItem> groups = new ArrayList<>();
        UserVo user;
        try {
            user = (UserVo) profile.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
        user.setWeight(data.getWeightKG());
        float weight = parse(data.getWeightKG());
        add(context, groups, CountMetricalData.Mode.WEIGHT, weight, R.string.unit_kg, user);
        add(context, groups, CountMetricalData.Mode.BMI, parse(data.getBmi()), 0, user);
        if (parse(data.getFat()) <= 0) {
            return groups;
        }
        add(context, groups, CountMetricalData.Mode.FAT, parse(data.getFat()), R.string.unit_percent, user);
        add(context, groups, CountMetricalData.Mode.FATWEIGHT, parse(data.getFatWeight()), R.string.unit_kg, user);
        add(context, groups, CountMetricalData.Mode.SUBFAT, weight <= 0 ? 0 : parse(data.getSubfat()) * 100 / weight, R.string.unit_percent, user);
        add(context, groups, CountMetricalData.Mode.MUSCLE, parse(data.getMuscles()), R.string.unit_percent, user);
        add(context, groups, CountMetricalData.Mode.MUSCLEWEIGHT, parse(data.getMuscleWeight()), R.string.unit_kg, user);
        add(context, groups, CountMetricalData.Mode.BONEMUSCLE, parse(data.getBoneMuscle()), R.string.unit_percent, user);
        add(context, groups, CountMetricalData.Mode.MOISTURE, parse(data.getMoisture()), R.string.unit_percent, user);
        add(context, groups, CountMetricalData.Mode.BONEWEIGHT, parse(data.getBoneWeight()), R.string.unit_kg, user);
        add(context, groups, CountMetricalData.Mode.VISCERALFAT, parse(data.getVisceralFat()), 0, user);
        add(context, groups, CountMetricalData.Mode.PROTEIN, parse(data.getProtein()), R.string.unit_percent, user);
        add(context, groups, CountMetricalData.Mode.BMR, parse(data.getBMR()), R.string.unit_kcal, user);
        add(context, groups, CountMetricalData.Mode.AMR, parse(data.getAMR()), R.string.unit_kcal, user);
        add(context, groups, CountMetricalData.Mode.LEAN_BODY_MASS, weight - parse(data.getFatWeight()), R.string.unit_kg, user);
        return groups;
    }

    private static float parse(String text) {
        try {
            return text == null ? 0 : Float.parseFloat(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static void add(Context context, List<GroupItem> groups, CountMetricalData.Mode mode, float value,
                            int unit, UserVo user) {
        float[] ranges = CountMetricalData.GetRange(mode, user);
        if (ranges == null) {
            return;
        }
        GroupItem group = new GroupItem();
        group.mode = mode;
        group.num = unit == R.string.unit_kg ? CountMetricalData.GetDisplayUnit(CountMetricalData.stringFormat(value), null, null, context)
                : CountMetricalData.stringFormat(value) + (unit == 0 ? "" : context.getString(unit));
        group.resultStatus = statusOf(mode, value, ranges);
        ChildItem item = new ChildItem();
        item.pointNum = String.format(Locale.ENGLISH, "%.2f", value);
        item.ranges = ranges;
        item.statusInfo = context.getString(group.resultStatus.Value());
        group.items = Collections.singletonList(item);
        groups.add(group);
    }

    /** The status of the band the value falls in: below ranges[1] the first, and so on. */
    static CountMetricalData.ResultStatus statusOf(CountMetricalData.Mode mode, float value, float[] ranges) {
        List<CountMetricalData.ResultStatus> statuses = mode.RangeStr();
        int band = 0;
        while (band < statuses.size() - 1 && value >= ranges[band + 1]) {
            band++;
        }
        return statuses.get(band);
    }
}
