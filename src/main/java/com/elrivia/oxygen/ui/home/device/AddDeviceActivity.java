/*
 * Lets the user add a device of the DeviceType passed in the "data" extra by one of three routes:
 * 4G code, Bluetooth or Wi-Fi. The 4G row opens the QR scanner for a result and hands the returned
 * code to the presenter with connect type 0. When the View callback reports the add finished, this
 * screen closes and the success screen opens. The Bluetooth and Wi-Fi rows start their search
 * screens with the type id and do not wait for a result. The activity stays registered on EventBus
 * from onCreate to onDestroy and closes itself when a DeviceAdded event is posted.
 */
package com.elrivia.oxygen.ui.home.device;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import com.elrivia.oxygen.R;
import com.elrivia.oxygen.base.BaseActivity;
import com.elrivia.oxygen.bean.DeviceAdded;
import com.elrivia.oxygen.bean.DeviceType;
import com.elrivia.oxygen.databinding.ActivityAddDeviceBinding;
import com.elrivia.oxygen.ui.home.device._4g.ScanQRCodeActivity_ZxingLite;
import com.elrivia.oxygen.ui.home.device.ble.AddDeviceSuccessActivity;
import com.elrivia.oxygen.ui.home.device.ble.BleSearchActivity;
import com.elrivia.oxygen.ui.home.device.wifi.WifiSearchActivity;
import com.elrivia.oxygen.ui.home.mvp.DeviceContract;
import com.elrivia.oxygen.ui.home.mvp.DeviceModel;
import com.elrivia.oxygen.ui.home.mvp.DevicePresenter;
import com.elrivia.oxygen.utils.statusbar.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 添加设备
 */
public class AddDeviceActivity extends BaseActivity<DevicePresenter, DeviceModel>
        implements View.OnClickListener, DeviceContract.View {
    private ActivityAddDeviceBinding mBinding;
    /**
     * Result extra key: ScanQRCodeActivity_ZxingLite stores the scanned or typed code under it,
     * and the launcher below reads it back.
     */
    public static final String DEV_CODE = "device_code";
    /**
     * Set from the "data" extra in initData. Every row click and every scan result reads its id,
     * so it must be non-null by then.
     */
    private DeviceType type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册EventBus
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销EventBus
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {
        type = (DeviceType) getIntent().getSerializableExtra("data");
    }

    @Override
    public View getLayout() {
        mBinding = ActivityAddDeviceBinding.inflate(getLayoutInflater());
        return mBinding.getRoot();
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        mBinding.titleBar.setBackListener(v -> finish());
        StatusBarUtil.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white));
        mBinding.rl4g.setOnClickListener(this);
        mBinding.rlBle.setOnClickListener(this);
        mBinding.rlWifi.setOnClickListener(this);
    }

    /**
     * Runs on the main thread whenever a DeviceAdded is posted, for example by BleSearchActivity
     * after a Bluetooth add, so this chooser closes behind the finished flow. The subscription is
     * not sticky, so only events posted while this activity is registered reach it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetStickyEvent(DeviceAdded added) {
        finish();
    }

    private void addDevice(String deviceCode, String typeId, int connectType) {
        mPresenter.addDeviceByDevCode(this, deviceCode, typeId, connectType);
    }

    /**
     * Registered as a field initializer, so registration happens before the activity starts, as
     * the Activity Result API requires. A result other than RESULT_OK, or one without data, is
     * dropped without calling the presenter.
     */
    private final ActivityResultLauncher<Intent> launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                String deviceCode = data.getStringExtra(DEV_CODE);
                addDevice(deviceCode, type.getId(), 0);
            }
        }
    });

    @Override
    public void onDeviceAdded() {
        // Finishes before opening AddDeviceSuccessActivity, so pressing back on the success screen
        // does not return here.
        finish();
        startActivity(AddDeviceSuccessActivity.class);
    }

    @Override
    public void onClick(View view) {
        // Only the 4G row uses the result launcher. The Bluetooth and Wi-Fi screens get the type
        // id as a String "data" extra, and a Bluetooth add reports back through the DeviceAdded
        // event instead.
        if (view.getId() == R.id.rl_4g) {
            Intent intent = new Intent(this, ScanQRCodeActivity_ZxingLite.class);
            launcher.launch(intent);
        } else if (view.getId() == R.id.rl_ble) {
            Intent intent = new Intent(this, BleSearchActivity.class);
            intent.putExtra("data", type.getId());
            startActivity(intent);
        } else if (view.getId() == R.id.rl_wifi) {
            Intent intent = new Intent(this, WifiSearchActivity.class);
            intent.putExtra("data", type.getId());
            startActivity(intent);
        }
    }
}
