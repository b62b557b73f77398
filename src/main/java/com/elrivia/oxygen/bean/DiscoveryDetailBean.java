package com.elrivia.oxygen.bean;

import lombok.Data;

/**
 * Unlike DeviceType this bean is not Serializable, so it cannot be passed whole where
 * serialization is required.
 */
@Data
public class DiscoveryDetailBean {

    /**
     * id : 朋友圈ID
     * title : 标题
     * shortTitle : 短描述
     * content : 内容
     * attachmentPath : 附件地址
     * createTime : 创建时间
     * picComFileInfosVo : 图片信息
     * goodsTitle : 关联商品信息
     * goodsPrice : 商品价格（金额）
     * goodsComFileInfosVo : 图片信息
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
     * 内容
     */
    private String content;
    /**
     * 附件地址
     */
    private String attachmentPath;
    /**
     * 创建时间
     */
    private long createTime;
    /**
     * 图片信息
     */
    private PicComFileInfosVoBean picComFileInfosVo;
    /**
     * 关联商品信息
     */
    private String goodsTitle;
    /**
     * 商品价格（金额）
     */
    private String goodsPrice;
    /**
     * 图片信息
     */
    private GoodsComFileInfosVoBean goodsComFileInfosVo;

    /**
     * Picture and goods images use separate nested classes with identical fields, so values do not
     * convert between them.
     */
    @Data
    public static class PicComFileInfosVoBean {
        /**
         * fileId : 图片id
         * filePath : 图片地址
         * fileExplainName : 图片描述 （文件名）
         */

        /**
         * 图片id
         */
        private String fileId;
        /**
         * 图片地址
         */
        private String filePath;
        /**
         * 图片描述 （文件名）
         */
        private String fileExplainName;
    }

    /**
     * Holds the image of the linked goods; goodsPrice above is kept as a String, so it must be
     * parsed before doing arithmetic.
     */
    @Data
    public static class GoodsComFileInfosVoBean {
        /**
         * fileId : 图片id
         * filePath : 图片地址
         * fileExplainName : 图片描述 （文件名）
         */

        /**
         * 图片id
         */
        private String fileId;
        /**
         * 图片地址
         */
        private String filePath;
        /**
         * 图片描述 （文件名）
         */
        private String fileExplainName;
    }
}
