// Stand-in for CameraX's PreviewView (androidx.camera is not served); the camera is a device. Its frames are the
// still image (PNG/JPEG) at the path in system property oxy.camera.image; no property or no readable file: no frame.
package androidx.camera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PreviewView extends FrameLayout {
    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The current frame as ARGB pixels, its width and height put in size; null when there is none. */
    public int[] takeFrame(int[] size) {
        String path = System.getProperty("oxy.camera.image");
        Bitmap frame = path == null ? null : BitmapFactory.decodeFile(path);
        if (frame == null) return null;
        size[0] = frame.getWidth();
        size[1] = frame.getHeight();
        int[] pixels = new int[size[0] * size[1]];
        frame.getPixels(pixels, 0, size[0], 0, 0, size[0], size[1]);
        return pixels;
    }
}
