/*
 * Opens PictureSelector's gallery with Glide as its image loader, returns the picks through the
 * caller's listener, and then resolves which file path to use for each pick. selectImageResources
 * chooses single or multiple selection from maxNum, turns crop on or off and hides the camera
 * entry.
 */
package com.elrivia.oxygen.utils.picselector;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * Picks pictures from the phone's album through PictureSelector.
 */
public class SystemAlbumUtil {

    public static void selectImageResources(Activity activity, int mimeType, int maxNum, boolean crop,
                                            OnResultCallbackListener<LocalMedia> listener) {
        // maxNum of 1 or less gives single mode, while 9 gives multiple mode with up to nine
        // picks; mimeType is passed on as given.
        PictureSelector.create(activity)
                .openGallery(mimeType)
                .imageEngine(GLIDE_ENGINE)
                .selectionMode(maxNum > 1 ? PictureConfig.MULTIPLE : PictureConfig.SINGLE)
                .maxSelectNum(maxNum)
                .isEnableCrop(crop)
                .isCamera(false)
                .forResult(listener);
    }

    /**
     * The file to use for a picked picture: the cropped one, else the compressed one, else the original.
     */
    public static String getPathByLocalMedia(LocalMedia media) {
        // Each flag is checked together with its path, so a flag set with an empty path falls
        // through to the next choice.
        if (media.isCut() && !TextUtils.isEmpty(media.getCutPath())) return media.getCutPath();
        if (media.isCompressed() && !TextUtils.isEmpty(media.getCompressPath())) return media.getCompressPath();
        // When realPath is empty, path is returned as is, even if it is empty too.
        return TextUtils.isEmpty(media.getRealPath()) ? media.getPath() : media.getRealPath();
    }

    /**
     * Declared after the methods but initialised at class load as a static field, so it is set
     * before selectImageResources can run.
     */
    private static final ImageEngine GLIDE_ENGINE = new ImageEngine() {
        @Override
        public void loadImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadFolderImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadGridImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }
    };
}
