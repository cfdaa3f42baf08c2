/*
 * Stores a record value with three optional fields, username and password as BString values and
 * secureSocket as a map, kept in Java fields beside the entries of the inherited MapValueImpl.
 * Each field has a Present flag: put raises it, and remove lowers it and nulls the field. get,
 * containsKey, size, entrySet, values and getKeys count a field only while its flag is up. Keys
 * are cast to BString and switched on their string value, and any name other than the three fields
 * goes to the parent map. The resumable initializer, called through $init, returns null and writes
 * no field in the phases shown.
 */
package ballerina.mqtt._1;

import ballerina.mqtt._1.frames.$frame$ConnectionConfiguration$gen$$0046$0060init$0062;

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
 * Record value for ConnectionConfiguration. username, password and secureSocket are optional, each
 * paired with a Present flag. Keys that match no field fall through to the inherited map.
 */
public class $value$ConnectionConfiguration<K, V> extends MapValueImpl<K, V> implements MapValue<K, V> {
    /**
     * Kept as a BString, so putValue casts the incoming value and throws ClassCastException for a
     * non-null value of another type.
     */
    BString username;

    /**
     * Decides whether username exists as a key; the username field may itself be null while this
     * is true.
     */
    boolean usernamePresent;

    BString password;

    boolean passwordPresent;

    MapValue secureSocket;

    /**
     * Flag for secureSocket. When all three flags are false, this record adds nothing and every
     * operation reflects only the parent map.
     */
    boolean secureSocketPresent;

