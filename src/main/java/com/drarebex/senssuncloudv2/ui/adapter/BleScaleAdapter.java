/*
 * Lists scanned BLE devices as rows of item_search_device, one BleDevice per row from the base
 * adapter's data list. Each row shows a name and a selection icon. The caller sets the public
 * connectSuccess flag and rebinds the rows so that selected rows swap the spinning wait icon for
 * the still success icon.
 */
package com.drarebex.senssuncloudv2.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarebex.dbgreendao.model.DeviceSensor;
import com.drarebex.senssuncloudv2.R;
import com.drarebex.senssuncloudv2.common.MyRecyclerViewAdapter;

import drarebex.blelib.model.BleDevice;

public class BleScaleAdapter extends MyRecyclerViewAdapter<BleDevice,BleScaleAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Loaded once in the constructor and reused by every selected row's icon.
     */
    private Animation animation;
    /**
     * Read on each bind and shared by all rows. True gives every selected row the still success
     * icon, and false gives the spinning wait icon.
     */
    public boolean connectSuccess = false;
    public BleScaleAdapter(Context context) {
        super(context);
        mContext = context;
        this.animation = AnimationUtils.loadAnimation(mContext, R.anim.rotate);
    }

    @NonNull
    @Override
    public BleScaleAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
       return new ViewHolder(parent, R.layout.item_search_device);
    }

    @Override
    public void onBindViewHolder(@NonNull BleScaleAdapter.ViewHolder holder, int position) {
        BleDevice device =  getData().get(position);
        TextView id_tv_device = holder.itemView.findViewById(R.id.tv_device);
        ImageView iv_select_device = holder.itemView.findViewById(R.id.iv_select_device);

        if(device!=null) {
            // The type is looked up from the first manufacturer-data byte. Only the CloudScale
            // type shows the name of the DeviceSensor attached as the device's object, and it
            // shows "--" when none is attached.
            if (DeviceSensor.GetDevice(device.getManuData()[0]).DataType == BleDevice.DeviceType.CloudScale) {
                DeviceSensor mDeviceSensor = (DeviceSensor) device.getObject();
                id_tv_device.setText(mDeviceSensor == null ? "--" : mDeviceSensor.getName());
            } else {
                id_tv_device.setText("未能识别设备");
            }
        }
        if (device.isSelected()) {
            iv_select_device.setVisibility(View.VISIBLE);
            // The animation starts before connectSuccess is checked, so on success it is cleared
            // at once and the icon stays still.
            iv_select_device.startAnimation(animation);
            if(connectSuccess){
                iv_select_device.clearAnimation();
                iv_select_device.setImageResource(R.mipmap.icon_connect_success);
            }else {
                iv_select_device.setImageResource(R.mipmap.icon_connect_wait);
            }

        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift
            // when the selection changes.
            iv_select_device.setVisibility(View.INVISIBLE);
        }

    }

    class ViewHolder extends MyRecyclerViewAdapter.ViewHolder {

        ViewHolder(ViewGroup parent, int itemLayoutId) {
            super(parent, itemLayoutId);

        }
    }
}
