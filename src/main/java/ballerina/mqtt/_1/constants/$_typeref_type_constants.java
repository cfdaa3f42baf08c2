/*
 * Wraps the module's named types in type references that carry each name and the module, so
 * runtime type checks refer to a name such as Message rather than to a bare structure. Each
 * constant's type is a finite type holding a single string, so only that exact value belongs to
 * it. Every field reads $_init's module name or types.
 */
package ballerina.mqtt._1.constants;

import ballerina.mqtt._1.$_init;

import io.ballerina.runtime.api.utils.StringUtils;
import io.ballerina.runtime.internal.types.BFiniteType;
import io.ballerina.runtime.internal.types.BObjectType;
import io.ballerina.runtime.internal.types.BTypeReferenceType;

import java.util.Set;

/**
 * The module's named types as the code refers to them: records, the error, the service object and
 * the constants DEFAULT_URL, SSL and TLS, each a one-value type.
 */
public class $_typeref_type_constants {
    public static final BTypeReferenceType $typeRefType$Message =
            new BTypeReferenceType("Message", $_init.$moduleName, $_init.$type$Message);
    public static final BTypeReferenceType $typeRefType$Subscription =
            new BTypeReferenceType("Subscription", $_init.$moduleName, $_init.$type$Subscription);
    public static final BTypeReferenceType $typeRefType$Error =
            new BTypeReferenceType("Error", $_init.$moduleName, $_init.$type$Error);
    /**
     * Service is built here as a new object type that has only a name and the module, not taken
     * from $_init.
     */
    public static final BTypeReferenceType $typeRefType$Service = new BTypeReferenceType("Service",
            $_init.$moduleName, new BObjectType("Service", $_init.$moduleName));
    /**
     * Set.of with one element gives a finite type that only the literal itself can match.
     */
    public static final BTypeReferenceType $typeRefType$$anonType$DEFAULT_URL$_0 = new BTypeReferenceType(
            "DEFAULT_URL", $_init.$moduleName, new BFiniteType("$anonType$DEFAULT_URL$_0",
                    Set.of(StringUtils.fromString("tcp://localhost:1883"))));
    public static final BTypeReferenceType $typeRefType$$anonType$SSL$_0 = new BTypeReferenceType("SSL",
            $_init.$moduleName, new BFiniteType("$anonType$SSL$_0", Set.of(StringUtils.fromString("SSL"))));
    public static final BTypeReferenceType $typeRefType$$anonType$TLS$_0 = new BTypeReferenceType("TLS",
            $_init.$moduleName, new BFiniteType("$anonType$TLS$_0", Set.of(StringUtils.fromString("TLS"))));
}