    /**
     * Record initializer that runs on a strand and can be resumed from a saved frame. It returns
     * null once the defaults, if any, are written.
     */
    public static Object ConnectionConfiguration$gen$$0046$0060init$0062(Strand $strand, MapValue $obj) {
        Object $retval = null;
        int $phase = 0;
        boolean $loop = true;
        String $yieldLocation = null;
        String $yieldStatus = null;
        int $invocation;
        // When resumeIndex is above zero, the top of the strand's frame stack is taken as this
        // method's saved frame and popped before any phase runs.
        if ($strand.resumeIndex <= 0) {
            $invocation = $strand.functionInvocation++;
        } else {
            // resume from the frame saved when the strand yielded
            $strand.resumeIndex--;
            $frame$ConnectionConfiguration$gen$$0046$0060init$0062 $frame = ($frame$ConnectionConfiguration$gen$$0046$0060init$0062) $strand.frames.pop();
            $retval = $frame._1;
            $obj = $frame.$__self;
            $phase = $frame.state;
            $invocation = $frame.functionInvocation;
        }
        // Cancellation is checked once, before the phase switch, so a cancelled strand never
        // reaches the initializer body.
        if ($strand.cancel) {
            throw ErrorUtils.createCancelledFutureError();
        }

        while ($loop) {
            $loop = false;
            // Trace for a fresh call: $phase is 0, $retval becomes null, execution falls through
            // to the break of case 1, and null is returned. A restored phase of 1 or 2 returns the
            // restored result unchanged.
            switch ($phase) {
                case 0:
                    $retval = null;
                case 1:
                    break;
                case 2:
                    break;
                default:
                    {
                        // save state so the strand can resume here later
                        $frame$ConnectionConfiguration$gen$$0046$0060init$0062 $frame = new $frame$ConnectionConfiguration$gen$$0046$0060init$0062();
                        $frame._1 = $retval;
                        $frame.$__self = $obj;
                        $frame.state = $phase;
                        $frame.functionInvocation = $invocation;
                        $frame.yieldLocation = $yieldLocation;
                        $frame.yieldStatus = $yieldStatus;
                        // The frame is pushed and resumeIndex is raised together, so each saved
                        // frame is matched by one pending resume.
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

    public Object get(String key, Object $fk) {
        switch (key) {
            case "username":
                // A username that was never set yields null without consulting the parent map.
                if (!this.usernamePresent) {
                    return null;
                }
                return this.username;

            case "password":
                if (!this.passwordPresent) {
                    return null;
                }
                return this.password;

            case "secureSocket":
                if (!this.secureSocketPresent) {
                    return null;
                }
                return this.secureSocket;
        }
        return super.get($fk);
    }

    @Override
    protected V putValue(K $k, V $v) {
        return (V) putValue(((BString) $k).getValue(), $k, $v);
    }

    /**
     * Writing any of the three field names never touches the parent map. For example, putting
     * password twice returns null the first time and the first password the second time.
     */
    protected Object putValue(String key, Object $k, Object $v) {
        switch (key) {
            case "username": {
                BString $previous = this.username;
                this.username = (BString) $v;
                this.usernamePresent = true;
                return $previous;
            }

            case "password": {
                BString $previous = this.password;
                this.password = (BString) $v;
                this.passwordPresent = true;
                return $previous;
            }

            case "secureSocket": {
                MapValue $previous = this.secureSocket;
                this.secureSocket = (MapValue) $v;
                this.secureSocketPresent = true;
                return $previous;
            }
        }
        return super.putValue((K) $k, (V) $v);
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        // Listing order is username, password, secureSocket, counting only those that are set,
        // followed by the parent's entries.
        LinkedHashSet entries = new LinkedHashSet<>();
        addEntry(entries);
        entries.addAll(super.entrySet());
        return entries;
    }

    private void addEntry(LinkedHashSet entries) {
        if (this.usernamePresent) {
            entries.add(new AbstractMap.SimpleEntry<>(StringUtils.fromString("username"), this.username));
        }

        if (this.passwordPresent) {
            entries.add(new AbstractMap.SimpleEntry<>(StringUtils.fromString("password"), this.password));
        }

        if (this.secureSocketPresent) {
            entries.add(new AbstractMap.SimpleEntry<>(StringUtils.fromString("secureSocket"), this.secureSocket));
        }
    }

    @Override
    public boolean containsKey(Object $k) {
        return containsKey(((BString) $k).getValue(), $k);
    }

    /**
     * For the three field names the flag alone is the answer.
     */
    public boolean containsKey(String key, Object $fk) {
        switch (key) {
            case "username":
                return this.usernamePresent;

            case "password":
                return this.passwordPresent;

            case "secureSocket":
                return this.secureSocketPresent;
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
        if (this.usernamePresent) {
            valueList.add(this.username);
        }

        if (this.passwordPresent) {
            valueList.add(this.password);
        }

        if (this.secureSocketPresent) {
            valueList.add(this.secureSocket);
        }
    }

    @Override
    public int size() {
        // Example: username and secureSocket set, password removed, and two other keys in the
        // parent give 2 + 1 + 0 + 1 = 4.
        int size = super.size();

        if (this.usernamePresent) {
            size = size + 1;
        }

        if (this.passwordPresent) {
            size = size + 1;
        }

        if (this.secureSocketPresent) {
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
        // The freeze check comes before dispatch, so field keys and parent keys pass through the
        // same call.
        super.validateFreezeStatus();
        return (V) remove(key, $k);
    }

    protected Object remove(String key, Object $k) {
        switch (key) {
            case "username": {
                // After this, get returns null and containsKey returns false. A later put of the
                // same key returns null as its previous value, because the field was nulled here.
                this.usernamePresent = false;
                BString $value = this.username;
                this.username = null;
                return $value;
            }

            case "password": {
                this.passwordPresent = false;
                BString $value = this.password;
                this.password = null;
                return $value;
            }

            case "secureSocket": {
                this.secureSocketPresent = false;
                MapValue $value = this.secureSocket;
                this.secureSocket = null;
                return $value;
            }
        }
        return super.remove($k);
    }

    public K[] getKeys() {
        LinkedHashSet keys = new LinkedHashSet<>();
        getKeys(keys);
        keys.addAll(super.keySet());
        // The array is built from the ordered set, so field names come first and parent keys
        // follow.
        return ((K[]) keys.toArray(new BString[keys.size()]));
    }

    private void getKeys(LinkedHashSet keys) {
        if (this.usernamePresent) {
            keys.add(StringUtils.fromString("username"));
        }

        if (this.passwordPresent) {
            keys.add(StringUtils.fromString("password"));
        }

        if (this.secureSocketPresent) {
            keys.add(StringUtils.fromString("secureSocket"));
        }
    }

    @Override
    protected void populateInitialValues(BMapInitialValueEntry[] initialValues) {
        super.populateInitialValues(initialValues);
    }

    public $value$ConnectionConfiguration(TypedescValue type) {
        super(type);
    }

    public $value$ConnectionConfiguration(Type type) {
        super(type);
    }

    public static void $init(Strand $strand, MapValue $obj) {
        // Runs the initializer on the caller's strand and ignores its result.
        ConnectionConfiguration$gen$$0046$0060init$0062($strand, $obj);
    }
}
