/*
 * Holds one page of device records: the outer bean carries the records with paging counters, and
 * each RecordsBean carries one device's identity, readings, alarm thresholds and flags, location,
 * timestamps and oxygen-unit settings. Lombok's @Data generates the accessors, equals, hashCode
 * and toString for both levels. The few hand-written predicates classify a record by its integer
 * type codes and decide whether its concentration is in alarm.
 */
package com.elrivia.oxygen.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class DeviceListBean {


    private List<RecordsBean> records;
    private int total;
    private int size;
    private int current;
    private Boolean searchCount;
    private int pages;

    @Data
    public static class RecordsBean implements Serializable {

        private String id;
        private String typeId;
        private String typeName;
        private String deviceCode;
        private String deviceName;
        private String deviceMac;
        private Integer online;
        private Integer sfFault;
        private Integer type;
        private String deviceVersion;
        private Double concentration;
        private Double temperature;
        private Double airNum;
        private Double pressure;
        private Double pressureNum;
        private Double concentrationPoliceNum;
        private Double temperaturePoliceNum;
        private Double airPoliceNum;
        private Integer sfConcentrationPolice;
        private Integer sfTemperaturePolice;
        private Integer sfAirPolice;
        private Integer sfPressurePolice;
        /**
         * These primitive longs read 0 on a fresh instance rather than null.
         */
        private long startTime;
        private Double longitude;
        private Double latitude;
        private String province;
        private String city;
        private String area;
        private long deviceTime;
        private long deviceAllTime;
        private long createTime;

        private PicComFileInfosVoBean picComFileInfosVo;

        /**
         * Because this primitive boolean starts with is, Lombok names its accessors isConnected()
         * and setConnected().
         */
        private boolean isConnected;

        private Integer oxyType;
        private Integer oxyModel;
        /**
         * 气瓶压力
         */
        private Double oxyPress;
        /**
         * 面罩内温度
         */
        private Double oxyAirT;
        /**
         * 续航时间，s
         */
        private Double oxyXfTime;
        /**
         * 检验时间
         */
        private Double oxyJyTime;


        /**
         * type, like oxyModel and oxyType below, must be non-null here, since comparing the
         * Integer with an int literal unboxes it and a null throws NullPointerException.
         */
        public boolean isBleDevice() {
            return type == 2;
        }

        public boolean isNormalOxyMode (){
            return oxyModel == 2;
        }




        public boolean isDiffusionOxyDevice (){
            return oxyType == 3;
        }



        /**
         * For a BLE record with concentration 18.5 and concentrationPoliceNum 19.5 the result is
         * true; both Doubles must be non-null to unbox.
         */
        public boolean isAlarm() {
            // BLE devices compare the reading against the threshold; others use the server-side flag
            if (type == 2) {
                return concentration < concentrationPoliceNum;
            }
            return sfConcentrationPolice == DeviceInfoBean.AlertStatus.TRUE;
        }


        @Data
        public static class PicComFileInfosVoBean implements Serializable {
            private String fileId;
            private String filePath;
            private String fileExplainName;
        }
    }
}
