/*
 * Carries num as a nullable Integer and time as an int that defaults to 0.
 */
package com.elrivia.oxygen.bean;

import lombok.Data;

/**
 * 氧气使用时长
 */
@Data
public class OxygenUsingTimeBean {
    private Integer num;
    private int time;
}
