package com.elrivia.oxygen.bean;

import lombok.Data;

/**
 * A configuration entry the server keeps under a code, such as SCPL, the upload frequency.
 */
@Data
public class ConfigValue {
    private String code;
    /**
     * Kept as text; callers parse it, for example the SCPL value.
     */
    private String value;
}
