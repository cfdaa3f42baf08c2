// Stand-in for the language runtime: makes a module's error values through the module's own
// error creator.
package io.ballerina.runtime.api.creators;

import io.ballerina.runtime.api.Module;
import io.ballerina.runtime.api.values.BError;
import io.ballerina.runtime.api.values.BString;

public class ErrorCreator {
    public static BError createError(Module module, String errorTypeName, BString message, BError cause,
                                     Object details) {
        return (BError) ValueCreator.invoke(ValueCreator.moduleClass(module, "creators.$_errors"),
                "createErrorValue", new Class<?>[]{String.class, BString.class, BError.class, Object.class},
                errorTypeName, message, cause, details);
    }
}
