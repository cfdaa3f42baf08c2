/*
 * Builds this module's error values by name: only "Error" is known, and it gets the Error type
 * from $_init plus the given message, cause and details.
 */
package ballerina.mqtt._1.creators;

import ballerina.mqtt._1.$_init;

import io.ballerina.runtime.api.utils.StringUtils;
import io.ballerina.runtime.api.values.BError;
import io.ballerina.runtime.api.values.BString;
import io.ballerina.runtime.internal.values.ErrorValue;

public class $_errors {
    public static BError createErrorValue(String errorName, BString message, BError cause, Object details) {
        return createErrorValue0(errorName, message, cause, details);
    }

    public static BError createErrorValue0(String errorName, BString message, BError cause, Object details) {
        switch (errorName) {
            case "Error":
                return new ErrorValue($_init.$type$Error, message, cause, details);
        }
        // An unknown name throws rather than returning null, and a null name fails earlier with
        // NullPointerException from the String switch.
        throw new ErrorValue(StringUtils.fromString("No such error: " + errorName));
    }
}
