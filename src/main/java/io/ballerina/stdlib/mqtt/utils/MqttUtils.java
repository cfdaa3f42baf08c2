/*
 * Shared helpers for the client and listener natives. Configuration records become
 * MqttConnectionOptions, including an SSLContext built from certificate and key files. Message
 * records become Paho messages and arriving Paho messages become Message records. Subscriptions
 * are sent as one batch and checked against the broker's reason codes, and exceptions become the
 * module's Error. Record fields are read through the BString keys declared here, so each key has
 * to match a field name of the module's record types. MessageCallback turns Paho's arrival
 * callback into Message records handed to a consumer.
 */
package io.ballerina.stdlib.mqtt.utils;

import io.ballerina.runtime.api.creators.ErrorCreator;
import io.ballerina.runtime.api.creators.ValueCreator;
import io.ballerina.runtime.api.utils.StringUtils;
import io.ballerina.runtime.api.values.BArray;
import io.ballerina.runtime.api.values.BError;
import io.ballerina.runtime.api.values.BMap;
import io.ballerina.runtime.api.values.BString;
import org.eclipse.paho.mqttv5.client.IMqttToken;
import org.eclipse.paho.mqttv5.client.MqttAsyncClient;
import org.eclipse.paho.mqttv5.client.MqttCallback;
import org.eclipse.paho.mqttv5.client.MqttConnectionOptions;
import org.eclipse.paho.mqttv5.client.MqttDisconnectResponse;
import org.eclipse.paho.mqttv5.common.MqttException;
import org.eclipse.paho.mqttv5.common.MqttMessage;
import org.eclipse.paho.mqttv5.common.MqttSubscription;
import org.eclipse.paho.mqttv5.common.packet.MqttProperties;
import org.eclipse.paho.mqttv5.common.packet.MqttReturnCode;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.function.Consumer;

/**
 * What the client and listener natives share: connection options from a configuration record,
 * conversion between Message records and Paho messages, subscribing, stopping, and the module's
 * Error values.
 */
public class MqttUtils {
    /**
     * These native-data keys are shared by ClientActions and ListenerActions, so both store the
     * Paho client and its options under the same names.
     */
    public static final String MQTT_CLIENT = "mqttClient";
    public static final String CONNECT_OPTIONS = "connectOptions";

    /**
     * Public because ClientActions also fills the topic and messageId fields of DeliveryToken
     * records.
     */
    public static final BString TOPIC = StringUtils.fromString("topic");
    public static final BString MESSAGE_ID = StringUtils.fromString("messageId");
    private static final BString PAYLOAD = StringUtils.fromString("payload");
    private static final BString QOS = StringUtils.fromString("qos");
    private static final BString RETAINED = StringUtils.fromString("retained");
    private static final BString DUPLICATE = StringUtils.fromString("duplicate");
    private static final BString PROPERTIES = StringUtils.fromString("properties");
    private static final BString RESPONSE_TOPIC = StringUtils.fromString("responseTopic");
    private static final BString CORRELATION_DATA = StringUtils.fromString("correlationData");
    private static final BString CONNECTION_CONFIG = StringUtils.fromString("connectionConfig");
    private static final BString USERNAME = StringUtils.fromString("username");
    private static final BString PASSWORD = StringUtils.fromString("password");
    private static final BString WILL_DETAILS = StringUtils.fromString("willDetails");
    private static final BString DESTINATION_TOPIC = StringUtils.fromString("destinationTopic");
    private static final BString WILL_MESSAGE = StringUtils.fromString("willMessage");
    private static final BString SECURE_SOCKET = StringUtils.fromString("secureSocket");
    private static final BString CERT = StringUtils.fromString("cert");
    private static final BString KEY = StringUtils.fromString("key");
    private static final BString CERT_FILE = StringUtils.fromString("certFile");
    private static final BString KEY_FILE = StringUtils.fromString("keyFile");
    private static final BString PROTOCOL = StringUtils.fromString("protocol");
    private static final BString NAME = StringUtils.fromString("name");
    private static final BString VERSION = StringUtils.fromString("version");
    /**
     * Holds the ErrorDetails field that createMqttError fills from an MqttException.
     */
    private static final BString REASON_CODE = StringUtils.fromString("reasonCode");

