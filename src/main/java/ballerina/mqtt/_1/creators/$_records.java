/*
 * Creates this module's record values from a record name. createRecordValue forwards to
 * createRecordValue0, and each of its cases allocates one record class with its type object from
 * $_init, then runs that class's static $init on a fresh Strand before returning it. Names are
 * compared exactly. Two cases are keyed by the full text of an anonymous record type and one by a
 * readonly intersection, so callers must pass those strings verbatim. An unmatched name throws an
 * ErrorValue instead of returning null.
 */
package ballerina.mqtt._1.creators;

import ballerina.mqtt._1.$_init;
import ballerina.mqtt._1.$value$$anonType$protocol$SecureSocket$_0;
import ballerina.mqtt._1.$value$$anonType$return$next$_0;
import ballerina.mqtt._1.$value$CertKey;
import ballerina.mqtt._1.$value$ClientConfiguration;
import ballerina.mqtt._1.$value$ConnectionConfiguration;
import ballerina.mqtt._1.$value$DeliveryToken;
import ballerina.mqtt._1.$value$ErrorDetails;
import ballerina.mqtt._1.$value$ListenerConfiguration;
import ballerina.mqtt._1.$value$Message;
import ballerina.mqtt._1.$value$MessageProperties;
import ballerina.mqtt._1.$value$SecureSocket;
import ballerina.mqtt._1.$value$Subscription;
import ballerina.mqtt._1.$value$WillDetails;
import ballerina.mqtt._1.$value$_ballerina$0047mqtt$00581$0058Subscription___readonly_;

import io.ballerina.runtime.api.async.StrandMetadata;
import io.ballerina.runtime.api.utils.StringUtils;
import io.ballerina.runtime.internal.scheduling.Strand;
import io.ballerina.runtime.internal.values.ErrorValue;
import io.ballerina.runtime.internal.values.MapValue;

public class $_records {
    /**
     * Built once when the class loads and shared by every Strand created below, so all record
     * initializers run under the same module metadata and the name createRecordValue.
     */
    static StrandMetadata strandMetadata = new StrandMetadata("ballerina", "mqtt", "1", null, "createRecordValue");

    /**
     * Each call returns a newly allocated record, never a cached one, so a caller can change the
     * result without affecting other callers.
     */
    public static MapValue<String, Object> createRecordValue(String recordName) {
        return createRecordValue0(recordName);
    }

    /**
     * Every case keeps the same order: allocate, then call $init on that same object, ignoring
     * what $init returns. The record handed back is the object $init worked on, so dropping that
     * call would return it with only what its constructor set.
     */
    private static MapValue<String, Object> createRecordValue0(String recordName) {
        switch (recordName) {
            case "CertKey": {
                $value$CertKey certKey = new $value$CertKey<>($_init.$type$CertKey);
                // A new Strand is made for each record with only the shared metadata; every other
                // constructor argument is null, so nothing from the caller's strand reaches the
                // initializer.
                $value$CertKey.$init(new Strand(null, strandMetadata, null, null, null, null), certKey);
                return certKey;
            }
            case "MessageProperties": {
                $value$MessageProperties properties = new $value$MessageProperties<>($_init.$type$MessageProperties);
                $value$MessageProperties.$init(new Strand(null, strandMetadata, null, null, null, null), properties);
                return properties;
            }
            case "ConnectionConfiguration": {
                $value$ConnectionConfiguration configuration =
                        new $value$ConnectionConfiguration<>($_init.$type$ConnectionConfiguration);
                $value$ConnectionConfiguration.$init(new Strand(null, strandMetadata, null, null, null, null),
                        configuration);
                return configuration;
            }
            // Keyed by the anonymous record type's full text, including its spaces, the {| |}
            // delimiters and the module version; an equal type written any other way falls through
            // to the throw.
            case "record {| ballerina/mqtt:1.0.1:Message value; |}": {
                $value$$anonType$return$next$_0 nextResult =
                        new $value$$anonType$return$next$_0<>($_init.$type$$anonType$return$next$_0);
                $value$$anonType$return$next$_0.$init(
                        new Strand(null, strandMetadata, null, null, null, null), nextResult);
                return nextResult;
            }
            case "Message": {
                $value$Message message = new $value$Message<>($_init.$type$Message);
                $value$Message.$init(new Strand(null, strandMetadata, null, null, null, null), message);
                return message;
            }
            case "ListenerConfiguration": {
                $value$ListenerConfiguration configuration =
                        new $value$ListenerConfiguration<>($_init.$type$ListenerConfiguration);
                $value$ListenerConfiguration.$init(new Strand(null, strandMetadata, null, null, null, null),
                        configuration);
                return configuration;
            }
            case "WillDetails": {
                $value$WillDetails details = new $value$WillDetails<>($_init.$type$WillDetails);
                $value$WillDetails.$init(new Strand(null, strandMetadata, null, null, null, null), details);
                return details;
            }
            case "DeliveryToken": {
                $value$DeliveryToken token = new $value$DeliveryToken<>($_init.$type$DeliveryToken);
                $value$DeliveryToken.$init(new Strand(null, strandMetadata, null, null, null, null), token);
                return token;
            }
            case "Subscription": {
                $value$Subscription subscription = new $value$Subscription<>($_init.$type$Subscription);
                $value$Subscription.$init(new Strand(null, strandMetadata, null, null, null, null), subscription);
                return subscription;
            }
            // Also keyed by exact type text; the Java class picked here has a name unlike the key
            // text, so this case is the only link between the two.
            case "record {| ballerina/mqtt:1.0.1:Protocol name; string version; |}": {
                $value$$anonType$protocol$SecureSocket$_0 protocol =
                        new $value$$anonType$protocol$SecureSocket$_0<>($_init.$type$$anonType$protocol$SecureSocket$_0);
                $value$$anonType$protocol$SecureSocket$_0.$init(
                        new Strand(null, strandMetadata, null, null, null, null), protocol);
                return protocol;
            }
            case "SecureSocket": {
                $value$SecureSocket socket = new $value$SecureSocket<>($_init.$type$SecureSocket);
                $value$SecureSocket.$init(new Strand(null, strandMetadata, null, null, null, null), socket);
                return socket;
            }
            case "ClientConfiguration": {
                $value$ClientConfiguration configuration =
                        new $value$ClientConfiguration<>($_init.$type$ClientConfiguration);
                $value$ClientConfiguration.$init(new Strand(null, strandMetadata, null, null, null, null),
                        configuration);
                return configuration;
            }
            case "ErrorDetails": {
                $value$ErrorDetails details = new $value$ErrorDetails<>($_init.$type$ErrorDetails);
                $value$ErrorDetails.$init(new Strand(null, strandMetadata, null, null, null, null), details);
                return details;
            }
            // The readonly intersection gets its own class and type object, separate from the
            // plain Subscription case, so the name "Subscription" never yields this variant.
            case "(ballerina/mqtt:1:Subscription & readonly)": {
                $value$_ballerina$0047mqtt$00581$0058Subscription___readonly_ subscription =
                        new $value$_ballerina$0047mqtt$00581$0058Subscription___readonly_<>(
                                $_init.$type$_ballerina$0047mqtt$00581$0058Subscription___readonly_);
                $value$_ballerina$0047mqtt$00581$0058Subscription___readonly_
                        .$init(new Strand(null, strandMetadata, null, null, null,
                                        null),
                                subscription);
                return subscription;
            }
        }
        // A null recordName never reaches this line, because switching on a null String throws
        // NullPointerException; every other unmatched name ends here, with the name in the
        // message.
        throw new ErrorValue(StringUtils.fromString("No such record: " + recordName));
    }
}
