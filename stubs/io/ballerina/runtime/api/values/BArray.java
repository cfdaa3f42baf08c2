// Stand-in for the language runtime: a Ballerina list.
package io.ballerina.runtime.api.values;

public interface BArray extends BRefValue {
    int size();

    Object get(long index);

    byte[] getBytes();
}
