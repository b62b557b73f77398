/*
 * Binds knowledge list records into item rows. Each row gets a rounded thumbnail loaded with Glide
 * from the record's file path, a title, and the creation time formatted in the app's locale. Row
 * clicks are set up by KnowledgeListFragment through setOnItemClickListener.
 */
package com.elrivia.oxygen.ui.knowledge;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.elrivia.oxygen.base.BaseAdapter;
import com.elrivia.oxygen.base.BaseViewHolder;
import com.elrivia.oxygen.bean.KnowledgeListBean;
import com.elrivia.oxygen.databinding.ItemKnowledgeListBinding;
import com.elrivia.oxygen.net.api.Urls;
import com.elrivia.oxygen.utils.LanguageUtil;
import com.elrivia.oxygen.widgets.GlideRoundTransform;

import java.text.SimpleDateFormat;
import java.util.Date;

public class KnowledgeAdapter extends BaseAdapter<KnowledgeListBean.RecordsBean, ItemKnowledgeListBinding> {

    public KnowledgeAdapter(Context context) {
        super(context);
    }

    @Override
    public ItemKnowledgeListBinding createViewBinding(ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView attaches the row view itself.
        return ItemKnowledgeListBinding.inflate(LayoutInflater.from(getContext()), parent, false);
    }

    @Override
    public void bind(@NonNull BaseViewHolder<ItemKnowledgeListBinding> holder, KnowledgeListBean.RecordsBean bean, int position) {
        // Rows without file info clear the recycled view's image and any load still pending for it.
        if (bean.getApiComFileInfosVo() != null) {
            // The file path goes through Urls.getImgUrl before loading, and
            // GlideRoundTransform(4f) rounds the image corners.
            Glide.with(holder.binding.ivIcon)
                    .load(Urls.getImgUrl(bean.getApiComFileInfosVo().getFilePath()))
                    .transform(new GlideRoundTransform(4f))
                    .into(holder.binding.ivIcon);
        } else {
            Glide.with(holder.binding.ivIcon).clear(holder.binding.ivIcon);
        }
        // A null or empty title becomes "", so a row never shows a stale or null title.
        holder.binding.tvTitle.setText(TextUtils.isEmpty(bean.getTitle()) ? "" : bean.getTitle());
        // A formatter is built on each bind with the current app locale, so a language change
        // shows up on the next bind.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", LanguageUtil.getCurrentLocale(mContext));
        // The creation time is in seconds, so it is scaled to milliseconds in long arithmetic, as
        // in KnowLedgeDetailActivity.
        holder.binding.tvDate.setText(format.format(new Date(bean.getCreateTime() * 1000L)));
    }
}
