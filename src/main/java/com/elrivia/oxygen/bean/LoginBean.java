/*
 * Holds a login response: token fields, user identity and account flags, with Lombok-generated
 * accessors.
 */
package com.elrivia.oxygen.bean;

import lombok.Data;

@Data
public class LoginBean {

    /**
     * Snake-case names give Lombok accessors such as getAccess_token.
     */
    private String access_token;
    private String token_type;
    private String refresh_token;
    private Integer expires_in;
    private Boolean setPassword;
    private Boolean competitionArea;
    private String userId;
    private String nickName;
    private String openId;
    private String realName;

}
