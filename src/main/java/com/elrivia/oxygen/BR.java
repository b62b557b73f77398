package com.elrivia.oxygen;

/**
 * Data-binding ids: 0 for "all properties", then every @Bindable name and binding variable of the
 * module in alphabetical order (written as the data-binding generator would).
 */
public class BR {
    /**
     * 0 stands for every property; the ids must match the order of BR_NAMES in the module's
     * mapper, which indexes names by id.
     */
    public static final int _all = 0;
    public static final int address = 1;
    public static final int apiComFileInfosVo = 2;
    public static final int birthDate = 3;
    public static final int email = 4;
    public static final int height = 5;
    public static final int nickName = 6;
    public static final int password = 7;
    public static final int sex = 8;
    public static final int user = 9;
    public static final int userAccount = 10;
    public static final int userMobile = 11;
}
