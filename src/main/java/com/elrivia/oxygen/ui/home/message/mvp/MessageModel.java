/*
 * Implements the message Model by building one DataService request per call and handing it to
 * HttpUtil.observableUtils along with the activity and callback. No state is kept between calls.
 * The boolean argument is false for the list and single-read requests and true for the
 * newest-messages and mark-all requests. The two mark requests wrap their single value in a new
 * string map before sending.
 */
package com.elrivia.oxygen.ui.home.message.mvp;

import com.trello.rxlifecycle4.components.support.RxAppCompatActivity;
import com.elrivia.oxygen.bean.MessageBean;
import com.elrivia.oxygen.bean.NewestMessageBean;
import com.elrivia.oxygen.net.Retrofit2.DataService;
import com.elrivia.oxygen.net.Retrofit2.HttpUtil;
import com.elrivia.oxygen.net.Retrofit2.IBaseHttpResultCallBack;

import java.util.HashMap;
import java.util.Map;

public class MessageModel implements MessageContract.Model {
    @Override
    public void getMessageListByType(RxAppCompatActivity activity, int type, int pageNum,
            int pageSize, IBaseHttpResultCallBack<MessageBean> callback) {
        // The service receives pageNum, pageSize, type, which is not the order of this method's
        // parameters. Keep the order if either signature changes.
        HttpUtil.observableUtils(DataService.getService()
                .getMessageList(pageNum,pageSize,type), false, activity, callback);
    }

    @Override
    public void getNewestMessages(RxAppCompatActivity activity,
            IBaseHttpResultCallBack<NewestMessageBean> callback) {
        HttpUtil.observableUtils(DataService.getService()
                .getNewestMessages(), true, activity, callback);
    }

    @Override
    public void markMessageRead(RxAppCompatActivity activity, String newsId,
            IBaseHttpResultCallBack<Boolean> callback) {
        // A fresh map is built on every call and holds only the newsId entry.
        Map<String, String> map = new HashMap<>();
        map.put("newsId", newsId);
        HttpUtil.observableUtils(DataService.getService()
                .markMessageRead(map), false, activity, callback);
    }

    @Override
    public void markAllRead(RxAppCompatActivity activity, int newsType,
            IBaseHttpResultCallBack<Boolean> callback) {
        Map<String, String> map = new HashMap<>();
        // The map holds strings only, so the type is converted with String.valueOf; for example,
        // ALARM (1) is sent as "1".
        map.put("newsType", String.valueOf(newsType));
        HttpUtil.observableUtils(DataService.getService()
                .markAllRead(map), true, activity, callback);
    }
}
