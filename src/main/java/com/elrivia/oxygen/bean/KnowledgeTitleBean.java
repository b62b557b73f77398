/*
 * Holds one page of knowledge titles, each an id and a name, with Lombok generating the accessors.
 */
package com.elrivia.oxygen.bean;

import java.util.List;

import lombok.Data;

@Data
public class KnowledgeTitleBean {

    private List<RecordsBean> records;
    /**
     * The paging counts are kept as text here, not as numbers.
     */
    private String total;
    private String size;
    private String current;
    private Boolean searchCount;
    private String pages;

    @Data
    public static class RecordsBean {

        private String id;
        private String name;
    }
}
