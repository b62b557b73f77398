/*
 * The message centre landing screen. It shows a preview of the three newest alarms, plus one
 * summary row each for the newest alarm and the newest system message with a red dot. Tapping a
 * summary row opens the full alarm or system list, and tapping a preview alarm opens its detail.
 * After the first newest-message response, every return to this screen reloads both requests, so
 * changes made on other screens show up here.
 */
package com.elrivia.oxygen.ui.home.message;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrivia.oxygen.R;
import com.elrivia.oxygen.base.BaseActivity;
import com.elrivia.oxygen.bean.MessageBean;
import com.elrivia.oxygen.bean.NewestMessageBean;
import com.elrivia.oxygen.databinding.ActivityMessageBinding;
import com.elrivia.oxygen.ui.home.message.mvp.MessageContract;
import com.elrivia.oxygen.ui.home.message.mvp.MessageModel;
import com.elrivia.oxygen.ui.home.message.mvp.MessagePresenter;
import com.elrivia.oxygen.utils.DisplayUtils;
import com.elrivia.oxygen.utils.statusbar.StatusBarUtil;

public class MessageActivity extends BaseActivity<MessagePresenter, MessageModel> implements MessageContract.View {

    private ActivityMessageBinding mBinding;
    private AlarmAdapter mAdapter;
    /**
     * Stays true until the first onGetNewestMessage arrives. While true, onResume does not fetch,
     * so the first load is not repeated. If that first response never arrives, resuming will not
     * retry.
     */
    private boolean firstFlags=true;
    @Override
    public View getLayout() {
        mBinding = ActivityMessageBinding.inflate(getLayoutInflater());
        return mBinding.getRoot();
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        StatusBarUtil.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white));

        mBinding.titleBar.setBackListener(v -> finish());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mBinding.rvAlarms.setLayoutManager(linearLayoutManager);

        mBinding.rvAlarms.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Puts 10dp below every preview row.
                outRect.bottom = DisplayUtils.dp2px(MessageActivity.this, 10);
            }
        });

        mAdapter = new AlarmAdapter(this);
        mBinding.rvAlarms.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((holder, position, data) -> {
            Intent intent = new Intent(this, AlarmMessageDetailActivity.class);
            intent.putExtra("data", data);
            startActivity(intent);
            // Clears the dot locally at once. Reloading on resume later brings in the server
            // state.
            data.setFlage(ReadState.HAVE_READ); // 修改阅读状态
            mAdapter.notifyItemChanged(position);
        });

        mBinding.clSystemMessage.setOnClickListener(v -> startActivity(SystemMessageActivity.class));
        mBinding.clAlarmMessage.setOnClickListener(v -> startActivity(AlarmListActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!firstFlags) initData();
    }

    @Override
    protected void initData() {
        // Page 1 with size 3 limits the preview to at most three alarms.
        mPresenter.getMessageList(this, MessagePresenter.MessageType.ALARM, 1, 3);
        mPresenter.getNewestMessages(this);
    }


    @Override
    public void onGetAlarmMessageList(MessageBean data) {
        // Replaces the preview rows each time, because onResume reloads instead of paging.
        mAdapter.refreshAdapter(data.getRecords());
    }

    @Override
    public void onGetNewestMessage(NewestMessageBean data) {
        // From here on, onResume triggers a reload.
        firstFlags=false;
        // A non-null newest alarm shows its title with the red dot. Null shows the no-data text
        // and hides the dot. The system row below follows the same rule.
        if (data.getPoliceNew()!=null){
            mBinding.tvAlarmContent.setText(data.getPoliceNew().getTitle());
            mBinding.massageViewAlarm.showRedDot(true);
        }else {
            mBinding.tvAlarmContent.setText(getString(R.string.message_no_data));
            mBinding.massageViewAlarm.showRedDot(false);
        }

        if (data.getSysNew()!=null){
            mBinding.tvSystemContent.setText(data.getSysNew().getTitle());
            mBinding.massageViewSys.showRedDot(true);
        }else {
            mBinding.tvSystemContent.setText(getString(R.string.message_no_data));
            mBinding.massageViewSys.showRedDot(false);
        }
    }
}
