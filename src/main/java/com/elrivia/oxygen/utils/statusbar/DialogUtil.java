/*
 * Resizes a dialog's window by editing its WindowManager.LayoutParams in place and handing them
 * back through onWindowAttributesChanged, either to caller-chosen sizes or to a fixed 293dp width
 * with wrapped height.
 */
package com.elrivia.oxygen.utils.statusbar;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.elrivia.oxygen.utils.DisplayUtils;

public class DialogUtil {


    /**
     * 设置Dialog宽高
     *
     * @param dialog
     * @param w      >0 按dp换算为px后设置宽,
     *               其他值原样设置(如 MATCH_PARENT、WRAP_CONTENT)
     * @param h      >0 按dp换算为px后设置高,
     *               其他值原样设置(如 MATCH_PARENT、WRAP_CONTENT)
     */
    public static void setDialogWAndH(int w, int h, Dialog dialog) {
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        Context context = dialog.getContext();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Zero passes through unchanged as a zero-pixel size, since only values above zero are
        // converted; for example 300 becomes 300dp in pixels while -2 stays WRAP_CONTENT.
        lp.width = w > 0 ? DisplayUtils.dp2px(context, w) : w;
        lp.height = h > 0 ? DisplayUtils.dp2px(context, h) : h;
        // Passes the edited params back to the dialog so its window picks up the new size.
        dialog.onWindowAttributesChanged(lp);
    }

    /**
     * 默认设置宽高
     */
    public static void setDialogWAndHDefault(Context context, Dialog dialog) {
        //宽度固定为293dp，高度包裹内容
        if (dialog == null || dialog.getWindow() == null || context == null) {
            return;
        }
        int width = DisplayUtils.dp2px(context, 293);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = width;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(lp);
    }

}
