// Stand-in for the language runtime: a stream value over an iterator object.
package io.ballerina.runtime.internal.values;

import io.ballerina.runtime.api.types.Type;
import io.ballerina.runtime.api.values.BObject;
import io.ballerina.runtime.api.values.BStream;

/**
 * Holds only its type and iterator object, nothing more.
 */
public class StreamValue implements BStream {
    private final Type type;
    private final BObject iteratorObj;

    public StreamValue(Type type, BObject iteratorObj) {
        this.type = type;
        this.iteratorObj = iteratorObj;
    }

    @Override
    public Type getType() {
        return type;
    }

    @Override
    public BObject getIteratorObj() {
        return iteratorObj;
    }
}
