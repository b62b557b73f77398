/*
 * Each bind starts a background thread that builds a fresh Paho client, subscribes to the device's
 * receipt topic at QoS 1 and retries every second until it succeeds or the service is unbound.
 * connect and disconnect are synchronized on the service and share the bound flag and mClient, so
 * an unbind between attempts makes the next attempt end without connecting. Each message payload
 * is parsed from JSON by Gson and posted on the default EventBus from Paho's callback thread.
 */
package com.elrivia.oxygen.ui.home.device.config.mqtt;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;

import com.elrivia.oxygen.net.api.Urls;
import com.elrivia.oxygen.utils.L;
import com.google.gson.Gson;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.greenrobot.eventbus.EventBus;

/**
 * Bound with extra device_id: listens to that device's receipts on the MQTT broker and posts each
 * as a MqttBackStatusVo on EventBus. The broker is the setting oxy.mqtt, by default the server's
 * host on port 1883.
 */
public class MQTTService extends Service {
    public static final String DEVICE_ID = "device_id";
    private static final String TAG = "MQTTService";
    private MqttClient mClient;
    /**
     * Volatile because the connect thread reads it while onUnbind clears it; set before the thread
     * starts so the first attempt goes ahead.
     */
    private volatile boolean bound;

    @Override
    public IBinder onBind(Intent intent) {
        String deviceId = intent.getStringExtra(DEVICE_ID);
        String broker = System.getProperty("oxy.mqtt", "tcp://" + Uri.parse(Urls.BASE_URL).getHost() + ":1883");
        bound = true;
        // A failed first connection is tried again each second while bound; Paho reconnects after a later loss.
        new Thread(() -> {
            try {
                while (!connect(broker, deviceId)) Thread.sleep(1000);
            } catch (InterruptedException ignored) {
            }
        }).start();
        // The Binder carries no methods; binding only governs how long the connection lives.
        return new Binder();
    }

    private synchronized boolean connect(String broker, String deviceId) {
        // Returning true after an unbind ends the retry loop without connecting.
        if (!bound) return true;
        try {
            // A new random client id each attempt, with a clean session and memory persistence, so
            // no subscription or queued message carries over between connections.
            mClient = new MqttClient(broker, MqttClient.generateClientId(), new MemoryPersistence());
            MqttConnectOptions options = new MqttConnectOptions();
            options.setAutomaticReconnect(true);
            options.setCleanSession(true);
            mClient.connect(options);
            // The payload is decoded and parsed on Paho's thread, so EventBus subscribers pick
            // their own thread mode.
            mClient.subscribe(String.format(MqttBackStatusVo.TOPIC, deviceId), 1, (topic, message) ->
                    EventBus.getDefault().post(new Gson().fromJson(new String(message.getPayload()), MqttBackStatusVo.class)));
            return true;
        } catch (MqttException e) {
            L.e(TAG, "connect failure: " + e);
            // false makes the thread sleep a second and try again.
            return false;
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Runs from both unbind and destroy; the second call finds mClient null and only clears
        // the flag.
        disconnect();
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disconnect();
    }

    private synchronized void disconnect() {
        bound = false;
        try {
            // When the client is not connected no disconnect is attempted; the reference is
            // dropped either way.
            if (mClient != null && mClient.isConnected()) mClient.disconnect();
        } catch (MqttException e) {
            L.e(TAG, "disconnect failure: " + e);
        }
        mClient = null;
    }
}
