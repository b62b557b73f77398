/*
 * Displays a paged discovery list with pull-to-refresh and load-more. initData asks for the first
 * page; onRefresh asks for page 1 and onLoadMore for the page after the last one received. The
 * presenter answers in onGetDiscoveryList, which replaces or appends data depending on the page
 * returned and turns off loading more on the last page. Tapping an item opens
 * DiscoveryDetailActivity with the item's id.
 */
package com.elrivia.oxygen.ui.discovery;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle4.components.support.RxAppCompatActivity;
import com.elrivia.oxygen.base.BaseFragment;
import com.elrivia.oxygen.bean.DiscoveryListBean;
import com.elrivia.oxygen.databinding.FragmentDiscoveryBinding;
import com.elrivia.oxygen.net.api.Urls;
import com.elrivia.oxygen.ui.common_mvp.CommonContract;
import com.elrivia.oxygen.ui.common_mvp.CommonModel;
import com.elrivia.oxygen.ui.common_mvp.CommonPresenter;
import com.elrivia.oxygen.utils.DisplayUtils;
import com.elrivia.oxygen.utils.statusbar.StatusBarUtil;

public class DiscoveryFragment extends BaseFragment<CommonPresenter, CommonModel> implements CommonContract.View, OnRefreshLoadMoreListener {
    private FragmentDiscoveryBinding mBinding;
    private DiscoveryAdapter mAdapter;
    /**
     * The page last reported by the server, starting at 1.
     */
    private int page = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View getLayoutView() {
        mBinding = FragmentDiscoveryBinding.inflate(getLayoutInflater());
        return mBinding.getRoot();
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    private void initTitleBar() {
        // Pushes the title bar down by the status bar height.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mBinding.titleBar.getLayoutParams();
        params.setMargins(0, StatusBarUtil.getStatusBarHeight(requireContext()), 0, 0);
    }

    @Override
    protected void initView() {
        initTitleBar();
        LinearLayoutManager manager = new LinearLayoutManager(requireContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        mBinding.rvContent.setLayoutManager(manager);
        mAdapter = new DiscoveryAdapter(requireContext());
        mBinding.rvContent.setAdapter(mAdapter);
        mBinding.smartLayout.setOnRefreshLoadMoreListener(this);
        // Adds 10dp above every item and another 10dp below the last one; with 20 items, index 19
        // gets both.
        mBinding.rvContent.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int index = parent.getChildAdapterPosition(view);
                outRect.top = DisplayUtils.dp2px(requireContext(), 10);
                if (index == mAdapter.getDataList().size() - 1)
                    outRect.bottom = DisplayUtils.dp2px(requireContext(), 10);
            }
        });
        mAdapter.setOnItemClickListener((holder, pos, item) -> {
            Intent intent = new Intent(requireContext(), DiscoveryDetailActivity.class);
            intent.putExtra(DiscoveryDetailActivity.ID, item.getId());
            startActivity(intent);
        });
    }

    @Override
    protected void initData() {
        // The cast requires the host activity to be an RxAppCompatActivity.
        mPresenter.getDiscoveryList((RxAppCompatActivity) requireActivity(), page, Urls.NORMAL_SIZE);
    }

    @Override
    public void onGetDiscoveryList(DiscoveryListBean bean) {
        // The page is taken from the response rather than the request, so the next load more
        // continues from what the server returned.
        page = bean.getCurrent();
        // For example, current 3 of 3 pages disables further load more.
        mBinding.smartLayout.setNoMoreData(bean.getCurrent() == bean.getPages());
        // Page 1 replaces the list and ends a refresh, while any other page appends and ends a
        // load more.
        if (page == 1) {
            mAdapter.refreshAdapter(bean.getRecords());
            mBinding.smartLayout.finishRefresh();
        } else {
            mAdapter.addData(bean.getRecords());
            mBinding.smartLayout.finishLoadMore();
        }
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        mPresenter.getDiscoveryList((RxAppCompatActivity) requireActivity(), page + 1, Urls.NORMAL_SIZE);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mPresenter.getDiscoveryList((RxAppCompatActivity) requireActivity(), 1, Urls.NORMAL_SIZE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding is dropped once the view is gone, so the fragment does not keep the old view
        // tree.
        mBinding = null;
    }
}
