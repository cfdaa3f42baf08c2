/*
 * Checks the module's entry points directly on a strand, with no broker: module init, start and
 * execute, the record creator by type name, the error creator, and utils.processSubscriptions,
 * which turns each accepted subscription form into an array of Subscription records. startModule
 * runs once before all the tests, and each test then calls these entry points on its own strand.
 */
package io.ballerina.stdlib.mqtt;

import ballerina.mqtt._1.$_init;
import ballerina.mqtt._1.constants.$_array_type_constants;
import ballerina.mqtt._1.constants.$_typeref_type_constants;
import ballerina.mqtt._1.creators.$_errors;
import ballerina.mqtt._1.creators.$_function_calls;
import ballerina.mqtt._1.creators.$_records;
import ballerina.mqtt._1.utils;
import io.ballerina.runtime.api.utils.StringUtils;
import io.ballerina.runtime.api.values.BError;
import io.ballerina.runtime.api.values.BListInitialValueEntry;
import io.ballerina.runtime.internal.BalEnvironment;
import io.ballerina.runtime.internal.TypeChecker;
import io.ballerina.runtime.internal.values.ArrayValue;
import io.ballerina.runtime.internal.values.ArrayValueImpl;
import io.ballerina.runtime.internal.values.ErrorValue;
import io.ballerina.runtime.internal.values.ListInitialValueEntry;
import io.ballerina.runtime.internal.values.MapValue;
import io.ballerina.stdlib.mqtt.utils.ModuleUtils;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.List;

import static io.ballerina.stdlib.mqtt.MqttTestSupport.field;
import static io.ballerina.stdlib.mqtt.MqttTestSupport.record;
import static io.ballerina.stdlib.mqtt.MqttTestSupport.strand;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Module start, the record and error creators, and processSubscriptions, through the module's own
 * classes.
 */
class ModuleTest {

    @BeforeAll
    static void start() {
        MqttTestSupport.startModule();
    }

    @Test
    void moduleStartHandsTheModuleToTheNatives() {
        // The module slot is first filled with an environment of nulls, so the check below shows
        // that $moduleInit replaces it with the module's own name.
        ModuleUtils.setModule(new BalEnvironment(null, null, null, null));
        assertNull($_function_calls.call(strand(), "$moduleInit", new Object[0]));
        assertSame($_init.$moduleName, ModuleUtils.getModule());
        assertNull($_function_calls.call(strand(), "$moduleStart", new Object[0]));
        assertNull($_function_calls.call(strand(), "$moduleExecute", new Object[0]));
        // An unknown function name is thrown as ErrorValue rather than returned, with a message
        // that names the function.
        BError error = assertThrows(ErrorValue.class, () -> $_function_calls.call(strand(), "main", new Object[0]));
        assertEquals("No such function: main", error.getMessage());
    }

    @Test
    void recordCreatorMakesEveryListedRecordWithItsDefaults() {
        // The names the test expects the creator to make, including two inline record types and
        // the readonly Subscription intersection written with its module id; each value must
        // report the name it was asked for.
        List<String> names = List.of("CertKey", "MessageProperties", "ConnectionConfiguration",
                "record {| ballerina/mqtt:1.0.1:Message value; |}", "Message", "ListenerConfiguration",
                "WillDetails", "DeliveryToken", "Subscription",
                "record {| ballerina/mqtt:1.0.1:Protocol name; string version; |}", "SecureSocket",
                "ClientConfiguration", "ErrorDetails", "(ballerina/mqtt:1:Subscription & readonly)");
        for (String name : names) {
            assertEquals(name, $_records.createRecordValue(name).getType().getName());
        }
        // A new Message has qos 1 and both flags false, while topic has no default, so its key is
        // absent rather than mapped to null.
        MapValue<?, ?> message = $_records.createRecordValue("Message");
        assertEquals(1L, field(message, "qos"));
        assertEquals(false, field(message, "retained"));
        assertEquals(false, field(message, "duplicate"));
        assertFalse(message.containsKey(StringUtils.fromString("topic")));
        assertEquals(1L, field($_records.createRecordValue("Subscription"), "qos"));
        // The readonly Subscription type keeps the same default qos of 1.
        assertEquals(1L, field($_records.createRecordValue("(ballerina/mqtt:1:Subscription & readonly)"), "qos"));
        // An unknown record name is thrown as ErrorValue, with a message that names it.
        BError error = assertThrows(ErrorValue.class, () -> $_records.createRecordValue("Topic"));
        assertEquals("No such record: Topic", error.getMessage());
    }

