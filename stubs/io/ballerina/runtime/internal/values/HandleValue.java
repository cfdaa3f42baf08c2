// Stand-in for the language runtime: wraps a plain Java object that a native returned.
package io.ballerina.runtime.internal.values;

public class HandleValue {
    private final Object value;

    public HandleValue(Object value) {
        this.value = value;
    }
}
