/*
 * Mirrors the Subscription record value member for member: topic as a BString and qos as a
 * primitive long sit in Java fields, and every other key lives in the inherited map storage. Each
 * map operation switches on the key's string value, answers the two names from the fields and
 * sends any other key, as the original object, to the superclass. Both fields count as present at
 * all times, so containsKey, size, keys, entries and values include them and removing either
 * throws. The static initializer, reached through $init, writes the default 1 under a constant key
 * on a fresh run, returns null and can resume from a saved strand frame.
 */
package ballerina.mqtt._1;

import ballerina.mqtt._1.constants.$_string_constants_0;
import ballerina.mqtt._1.frames.$frame$_ballerina$0047mqtt$00581$0058Subscription___readonly_$gen$$0046$0060init$0062;

import io.ballerina.runtime.api.types.Type;
import io.ballerina.runtime.api.utils.StringUtils;
import io.ballerina.runtime.api.values.BMapInitialValueEntry;
import io.ballerina.runtime.api.values.BString;
import io.ballerina.runtime.internal.ErrorUtils;
import io.ballerina.runtime.internal.TypeChecker;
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
 * Record value for the read-only form of Subscription, which read-only clones of a Subscription
 * take. Its fields and default are those of Subscription. Keys that match no field fall through to
 * the inherited map.
 */
public class $value$_ballerina$0047mqtt$00581$0058Subscription___readonly_<K, V> extends MapValueImpl<K, V> implements MapValue<K, V> {
    /**
     * Read and listed even while null, since nothing tracks whether it was set.
     */
    BString topic;

    /**
     * A primitive, so it is never null; get and the listings box it to a Long.
     */
    long qos;

    /**
     * Record initializer that runs on a strand and can be resumed from a saved frame. It returns
     * null once the defaults, if any, are written.
     */
    public static Object _ballerina$0047mqtt$00581$0058Subscription___readonly_$gen$$0046$0060init$0062(Strand $strand, MapValue $obj) {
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
            $frame$_ballerina$0047mqtt$00581$0058Subscription___readonly_$gen$$0046$0060init$0062 $frame = ($frame$_ballerina$0047mqtt$00581$0058Subscription___readonly_$gen$$0046$0060init$0062) $strand.frames.pop();
            $retval = $frame._1;
            $obj = $frame.$__self;
            $phase = $frame.state;
            $invocation = $frame.functionInvocation;
        }
        // Cancellation is checked after any frame is restored and before the default is written,
        // so a cancelled strand leaves the record untouched.
        if ($strand.cancel) {
            throw ErrorUtils.createCancelledFutureError();
        }

        while ($loop) {
            $loop = false;
            switch ($phase) {
                // Phase 0 writes the default, sets the result to null and falls into phase 1,
                // which breaks out to the return; a resumed state of 1 or 2 skips the default, and
                // any other state reaches the default branch.
                case 0:
                    {
                        // populate the record's default field values
                        $obj.populateInitialValue($_string_constants_0.$bString0, 1L);
                        $retval = null;
                    }
                case 1:
                    break;
                case 2:
                    break;
                default:
                    {
                        // save state so the strand can resume here later
                        $frame$_ballerina$0047mqtt$00581$0058Subscription___readonly_$gen$$0046$0060init$0062 $frame = new $frame$_ballerina$0047mqtt$00581$0058Subscription___readonly_$gen$$0046$0060init$0062();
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
            case "topic":
                return this.topic;

            case "qos":
                // Autoboxed to a Long on return, so callers never see null for qos.
                return this.qos;
        }
        return super.get($fk);
    }

    @Override
    protected V putValue(K $k, V $v) {
        return (V) putValue(((BString) $k).getValue(), $k, $v);
    }

    protected Object putValue(String key, Object $k, Object $v) {
        switch (key) {
            case "topic": {
                BString $previous = this.topic;
                // A value that is not a BString throws ClassCastException here, leaving the old
                // topic in place.
                this.topic = (BString) $v;
                return $previous;
            }

            case "qos": {
                long $previous = this.qos;
                // Whatever anyToInt returns for the value becomes qos; if it throws, the
                // assignment never happens and qos keeps its old value.
                this.qos = TypeChecker.anyToInt($v);
                return $previous;
            }
        }
        return super.putValue((K) $k, (V) $v);
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        LinkedHashSet entries = new LinkedHashSet<>();
        addEntry(entries);
        // The two field entries come first, so in the LinkedHashSet's order they lead all
        // inherited entries.
        entries.addAll(super.entrySet());
        return entries;
    }

    private void addEntry(LinkedHashSet entries) {
        entries.add(new AbstractMap.SimpleEntry<>(StringUtils.fromString("topic"), this.topic));
        entries.add(new AbstractMap.SimpleEntry<>(StringUtils.fromString("qos"), this.qos));
    }

    @Override
    public boolean containsKey(Object $k) {
        return containsKey(((BString) $k).getValue(), $k);
    }

    public boolean containsKey(String key, Object $fk) {
        switch (key) {
            case "topic":
                // Both names report true even when topic is null, because presence is not tracked.
                return true;

            case "qos":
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
        valueList.add(this.topic);
        valueList.add(this.qos);
    }

    @Override
    public int size() {
        int size = super.size();

        // Example: no inherited keys gives 2 + 0 = 2, so the size is at least 2.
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
            case "topic":
                // The two fields cannot be removed; only keys outside them reach super.remove.
                throw new UnsupportedOperationException();

            case "qos":
                throw new UnsupportedOperationException();
        }
        return super.remove($k);
    }

    public K[] getKeys() {
        LinkedHashSet keys = new LinkedHashSet<>();
        getKeys(keys);
        keys.addAll(super.keySet());
        // The array is sized from the set, with topic and qos first and inherited keys after them.
        return ((K[]) keys.toArray(new BString[keys.size()]));
    }

    private void getKeys(LinkedHashSet keys) {
        keys.add(StringUtils.fromString("topic"));
        keys.add(StringUtils.fromString("qos"));
    }

    @Override
    protected void populateInitialValues(BMapInitialValueEntry[] initialValues) {
        super.populateInitialValues(initialValues);
    }

    public $value$_ballerina$0047mqtt$00581$0058Subscription___readonly_(TypedescValue type) {
        super(type);
    }

    public $value$_ballerina$0047mqtt$00581$0058Subscription___readonly_(Type type) {
        super(type);
    }

    public static void $init(Strand $strand, MapValue $obj) {
        // The initializer's return value is dropped.
        _ballerina$0047mqtt$00581$0058Subscription___readonly_$gen$$0046$0060init$0062($strand, $obj);
    }
}
