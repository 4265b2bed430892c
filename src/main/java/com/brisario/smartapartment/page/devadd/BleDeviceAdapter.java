/*
 * Lists BleDevice scan results, one row per device, showing its name and address.
 */
package com.brisario.smartapartment.page.devadd;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brisario.smartapartment.R;

import java.util.List;

public class BleDeviceAdapter extends BaseQuickAdapter<BleDevice, BaseViewHolder> {
    public BleDeviceAdapter(List<BleDevice> data) {
        super(R.layout.item_bluetooth_device, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BleDevice item) {
        // BaseViewHolder setters return the holder, which lets the name and MAC address be set in
        // one chain.
        helper.setText(R.id.item_ble_name, item.getBleName())
                .setText(R.id.item_ble_mac,item.getBleAddress());
    }
}
