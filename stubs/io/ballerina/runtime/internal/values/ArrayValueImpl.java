// Stand-in for the language runtime: a list of any element type; byte lists hold their bytes as
// ints from 0 to 255. A frozen list refuses every update.
package io.ballerina.runtime.internal.values;

import io.ballerina.runtime.api.types.Type;
import io.ballerina.runtime.api.utils.StringUtils;
import io.ballerina.runtime.api.values.BListInitialValueEntry;
import io.ballerina.runtime.internal.types.BArrayType;

import java.util.ArrayList;
import java.util.List;

public class ArrayValueImpl implements ArrayValue {
    private final BArrayType type;
    private final List<Object> values = new ArrayList<>();
    private volatile boolean frozen;

    public ArrayValueImpl(BArrayType type, BListInitialValueEntry[] initialValues) {
        this.type = type;
        for (BListInitialValueEntry entry : initialValues) {
            values.add(((ListInitialValueEntry.ExpressionEntry) entry).value);
        }
    }

    public ArrayValueImpl(BArrayType type, BListInitialValueEntry[] initialValues, TypedescValue elementTypedesc) {
        this(type, initialValues);
    }

    @Override
    public Type getType() {
        return type;
    }

    @Override
    public Type getElementType() {
        return type.getElementType();
    }

    @Override
    public synchronized int size() {
        return values.size();
    }

    @Override
    public synchronized Object get(long index) {
        if (index < 0 || index >= values.size()) {
            throw new ErrorValue(StringUtils.fromString("list index out of range: index: " + index + ", size: "
                    + values.size()));
        }
        return values.get((int) index);
    }

    @Override
    public synchronized byte[] getBytes() {
        byte[] bytes = new byte[values.size()];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = ((Number) values.get(i)).byteValue();
        }
        return bytes;
    }

    @Override
    public synchronized void append(Object value) {
        if (frozen) {
            throw new ErrorValue(StringUtils.fromString("cannot update a read-only list of type '"
                    + type.getName() + "'"));
        }
        values.add(value);
    }

    @Override
    public void freezeDirect() {
        // The stub only sets the flag. The runtime's freezeDirect also freezes each reference
        // value in the list, so nested values stay writable here.
        frozen = true;
    }

    @Override
    public boolean isFrozen() {
        return frozen;
    }
}
