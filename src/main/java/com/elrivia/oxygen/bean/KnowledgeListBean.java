/*
 * Data holder for one page of knowledge entries: paging counters, a search-count flag and a list
 * of records that carry no content body.
 */
package com.elrivia.oxygen.bean;

import java.util.List;

import lombok.Data;

@Data
public class KnowledgeListBean {

    /**
     * These boxed types stay null until set, unlike the primitive createTime in each record.
     */
    private Integer current;
    private Integer pages;
    private List<RecordsBean> records;
    private Boolean searchCount;
    private Integer size;
    private Integer total;

    @Data
    public static class RecordsBean {

        private ApiComFileInfosVoBean apiComFileInfosVo;
        private String classId;
        private String className;
        private long createTime;
        private String id;
        private String title;

        @Data
        public static class ApiComFileInfosVoBean {

            private String fileExplainName;
            private String fileId;
            private String filePath;
        }
    }
}
