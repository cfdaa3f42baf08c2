// Stand-in for the language runtime: a type descriptor value.
package io.ballerina.runtime.api.values;

import io.ballerina.runtime.api.types.Type;

public interface BTypedesc {
    Type getDescribingType();
}
