/*
 * Holds a record-shaped map value with two optional keys, responseTopic and correlationData, each
 * kept in a Java field with its own presence flag, while any other key lives in the MapValueImpl
 * base map. Every map operation casts its key to BString, switches on the key text, and either
 * works on the fields or defers to the superclass. The presence flags decide whether a
 * field-backed key shows up in get, containsKey, size, entrySet, values and getKeys. The static
 * init routine sets no defaults and only returns null, but it keeps the same frame save and
 * restore steps used for yielding strands.
 */
package ballerina.mqtt._1;

import ballerina.mqtt._1.frames.$frame$MessageProperties$gen$$0046$0060init$0062;

import io.ballerina.runtime.api.types.Type;
import io.ballerina.runtime.api.utils.StringUtils;
import io.ballerina.runtime.api.values.BMapInitialValueEntry;
import io.ballerina.runtime.api.values.BString;
import io.ballerina.runtime.internal.ErrorUtils;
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

public class $value$MessageProperties<K, V> extends MapValueImpl<K, V> implements MapValue<K, V> {
    BString responseTopic;

    /**
     * This flag is false until responseTopic is put and false again after it is removed. While it
     * is false, get returns null and the key is left out of every view.
     */
    boolean responseTopicPresent;

    ArrayValue correlationData;

    boolean correlationDataPresent;

