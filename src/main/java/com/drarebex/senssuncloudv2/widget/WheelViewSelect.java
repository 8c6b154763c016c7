/*
 * Builds the content of several picker popups (step goal, height, sex, weight and activity mode)
 * and writes the confirmed choice back into a UserVo and a TextView. The setup methods share
 * static state: the row strings in mData, the Activity, the current wheel and its adapter. Each
 * call replaces that state, so only the most recently set up wheel is highlighted and read. When
 * the wheel moves, the selection listener passes the centred index to NumberAdapter, which redraws
 * the rows and colours them by their distance from the centre. Each row string is parsed by
 * separator: "--" gives an icon id and a label, "<>" gives a number and a unit, and anything else
 * is plain text.
 */
package com.drarebex.senssuncloudv2.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lee.wheel.widget.TosAdapterView;
import com.lee.wheel.widget.TosGallery;
import com.lee.wheel.widget.Utils;
import com.lee.wheel.widget.WheelView;
import com.drarebex.dbgreendao.model.UserSet;
import com.drarebex.dbgreendao.model.UserVo;
import com.drarebex.senssuncloudv2.R;
import com.drarebex.senssuncloudv2.base.MyApp;
import com.drarebex.senssuncloudv2.db.repository.UserSetRepository;
import com.drarebex.senssuncloudv3.bean.CountWeight;
import com.util.LOG;
import com.util.dip2px.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class WheelViewSelect {

	
	/**
	 * Row strings shared by every setup method. NumberAdapter reads this field on each getCount
	 * and getView call, so whichever method ran last decides what any live adapter shows.
	 */
	public static String[] mData;
	private static NumberAdapter numberAdapter;
	private static WheelView mWheel1;
	/**
	 * Must be assigned before a new NumberAdapter is built, because the adapter constructor uses
	 * it to convert the row height.
	 */
	private static Activity activity;
	private static boolean mStart;

	/**
	 * Reads mWheel1 rather than the parent argument, so it always updates the adapter of the wheel
	 * that was stored last.
	 */
	private static TosAdapterView.OnItemSelectedListener mListener = new TosAdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(TosAdapterView<?> parent, View view,
				int position, long id) {
			LOG.i("index", "OnItemSelectedListener.position==" + position);
			LOG.i("index", "mWheel1.getSelectedItemPosition()=="
					+ mWheel1.getSelectedItemPosition());
			// Stores the centred index in the adapter and triggers a redraw, so the row colours
			// follow the scroll.
			numberAdapter.change(mWheel1.getSelectedItemPosition());
		}

		@Override
		public void onNothingSelected(TosAdapterView<?> parent) {

		}

	};

	/**
	 * 计步目标2000~30000
	 * 
	 * @param mWheel1
	 * @param activity
	 */
	public static void viewSteps(WheelView mWheel1, Activity activity) {
		// 281 rows, where index i shows (i + 20) * 100 steps: index 0 is 2000 and index 280 is
		// 30000, in steps of 100. The "<>" lets the adapter split the number from the unit label.
		mData = new String[281];
		WheelViewSelect.activity = activity;
		for (int i = 0; i <= 280; i++) {
			mData[i] = (i + 20) * 100 + "<> "
					+ WheelViewSelect.activity.getString(R.string.stepCount);
		}
		WheelViewSelect.mWheel1 = mWheel1;
		// The wheel does not wrap, so scrolling stops at 2000 and at 30000.
		WheelViewSelect.mWheel1.setScrollCycle(false);
		numberAdapter = new NumberAdapter();
		WheelViewSelect.mWheel1.setAdapter(numberAdapter);
		WheelViewSelect.mWheel1.setOnItemSelectedListener(mListener);

	}

	/**
	 * 身高40-250CM
	 * 
	 * @param view
	 * @param activity
	 * @param pop
	 * @param inputText
	 * @param user
	 */
	public static void viewHeight(final View view, Activity activity,
			final PopupWindow pop, final TextView inputText, final UserVo user) {
		// 211 rows, where index i shows i + 40 cm, covering 40 to 250.
		mData = new String[211];
		WheelViewSelect.activity = activity;
		for (int i = 0; i <= 210; i++) {
			mData[i] = (i + 40) + "cm";
		}

		mWheel1 = view.findViewById(R.id.wheel1);
		mWheel1.setScrollCycle(true);
		numberAdapter = new NumberAdapter();
		mWheel1.setAdapter(numberAdapter);
		mWheel1.setOnItemSelectedListener(mListener);
		// Index 120 maps to 120 + 40 = 160cm, the row shown first.
		mWheel1.setSelection(120);

		view.findViewById(R.id.btn_confirm).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						// Adding 40 reverses the row mapping, so index 120 is stored as the string
						// "160".
						int tmp = mWheel1.getSelectedItemPosition() + 40;
						user.setHeight(String.valueOf(tmp));
						inputText.setText(mData[mWheel1
								.getSelectedItemPosition()]);
						pop.dismiss();

					}
				});
		view.findViewById(R.id.btn_cancel).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						pop.dismiss();
					}
				});

	}

	/**
	 * 性别
	 * 
	 * @param view
	 * @param activity
	 * @param pop
	 * @param inputText
	 * @param user
	 */
	public static void viewSex(final View view, Activity activity,
			final PopupWindow pop, final TextView inputText, final UserVo user) {

		// A null user returns before any button is wired, so this call attaches no confirm or
		// cancel handlers.
		if (user == null) {
			return;
		}
		Integer sex = user.getSex();
		final RadioButton viewById = (RadioButton) view
				.findViewById(R.id.femaleCheck);
		final RadioButton viewById1 = (RadioButton) view
				.findViewById(R.id.maleCheck);
		if (sex != null) {
			// Code 2 checks the female button and code 1 checks the male one. Any other value
			// leaves both unchecked.
			if (sex == 2) {
				viewById.setChecked(true);
				// 女
			}
			if (sex == 1) {
				viewById1.setChecked(true);
			}
		}

		view.findViewById(R.id.btn_confirm).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						// Any state other than female checked is saved as 1, including when
						// neither button is checked.
						int newSex = viewById.isChecked() ? 2 : 1;
						user.setSex(newSex);
						inputText.setText(viewById.isChecked() ? "女" : "男");
						pop.dismiss();

					}
				});
		view.findViewById(R.id.btn_cancel).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						pop.dismiss();
					}
				});

	}

	/**
	 * 默认测量体重
	 * 
	 * @param view
	 * @param activity
	 * @param pop
	 * @param inputText
	 * @param user
	 */
	public static void viewWeightWheelImageView(final View view,
			Activity activity, final PopupWindow pop,
			final TextView inputText, final UserVo user) {

		// Stored statically because the confirm handler reads it later to load settings and unit
		// strings.
		WheelViewSelect.activity = activity;
		final WheelImageView target = (WheelImageView) view
				.findViewById(R.id.wheel1);

		// Float.valueOf throws NumberFormatException if the stored weight string is not numeric.
		// The other arguments are 30, 300, 0.1 and a 30sp size converted to pixels.
		target.setTemp(30, 300, Float.valueOf(user.getWeightNoNull()), 0.1f,
				DensityUtil.sp2px(WheelViewSelect.activity, 30), true);

		view.findViewById(R.id.btn_confirm).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						float trueTemperature = target.getTemperature();
						// The user's weight is stored as the raw dial value. Only the displayed
						// text below depends on the unit setting.
						user.setWeight(String.valueOf(trueTemperature));
						UserSet userSet = UserSetRepository
								.getUserSetForUserId(WheelViewSelect.activity);

						CountWeight countWeight = new CountWeight(
								trueTemperature, "KG");
						String checkString;
						// Unit code 1 and unit code 2 both show the "%.1f" lb conversion. Code 3
						// shows twice the kg figure with the unit_g label. Any other code shows
						// the kg figure.
						switch (userSet.getWeightUnit()) {
						case 1: {
							String tmp = "%.1f";
							checkString = CountWeight.getLbWeight(tmp,
									trueTemperature)
									+ WheelViewSelect.activity
											.getString(R.string.unit_lb);
						}
							break;
						case 2: {
							String tmp = "%.1f";
							checkString = CountWeight.getLbWeight(tmp,
									trueTemperature)
									+ WheelViewSelect.activity
											.getString(R.string.unit_lb);
						}
							break;
						case 3: {
							checkString = countWeight.getKgWeight() * 2
									+ WheelViewSelect.activity
											.getString(R.string.unit_g);

						}
							break;
						default:
							checkString = countWeight.getKgWeight()
									+ WheelViewSelect.activity
											.getString(R.string.unit_kg);
							break;
						}

						// The field shows the converted text, while the user object keeps the
						// value read from the dial.
						inputText.setText(checkString);
						pop.dismiss();

					}
				});
		view.findViewById(R.id.btn_cancel).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						pop.dismiss();
					}
				});
	}

	/**
	 * 修改活动模式
	 * 
	 * @param view
	 * @param activity
	 * @param pop
	 * @param inputText
	 */
	public static void viewLife(final View view, Activity activity,
			final PopupWindow pop, TextView inputText, final UserVo user) {
		WheelViewSelect.activity = activity;
		// Five fixed activity modes. The row index plus one becomes the stored activity value.
		mData = new String[5];
		// Each entry is an icon resource id, "--", then the label
		mData[0] = "2131624147--"
				+ activity.getString(R.string.sportMode1);
		mData[1] = "2131624148--"
				+ activity.getString(R.string.sportMode2);
		mData[2] = "2131624149--"
				+ activity.getString(R.string.sportMode3);
		mData[3] = "2131624150--"
				+ activity.getString(R.string.sportMode4);
		mData[4] = "2131624151--"
				+ activity.getString(R.string.sportMode5);

		mWheel1 = view.findViewById(R.id.wheel1);
		mWheel1.setScrollCycle(false);
		numberAdapter = new NumberAdapter();
		mWheel1.setAdapter(numberAdapter);
		mWheel1.setOnItemSelectedListener(mListener);
		// The wheel does not wrap and starts on the first mode.
		mWheel1.setSelection(0);

		view.findViewById(R.id.btn_confirm).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						// Index 0 is saved as activity 1 and index 4 as activity 5. The inputText
						// argument is not updated here.
						user.setActivity((mWheel1.getSelectedItemPosition() + 1));
						pop.dismiss();

					}
				});
		view.findViewById(R.id.btn_cancel).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						pop.dismiss();
					}
				});

	}

	/**
	 * Adapter with no data of its own: it reads the static mData and activity each time, so it
	 * follows whichever setup method ran last.
	 */
	private static class NumberAdapter extends BaseAdapter {

		/**
		 * The 60 is run through Utils.pixelToDp in the constructor, which is why activity must
		 * already be set.
		 */
		int mHeight = 60;
		/**
		 * Index of the row at the wheel centre. Row colours are computed from the distance to this
		 * index.
		 */
		int currPosition = 0;

		public NumberAdapter() {
			mHeight = (int) Utils.pixelToDp(activity, mHeight);
		}

		@Override
		public int getCount() {
			// A null mData gives an empty wheel instead of an exception.
			return mData != null ? mData.length : 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		public void change(int currPosition) {
			LOG.i("index", "notifyDataSetChanged开始");
			this.currPosition = currPosition;
			notifyDataSetChanged();
			LOG.i("index", "notifyDataSetChanged完毕");
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			LinearLayout ll = null;
			FontTextView tv = null;
			ImageView iv = null;

				// A new row is a centred horizontal layout: first a 30dp square icon with a 10dp
				// right margin, then a 24dip white FontTextView. Recycled rows are read back by
				// child index 0 and 1, so this order must stay.
				if (convertView == null) {
					ll = new LinearLayout(activity);
					convertView = ll;
					ll.setLayoutParams(new TosGallery.LayoutParams(
							TosGallery.LayoutParams.FILL_PARENT, mHeight));
					ll.setGravity(Gravity.CENTER);
					ll.setOrientation(LinearLayout.HORIZONTAL);

					iv = new ImageView(activity);
					LinearLayout.LayoutParams iv_lp = new LinearLayout.LayoutParams(
							DensityUtil.dip2px(activity, 30),
							DensityUtil.dip2px(activity, 30));
					iv_lp.setMargins(0, 0, DensityUtil.dip2px(activity, 10), 0);
					iv.setLayoutParams(iv_lp);
					tv = new FontTextView(activity);
					tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
					tv.setTextColor(Color.WHITE);
					tv.setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT));
					tv.setGravity(Gravity.CENTER);

					ll.addView(iv);
					ll.addView(tv);
				} else {
					ll = (LinearLayout) convertView;
					iv = (ImageView) ll.getChildAt(0);
				}

				if (mData.length < position)
					return convertView;

				LOG.i("index", "mData.size" + mData.length + ",position"
						+ position);
				String string = String.valueOf(mData[position]);
				if (tv == null) {
					tv = (FontTextView) ll.getChildAt(1);
				}
				// Every row starts with sele_col3. The checks below override it, and the last
				// match wins.
				tv.setTextColor(activity.getResources().getColor(
						R.color.sele_col3));

				// Wrap-around for cycling wheels, where the last rows sit above row 0. With 211
				// rows and currPosition 0, row 209 gets col3 and row 210 gets col2.
				if (currPosition <= mData.length - 2) {
					if (position == currPosition + mData.length - 2)
						tv.setTextColor(activity.getResources().getColor(
								R.color.sele_col3));
					if (position == currPosition + mData.length - 1)
						tv.setTextColor(activity.getResources().getColor(
								R.color.sele_col2));
				}
				// Wrap-around at the end of the list. With 211 rows and currPosition 210, row |210
				// - 210| = 0 gets col2, and row 210 - 211 + 2 = 1 gets col3.
				if (currPosition >= mData.length - 2) {
					if (position == Math.abs(currPosition - mData.length + 1))
						tv.setTextColor(activity.getResources().getColor(
								R.color.sele_col2));
					if (position == currPosition - mData.length + 2)
						tv.setTextColor(activity.getResources().getColor(
								R.color.sele_col3));
				}

				// Distance 0 gets col1, distance 1 gets col2 and distance 2 gets col3. Because
				// these checks run last, they win over the wrap-around colours.
				if (position == currPosition + 2)
					tv.setTextColor(activity.getResources().getColor(
							R.color.sele_col3));
				if (position == currPosition + 1)
					tv.setTextColor(activity.getResources().getColor(
							R.color.sele_col2));
				if (position == currPosition)
					tv.setTextColor(activity.getResources().getColor(
							R.color.sele_col1));
				if (position == currPosition - 1)
					tv.setTextColor(activity.getResources().getColor(
							R.color.sele_col2));

				if (position == currPosition - 2)
					tv.setTextColor(activity.getResources().getColor(
							R.color.sele_col3));

				// 设置相应的图片和文字
				if (string.contains("--")) {
					// The first part must be a numeric resource id, or Integer.valueOf throws. The
					// icon is made visible because a recycled row may have hidden it.
					String[] strings = string.split("--");
					iv.setVisibility(View.VISIBLE);
					iv.setImageResource(Integer.valueOf(strings[0]));
					tv.setText(strings[1]);
				} else if (string.contains("<>")) {
					// Number and unit are split and drawn as styled pieces. The centred row shows
					// the number at size 30 and the unit at size 15.
					String[] strings = string.split("<>");
					List<TextObject> textObjects = new ArrayList<>();

					if (position == currPosition) {
						textObjects.add(new TextObject(strings[0].trim(),
								MyApp.NumFontTypeFace, Color.WHITE, 30));
						textObjects.add(new TextObject("\b"
								+ strings[1].trim(), MyApp.TextFontTypeFace,
								Color.WHITE, 15));
					} else {
						textObjects.add(new TextObject(strings[0].trim(),
								MyApp.NumFontTypeFace, Color.WHITE, 30));
						// Rows off the centre drop the unit and add 2 * length + 1 "\b" pieces
						// instead. A trimmed unit of 3 characters gives 7 pieces.
						for (int j = 0; j < strings[1].trim().length() * 2 + 1; j++) {
							textObjects.add(new TextObject("\b",
									MyApp.TextFontTypeFace, Color.WHITE, 15));
						}
					}

					tv.setText(activity, textObjects);
				} else {
					// Plain rows hide the icon, which a recycled icon row may have left visible.
					tv.setText(string);
					iv.setVisibility(View.GONE);
				}

			return convertView;
		}

	}

	/**
	 * 自动滚动程序
	 * 
	 */
	private static class ScrollRunnable implements Runnable {
		/**
		 * Wheel whose selection this runnable moves forward.
		 */
		WheelView mWheelView;

		public ScrollRunnable(WheelView wheelView) {
			this.mWheelView = wheelView;
		}

		public void run() {

			int position = mWheelView.getSelectedItemPosition();
			int count = mWheelView.getCount();
			// Moves one row forward and wraps at the end. With count 211, position 210 gives (210
			// + 1) % 211 = 0.
			int next = (position + 1) % count;
			LOG.i("index", "position=" + next + ",count=" + count);
			mWheelView.setSelection(next);

			// While mStart is true, the runnable posts itself again with no delay, so it steps
			// once per message-loop pass.
			if (mStart) {
				mWheelView.postDelayed(this, 0);
			}
		}
	}

	/**
	 * Treats the image source as a decimal resource id. Integer.parseInt throws on anything else.
	 */
	static final Html.ImageGetter imageGetter = new Html.ImageGetter() {

		public Drawable getDrawable(String source) {
			int id = Integer.parseInt(source);
			Drawable d = activity.getResources().getDrawable(id);
			// The bounds are read when this is called, not when it is created, so it uses the
			// field values below even though they are declared after it.
			d.setBounds(0, 0, BoundRight, BoundBottom);
			return d;
		}
	};
	/**
	 * Drawable bounds in pixels: 120 wide and 60 tall.
	 */
	private static int BoundRight = 120;
	private static int BoundBottom = 60;
}
