/*
 * Camera QR scanner built on ZXingLite's CaptureActivity that returns one device code to its
 * caller. initCameraScan limits decoding to QR codes inside a region of ratio 0.65 with no offset,
 * then binds the views. The first decoded result stops analysis and the camera, and the code is
 * sent back as RESULT_OK under AddDeviceActivity.DEV_CODE. Tapping the id text opens a dialog
 * where the code can be typed instead; a confirmed entry goes back through the same result path.
 */
package com.elrivia.oxygen.ui.home.device._4g;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.google.zxing.Result;
import com.king.zxing.CaptureActivity;
import com.king.zxing.DecodeConfig;
import com.king.zxing.DecodeFormatManager;
import com.king.zxing.analyze.MultiFormatAnalyzer;
import com.elrivia.oxygen.R;
import com.elrivia.oxygen.databinding.ActivityScanQrcodeLkitBinding;
import com.elrivia.oxygen.databinding.DialogInputDevIdBinding;
import com.elrivia.oxygen.ui.home.device.AddDeviceActivity;
import com.elrivia.oxygen.utils.statusbar.DialogUtil;
import com.elrivia.oxygen.utils.statusbar.StatusBarUtil;

public class ScanQRCodeActivity_ZxingLite extends CaptureActivity
        implements View.OnClickListener {

    private ActivityScanQrcodeLkitBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    //设置布局
    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_qrcode_lkit;
    }

    @Override
    public void initCameraScan() {
        super.initCameraScan();
        //根据需要设置CameraScan相关配置
        DecodeConfig config = new DecodeConfig();
        config.setHints(DecodeFormatManager.QR_CODE_HINTS) //只识别二维码
                .setFullAreaScan(false)  //设置是否全区域识别
                .setMultiDecode(true) //设置是否可以连续解码，可能会有相同的识别结果
                .setAreaRectRatio(0.65f)  //设置识别区域比例
                .setAreaRectVerticalOffset(0)  //设置识别区域垂直方向偏移量
                .setAreaRectHorizontalOffset(0);  //设置识别区域水平方向偏移量
        getCameraScan()
                .setVibrate(true)  //设置是否震动
                .setNeedAutoZoom(true)  //二维码太远自动缩放
                .setNeedTouchZoom(true)  //是否支持多指缩放
                //设置配置信息，如设置只扫描二维码
                .setAnalyzer(new MultiFormatAnalyzer(config));

        // Views are bound here, after the camera setup, because the layout comes from getLayoutId
        // and is not inflated through the binding.
        initView();
    }

    public void initView() {
        // Binds to the first child of the content frame, which is the root of the layout from
        // getLayoutId. This only works once that layout has been set.
        mBinding = ActivityScanQrcodeLkitBinding.bind(
                ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));

        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        // Only the id text uses this activity as its click listener, so onClick needs no view-id
        // check.
        mBinding.tvId.setOnClickListener(this);
        mBinding.titleBar.setBackListener(v -> {
            finish();
        });
    }

    @Override
    public boolean onScanResultCallback(Result result) {
        //停止分析图像
        getCameraScan().setAnalyzeImage(false);
        //扫码完成后释放预览和识别，这样就不会持续识别和回调了
        getCameraScan().stopCamera();
        // Returning true tells CaptureActivity that this class has handled the result. Because
        // multi-decode can report the same code again, the camera is stopped before this single
        // result is returned.
        putResultBack(result.getText());
        return true;
    }

    private void putResultBack(String result) {
        Intent intent = new Intent();
        intent.putExtra(AddDeviceActivity.DEV_CODE, result);
        // AddDeviceActivity's launcher acts only on RESULT_OK with a non-null intent, so both are
        // set before finishing.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View view) {
        showInputDeviceIdDialog();
    }

    private void showInputDeviceIdDialog() {
        DialogInputDevIdBinding binding = DialogInputDevIdBinding.inflate(getLayoutInflater());
        AlertDialog dialog = new AlertDialog.Builder(this, R.style.Common_Dialog).setView(binding.getRoot()).create();
        dialog.show();
        DialogUtil.setDialogWAndH(293, ViewGroup.LayoutParams.WRAP_CONTENT, dialog);
        binding.btnConfirm.setOnClickListener(v -> {
            String content = binding.etContent.getText().toString();
            // Only empty text is rejected, and the dialog then stays open. Whitespace passes, and
            // the text is returned without trimming.
            if (TextUtils.isEmpty(content)) {
                return;
            }
            dialog.dismiss();
            putResultBack(content);
        });
        binding.btnCancel.setOnClickListener(v -> {
            dialog.dismiss();
        });
    }
}
