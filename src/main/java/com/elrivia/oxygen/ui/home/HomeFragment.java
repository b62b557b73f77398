/*
 * Home tab that shows the user's devices in a paged pull-to-refresh list, a banner of images, an
 * unread-message badge and an add-device flow. Every request goes through the device presenter,
 * and the results come back through the on... callbacks, which fill the views. The device list and
 * the badge reload each time the fragment becomes visible, on resume while shown or when unhidden,
 * while the banner loads once in initData. page holds the last page the server returned, and
 * onLoadMore asks for the one after it. Tapping either add button fetches the device types and
 * shows them in a dialog.
 */
package com.elrivia.oxygen.ui.home;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elrivia.oxygen.base.BaseAdapter;
import com.elrivia.oxygen.base.BaseFragment;
import com.elrivia.oxygen.base.BaseViewHolder;
import com.elrivia.oxygen.bean.BannerBean;
import com.elrivia.oxygen.bean.DeviceListBean;
import com.elrivia.oxygen.bean.DeviceType;
import com.elrivia.oxygen.bean.UnreadMessageBean;
import com.elrivia.oxygen.databinding.FragmentHomeBinding;
import com.elrivia.oxygen.databinding.ItemAddDeviceBinding;
import com.elrivia.oxygen.net.api.Urls;
import com.elrivia.oxygen.ui.discovery.TesAdapter;
import com.elrivia.oxygen.ui.home.device.AddDeviceActivity;
import com.elrivia.oxygen.ui.home.device.config.OxyDevice1ControlActivity;
import com.elrivia.oxygen.ui.home.device.config.OxyDevice2ControlActivity;
import com.elrivia.oxygen.ui.home.message.MessageActivity;
import com.elrivia.oxygen.ui.home.mvp.DeviceContract;
import com.elrivia.oxygen.ui.home.mvp.DeviceModel;
import com.elrivia.oxygen.ui.home.mvp.DevicePresenter;
import com.elrivia.oxygen.utils.statusbar.StatusBarUtil;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle4.components.support.RxAppCompatActivity;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

/**
 * The home tab: the user's devices, the banner, the unread-message badge and adding a device.
 */
public class HomeFragment extends BaseFragment<DevicePresenter, DeviceModel> implements DeviceContract.View, OnRefreshLoadMoreListener {
    private FragmentHomeBinding mBinding;
    private TesAdapter mAdapter;
    /**
     * Kept so the item click inside the dialog can dismiss it; replaced each time a new type list
     * arrives.
     */
    private AlertDialog mTypeDialog;
    /**
     * The last page number the server reported, not the last one requested; starts at 1.
     */
    private int page = 1;

