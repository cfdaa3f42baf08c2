// Stand-in for the language runtime: a Ballerina stream, backed by an iterator object.
package io.ballerina.runtime.api.values;

public interface BStream extends BRefValue {
    BObject getIteratorObj();
}
