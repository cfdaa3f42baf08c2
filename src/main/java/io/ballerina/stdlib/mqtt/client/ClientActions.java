/*
 * Backs the Ballerina Client with a Paho MQTT v5 async client, which externInit stores as native
 * data on the client object together with its connection options and a queue of arriving messages.
 * The publish, subscribe, close and connection methods read what externInit stored. Arriving
 * messages pass through MqttUtils.MessageCallback into the queue. receive wraps a StreamIterator
 * tied to the client, and nextResult takes messages from that queue. Failures are returned as the
 * module's Error value, not thrown.
 */
package io.ballerina.stdlib.mqtt.client;

import io.ballerina.runtime.api.Environment;
import io.ballerina.runtime.api.creators.ValueCreator;
import io.ballerina.runtime.api.values.BArray;
import io.ballerina.runtime.api.values.BMap;
import io.ballerina.runtime.api.values.BObject;
import io.ballerina.runtime.api.values.BString;
import io.ballerina.runtime.api.values.BTypedesc;
import io.ballerina.stdlib.mqtt.utils.ModuleUtils;
import io.ballerina.stdlib.mqtt.utils.MqttUtils;
import org.eclipse.paho.mqttv5.client.IMqttToken;
import org.eclipse.paho.mqttv5.client.MqttAsyncClient;
import org.eclipse.paho.mqttv5.client.MqttConnectionOptions;
import org.eclipse.paho.mqttv5.client.persist.MemoryPersistence;
import org.eclipse.paho.mqttv5.common.MqttException;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The natives of the Client object and of its StreamIterator. Messages that arrive for a client
 * queue on it until a stream over it takes them; closing the client drops the queue, which ends
 * every stream over it.
 */
public class ClientActions {
    /**
     * Native-data key for the client's message queue; externClose sets it to null, and nextResult
     * reads that as closed.
     */
    private static final String MESSAGE_QUEUE = "messageQueue";
    /**
     * Native-data key on a StreamIterator for the client it reads from; closeStream sets it to
     * null.
     */
    private static final String STREAM_CLIENT = "client";
    /**
     * An idle stream notices a closed stream or client within one poll of this length.
     */
    private static final long POLL_MILLIS = 100;

    public static Object externInit(BObject clientObject, BString serverUri, BString clientId,
                                    BMap<BString, Object> clientConfiguration) {
        try {
            MqttAsyncClient client = new MqttAsyncClient(serverUri.getValue(), clientId.getValue(),
                    new MemoryPersistence());
            MqttConnectionOptions options = MqttUtils.getMqttConnectOptions(clientConfiguration);
            BlockingQueue<BMap<BString, Object>> messageQueue = new LinkedBlockingQueue<>();
            // add on an unbounded LinkedBlockingQueue does not block Paho's callback thread, so
            // messages pile up while no stream reads them.
            client.setCallback(new MqttUtils.MessageCallback(messageQueue::add));
            // The client and options are stored before connecting, so a failed connect still
            // leaves them in place for externReconnect.
            clientObject.addNativeData(MqttUtils.MQTT_CLIENT, client);
            clientObject.addNativeData(MqttUtils.CONNECT_OPTIONS, options);
            clientObject.addNativeData(MESSAGE_QUEUE, messageQueue);
            client.connect(options).waitForCompletion();
            return null;
        } catch (MqttException | IllegalArgumentException e) {
            return MqttUtils.createMqttError(e);
        }
    }

    public static Object externPublish(Environment env, BObject clientObject, BString topic,
                                       BMap<BString, Object> message) {
        try {
            IMqttToken token = getClient(clientObject).publish(topic.getValue(),
                    MqttUtils.generateMqttMessage(message));
            // Blocks until Paho reports the publish complete; a refusing reason code then becomes
            // an MqttException.
            token.waitForCompletion();
            MqttUtils.checkReasonCodes(token);
            BMap<BString, Object> deliveryToken = ValueCreator.createRecordValue(ModuleUtils.getModule(),
                    "DeliveryToken");
            // The int message id is widened to long because Ballerina ints are 64-bit.
            deliveryToken.put(MqttUtils.MESSAGE_ID, (long) token.getMessageId());
            deliveryToken.put(MqttUtils.TOPIC, topic);
            return deliveryToken;
        } catch (MqttException | IllegalArgumentException e) {
            return MqttUtils.createMqttError(e);
        }
    }

