/*
 * Receives WeChat's callback intents and hands them to the SDK through handleIntent. For a
 * successful auth response only, it trades the returned code for an openid through DataService,
 * with the request on an io thread and the answer on the main thread. The activity finishes on
 * every path: an intent the SDK can't handle, an incoming request, a failed or non-auth response,
 * and the request's success or error.
 */
package com.elrivia.oxygen.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elrivia.oxygen.net.Retrofit2.DataService;
import com.elrivia.oxygen.utils.L;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * WeChat opens this with its answer to LoginActivity's auth request: the code is exchanged for the
 * user's openid, which is posted as a WechatInfo of type 0.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI iwxapi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The third argument asks the SDK to check the calling app's signature.
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        // An intent the SDK can't handle closes the screen at once, since no callback will follow.
        if (!iwxapi.handleIntent(getIntent(), this)) finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent on the latest callback when the activity is reused.
        setIntent(intent);
        if (!iwxapi.handleIntent(intent, this)) finish();
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests coming from WeChat are not acted on; the screen just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // A cancelled or denied login, or any other response type, closes the screen without
        // posting, so subscribers hear nothing.
        if (!(resp instanceof SendAuth.Resp) || resp.errCode != BaseResp.ErrCode.ERR_OK) {
            finish();
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("appid", "YOUR_WECHAT_APP_ID");
        map.put("secret", "YOUR_WECHAT_APP_SECRET");
        map.put("code", ((SendAuth.Resp) resp).code);
        map.put("grant_type", "authorization_code");
        // The exchange runs on an io thread, while finish and the EventBus post run on the main
        // thread.
        DataService.getService().getWechatOpenid(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(json -> {
                    WechatInfo info = new WechatInfo();
                    info.setType(0);
                    // Only the openid field of the JSON answer is passed on to subscribers.
                    info.setOpenid(json.get("openid").getAsString());
                    EventBus.getDefault().post(info);
                    finish();
                }, e -> {
                    // Errors are only logged. No event is posted, so no subscriber gets an answer.
                    L.e("wechat openid: " + e.getMessage());
                    finish();
                });
    }
}
