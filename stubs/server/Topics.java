// MQTT topics shared by the stand-in server (OxyServer), the device stand-in and the app's MQTT service.
package server;

import com.elrivia.oxygen.ui.home.device.config.mqtt.MqttBackStatusVo;

public final class Topics {
    private Topics() {
    }

    /** Commands for one device: JSON {"czType":int,"czData":int}. */
    public static String cmd(String deviceId) {
        return "oxy/device/" + deviceId + "/cmd";
    }

    /** The device's receipt: JSON {"deviceId":id,"status":0|1|2}, 0 done, 1 failed, 2 offline. */
    public static String receipt(String deviceId) {
        return String.format(MqttBackStatusVo.TOPIC, deviceId);
    }
}
