package com.elrivia.oxygen.bean;

import java.util.List;

import lombok.Data;

/**
 * Page wrapper for the discovery list; records may be null or empty when a page has no entries.
 */
@Data
public class DiscoveryListBean {
    /**
     * records : 返回信息
     * total : 总页数
     * size : 每页记录数
     * current : 当前页
     * searchCount : 开启分页
     */

    /**
     * 返回信息
     */
    private List<RecordsBean> records;
    /**
     * 总页数
     */
    private int total;
    /**
     * 每页记录数
     */
    private int size;
    /**
     * 当前页
     */
    private int current;
    /**
     * 开启分页
     */
    private Boolean searchCount;
    /**
     * The number of pages, kept apart from total; code deciding whether more pages remain should
     * compare current against this.
     */
    private int pages;

    @Data
    public static class RecordsBean {
        /**
         * id : 朋友圈ID
         * title : 标题
         * shortTitle : 短描述
         * picComFileInfosVo : 图片信息
         * createTime : 创建时间
         */

        /**
         * 朋友圈ID
         */
        private String id;
        /**
         * 标题
         */
        private String title;
        /**
         * 短描述
         */
        private String shortTitle;
        /**
         * 图片信息
         */
        private PicComFileInfosVoBean picComFileInfosVo;
        /**
         * 创建时间
         */
        private String createTime;

        /**
         * Here createTime is a String, while DiscoveryDetailBean holds it as a long.
         */
        @Data
        public static class PicComFileInfosVoBean {
            /**
             * fileId : 图片ID
             * filePath : 图片地址
             * fileExplainName : 图片描述
             */

            /**
             * 图片ID
             */
            private String fileId;
            /**
             * 图片地址
             */
            private String filePath;
            /**
             * 图片描述
             */
            private String fileExplainName;
        }
    }
}
