/*
 * RecyclerView adapter for the Bluetooth scan list that shows each device's name and a connect
 * button. Devices are kept unique by MAC address: addItem appends an address only if it is not yet
 * listed and notifies just the new row. A tap on the connect button goes to the ItemClickListener,
 * if one is set, with the row's position and device.
 */
package com.elrivia.oxygen.ui.home.device.ble;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.elrivia.oxygen.base.BaseAdapter;
import com.elrivia.oxygen.base.BaseViewHolder;
import com.elrivia.oxygen.ble.Device;
import com.elrivia.oxygen.databinding.ItemBleDeviceBinding;

import java.util.List;

public class DeviceScanAdapter extends BaseAdapter<Device, ItemBleDeviceBinding> {

    public ItemClickListener listener;
    public DeviceScanAdapter(Context context) {
        super(context);
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ItemBleDeviceBinding createViewBinding(ViewGroup root, int type) {
        return ItemBleDeviceBinding.inflate(LayoutInflater.from(getContext()), root, false);
    }

    @Override
    public void bind(BaseViewHolder<ItemBleDeviceBinding> holder, Device item, int position) {
        // The listener is read at click time, so one set after binding still gets taps. The
        // position passed is the one captured when the row was bound.
        holder.binding.btnConnBle.setOnClickListener(v -> {
            if (null != listener) {
                listener.onTapItem(position, item);
            }
        });
        holder.binding.tvDeviceName.setText(item.getName());
    }

    @Override
    public void addItem(Device device) {
        // For example, a device reported twice by the scan is found at its index on the second
        // call and ignored, so the same address never appears twice.
        if (indexOfDevice(device) == -1) {
            getDataList().add(device);
            notifyItemInserted(getDataList().size() - 1);
        }
    }

    private int indexOfDevice(Device device) {
        List<Device> devices = getDataList();
        for (int i = 0; i < devices.size(); i++) {
            // TextUtils.equals also treats two null addresses as equal.
            if (TextUtils.equals(devices.get(i).getAddress(), device.getAddress())) {
                return i;
            }
        }
        return -1;
    }
}
