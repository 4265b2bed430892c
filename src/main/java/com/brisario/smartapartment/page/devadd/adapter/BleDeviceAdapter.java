/*
 * Binds each scanned BLE device to an item_ble_list row: name and address text, colors picked from
 * the item's state and device type, and a child click on the add button.
 */
package com.brisario.smartapartment.page.devadd.adapter;

import android.app.Activity;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brisario.smartapartment.R;
import com.brisario.smartapartment.net.bean.MyBleDevice;

import java.util.List;

public class BleDeviceAdapter extends BaseQuickAdapter<MyBleDevice, BaseViewHolder> {
    public Activity activity;

    public BleDeviceAdapter(Activity activity, List<MyBleDevice> data) {
        super(R.layout.item_ble_list, data);
        this.activity = activity;
    }


    @Override
    public void convert(BaseViewHolder helper, MyBleDevice item) {
        // Name and MAC both come from the wrapped BluetoothDevice; setText returns the holder, so
        // the two calls chain.
        helper.setText(R.id.ble_name, item.getBleDevice().getName())
                .setText(R.id.ble_mac, item.getBleDevice().getAddress());
        TextView name = helper.getView(R.id.ble_name);
        // A state of 0 greys the name; any other state shows it in black.
        if (item.getState() == 0) {
            name.setTextColor(activity.getResources().getColor(R.color.lock_txt_gray));
        } else {
            name.setTextColor(activity.getResources().getColor(R.color.color_txt_black));
        }

        TextView tvMac = helper.getView(R.id.ble_mac);
        // Device types starting with "B1" show the MAC in a fixed literal color; all others use
        // the txt_login_txt resource.
        if (item.getDevType().startsWith("B1")) {
            tvMac.setTextColor(0xFF3399FF);
        } else {
            tvMac.setTextColor(activity.getResources().getColor(R.color.txt_login_txt));
        }

        // Taps on the add button go to the adapter's item-child-click listener, not the row click.
        helper.addOnClickListener(R.id.ble_add);
    }
}
