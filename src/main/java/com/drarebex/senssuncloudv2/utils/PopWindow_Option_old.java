/*
 * Shows the profile pickers in three forms: a PopupWindow whose layout and wiring come from the
 * WheelView helpers chosen by an integer type, an Android-PickerView wheel built per type, and a
 * bottom Dialog holding a ListView of activity levels. The PickerView wheels write the confirmed
 * value into the passed UserVo and a formatted copy into the passed TextView. The current popup,
 * its content view, both pickers and the dialog live in static fields that each call overwrites.
 * Button and touch listeners created during a call read those fields back, so they act on the most
 * recently shown instance of each kind.
 */
package com.drarebex.senssuncloudv2.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.senssuncloudv2.R;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.widget.WheelViewBirthday;
import com.drarebex.senssuncloudv2.widget.WheelViewSelect;
import com.drarebex.senssuncloudv2.widget.WheelViewTime;
import com.util.Location.Location;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

// 使用popupwind 时选择项的公共类
public class PopWindow_Option_old {

    // 创建一个Dialog
    public static Dialog dialog;

    //生日选择器
    static TimePickerView pvTime;
    //性别，身高，体重，运动强度调用
    static OptionsPickerView pvCustomOptions;
    //选择popwind
    static PopupWindow pop;
    //加载布局
    static View pwview;

