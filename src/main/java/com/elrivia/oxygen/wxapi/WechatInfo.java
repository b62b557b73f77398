package com.elrivia.oxygen.wxapi;

import lombok.Data;

/**
 * Posted on EventBus when WeChat answers: type 0 is a login, openid the WeChat user's id.
 */
@Data
public class WechatInfo {
    /**
     * 0 is a WeChat login, the only type WXEntryActivity posts.
     */
    private int type;
    private String openid;
}
