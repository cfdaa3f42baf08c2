/*
 * Exercises the module's Client object against the broker the base class starts, calling each
 * method by name through the call helper and checking results as the host sees them: null for
 * success, an error value for failure. Most tests get a client from connected, which runs $init$
 * with a default ClientConfiguration and requires null; others call connect directly so they can
 * inspect the error it returns. Some tests start a second broker in the test directory, with a
 * password file, an access-control plugin or TLS certificates made by openssl, and close it with
 * try-with-resources before the test ends.
 */
package io.ballerina.stdlib.mqtt;

import ballerina.mqtt._1.$_init;
import ballerina.mqtt._1.$value$Client;
import ballerina.mqtt._1.constants.$_typeref_type_constants;
import ballerina.mqtt._1.creators.$_function_calls;
import io.ballerina.runtime.api.creators.ValueCreator;
import io.ballerina.runtime.api.utils.StringUtils;
import io.ballerina.runtime.api.values.BError;
import io.ballerina.runtime.api.values.BObject;
import io.ballerina.runtime.api.values.BStream;
import io.ballerina.runtime.internal.TypeChecker;
import io.ballerina.runtime.internal.values.MapValue;
import org.junit.jupiter.api.Test;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import static io.ballerina.stdlib.mqtt.MqttTestSupport.call;
import static io.ballerina.stdlib.mqtt.MqttTestSupport.field;
import static io.ballerina.stdlib.mqtt.MqttTestSupport.message;
import static io.ballerina.stdlib.mqtt.MqttTestSupport.record;
import static io.ballerina.stdlib.mqtt.MqttTestSupport.text;
import static org.eclipse.paho.mqttv5.common.packet.MqttReturnCode.RETURN_CODE_NOT_AUTHORIZED;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The Client object against a mosquitto of the test's own: each method called through call on a
 * strand, as the host calls it.
 */
class ClientTest extends MqttTestSupport.BrokerTest {
    /**
     * Runs the object's $init$ with the uri and client id turned into BStrings, and hands back
     * whatever $init$ returns, so callers can assert either null or the error.
     */
    static Object connect(BObject client, String uri, String clientId, MapValue<Object, Object> config) {
        return call(client, "$init$", StringUtils.fromString(uri), StringUtils.fromString(clientId), config);
    }

    /**
     * Connects a new Client to the shared broker with a default ClientConfiguration and fails the
     * test at once unless $init$ gives null, so no later step runs on an unconnected client.
     */
    static BObject connected(String clientId) {
        BObject client = new $value$Client($_init.$type$Client);
        assertNull(connect(client, broker.uri(), clientId, record("ClientConfiguration")));
        return client;
    }

    /**
     * The stream of receive, with the default typedesc that the host takes from the module.
     */
    static BObject receive(BObject client) {
        // receive is generic over a typedesc; calling the module function $Client_Client_receive_T
        // gives the default one, so the stream gets the element type the host would pass.
        Object typedesc = $_function_calls.call(MqttTestSupport.strand(), "$Client_Client_receive_T", new Object[0]);
        // The test drives the stream through its iterator object: next gives a record whose value
        // field holds the item, or null once the stream has ended, and close ends it.
        return ((BStream) call(client, "receive", typedesc)).getIteratorObj();
    }

    @Test
    void connectsAndReportsTheConnection() throws Exception {
        BObject client = connected("connects");
        assertEquals(true, call(client, "isConnected"));
        call(client, "close");

        // freePort gives a port the test expects nothing to listen on, so the connect fails and
        // $init$ returns an error value instead of throwing.
        Object refused = connect(new $value$Client($_init.$type$Client), "tcp://127.0.0.1:" + MqttTestSupport.freePort(),
                "nobroker", record("ClientConfiguration"));
        // Checks against the module's Error type, which is narrower than any BError.
        assertTrue(TypeChecker.checkIsType(refused, $_typeref_type_constants.$typeRefType$Error));
        assertTrue(((BError) refused).getMessage().contains("Unable to connect to server"));
    }

