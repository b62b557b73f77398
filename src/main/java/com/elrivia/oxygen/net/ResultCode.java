/*
 * Result codes compared against the code field of responses; the source-retained IntDef lets lint
 * check annotated ints against these four values.
 */
package com.elrivia.oxygen.net;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef(value = {ResultCode.SUCCESS, ResultCode.ERROR, ResultCode.TOKEN_OVERDUE, ResultCode.THIRD_PARTY_NOT_BIND})
@Retention(RetentionPolicy.SOURCE)
public @interface ResultCode {

    int SUCCESS = 0;
    int ERROR = 1;

    int TOKEN_OVERDUE = 5;      // token 过期

    int THIRD_PARTY_NOT_BIND = 12;  // 第三方登录未绑定手机号

}
