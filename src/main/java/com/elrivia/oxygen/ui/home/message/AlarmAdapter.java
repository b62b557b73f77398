/*
 * Renders each alarm record as one list row, filling the title, content, creation time and unread
 * dot from a MessageBean.RecordsBean. Both AlarmListActivity and MessageActivity use it, and they
 * attach their own row-click handling.
 */
package com.elrivia.oxygen.ui.home.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrivia.oxygen.base.BaseAdapter;
import com.elrivia.oxygen.base.BaseViewHolder;
import com.elrivia.oxygen.bean.MessageBean;
import com.elrivia.oxygen.databinding.ItemAlarmListBinding;
import com.elrivia.oxygen.utils.DateUtil;

import java.util.Date;

/**
 * 警告类型
 */
public class AlarmAdapter extends BaseAdapter<MessageBean.RecordsBean, ItemAlarmListBinding> {
    public AlarmAdapter(Context context) {
        super(context);
    }

    @Override
    public ItemAlarmListBinding createViewBinding(ViewGroup parent, int viewType) {
        return ItemAlarmListBinding.inflate(LayoutInflater.from(getContext()), parent, false);
    }

    @Override
    public void bind(BaseViewHolder<ItemAlarmListBinding> holder, MessageBean.RecordsBean data, int position) {
        holder.binding.tvAlarmType.setText(data.getTitle());
        holder.binding.tvContent.setText(data.getNewsContent());
        Date date = new Date();
        // createTime is in seconds and Date wants milliseconds. The 1000L makes the product a
        // long, so a value such as 3,000,000 seconds gives 3,000,000,000 ms instead of overflowing
        // int.
        date.setTime(data.getCreateTime()*1000L);
        holder.binding.tvDate.setText(DateUtil.dateToString(date, DateUtil.DatePattern.ONLY_MINUTE));
        // The red dot is removed with GONE, not hidden, so read rows take no space for it. It must
        // be set on every bind because recycled rows keep the previous state.
        holder.binding.ivRedDot.setVisibility(data.isRead() ? View.GONE : View.VISIBLE);
    }
}