    @Test
    void credentialsAreCheckedByTheBroker() throws Exception {
        Path passwords = dir.resolve("passwords");
        Files.createFile(passwords);
        // mosquitto_passwd -b adds alice and her password without prompting; waitFor makes sure
        // the file is written before the broker reads it.
        new ProcessBuilder("mosquitto_passwd", "-b", passwords.toString(), "alice", "secret").start().waitFor();
        // This broker turns away anonymous clients and checks logins against that file; it runs
        // beside the shared one until the try ends.
        try (MqttTestSupport.Broker secured = new MqttTestSupport.Broker(dir, "allow_anonymous false",
                "password_file " + passwords)) {
            Object wrong = connect(new $value$Client($_init.$type$Client), secured.uri(), "wrong", config("alice", "guess"));
            assertInstanceOf(BError.class, wrong);
            // The refusal code comes back in the error details as reasonCode; the int constant is
            // widened to long because a Ballerina int is a Java long.
            assertEquals((long) RETURN_CODE_NOT_AUTHORIZED, field(((BError) wrong).getDetails(), "reasonCode"));

            BObject client = new $value$Client($_init.$type$Client);
            assertNull(connect(client, secured.uri(), "right", config("alice", "secret")));
            assertEquals(true, call(client, "isConnected"));
            call(client, "close");
        }
    }

    @Test
    void publishAndSubscribeThatTheBrokerRefusesAreErrors() throws Exception {
        Path plugin;
        // Walks /usr/lib two levels deep for the dynamic security plugin; orElseThrow fails the
        // test if it is not installed, and the try closes the walk's stream.
        try (var files = Files.walk(Path.of("/usr/lib"), 2)) {
            plugin = files.filter(f -> f.endsWith("mosquitto_dynamic_security.so")).findFirst().orElseThrow();
        }
        // The plugin's default ACL denies both sending publishes and subscribing, and with no
        // clients, groups or roles nothing grants them back to the anonymous client below.
        Path access = Files.writeString(dir.resolve("dynamic-security.json"), "{\"defaultACLAccess\": {"
                + "\"publishClientSend\": false, \"subscribe\": false}, \"clients\": [], \"groups\": [], \"roles\": []}");
        try (MqttTestSupport.Broker refusing = new MqttTestSupport.Broker(dir, "allow_anonymous true",
                "plugin " + plugin, "plugin_opt_config_file " + access)) {
            BObject client = new $value$Client($_init.$type$Client);
            assertNull(connect(client, refusing.uri(), "refused", record("ClientConfiguration")));
            // The broker answers with the reason code not authorized in its PUBACK and SUBACK.
            Object published = call(client, "publish", StringUtils.fromString("orders/1"), message("refused"));
            assertEquals((long) RETURN_CODE_NOT_AUTHORIZED, field(((BError) published).getDetails(), "reasonCode"));
            Object subscribed = call(client, "subscribe", StringUtils.fromString("orders/#"));
            assertEquals((long) RETURN_CODE_NOT_AUTHORIZED, field(((BError) subscribed).getDetails(), "reasonCode"));
            call(client, "close");
        }
    }

    /**
     * A ClientConfiguration whose connectionConfig carries the username and password as BStrings.
     */
    static MapValue<Object, Object> config(String username, String password) {
        return connectionConfig("username", StringUtils.fromString(username), "password",
                StringUtils.fromString(password));
    }

    /**
     * Takes alternating field names and values; for example connectionConfig("secureSocket", s)
     * gives a ClientConfiguration whose connectionConfig is a ConnectionConfiguration with
     * secureSocket s.
     */
    static MapValue<Object, Object> connectionConfig(Object... fieldsAndValues) {
        return record("ClientConfiguration", "connectionConfig", record("ConnectionConfiguration", fieldsAndValues));
    }