    /**
     * Phase 0 only clears the return value and falls through to the break in case 1, so a fresh
     * run returns null at once.
     */
    public static Object MessageProperties$gen$$0046$0060init$0062(Strand $strand, MapValue $obj) {
        Object $retval = null;
        int $phase = 0;
        boolean $loop = true;
        String $yieldLocation = null;
        String $yieldStatus = null;
        int $invocation;
        // A positive resumeIndex means this call is resuming after a yield. It must pop the frame
        // it pushed earlier and restore its phase and invocation number instead of taking a new
        // number.
        if ($strand.resumeIndex <= 0) {
            $invocation = $strand.functionInvocation++;
        } else {
            // resume from the frame saved when the strand yielded
            $strand.resumeIndex--;
            $frame$MessageProperties$gen$$0046$0060init$0062 $frame = ($frame$MessageProperties$gen$$0046$0060init$0062)
                                                                       $strand.frames.pop();
            $retval = $frame._1;
            $obj = $frame.$__self;
            $phase = $frame.state;
            $invocation = $frame.functionInvocation;
        }
        // Checked before the switch, so a cancelled strand throws before doing any work.
        if ($strand.cancel) {
            throw ErrorUtils.createCancelledFutureError();
        }

        while ($loop) {
            $loop = false;
            switch ($phase) {
                case 0:
                    $retval = null;
                case 1:
                    break;
                case 2:
                    break;
                // An unknown phase saves the locals in a new frame and raises resumeIndex. Because
                // $loop is already false, the continue exits the loop and the method returns.
                default:
                    {
                        // save state so the strand can resume here later
                        $frame$MessageProperties$gen$$0046$0060init$0062 $frame = new $frame$MessageProperties$gen$$0046$0060init$0062();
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

    @Override
    public V get(Object $k) {
        return (V) get(((BString) $k).getValue(), $k);
    }

    /**
     * An absent optional key reads as null, and any other key goes to the base map.
     */
    public Object get(String key, Object $fk) {
        switch (key) {
            case "responseTopic":
                if (!this.responseTopicPresent) {
                    return null;
                }
                return this.responseTopic;

            case "correlationData":
                if (!this.correlationDataPresent) {
                    return null;
                }
                return this.correlationData;
        }
        return super.get($fk);
    }

    @Override
    protected V putValue(K $k, V $v) {
        return (V) putValue(((BString) $k).getValue(), $k, $v);
    }

    /**
     * Casts the value to BString or ArrayValue, so a value of another type throws
     * ClassCastException. The previous value returned is null the first time a key is set.
     */
    protected Object putValue(String key, Object $k, Object $v) {
        switch (key) {
            case "responseTopic": {
                BString $previous = this.responseTopic;
                this.responseTopic = (BString) $v;
                this.responseTopicPresent = true;
                return $previous;
            }

            case "correlationData": {
                ArrayValue $previous = this.correlationData;
                this.correlationData = (ArrayValue) $v;
                this.correlationDataPresent = true;
                return $previous;
            }
        }
        return super.putValue((K) $k, (V) $v);
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        // Field entries come first, responseTopic before correlationData, followed by the base
        // map's entries in insertion order.
        LinkedHashSet entries = new LinkedHashSet<>();
        addEntry(entries);
        entries.addAll(super.entrySet());
        return entries;
    }

    private void addEntry(LinkedHashSet entries) {
        if (this.responseTopicPresent) {
            entries.add(new AbstractMap.SimpleEntry<>(StringUtils.fromString("responseTopic"), this.responseTopic));
        }

        if (this.correlationDataPresent) {
            entries.add(new AbstractMap.SimpleEntry<>(StringUtils.fromString("correlationData"), this.correlationData));
        }
    }

    @Override
    public boolean containsKey(Object $k) {
        return containsKey(((BString) $k).getValue(), $k);
    }

    /**
     * Answers from the presence flag alone, so a key put with a null value still counts as
     * contained.
     */
    public boolean containsKey(String key, Object $fk) {
        switch (key) {
            case "responseTopic":
                return this.responseTopicPresent;

            case "correlationData":
                return this.correlationDataPresent;
        }
        return super.containsKey($fk);
    }

    @Override
    public Collection<V> values() {
        List values = new ArrayList<>();
        values(values);
        values.addAll(super.values());
        return values;
    }

    private void values(Collection valueList) {
        if (this.responseTopicPresent) {
            valueList.add(this.responseTopic);
        }

        if (this.correlationDataPresent) {
            valueList.add(this.correlationData);
        }
    }

    /**
     * No key is always present, which is why the base count is 0. Example: with only
     * correlationData set and two extra keys in the base map, size is 0 + 2 + 1 = 3.
     */
    @Override
    public int size() {
        int size = super.size();

        if (this.responseTopicPresent) {
            size = size + 1;
        }

        if (this.correlationDataPresent) {
            size = size + 1;
        }

        return 0 + size;
    }

    /**
     * Always throws UnsupportedOperationException, so the map can never be emptied in one call.
     */
    @Override
    public void clear() {
        throw new UnsupportedOperationException();
    }

    @Override
    public V remove(Object $k) {
        String key = ((BString) $k).getValue();
        // The freeze check runs before the switch, so it comes before any change to flags or
        // fields.
        super.validateFreezeStatus();
        return (V) remove(key, $k);
    }

    protected Object remove(String key, Object $k) {
        switch (key) {
            // Clears the flag, nulls the field and returns the old value. Removing a key that is
            // absent returns null.
            case "responseTopic": {
                this.responseTopicPresent = false;
                BString $value = this.responseTopic;
                this.responseTopic = null;
                return $value;
            }

            case "correlationData": {
                this.correlationDataPresent = false;
                ArrayValue $value = this.correlationData;
                this.correlationData = null;
                return $value;
            }
        }
        return super.remove($k);
    }

    /**
     * Keys come in the same order as entrySet. The array is BString[], so a non-BString key in the
     * base map would throw ArrayStoreException.
     */
    public K[] getKeys() {
        LinkedHashSet keys = new LinkedHashSet<>();
        getKeys(keys);
        keys.addAll(super.keySet());
        return ((K[]) keys.toArray(new BString[keys.size()]));
    }

    private void getKeys(LinkedHashSet keys) {
        if (this.responseTopicPresent) {
            keys.add(StringUtils.fromString("responseTopic"));
        }

        if (this.correlationDataPresent) {
            keys.add(StringUtils.fromString("correlationData"));
        }
    }

    @Override
    protected void populateInitialValues(BMapInitialValueEntry[] initialValues) {
        super.populateInitialValues(initialValues);
    }

    /**
     * Fields start null and flags start false. Either constructor hands the type to MapValueImpl.
     */
    public $value$MessageProperties(TypedescValue type) {
        super(type);
    }

    public $value$MessageProperties(Type type) {
        super(type);
    }

    /**
     * Runs the init routine on the given strand and record and discards its null result.
     */
    public static void $init(Strand $strand, MapValue $obj) {
        MessageProperties$gen$$0046$0060init$0062($strand, $obj);
    }
}
