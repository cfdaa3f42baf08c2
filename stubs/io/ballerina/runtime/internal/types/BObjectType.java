// Stand-in for the language runtime: an object type (class, client, listener or service object).
package io.ballerina.runtime.internal.types;

import io.ballerina.runtime.api.Module;

public class BObjectType extends BType {
    public BObjectType(String typeName, Module pkg) {
        super(typeName, pkg);
    }
}
