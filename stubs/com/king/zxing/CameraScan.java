// Replaces zxing-lite's CameraScan: while the camera runs, a background thread hands the PreviewView's frames to the
// analyzer and posts a result to the callback on the main thread. Vibration and zoom are camera-hardware settings the
// stand-in accepts and ignores.
package com.king.zxing;

import android.os.Handler;
import android.os.Looper;

import androidx.camera.view.PreviewView;

import com.google.zxing.Result;
import com.king.zxing.analyze.MultiFormatAnalyzer;

/**
 * Frames are taken about every 100 ms. After a hit, analysis pauses until setAnalyzeImage(true),
 * unless the config is multi-decode. Results that arrive after stopCamera are dropped, and the
 * callback's boolean return is ignored.
 */
public class CameraScan {
    public interface OnScanResultCallback {
        boolean onScanResultCallback(Result result);
    }

    private final PreviewView mPreviewView;
    private final OnScanResultCallback mCallback;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private volatile MultiFormatAnalyzer mAnalyzer;
    private volatile boolean mAnalyzeImage = true;
    private volatile boolean mRunning;

    CameraScan(PreviewView previewView, OnScanResultCallback callback) {
        mPreviewView = previewView;
        mCallback = callback;
    }

    public CameraScan setVibrate(boolean vibrate) {
        return this;
    }

    public CameraScan setNeedAutoZoom(boolean needAutoZoom) {
        return this;
    }

    public CameraScan setNeedTouchZoom(boolean needTouchZoom) {
        return this;
    }

    public CameraScan setAnalyzer(MultiFormatAnalyzer analyzer) {
        mAnalyzer = analyzer;
        return this;
    }

    public CameraScan setAnalyzeImage(boolean analyze) {
        mAnalyzeImage = analyze;
        return this;
    }

    void startCamera() {
        mRunning = true;
        new Thread(() -> {
            while (mRunning) {
                MultiFormatAnalyzer analyzer = mAnalyzer;
                int[] size = new int[2];
                int[] frame = mAnalyzeImage && analyzer != null ? mPreviewView.takeFrame(size) : null;
                Result result = frame == null ? null : analyzer.analyze(frame, size[0], size[1]);
                if (result != null) {
                    mAnalyzeImage = analyzer.getConfig().isMultiDecode();
                    mMainHandler.post(() -> {
                        if (mRunning) mCallback.onScanResultCallback(result);
                    });
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "camera").start();
    }

    public void stopCamera() {
        mRunning = false;
    }
}
