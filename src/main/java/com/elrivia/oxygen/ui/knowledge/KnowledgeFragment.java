/*
 * Hosts the knowledge tabs. initView fixes the title bar below the status bar and attaches a
 * ViewPager2 adapter. initData asks the presenter for the category list. onGetKnowledgeTitles
 * builds tab labels, with the health report first and then each category name, fills the adapter
 * and binds the tab strip. Pager position i above 0 shows category i-1, so the labels and pages
 * line up one to one.
 */
package com.elrivia.oxygen.ui.knowledge;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.trello.rxlifecycle4.components.support.RxAppCompatActivity;
import com.elrivia.oxygen.R;
import com.elrivia.oxygen.base.BaseFragment;
import com.elrivia.oxygen.bean.KnowledgeTitleBean;
import com.elrivia.oxygen.databinding.FragmentKnowledgeBinding;
import com.elrivia.oxygen.ui.common_mvp.CommonContract;
import com.elrivia.oxygen.ui.common_mvp.CommonModel;
import com.elrivia.oxygen.ui.common_mvp.CommonPresenter;
import com.elrivia.oxygen.utils.statusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class KnowledgeFragment extends BaseFragment<CommonPresenter, CommonModel> implements CommonContract.View {

    private FragmentKnowledgeBinding mBinding;
    private ViewPagerAdapter mVpAdapter;
    /**
     * Categories from the latest response; the adapter keeps its own copy.
     */
    private List<KnowledgeTitleBean.RecordsBean> titles;

    @Override
    protected View getLayoutView() {
        mBinding = FragmentKnowledgeBinding.inflate(getLayoutInflater());
        return mBinding.getRoot();
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    private void initTitleBar() {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mBinding.titleBar.getLayoutParams();
        // A top margin the height of the status bar keeps the title bar from sitting under it.
        params.setMargins(0, StatusBarUtil.getStatusBarHeight(requireContext()), 0, 0);
    }

    @Override
    protected void initView() {
        initTitleBar();
        // The pager adapter is tied to the fragment's view lifecycle, so it ends with this view.
        mVpAdapter = new ViewPagerAdapter(getChildFragmentManager(), getViewLifecycleOwner().getLifecycle());
        mBinding.vpContent.setAdapter(mVpAdapter);
    }

    @Override
    protected void initData() {
        // The host activity must be an RxAppCompatActivity, or this cast throws.
        mPresenter.getKnowledgeTitles((RxAppCompatActivity) requireActivity());
    }

    @Override
    public void onGetKnowledgeTitles(KnowledgeTitleBean bean) {
        titles = bean.getRecords();
        ArrayList<String> list = new ArrayList<>();
        // Label 0 matches page 0, the health report. For example, two categories A and B give the
        // labels [health report, A, B] and three pages.
        list.add(getString(R.string.health_report));
        for (KnowledgeTitleBean.RecordsBean record : titles) {
            list.add(record.getName());
        }
        // The adapter is filled first, so the pager already has all category pages plus one when
        // the tab strip is bound with the same number of labels.
        mVpAdapter.setList(titles);
        mBinding.tabLayout.setViewPager2(mBinding.vpContent, list);
    }

    static class ViewPagerAdapter extends FragmentStateAdapter {

        /**
         * A private copy, so later changes to the caller's list do not change the page count
         * behind the pager's back.
         */
        private List<KnowledgeTitleBean.RecordsBean> list = new ArrayList<>();

        public ViewPagerAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
            super(fragmentManager, lifecycle);
        }

        public void setList(List<KnowledgeTitleBean.RecordsBean> list) {
            // Clearing first makes setList replace the pages rather than append to them;
            // notifyDataSetChanged then refreshes the pager.
            this.list.clear();
            for (int i = 0; i < list.size(); i++) {
                this.list.add(list.get(i));
            }

            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Page 0 is the health report, the rest are knowledge categories
            if (position == 0) {
                return new HealthReportFragment();
            } else {
                KnowledgeListFragment fragment = new KnowledgeListFragment();
                Bundle bundle = new Bundle();
                // Shifted by one for the report page: position 1 passes the first category's id as
                // CLASS_ID.
                bundle.putString(KnowledgeListFragment.CLASS_ID, list.get(position - 1).getId());
                fragment.setArguments(bundle);
                return fragment;
            }
        }

        @Override
        public int getItemCount() {
            // One extra page for the health report, so an empty category list still gives one
            // page.
            return list.size() + 1;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding with the view.
        mBinding = null;
    }
}
