// Stand-in for the language runtime: a Ballerina mapping (record or map), keyed by BString.
package io.ballerina.runtime.api.values;

import java.util.Map;

public interface BMap<K, V> extends Map<K, V>, BRefValue {
    void freezeDirect();

    boolean isFrozen();
}
