/*
 * Holds a record-shaped map value with three optional keys, cert, key and protocol, each stored in
 * a Java field with its own presence flag, while all other keys stay in the MapValueImpl base map.
 * Public map operations cast the key to BString and switch on its text. Field keys are served from
 * the fields and flags, and anything else from the superclass. The flags decide what get,
 * containsKey, size, entrySet, values and getKeys report, so a key that is set and then removed
 * disappears from all of them. The static init routine sets no defaults and returns null, keeping
 * the frame push and pop used when a strand yields and resumes.
 */
package ballerina.mqtt._1;

import ballerina.mqtt._1.frames.$frame$SecureSocket$gen$$0046$0060init$0062;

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

public class $value$SecureSocket<K, V> extends MapValueImpl<K, V> implements MapValue<K, V> {
    /**
     * cert and key are typed Object and stored without a cast, so put accepts any value for them.
     * Only protocol is cast, to MapValue, on put.
     */
    Object cert;

    boolean certPresent;

    Object key;

    boolean keyPresent;

    MapValue protocol;

    boolean protocolPresent;

    /**
     * Does no field work. Phase 0 clears the return value and falls through to the break in case
     * 1, returning null.
     */
    public static Object SecureSocket$gen$$0046$0060init$0062(Strand $strand, MapValue $obj) {
        Object $retval = null;
        int $phase = 0;
        boolean $loop = true;
        String $yieldLocation = null;
        String $yieldStatus = null;
        int $invocation;
        // A fresh call takes the next invocation number from the strand. A resuming call pops its
        // saved frame and restores the phase, return value, target record and invocation number
        // from it.
        if ($strand.resumeIndex <= 0) {
            $invocation = $strand.functionInvocation++;
        } else {
            // resume from the frame saved when the strand yielded
            $strand.resumeIndex--;
            $frame$SecureSocket$gen$$0046$0060init$0062 $frame = ($frame$SecureSocket$gen$$0046$0060init$0062)
                                                                  $strand.frames.pop();
            $retval = $frame._1;
            $obj = $frame.$__self;
            $phase = $frame.state;
            $invocation = $frame.functionInvocation;
        }
        // Checked after any restore and before the switch, so a cancelled strand throws instead of
        // running a phase.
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
                // Phases above 2 are saved as a frame on the strand with resumeIndex raised, so
                // the next call on this strand resumes from here.
                default:
                    {
                        // save state so the strand can resume here later
                        $frame$SecureSocket$gen$$0046$0060init$0062 $frame = new $frame$SecureSocket$gen$$0046$0060init$0062();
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
     * Absent keys read as null, so get cannot tell an unset key from one set to null; containsKey
     * tells them apart.
     */
    public Object get(String key, Object $fk) {
        switch (key) {
            case "cert":
                if (!this.certPresent) {
                    return null;
                }
                return this.cert;

            case "key":
                if (!this.keyPresent) {
                    return null;
                }
                return this.key;

            case "protocol":
                if (!this.protocolPresent) {
                    return null;
                }
                return this.protocol;
        }
        return super.get($fk);
    }

    @Override
    protected V putValue(K $k, V $v) {
        return (V) putValue(((BString) $k).getValue(), $k, $v);
    }

    /**
     * Setting any of the three keys marks it present even when the value is null. The previous
     * value returned is null on the first set.
     */
    protected Object putValue(String key, Object $k, Object $v) {
        switch (key) {
            case "cert": {
                Object $previous = this.cert;
                this.cert = $v;
                this.certPresent = true;
                return $previous;
            }

            case "key": {
                Object $previous = this.key;
                this.key = $v;
                this.keyPresent = true;
                return $previous;
            }

            case "protocol": {
                MapValue $previous = this.protocol;
                // This is the only cast in put that can fail: a value that is not a MapValue
                // throws ClassCastException.
                this.protocol = (MapValue) $v;
                this.protocolPresent = true;
                return $previous;
            }
        }
        return super.putValue((K) $k, (V) $v);
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        // Set fields come in the order cert, key, protocol, followed by the base map's entries.
        LinkedHashSet entries = new LinkedHashSet<>();
        addEntry(entries);
        entries.addAll(super.entrySet());
        return entries;
    }

    private void addEntry(LinkedHashSet entries) {
        if (this.certPresent) {
            entries.add(new AbstractMap.SimpleEntry<>(StringUtils.fromString("cert"), this.cert));
        }

        if (this.keyPresent) {
            entries.add(new AbstractMap.SimpleEntry<>(StringUtils.fromString("key"), this.key));
        }

        if (this.protocolPresent) {
            entries.add(new AbstractMap.SimpleEntry<>(StringUtils.fromString("protocol"), this.protocol));
        }
    }

    @Override
    public boolean containsKey(Object $k) {
        return containsKey(((BString) $k).getValue(), $k);
    }

    /**
     * Each field key answers from its flag, and unknown keys go to the base map.
     */
    public boolean containsKey(String key, Object $fk) {
        switch (key) {
            case "cert":
                return this.certPresent;

            case "key":
                return this.keyPresent;

            case "protocol":
                return this.protocolPresent;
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
        if (this.certPresent) {
            valueList.add(this.cert);
        }

        if (this.keyPresent) {
            valueList.add(this.key);
        }

        if (this.protocolPresent) {
            valueList.add(this.protocol);
        }
    }

    /**
     * Example: with cert and protocol set, key absent and one extra base entry, size is 0 + 1 + 1
     * + 0 + 1 = 3.
     */
    @Override
    public int size() {
        int size = super.size();

        if (this.certPresent) {
            size = size + 1;
        }

        if (this.keyPresent) {
            size = size + 1;
        }

        if (this.protocolPresent) {
            size = size + 1;
        }

        return 0 + size;
    }

    @Override
    public void clear() {
        throw new UnsupportedOperationException();
    }

    @Override
    public V remove(Object $k) {
        String key = ((BString) $k).getValue();
        // The freeze check comes before dispatch, so it runs before any flag or field is changed.
        super.validateFreezeStatus();
        return (V) remove(key, $k);
    }

    protected Object remove(String key, Object $k) {
        switch (key) {
            // Removal clears the flag and nulls the field, so the removed value is returned once
            // and a later get returns null.
            case "cert": {
                this.certPresent = false;
                Object $value = this.cert;
                this.cert = null;
                return $value;
            }

            case "key": {
                this.keyPresent = false;
                Object $value = this.key;
                this.key = null;
                return $value;
            }

            case "protocol": {
                this.protocolPresent = false;
                MapValue $value = this.protocol;
                this.protocol = null;
                return $value;
            }
        }
        return super.remove($k);
    }

    /**
     * Keys come in the same order as entrySet. The BString[] array means any non-BString base key
     * would throw ArrayStoreException.
     */
    public K[] getKeys() {
        LinkedHashSet keys = new LinkedHashSet<>();
        getKeys(keys);
        keys.addAll(super.keySet());
        return ((K[]) keys.toArray(new BString[keys.size()]));
    }

    private void getKeys(LinkedHashSet keys) {
        if (this.certPresent) {
            keys.add(StringUtils.fromString("cert"));
        }

        if (this.keyPresent) {
            keys.add(StringUtils.fromString("key"));
        }

        if (this.protocolPresent) {
            keys.add(StringUtils.fromString("protocol"));
        }
    }

    @Override
    protected void populateInitialValues(BMapInitialValueEntry[] initialValues) {
        super.populateInitialValues(initialValues);
    }

    /**
     * Both constructors pass the type to MapValueImpl. All three fields start null with their
     * flags false.
     */
    public $value$SecureSocket(TypedescValue type) {
        super(type);
    }

    public $value$SecureSocket(Type type) {
        super(type);
    }

    /**
     * Runs the init routine on the given strand and record, discarding its result.
     */
    public static void $init(Strand $strand, MapValue $obj) {
        SecureSocket$gen$$0046$0060init$0062($strand, $obj);
    }
}