    /**
     * Options from a ClientConfiguration or ListenerConfiguration: the connectionConfig's username
     * and password, a TLS socket factory from its secureSocket, and the willDetails where the
     * configuration has them. A secureSocket file that can't be read or parsed is an
     * IllegalArgumentException.
     */
    @SuppressWarnings("unchecked")
    public static MqttConnectionOptions getMqttConnectOptions(BMap<BString, Object> configuration) {
        MqttConnectionOptions options = new MqttConnectionOptions();
        // With no connectionConfig there are no credentials or TLS, but willDetails still applies.
        BMap<BString, Object> connectionConfig = (BMap<BString, Object>) configuration.get(CONNECTION_CONFIG);
        if (connectionConfig != null) {
            BString username = (BString) connectionConfig.get(USERNAME);
            if (username != null) {
                options.setUserName(username.getValue());
            }
            BString password = (BString) connectionConfig.get(PASSWORD);
            if (password != null) {
                // Paho takes the password as bytes, so it is encoded as UTF-8.
                options.setPassword(password.getValue().getBytes(StandardCharsets.UTF_8));
            }
            BMap<BString, Object> secureSocket = (BMap<BString, Object>) connectionConfig.get(SECURE_SOCKET);
            if (secureSocket != null) {
                try {
                    options.setSocketFactory(getSslContext(secureSocket).getSocketFactory());
                } catch (GeneralSecurityException | IOException e) {
                    // Checked failures are rethrown as IllegalArgumentException because every
                    // caller catches that together with MqttException and returns it as the
                    // module's Error.
                    throw new IllegalArgumentException("Unable to set up the secure socket: " + e, e);
                }
            }
        }
        BMap<BString, Object> willDetails = (BMap<BString, Object>) configuration.get(WILL_DETAILS);
        if (willDetails != null) {
            // When willDetails is present it needs both destinationTopic and willMessage; the will
            // message is converted in the same way as a published one.
            options.setWill(((BString) willDetails.get(DESTINATION_TOPIC)).getValue(),
                    generateMqttMessage((BMap<BString, Object>) willDetails.get(WILL_MESSAGE)));
        }
        return options;
    }