    /**
     * 按类型弹出选择项
     *
     * @param pop
     * @param view
     * @param context
     * @param state
     * @param type
     * @param user
     */
    public static void showPopWindow(PopupWindow pop, View view, Activity context, TextView state, int type, UserVo user) {
        //用于自己的关闭按钮
        PopWindow_Option_old.pop = pop;
        // Cleared before the switch so that no view from an earlier call carries over; only types
        // 1 to 6 assign it.
        pwview = null;
        //创建布局
        LayoutInflater inflater = (LayoutInflater) view.getContext().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // type picks the layout and the helper that fills and wires it: 1 uses select_birthday, 2
        // select_gender, 3 and 5 share select_option for height and life, 4 uses select_circle for
        // weight, and 6 uses select_time. Every helper receives the same popup and target
        // TextView, and all but type 6 also get the user.
        switch (type) {
            case 1:
                pwview = inflater.inflate(R.layout.select_birthday, null);
                WheelViewBirthday.birView(pwview, context, pop, state, user);
                break;
            case 2:
                pwview = inflater.inflate(R.layout.select_gender, null);
                WheelViewSelect.viewSex(pwview, context, pop, state, user);
                break;
            case 3:
                pwview = inflater.inflate(R.layout.select_option, null);
                WheelViewSelect.viewHeight(pwview, context, pop, state, user);
                break;
            case 4:
                pwview = inflater.inflate(R.layout.select_circle, null);
                WheelViewSelect.viewWeightWheelImageView(pwview, context, pop, state, user);
                break;
            case 5:
                pwview = inflater.inflate(R.layout.select_option, null);
                WheelViewSelect.viewLife(pwview, context, pop, state, user);
                break;
            case 6:
                pwview = inflater.inflate(R.layout.select_time, null);
                WheelViewTime.timeView(pwview, context, pop, state);
                break;
            default:
                break;
        }
        // The content must be set before the window is sized and shown. The window spans the full
        // width and takes the height its content needs, and being focusable lets it take input
        // focus while it is open.
        pop.setContentView(pwview);
        //设置弹出窗体的宽
        pop.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        pop.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体可点击
        pop.setFocusable(true);
        // The style supplies the enter and exit animations. The popup is then anchored to the
        // bottom centre of view's window and raised by the navigation bar height, so the bar does
        // not cover it.
        pop.setAnimationStyle(R.style.ImgPopupAnimation);
        //点击屏幕空白部分隐藏pop
        pwview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The panel's top is read on each event because it is only known after layout. y
                // is relative to pwview, so if the panel top is 300, a release at y=120 counts as
                // a tap on the area above the panel and closes the popup, while a release at y=400
                // does not.
                int height = pwview.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        PopWindow_Option_old.pop.dismiss();
                    }
                }
                // Returning true for ACTION_DOWN is what lets this view receive the later
                // ACTION_UP that the check above waits for; every event on the root is consumed
                // here.
                return true;
            }
        });
        //pop的地址位置
        pop.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, Location.getNavigationBarHeight(context));
    }


    /**
     * 数值选择
     *
     * @param context
     * @param type
     * @param stateView
     * @param user
     */
    public static void showPopWindow(Context context, int type, TextView stateView, UserVo user) {
        // type selects one picker: 1 is a year-month birthday, 2 sex, 3 height, 4 weight and 5
        // activity; any other value shows nothing. Each case builds a new picker, stores it in a
        // static field so the custom layout's buttons can reach it, supplies the data and shows
        // it.
        switch (type) {
            case 1:
                final Calendar startDate = Calendar.getInstance();
                startDate.add(Calendar.YEAR, -100);
                final Calendar endDate = Calendar.getInstance();
                // The wheel range runs from 100 years before today to 10 years before today,
                // measured from the current date.
                endDate.add(Calendar.YEAR, -10);
                Calendar birthdate = Calendar.getInstance();
                // This 25-years-back date is only the fallback start position for the wheel.
                birthdate.add(Calendar.YEAR, -25);
                try {
                    // The stored birthday, parsed with the app's default pattern, replaces the
                    // fallback. If parsing fails for any reason, including a null birthday, the
                    // Exception handler catches it and the 25-year default stays.
                    birthdate.setTime(new SimpleDateFormat(MyApp.default1DF).parse(user.getBirthday()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //时间选择器
                pvTime = new TimePickerView.Builder(context, (date, v) -> {
                    // Only the year is compared. If the chosen year is less than 10 years before
                    // the current year, the date becomes today minus 10 years; for example,
                    // picking a year 7 years back stores the date exactly 10 years ago.
                    int nowYear = Calendar.getInstance().get(Calendar.YEAR);
                    Calendar selectCal = Calendar.getInstance();
                    selectCal.setTime(date);
                    int selectYear = selectCal.get(Calendar.YEAR);
                    if (nowYear - selectYear < 10) {
                        Calendar cal = Calendar.getInstance();
                        cal.add(Calendar.YEAR, -10);
                        date = cal.getTime();
                    }

                    // The full date goes to the user in the app's default pattern, while the view
                    // shows only year and month.
                    user.setBirthday(new SimpleDateFormat(MyApp.default1DF).format(date));
                    stateView.setText(new SimpleDateFormat("yyyy年MM月").format(date));
                })
                        .setLayoutRes(R.layout.select_birthday_2, v -> {
                            //自定义布局中的控件初始化及事件处理
                            View btnOk = v.findViewById(R.id.btn_confirm);
                            btnOk.setOnClickListener(view -> {
                                // returnData makes the picker pass its current selection to the
                                // time callback above before dismiss closes it. Cancel only
                                // dismisses, so nothing is written.
                                pvTime.returnData();
                                pvTime.dismiss();
                            });
                            View btnCancel = v.findViewById(R.id.btn_cancel);
                            btnCancel.setOnClickListener(view -> pvTime.dismiss());
                        })
                        .setType(new boolean[]{true, true, false, false, false, false})// 只显示年月
                        .setLabel("年", "月", "", "", "", "")//年月标签
                        .isCenterLabel(true) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                        .setLabelInterval(5) // 设置标签与其他list的距离
                        .setDividerColor(0xFF444444) // 设置分割线的颜色
                        .setTypeface(MyApp.NumFontTypeFace)
                        .setContentSize(25) // 设置选中项的字体大小
                        .setLabelSize(15) // 设置label的字体大小
                        .setDate(birthdate)
                        .setRangDate(startDate, endDate) // 起始终止年月日设定
                        .setBackgroundId(0xFFFFFF) // 弹窗的背景颜色
                        .setDecorView(null) // 非dialog模式下,设置ViewGroup, pickerview将会添加到这个ViewGroup中
                        .isCyclic(true) // 是否可循环滚动
                        .build();
                pvTime.show();
                break;
            case 2:
                // The order of this list matters. The callback maps index 0 to sex code 2 and
                // index 1 to code 1, and the initial selection maps a stored 2 to index 0 and any
                // other value to index 1.
                final List sexs = new ArrayList();
                sexs.add(context.getString(R.string.profile_gender_female));
                sexs.add(context.getString(R.string.profile_gender_male));
                pvCustomOptions = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {

                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        String tx = sexs.get(options1).toString();
                        stateView.setText(tx);
                        // The stored sex code comes from the index: the first entry is the female
                        // label and stores 2, the second stores 1.
                        user.setSex(options1 == 0 ? 2 : 1);
                    }
                })
                        .setLayoutRes(R.layout.select_option_2, new CustomListener() {

                            @Override
                            public void customLayout(View v) {
                                //自定义布局中的控件初始化及事件处理
                                View btnOk = v.findViewById(R.id.btn_confirm);
                                btnOk.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        pvCustomOptions.returnData();
                                        pvCustomOptions.dismiss();
                                    }
                                });
                                View btnCancel = v.findViewById(R.id.btn_cancel);
                                btnCancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        pvCustomOptions.dismiss();
                                    }
                                });
                            }
                        })
                        .setSelectOptions(user.getSex() == 2 ? 0 : 1)
                        .setDividerColor(0xFF444444) // 设置分割线的颜色
                        .setTypeface(MyApp.TextFontTypeFace)
                        .setContentTextSize(25) // 滚轮文字大小
                        .setBackgroundId(0xFFFFFF) // 弹窗的背景颜色
                        .setDecorView(null) // 非dialog模式下,设置ViewGroup, pickerview将会添加到这个ViewGroup中
                        .build();
                // The data must be given before show so the wheel has items; options1 in the
                // listener indexes this same list.
                pvCustomOptions.setPicker(sexs);
                pvCustomOptions.show();
                break;
            case 3:
                final List heightList = new ArrayList();
                // Heights run from 100 to 250 cm inclusive, 151 entries, so the index is height
                // minus 100; for example, "175" sits at 75. The initial selection looks up the
                // stored height string, and indexOf returns -1 when it is not exactly one of these
                // strings.
                for (int h = 100; h < 251; h++) {
                    heightList.add(String.valueOf(h));
                }
                pvCustomOptions = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        String tx = heightList.get(options1).toString();
                        stateView.setText(tx + "cm");
                        // The height is stored as the bare number string; the cm suffix is only
                        // for display.
                        user.setHeight(tx);
                    }
                })
                        .setLayoutRes(R.layout.select_option_2, new CustomListener() {
                            @Override
                            public void customLayout(View v) {
                                //自定义布局中的控件初始化及事件处理
                                View btnOk = v.findViewById(R.id.btn_confirm);
                                btnOk.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        pvCustomOptions.returnData();
                                        pvCustomOptions.dismiss();
                                    }
                                });
                                View btnCancel = v.findViewById(R.id.btn_cancel);
                                btnCancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        pvCustomOptions.dismiss();
                                    }
                                });
                            }
                        })
                        .setSelectOptions(heightList.indexOf(user.getHeightNoNull()))
                        .setLabels("cm", "", "")
                        .isCenterLabel(true)
                        .setLabelInterval(5) // 设置标签与其他list的距离
                        .setDividerColor(0xFF444444) // 设置分割线的颜色
                        .setTypeface(MyApp.NumFontTypeFace)
                        .setContentTextSize(25) // 滚轮文字大小
                        .setLabelSize(15) // 设置label的字体大小
                        .setBackgroundId(0xFFFFFF) // 弹窗的背景颜色
                        .setDecorView(null) // 非dialog模式下,设置ViewGroup, pickerview将会添加到这个ViewGroup中
                        .setCyclic(true, true, true)
                        .build();
                pvCustomOptions.setPicker(heightList);//添加数据源
                pvCustomOptions.show();
                break;
            case 4:
                final List weightList = new ArrayList();
                // Weights run from 1 to 199, 199 entries at index weight minus 1. The initial
                // selection first rounds the stored weight half-up to a whole number, so 65.5
                // becomes "66" and matches index 65. indexOf yields -1 for a value outside the
                // list.
                for (int w = 1; w < 200; w++) {
                    weightList.add(String.valueOf(w));

                }
                pvCustomOptions = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        String tx = weightList.get(options1).toString();
                        stateView.setText(tx + context.getString(R.string.unit_kg));
                        // The whole-number string replaces the stored weight, so any fraction it
                        // had is dropped once the user confirms.
                        user.setWeight(tx);
                    }
                })
                        .setLayoutRes(R.layout.select_option_2, new CustomListener() {
                            @Override
                            public void customLayout(View v) {
                                View btnOk = v.findViewById(R.id.btn_confirm);
                                btnOk.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        pvCustomOptions.returnData();
                                        pvCustomOptions.dismiss();
                                    }
                                });
                                View btnCancel = v.findViewById(R.id.btn_cancel);
                                btnCancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        pvCustomOptions.dismiss();
                                    }
                                });
                            }
                        })
                        .setSelectOptions(weightList.indexOf(new BigDecimal(user.getWeightNoNull()).setScale(0, BigDecimal.ROUND_HALF_UP).toString()))
                        .setLabels(context.getString(R.string.unit_kg), "", "")
                        .isCenterLabel(true)
                        .setLabelInterval(5) // 设置标签与其他list的距离
                        .setDividerColor(0xFF444444) // 设置分割线的颜色
                        .setTypeface(MyApp.NumFontTypeFace)
                        .setContentTextSize(25) // 滚轮文字大小
                        .setLabelSize(15) // 设置label的字体大小
                        .setBackgroundId(0xFFFFFF) // 弹窗的背景颜色
                        .setDecorView(null) // 非dialog模式下,设置ViewGroup, pickerview将会添加到这个ViewGroup中
                        .setCyclic(true, true, true)
                        .build();

                pvCustomOptions.setPicker(weightList);//添加数据源

                pvCustomOptions.show();
                break;
            case 5:
                final List activityList = new ArrayList();
                activityList.add(context.getString(R.string.sportMode1));
                activityList.add(context.getString(R.string.sportMode2));
                activityList.add(context.getString(R.string.sportMode3));
                activityList.add(context.getString(R.string.sportMode4));
                activityList.add(context.getString(R.string.sportMode5));
                Integer activity = user.getActivity();
                // Stored activity levels 1 to 5 map to wheel indexes 0 to 4; with no stored level,
                // the first entry is selected.
                int ai = activity != null ? activity - 1 : 0;
                pvCustomOptions = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        String tx = activityList.get(options1).toString();
                        stateView.setText(tx);
                        // The level is written back on the same one-based scale, so index 2 stores
                        // 3.
                        user.setActivity(options1 + 1);
                    }
                })
                        .setLayoutRes(R.layout.select_option_2, new CustomListener() {
                            @Override
                            public void customLayout(View v) {
                                View btnOk = v.findViewById(R.id.btn_confirm);
                                btnOk.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        pvCustomOptions.returnData();
                                        pvCustomOptions.dismiss();
                                    }
                                });
                                View btnCancel = v.findViewById(R.id.btn_cancel);
                                btnCancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        pvCustomOptions.dismiss();
                                    }
                                });
                            }
                        })
                        .setSelectOptions(ai)
                        .setDividerColor(0xFF444444) // 设置分割线的颜色
                        .setTypeface(MyApp.TextFontTypeFace)
                        .setContentTextSize(25) // 滚轮文字大小
                        .setBackgroundId(0xFFFFFF) // 弹窗的背景颜色
                        .setDecorView(null) // 非dialog模式下,设置ViewGroup, pickerview将会添加到这个ViewGroup中
                        .build();
                pvCustomOptions.setPicker(activityList);
                pvCustomOptions.show();
                break;
            default:
                break;
        }

    }

    /**
     * 显示列表项
     *
     * @param context
     * @param v
     * @param state
     * @param user
     */
    public static void showPopListWindow(Context context, View v, TextView state, UserVo user) {
        // These are the same five labels in the same order as the activity wheel, so list position
        // plus one matches the stored level.
        final List sportLevelList = new ArrayList();
        sportLevelList.add(context.getString(R.string.sportMode1));
        sportLevelList.add(context.getString(R.string.sportMode2));
        sportLevelList.add(context.getString(R.string.sportMode3));
        sportLevelList.add(context.getString(R.string.sportMode4));
        sportLevelList.add(context.getString(R.string.sportMode5));
        // 创建一个Dialog
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        // 创建布局
        View occupationView = LayoutInflater.from(context).inflate(R.layout.select_sport_level, null);
        // 创建ListView的Adapter
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, sportLevelList) {
            // The API M requirement comes from Context.getColor used below.
            @NonNull
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                // The default simple_list_item_1 row is a TextView; only its alignment and text
                // colour are changed here.
                TextView textView = (TextView) super.getView(position, convertView, parent);
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(context.getColor(R.color.white));
                return textView;
            }

            @Override
            public int getPosition(@Nullable String item) {
                return super.getPosition(item);
            }
        };
        // 获取返回按钮
        ImageView btnCancel = occupationView.findViewById(R.id.btn_cancel);
        // 设置返回按钮点击事件
        btnCancel.setOnClickListener((view) -> {
            dialog.dismiss();
        });
        // 获取确认按钮
        ImageView btnConfirm = occupationView.findViewById(R.id.btn_confirm);
        // 设置确认按钮点击事件
        btnConfirm.setOnClickListener((view) -> {
            dialog.dismiss();
        });
        // 获取ListView控件
        ListView listView = occupationView.findViewById(R.id.listOption);
        // 设置ListView的Adapter
        listView.setAdapter(adapter);
        listView.setItemsCanFocus(false);
        // Moves the list to the stored one-based level converted to a position; with no stored
        // level, it moves to the first item.
        listView.setSelection(user.getActivity() != null ? user.getActivity() - 1 : 0);
        listView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        // Single-choice mode lets at most one row be checked at a time.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // 设置ListView的单击事件监听器
        listView.setOnItemClickListener((parent, v1, position, id) -> {
            // 参数position就是你所点击的item项
        });

        // The view is placed in the dialog before its window is adjusted. getAttributes hands back
        // the window's parameters, and the change takes effect through setAttributes.
        dialog.setContentView(occupationView);
        // 获取当前窗口对象
        Window dialogWindow = dialog.getWindow();
        // 设置窗口在底部显示
        dialogWindow.setGravity(Gravity.BOTTOM);

        // With BOTTOM gravity, y is measured up from the bottom edge, so 20 px lifts the sheet off
        // the bottom of the screen.
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        // 设置y轴偏移量，表示相对于原始位置的偏移
        layoutParams.y = 20; // y轴偏移的像素
        // 设置这些参数到Window对象中
        dialogWindow.setAttributes(layoutParams);

        // Each call creates a new Dialog and stores it in the static field that both buttons
        // dismiss.
        dialog.show();
    }
}
