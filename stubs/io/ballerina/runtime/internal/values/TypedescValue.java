// Stand-in for the language runtime: a type descriptor that can make values of its type.
package io.ballerina.runtime.internal.values;

import io.ballerina.runtime.api.values.BInitialValueEntry;
import io.ballerina.runtime.api.values.BTypedesc;
import io.ballerina.runtime.internal.scheduling.Strand;

public interface TypedescValue extends BTypedesc {
    Object instantiate(Strand strand, BInitialValueEntry[] initialValues);
}
