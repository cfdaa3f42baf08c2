/*
 * Holds a record-shaped map value that stores seven known keys in Java fields and passes every
 * other key to the MapValueImpl base map. Four keys (payload, qos, retained, duplicate) always
 * count as present. messageId, topic and properties each carry a presence flag, and get,
 * containsKey, size, entrySet, values and getKeys all check that flag before reporting the key.
 * Each public map operation converts its BString key to a Java string and switches on it, falling
 * back to the superclass for keys with no field. The static init routine fills default values and
 * can save and restore its progress on the strand's frame stack.
 */
package ballerina.mqtt._1;

import ballerina.mqtt._1.constants.$_string_constants_0;
import ballerina.mqtt._1.frames.$frame$Message$gen$$0046$0060init$0062;

import io.ballerina.runtime.api.types.Type;
import io.ballerina.runtime.api.utils.StringUtils;
import io.ballerina.runtime.api.values.BMapInitialValueEntry;
import io.ballerina.runtime.api.values.BString;
import io.ballerina.runtime.internal.ErrorUtils;
import io.ballerina.runtime.internal.TypeChecker;
import io.ballerina.runtime.internal.scheduling.Strand;
import io.ballerina.runtime.internal.values.ArrayValue;
import io.ballerina.runtime.internal.values.MapValue;
import io.ballerina.runtime.internal.values.MapValueImpl;
import io.ballerina.runtime.internal.values.TypedescValue;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class $value$Message<K, V> extends MapValueImpl<K, V> implements MapValue<K, V> {
    ArrayValue payload;

    long qos;

    boolean retained;

    boolean duplicate;

    long messageId;

    /**
     * Records whether messageId was set. The messageId field stays 0 until a put and keeps its
     * number after a remove, so this flag alone decides whether the key is visible.
     */
    boolean messageIdPresent;

    BString topic;

    /**
     * topic and properties follow the same flag pattern, but remove also nulls their value fields.
     */
    boolean topicPresent;

    MapValue properties;

    boolean propertiesPresent;

    /**
     * Runs the record's initializer on a strand as a resumable state machine. Phase 0 writes the
     * defaults and falls through to the break in case 1, so a fresh call returns null after one
     * pass.
     */
    public static Object Message$gen$$0046$0060init$0062(Strand $strand, MapValue $obj) {
        Object $retval = null;
        int $phase = 0;
        boolean $loop = true;
        String $yieldLocation = null;
        String $yieldStatus = null;
        int $invocation;
        // A resumeIndex of zero or less means a fresh call, which takes a new invocation number. A
        // positive index means a yielded call is resuming and must pop its own saved frame to
        // restore the return value, target record, phase and invocation number.
        if ($strand.resumeIndex <= 0) {
            $invocation = $strand.functionInvocation++;
        } else {
            // resume from the frame saved when the strand yielded
            $strand.resumeIndex--;
            $frame$Message$gen$$0046$0060init$0062 $frame = ($frame$Message$gen$$0046$0060init$0062)
                                                            $strand.frames.pop();
            $retval = $frame._1;
            $obj = $frame.$__self;
            $phase = $frame.state;
            $invocation = $frame.functionInvocation;
        }
        // Cancellation is checked after any frame restore and before the switch, so a cancelled
        // strand throws without writing any defaults.
        if ($strand.cancel) {
            throw ErrorUtils.createCancelledFutureError();
        }

        // $loop is cleared at the top of each pass, so the continue in the default branch ends the
        // loop and reaches the final return instead of repeating.
        while ($loop) {
            $loop = false;
            switch ($phase) {
                case 0:
                    {
                        // populate the record's default field values
                        $obj.populateInitialValue($_string_constants_0.$bString0, 1L);
                        $obj.populateInitialValue($_string_constants_0.$bString1, false);
                        $obj.populateInitialValue($_string_constants_0.$bString2, false);
                        $retval = null;
                    }
                case 1:
                    break;
                case 2:
                    break;
                // Any phase other than 0, 1 or 2 is treated as a yield. The locals are copied into
                // a new frame pushed on the strand, and resumeIndex is raised so the next call
                // pops that frame.
                default:
                    {
                        // save state so the strand can resume here later
                        $frame$Message$gen$$0046$0060init$0062 $frame = new $frame$Message$gen$$0046$0060init$0062();
                        $frame._1 = $retval;
                        $frame.$__self = $obj;
                        $frame.state = $phase;
                        $frame.functionInvocation = $invocation;
                        $frame.yieldLocation = $yieldLocation;
                        $frame.yieldStatus = $yieldStatus;
                        $strand.frames.push($frame);
                        $strand.resumeIndex++;
                        continue;
                    }
            }
            return $retval;
        }
        return $retval;
    }

    /**
     * Casts the key to BString, so a key of any other type throws ClassCastException. The Java
     * string drives the switch, and the original key object is kept for the superclass fallback.
     */
    @Override
    public V get(Object $k) {
        return (V) get(((BString) $k).getValue(), $k);
    }

    public Object get(String key, Object $fk) {
        switch (key) {
            case "qos":
                return this.qos;

            case "retained":
                return this.retained;

            case "duplicate":
                return this.duplicate;

            case "payload":
                return this.payload;

            // An optional key that was never set, or was removed, reads as null whatever its field
            // still holds.
            case "messageId":
                if (!this.messageIdPresent) {
                    return null;
                }
                return this.messageId;

            case "topic":
                if (!this.topicPresent) {
                    return null;
                }
                return this.topic;

            case "properties":
                if (!this.propertiesPresent) {
                    return null;
                }
                return this.properties;
        }
        // Keys with no field of their own are looked up in the base map.
        return super.get($fk);
    }

    @Override
    protected V putValue(K $k, V $v) {
        return (V) putValue(((BString) $k).getValue(), $k, $v);
    }

    /**
     * Returns the value the field held before. For an optional key set for the first time, this is
     * the field's default (0 for messageId, null otherwise), not a sign that the key existed.
     */
    protected Object putValue(String key, Object $k, Object $v) {
        switch (key) {
            case "qos": {
                long $previous = this.qos;
                // anyToInt converts the incoming value to a long before it is stored.
                this.qos = TypeChecker.anyToInt($v);
                return $previous;
            }

            case "retained": {
                boolean $previous = this.retained;
                // This is a direct cast, so a non-Boolean value throws ClassCastException and a
                // null throws NullPointerException on unboxing.
                this.retained = (boolean) $v;
                return $previous;
            }

            case "duplicate": {
                boolean $previous = this.duplicate;
                this.duplicate = (boolean) $v;
                return $previous;
            }

            case "payload": {
                ArrayValue $previous = this.payload;
                this.payload = (ArrayValue) $v;
                return $previous;
            }

            case "messageId": {
                long $previous = this.messageId;
                this.messageId = TypeChecker.anyToInt($v);
                // Setting the value also marks the key present, which is what makes get,
                // containsKey and the other views report it.
                this.messageIdPresent = true;
                return $previous;
            }

            case "topic": {
                BString $previous = this.topic;
                this.topic = (BString) $v;
                this.topicPresent = true;
                return $previous;
            }

            case "properties": {
                MapValue $previous = this.properties;
                this.properties = (MapValue) $v;
                this.propertiesPresent = true;
                return $previous;
            }
        }
        return super.putValue((K) $k, (V) $v);
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        // Field-backed entries come first in a fixed order, followed by the base map's entries.
        // LinkedHashSet keeps that insertion order.
        LinkedHashSet entries = new LinkedHashSet<>();
        addEntry(entries);
        entries.addAll(super.entrySet());
        return entries;
    }

    private void addEntry(LinkedHashSet entries) {
        entries.add(new AbstractMap.SimpleEntry<>(StringUtils.fromString("payload"), this.payload));
        entries.add(new AbstractMap.SimpleEntry<>(StringUtils.fromString("qos"), this.qos));
        entries.add(new AbstractMap.SimpleEntry<>(StringUtils.fromString("retained"), this.retained));
        entries.add(new AbstractMap.SimpleEntry<>(StringUtils.fromString("duplicate"), this.duplicate));

        // Optional fields are added only when their presence flag is set.
        if (this.messageIdPresent) {
            entries.add(new AbstractMap.SimpleEntry<>(StringUtils.fromString("messageId"), this.messageId));
        }

        if (this.topicPresent) {
            entries.add(new AbstractMap.SimpleEntry<>(StringUtils.fromString("topic"), this.topic));
        }

        if (this.propertiesPresent) {
            entries.add(new AbstractMap.SimpleEntry<>(StringUtils.fromString("properties"), this.properties));
        }
    }

    @Override
    public boolean containsKey(Object $k) {
        return containsKey(((BString) $k).getValue(), $k);
    }

    /**
     * The four always-present keys answer true without looking at their values, so even a payload
     * that was never set counts as contained.
     */
    public boolean containsKey(String key, Object $fk) {
        switch (key) {
            case "qos":
                return true;

            case "retained":
                return true;

            case "duplicate":
                return true;

            case "payload":
                return true;

            case "messageId":
                return this.messageIdPresent;

            case "topic":
                return this.topicPresent;

            case "properties":
                return this.propertiesPresent;
        }
        return super.containsKey($fk);
    }

    @Override
    public Collection<V> values() {
        // Values follow the same order as entrySet: payload, qos, retained and duplicate, then any
        // optional fields that are set, then the base map's values. qos and the booleans are boxed
        // as they are added.
        List values = new ArrayList<>();
        values(values);
        values.addAll(super.values());
        return values;
    }

    private void values(Collection valueList) {
        valueList.add(this.payload);
        valueList.add(this.qos);
        valueList.add(this.retained);
        valueList.add(this.duplicate);

        if (this.messageIdPresent) {
            valueList.add(this.messageId);
        }

        if (this.topicPresent) {
            valueList.add(this.topic);
        }

        if (this.propertiesPresent) {
            valueList.add(this.properties);
        }
    }

    /**
     * Example: with messageId and topic set, properties absent and no extra keys in the base map,
     * size is 4 + (0 + 1 + 1) = 6.
     */
    @Override
    public int size() {
        int size = super.size();

        if (this.messageIdPresent) {
            size = size + 1;
        }

        if (this.topicPresent) {
            size = size + 1;
        }

        if (this.propertiesPresent) {
            size = size + 1;
        }

        return 4 + size;
    }

    /**
     * Always throws, so the map can never be emptied through clear.
     */
    @Override
    public void clear() {
        throw new UnsupportedOperationException();
    }

    @Override
    public V remove(Object $k) {
        // validateFreezeStatus runs before dispatch, so its check comes before any field or flag
        // is changed.
        String key = ((BString) $k).getValue();
        super.validateFreezeStatus();
        return (V) remove(key, $k);
    }

    protected Object remove(String key, Object $k) {
        switch (key) {
            // The four always-present keys cannot be removed and throw
            // UnsupportedOperationException.
            case "qos":
                throw new UnsupportedOperationException();

            case "retained":
                throw new UnsupportedOperationException();

            case "duplicate":
                throw new UnsupportedOperationException();

            case "payload":
                throw new UnsupportedOperationException();

            // Only the flag is cleared. messageId keeps its number and returns it, and get hides
            // that number until the next put.
            case "messageId":
                this.messageIdPresent = false;
                return this.messageId;

            case "topic": {
                this.topicPresent = false;
                BString $value = this.topic;
                this.topic = null;
                return $value;
            }

            case "properties": {
                this.propertiesPresent = false;
                MapValue $value = this.properties;
                this.properties = null;
                return $value;
            }
        }
        return super.remove($k);
    }

    /**
     * Builds the key array in the same order as entrySet. The array is typed BString[], so any
     * non-BString key in the base map would throw ArrayStoreException.
     */
    public K[] getKeys() {
        LinkedHashSet keys = new LinkedHashSet<>();
        getKeys(keys);
        keys.addAll(super.keySet());
        return ((K[]) keys.toArray(new BString[keys.size()]));
    }

    private void getKeys(LinkedHashSet keys) {
        keys.add(StringUtils.fromString("payload"));
        keys.add(StringUtils.fromString("qos"));
        keys.add(StringUtils.fromString("retained"));
        keys.add(StringUtils.fromString("duplicate"));

        if (this.messageIdPresent) {
            keys.add(StringUtils.fromString("messageId"));
        }

        if (this.topicPresent) {
            keys.add(StringUtils.fromString("topic"));
        }

        if (this.propertiesPresent) {
            keys.add(StringUtils.fromString("properties"));
        }
    }

    @Override
    protected void populateInitialValues(BMapInitialValueEntry[] initialValues) {
        super.populateInitialValues(initialValues);
    }

    /**
     * Both constructors pass the record type to MapValueImpl. The fields start at Java defaults,
     * with every presence flag false until init or a put changes them.
     */
    public $value$Message(TypedescValue type) {
        super(type);
    }

    public $value$Message(Type type) {
        super(type);
    }

    /**
     * Entry point for initialization. It discards the routine's return value, which is null on a
     * completed run.
     */
    public static void $init(Strand $strand, MapValue $obj) {
        Message$gen$$0046$0060init$0062($strand, $obj);
    }
}
