/*
 * Shows pickers that edit one field of a UserVo profile and copy the choice into a TextView.
 * showPopWindow builds one of three things: a date wheel, a gender dialog, or a single-column
 * wheel for height, weight or activity. It preselects the wheel from the user's stored value, or
 * from the field's current text for imperial units. On confirm it writes the value back to both
 * the UserVo and the TextView. Heights are stored in centimetres and weights in kilograms whatever
 * unit is shown. The three static fields hold the open picker of each kind, are cleared by dismiss
 * listeners, and make a repeated call return without showing anything.
 */
package com.drarebex.senssuncloudv2.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.senssuncloudv2.R;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.common.Util.SelectCallback;
import com.drarebex.senssuncloudv2.db.repository.UserSetRepository;
import com.util.Bitmap.BitmapUtil;
import com.util.dip2px.DensityUtil;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PopWindow_Option {

    /**
     * Open birthday picker, or null; while non-null, further TYPT_BIRTH calls return at once.
     */
    static TimePickerView pvTime;
    /**
     * Shared by every wheel type for height, weight and activity in all units, so only one of them
     * can be open at a time.
     */
    static OptionsPickerView pvCustomOptions;
    /**
     * Shared by the gender dialog and showGetMeasureOnlyWeight; while either is open, both entry
     * points return early.
     */
    static Dialog dialog;

    /**
     * Opens the picker chosen by type, one of the TYPT_ constants, and on confirm updates user and
     * inputText. TYPT_ANALYSIS and unknown codes do nothing. Being synchronized on the class keeps
     * two concurrent calls from both passing a null check before either stores its picker.
     */
    public synchronized static void showPopWindow(final Context context, int type, TextView inputText, final UserVo user) {
        switch (type) {
        case TYPT_ANALYSIS:
            break;
        case TYPT_BIRTH:
            if (pvTime != null) {
                return;
            }
            // The allowed range runs from the first of the month a hundred years ago to the first
            // of the current month.
            Calendar startDate = Calendar.getInstance();
            startDate.add(Calendar.YEAR, -100);
            Calendar endDate = Calendar.getInstance();
            Calendar selectedDate = Calendar.getInstance();
            startDate.set(Calendar.DATE, 1);
            endDate.set(Calendar.DATE, 1);
            selectedDate.set(Calendar.DATE, 1);

            try {
                // A null birthday falls back to 1990-01-01; if parsing throws, selectedDate keeps
                // today's date with the day set to 1.
                selectedDate.setTime(new SimpleDateFormat(MyApp.default1DF).parse(user.getBirthday() == null ? "1990-01-01" : user.getBirthday()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Only the year, month and day wheels are shown, per the setType flags, and each wheel
            // wraps around.
            pvTime = new TimePickerView.Builder(context, (date, v) -> {
                // Calendar.MONTH is zero-based, so it indexes date_array directly: a March date
                // reads month[2]. The text field shows only the year and month label, while the
                // full date goes into the user.
                String[] month = context.getResources().getStringArray(R.array.date_array);
                Calendar instance = Calendar.getInstance();
                instance.setTime(date);
                inputText.setText(instance.get(Calendar.YEAR) + "-" + month[instance.get(Calendar.MONTH)]);
                user.setBirthday(new SimpleDateFormat(MyApp.default1DF).format(date));
            }).setLayoutRes(R.layout.dialog_select_birthday, view -> {
                view.findViewById(R.id.bt_confirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData fires the select callback with the wheels' positions. It runs
                        // before dismiss because the dismiss listener sets pvTime to null.
                        pvTime.returnData();
                        pvTime.dismiss();
                    }
                });
            }).setType(new boolean[]{true, true, true, false, false, false})
                    .setLabel("", "", "", "", "", "")
                    .isCenterLabel(true)
                    .setLabelInterval(5)
                    .setDividerColor(Color.DKGRAY)
                    .setTypeface(MyApp.NumFontTypeFace)
                    .setContentSize(18)//滚轮文字大小
                    .setTextColorCenter(context.getResources().getColor(R.color.colorMain))
                    .setDate(selectedDate)
                    .setRangDate(startDate, endDate)
                    .setDecorView(null)
                    .isCyclic(true)//是否循环滚动
                    .isDialog(true)
                    .build();
            pvTime.show();
            // Clearing pvTime here is what lets the next TYPT_BIRTH call open a new picker;
            // without it every later call would return early.
            pvTime.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(Object o) {
                    pvTime = null;
                }
            });
            Dialog mDialog = pvTime.getmDialog();
            // 宽度铺满，高度固定
            WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = DensityUtil.dip2px(context, 280.0f);
            mDialog.getWindow().setAttributes(params);
            break;
        case TYPT_GENDER:
            if (dialog != null) {
                return;
            }
            dialog = new Dialog(context, R.style.custom_dialog2);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.dialog_select_gender, null);

            RadioGroup rg_gender = view.findViewById(R.id.rg_gender);
            RadioButton rb_male = view.findViewById(R.id.rb_male);
            RadioButton rb_female = view.findViewById(R.id.rb_female);

            int left = 0;
            int top = 0;
            int width = DensityUtil.dip2px(context, 100.0f);
            int height = DensityUtil.dip2px(context, 130.0f);

            // setCompoundDrawables draws each drawable at the bounds it already carries, hence the
            // 100×130 dp bounds passed along with both images.
            rb_female.setCompoundDrawables(null, BitmapUtil.SetBound(context.getResources().getDrawable(R.drawable.sex_check_select_female),
                                                                     left, top, width, height), null, null);
            rb_male.setCompoundDrawables(null, BitmapUtil.SetBound(context.getResources().getDrawable(R.drawable.sex_check_select_male),
                                                                   left, top, width, height), null, null);

            // 未设置性别（-1）或男性时默认选中男
            rg_gender.check(user.getSex() != -1 && user.getSex() != 1 ? R.id.rb_female : R.id.rb_male);

            view.findViewById(R.id.bt_confirm).setOnClickListener((de) -> {
                // Stores 1 for male and 2 for anything else, matching the value 1 tested by the
                // preselection above; the label comes from string resources.
                user.setSex(rg_gender.getCheckedRadioButtonId() == R.id.rb_male ? 1 : 2);
                inputText.setText(context
                                          .getString(rg_gender.getCheckedRadioButtonId() == R.id.rb_male ? R.string.profile_gender_male : R.string.profile_gender_female));
                // The null check covers a tap that arrives after the dismiss listener has already
                // cleared the field.
                if (dialog != null) {
                    dialog.dismiss();
                }
            });
            //设置Dialog从窗体底部弹出
            Window window2 = dialog.getWindow();
            window2.setWindowAnimations(R.style.pickerview_dialogAnim);
            dialog.setContentView(view);
            dialog.show();
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override public void onDismiss(DialogInterface dialog) {
                    // The class-qualified name is needed because the listener's parameter is also
                    // called dialog and would shadow the static field.
                    PopWindow_Option.dialog = null;
                }
            });
            // Full width and 280 dp tall, the same size as the wheel pickers.
            WindowManager.LayoutParams params2 = dialog.getWindow().getAttributes();
            params2.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params2.height = DensityUtil.dip2px(context, 280.0f);
            dialog.getWindow().setAttributes(params2);
            break;
        case TYPT_HEIGHT:
            if (pvCustomOptions != null) {
                return;
            }
            // The list holds "100" to "249", so index = height − 100. A stored "175.5" is cut to
            // "175" and found at index 75; with no stored height the wheel starts at index 130.
            int currentHeight = 130;
            List<String> list = new ArrayList<>();
            Integer.valueOf(UserSetRepository.getUserSetForUserId(context).getWeightUnit());
            for (int i = 100; i < 250; i++) {
                list.add(String.valueOf(i));
            }
            currentHeight = user.getHeight() == null ? currentHeight : list.indexOf(user.getHeight().split("\\.")[0]);
            // options1 indexes list, and the value is stored without the cm suffix, e.g. "175".
            pvCustomOptions = new OptionsPickerView.Builder(context, (options1, option2, options3, v1) -> {
                String tx = list.get(options1);
                inputText.setText(tx + "cm");
                user.setHeight(tx);
            }).setLayoutRes(R.layout.dialog_select_option, view1 -> {
                ((TextView) view1.findViewById(R.id.tv_title)).setText(R.string.profile_height);
                view1.findViewById(R.id.bt_confirm).setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        pvCustomOptions.returnData();
                        pvCustomOptions.dismiss();
                    }
                });
            }).setSelectOptions(currentHeight).setLabels("cm", "", "").isCenterLabel(true).setLabelInterval(5)
                    .setDividerColor(Color.DKGRAY).setTypeface(MyApp.NumFontTypeFace).setContentTextSize(18)
                    .setTextColorCenter(context.getResources().getColor(R.color.colorMain))
                    .setLabelSize(15).setBackgroundId(0xffffff).setDecorView(null).setCyclic(true, true, true).isDialog(true).build();
            pvCustomOptions.setPicker(list);
            pvCustomOptions.show();

            // Clearing the shared field lets any wheel type, not only this one, open on the next
            // call.
            pvCustomOptions.setOnDismissListener((o) -> pvCustomOptions = null);
            // 宽度铺满，高度固定
            Dialog mDialog3 = pvCustomOptions.getmDialog();
            WindowManager.LayoutParams params3 = mDialog3.getWindow().getAttributes();
            params3.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params3.height = DensityUtil.dip2px(context, 280.0f);
            mDialog3.getWindow().setAttributes(params3);
            break;
        case TYPT_WEIGHT:
            if (pvCustomOptions != null) {
                return;
            }
            List<String> weightList = new ArrayList<>();
            int currentWeight = 59;

            // "1" to "199", so index = weight − 1.
            for (int i = 1; i < 200; i++) {
                weightList.add(String.valueOf(i));
            }
            // An exact match is tried first. A stored "65.3" fails that, so the retry uses its
            // integer part "65" at index 64. With no stored weight, index 59, the entry "60", is
            // kept.
            currentWeight = user.getWeight() == null ? currentWeight : weightList.indexOf(user.getWeight());
            if (currentWeight == -1) {
                currentWeight = user.getWeight() == null ? currentWeight : weightList.indexOf(user.getWeight().split("\\.")[0]);
            }
            // Stores whole kilograms as a string, e.g. "65".
            pvCustomOptions = new OptionsPickerView.Builder(context, (options1, options2, options3, v1) -> {
                String tx = weightList.get(options1);
                inputText.setText(tx + "Kg");
                user.setWeight(tx);
            }).setLayoutRes(R.layout.dialog_select_option, view12 -> {
                ((TextView) view12.findViewById(R.id.tv_title)).setText(R.string.profile_bodyMass);
                view12.findViewById(R.id.bt_confirm).setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        pvCustomOptions.returnData();
                        pvCustomOptions.dismiss();
                    }
                });
            }).setSelectOptions(currentWeight).setLabels("Kg", "", "").isCenterLabel(true).setLabelInterval(5).setDividerColor(Color.DKGRAY)
                    .setTypeface(MyApp.NumFontTypeFace).setContentTextSize(18).setTextColorCenter(context.getResources().getColor(R.color.colorMain))
                    .setLabelSize(15).setBackgroundId(0xffffff).setDecorView(null).setCyclic(true, true, true).isDialog(true).build();
            pvCustomOptions.setPicker(weightList);
            pvCustomOptions.show();

            pvCustomOptions.setOnDismissListener((o) -> pvCustomOptions = null);
            // 宽度铺满，高度固定
            Dialog mDialog4 = pvCustomOptions.getmDialog();
            WindowManager.LayoutParams params4 = mDialog4.getWindow().getAttributes();
            params4.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params4.height = DensityUtil.dip2px(context, 280.0f);
            mDialog4.getWindow().setAttributes(params4);
            break;
        case TYPT_ACTIVITY:
            if (pvCustomOptions != null) {
                return;
            }

            // Entries keep resource order; the stored activity is 1-based, so wheel position 0 is
            // activity 1.
            String[] activitys = context.getResources().getStringArray(R.array.profile_sportMode);
            List<String> activityList = new ArrayList<>();
            for (int i = 0; i < activitys.length; i++) {
                activityList.add(activitys[i]);
            }
            // Converts the wheel's 0-based position back to the 1-based activity code; a null
            // activity preselects position 0.
            pvCustomOptions = new OptionsPickerView.Builder(context, (options1, options2, options3, v1) -> {
                String tx = activityList.get(options1);
                inputText.setText(tx);
                user.setActivity(options1 + 1);
            }).setLayoutRes(R.layout.dialog_select_option, view13 -> {
                ((TextView) view13.findViewById(R.id.tv_title)).setText(R.string.profile_sportMode);
                view13.findViewById(R.id.bt_confirm).setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        pvCustomOptions.returnData();
                        pvCustomOptions.dismiss();
                    }
                });
            }).setSelectOptions(user.getActivity() != null ? user.getActivity() - 1 : 0).setLabels("", "", "").isCenterLabel(true)
                    .setLabelInterval(5).setDividerColor(Color.DKGRAY).setTypeface(MyApp.NumFontTypeFace).setContentTextSize(18)
                    .setTextColorCenter(context.getResources().getColor(R.color.colorMain)).setLabelSize(15).setBackgroundId(0xffffff)
                    .setDecorView(null).setCyclic(true, true, true).isDialog(true).build();
            pvCustomOptions.setPicker(activityList);
            pvCustomOptions.show();

            pvCustomOptions.setOnDismissListener((o) -> pvCustomOptions = null);
            // 宽度铺满，高度固定
            Dialog mDialog5 = pvCustomOptions.getmDialog();
            WindowManager.LayoutParams params5 = mDialog5.getWindow().getAttributes();
            params5.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params5.height = DensityUtil.dip2px(context, 280.0f);
            mDialog5.getWindow().setAttributes(params5);
            break;
        case TYPT_WEIGHT_2:
            if (pvCustomOptions != null) {
                return;
            }
            List<String> weightLbList = new ArrayList<>();
            int currentWeightLb = 59;

            // Index k holds 66 + (k+1)·0.2 lb rounded to one decimal, so the 799 entries run from
            // 66.2 lb at index 0 to 225.8 lb at index 798.
            float base = 66;
            for (int i = 1; i < 800; i++) {
                weightLbList.add("" + new BigDecimal(base + i * 0.2).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue());
            }
            // From stored kilograms: lb = kg / 0.4535924, then index = round((lb − 66) / 0.2) − 1,
            // clamped to the list. For 70 kg: 154.32 lb, (154.32 − 66) / 0.2 = 441.6, rounded to
            // 442, minus 1 gives index 441, the entry 154.4.
            currentWeightLb = user.getWeight() == null ? currentWeightLb : Math.max(0, Math.min(weightLbList.size() - 1, Math.round((Float.valueOf(user.getWeight()) / 0.4535924F - base) / 0.2f) - 1));
            // 按输入框中的磅数定位选中项
            currentWeightLb = inputText == null || inputText.getText().toString().isEmpty() ? currentWeightLb : (((int) ((new BigDecimal(Float.valueOf(
                    inputText.getText().toString().split("lb")[0])
                                                                                            .floatValue()).setScale(1, BigDecimal.ROUND_HALF_UP)
                                                                                            .floatValue() - base) / 0.2f)) - 1);
            // When the text field holds a value like "154.4lb", its number replaces the
            // preselection from the stored weight; that path truncates with an int cast instead of
            // rounding. The callback converts the picked pounds back to kilograms rounded half-up
            // to one decimal: 154.4 × 0.4535924 = 70.03, stored as "70.0".
            pvCustomOptions = new OptionsPickerView.Builder(context, (options1, options2, options3, v1) -> {
                String tx = weightLbList.get(options1);
                inputText.setText(tx + "lb");
                user.setWeight("" + new BigDecimal(Float.valueOf(tx) * 0.4535924F).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue());
            }).setLayoutRes(R.layout.dialog_select_option, view14 -> {
                ((TextView) view14.findViewById(R.id.tv_title)).setText(R.string.profile_bodyMass);
                view14.findViewById(R.id.bt_confirm).setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        pvCustomOptions.returnData();
                        pvCustomOptions.dismiss();
                    }
                });
            }).setSelectOptions(currentWeightLb).setLabels("Lb", "", "").isCenterLabel(true).setLabelInterval(5).setDividerColor(Color.DKGRAY)
                    .setTypeface(MyApp.NumFontTypeFace).setContentTextSize(18).setTextColorCenter(context.getResources().getColor(R.color.colorMain))
                    .setLabelSize(15).setBackgroundId(0xffffff).setDecorView(null).setCyclic(true, true, true).isDialog(true).build();
            pvCustomOptions.setPicker(weightLbList);
            pvCustomOptions.show();

            pvCustomOptions.setOnDismissListener((o) -> pvCustomOptions = null);
            // 宽度铺满，高度固定
            WindowManager.LayoutParams params6 = pvCustomOptions.getmDialog().getWindow().getAttributes();
            params6.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params6.height = DensityUtil.dip2px(context, 280.0f);
            pvCustomOptions.getmDialog().getWindow().setAttributes(params6);
            break;
        case TYPT_HEIGHT_2:
            if (pvCustomOptions != null) {
                return;
            }
            int currentHeightFt = 130;
            List<String> list_ft = new ArrayList<>();
            Integer.valueOf(UserSetRepository.getUserSetForUserId(context).getWeightUnit());

            // Six feet values (3 to 8) times 24 half-inch steps (0.0 to 11.5) give 144 labels such
            // as "5ft9.0in"; index = (ft − 3) × 24 + inches / 0.5.
            for (int i = 3; i < 9; i++) {
                for (int j = 0; j < 24; j++) {
                    list_ft.add("" + i + "ft" + 0.5f * j + "in");
                }
            }
            // From stored centimetres: round(cm / 2.54 / 0.5) − 72, clamped to the list. 175 cm is
            // 68.9 in, or 137.8 half-inches, rounded to 138, minus 72 gives 66, which is
            // "5ft9.0in". A non-empty text field then overrides this: "5ft9.0in" gives 2 × 24 + 18
            // = 66.
            currentHeightFt = user.getHeight() == null ? currentHeightFt : Math.max(0, Math.min(list_ft.size() - 1, Math.round(Float.valueOf(user.getHeight()) / 2.54f / 0.5f) - 3 * 24));
            // 按输入框中的英尺英寸定位选中项
            currentHeightFt = inputText == null || inputText.getText().toString().isEmpty()
                              ? currentHeightFt
                              : (int) (((Integer.valueOf(inputText.getText().toString().split("ft")[0]) - 3) * 24) + (Float.valueOf(
                    inputText.getText().toString().split("ft")[1].split("in")[0])) / 0.5);

            // The label itself goes into the text field, which is the form the preselection step
            // parses on the next open. Feet and inches are parsed back out and stored as unrounded
            // centimetres: 5 × 30.48 + 9.0 × 2.54 ≈ 175.26.
            pvCustomOptions = new OptionsPickerView.Builder(context, (options1, option2, options3, v1) -> {
                String tx = list_ft.get(options1);
                inputText.setText(tx);
                float ftTCm = (Integer.valueOf(tx.split("ft")[0]) * 30.48f + Float.valueOf(tx.split("ft")[1].split("in")[0]) * 2.54f);
                user.setHeight("" + ftTCm);
            }).setLayoutRes(R.layout.dialog_select_option, view1 -> {
                ((TextView) view1.findViewById(R.id.tv_title)).setText(R.string.profile_height);
                view1.findViewById(R.id.bt_confirm).setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        pvCustomOptions.returnData();
                        pvCustomOptions.dismiss();
                    }
                });
            }).setSelectOptions(currentHeightFt).setLabels("", "", "").isCenterLabel(true).setLabelInterval(5).setDividerColor(Color.DKGRAY)
                    .setTypeface(MyApp.NumFontTypeFace).setContentTextSize(18).setTextColorCenter(context.getResources().getColor(R.color.colorMain))
                    .setLabelSize(15).setBackgroundId(0xffffff).setDecorView(null).setCyclic(true, true, true).isDialog(true).build();
            pvCustomOptions.setPicker(list_ft);
            pvCustomOptions.show();

            pvCustomOptions.setOnDismissListener((o) -> pvCustomOptions = null);
            // 宽度铺满，高度固定
            Dialog mDialog6 = pvCustomOptions.getmDialog();
            WindowManager.LayoutParams params7 = mDialog6.getWindow().getAttributes();
            params7.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params7.height = DensityUtil.dip2px(context, 280.0f);
            mDialog6.getWindow().setAttributes(params7);
            break;
        case TYPT_WEIGHT_3:
            if (pvCustomOptions != null) {
                return;
            }
            List<String> weightStList = new ArrayList<>();
            int currentWeightSt = 59;

            // Stones 4–31, each with 70 pound steps from 0.0 to 13.8 in 0.2 steps, so 1960
            // entries.
            for (int i = 4; i < 32; i++) {
                for (int j = 0; j < 70; j++) {
                    // Rounding 0.2f × j to one decimal keeps labels like 0.6 free of float noise.
                    weightStList.add("" + i + "st" + new BigDecimal(0.2f * j).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue() + "lb");
                }
            }
            // From stored kilograms, the index counts pounds above 56 (4 st) in 0.2 lb steps. 70
            // kg is 154.32 lb; (154.32 − 56) / 0.2 = 491.6, rounded to 492 and clamped to 0–1959.
            // 492 = 7 × 70 + 2 lands on "11st0.4lb".
            currentWeightSt = user.getWeight() == null ? currentWeightSt : Math.max(0, Math.min(weightStList.size() - 1, Math.round((Float.valueOf(user.getWeight()) / 0.4535924F - 4 * 14) / 0.2f)));

            // 按输入框中的英石磅数定位选中项
            currentWeightSt = inputText == null || inputText.getText().toString().isEmpty() ? currentWeightSt : (int) (((Integer.valueOf(
                    inputText.getText().toString().split("st")[0]) - 4) * 70) + (Float.valueOf(inputText.getText().toString().split("st")[1].split("lb")[0])) / 0.2f);

            // The text-field reading above uses (st − 4) × 70 + lb / 0.2, so "11st0.4lb" also
            // gives 492. The callback stores st × 6.350293 + lb × 0.4535924 kg rounded half-up to
            // one decimal: 69.853 + 0.181 = 70.03, stored as "70.0".
            pvCustomOptions = new OptionsPickerView.Builder(context, (options1, options2, options3, v1) -> {
                String tx = weightStList.get(options1);
                inputText.setText(tx);
                int st = Integer.valueOf(tx.split("st")[0]);
                float lb = Float.valueOf(tx.split("st")[1].split("lb")[0]);
                user.setWeight("" + new BigDecimal(st * 6.350293F + lb * 0.4535924F).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue());
            }).setLayoutRes(R.layout.dialog_select_option, view15 -> {
                ((TextView) view15.findViewById(R.id.tv_title)).setText(R.string.profile_bodyMass);
                view15.findViewById(R.id.bt_confirm).setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        pvCustomOptions.returnData();
                        pvCustomOptions.dismiss();
                    }
                });
            }).setSelectOptions(currentWeightSt).setLabels("", "", "").isCenterLabel(true).setLabelInterval(5).setDividerColor(Color.DKGRAY)
                    .setTypeface(MyApp.NumFontTypeFace).setContentTextSize(18).setTextColorCenter(context.getResources().getColor(R.color.colorMain))
                    .setLabelSize(15).setBackgroundId(0xffffff).setDecorView(null).setCyclic(true, true, true).isDialog(true).build();
            pvCustomOptions.setPicker(weightStList);
            pvCustomOptions.show();

            pvCustomOptions.setOnDismissListener((o) -> pvCustomOptions = null);
            // 宽度铺满，高度固定
            WindowManager.LayoutParams params8 = pvCustomOptions.getmDialog().getWindow().getAttributes();
            params8.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params8.height = DensityUtil.dip2px(context, 280.0f);
            pvCustomOptions.getmDialog().getWindow().setAttributes(params8);
            break;
        }
    }

    /**
     * Shows a prompt with try-again and save-data buttons, returning early while the gender dialog
     * or an earlier prompt is still open. Try-again calls callback.onConfirm(true) and save-data
     * calls callback.OnCancel(null, null), each before dismissing; clicks on the title view go to
     * listener.
     */
    public static void showGetMeasureOnlyWeight(final Context context, int type, View.OnClickListener listener, SelectCallback<Boolean> callback) {
        if (dialog != null) {
            return;
        }
        dialog = new Dialog(context, R.style.custom_dialog2);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_only_weight_prompt, null);
        ((TextView) view.findViewById(R.id.tv_only_title)).setOnClickListener(listener);
        view.findViewById(R.id.bt_tryagain).setOnClickListener((v) -> {
            callback.onConfirm(true);
            if (dialog != null) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.bt_savadata).setOnClickListener((v) -> {
            callback.OnCancel(null, null);
            if (dialog != null) {
                dialog.dismiss();
            }
        });
        //设置Dialog从窗体底部弹出
        Window window2 = dialog.getWindow();
        window2.setWindowAnimations(R.style.pickerview_dialogAnim);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override public void onDismiss(DialogInterface dialog) {
                // Frees the shared field so both this prompt and the gender dialog can open again.
                PopWindow_Option.dialog = null;
            }
        });
        WindowManager.LayoutParams params2 = dialog.getWindow().getAttributes();
        params2.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params2.height = DensityUtil.dip2px(context, 400.0f);
        dialog.getWindow().setAttributes(params2);
    }

    /**
     * Type codes for showPopWindow: 3 and 7 are height in cm and ft/in, 4, 8 and 9 are weight in
     * kg, lb and st/lb, and 5 opens nothing.
     */
    public static final int TYPT_BIRTH = 1;
    public static final int TYPT_GENDER = 2;
    public static final int TYPT_HEIGHT = 3;
    public static final int TYPT_WEIGHT = 4;
    public static final int TYPT_ANALYSIS = 5;
    public static final int TYPT_ACTIVITY = 6;
    public static final int TYPT_HEIGHT_2 = 7;
    public static final int TYPT_WEIGHT_2 = 8;
    public static final int TYPT_WEIGHT_3 = 9;
}
