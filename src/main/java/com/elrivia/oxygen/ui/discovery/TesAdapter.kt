/*
 * Fills one home device row per record with its name, running time, a status text, a
 * connection-type icon and an optional picture. createViewBinding supplies the row binding, and
 * bind writes one record's fields into it.
 */
package com.elrivia.oxygen.ui.discovery

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.elrivia.oxygen.R
import com.elrivia.oxygen.base.BaseAdapter
import com.elrivia.oxygen.base.BaseViewHolder
import com.elrivia.oxygen.bean.DeviceInfoBean
import com.elrivia.oxygen.bean.DeviceListBean
import com.elrivia.oxygen.databinding.ItemHomeDeviceBinding
import com.elrivia.oxygen.net.api.Urls

class TesAdapter(context: Context) :
    BaseAdapter<DeviceListBean.RecordsBean, ItemHomeDeviceBinding>(context) {
    override fun createViewBinding(parent: ViewGroup?, viewType: Int): ItemHomeDeviceBinding {
        // Inflated with no parent, so the root's layout width and height attributes are not
        // applied as layout params.
        return ItemHomeDeviceBinding.inflate(LayoutInflater.from(mContext))
    }

    override fun bind(
        holder: BaseViewHolder<ItemHomeDeviceBinding>,
        data: DeviceListBean.RecordsBean?,
        position: Int
    ) {
        // A null record returns early and leaves the row's views unchanged.
        val device = data ?: return
        holder.binding.tvDeviceName.text = device.deviceName
        holder.binding.tvRunningTime.text = DeviceInfoBean.getRunningTime(mContext, device.deviceTime)
        holder.binding.tvStatus.setText(
            when {
                // Offline takes priority over alarm, so online 0 with isAlarm true still shows the
                // offline text.
                device.online != 1 -> R.string.n_status_offline
                device.isAlarm -> R.string.n_status_alarm
                else -> R.string.n_status_online
            }
        )
        holder.binding.ivStatus.setImageResource(
            when (device.type) {
                0 -> R.drawable.selector_4g_status
                1 -> R.drawable.selector_wifi_status
                else -> R.drawable.selector_ble_status
            }
        )
        // Only online exactly 1 enables the view, so the selector can draw its disabled state for
        // offline devices.
        holder.binding.ivStatus.isEnabled = device.online == 1
        // With no picture info, ivIcon keeps whatever image it already had.
        device.picComFileInfosVo?.let {
            Glide.with(holder.binding.ivIcon).load(Urls.getImgUrl(it.filePath)).into(holder.binding.ivIcon)
        }
    }
}
