/*
 * Lets JUnit tests drive the compiled module from Java. startModule runs the module's own
 * initialiser, after which call invokes object methods by name and record builds records through
 * the module's generated record creator, each on a strand of its own. Test classes that extend
 * BrokerTest share one mosquitto process per class: it is started after the module and stopped
 * when the class is done. Broker writes a config file, launches the process and returns only once
 * its port accepts a connection; logged then lets a test poll what the broker wrote to its log.
 */
package io.ballerina.stdlib.mqtt;

import ballerina.mqtt._1.creators.$_function_calls;
import ballerina.mqtt._1.creators.$_records;
import io.ballerina.runtime.api.creators.ValueCreator;
import io.ballerina.runtime.api.utils.StringUtils;
import io.ballerina.runtime.api.values.BArray;
import io.ballerina.runtime.api.values.BObject;
import io.ballerina.runtime.internal.scheduling.Strand;
import io.ballerina.runtime.internal.values.MapValue;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Test helpers: a mosquitto broker on a free loopback port, calls on a new strand as the host
 * makes them, and records made by the module's own creator.
 */
final class MqttTestSupport {

    static void startModule() {
        // Runs the generated $moduleInit with no arguments; BrokerTest calls it before starting
        // its broker, so the module is set up before any test code runs.
        $_function_calls.call(strand(), "$moduleInit", new Object[0]);
    }

    static Strand strand() {
        // Every constructor argument is null, and each call makes a new strand, so nothing shares
        // or reuses a strand between calls.
        return new Strand(null, null, null, null, null, null);
    }

    static Object call(BObject object, String method, Object... args) {
        return object.call(strand(), method, args);
    }

    @SuppressWarnings("unchecked")
    static MapValue<Object, Object> record(String name, Object... fieldsAndValues) {
        // fieldsAndValues alternates a Java string field name and its value, so record("Message",
        // "payload", bytes) sets one field; an odd count reads past the end of the array and
        // throws ArrayIndexOutOfBoundsException.
        MapValue<Object, Object> record = (MapValue<Object, Object>) (MapValue<?, ?>) $_records.createRecordValue(name);
        for (int i = 0; i < fieldsAndValues.length; i += 2) {
            record.put(StringUtils.fromString((String) fieldsAndValues[i]), fieldsAndValues[i + 1]);
        }
        return record;
    }

    static MapValue<Object, Object> message(String payload) {
        // The payload is encoded as UTF-8, so "hi" becomes the byte list [104, 105].
        return record("Message", "payload", ValueCreator.createArrayValue(payload.getBytes(StandardCharsets.UTF_8)));
    }

    static String text(Object bytes) {
        // Decodes a byte list as UTF-8, the reverse of message; anything that is not a BArray
        // throws ClassCastException.
        return new String(((BArray) bytes).getBytes(), StandardCharsets.UTF_8);
    }

    static Object field(Object record, String name) {
        // Record keys are BStrings, so the Java name is converted before the lookup.
        return ((MapValue<?, ?>) record).get(StringUtils.fromString(name));
    }

    static int freePort() throws IOException {
        // Port 0 lets the operating system choose a free port; the socket is closed on return so
        // the broker can bind that port.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /**
     * Tests against one plain broker of their own, started after the module. A test that waits
     * for a message that never comes fails after 30 seconds.
     */
    @Timeout(30)
    abstract static class BrokerTest {
        /**
         * One directory is shared by every test in the class and removed by JUnit afterwards; it
         * holds the broker's config, log and output.
         */
        @TempDir
        static Path dir;
        static Broker broker;

        @BeforeAll
        static void startBroker() throws Exception {
            startModule();
            broker = new Broker(dir);
        }

        @AfterAll
        static void stopBroker() throws Exception {
            broker.close();
        }
    }

    /**
     * A mosquitto process with its own configuration and log in a directory of the test's.
     */
    static final class Broker implements AutoCloseable {
        final int port;
        private final Path log;
        private final Process process;

        Broker(Path dir, String... configLines) throws IOException, InterruptedException {
            // File names carry the port, so several brokers can share one directory without
            // overwriting each other's files.
            port = freePort();
            log = dir.resolve("mosquitto-" + port + ".log");
            // The listener binds only loopback, and logging every type to a file lets logged see
            // all broker activity.
            List<String> config = new ArrayList<>(List.of("user root", "listener " + port + " 127.0.0.1",
                    "log_dest file " + log, "log_type all"));
            // Extra lines replace allow_anonymous true entirely, so a caller that passes any
            // config lines must set anonymous access itself.
            config.addAll(configLines.length == 0 ? List.of("allow_anonymous true") : List.of(configLines));
            Path configFile = dir.resolve("mosquitto-" + port + ".conf");
            Files.write(configFile, config);
            // Standard error is merged into standard output and written to mosquitto-<port>.out in
            // the same directory.
            process = new ProcessBuilder("mosquitto", "-c", configFile.toString())
                    .redirectErrorStream(true).redirectOutput(dir.resolve("mosquitto-" + port + ".out").toFile())
                    .start();
            // Tries to connect up to 100 times, 50 ms apart, which is about five seconds; the
            // first successful connect ends the constructor.
            for (int i = 0; i < 100; i++) {
                try (Socket ignored = new Socket("127.0.0.1", port)) {
                    return;
                } catch (IOException notYet) {
                    Thread.sleep(50);
                }
            }
            throw new IOException("mosquitto did not start on port " + port);
        }

        String uri() {
            return "tcp://127.0.0.1:" + port;
        }

        /**
         * Waits up to five seconds for a line of the broker's log that matches.
         */
        boolean logged(String regex) throws IOException, InterruptedException {
            Pattern pattern = Pattern.compile(regex);
            // The whole log is reread on every poll, and a match anywhere in a line counts; the
            // log may not exist yet right after start-up.
            for (int i = 0; i < 100; i++) {
                if (Files.exists(log) && Files.readAllLines(log).stream().anyMatch(l -> pattern.matcher(l).find())) {
                    return true;
                }
                Thread.sleep(50);
            }
            return false;
        }

        @Override
        public void close() throws InterruptedException {
            // waitFor blocks until the process has exited, so its port and files are released
            // before the next test class starts a broker.
            process.destroy();
            process.waitFor();
        }
    }
}