    @Override
    protected View getLayoutView() {
        mBinding = FragmentHomeBinding.inflate(getLayoutInflater());
        return mBinding.getRoot();
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView() {
        // Adds the status bar height to the title's existing top margin so it sits below the bar,
        // for example 16 px plus a 24 px bar gives 40 px; left, right and bottom margins are set
        // to 0.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mBinding.tvTitle.getLayoutParams();
        params.setMargins(0, params.topMargin + StatusBarUtil.getStatusBarHeight(requireContext()), 0, 0);
        mBinding.tvTitle.setLayoutParams(params);
        mBinding.rvDevices.setLayoutManager(new LinearLayoutManager(requireContext()));
        mAdapter = new TesAdapter(requireContext());
        mBinding.rvDevices.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((holder, position, device) -> {
            // Diffusion devices open the second control screen and all others the first; both get
            // the id under the first screen's DEVICE_ID key.
            Intent intent = new Intent(requireContext(), device.isDiffusionOxyDevice()
                    ? OxyDevice2ControlActivity.class : OxyDevice1ControlActivity.class);
            intent.putExtra(OxyDevice1ControlActivity.DEVICE_ID, device.getId());
            startActivity(intent);
        });
        mBinding.smartLayout.setOnRefreshLoadMoreListener(this);
        mBinding.messageView.setOnClickListener(v -> startActivity(MessageActivity.class));
        // Both add buttons only request the type list; the dialog itself appears in
        // onGetDeviceTypeList.
        mBinding.ivAdd.setOnClickListener(v -> mPresenter.getDeviceTypeList(activity()));
        mBinding.tvAddImmediately.setOnClickListener(v -> mPresenter.getDeviceTypeList(activity()));
        mBinding.banner.addBannerLifecycleObserver(this);
    }

    @Override
    protected void initData() {
        // Only the banner loads here; the device list and badge load from onResume and
        // onHiddenChanged so they refresh on every return.
        mPresenter.getBannerList(activity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs while the fragment is hidden behind another tab, so the check skips
        // loading for an invisible page; showing it again is handled by onHiddenChanged.
        if (!isHidden()) refresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) refresh();
    }

    private void refresh() {
        // Always page 1, so the reply replaces the list rather than appending to it.
        mPresenter.getDeviceList(activity(), 1, Urls.NORMAL_SIZE);
        mPresenter.getUnreadMessageNum(activity());
    }

    /**
     * Presenter calls take an RxAppCompatActivity, so the host activity must be one.
     */
    private RxAppCompatActivity activity() {
        return (RxAppCompatActivity) requireActivity();
    }

    @Override
    public void onGetDeviceList(DeviceListBean bean) {
        // page follows the server's current page, so a load-more that never answers leaves it
        // unchanged and the next attempt asks for the same page.
        page = bean.getCurrent();
        // For example current 2 of 3 pages still allows loading more; current 3 of 3 disables it.
        mBinding.smartLayout.setNoMoreData(bean.getCurrent() >= bean.getPages());
        // Page 1 replaces the list and ends the refresh animation; any later page appends and ends
        // the load-more animation.
        if (page == 1) {
            mAdapter.refreshAdapter(bean.getRecords());
            mBinding.smartLayout.finishRefresh();
        } else {
            mAdapter.addData(bean.getRecords());
            mBinding.smartLayout.finishLoadMore();
        }
        // Emptiness is judged on the adapter's whole list, so an empty later page keeps the
        // devices shown; with no devices at all the add-device panel takes the list's place.
        boolean empty = mAdapter.getDataList().isEmpty();
        mBinding.rlAddDev.setVisibility(empty ? View.VISIBLE : View.GONE);
        mBinding.smartLayout.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onGetBannerList(List<BannerBean> bannerList) {
        // A new adapter is set on each call; items whose picture info is null get no load call.
        mBinding.banner.setAdapter(new BannerImageAdapter<BannerBean>(bannerList) {
            @Override
            public void onBindView(BannerImageHolder holder, BannerBean data, int position, int size) {
                if (data.getPicComFileInfosVo() != null) {
                    Glide.with(holder.imageView).load(Urls.getImgUrl(data.getPicComFileInfosVo().getFilePath())).into(holder.imageView);
                }
            }
        });
    }

    @Override
    public void onGetUnreadMessageNum(UnreadMessageBean bean) {
        mBinding.messageView.showTextDot(bean.getNum());
    }

    /**
     * Lets the user choose the type of the device to add, then opens AddDeviceActivity with it.
     */
    @Override
    public void onGetDeviceTypeList(List<DeviceType> typeList) {
        BaseAdapter<DeviceType, ItemAddDeviceBinding> adapter = new BaseAdapter<DeviceType, ItemAddDeviceBinding>(requireContext()) {
            @Override
            public ItemAddDeviceBinding createViewBinding(ViewGroup parent, int viewType) {
                return ItemAddDeviceBinding.inflate(LayoutInflater.from(getContext()), parent, false);
            }

            @Override
            public void bind(@NonNull BaseViewHolder<ItemAddDeviceBinding> holder, DeviceType data, int position) {
                holder.binding.tvDeviceName.setText(data.getName());
                if (data.getPicComFileInfosVo() != null) {
                    Glide.with(holder.binding.ivDeviceIcon).load(Urls.getImgUrl(data.getPicComFileInfosVo().getFilePath()))
                            .into(holder.binding.ivDeviceIcon);
                }
            }
        };
        // Filled before the dialog is built, so the list is complete when it shows.
        adapter.refreshAdapter(typeList);
        adapter.setOnItemClickListener((holder, position, type) -> {
            // mTypeDialog is assigned at the end of this method, before any tap can reach this
            // listener.
            mTypeDialog.dismiss();
            Intent intent = new Intent(requireContext(), AddDeviceActivity.class);
            // The chosen DeviceType goes in under the key data, which needs it to be Serializable
            // or Parcelable.
            intent.putExtra("data", type);
            startActivity(intent);
        });
        // The dialog's content is a bare RecyclerView built in code, with no layout file.
        RecyclerView recyclerView = new RecyclerView(requireContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(adapter);
        mTypeDialog = new AlertDialog.Builder(requireContext()).setView(recyclerView).show();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Asks for the page after the last one received; the reply is appended by onGetDeviceList.
        mPresenter.getDeviceList(activity(), page + 1, Urls.NORMAL_SIZE);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh reloads page 1 and the badge, the same as becoming visible.
        refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped to release the destroyed view's tree while the fragment itself lives on.
        mBinding = null;
    }
}
