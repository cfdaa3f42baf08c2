// Stand-in for the language runtime: a record type; its read-only form, when it has one, is the
// type of its read-only clones.
package io.ballerina.runtime.internal.types;

import io.ballerina.runtime.api.Module;

public class BRecordType extends BType {
    private final BRecordType immutableType;

    public BRecordType(String typeName, Module pkg, BRecordType immutableType) {
        super(typeName, pkg);
        this.immutableType = immutableType;
    }

    public BRecordType getImmutableType() {
        return immutableType;
    }
}
