/*
 * Data holder for one knowledge entry: id, title, class, content body, creation time and nested
 * file details.
 */
package com.elrivia.oxygen.bean;

import lombok.Data;

@Data
public class KnowledgeDetailBean {

    private ApiComFileInfosVoBean apiComFileInfosVo;
    private String classId;
    private String className;
    private String content;
    private long createTime;
    private String id;
    private String title;

    /**
     * A separate type from the same-named class nested in KnowledgeListBean.RecordsBean.
     */
    @Data
    public static class ApiComFileInfosVoBean {

        private String fileExplainName;
        private String fileId;
        private String filePath;
    }
}
