/*
 * Asks the presenter for a Wi-Fi scan, collects the distinct non-empty SSIDs into mSsids and shows
 * them as plain text rows. Tapping a row opens a password dialog; confirming starts
 * BleSearchActivity in DISTRIBUTION_NETWORK mode with the SSID and password as a WifiAccount, plus
 * the data extra this screen was started with. The screen is registered on EventBus from initView
 * to onDestroy and closes itself when a DeviceAdded event arrives, so it goes away once a device
 * has been added further along.
 */
package com.elrivia.oxygen.ui.home.device.wifi;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrivia.oxygen.R;
import com.elrivia.oxygen.base.BaseActivity;
import com.elrivia.oxygen.bean.DeviceAdded;
import com.elrivia.oxygen.config.WifiAccount;
import com.elrivia.oxygen.databinding.ActivityWifiSearchBinding;
import com.elrivia.oxygen.databinding.DialogInputBinding;
import com.elrivia.oxygen.ui.home.device.ble.BleSearchActivity;
import com.elrivia.oxygen.ui.home.mvp.DeviceContract;
import com.elrivia.oxygen.ui.home.mvp.DeviceModel;
import com.elrivia.oxygen.ui.home.mvp.DevicePresenter;
import com.elrivia.oxygen.utils.DisplayUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the Wi-Fi networks the phone sees; the chosen one's password goes to the device over BLE
 * in BleSearchActivity's provisioning mode.
 */
public class WifiSearchActivity extends BaseActivity<DevicePresenter, DeviceModel> implements DeviceContract.View {
    private ActivityWifiSearchBinding mBinding;
    /**
     * Kept in order of first sighting, with no duplicates and no empty names; entries are only
     * ever added, so networks that vanish stay listed.
     */
    private final List<String> mSsids = new ArrayList<>();

    @Override
    public View getLayout() {
        mBinding = ActivityWifiSearchBinding.inflate(getLayoutInflater());
        return mBinding.getRoot();
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy, pairing with the @Subscribe method below.
        EventBus.getDefault().register(this);
        mBinding.titleBar.setBackListener(v -> finish());
        mBinding.rvRouters.setLayoutManager(new LinearLayoutManager(this));
        mBinding.rvRouters.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Rows are plain TextViews built in code: 16 dp padding on every side, which is 48
                // px at density 3, and 16 sp text.
                TextView textView = new TextView(WifiSearchActivity.this);
                int padding = DisplayUtils.dp2px(WifiSearchActivity.this, 16);
                textView.setPadding(padding, padding, padding, padding);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                return new RecyclerView.ViewHolder(textView) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // The SSID is captured on each bind, so a recycled row's click always uses the
                // name it now shows.
                String ssid = mSsids.get(position);
                ((TextView) holder.itemView).setText(ssid);
                holder.itemView.setOnClickListener(v -> showPasswordDialog(ssid));
            }

            @Override
            public int getItemCount() {
                return mSsids.size();
            }
        });
    }

    @Override
    protected void initData() {
        // The scan results come back through onWIFIScanned.
        mPresenter.scanWIFI();
    }

    @Override
    public void onWIFIScanned(List<ScanResult> scanResults) {
        for (ScanResult result : scanResults) {
            // Hidden networks report an empty SSID and are skipped; a name seen on several access
            // points, such as two bands of one router, is listed once.
            if (!TextUtils.isEmpty(result.SSID) && !mSsids.contains(result.SSID)) {
                mSsids.add(result.SSID);
            }
        }
        // Redraws every row after new names are appended.
        mBinding.rvRouters.getAdapter().notifyDataSetChanged();
    }

    private void showPasswordDialog(String ssid) {
        DialogInputBinding binding = DialogInputBinding.inflate(getLayoutInflater());
        final Dialog dialog = new AlertDialog.Builder(this, R.style.Common_Dialog).setView(binding.getRoot()).create();
        binding.tvTitle.setText(ssid);
        binding.etContent.setHint(R.string.hint_input_pwd);
        binding.etContent.setMaxLines(1);
        binding.btnCancel.setOnClickListener(view -> dialog.dismiss());
        binding.btnConfirm.setOnClickListener(view -> {
            // The password is not checked here; an empty one is passed on as is.
            dialog.dismiss();
            Intent intent = new Intent(this, BleSearchActivity.class);
            // Passes on the data extra this screen received, read as a String; null if it was
            // absent.
            intent.putExtra("data", getIntent().getStringExtra("data"));
            intent.putExtra(BleSearchActivity.FUNCTION, BleSearchActivity.Function.DISTRIBUTION_NETWORK);
            // The WifiAccount goes in as an extra, which needs it to be Serializable or
            // Parcelable.
            intent.putExtra(BleSearchActivity.WIFI_INFO, new WifiAccount(ssid, binding.etContent.getText().toString()));
            startActivity(intent);
        });
        dialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceAdded(DeviceAdded added) {
        // MAIN thread mode makes finish run on the UI thread whatever thread posts the event.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After unregistering, events posted later no longer reach the closed screen.
        EventBus.getDefault().unregister(this);
    }
}
