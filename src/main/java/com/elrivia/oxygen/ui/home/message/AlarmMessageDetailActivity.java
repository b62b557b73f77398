/*
 * Shows one message in full: title, time and content. The record is passed in by the list screens
 * under the intent extra "data". It also tells the server, through the presenter, that the message
 * has been read; no response to that call is handled here. Both alarm and system messages open
 * this screen.
 */
package com.elrivia.oxygen.ui.home.message;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.elrivia.oxygen.R;
import com.elrivia.oxygen.base.BaseActivity;
import com.elrivia.oxygen.bean.MessageBean;
import com.elrivia.oxygen.databinding.ActivityAlarmMessageDetailBinding;
import com.elrivia.oxygen.ui.home.message.mvp.MessageContract;
import com.elrivia.oxygen.ui.home.message.mvp.MessageModel;
import com.elrivia.oxygen.ui.home.message.mvp.MessagePresenter;
import com.elrivia.oxygen.utils.DateUtil;
import com.elrivia.oxygen.utils.statusbar.StatusBarUtil;

public class AlarmMessageDetailActivity extends BaseActivity<MessagePresenter, MessageModel> implements MessageContract.View {
    private ActivityAlarmMessageDetailBinding mBinding;
    private MessageBean.RecordsBean mData;
    @Override
    public View getLayout() {
        mBinding = ActivityAlarmMessageDetailBinding.inflate(getLayoutInflater());
        return mBinding.getRoot();
    }
    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }
    @Override
    public void initView() {
        StatusBarUtil.setStatusBarColor(this, ContextCompat.getColor(this,R.color.white));

        mBinding.titleBar.setBackListener(v-> finish());
    }
    @Override
    protected void initData() {
        // Precondition: the starting Intent must carry a serializable RecordsBean under "data".
        // Without it, mData is null and the next line throws.
        mData = (MessageBean.RecordsBean) getIntent().getSerializableExtra("data");
        // Marking happens on every open, even for messages already read.
        mPresenter.markMessageRead(this, mData.getId());

        mBinding.tvMessageTitle.setText(mData.getTitle());
        // createTime is in seconds, so it is scaled to milliseconds before formatting to minute
        // precision.
        mBinding.tvDate.setText(DateUtil.dateToString(DateUtil.getDateByTimeStamp(mData.getCreateTime() * 1000L), DateUtil.DatePattern.ONLY_MINUTE));
        mBinding.tvContent.setText(mData.getNewsContent());
    }
}
