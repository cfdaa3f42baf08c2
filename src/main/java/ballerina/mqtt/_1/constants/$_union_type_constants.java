package ballerina.mqtt._1.constants;

import ballerina.mqtt._1.$_init;

import io.ballerina.runtime.api.PredefinedTypes;
import io.ballerina.runtime.internal.types.BStreamType;
import io.ballerina.runtime.internal.types.BUnionType;

/**
 * The union types that the module's casts check against, and Protocol.
 */
public class $_union_type_constants {
    /**
     * Error?
     */
    public static final BUnionType $unionType0 =
            new BUnionType($_typeref_type_constants.$typeRefType$Error, PredefinedTypes.TYPE_NULL);
    /**
     * stream<Message, error?>|Error
     */
    public static final BUnionType $unionType1 = new BUnionType(
            new BStreamType($_typeref_type_constants.$typeRefType$Message,
                    new BUnionType(PredefinedTypes.TYPE_ERROR, PredefinedTypes.TYPE_NULL)),
            $_typeref_type_constants.$typeRefType$Error);
    /**
     * DeliveryToken|Error
     */
    public static final BUnionType $unionType3 =
            new BUnionType($_init.$type$DeliveryToken, $_typeref_type_constants.$typeRefType$Error);
    /**
     * boolean|Error
     */
    public static final BUnionType $unionType4 =
            new BUnionType(PredefinedTypes.TYPE_BOOLEAN, $_typeref_type_constants.$typeRefType$Error);
    /**
     * Message|Error?
     */
    public static final BUnionType $unionType5 = new BUnionType($_typeref_type_constants.$typeRefType$Message,
            $_typeref_type_constants.$typeRefType$Error, PredefinedTypes.TYPE_NULL);
    /**
     * Protocol: SSL|TLS
     */
    public static final BUnionType $unionType10 = new BUnionType(
            $_typeref_type_constants.$typeRefType$$anonType$SSL$_0,
            $_typeref_type_constants.$typeRefType$$anonType$TLS$_0);
}
