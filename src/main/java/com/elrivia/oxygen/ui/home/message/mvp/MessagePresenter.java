/*
 * Implements the message presenter by passing each screen request to mModel with an anonymous
 * callback. That callback chooses which View hook receives the result. Every error is shown as a
 * long toast through mContext, and no View hook is called for it. Marking one message read
 * produces no visible result on success. Marking all read toasts the server message and notifies
 * the view only when the server returns true.
 */
package com.elrivia.oxygen.ui.home.message.mvp;

import com.trello.rxlifecycle4.components.support.RxAppCompatActivity;
import com.elrivia.oxygen.bean.MessageBean;
import com.elrivia.oxygen.bean.NewestMessageBean;
import com.elrivia.oxygen.net.Retrofit2.IBaseHttpResultCallBack;
import com.elrivia.oxygen.utils.ToastUtil;

public class MessagePresenter extends MessageContract.Presenter {

    @Override
    public void getMessageList(RxAppCompatActivity activity, int type, int pageNum, int pageSize) {
        // The type value is captured by the callback and checked only when the response arrives,
        // so a single method feeds both lists.
        mModel.getMessageListByType(activity, type,pageNum,pageSize, new IBaseHttpResultCallBack<MessageBean>() {
            @Override
            public void onSuccess(MessageBean result, String msg) {
                // Only SYSTEM (0) goes to the system hook. ALARM (1) and any other value, such as
                // 2, fall through to the alarm hook.
                if(type==MessageType.SYSTEM){
                    mView.onGetSystemMessageList(result);
                }else{
                    mView.onGetAlarmMessageList(result);
                }

            }

            @Override
            public void onError(String msg) {
                // On failure the view gets no callback, so any loading state it set stays as it
                // was.
                ToastUtil.showLong(mContext, msg);
            }
        });
    }

    @Override
    public void getNewestMessages(RxAppCompatActivity activity) {
        mModel.getNewestMessages(activity, new IBaseHttpResultCallBack<NewestMessageBean>() {
            @Override
            public void onSuccess(NewestMessageBean result, String msg) {
                mView.onGetNewestMessage(result);
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showLong(mContext,msg);
            }
        });
    }

    @Override
    public void markMessageRead(RxAppCompatActivity activity, String newsId) {
        // Success is not shown; an error shows the server's message.
        mModel.markMessageRead(activity, newsId, new IBaseHttpResultCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean result, String msg) {

            }

            @Override
            public void onError(String msg) {
                ToastUtil.showLong(mContext, msg);
            }
        });
    }

    @Override
    public void markAllRead(RxAppCompatActivity activity, int newsType) {
        mModel.markAllRead(activity, newsType, new IBaseHttpResultCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean result, String msg) {
                // The server message is toasted on every success, even when the result is false.
                ToastUtil.showLong(mContext, msg);
                if(result){
                    // The view hears about the change only when the server returns true, and it
                    // receives the newsType it asked to clear.
                    mView.onAllRead(newsType);
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showLong(mContext, msg);
            }
        });
    }

    /**
     * These values are passed as the type argument to getMessageList, and its callback compares
     * against SYSTEM to pick a View hook.
     */
    public interface MessageType{
        int SYSTEM = 0;
        int ALARM = 1;
    }
}
