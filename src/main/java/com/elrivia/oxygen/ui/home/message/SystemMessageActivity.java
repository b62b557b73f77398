/*
 * Shows the paginated system message list with pull-to-refresh and load-more. It uses the same
 * paging scheme as the alarm list, but requests MessageType.SYSTEM and receives results through
 * onGetSystemMessageList. Row clicks are handled inside SystemMsgAdapter, not here.
 */
package com.elrivia.oxygen.ui.home.message;

import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.elrivia.oxygen.R;
import com.elrivia.oxygen.base.BaseActivity;
import com.elrivia.oxygen.bean.MessageBean;
import com.elrivia.oxygen.databinding.ActivitySystemMessageBinding;
import com.elrivia.oxygen.net.api.Urls;
import com.elrivia.oxygen.ui.home.message.mvp.MessageContract;
import com.elrivia.oxygen.ui.home.message.mvp.MessageModel;
import com.elrivia.oxygen.ui.home.message.mvp.MessagePresenter;
import com.elrivia.oxygen.utils.statusbar.StatusBarUtil;

public class SystemMessageActivity extends BaseActivity<MessagePresenter, MessageModel> implements MessageContract.View, OnRefreshLoadMoreListener {
    private ActivitySystemMessageBinding mBinding;
    private SystemMsgAdapter mAdapter;
    /**
     * Every request from this screen uses this type, so the presenter answers through
     * onGetSystemMessageList.
     */
    private final int type = MessagePresenter.MessageType.SYSTEM;
    /**
     * Page last confirmed by the server. It is taken from each response, not counted locally.
     */
    private int page=1;

    @Override
    public View getLayout() {
        mBinding = ActivitySystemMessageBinding.inflate(getLayoutInflater());
        return mBinding.getRoot();
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        StatusBarUtil.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white));
        mBinding.titleBar.setBackListener(v -> finish());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mBinding.rvMessages.setLayoutManager(linearLayoutManager);

        mAdapter = new SystemMsgAdapter(this);
        mBinding.rvMessages.setAdapter(mAdapter);
        mBinding.smartLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        // page is still 1 here, so the first response clears the adapter and calls finishRefresh.
        mPresenter.getMessageList(this, type, page, Urls.NORMAL_SIZE);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        mPresenter.getMessageList(this, type, page + 1, Urls.NORMAL_SIZE);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mPresenter.getMessageList(this, type, 1, Urls.NORMAL_SIZE);
    }


    @Override
    public void onGetSystemMessageList(MessageBean data) {
        page = data.getCurrent();
        // Load-more stops once current reaches pages. For example, current 2 of pages 2 ends
        // paging.
        mBinding.smartLayout.setNoMoreData(data.getCurrent() >= data.getPages());
        // A page-1 result replaces the list, and later pages add onto it. The matching finish call
        // ends the spinner that started the request.
        if (page == 1) {
            mBinding.smartLayout.finishRefresh();
            mAdapter.clearAdapter();
        } else {
            mBinding.smartLayout.finishLoadMore();
        }

        mAdapter.addData(data.getRecords());
    }
}
