// Replaces zxing-lite's CaptureActivity (com.github.jenly1314:zxing-lite needs CameraX, which is not served):
// shows getLayoutId(), runs initCameraScan() and starts the camera stand-in of the layout's PreviewView (id previewView).
package com.king.zxing;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public abstract class CaptureActivity extends AppCompatActivity implements CameraScan.OnScanResultCallback {
    private CameraScan mCameraScan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initCameraScan();
        // Starts without asking for camera permission, unlike zxing-lite.
        mCameraScan.startCamera();
    }

    public abstract int getLayoutId();

    public void initCameraScan() {
        mCameraScan = new CameraScan(findViewById(getResources().getIdentifier("previewView", "id", getPackageName())), this);
    }

    public CameraScan getCameraScan() {
        return mCameraScan;
    }

    @Override
    protected void onDestroy() {
        mCameraScan.stopCamera();
        super.onDestroy();
    }
}
