/*
 * Holds the float values num and sfPolice, which default to 0.0, plus a time string.
 */
package com.elrivia.oxygen.bean;

import lombok.Data;

/**
 * 氧气历史记录
 */
@Data
public class OxyHistoricalData {
    private float num;
    private float sfPolice;
    private String time;
}
