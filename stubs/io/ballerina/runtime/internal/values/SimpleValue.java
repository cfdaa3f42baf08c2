// Stand-in for the language runtime: marks values that are neither references nor Java objects.
package io.ballerina.runtime.internal.values;

public interface SimpleValue {
}
