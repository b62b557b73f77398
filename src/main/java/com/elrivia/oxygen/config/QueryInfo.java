package com.elrivia.oxygen.config;

import lombok.Data;

/**
 * The concentrator's status (a type 4 frame). 255 in bloodOxygen or heartRate means no reading.
 */
@Data
public class QueryInfo {
    /**
     * Values arrive already scaled: asQueryInfo divides the x10 fields by 10 before setting them.
     */
    private float oxyConcentration;
    private float temperate;
    private float oxygenFlow;
    private float bloodOxygen;
    private int heartRate;
    private int runningStatus;
    private int status;
    private int flowValue;
    private int voiceMode;
    private long runningTime;
    private int countdown;
    private long totalRunningTime;
    private int oxyType;
    private int oxyModel;
    private int oxyPress;
    private int oxyAirT;
    private float oxyXfTime;
    private float oxyJyTime;
}
