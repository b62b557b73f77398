/*
 * Describes one file through six String fields, each null until set, with accessors generated by
 * Lombok.
 */
package com.elrivia.oxygen.bean;

import lombok.Data;

@Data
public class SingleFileBean {
    private String fileExplainName;
    private String fileHead;
    private String fileId;
    private String fileName;
    private String filePath;
    private String fileSuffix;
}
