/*
 * Shows a paged list of knowledge articles for one category. The category id comes from the
 * CLASS_ID argument, and initData loads the first page. Pull-to-refresh asks for page 1, and
 * load-more asks for the page after the last one received. onGetKnowledgeList takes the page
 * number from the response and either replaces the list or appends to it. Tapping a row opens
 * KnowLedgeDetailActivity with that record's id.
 */
package com.elrivia.oxygen.ui.knowledge;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle4.components.support.RxAppCompatActivity;
import com.elrivia.oxygen.base.BaseFragment;
import com.elrivia.oxygen.bean.KnowledgeListBean;
import com.elrivia.oxygen.databinding.FragmentKnowledgeListBinding;
import com.elrivia.oxygen.net.api.Urls;
import com.elrivia.oxygen.ui.common_mvp.CommonContract;
import com.elrivia.oxygen.ui.common_mvp.CommonModel;
import com.elrivia.oxygen.ui.common_mvp.CommonPresenter;
import com.elrivia.oxygen.utils.DisplayUtils;

import org.jetbrains.annotations.NotNull;

public class KnowledgeListFragment extends BaseFragment<CommonPresenter, CommonModel> implements CommonContract.View, OnRefreshLoadMoreListener {

    /**
     * Argument key that KnowledgeFragment's pager adapter fills with the category id.
     */
    public static final String CLASS_ID = "class_id";

    private FragmentKnowledgeListBinding mBinding;
    private KnowledgeAdapter mAdapter;
    /**
     * Page number of the last response received, starting at 1; it moves only when data arrives.
     */
    private int page = 1;
    private String classId;

    @Override
    protected View getLayoutView() {
        mBinding = FragmentKnowledgeListBinding.inflate(getLayoutInflater());
        return mBinding.getRoot();
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView() {
        mAdapter = new KnowledgeAdapter(requireContext());
        LinearLayoutManager manager = new LinearLayoutManager(requireContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mBinding.rvList.setAdapter(mAdapter);
        mBinding.rvList.setLayoutManager(manager);
        mBinding.rvList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Puts a 12dp gap below every row, the last one included.
                outRect.bottom = DisplayUtils.dp2px(requireContext(), 12f);
            }
        });
        mBinding.smartLayout.setOnRefreshLoadMoreListener(this);
        mAdapter.setOnItemClickListener((holder, position, bean) -> {
            Intent intent = new Intent(requireContext(), KnowLedgeDetailActivity.class);
            intent.putExtra(KnowLedgeDetailActivity.ID, bean.getId());
            startActivity(intent);
        });
    }

    @Override
    protected void initData() {
        // Without arguments no request is sent and classId stays null, so a later refresh or
        // load-more sends a null id.
        if (getArguments() != null) {
            classId = getArguments().getString(CLASS_ID);
            mPresenter.getKnowledgeList((RxAppCompatActivity) requireActivity(), classId, page, Urls.NORMAL_SIZE);
        }
    }

    @Override
    public void onLoadMore(@NonNull @NotNull RefreshLayout refreshLayout) {
        // Asks for the page after the last one received: with page 2 shown, it requests page 3.
        // page itself changes only in onGetKnowledgeList.
        mPresenter.getKnowledgeList((RxAppCompatActivity) requireActivity(), classId, page + 1, Urls.NORMAL_SIZE);
    }

    @Override
    public void onRefresh(@NonNull @NotNull RefreshLayout refreshLayout) {
        // A refresh always restarts at page 1; the response then replaces the whole list.
        mPresenter.getKnowledgeList((RxAppCompatActivity) requireActivity(), classId, 1, Urls.NORMAL_SIZE);
    }

    @Override
    public void onGetKnowledgeList(KnowledgeListBean bean) {
        // The page number is taken from the server's answer, not from what was requested.
        page = bean.getCurrent();
        // equals compares the two boxed numbers by value; with current 3 of 3 pages, load-more is
        // turned off.
        mBinding.smartLayout.setNoMoreData(bean.getCurrent().equals(bean.getPages()));
        // Page 1 replaces the list and ends a refresh. Any other page is appended and ends a
        // load-more.
        if (page == 1) {
            mAdapter.refreshAdapter(bean.getRecords());
            mBinding.smartLayout.finishRefresh();
        } else {
            mAdapter.addData(bean.getRecords());
            mBinding.smartLayout.finishLoadMore();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding with the view.
        mBinding = null;
    }
}