    public static Object externSubscribe(BObject clientObject, BArray subscriptions) {
        try {
            MqttUtils.subscribe(getClient(clientObject), subscriptions);
            return null;
        } catch (MqttException | IllegalArgumentException e) {
            return MqttUtils.createMqttError(e);
        }
    }

    /**
     * Makes the module's StreamIterator, tied to this client, and a stream of the typedesc's type
     * over it.
     */
    public static Object externReceive(BObject clientObject, BTypedesc typedesc) {
        BObject streamIterator = ValueCreator.createObjectValue(ModuleUtils.getModule(), "StreamIterator");
        streamIterator.addNativeData(STREAM_CLIENT, clientObject);
        return ValueCreator.createStreamValue(typedesc.getDescribingType(), streamIterator);
    }

    /**
     * Waits for the next message of the client that the stream is tied to, and returns it as a
     * Message record; nil once the stream or the client is closed.
     */
    @SuppressWarnings("unchecked")
    public static Object nextResult(Environment env, BObject streamIterator) {
        BObject clientObject;
        // The iterator's client and that client's queue are read again after every empty poll, so
        // closeStream or externClose ends a waiting call within one poll. A message that is
        // already queued is returned before any later close is noticed.
        while ((clientObject = (BObject) streamIterator.getNativeData(STREAM_CLIENT)) != null) {
            BlockingQueue<BMap<BString, Object>> messageQueue =
                    (BlockingQueue<BMap<BString, Object>>) clientObject.getNativeData(MESSAGE_QUEUE);
            if (messageQueue == null) {
                return null;
            }
            try {
                BMap<BString, Object> message = messageQueue.poll(POLL_MILLIS, TimeUnit.MILLISECONDS);
                if (message != null) {
                    return message;
                }
            } catch (InterruptedException e) {
                // Restores the interrupt flag that poll cleared, and ends the stream with nil.
                Thread.currentThread().interrupt();
                return null;
            }
        }
        return null;
    }

    public static void closeStream(BObject streamIterator) {
        // Only this iterator is detached, and the client and its queue stay as they were, so other
        // streams over the same client keep reading.
        streamIterator.addNativeData(STREAM_CLIENT, null);
    }

    public static Object externClose(BObject clientObject) {
        // The queue is dropped before disconnecting, so streams end even if disconnect fails;
        // messages still queued are lost.
        clientObject.addNativeData(MESSAGE_QUEUE, null);
        try {
            MqttUtils.disconnectAndClose(getClient(clientObject));
            return null;
        } catch (MqttException e) {
            return MqttUtils.createMqttError(e);
        }
    }

    public static Object externIsConnected(BObject clientObject) {
        return getClient(clientObject).isConnected();
    }

    public static Object externDisconnect(BObject clientObject) {
        try {
            // Leaves the Paho client open and the queue in place, so externReconnect can connect
            // again.
            getClient(clientObject).disconnect().waitForCompletion();
            return null;
        } catch (MqttException e) {
            return MqttUtils.createMqttError(e);
        }
    }

    public static Object externReconnect(BObject clientObject) {
        try {
            // Reuses the options that externInit stored, including TLS and will settings.
            MqttConnectionOptions options = (MqttConnectionOptions) clientObject.getNativeData(MqttUtils.CONNECT_OPTIONS);
            getClient(clientObject).connect(options).waitForCompletion();
            return null;
        } catch (MqttException e) {
            return MqttUtils.createMqttError(e);
        }
    }

    private static MqttAsyncClient getClient(BObject clientObject) {
        return (MqttAsyncClient) clientObject.getNativeData(MqttUtils.MQTT_CLIENT);
    }
}
