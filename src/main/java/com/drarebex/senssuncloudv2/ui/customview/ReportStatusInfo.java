/*
 * Fills a report section with one row per group item, inflated from list_item1 and appended to
 * addLinearLayout. Each setData call first removes the rows already in addLinearLayout and then
 * rebuilds them in list order. When the list is empty it only hides mLinearLayout. For each item,
 * its mode picks the title and explanatory text and feeds the first entry's value and ranges to a
 * RangeView. For fat, muscle and moisture, the explanation gets a reference range chosen from the
 * current user's sex and, for fat, age. Every row then gets the item's number, status text, status
 * background and status colour.
 */
package com.drarebex.senssuncloudv2.ui.customview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.senssuncloudv2.R;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.ui.adapter.ExpandableAdapter;
import com.drarebex.senssuncloudv2.widget.FontTextView;
import com.drarebex.senssuncloudv2.widget.RangeView;
import com.drarebex.senssuncloudv3.bean.CountMetricalData;

import java.text.MessageFormat;
import java.util.List;

public class ReportStatusInfo {
    private Context mContext;
    /**
     * Outer section, shown or hidden as a whole; addLinearLayout is the container that receives
     * the rows.
     */
    private LinearLayout mLinearLayout;
    private LinearLayout addLinearLayout;
    private List<ExpandableAdapter.GroupItem> groupItemList;

    public ReportStatusInfo(Context mContext, LinearLayout mLinearLayout, LinearLayout addLinearLayout, List<ExpandableAdapter.GroupItem> groupItemList) {
        this.mContext = mContext;
        this.mLinearLayout = mLinearLayout;
        this.addLinearLayout = addLinearLayout;
        this.groupItemList = groupItemList;
    }

    /**
     * Leaves every field null, so setData can only be used on an instance built with the
     * four-argument constructor.
     */
    public ReportStatusInfo() {
    }

