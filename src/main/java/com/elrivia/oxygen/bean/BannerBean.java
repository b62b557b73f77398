package com.elrivia.oxygen.bean;

import lombok.Data;

/**
 * One picture of the home banner.
 */
@Data
public class BannerBean {
    private String id;
    private String title;
    /**
     * Reuses the picture type nested in DeviceType.
     */
    private DeviceType.PicComFileInfosVoBean picComFileInfosVo;
}
