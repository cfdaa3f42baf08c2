// Stand-in for the language runtime: a named reference to another type.
package io.ballerina.runtime.internal.types;

import io.ballerina.runtime.api.Module;
import io.ballerina.runtime.api.types.Type;

public class BTypeReferenceType extends BType {
    private final Type referredType;

    public BTypeReferenceType(String typeName, Module pkg, Type referredType) {
        super(typeName, pkg);
        this.referredType = referredType;
    }

    public Type getReferredType() {
        return referredType;
    }
}
