/*
 * A Glide bitmap transformation that center-crops an image to the requested size and then redraws
 * it with rounded corners, where any of the four corners can be kept square. The corner flags and
 * radius feed the drawing in roundCrop and also equals, hashCode and the disk cache key, so
 * instances with different settings are cached separately; setExceptCorner should therefore be
 * called before the instance is given to Glide.
 */
package com.elrivia.oxygen.widgets;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;
import java.util.Objects;

public class GlideRoundTransform extends BitmapTransformation {

    private float radius = 0f;
    private boolean exceptLeftTop, exceptRightTop, exceptLeftBottom, exceptRightBottom;

    public GlideRoundTransform() {
        this(4);
    }

    public GlideRoundTransform(float dp) {
        exceptLeftTop = false;
        exceptRightTop = false;
        exceptLeftBottom = false;
        exceptRightBottom = false;
        // Converts dp to pixels with the system display density; for example 4dp on a density-3
        // screen gives a 12px radius.
        radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    public void setExceptCorner(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        exceptLeftTop = leftTop;
        exceptRightTop = rightTop;
        exceptLeftBottom = leftBottom;
        exceptRightBottom = rightBottom;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return roundCrop(pool, TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight));
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // Reuses a same-size ARGB_8888 bitmap from Glide's pool when one is available, falling
        // back to a new bitmap if the pool returns null.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The shader paints the cropped source's pixels, so every shape drawn below copies the
        // image rather than a flat colour.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        // Each excepted corner is repainted with a radius-by-radius square of the image, covering
        // the rounded cut there; with a 12px radius the top-left square spans 0 to 12 on both
        // axes.
        if (exceptLeftTop) {
            canvas.drawRect(0, 0, radius, radius, paint);
        }
        if (exceptRightTop) {
            canvas.drawRect(canvas.getWidth() - radius, 0, canvas.getWidth(), radius, paint);
        }
        if (exceptLeftBottom) {
            canvas.drawRect(0, canvas.getHeight() - radius, radius, canvas.getHeight(), paint);
        }
        if (exceptRightBottom) {
            Log.e("exceptRightBottom", canvas.getWidth() - radius + "--" + (canvas.getHeight() - radius) + "----" + canvas.getWidth() + "------" + canvas.getHeight());
            canvas.drawRect(canvas.getWidth() - radius, canvas.getHeight() - radius, canvas.getWidth(), canvas.getHeight(), paint);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GlideRoundTransform that = (GlideRoundTransform) o;
        return radius == that.radius &&
                exceptLeftTop == that.exceptLeftTop &&
                exceptRightTop == that.exceptRightTop &&
                exceptLeftBottom == that.exceptLeftBottom &&
                exceptRightBottom == that.exceptRightBottom;
    }

    @Override
    public int hashCode() {
        return Objects.hash(radius, exceptLeftTop, exceptRightTop, exceptLeftBottom, exceptRightBottom);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Concatenating the class name with every field keeps the disk cache key in step with
        // equals and hashCode.
        messageDigest.update((getClass().getName() + radius + exceptLeftTop + exceptRightTop + exceptLeftBottom + exceptRightBottom).getBytes());
    }
}