    /**
     * The SSL context of a SecureSocket: its protocol's name and version (TLS by default), trust in
     * the PEM CA certificate at cert, and the PEM certificate and PKCS#8 key of its CertKey.
     */
    @SuppressWarnings("unchecked")
    private static SSLContext getSslContext(BMap<BString, Object> secureSocket)
            throws GeneralSecurityException, IOException {
        BMap<BString, Object> protocol = (BMap<BString, Object>) secureSocket.get(PROTOCOL);
        // With a protocol record the algorithm is name + "v" + version, so name TLS and version
        // 1.2 give TLSv1.2; without one the provider's generic TLS context is used.
        SSLContext sslContext = SSLContext.getInstance(protocol == null ? "TLS"
                : protocol.get(NAME) + "v" + protocol.get(VERSION));
        // A null manager array lets sslContext.init fall back to the installed defaults for that
        // side.
        TrustManager[] trustManagers = null;
        BString cert = (BString) secureSocket.get(CERT);
        if (cert != null) {
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null, null) initialises an empty in-memory key store so that entries can be
            // added.
            trustStore.load(null, null);
            // When cert is given, this single CA certificate makes up the whole trust store.
            trustStore.setCertificateEntry("ca", readCertificate(cert.getValue()));
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(trustStore);
            trustManagers = trustManagerFactory.getTrustManagers();
        }
        KeyManager[] keyManagers = null;
        BMap<BString, Object> key = (BMap<BString, Object>) secureSocket.get(KEY);
        if (key != null) {
            // The key's algorithm comes from the certificate's public key, so an RSA certificate
            // makes the key file parse as an RSA key.
            Certificate certificate = readCertificate(((BString) key.get(CERT_FILE)).getValue());
            String pem = Files.readString(Path.of(((BString) key.get(KEY_FILE)).getValue()));
            // Strips the PEM BEGIN and END lines and decodes the rest with the MIME decoder, which
            // skips line breaks; only unencrypted PKCS#8 content then parses in generatePrivate.
            byte[] der = Base64.getMimeDecoder().decode(pem.replaceAll("-----[A-Z ]+-----", ""));
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null, null);
            keyStore.setKeyEntry("key", KeyFactory.getInstance(certificate.getPublicKey().getAlgorithm())
                    .generatePrivate(new PKCS8EncodedKeySpec(der)), new char[0], new Certificate[]{certificate});
            KeyManagerFactory keyManagerFactory =
                    KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            // Uses the same empty password that the key entry was stored with, otherwise the key
            // could not be recovered.
            keyManagerFactory.init(keyStore, new char[0]);
            keyManagers = keyManagerFactory.getKeyManagers();
        }
        sslContext.init(keyManagers, trustManagers, null);
        return sslContext;
    }

    private static Certificate readCertificate(String path) throws GeneralSecurityException, IOException {
        try (InputStream in = Files.newInputStream(Path.of(path))) {
            // generateCertificate reads the first X.509 certificate in the stream, whether it is
            // PEM or DER.
            return CertificateFactory.getInstance("X.509").generateCertificate(in);
        }
    }

    /**
     * A Paho message from a Message record: payload, qos, retained, and the responseTopic and
     * correlationData of its properties.
     */
    @SuppressWarnings("unchecked")
    public static MqttMessage generateMqttMessage(BMap<BString, Object> message) {
        // payload, qos and retained have to be present, since each is cast and unboxed without a
        // null check.
        MqttMessage mqttMessage = new MqttMessage(((BArray) message.get(PAYLOAD)).getBytes());
        // qos arrives as a Ballerina int (a Long) and is narrowed to int; Paho rejects values
        // outside 0 to 2 with IllegalArgumentException, which the callers catch.
        mqttMessage.setQos(((Number) message.get(QOS)).intValue());
        mqttMessage.setRetained((Boolean) message.get(RETAINED));
        BMap<BString, Object> properties = (BMap<BString, Object>) message.get(PROPERTIES);
        // Only responseTopic and correlationData are carried over from the properties record.
        if (properties != null) {
            MqttProperties mqttProperties = new MqttProperties();
            BString responseTopic = (BString) properties.get(RESPONSE_TOPIC);
            if (responseTopic != null) {
                mqttProperties.setResponseTopic(responseTopic.getValue());
            }
            BArray correlationData = (BArray) properties.get(CORRELATION_DATA);
            if (correlationData != null) {
                mqttProperties.setCorrelationData(correlationData.getBytes());
            }
            mqttMessage.setProperties(mqttProperties);
        }
        return mqttMessage;
    }

    /**
     * A Message record from a message that arrived on a topic.
     */
    public static BMap<BString, Object> generateBallerinaMessage(String topic, MqttMessage mqttMessage) {
        // The record is made in the module that ModuleUtils holds, so the module's init has to
        // have run setModule first.
        BMap<BString, Object> message = ValueCreator.createRecordValue(ModuleUtils.getModule(), "Message");
        message.put(PAYLOAD, ValueCreator.createArrayValue(mqttMessage.getPayload()));
        message.put(QOS, (long) mqttMessage.getQos());
        message.put(RETAINED, mqttMessage.isRetained());
        message.put(DUPLICATE, mqttMessage.isDuplicate());
        message.put(MESSAGE_ID, (long) mqttMessage.getId());
        message.put(TOPIC, StringUtils.fromString(topic));
        // A MessageProperties record is attached every time and holds only the properties that the
        // Paho message carries.
        BMap<BString, Object> properties = ValueCreator.createRecordValue(ModuleUtils.getModule(),
                "MessageProperties");
        MqttProperties mqttProperties = mqttMessage.getProperties();
        if (mqttProperties.getResponseTopic() != null) {
            properties.put(RESPONSE_TOPIC, StringUtils.fromString(mqttProperties.getResponseTopic()));
        }
        if (mqttProperties.getCorrelationData() != null) {
            properties.put(CORRELATION_DATA, ValueCreator.createArrayValue(mqttProperties.getCorrelationData()));
        }
        message.put(PROPERTIES, properties);
        return message;
    }

    /**
     * Subscribes to each Subscription record's topic with its qos, and waits for the broker's
     * answer; a subscription that the broker refuses is an MqttException with its reason code.
     */
    @SuppressWarnings("unchecked")
    public static void subscribe(MqttAsyncClient client, BArray subscriptions) throws MqttException {
        // All subscriptions go in one request, so a single token covers the whole batch.
        MqttSubscription[] mqttSubscriptions = new MqttSubscription[subscriptions.size()];
        for (int i = 0; i < mqttSubscriptions.length; i++) {
            BMap<BString, Object> subscription = (BMap<BString, Object>) subscriptions.get(i);
            // Each record needs topic and qos; qos is narrowed from a Ballerina int to a Java int.
            mqttSubscriptions[i] = new MqttSubscription(((BString) subscription.get(TOPIC)).getValue(),
                    ((Number) subscription.get(QOS)).intValue());
        }
        IMqttToken token = client.subscribe(mqttSubscriptions);
        token.waitForCompletion();
        // A single refused topic fails the whole call, even if the broker granted the others.
        checkReasonCodes(token);
    }

    /**
     * Raises a refusal in the broker's acknowledgement of a completed token, a reason code of 0x80
     * or more, as an MqttException with that code.
     */
    public static void checkReasonCodes(IMqttToken token) throws MqttException {
        int[] reasonCodes = token.getReasonCodes();
        // A token without reason codes counts as accepted.
        for (int reasonCode : reasonCodes == null ? new int[0] : reasonCodes) {
            // Codes below 0x80 are successes, including granted QoS 0, 1 and 2; for example, codes
            // [1, 0x87] throw MqttException(0x87).
            if (reasonCode >= MqttReturnCode.RETURN_CODE_UNSPECIFIED_ERROR) {
                throw new MqttException(reasonCode);
            }
        }
    }

    /**
     * Disconnects when connected, then closes the client.
     */
    public static void disconnectAndClose(MqttAsyncClient client) throws MqttException {
        if (client.isConnected()) {
            // Waiting for the disconnect keeps close from running while the client is still
            // connected.
            client.disconnect().waitForCompletion();
        }
        client.close();
    }

    /**
     * The module's Error for a failure; its message tells why, and its ErrorDetails hold Paho's
     * reason code where Paho gives one.
     */
    public static BError createMqttError(Exception exception) {
        BMap<BString, Object> details = ValueCreator.createRecordValue(ModuleUtils.getModule(), "ErrorDetails");
        // Falls back to toString when the exception has no message, so the Error always has text.
        String message = exception.getMessage() != null ? exception.getMessage() : exception.toString();
        if (exception instanceof MqttException) {
            // Only an MqttException supplies a reasonCode; for other exceptions ErrorDetails has
            // no reasonCode.
            details.put(REASON_CODE, (long) ((MqttException) exception).getReasonCode());
            Throwable cause = exception.getCause();
            if (cause != null && cause.getMessage() != null) {
                // Appends the cause's text, so a failed connect reads as Paho's message, then ":
                // ", then the underlying error's message.
                message = message + ": " + cause.getMessage();
            }
        }
        // The null cause argument means the Error has no nested cause; the Java exception itself
        // is not kept.
        return ErrorCreator.createError(ModuleUtils.getModule(), "Error", StringUtils.fromString(message), null,
                details);
    }

    /**
     * Hands each arriving message, as a Message record, to a consumer.
     */
    public static class MessageCallback implements MqttCallback {
        /**
         * For a Client this adds the record to the message queue; for a Listener it starts the
         * attached service's onMessage.
         */
        private final Consumer<BMap<BString, Object>> consumer;

        public MessageCallback(Consumer<BMap<BString, Object>> consumer) {
            this.consumer = consumer;
        }

        @Override
        public void messageArrived(String topic, MqttMessage message) {
            // Runs on Paho's callback thread; the Message record is complete before the consumer
            // gets it.
            consumer.accept(generateBallerinaMessage(topic, message));
        }

        /**
         * Paho's other events, including disconnects and errors, are ignored here, so they don't
         * reach Ballerina code through this callback.
         */
        @Override
        public void disconnected(MqttDisconnectResponse disconnectResponse) {
        }

        @Override
        public void mqttErrorOccurred(MqttException exception) {
        }

        @Override
        public void deliveryComplete(IMqttToken token) {
        }

        @Override
        public void connectComplete(boolean reconnect, String serverURI) {
        }

        @Override
        public void authPacketArrived(int reasonCode, MqttProperties properties) {
        }
    }
}
