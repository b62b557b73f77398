package com.elrivia.oxygen.ui.discovery

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.elrivia.oxygen.base.BaseAdapter
import com.elrivia.oxygen.base.BaseViewHolder
import com.elrivia.oxygen.bean.DeviceListBean
import com.elrivia.oxygen.databinding.ItemHomeDeviceBinding

class TesAdapter(context: Context) :
    BaseAdapter<DeviceListBean.RecordsBean, ItemHomeDeviceBinding>(context) {
    override fun createViewBinding(parent: ViewGroup?, viewType: Int): ItemHomeDeviceBinding {
        // Inflates without the parent, so the item's root is not attached here; every viewType
        // gets this same layout, since viewType is ignored.
        return ItemHomeDeviceBinding.inflate(LayoutInflater.from(mContext))
    }

    override fun bind(
        holder: BaseViewHolder<ItemHomeDeviceBinding>,
        data: DeviceListBean.RecordsBean?,
        position: Int
    ) {

    }
}