    @Test
    void publishedMessagesComeBackFromTheStreamInOrder() {
        BObject client = connected("receiver");
        // The qos 2 subscription to orders/# matches both orders/1 and orders/2, and it is made
        // before the stream is opened so neither message is missed.
        assertNull(call(client, "subscribe", record("Subscription", "topic", StringUtils.fromString("orders/#"),
                "qos", 2L)));
        BObject iterator = receive(client);

        MapValue<Object, Object> first = message("first");
        // The response topic and the correlation data, given as a byte array, check that these
        // properties survive the round trip.
        first.put(StringUtils.fromString("properties"), record("MessageProperties",
                "responseTopic", StringUtils.fromString("replies"),
                "correlationData", ValueCreator.createArrayValue("c-1".getBytes(StandardCharsets.UTF_8))));
        // publish returns a DeliveryToken whose topic is the one published to.
        Object token = call(client, "publish", StringUtils.fromString("orders/1"), first);
        assertEquals(StringUtils.fromString("orders/1"), field(token, "topic"));
        MapValue<Object, Object> second = message("second");
        // first keeps the default qos 1 and second is raised to 2; both arrive at the qos they
        // were sent with, because the subscription allows up to 2.
        second.put(StringUtils.fromString("qos"), 2L);
        call(client, "publish", StringUtils.fromString("orders/2"), second);

        // The test expects the messages in publish order, each as the value field of what next
        // returns.
        Object received = field(call(iterator, "next"), "value");
        assertEquals("first", text(field(received, "payload")));
        assertEquals(StringUtils.fromString("orders/1"), field(received, "topic"));
        assertEquals(1L, field(received, "qos"));
        assertEquals(StringUtils.fromString("replies"), field(field(received, "properties"), "responseTopic"));
        assertEquals("c-1", text(field(field(received, "properties"), "correlationData")));
        received = field(call(iterator, "next"), "value");
        assertEquals("second", text(field(received, "payload")));
        assertEquals(2L, field(received, "qos"));

        // A publish topic holding a wildcard, a qos of 3 (outside 0 to 2) and a filter with # not
        // at the end each come back as an error value, not an exception.
        assertInstanceOf(BError.class, call(client, "publish", StringUtils.fromString("orders/+"), message("wildcard")));
        // The second message map is reused here, so only its qos differs from the publish that
        // succeeded above.
        second.put(StringUtils.fromString("qos"), 3L);
        assertInstanceOf(BError.class, call(client, "publish", StringUtils.fromString("orders/3"), second));
        assertInstanceOf(BError.class, call(client, "subscribe", StringUtils.fromString("orders/#/1")));

        // The first close gives null; after it, next gives an error and a second close reports
        // that the stream is already closed.
        assertNull(call(iterator, "close"));
        assertInstanceOf(BError.class, call(iterator, "next"));
        assertEquals("The stream is closed.", ((BError) call(iterator, "close")).getMessage());
        call(client, "close");
    }

    @Test
    void disconnectsReconnectsAndClosesWithItsStreams() {
        BObject client = connected("reconnects");
        BObject iterator = receive(client);
        // disconnect and reconnect keep the same object usable, as isConnected shows after each
        // step.
        assertNull(call(client, "disconnect"));
        assertEquals(false, call(client, "isConnected"));
        assertNull(call(client, "reconnect"));
        assertEquals(true, call(client, "isConnected"));
        assertNull(call(client, "close"));
        // Closing the client ends its open stream too, so next gives null, the end of the stream.
        assertNull(call(iterator, "next"));
    }

    @Test
    void willMessageIsSentWhenTheConnectionEndsWithoutDisconnect() {
        // The subscriber and its stream are ready before the dying client connects, so the will is
        // not published before anyone listens.
        BObject subscriber = connected("will-subscriber");
        call(subscriber, "subscribe", StringUtils.fromString("wills"));
        BObject iterator = receive(subscriber);

        // The broker publishes willMessage to destinationTopic for the client whose connection
        // ends without a DISCONNECT.
        MapValue<Object, Object> will = record("WillDetails", "destinationTopic", StringUtils.fromString("wills"),
                "willMessage", message("gone"));
        BObject dying = new $value$Client($_init.$type$Client);
        assertNull(connect(dying, broker.uri(), "dying", record("ClientConfiguration", "willDetails", will)));
        // A second connection with the same client id takes the session over: the broker drops the
        // first connection, which sent no DISCONNECT.
        BObject takeover = connected("dying");

        // The will reaches the subscriber after the takeover drops the first connection; dying is
        // never closed, since the broker has already ended its connection.
        assertEquals("gone", text(field(field(call(iterator, "next"), "value"), "payload")));
        call(takeover, "close");
        call(subscriber, "close");
    }

