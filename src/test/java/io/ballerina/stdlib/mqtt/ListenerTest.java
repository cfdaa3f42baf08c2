/*
 * Exercises the module's Listener against the shared broker: $init$ stores the uri, client id and
 * the filter events/#, attach takes a service, start connects and subscribes, and messages sent by
 * a separate Client reach the service. Service is a Java object of the module's Service type whose
 * call puts each delivery in a queue, so the test polls for messages with a timeout instead of
 * sleeping. That the listener has stopped is checked by looking for the client's leaving line in
 * the broker's log.
 */
package io.ballerina.stdlib.mqtt;

import ballerina.mqtt._1.$_init;
import ballerina.mqtt._1.$value$Client;
import ballerina.mqtt._1.$value$Listener;
import ballerina.mqtt._1.constants.$_typeref_type_constants;
import io.ballerina.runtime.api.utils.StringUtils;
import io.ballerina.runtime.api.values.BError;
import io.ballerina.runtime.api.values.BObject;
import io.ballerina.runtime.api.values.BString;
import io.ballerina.runtime.internal.scheduling.Strand;
import io.ballerina.runtime.internal.values.AbstractObjectValue;
import org.junit.jupiter.api.Test;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static io.ballerina.stdlib.mqtt.MqttTestSupport.call;
import static io.ballerina.stdlib.mqtt.MqttTestSupport.field;
import static io.ballerina.stdlib.mqtt.MqttTestSupport.message;
import static io.ballerina.stdlib.mqtt.MqttTestSupport.record;
import static io.ballerina.stdlib.mqtt.MqttTestSupport.text;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The Listener object against a mosquitto of the test's own, with a service object of the test's
 * own that keeps what onMessage gets.
 */
class ListenerTest extends MqttTestSupport.BrokerTest {
    /**
     * Built with the module's Service type so attach accepts it; call ignores funcName and queues
     * args[0] for whatever method the listener invokes, which the tests read as the Message.
     */
    static final class Service extends AbstractObjectValue {
        /**
         * A thread-safe, unbounded queue, since call may run on a thread other than the test's
         * while the test polls.
         */
        final BlockingQueue<Object> messages = new LinkedBlockingQueue<>();

        Service() {
            super($_typeref_type_constants.$typeRefType$Service);
        }

        @Override
        public Object call(Strand strand, String funcName, Object... args) {
            messages.add(args[0]);
            return null;
        }

        /**
         * The service has no fields, so get gives null and set drops the value.
         */
        @Override
        public Object get(BString fieldName) {
            return null;
        }

        @Override
        public void set(BString fieldName, Object value) {
        }
    }

    /**
     * $init$ gives null even when nothing listens at uri, as startWithoutABrokerIsAnError shows,
     * so connection errors surface at start rather than here.
     */
    static BObject listener(String uri, String clientId) {
        BObject listener = new $value$Listener($_init.$type$Listener);
        assertNull(call(listener, "$init$", StringUtils.fromString(uri), StringUtils.fromString(clientId),
                StringUtils.fromString("events/#"), record("ListenerConfiguration")));
        return listener;
    }

    /**
     * A plain Client with the id publisher that sends the messages the listener should get.
     */
    static BObject publisher() {
        BObject client = new $value$Client($_init.$type$Client);
        assertNull(call(client, "$init$", StringUtils.fromString(broker.uri()), StringUtils.fromString("publisher"),
                record("ClientConfiguration")));
        return client;
    }

    @Test
    void attachedServiceGetsEachMessageInOrderUntilDetached() throws Exception {
        BObject listener = listener(broker.uri(), "listener");
        Service service = new Service();
        // The service is attached with a null name.
        assertNull(call(listener, "attach", service, null));
        assertNull(call(listener, "start"));

        BObject client = publisher();
        call(client, "publish", StringUtils.fromString("events/1"), message("one"));
        call(client, "publish", StringUtils.fromString("events/2"), message("two"));
        // poll waits up to five seconds, so a lost message fails the test instead of hanging it.
        Object first = service.messages.poll(5, TimeUnit.SECONDS);
        assertEquals("one", text(field(first, "payload")));
        assertEquals(StringUtils.fromString("events/1"), field(first, "topic"));
        Object second = service.messages.poll(5, TimeUnit.SECONDS);
        assertEquals("two", text(field(second, "payload")));
        assertEquals(StringUtils.fromString("events/2"), field(second, "topic"));

        // After detach, a message to a matching topic must not reach the service within one
        // second.
        assertNull(call(listener, "detach", service));
        call(client, "publish", StringUtils.fromString("events/3"), message("three"));
        assertNull(service.messages.poll(1, TimeUnit.SECONDS));

        assertNull(call(listener, "gracefulStop"));
        // The pattern accepts either broker log wording for a client leaving.
        assertTrue(broker.logged("Client listener (disconnected|closed its connection)"));
        call(client, "close");
    }

    @Test
    void immediateStopLeavesTheBroker() throws Exception {
        BObject listener = listener(broker.uri(), "stopped-at-once");
        // start with no service attached still connects, so immediateStop has a connection to end.
        assertNull(call(listener, "start"));
        assertNull(call(listener, "immediateStop"));
        assertTrue(broker.logged("Client stopped-at-once (disconnected|closed its connection)"));
    }

    @Test
    void startWithoutABrokerIsAnError() throws Exception {
        BObject listener = listener("tcp://127.0.0.1:" + MqttTestSupport.freePort(), "nobroker");
        // Nothing listens on the free port, so start, the first step that connects, returns an
        // error.
        assertInstanceOf(BError.class, call(listener, "start"));

        BObject badTopic = new $value$Listener($_init.$type$Listener);
        // A filter with # not at the end passes $init$ and fails only at start, when the
        // subscription is made; immediateStop is then called on the listener after that failed
        // start.
        assertNull(call(badTopic, "$init$", StringUtils.fromString(broker.uri()), StringUtils.fromString("bad-topic"),
                StringUtils.fromString("events/#/1"), record("ListenerConfiguration")));
        assertInstanceOf(BError.class, call(badTopic, "start"));
        call(badTopic, "immediateStop");
    }
}
