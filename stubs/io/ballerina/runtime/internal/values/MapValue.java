// Stand-in for the language runtime: a mapping value as the module's classes see it.
package io.ballerina.runtime.internal.values;

import io.ballerina.runtime.api.values.BMap;

public interface MapValue<K, V> extends BMap<K, V> {
    /**
     * Stores a field while the value is being made, before any freeze check applies.
     */
    void populateInitialValue(K key, V value);
}
