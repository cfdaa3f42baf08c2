/*
 * Backs the Ballerina Listener with a Paho MQTT v5 async client kept as native data. externInit
 * only builds the client and its options and opens no connection. attach records the service and
 * the runtime; externStart installs the message callback, connects and subscribes; the stop
 * methods end the connection and close the client. One service is held at a time, so a later
 * attach replaces the earlier one.
 */
package io.ballerina.stdlib.mqtt.listener;

import io.ballerina.runtime.api.Environment;
import io.ballerina.runtime.api.Runtime;
import io.ballerina.runtime.api.values.BArray;
import io.ballerina.runtime.api.values.BMap;
import io.ballerina.runtime.api.values.BObject;
import io.ballerina.runtime.api.values.BString;
import io.ballerina.stdlib.mqtt.utils.MqttUtils;
import org.eclipse.paho.mqttv5.client.MqttAsyncClient;
import org.eclipse.paho.mqttv5.client.MqttConnectionOptions;
import org.eclipse.paho.mqttv5.client.persist.MemoryPersistence;
import org.eclipse.paho.mqttv5.common.MqttException;

/**
 * The natives of the Listener object. Each message that arrives after start goes to the attached
 * service's onMessage, on a new strand of the runtime that attach was called on.
 */
public class ListenerActions {
    private static final String SERVICE = "service";
    private static final String RUNTIME = "runtime";

    public static Object externInit(BObject listener, BString serverUri, BString clientId,
                                    BMap<BString, Object> listenerConfiguration) {
        try {
            listener.addNativeData(MqttUtils.MQTT_CLIENT, new MqttAsyncClient(serverUri.getValue(),
                    clientId.getValue(), new MemoryPersistence()));
            listener.addNativeData(MqttUtils.CONNECT_OPTIONS, MqttUtils.getMqttConnectOptions(listenerConfiguration));
            return null;
        } catch (MqttException | IllegalArgumentException e) {
            return MqttUtils.createMqttError(e);
        }
    }

    public static Object externAttach(Environment env, BObject listener, BObject service, Object name) {
        // The runtime is kept so that the callback, which runs on Paho's thread, can start
        // onMessage later.
        listener.addNativeData(RUNTIME, env.getRuntime());
        listener.addNativeData(SERVICE, service);
        return null;
    }

    public static Object externDetach(BObject listener, BObject service) {
        // The SERVICE entry is cleared whatever service is passed; after that, the callback's null
        // check drops each message.
        listener.addNativeData(SERVICE, null);
        return null;
    }

    public static Object externStart(BObject listener, BArray subscriptions) {
        MqttAsyncClient client = getClient(listener);
        // The service is read for each message, not captured at start, so an attach or detach
        // after start takes effect from the next message. The callback is set before connect and
        // subscribe, so retained messages sent on subscribing also reach the service.
        client.setCallback(new MqttUtils.MessageCallback(message -> {
            BObject service = (BObject) listener.getNativeData(SERVICE);
            if (service != null) {
                ((Runtime) listener.getNativeData(RUNTIME)).invokeMethodAsync(service, "onMessage", message);
            }
        }));
        try {
            client.connect((MqttConnectionOptions) listener.getNativeData(MqttUtils.CONNECT_OPTIONS))
                    .waitForCompletion();
            MqttUtils.subscribe(client, subscriptions);
            return null;
        } catch (MqttException | IllegalArgumentException e) {
            return MqttUtils.createMqttError(e);
        }
    }

    public static Object externGracefulStop(BObject listener) {
        try {
            MqttUtils.disconnectAndClose(getClient(listener));
            return null;
        } catch (MqttException e) {
            return MqttUtils.createMqttError(e);
        }
    }

    public static Object externImmediateStop(BObject listener) {
        MqttAsyncClient client = getClient(listener);
        try {
            if (client.isConnected()) {
                // Zero quiesce and disconnect timeouts, with no DISCONNECT packet sent, end the
                // connection at once, unlike gracefulStop, which waits for the disconnect.
                client.disconnectForcibly(0L, 0L, false);
            }
            // close runs even when the client was not connected; neither stop method opens the
            // client again.
            client.close();
            return null;
        } catch (MqttException e) {
            return MqttUtils.createMqttError(e);
        }
    }

    private static MqttAsyncClient getClient(BObject listener) {
        return (MqttAsyncClient) listener.getNativeData(MqttUtils.MQTT_CLIENT);
    }
}