    public void setData() {
        // With an empty list only mLinearLayout is hidden; rows from an earlier call stay in
        // addLinearLayout but are not visible.
        if (groupItemList.size() > 0) {
            mLinearLayout.setVisibility(View.VISIBLE);
            // Clears earlier rows so calling setData again does not duplicate them.
            addLinearLayout.removeAllViews();
            // add item
            for (int i = 0; i < groupItemList.size(); i++) {
                // Inflated without a parent, so addView later attaches the row with the
                // container's default layout parameters.
                View view = LayoutInflater.from(mContext).inflate(R.layout.list_item1, null);
                FontTextView tv_title = view.findViewById(R.id.title);
                FontTextView tv_num = view.findViewById(R.id.num);
                TextView tv_status = view.findViewById(R.id.status);
                RangeView rangeView = view.findViewById(R.id.range);
                FontTextView tv_expandInfo = view.findViewById(R.id.expandInfo);
                FontTextView tv_statusInfo = view.findViewById(R.id.statusInfo);

                // Every case reads items.get(0), so each group must hold at least one item; its
                // pointNum and ranges drive the range bar.
                switch (groupItemList.get(i).mode) {
                    case WEIGHT:
                        tv_title.setText(R.string.profile_bodyMass);
                        rangeView.SetInfo(CountMetricalData.Mode.WEIGHT, Float.valueOf(groupItemList.get(i).items.get(0).pointNum), groupItemList.get(i).items.get(0).ranges);
                        tv_expandInfo.setText(R.string.bodyMassDesc);
                        break;
                    case BMI:
                        tv_title.setText(R.string.bodyMassIndex);
                        rangeView.SetInfo(CountMetricalData.Mode.BMI, Float.valueOf(groupItemList.get(i).items.get(0).pointNum), groupItemList.get(i).items.get(0).ranges);
                        tv_expandInfo.setText(R.string.bodyMassIndexDesc);
                        break;
                    case FAT:
                        tv_title.setText(R.string.bodyFat);
                        rangeView.SetInfo(CountMetricalData.Mode.FAT, Float.valueOf(groupItemList.get(i).items.get(0).pointNum), groupItemList.get(i).items.get(0).ranges);
                        // Fat range by sex and age: sex 1 gives "14-20%" up to age 30 and "17-24%"
                        // above, sex 2 gives "17-24%" and "20-27%". For example, sex 2 at age 35
                        // gets "20-27%". Any other sex value leaves the layout's own text.
                        UserVo userVo1 = MyApp.getCurrentUser(mContext);
                        if (userVo1 != null) {
                            int age = userVo1.getDistanceAge();
                            switch (userVo1.getSex()) {
                                case 1:
                                    tv_expandInfo.setText(MessageFormat.format(mContext.getString(R.string.bodyFatDesc), age <= 30 ? "14-20%" : "17-24%"));
                                    break;
                                case 2:
                                    tv_expandInfo.setText(MessageFormat.format(mContext.getString(R.string.bodyFatDesc), age <= 30 ? "17-24%" : "20-27%"));
                                    break;
                            }
                        } else {
                            // With no current user, a single range is filled in.
                            tv_expandInfo.setText(MessageFormat.format(mContext.getString(R.string.bodyFatDesc), "14-33%"));
                        }
                        break;
                    case FATWEIGHT:
                        tv_title.setText(R.string.bodyFatMass);
                        rangeView.SetInfo(CountMetricalData.Mode.FATWEIGHT, Float.valueOf(groupItemList.get(i).items.get(0).pointNum), groupItemList.get(i).items.get(0).ranges);
                        // Indices 1 and 2 of the ranges become the lower and upper bounds shown in
                        // kg, so this mode needs at least three range values; it reuses the
                        // bodyFatDesc text.
                        float[] fatKg = groupItemList.get(i).items.get(0).ranges;
                        tv_expandInfo.setText(MessageFormat.format(mContext.getString(R.string.bodyFatDesc),
                                CountMetricalData.stringFormat(fatKg[1]) + "-" + CountMetricalData.stringFormat(fatKg[2]) + "kg"));
                        break;
                    case SUBFAT:
                        tv_title.setText(R.string.bodySubcutaneousFat);
                        rangeView.SetInfo(CountMetricalData.Mode.SUBFAT, Float.valueOf(groupItemList.get(i).items.get(0).pointNum), groupItemList.get(i).items.get(0).ranges);
                        tv_expandInfo.setText(R.string.bodySubcutaneousFatDesc);
                        break;
                    case MUSCLE:
                        tv_title.setText(R.string.bodyMuscleRate);
                        rangeView.SetInfo(CountMetricalData.Mode.MUSCLE, Float.valueOf(groupItemList.get(i).items.get(0).pointNum), groupItemList.get(i).items.get(0).ranges);
                        UserVo userVo2 = MyApp.getCurrentUser(mContext);
                        if (userVo2 != null) {
                            // Any sex other than 2 gets the "73-81%" range; only a missing user
                            // falls back to "20-40%".
                            tv_expandInfo.setText(MessageFormat.format(mContext.getString(R.string.bodyMuscleDesc), userVo2.getSex() == 2 ? "69-78%" : "73-81%"));
                        } else {
                            tv_expandInfo.setText(MessageFormat.format(mContext.getString(R.string.bodyMuscleDesc), "20-40%"));
                        }
                        break;
                    case MUSCLEWEIGHT:
                        // The row is still filled and added but set to GONE, so it takes no space
                        // in the list.
                        view.setVisibility(View.GONE);
                        tv_title.setText(R.string.bodyMuscleMass);
                        rangeView.SetInfo(CountMetricalData.Mode.MUSCLEWEIGHT, Float.valueOf(groupItemList.get(i).items.get(0).pointNum), groupItemList.get(i).items.get(0).ranges);
                        tv_expandInfo.setText(R.string.MuscleWeightInfo);
                        break;
                    case BONEMUSCLE:
                        tv_title.setText(R.string.bodyBoneMuscleMass);
                        rangeView.SetInfo(CountMetricalData.Mode.BONEMUSCLE, Float.valueOf(groupItemList.get(i).items.get(0).pointNum), groupItemList.get(i).items.get(0).ranges);
                        tv_expandInfo.setText(R.string.bodyBoneDesc);
                        break;
                    case MOISTURE:
                        tv_title.setText(R.string.bodyMoisture);
                        rangeView.SetInfo(CountMetricalData.Mode.MOISTURE, Float.valueOf(groupItemList.get(i).items.get(0).pointNum), groupItemList.get(i).items.get(0).ranges);
                        UserVo userVo3 = MyApp.getCurrentUser(mContext);
                        if (userVo3 != null) {
                            // Same pattern as muscle: sex 2 gets "50-69.5%", any other value
                            // "55-69.5%", and no user "50-70%".
                            tv_expandInfo.setText(MessageFormat.format(mContext.getString(R.string.bodyMoistureDesc), userVo3.getSex() == 2 ? "50-69.5%" : "55-69.5%"));
                        } else {
                            tv_expandInfo.setText(MessageFormat.format(mContext.getString(R.string.bodyMoistureDesc), "50-70%"));
                        }
                        break;
                    case BONEWEIGHT:
                        tv_title.setText(R.string.bodyBone);
                        rangeView.SetInfo(CountMetricalData.Mode.BONEWEIGHT, Float.valueOf(groupItemList.get(i).items.get(0).pointNum), groupItemList.get(i).items.get(0).ranges);
                        tv_expandInfo.setText(R.string.bodyBoneDesc);
                        break;
                    case VISCERALFAT:
                        tv_title.setText(R.string.bodyVisceralFat);
                        rangeView.SetInfo(CountMetricalData.Mode.VISCERALFAT, Float.valueOf(groupItemList.get(i).items.get(0).pointNum), groupItemList.get(i).items.get(0).ranges);
                        tv_expandInfo.setText(R.string.bodyVisceralFatDesc);
                        break;
                    case PROTEIN:
                        tv_title.setText(R.string.bodyProtein);
                        rangeView.SetInfo(CountMetricalData.Mode.PROTEIN, Float.valueOf(groupItemList.get(i).items.get(0).pointNum), groupItemList.get(i).items.get(0).ranges);
                        tv_expandInfo.setText(R.string.bodyProteinDesc);
                        break;
                    case BMR:
                        tv_title.setText(R.string.bodyBMR);
                        rangeView.SetInfo(CountMetricalData.Mode.BMR, Float.valueOf(groupItemList.get(i).items.get(0).pointNum), groupItemList.get(i).items.get(0).ranges);
                        tv_expandInfo.setText(R.string.bodyBMRDesc);
                        break;
                    case AMR:
                        tv_title.setText(R.string.bodyAMR);
                        rangeView.SetInfo(CountMetricalData.Mode.AMR, Float.valueOf(groupItemList.get(i).items.get(0).pointNum), groupItemList.get(i).items.get(0).ranges);
                        tv_expandInfo.setText(R.string.bodyAMRDesc);
                        break;
                    case LEAN_BODY_MASS:
                        tv_title.setText(R.string.leanBodyMass);
                        rangeView.SetInfo(CountMetricalData.Mode.LEAN_BODY_MASS, Float.valueOf(groupItemList.get(i).items.get(0).pointNum), groupItemList.get(i).items.get(0).ranges);
                        tv_expandInfo.setText(R.string.leanBodyMassDesc);
                        break;
                    // An unlisted mode keeps the layout's default title and explanation, but still
                    // receives the number and status below.
                    default:
                        break;
                }
                // Used for every row, whatever its mode, so each group must carry a non-null
                // status; it supplies the label, the badge background and the colour of the status
                // explanation.
                CountMetricalData.ResultStatus resultStatus = groupItemList.get(i).resultStatus;
                tv_num.setText(groupItemList.get(i).num);
                tv_status.setText(resultStatus.Value());
                tv_status.setBackgroundResource(resultStatus.BackgroundRes());
                tv_statusInfo.setTextColor(mContext.getResources().getColor(resultStatus.ColorRes()));
                // The status explanation comes from the first item, like the range bar values.
                tv_statusInfo.setText(groupItemList.get(i).items.get(0).statusInfo);
                // Rows are appended in list order, so the list's order is the display order.
                addLinearLayout.addView(view);
            }


        } else mLinearLayout.setVisibility(View.GONE);
    }
}
