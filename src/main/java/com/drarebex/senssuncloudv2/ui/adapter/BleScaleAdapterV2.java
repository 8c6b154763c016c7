/*
 * Shows the same scanned-device list as BleScaleAdapter but uses item_search_device_v2, which adds
 * an address line. Cloud scales show the attached sensor's name and MAC. Before the selection icon
 * is drawn, any device with no attached object is deselected on the data item itself.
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

public class BleScaleAdapterV2 extends MyRecyclerViewAdapter<BleDevice,BleScaleAdapterV2.ViewHolder> {

    private Context mContext;
    private Animation animation;
    /**
     * A single flag shared by all rows, read on every bind; rows change only when they are
     * rebound.
     */
    public boolean connectSuccess = false;
    public BleScaleAdapterV2(Context context) {
        super(context);
        mContext = context;
        this.animation = AnimationUtils.loadAnimation(mContext, R.anim.rotate);
    }

    @NonNull
    @Override
    public BleScaleAdapterV2.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
       return new ViewHolder(parent, R.layout.item_search_device_v2);
    }

    @Override
    public void onBindViewHolder(@NonNull BleScaleAdapterV2.ViewHolder holder, int position) {
        BleDevice device =  getData().get(position);
        TextView id_tv_device = holder.itemView.findViewById(R.id.tv_device);
        TextView tv_device_address = holder.itemView.findViewById(R.id.tv_device_address);
        ImageView iv_select_device = holder.itemView.findViewById(R.id.iv_select_device);



        if(device!=null) {
            // The first manufacturer-data byte picks the device type. Other types keep the
            // fallback label, and their address field is cleared.
            if (DeviceSensor.GetDevice(device.getManuData()[0]).DataType == BleDevice.DeviceType.CloudScale) {
                DeviceSensor mDeviceSensor = (DeviceSensor) device.getObject();
                // With no DeviceSensor attached, the name falls back to the fallback label while
                // the address below still shows the BluetoothDevice's own address.
                id_tv_device.setText(mDeviceSensor == null ? "未能识别设备" : mDeviceSensor.getName());
                tv_device_address.setText(mDeviceSensor == null ? device.getBluetoothDevice().getAddress() : mDeviceSensor.getMAC());
            } else {
                id_tv_device.setText("未能识别设备");
                tv_device_address.setText("");
            }
        }
        // a device without sensor info can't stay selected
        if (device.getObject()==null){
            // This writes back into the BleDevice in the data list, so the deselection stays after
            // the row scrolls away and is seen by any other code reading isSelected.
            device.setSelected(false);
        }
        if (device.isSelected()) {
            iv_select_device.setVisibility(View.VISIBLE);
            // The animation starts before connectSuccess is checked, so on success it is cleared
            // straight away.
            iv_select_device.startAnimation(animation);
            if(connectSuccess){
                iv_select_device.clearAnimation();
                iv_select_device.setImageResource(R.mipmap.icon_connect_success);
            }else {
                iv_select_device.setImageResource(R.mipmap.icon_connect_wait);
            }

        } else {
            // INVISIBLE keeps the icon's space, so the row does not reflow when the selection
            // changes.
            iv_select_device.setVisibility(View.INVISIBLE);
        }

    }

    class ViewHolder extends MyRecyclerViewAdapter.ViewHolder {

        ViewHolder(ViewGroup parent, int itemLayoutId) {
            super(parent, itemLayoutId);

        }
    }
}
