/*
 * Backs a ListView of BodyRange girth records, one row per record. Each row shows the record time,
 * six measurements and a level label derived from the waist-to-hip ratio. addItem and removeItem
 * change the list, re-sort it with EntityComparator.BodyRangeComp and refresh, while remove(int)
 * and setmAppList refresh without sorting. Recycled row views keep their buttonViewHolder in the
 * view tag, so findViewById runs only when a row is first inflated.
 */
package com.drarebex.senssuncloudv2.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarebex.dbgreendao.model.BodyRange;
import com.drarebex.dbgreendao.util.EntityComparator;
import com.drarebex.senssuncloudv2.R;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class BodyRangeItemAdapter extends BaseAdapter {
    /**
     * Reassigned on every getView call, so it refers to the row being built only during that call.
     */
    private buttonViewHolder holder;
    private Context mContext;
    /**
     * Stored by reference, not copied, so changes made here show up in the caller's list.
     */
    private List<BodyRange> mAppList;
    private LayoutInflater mInflater;

    public BodyRangeItemAdapter(Context context, List<BodyRange> mAppList) {
        this.mContext = context;
        this.mAppList = mAppList;
        mInflater = (LayoutInflater) mContext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    public void addItem(BodyRange item) {

        // The item is appended and then the whole list is re-sorted, so its final position comes
        // from BodyRangeComp, not from insertion order.
        mAppList.add(item);
        Collections.sort(mAppList, EntityComparator.BodyRangeComp);
        notifyDataSetChanged();
    }

    public void removeItem(BodyRange item) {
        // Matches by girth id with equals, so each entry's getGirthId must be non-null. Only the
        // first match is removed, and the break right after remove ends the for-each before the
        // iterator advances, which avoids a ConcurrentModificationException.
        for (BodyRange entity : mAppList) {
            if(entity.getGirthId().equals(item.getGirthId()))
            {
                mAppList.remove(entity);
                break;
            }
        }
        Collections.sort(mAppList, EntityComparator.BodyRangeComp);
        notifyDataSetChanged();
    }

    public List<BodyRange> getmAppList() {
        return mAppList;
    }

    /**
     * Replaces the backing list without sorting, so rows appear in the new list's own order.
     */
    public void setmAppList(List<BodyRange> mAppList) {
        this.mAppList = mAppList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mAppList.size();
    }

    @Override
    public Object getItem(int i) {
        return mAppList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so an item's id changes when items before it are added or
        // removed.
        return i;
    }

    public void remove(int index) {

        // Removes by position without re-sorting, so the remaining order is kept.
        mAppList.remove(index);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // A recycled row already carries the holder that was set in its tag when it was first
        // inflated below.
        if (view != null) {
            holder = (buttonViewHolder) view.getTag();
        } else {
            view = mInflater.inflate(R.layout.item_bodyrange, null);
            holder = new buttonViewHolder();
            holder.date = view.findViewById(R.id.date);
            holder.waistNum = view.findViewById(R.id.waistNum);
            holder.hipNum = view.findViewById(R.id.hipNum);
            holder.bustNum = view.findViewById(R.id.bustNum);
            holder.armNum = view.findViewById(R.id.armNum);
            holder.thighNum = view.findViewById(R.id.thighNum);
            holder.calfNum = view.findViewById(R.id.calfNum);
            holder.bodyRangeLevel = view.findViewById(R.id.bodyRangeLevel);
            view.setTag(holder);
        }
        BodyRange bodyRange = mAppList.get(i);
        if (bodyRange != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(bodyRange.getRecordDate());
            SimpleDateFormat MM_dd = new SimpleDateFormat("MM/dd");
            String dateTimeStr = MM_dd.format(calendar.getTime());
            // Builds "MM/dd", then a space and the localized weekday string, then a space and
            // "HH:mm", using the default time zone from Calendar.getInstance. The default case
            // leaves the weekday out.
            switch (calendar.get(Calendar.DAY_OF_WEEK)) {
                case Calendar.MONDAY:
                    dateTimeStr += " " +mContext.getString(R.string.week_mon);
                    break;
                case Calendar.TUESDAY:
                    dateTimeStr += " " +mContext.getString(R.string.week_tue);
                    break;
                case Calendar.WEDNESDAY:
                    dateTimeStr += " " +mContext.getString(R.string.week_wed);
                    break;
                case Calendar.THURSDAY:
                    dateTimeStr += " " +mContext.getString(R.string.week_thu);
                    break;
                case Calendar.FRIDAY:
                    dateTimeStr += " " +mContext.getString(R.string.week_fri);
                    break;
                case Calendar.SATURDAY:
                    dateTimeStr += " " +mContext.getString(R.string.week_sat);
                    break;
                case Calendar.SUNDAY:
                    dateTimeStr += " " +mContext.getString(R.string.week_sun);
                    break;
                default:
                    break;
            }
            SimpleDateFormat HH_mm = new SimpleDateFormat("HH:mm");
            dateTimeStr += ' ' + HH_mm.format(calendar.getTime());
            holder.date.setText(dateTimeStr);
            // A zero waist or hip counts as missing. The background is cleared here as well, so a
            // recycled row does not keep the previous level's colour.
            if (bodyRange.getWaist() == 0.0f || bodyRange.getHip() == 0.0f) {
                holder.bodyRangeLevel.setText("--");
                holder.bodyRangeLevel.setBackground(null);
            } else {
                // waist-to-hip ratio, rounded to two decimals
                float bl = bodyRange.getWaist() / bodyRange.getHip();
                // The float is rounded HALF_UP to two decimals before the bands are checked. For
                // example, waist 67 and hip 85 give 0.788, which rounds to 0.79 and falls below
                // 0.8 (first band). Waist 68 and hip 85 give 0.80, and since 0.8f is slightly
                // above the double 0.8 it lands in the 0.85 band. Any ratio of 0.85 or more takes
                // the last band.
                BigDecimal b = new BigDecimal(bl);
                float bl1 = b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                if (bl1 < 0.8) {
                    holder.bodyRangeLevel.setText(mContext.getString(R.string.bodyParameterRange2));
                    holder.bodyRangeLevel.setBackgroundResource(R.drawable.round_bg_range5_radius_10);
                } else if (bl1 < 0.85) {
                    holder.bodyRangeLevel.setText(mContext.getString(R.string.bodyParameterRange3));
                    holder.bodyRangeLevel.setBackgroundResource(R.drawable.round_bg_range9_radius_10);
                } else {
                    holder.bodyRangeLevel.setText(mContext.getString(R.string.state10));
                    holder.bodyRangeLevel.setBackgroundResource(R.drawable.round_bg_range6_radius_10);
                }
            }

            // Each value shows "--" when it is zero and otherwise the float's String.valueOf form,
            // so 68.5 shows as "68.5" and 70 as "70.0".
            holder.waistNum.setText(bodyRange.getWaist() == 0.0f ? "--" : String.valueOf(bodyRange.getWaist()));
            holder.hipNum.setText(bodyRange.getHip() == 0.0f ? "--" : String.valueOf(bodyRange.getHip()));
            holder.bustNum.setText(bodyRange.getBust() == 0.0f ? "--" : String.valueOf(bodyRange.getBust()));
            holder.armNum.setText(bodyRange.getArm() == 0.0f ? "--" : String.valueOf(bodyRange.getArm()));
            holder.thighNum.setText(bodyRange.getThigh() == 0.0f ? "--" : String.valueOf(bodyRange.getThigh()));
            holder.calfNum.setText(bodyRange.getCalf() == 0.0f ? "--" : String.valueOf(bodyRange.getCalf()));

        }
        return view;
    }

    /**
     * Caches the row's eight TextViews so a recycled view is filled without looking them up again.
     */
    public class buttonViewHolder {
        public TextView date;
        public TextView waistNum;
        public TextView hipNum;
        public TextView bustNum;
        public TextView armNum;
        public TextView thighNum;
        public TextView calfNum;
        public TextView bodyRangeLevel;
    }

}
