package com.elrivia.oxygen.config;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * The router credentials sent to a device over BLE.
 */
@Data
@AllArgsConstructor
public class WifiAccount implements Serializable {
    /**
     * Lombok derives accessor names from this field as written, giving getSSID and setSSID.
     */
    private String SSID;
    private String password;
}
