package com.elrivia.oxygen.bean;

import lombok.Data;

/**
 * The newest app version the server offers; apkWrap is the package's path under imgs/.
 */
@Data
public class AppVersionBean {
    private int versionCode;
    private String versionName;
    private String apkWrap;
}