    @Test
    void errorCreatorMakesTheModuleError() {
        MapValue<Object, Object> details = record("ErrorDetails", "reasonCode", 135L);
        // createErrorValue takes the error type name, message, cause and details; the cause is
        // null here.
        BError error = $_errors.createErrorValue("Error", StringUtils.fromString("refused"), null, details);
        assertTrue(TypeChecker.checkIsType(error, $_typeref_type_constants.$typeRefType$Error));
        assertEquals("refused", error.getMessage());
        assertEquals(135L, field(error.getDetails(), "reasonCode"));
        // A name the creator does not make, Timeout here, throws instead of returning an error
        // value.
        assertThrows(ErrorValue.class, () -> $_errors.createErrorValue("Timeout", StringUtils.fromString("x"), null, null));
    }

    @Test
    void processSubscriptionsTakesEachAcceptedForm() {
        // A single topic string becomes one Subscription with the default qos 1.
        ArrayValue fromTopic = utils.processSubscriptions(strand(), StringUtils.fromString("a/b"));
        assertEquals(1, fromTopic.size());
        assertEquals(StringUtils.fromString("a/b"), field(fromTopic.get(0), "topic"));
        assertEquals(1L, field(fromTopic.get(0), "qos"));

        // A string array built on the module's array type 1 becomes one Subscription per topic, in
        // the same order.
        ArrayValue topics = new ArrayValueImpl($_array_type_constants.$arrayType1, new BListInitialValueEntry[]{
                new ListInitialValueEntry.ExpressionEntry(StringUtils.fromString("first")),
                new ListInitialValueEntry.ExpressionEntry(StringUtils.fromString("second"))});
        ArrayValue fromTopics = utils.processSubscriptions(strand(), topics);
        assertEquals(2, fromTopics.size());
        assertEquals(StringUtils.fromString("first"), field(fromTopics.get(0), "topic"));
        assertEquals(StringUtils.fromString("second"), field(fromTopics.get(1), "topic"));

        MapValue<Object, Object> subscription = record("Subscription", "topic", StringUtils.fromString("s"), "qos", 2L);
        // A single Subscription record goes into the array as the same object, not a copy.
        ArrayValue fromOne = utils.processSubscriptions(strand(), subscription);
        assertEquals(1, fromOne.size());
        assertSame(subscription, fromOne.get(0));

        // An array of Subscriptions comes back as a new frozen array of frozen clones of the
        // readonly Subscription type, each keeping its qos, here 2, and still of the Subscription
        // array type.
        ArrayValue subscriptions = new ArrayValueImpl($_array_type_constants.$arrayType0,
                new BListInitialValueEntry[]{new ListInitialValueEntry.ExpressionEntry(subscription)});
        ArrayValue fromMany = utils.processSubscriptions(strand(), subscriptions);
        assertNotSame(subscriptions, fromMany);
        assertTrue(fromMany.isFrozen());
        MapValue<?, ?> clone = (MapValue<?, ?>) fromMany.get(0);
        assertTrue(clone.isFrozen());
        assertEquals($_init.$type$_ballerina$0047mqtt$00581$0058Subscription___readonly_, clone.getType());
        assertEquals(2L, field(clone, "qos"));
        assertTrue(TypeChecker.checkIsType(fromMany, $_array_type_constants.$arrayType0));

        // Any other value, such as the int 42, gives an empty array rather than an error.
        assertEquals(0, utils.processSubscriptions(strand(), 42L).size());
    }
}
