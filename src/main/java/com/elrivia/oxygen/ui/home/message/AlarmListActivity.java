/*
 * Shows the paginated alarm list with pull-to-refresh and load-more. Requests go through
 * MessagePresenter with MessageType.ALARM. The responses come back through onGetAlarmMessageList,
 * which updates the page counter, the refresh layout state and the adapter. Tapping a row opens
 * the detail screen. The title bar's right action asks the presenter to mark all alarms read, and
 * onAllRead then updates the rows already loaded.
 */
package com.elrivia.oxygen.ui.home.message;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.elrivia.oxygen.R;
import com.elrivia.oxygen.base.BaseActivity;
import com.elrivia.oxygen.bean.MessageBean;
import com.elrivia.oxygen.databinding.ActivityAlarmListBinding;
import com.elrivia.oxygen.net.api.Urls;
import com.elrivia.oxygen.ui.home.message.mvp.MessageContract;
import com.elrivia.oxygen.ui.home.message.mvp.MessageModel;
import com.elrivia.oxygen.ui.home.message.mvp.MessagePresenter;
import com.elrivia.oxygen.utils.DisplayUtils;
import com.elrivia.oxygen.utils.statusbar.StatusBarUtil;

import java.util.List;

/**
 *  警告列表页
 */
public class AlarmListActivity extends BaseActivity<MessagePresenter, MessageModel> implements MessageContract.View, OnRefreshLoadMoreListener {
    private ActivityAlarmListBinding mBinding;
    /**
     * Last page number confirmed by a server response, starting at 1. Load-more asks for page + 1.
     */
    private int page =1;
    private AlarmAdapter mAdapter;
    @Override
    public View getLayout() {
        mBinding = ActivityAlarmListBinding.inflate(getLayoutInflater());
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
        // The list is updated only when the presenter calls onAllRead back, not here.
        mBinding.titleBar.setRightTextListener(v -> mPresenter.markAllRead(this, MessagePresenter.MessageType.ALARM));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mBinding.rvList.setLayoutManager(linearLayoutManager);

        mAdapter = new AlarmAdapter(this);
        mBinding.rvList.setAdapter(mAdapter);

        mBinding.rvList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 10dp gap below every row, the last one included.
                outRect.bottom = DisplayUtils.dp2px(AlarmListActivity.this,10);
            }
        });


        mAdapter.setOnItemClickListener((holder, position, data) -> {
            Intent intent = new Intent(this, AlarmMessageDetailActivity.class);
            // The record is sent whole under the key "data". AlarmMessageDetailActivity reads it
            // back with getSerializableExtra, so RecordsBean must stay Serializable.
            intent.putExtra("data", data);
            startActivity(intent);
            // The flag is changed only on the local copy after the detail screen starts, so the
            // dot clears right away. The server-side mark-read is left to the detail screen.
            data.setFlage(ReadState.HAVE_READ); // 修改阅读状态
           mAdapter.notifyItemChanged(position);
        });

        mBinding.smartLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void onAllRead(int newsType) {
        // newsType is not checked. Every loaded row is flagged read and refreshed one position at
        // a time, which does nothing on an empty list.
        List<MessageBean.RecordsBean> records = mAdapter.getDataList();
        for (int i = 0; i < records.size(); i++) {
            records.get(i).setFlage(ReadState.HAVE_READ);
            mAdapter.notifyItemChanged(i);
        }
    }

    @Override
    protected void initData() {
        // Runs with page still 1, so the first response takes the page == 1 branch.
        mPresenter.getMessageList(this, MessagePresenter.MessageType.ALARM, page, Urls.NORMAL_SIZE);
    }


    @Override
    public void onGetAlarmMessageList(MessageBean data) {
        // Page comes from the response, not from a local increment. A failed load-more leaves it
        // unchanged, so the next attempt asks for the same page again.
        page = data.getCurrent();
        // With current 3 and pages 3, load-more is disabled. An empty result with pages 0 and
        // current 1 also disables it.
        mBinding.smartLayout.setNoMoreData(data.getCurrent() >= data.getPages());
        // A page-1 result clears the adapter before new records are added, so a refresh replaces
        // the list. The initial load also comes through here and calls finishRefresh.
        if (page == 1) {
            mBinding.smartLayout.finishRefresh();
            mAdapter.clearAdapter();
        } else {
            mBinding.smartLayout.finishLoadMore();
        }

        mAdapter.addData(data.getRecords());
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
            mPresenter.getMessageList(this, MessagePresenter.MessageType.ALARM, page + 1, Urls.NORMAL_SIZE);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mPresenter.getMessageList(this, MessagePresenter.MessageType.ALARM, 1, Urls.NORMAL_SIZE);
    }
}
