/*
 * Holds a map-shaped value with two fixed reference fields, destinationTopic as a BString and
 * willMessage as a MapValue, while every other key lives in the inherited map storage. Each map
 * operation switches on the key's string value, answers the two names from the fields and passes
 * any other key, as the original object, to the superclass. Both fields count as present at all
 * times, even while null, and removing either throws. The static initializer, reached through
 * $init, writes no defaults, returns null and can resume from a frame popped off the strand.
 */
package ballerina.mqtt._1;

import ballerina.mqtt._1.frames.$frame$WillDetails$gen$$0046$0060init$0062;

import io.ballerina.runtime.api.types.Type;
import io.ballerina.runtime.api.utils.StringUtils;
import io.ballerina.runtime.api.values.BMapInitialValueEntry;
import io.ballerina.runtime.api.values.BString;
import io.ballerina.runtime.internal.ErrorUtils;
import io.ballerina.runtime.internal.scheduling.Strand;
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

/**
 * Record value for WillDetails: the topic the will message goes to and the message. Keys that match
 * no field fall through to the inherited map.
 */
public class $value$WillDetails<K, V> extends MapValueImpl<K, V> implements MapValue<K, V> {
    /**
     * Read and listed even while null, since nothing tracks whether it was set.
     */
    BString destinationTopic;

    /**
     * Holds whatever MapValue was last put under its name; puts of other types fail the cast
     * before assignment.
     */
    MapValue willMessage;

    /**
     * Record initializer that runs on a strand and can be resumed from a saved frame. It returns
     * null once the defaults, if any, are written.
     */
    public static Object WillDetails$gen$$0046$0060init$0062(Strand $strand, MapValue $obj) {
        Object $retval = null;
        int $phase = 0;
        boolean $loop = true;
        String $yieldLocation = null;
        String $yieldStatus = null;
        int $invocation;
        // A positive resumeIndex means a saved frame waits on the strand's stack; otherwise this
        // is a fresh call and takes the next invocation number.
        if ($strand.resumeIndex <= 0) {
            $invocation = $strand.functionInvocation++;
        } else {
            // resume from the frame saved when the strand yielded
            $strand.resumeIndex--;
            $frame$WillDetails$gen$$0046$0060init$0062 $frame = ($frame$WillDetails$gen$$0046$0060init$0062) $strand.frames.pop();
            $retval = $frame._1;
            $obj = $frame.$__self;
            $phase = $frame.state;
            $invocation = $frame.functionInvocation;
        }
        // Cancellation is checked after any frame is restored and before any phase runs, so a
        // cancelled strand throws here.
        if ($strand.cancel) {
            throw ErrorUtils.createCancelledFutureError();
        }

        while ($loop) {
            $loop = false;
            switch ($phase) {
                // Phase 0 falls into phase 1, which breaks out to the return with null; only a
                // restored state other than 0, 1 or 2 reaches the default branch.
                case 0:
                    $retval = null;
                case 1:
                    break;
                case 2:
                    break;
                default:
                    {
                        // save state so the strand can resume here later
                        $frame$WillDetails$gen$$0046$0060init$0062 $frame = new $frame$WillDetails$gen$$0046$0060init$0062();
                        $frame._1 = $retval;
                        $frame.$__self = $obj;
                        $frame.state = $phase;
                        $frame.functionInvocation = $invocation;
                        $frame.yieldLocation = $yieldLocation;
                        $frame.yieldStatus = $yieldStatus;
                        $strand.frames.push($frame);
                        $strand.resumeIndex++;
                        // $loop is already false, so this continue ends the loop and the method
                        // returns $retval after the frame has been pushed.
                        continue;
                    }
            }
            return $retval;
        }
        return $retval;
    }

    @Override
    public V get(Object $k) {
        // Keys must be BString; any other key type fails this cast with ClassCastException.
        return (V) get(((BString) $k).getValue(), $k);
    }

    public Object get(String key, Object $fk) {
        switch (key) {
            case "destinationTopic":
                return this.destinationTopic;

            case "willMessage":
                return this.willMessage;
        }
        return super.get($fk);
    }

    @Override
    protected V putValue(K $k, V $v) {
        return (V) putValue(((BString) $k).getValue(), $k, $v);
    }

    protected Object putValue(String key, Object $k, Object $v) {
        switch (key) {
            case "destinationTopic": {
                BString $previous = this.destinationTopic;
                // A value that is not a BString throws ClassCastException here, leaving the old
                // topic in place.
                this.destinationTopic = (BString) $v;
                return $previous;
            }

            case "willMessage": {
                MapValue $previous = this.willMessage;
                // A value that is not a MapValue throws ClassCastException here, leaving the old
                // message in place.
                this.willMessage = (MapValue) $v;
                return $previous;
            }
        }
        return super.putValue((K) $k, (V) $v);
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        LinkedHashSet entries = new LinkedHashSet<>();
        // The two field entries come first, so in the LinkedHashSet's order they lead all
        // inherited entries.
        addEntry(entries);
        entries.addAll(super.entrySet());
        return entries;
    }

    private void addEntry(LinkedHashSet entries) {
        entries.add(new AbstractMap.SimpleEntry<>(StringUtils.fromString("destinationTopic"), this.destinationTopic));
        entries.add(new AbstractMap.SimpleEntry<>(StringUtils.fromString("willMessage"), this.willMessage));
    }

    @Override
    public boolean containsKey(Object $k) {
        return containsKey(((BString) $k).getValue(), $k);
    }

    public boolean containsKey(String key, Object $fk) {
        switch (key) {
            case "destinationTopic":
                // Both names report true even while their fields are null, because presence is not
                // tracked.
                return true;

            case "willMessage":
                return true;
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
        valueList.add(this.destinationTopic);
        valueList.add(this.willMessage);
    }

    @Override
    public int size() {
        int size = super.size();

        // Example: one inherited key gives 2 + 1 = 3.
        return 2 + size;
    }

    @Override
    public void clear() {
        // Clearing is refused for every key, inherited ones included.
        throw new UnsupportedOperationException();
    }

    @Override
    public V remove(Object $k) {
        String key = ((BString) $k).getValue();
        // The inherited freeze check runs before the key switch, so it covers field names and
        // inherited keys alike.
        super.validateFreezeStatus();
        return (V) remove(key, $k);
    }

    protected Object remove(String key, Object $k) {
        switch (key) {
            case "destinationTopic":
                // The two fields cannot be removed; only keys outside them reach super.remove.
                throw new UnsupportedOperationException();

            case "willMessage":
                throw new UnsupportedOperationException();
        }
        return super.remove($k);
    }

    public K[] getKeys() {
        LinkedHashSet keys = new LinkedHashSet<>();
        getKeys(keys);
        keys.addAll(super.keySet());
        // The array is sized from the set, with the two field names first and inherited keys after
        // them.
        return ((K[]) keys.toArray(new BString[keys.size()]));
    }

    private void getKeys(LinkedHashSet keys) {
        keys.add(StringUtils.fromString("destinationTopic"));
        keys.add(StringUtils.fromString("willMessage"));
    }

    @Override
    protected void populateInitialValues(BMapInitialValueEntry[] initialValues) {
        super.populateInitialValues(initialValues);
    }

    public $value$WillDetails(TypedescValue type) {
        super(type);
    }

    public $value$WillDetails(Type type) {
        super(type);
    }

    public static void $init(Strand $strand, MapValue $obj) {
        // The initializer's return value is dropped.
        WillDetails$gen$$0046$0060init$0062($strand, $obj);
    }
}
