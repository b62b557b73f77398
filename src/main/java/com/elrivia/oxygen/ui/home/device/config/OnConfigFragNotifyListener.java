/*
 * Host callbacks that change the title and report a device alarm.
 */
package com.elrivia.oxygen.ui.home.device.config;

public interface OnConfigFragNotifyListener {
    void onTitleNeedChanged(String title);
    void onAlarm(int alarmType, String deviceId);
}
