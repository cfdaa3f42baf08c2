// Stand-in for the language runtime: the built-in types that the module and its natives name.
package io.ballerina.runtime.api;

import io.ballerina.runtime.api.types.Type;
import io.ballerina.runtime.internal.types.BType;

public class PredefinedTypes {
    public static final Type TYPE_NULL = new BType("()", null) { };
    public static final Type TYPE_STRING = new BType("string", null) { };
    public static final Type TYPE_BOOLEAN = new BType("boolean", null) { };
    public static final Type TYPE_BYTE = new BType("byte", null) { };
    public static final Type TYPE_ERROR = new BType("error", null) { };
    public static final Type TYPE_MAP = new BType("map", null) { };
}
