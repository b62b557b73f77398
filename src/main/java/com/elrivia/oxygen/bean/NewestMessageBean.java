/*
 * Holds two message records, policeNew and sysNew, in the shape of the JSON sample in the class
 * comment. Lombok's @Data generates getters, setters, equals, hashCode and toString at every
 * level, so callers only read and write properties, and there is no logic or shared state. The two
 * record types, and the file records nested in each, are separate classes with the same fields. A
 * PoliceNewBean therefore cannot be used where a SysNewBean is expected; moving data between them
 * means copying field by field.
 */
package com.elrivia.oxygen.bean;

import lombok.Data;

@Data
public class NewestMessageBean {

    /**
     * policeNew : {"apiComFileInfosVo":{"fileExplainName":"String","fileId":"String","filePath":"String"},"createTime":0,"deviceId":"String","flage":0,"id":"String","newsContent":"String","newsDescribe":"String","newsType":0,"title":"String"}
     * sysNew : {"apiComFileInfosVo":{"fileExplainName":"String","fileId":"String","filePath":"String"},"createTime":0,"deviceId":"String","flage":0,"id":"String","newsContent":"String","newsDescribe":"String","newsType":0,"title":"String"}
     */

    private PoliceNewBean policeNew;
    /**
     * Each reference stays null until it is set, because nothing here creates a default instance.
     */
    private SysNewBean sysNew;

    @Data
    public static class PoliceNewBean {
        /**
         * apiComFileInfosVo : {"fileExplainName":"String","fileId":"String","filePath":"String"}
         * createTime : 0
         * deviceId : String
         * flage : 0
         * id : String
         * newsContent : String
         * newsDescribe : String
         * newsType : 0
         * title : String
         */

        private ApiComFileInfosVoBean apiComFileInfosVo;
        /**
         * The boxed types keep an absent value as null rather than 0, so check createTime, flage
         * and newsType for null before unboxing them.
         */
        private Long createTime;
        private String deviceId;
        private Integer flage;
        private String id;
        private String newsContent;
        private String newsDescribe;
        private Integer newsType;
        private String title;

        @Data
        public static class ApiComFileInfosVoBean {
            /**
             * fileExplainName : String
             * fileId : String
             * filePath : String
             */

            private String fileExplainName;
            private String fileId;
            private String filePath;
        }
    }

    @Data
    public static class SysNewBean {
        /**
         * apiComFileInfosVo : {"fileExplainName":"String","fileId":"String","filePath":"String"}
         * createTime : 0
         * deviceId : String
         * flage : 0
         * id : String
         * newsContent : String
         * newsDescribe : String
         * newsType : 0
         * title : String
         */

        private ApiComFileInfosVoBean apiComFileInfosVo;
        private Long createTime;
        private String deviceId;
        private Integer flage;
        private String id;
        private String newsContent;
        private String newsDescribe;
        private Integer newsType;
        private String title;

        /**
         * This has the same name as the class nested in PoliceNewBean but is a distinct type, so a
         * change to the file fields must be made in both.
         */
        @Data
        public static class ApiComFileInfosVoBean {
            /**
             * fileExplainName : String
             * fileId : String
             * filePath : String
             */

            private String fileExplainName;
            private String fileId;
            private String filePath;
        }
    }
}
