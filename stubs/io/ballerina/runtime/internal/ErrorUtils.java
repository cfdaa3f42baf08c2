// Stand-in for the language runtime: the runtime's own errors.
package io.ballerina.runtime.internal;

import io.ballerina.runtime.api.utils.StringUtils;
import io.ballerina.runtime.internal.values.ErrorValue;

/**
 * Makes message-only values of the plain error type for runtime failures.
 */
public class ErrorUtils {
    public static ErrorValue createCancelledFutureError() {
        return new ErrorValue(StringUtils.fromString("future is already cancelled"));
    }

    public static ErrorValue createInteropError(Throwable e) {
        return new ErrorValue(StringUtils.fromString("interop error: " + e));
    }

    public static ErrorValue trapError(Throwable e) {
        return new ErrorValue(StringUtils.fromString(e instanceof StackOverflowError ? "stack overflow" : e.toString()));
    }
}