    @Test
    void secureSocketTrustsItsCaAndPresentsItsCertKey() throws Exception {
        // Builds certificates in certs: two self-signed CAs, ca and other, then a server and a
        // client certificate, both signed by ca.
        Path certs = Files.createDirectories(dir.resolve("certs"));
        Files.writeString(certs.resolve("server.ext"), "subjectAltName=IP:127.0.0.1\n");
        for (String ca : new String[]{"ca", "other"}) {
            openssl(certs, "req", "-x509", "-newkey", "rsa:2048", "-nodes", "-keyout", ca + ".key", "-out",
                    ca + ".crt", "-days", "1", "-subj", "/CN=" + ca);
        }
        for (String name : new String[]{"server", "client"}) {
            openssl(certs, "req", "-newkey", "rsa:2048", "-nodes", "-keyout", name + ".key", "-out", name + ".csr",
                    "-subj", "/CN=" + name);
            // -CAcreateserial makes the serial file on the first signing, and the second signing
            // reuses it; one extension file serves both certificates.
            openssl(certs, "x509", "-req", "-in", name + ".csr", "-CA", "ca.crt", "-CAkey", "ca.key",
                    "-CAcreateserial", "-out", name + ".crt", "-days", "1", "-extfile", "server.ext");
        }
        // Port for a second listener that also demands a client certificate.
        int clientCertPort = MqttTestSupport.freePort();
        // The TLS lines are given once for the default listener and again after the extra listener
        // line, because the test relies on them, and on require_certificate, applying to the
        // listener named last.
        String tls = "cafile " + certs.resolve("ca.crt") + "\ncertfile " + certs.resolve("server.crt")
                + "\nkeyfile " + certs.resolve("server.key");
        try (MqttTestSupport.Broker secured = new MqttTestSupport.Broker(dir, "allow_anonymous true", tls,
                "listener " + clientCertPort + " 127.0.0.1", tls, "require_certificate true")) {
            String uri = "ssl://127.0.0.1:" + secured.port;
            // The protocol field has an inline record type, so it is built by that full type name,
            // which the record creator accepts.
            MapValue<Object, Object> protocol = record("record {| ballerina/mqtt:1.0.1:Protocol name; string version; |}",
                    "name", StringUtils.fromString("TLS"), "version", StringUtils.fromString("1.2"));
            BObject client = new $value$Client($_init.$type$Client);
            // Trusting ca.crt lets the client verify the server certificate that ca signed.
            assertNull(connect(client, uri, "tls", connectionConfig("secureSocket", record("SecureSocket",
                    "cert", path(certs, "ca.crt"), "protocol", protocol))));
            // The publish returning a token with the same topic shows that the TLS connection
            // carries traffic.
            assertEquals(StringUtils.fromString("tls"), field(call(client, "publish", StringUtils.fromString("tls"),
                    message("over TLS")), "topic"));
            call(client, "close");

            // other.crt did not sign the server certificate, so the handshake fails and $init$
            // returns an error.
            assertInstanceOf(BError.class, connect(new $value$Client($_init.$type$Client), uri, "other-ca",
                    connectionConfig("secureSocket", record("SecureSocket", "cert", path(certs, "other.crt")))));
            // A cert path to a file that was never made gives an error whose message names the
            // file.
            assertTrue(((BError) connect(new $value$Client($_init.$type$Client), uri, "no-file",
                    connectionConfig("secureSocket", record("SecureSocket", "cert", path(certs, "missing.crt")))))
                    .getMessage().contains("missing.crt"));

            // The client's own certificate and key go in CertKey so the listener that demands a
            // client certificate accepts the connection.
            MapValue<Object, Object> certKey = record("CertKey", "certFile", path(certs, "client.crt"),
                    "keyFile", path(certs, "client.key"));
            BObject withKey = new $value$Client($_init.$type$Client);
            assertNull(connect(withKey, "ssl://127.0.0.1:" + clientCertPort, "cert-key",
                    connectionConfig("secureSocket", record("SecureSocket", "cert", path(certs, "ca.crt"),
                            "key", certKey))));
            call(withKey, "close");
            // The same CertKey map is changed in place so that keyFile names the certificate,
            // which holds no private key, and the next connect fails.
            certKey.put(StringUtils.fromString("keyFile"), path(certs, "client.crt"));
            assertInstanceOf(BError.class, connect(new $value$Client($_init.$type$Client),
                    "ssl://127.0.0.1:" + clientCertPort, "bad-key",
                    connectionConfig("secureSocket", record("SecureSocket", "key", certKey))));
        }
    }

    /**
     * Runs openssl in dir with stdout and stderr merged into dir/openssl.out, so unread output
     * cannot fill a pipe and stall the process, and fails the test unless the exit code is 0.
     */
    static void openssl(Path dir, String... args) throws Exception {
        List<String> command = new ArrayList<>(List.of("openssl"));
        command.addAll(List.of(args));
        assertEquals(0, new ProcessBuilder(command).directory(dir.toFile()).redirectErrorStream(true)
                .redirectOutput(dir.resolve("openssl.out").toFile()).start().waitFor());
    }

    /**
     * Resolves file in dir and returns the full path as a BString, the form the certificate and
     * key fields are given in.
     */
    static Object path(Path dir, String file) {
        return StringUtils.fromString(dir.resolve(file).toString());
    }
}
