/*
 * Application subclass that stores itself in a static field and sets up app-wide services at
 * start: MMKV storage, the default classic refresh header and footer for every SmartRefreshLayout,
 * and the BLE singleton.
 */
package com.elrivia.oxygen.app;

import android.app.Application;
import android.content.Intent;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mmkv.MMKV;
import com.elrivia.oxygen.ble.EasyBLE;
import com.elrivia.oxygen.ui.account.LoginActivity;

public class OxyApp extends Application {
    private static OxyApp instance;

    public static OxyApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line has run.
        instance = this;
        MMKV.initialize(this);
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
        EasyBLE.getInstance().init(this);
    }

    /**
     * Opens the login screen on a new task, for a session the server no longer accepts.
     */
    public void toLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK is needed to start an activity from an application context; CLEAR_TASK removes
        // the task's existing activities, so the login screen stands alone.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
