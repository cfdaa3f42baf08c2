// Stand-in for the language runtime: a Ballerina string.
package io.ballerina.runtime.api.values;

public interface BString {
    String getValue();
}
