// Stand-in for the language runtime: a list value as the module's classes see it.
package io.ballerina.runtime.internal.values;

import io.ballerina.runtime.api.types.Type;
import io.ballerina.runtime.api.values.BArray;

public interface ArrayValue extends BArray {
    Type getElementType();

    void append(Object value);

    void freezeDirect();

    boolean isFrozen();
}
