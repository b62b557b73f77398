/*
 * Declares the message screen's MVP contract, with a View, a Presenter and a Model. Presenter
 * methods match the Model's requests but leave out the callback; each Model method takes an
 * activity and an IBaseHttpResultCallBack typed to what that request returns. Every View hook has
 * an empty default body, so a screen overrides only the results it handles.
 */
package com.elrivia.oxygen.ui.home.message.mvp;

import com.trello.rxlifecycle4.components.support.RxAppCompatActivity;
import com.elrivia.oxygen.base.mvp.BaseModel;
import com.elrivia.oxygen.base.mvp.BasePresenter;
import com.elrivia.oxygen.base.mvp.BaseView;
import com.elrivia.oxygen.bean.MessageBean;
import com.elrivia.oxygen.bean.NewestMessageBean;
import com.elrivia.oxygen.net.Retrofit2.IBaseHttpResultCallBack;

public interface MessageContract {

    interface View extends BaseView{
        default void onGetSystemMessageList(MessageBean bean){}

        default void onGetAlarmMessageList(MessageBean bean){}

        default void onGetNewestMessage(NewestMessageBean bean){}

        /**
         * The presenter passes back the same type value that was given to markAllRead. The screen
         * can use it to tell which list was cleared.
         */
        default void onAllRead(int type){}


    }

    /**
     * The presenter supplies the callbacks itself, so none of these methods takes one or returns a
     * result.
     */
    abstract class Presenter extends BasePresenter<Model, View>{

         public abstract void getMessageList(RxAppCompatActivity activity, int type, int pageNum,
                int pageSize);

         public abstract void getNewestMessages(RxAppCompatActivity activity);

         public abstract void markMessageRead(RxAppCompatActivity activity, String newsId);

         public abstract void markAllRead(RxAppCompatActivity activity, int newsType);
    }

    /**
     * Each method sends one request, and its outcome arrives only through the callback.
     */
    interface Model extends BaseModel{

        void getMessageListByType(RxAppCompatActivity activity, int type,int pageNum, int pageSize,
                                            IBaseHttpResultCallBack<MessageBean> callback);

        void getNewestMessages(RxAppCompatActivity activity, IBaseHttpResultCallBack<NewestMessageBean> callback);

        void markMessageRead(RxAppCompatActivity activity, String newsId, IBaseHttpResultCallBack<Boolean> callback);

        void markAllRead(RxAppCompatActivity activity, int newsType,IBaseHttpResultCallBack<Boolean> callback);
    }

}
