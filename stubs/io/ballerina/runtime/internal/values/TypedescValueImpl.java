// Stand-in for the language runtime: a type descriptor. The module's record typedescs override
// instantiate to make their records.
package io.ballerina.runtime.internal.values;

import io.ballerina.runtime.api.types.Type;
import io.ballerina.runtime.api.utils.StringUtils;
import io.ballerina.runtime.api.values.BInitialValueEntry;
import io.ballerina.runtime.internal.scheduling.Strand;

public class TypedescValueImpl implements TypedescValue {
    private final Type describingType;

    public TypedescValueImpl(Type describingType) {
        this.describingType = describingType;
    }

    public TypedescValueImpl(Type describingType, MapValue[] closures) {
        this(describingType);
    }

    @Override
    public Type getDescribingType() {
        return describingType;
    }

    @Override
    public Object instantiate(Strand strand, BInitialValueEntry[] initialValues) {
        // The stub always throws, while the runtime's typedesc makes a value of the described
        // type.
        throw new ErrorValue(StringUtils.fromString("cannot make a value of type '" + describingType.getName() + "'"));
    }
}
