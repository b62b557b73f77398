package com.elrivia.oxygen.ui.home.device.config.mqtt;

import lombok.Data;

/**
 * A device's receipt for a command sent through the server: status 0 done, 1 failed, else offline.
 */
@Data
public class MqttBackStatusVo {
    /**
     * The topic a device's receipts are published on, by device id.
     */
    public static final String TOPIC = "oxy/device/%s/receipt";

    private String deviceId;
    private int status;
}
