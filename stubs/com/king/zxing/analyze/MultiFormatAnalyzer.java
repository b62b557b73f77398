// Replaces zxing-lite's MultiFormatAnalyzer: decodes an ARGB frame with zxing core's MultiFormatReader and the
// config's hints, inside the config's centred square area unless full-area scan is on.
package com.king.zxing.analyze;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.king.zxing.DecodeConfig;

import lombok.Getter;

/**
 * A 640x480 frame with area ratio 0.8 is cut to a 384-pixel square at (128, 48) plus the offsets;
 * no code found gives null.
 */
public class MultiFormatAnalyzer {
    @Getter
    private final DecodeConfig config;
    private final MultiFormatReader reader = new MultiFormatReader();

    public MultiFormatAnalyzer(DecodeConfig config) {
        this.config = config;
        reader.setHints(config.getHints());
    }

    public Result analyze(int[] argb, int width, int height) {
        LuminanceSource source = new RGBLuminanceSource(width, height, argb);
        if (!config.isFullAreaScan()) {
            int size = (int) (Math.min(width, height) * config.getAreaRectRatio());
            source = source.crop((width - size) / 2 + config.getAreaRectHorizontalOffset(),
                    (height - size) / 2 + config.getAreaRectVerticalOffset(), size, size);
        }
        try {
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            return null;
        } finally {
            reader.reset();
        }
    }
}
