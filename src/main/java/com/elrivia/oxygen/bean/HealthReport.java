/*
 * Data holder pairing a user's names and contacts with device times, pressure and heart-rate
 * readings plus averages.
 */
package com.elrivia.oxygen.bean;

import lombok.Data;

@Data
public class HealthReport {

    private String nickName;
    private String realName;
    private String userMail;
    private String userMobile;
    private int deviceTime;
    private int deviceAllTime;
    private float pressure;
    private float pressureAvg;
    private int heartNum;
    private int heartNumAvg;
}
