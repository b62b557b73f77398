// Replaces zxing-lite's DecodeConfig: the hints and the scan area the analyzer decodes with.
package com.king.zxing;

import com.google.zxing.DecodeHintType;

import java.util.Map;

import lombok.Getter;

/**
 * Lombok generates the getters. The default hints are the shared QR_CODE_HINTS map itself, so
 * editing that map changes every default config.
 */
@Getter
public class DecodeConfig {
    private Map<DecodeHintType, Object> hints = DecodeFormatManager.QR_CODE_HINTS;
    private boolean fullAreaScan;
    private boolean multiDecode;
    private float areaRectRatio = 0.8f;
    private int areaRectVerticalOffset;
    private int areaRectHorizontalOffset;

    public DecodeConfig setHints(Map<DecodeHintType, Object> hints) {
        this.hints = hints;
        return this;
    }

    public DecodeConfig setFullAreaScan(boolean fullAreaScan) {
        this.fullAreaScan = fullAreaScan;
        return this;
    }

    public DecodeConfig setMultiDecode(boolean multiDecode) {
        this.multiDecode = multiDecode;
        return this;
    }

    public DecodeConfig setAreaRectRatio(float areaRectRatio) {
        this.areaRectRatio = areaRectRatio;
        return this;
    }

    public DecodeConfig setAreaRectVerticalOffset(int offset) {
        this.areaRectVerticalOffset = offset;
        return this;
    }

    public DecodeConfig setAreaRectHorizontalOffset(int offset) {
        this.areaRectHorizontalOffset = offset;
        return this;
    }
}
