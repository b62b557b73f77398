package com.elrivia.oxygen.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString; the class is Serializable so
 * instances can be passed whole, for example between screens.
 */
@Data
public class DeviceType implements Serializable {

    /**
     * id : 设备类别id
     * name : 设备名称
     * picComFileInfosVo : 相关附件
     */

    /**
     * 设备类别id
     */
    private String id;
    /**
     * 设备名称
     */
    private String name;
    /**
     * 相关附件
     */
    private PicComFileInfosVoBean picComFileInfosVo;

    /**
     * The nested class must also be Serializable, or serializing a DeviceType with a non-null
     * attachment fails at runtime.
     */
    @Data
    public static class PicComFileInfosVoBean implements Serializable {
        /**
         * fileId : 附件id
         * filePath : 附件地址
         * fileExplainName : 附件名称
         */

        /**
         * 附件id
         */
        private String fileId;
        /**
         * 附件地址
         */
        private String filePath;
        /**
         * 附件名称
         */
        private String fileExplainName;
    }
}
