/*
 * Holds one oxygen device's readings, settings and alarm flags, and turns them into display
 * strings, an online/alert status and UI resource ids. The isBle flag picks the source of truth:
 * Bluetooth devices take online state from isConnected and work out alarms by comparing
 * concentration with its threshold. Network devices use the integer online and
 * sfConcentrationPolice flags instead. The status from getConcentrationStatus feeds getInfoBgId
 * and getInfoContentColorId. Static helpers split a minute count into hours and minutes, as plain
 * text or with enlarged digits.
 */
package com.elrivia.oxygen.bean;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

import com.elrivia.oxygen.R;
import com.elrivia.oxygen.app.OxyApp;

import java.io.Serializable;

import lombok.Data;

@Data
public class DeviceInfoBean implements Serializable {
    //蓝牙
    private boolean isBle;
    //连接状态
    private boolean isConnected;

    private String id;
    private String typeId;
    private String typeName;
    private String deviceCode;
    private String deviceName;
    private Integer online;
    private Integer type;
    private String deviceVersion;
    private Float concentration;
    private Float temperature;
    private Float airNum;
    private Float pressure;
    private Float concentrationPoliceNum;
    private Float temperaturePoliceNum;
    private Integer sfConcentrationPolice;
    private Integer sfTemperaturePolice;
    private Long startTime;
    private Double longitude;
    private Double latitude;
    private String province;
    private String city;
    private String area;
    private String createTime;
    private PicComFileInfosVoBean picComFileInfosVo;
    private Long deviceTime;
    private Long deviceAllTime;
    private Long deviceDownTime;
    private Long deviceEndTime;
    private Integer heartNum;
    private Integer sfJy;
    private Integer flowType;
    private String faultCode;
    private Integer deviceStatus;
    private Integer sfOpen;
    private String deviceShowCode;
    private int oxyType;
    private int oxyModel;
    private int oxyPress;
    private int oxyAirT;
    private float oxyXfTime;
    private float oxyJyTime;

    public boolean isNormalOxyMode() {
        return oxyModel == 2;
    }

    public String getPressureFormat() {
        // The Float is unboxed for this comparison, so pressure must be set before the call. A
        // value of 255 is shown as a dash instead of a number.
        if (pressure == 255F) {
            return "--";
        } else {
            return String.valueOf(pressure);
        }
    }

    public String getHeartNumFormat() {
        // As with pressure, 255 becomes a dash, and a null heartNum cannot be unboxed here.
        if (heartNum == 255) {
            return "--";
        } else {
            return String.valueOf(heartNum);
        }
    }

    public boolean isMute() {
        return sfJy == 2;
    }

    public boolean isOpen() {
        return sfOpen == 1;
    }

    public boolean isOnline() {
        // Bluetooth devices ignore the online field and use the local connection flag, so online
        // only matters for network devices.
        if (isBle) {
            return isConnected;
        } else {
            return online == 1;
        }
    }

    public boolean isAlarm() {
        if (isBle) {
            // Bluetooth alarms are computed locally: a reading strictly below the threshold, as in
            // getBleDeviceStatus below.
            return concentration < concentrationPoliceNum;
        } else {
            // Only the exact TRUE value counts here, unlike getNetDeviceStatus, where any
            // non-FALSE value is an alert.
            return sfConcentrationPolice == AlertStatus.TRUE;
        }
    }

    public int getConcentrationStatus() {
        // Passing false selects the "value below threshold" rule, so a low concentration is the
        // alert case.
        return isBle ? getBleDeviceStatus(concentrationPoliceNum, concentration, false) : getNetDeviceStatus(sfConcentrationPolice);
    }

    /**
     * Connection is checked first, so a disconnected device reports OFFLINE whatever its reading.
     * With greater false and a threshold of 90, a reading of 89.5 gives ALERT and 90 gives ONLINE.
     * With greater true, 90 would already be ALERT.
     */
    private int getBleDeviceStatus(float alertValue, float value, boolean greater) {
        if (!isConnected) {
            return SfStatus.OFFLINE;
        } else if (greater) {
            return value >= alertValue ? SfStatus.ALERT : SfStatus.ONLINE;
        } else {
            return value < alertValue ? SfStatus.ALERT : SfStatus.ONLINE;
        }
    }

    /**
     * Any sfAlert other than FALSE is treated as an alert, so an unexpected value such as 2 still
     * shows red.
     */
    private int getNetDeviceStatus(int sfAlert) {
        if (!isOnline()) {
            return SfStatus.OFFLINE;
        } else {
            if (sfAlert == AlertStatus.FALSE) {
                return SfStatus.ONLINE;
            } else {
                return SfStatus.ALERT;
            }
        }
    }

    /**
     * The format string receives hour then minute as longs. For example, 135 minutes gives hour 2
     * and minute 15, while anything under 60 keeps hour at 0.
     */
    public static String getRunningTime(Context context, long minute) {
        String format = context.getString(R.string.format_running_time);
        long hour = 0;
        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        }
        return String.format(format, hour, minute);
    }

    public static SpannableString getRunningTimeD(Context context, long minute) {
        long hour = 0;
        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        }
        StringBuilder out = new StringBuilder();
        out.append(hour);
        out.append(context.getString(R.string.running_hour));
        out.append(minute);
        out.append(context.getString(R.string.running_minute));
        String text = out.toString();
        SpannableString spannableString = new SpannableString(text);
        // Enlarges the hour digits at the start of the text, measured by the digit count of hour.
        spannableString.setSpan(new RelativeSizeSpan(1.8f), 0, String.valueOf(hour).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The minute digits are located from the end, just before the minute suffix. With hour 2
        // and minute 15, the span starts at text length minus the suffix length minus 2.
        spannableString.setSpan(new RelativeSizeSpan(1.8f), text.length() - context.getString(R.string.running_minute).length() - String.valueOf(minute).length(),
                text.length() - context.getString(R.string.running_minute).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static SpannableString getTotalRunningTimeD(long hour) {
        // Reads the suffix through the application instance, so no Context argument is needed.
        String text = hour + OxyApp.getInstance().getString(R.string.running_hour_t);
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new RelativeSizeSpan(1.8f), 0, String.valueOf(hour).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Minutes are not zero-padded: 65 gives "1:5" and 5 gives "0:5".
     */
    public static String getCountTime(long minute) {
        long hour = 0;
        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        }
        StringBuilder out = new StringBuilder();
        out.append(hour);
        out.append(":");
        out.append(minute);
        return out.toString();
    }

    public interface SfStatus {
        int OFFLINE = 0, ONLINE = 1, ALERT = 2;
    }

    interface AlertStatus {
        int FALSE = 0, TRUE = 1;
    }

    /**
     * Any status other than OFFLINE or ONLINE falls through to the red shape, so ALERT and unknown
     * codes look alike.
     */
    public int getInfoBgId(int sf) {
        return sf == SfStatus.OFFLINE ? R.drawable.shape_half_gray_8dp_corner :
                sf == SfStatus.ONLINE ? R.drawable.shape_half_green_8dp_corner : R.drawable.shape_half_red_8dp_corner;
    }

    /**
     * Uses the same three-way mapping as getInfoBgId, so background and text colour stay in step
     * for each status.
     */
    public int getInfoContentColorId(int sf) {
        return sf == SfStatus.OFFLINE ? R.color.gray_999 :
                sf == SfStatus.ONLINE ? R.color.black_333 : R.color.red_f6;
    }

    @Data
    public static class PicComFileInfosVoBean implements Serializable {
        private String fileId;
        private String filePath;
        private String fileExplainName;
    }
}
