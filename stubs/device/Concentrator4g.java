// Plain stand-in of a 4G/Wi-Fi oxygen concentrator (replaces the physical device): it takes commands from the
// server over MQTT (server.Topics), applies them to its state, reports that state to the server and publishes
// the receipt {"deviceId":..,"status":0}; set offline, it answers status 2 and changes nothing.
package device;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import server.OxyServer;
import server.Topics;

public class Concentrator4g implements MqttCallback {
    private final OxyServer server;
    private final String deviceId;
    private final MqttClient client;
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Map<String, String> state = new LinkedHashMap<>();
    private volatile boolean offline;

    public Concentrator4g(OxyServer server, String brokerUrl, String deviceId) throws MqttException {
        this.server = server;
        this.deviceId = deviceId;
        String[] defaults = {"sfOpen", "1", "airNum", "2", "deviceEndTime", "0", "sfJy", "1", "oxyModel", "2",
                "concentration", "93", "temperature", "25", "pressure", "255", "heartNum", "255",
                "deviceTime", "0", "deviceAllTime", "0", "deviceStatus", "1"};
        for (int i = 0; i < defaults.length; i += 2) state.put(defaults[i], defaults[i + 1]);
        client = new MqttClient(brokerUrl, "oxy-device-" + deviceId, new MemoryPersistence());
        client.setCallback(this);
    }

    /** Connects, listens for commands and reports the current state to the server. */
    public void start() throws MqttException {
        client.connect();
        client.subscribe(Topics.cmd(deviceId), 1);
        synchronized (this) {
            server.deviceReport(deviceId, state);
        }
    }

    public void stop() throws MqttException {
        worker.shutdownNow();
        client.disconnect();
        client.close();
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
        server.setOnline(deviceId, !offline);
    }

    /** One field of the state, by its saveDeviceData name (sfOpen, airNum, deviceEndTime, sfJy, oxyModel, ...). */
    public synchronized String get(String field) {
        return state.get(field);
    }

    @Override
    public void messageArrived(String topic, MqttMessage message) {
        JsonObject cmd = JsonParser.parseString(new String(message.getPayload(), StandardCharsets.UTF_8)).getAsJsonObject();
        worker.execute(() -> answer(cmd.get("czType").getAsInt(), cmd.get("czData").getAsInt()));
    }

    private void answer(int type, int data) {
        int status = offline ? 2 : apply(type, data) ? 0 : 1;
        if (status == 0) synchronized (this) {
            server.deviceReport(deviceId, state);
        }
        try {
            client.publish(Topics.receipt(deviceId), ("{\"deviceId\":\"" + deviceId + "\",\"status\":" + status + "}").getBytes(StandardCharsets.UTF_8), 1, false);
        } catch (MqttException e) {
            System.out.println("Receipt not sent: " + e);
        }
    }

    /** czType 0 power (1 on, 2 off), 1 flow, 2 timer minutes, 3 mute (2 muted), 4 mode (2 normal). */
    private synchronized boolean apply(int type, int data) {
        switch (type) {
            case 0 -> state.put("sfOpen", data == 1 ? "1" : "0");
            case 1 -> state.put("airNum", String.valueOf(data));
            case 2 -> state.put("deviceEndTime", String.valueOf(data));
            case 3 -> state.put("sfJy", String.valueOf(data));
            case 4 -> state.put("oxyModel", String.valueOf(data));
            default -> {
                return false;
            }
        }
        return true;
    }

    @Override
    public void connectionLost(Throwable cause) {
        System.out.println("Concentrator " + deviceId + " lost its broker: " + cause);
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
    }
}
