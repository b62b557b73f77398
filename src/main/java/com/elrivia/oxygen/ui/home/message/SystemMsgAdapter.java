/*
 * Renders system message rows with an optional picture, title, content, time and unread dot.
 * Tapping a row's info area opens AlarmMessageDetailActivity with that record and clears the dot
 * locally. Unlike AlarmAdapter, click handling is wired inside bind, so SystemMessageActivity does
 * not set its own item listener.
 */
package com.elrivia.oxygen.ui.home.message;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.elrivia.oxygen.base.BaseAdapter;
import com.elrivia.oxygen.base.BaseViewHolder;
import com.elrivia.oxygen.bean.MessageBean;
import com.elrivia.oxygen.databinding.ItemSystemMessageBinding;
import com.elrivia.oxygen.net.api.Urls;
import com.elrivia.oxygen.utils.DateUtil;

class SystemMsgAdapter extends BaseAdapter<MessageBean.RecordsBean, ItemSystemMessageBinding> {

    public SystemMsgAdapter(Context context) {
        super(context);
    }

    @Override
    public ItemSystemMessageBinding createViewBinding(ViewGroup parent, int viewType) {
        return ItemSystemMessageBinding.inflate(LayoutInflater.from(getContext()), parent, false);
    }

    @Override
    public void bind(BaseViewHolder<ItemSystemMessageBinding> holder, MessageBean.RecordsBean data, int position) {
        MessageBean.RecordsBean.ApiComFileInfosVoBean apiComFileInfosVo = data.getApiComFileInfosVo();
        // The picture is shown only when file info is present. Glide loads the full URL built by
        // Urls.getImgUrl from the file path.
        if (apiComFileInfosVo!=null){
            holder.binding.ivPicture.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(Urls.getImgUrl(data.getApiComFileInfosVo().getFilePath())).into(holder.binding.ivPicture);
        }else {
            // Set to GONE explicitly so a recycled row does not keep an earlier item's picture.
            holder.binding.ivPicture.setVisibility(View.GONE);
        }

        holder.binding.tvTitle.setText(data.getTitle());
        holder.binding.tvContent.setText(data.getNewsContent());
        // Seconds are multiplied by 1000L into a long millisecond timestamp before formatting to
        // minute precision.
        holder.binding.tvDate.setText(DateUtil.dateToString(DateUtil.getDateByTimeStamp(data.getCreateTime() * 1000L), DateUtil.DatePattern.ONLY_MINUTE));
        holder.binding.ivRedDot.setVisibility(data.isRead() ? View.GONE : View.VISIBLE);


        // A new listener is attached on each bind, so it always holds the current record and the
        // position it had at bind time.
        holder.binding.clInfo.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, AlarmMessageDetailActivity.class);
            // Sent as the serializable "data" extra that the detail screen expects. The server
            // mark-read happens there.
            intent.putExtra("data", data);
            mContext.startActivity(intent);
            data.setFlage(ReadState.HAVE_READ); // 修改阅读状态
            // Rebinds this row so the dot reflects the changed flag.
            notifyItemChanged(position);
        });
    }


}
