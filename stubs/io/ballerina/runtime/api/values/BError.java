// Stand-in for the language runtime: a Ballerina error. It is returned as a value, or thrown as a
// panic.
package io.ballerina.runtime.api.values;

public abstract class BError extends RuntimeException implements BRefValue {
    protected BError(String message, Throwable cause) {
        super(message, cause);
    }

    public abstract Object getDetails();
}
