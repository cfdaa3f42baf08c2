/*
 * Drives the module from plain Java by calling every function and method by name through
 * call(strand, name, args), with each result passed through check so that a returned error is
 * thrown. The order of calls matters. The module is initialized and started before any Client or
 * Listener is built. The subscription and the receive stream exist before the two publishes. The
 * listener is started before anything is published to its topic. The one value shared across
 * threads is the service's latch, which the service counts down and main waits on.
 */
import ballerina.mqtt._1.$_init;
import ballerina.mqtt._1.$value$Client;
import ballerina.mqtt._1.$value$Listener;
import ballerina.mqtt._1.constants.$_typeref_type_constants;
import ballerina.mqtt._1.creators.$_function_calls;
import ballerina.mqtt._1.creators.$_records;
import io.ballerina.runtime.api.creators.ValueCreator;
import io.ballerina.runtime.api.utils.StringUtils;
import io.ballerina.runtime.api.values.BArray;
import io.ballerina.runtime.api.values.BMap;
import io.ballerina.runtime.api.values.BObject;
import io.ballerina.runtime.api.values.BStream;
import io.ballerina.runtime.api.values.BString;
import io.ballerina.runtime.internal.scheduling.Strand;
import io.ballerina.runtime.internal.values.AbstractObjectValue;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The library at work, with this class doing the host's part: it starts the module, a Client
 * subscribes, publishes two messages and reads them back from receive()'s stream, and a Listener
 * hands one message to a service object of the example's own. The broker URI is the first
 * argument, tcp://localhost:1883 by default.
 */
public class MqttExample {

    /**
     * The service: onMessage prints what it gets.
     */
    static final class PrintingService extends AbstractObjectValue {
        /**
         * The count is one, so the first delivery releases main's wait and later deliveries leave
         * it at zero.
         */
        final CountDownLatch received = new CountDownLatch(1);

        PrintingService() {
            super($_typeref_type_constants.$typeRefType$Service);
        }

        /**
         * Every invocation lands here whatever funcName is, so any call counts as a message
         * arrival. args[0] has to be a message record, or describe throws ClassCastException.
         */
        @Override
        public Object call(Strand strand, String funcName, Object... args) {
            System.out.println("Listener service got: " + describe(args[0]));
            received.countDown();
            return null;
        }

        /**
         * The service keeps no fields: every read yields null, and set below drops what it is
         * given.
         */
        @Override
        public Object get(BString fieldName) {
            return null;
        }

        @Override
        public void set(BString fieldName, Object value) {
        }
    }

    public static void main(String[] args) throws Exception {
        String uri = args.length > 0 ? args[0] : "tcp://localhost:1883";
        // Init runs before start, each on its own fresh strand, and neither result goes through
        // check.
        $_function_calls.call(strand(), "$moduleInit", new Object[0]);
        $_function_calls.call(strand(), "$moduleStart", new Object[0]);

        BObject client = new $value$Client($_init.$type$Client);
        check(client.call(strand(), "$init$", StringUtils.fromString(uri), StringUtils.fromString("example-client"),
                $_records.createRecordValue("ClientConfiguration")));
        check(client.call(strand(), "subscribe", StringUtils.fromString("example/client")));
        // The typedesc for receive's type argument is obtained from a module function rather than
        // built here.
        Object typedesc = $_function_calls.call(strand(), "$Client_Client_receive_T", new Object[0]);
        // The stream is opened before the publishes below. Its iterator object is the target of
        // the next and close calls.
        BObject messages = ((BStream) check(client.call(strand(), "receive", typedesc))).getIteratorObj();
        for (String text : new String[]{"first", "second"}) {
            check(client.call(strand(), "publish", StringUtils.fromString("example/client"), message(text)));
        }
        // There are exactly two next calls, one per published message. Each result is a record
        // whose value entry holds the message.
        for (int i = 0; i < 2; i++) {
            BMap<?, ?> next = (BMap<?, ?>) check(messages.call(strand(), "next"));
            System.out.println("Client received: " + describe(next.get(StringUtils.fromString("value"))));
        }
        check(messages.call(strand(), "close"));

        BObject listener = new $value$Listener($_init.$type$Listener);
        check(listener.call(strand(), "$init$", StringUtils.fromString(uri), StringUtils.fromString("example-listener"),
                StringUtils.fromString("example/listener"), $_records.createRecordValue("ListenerConfiguration")));
        PrintingService service = new PrintingService();
        // The second argument is the name that the module function computes for this service
        // object.
        check(listener.call(strand(), "attach", service,
                $_function_calls.call(strand(), "$Listener_Listener_attach_name", new Object[]{service})));
        check(listener.call(strand(), "start"));
        check(client.call(strand(), "publish", StringUtils.fromString("example/listener"), message("third")));
        // Waits at most ten seconds for the latch. A false result means no call reached the
        // service in that time.
        if (!service.received.await(10, TimeUnit.SECONDS)) {
            throw new IllegalStateException("The listener's service got no message");
        }
        check(listener.call(strand(), "gracefulStop"));
        check(client.call(strand(), "close"));
        System.out.println("Done.");
    }

    /**
     * Each call builds a new Strand, so no frames or resume index carry over from one call to the
     * next.
     */
    static Strand strand() {
        return new Strand(null, null, null, null, null, null);
    }

    @SuppressWarnings("unchecked")
    static BMap<BString, Object> message(String text) {
        // The record comes back as a wildcard map. Casting through BMap<?, ?> retypes it with
        // BString keys so that put can be called on it.
        BMap<BString, Object> message = (BMap<BString, Object>) (BMap<?, ?>) $_records.createRecordValue("Message");
        message.put(StringUtils.fromString("payload"),
                ValueCreator.createArrayValue(text.getBytes(StandardCharsets.UTF_8)));
        return message;
    }

    /**
     * Expects a record whose payload is a BArray of bytes, decoded as UTF-8. For example, the five
     * bytes of first print as "first on " followed by the topic entry rendered as a string.
     */
    static String describe(Object message) {
        BMap<?, ?> record = (BMap<?, ?>) message;
        return new String(((BArray) record.get(StringUtils.fromString("payload"))).getBytes(), StandardCharsets.UTF_8)
                + " on " + record.get(StringUtils.fromString("topic"));
    }

    /**
     * A module Error ends the example with its message.
     */
    static Object check(Object result) {
        // Any RuntimeException handed back as a value is rethrown. Everything else, nil included,
        // is returned unchanged for the caller to cast.
        if (result instanceof RuntimeException) {
            throw (RuntimeException) result;
        }
        return result;
    }
}
