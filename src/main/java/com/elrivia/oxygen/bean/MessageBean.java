/*
 * Holds one page of messages, each with content, an attached file record and a read flag. Every
 * class here is declared Serializable, so a page object can be passed through Java serialization.
 */
package com.elrivia.oxygen.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class MessageBean implements Serializable {

    private List<RecordsBean> records;
    /**
     * The paging counts are primitive ints, so unset ones read as 0.
     */
    private int total;
    private int size;
    private int current;
    private Boolean searchCount;
    private int pages;

    @Data
    public static class RecordsBean implements Serializable {

        private String id;
        private Integer newsType;
        private String deviceId;
        private String title;
        private String newsContent;
        private ApiComFileInfosVoBean apiComFileInfosVo;
        private String newsDescribe;
        private long createTime;
        private Integer flage;

        // A flag value of 0 marks the message as read
        public boolean isRead(){
            // Unboxes flage, so a null flag throws NullPointerException rather than returning
            // false.
            return flage==0;
        }

        @Data
        public static class ApiComFileInfosVoBean implements Serializable {

            private String fileId;
            private String filePath;
            private String fileExplainName;
        }
    }
}
