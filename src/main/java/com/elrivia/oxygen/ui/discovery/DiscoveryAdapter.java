/*
 * Binds discovery records into list item views. It inflates the item binding, shows the title with
 * an empty string for null, and loads the record's picture through Glide with a
 * GlideRoundTransform.
 */
package com.elrivia.oxygen.ui.discovery;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.elrivia.oxygen.base.BaseAdapter;
import com.elrivia.oxygen.base.BaseViewHolder;
import com.elrivia.oxygen.bean.DiscoveryListBean;
import com.elrivia.oxygen.databinding.ItemDiscoveryListBinding;
import com.elrivia.oxygen.net.api.Urls;
import com.elrivia.oxygen.widgets.GlideRoundTransform;

public class DiscoveryAdapter extends BaseAdapter<DiscoveryListBean.RecordsBean, ItemDiscoveryListBinding> {

    public DiscoveryAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public ItemDiscoveryListBinding createViewBinding(ViewGroup parent, int viewType) {
        return ItemDiscoveryListBinding.inflate(LayoutInflater.from(getContext()), parent, false);
    }

    @Override
    public void bind(BaseViewHolder<ItemDiscoveryListBinding> holder, DiscoveryListBean.RecordsBean recordsBean, int position) {
        holder.binding.tvTitle.setText(TextUtils.isEmpty(recordsBean.getTitle()) ? "" : recordsBean.getTitle());
        GlideRoundTransform transform = new GlideRoundTransform(8.0f);
        transform.setExceptCorner(false, false, true, true);
        Glide.with(holder.binding.ivPicture)
                .load(Urls.getImgUrl(recordsBean.getPicComFileInfosVo().getFilePath()))
                .transform(transform)
                .into(holder.binding.ivPicture);
    }

}
