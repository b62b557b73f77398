/*
 * Collects user feedback made of a type chosen from a flow of options built from a string array, a
 * text body, a contact field and up to six pictures from the system album. The picture view calls
 * back into onClickAdd whenever its add slot is tapped. submit validates the input before the
 * shared CommonPresenter sends it. When the presenter reports success through onFeedbackSubmitted,
 * the screen closes.
 */
package com.elrivia.oxygen.ui.me;

import android.text.TextUtils;
import android.view.View;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.elrivia.oxygen.R;
import com.elrivia.oxygen.base.BaseActivity;
import com.elrivia.oxygen.databinding.ActivityFeedbackBinding;
import com.elrivia.oxygen.ui.common_mvp.CommonContract;
import com.elrivia.oxygen.ui.common_mvp.CommonModel;
import com.elrivia.oxygen.ui.common_mvp.CommonPresenter;
import com.elrivia.oxygen.utils.ToastUtil;
import com.elrivia.oxygen.utils.picselector.SystemAlbumUtil;
import com.elrivia.oxygen.widgets.PictureCollectionView;
import com.elrivia.oxygen.widgets.flowlayout.IFlowEntity;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

public class FeedbackActivity extends BaseActivity<CommonPresenter, CommonModel> implements CommonContract.View, PictureCollectionView.OnClickAddPictureListener {
    private ActivityFeedbackBinding mBinding;

    @Override
    public View getLayout() {
        mBinding = ActivityFeedbackBinding.inflate(getLayoutInflater());
        return mBinding.getRoot();
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        mBinding.titleBar.setBackListener(v -> finish());
        mBinding.collectionView.setOnclickAddPictureListener(this);
        // Caps the collection at six pictures; onClickAdd reads this cap back to size each album
        // request.
        mBinding.collectionView.setMAX(6);
        mBinding.btnSubmit.setOnClickListener(v -> submit());
    }

    private void submit() {
        FeedbackTypeEntity typeEntity = (FeedbackTypeEntity) mBinding.flow.getSelectedEntity();
        int type = typeEntity.getType();
        String content = mBinding.etFeedbackContent.getText().toString();
        String phone = mBinding.etFeedbackContact.getText().toString();
        List<String> paths = mBinding.collectionView.getPaths();
        // Checks run in the order content, contact, pictures, and the first empty one shows its
        // toast and returns, so nothing is sent until all three are filled.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showLong(mContext, getString(R.string.toast_input_feedback_content));
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showLong(mContext, getString(R.string.toast_input_feedback_contract));
            return;
        }
        if (paths.size() == 0) {
            ToastUtil.showLong(mContext, getString(R.string.toast_add_pictures));
            return;
        }
        // The type index is sent as a string, so the third type becomes "2".
        mPresenter.feedback(this, phone, String.valueOf(type), content, paths);
    }

    @Override
    protected void initData() {
        List<FeedbackTypeEntity> list = new ArrayList<>();
        String[] res = getResources().getStringArray(R.array.feedback_type_value);
        // Each type's number is its index in the string array, so reordering the array changes the
        // value sent for a label.
        for (int i = 0; i < res.length; i++) {
            FeedbackTypeEntity typeEntity = new FeedbackTypeEntity();
            typeEntity.text = res[i];
            typeEntity.setType(i);
            list.add(typeEntity);
        }
        mBinding.flow.addData(list);
    }

    @Override
    public void onClickAdd(PictureCollectionView view) {
        // Only the free slots are requested: with the cap of 6 and 2 pictures already added, the
        // album allows 4 more.
        SystemAlbumUtil.selectImageResources(this, PictureMimeType.ofImage(), mBinding.collectionView.getMAX() - view.getPaths().size(), false, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                for (LocalMedia media : result) {
                    view.addImageUrl(SystemAlbumUtil.getPathByLocalMedia(media));
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    public void onFeedbackSubmitted() {
        finish();
    }

    @Data
    public static class FeedbackTypeEntity implements IFlowEntity {
        private String text;
        private int type;
    }
}
