package ballerina.mqtt._1.constants;

import ballerina.mqtt._1.$_init;

import io.ballerina.runtime.api.PredefinedTypes;
import io.ballerina.runtime.internal.types.BArrayType;

/**
 * The list types of the module: Subscription[], string[], and the Subscription list handed to
 * array:push.
 */
public class $_array_type_constants {
    public static final BArrayType $arrayType0 = new BArrayType($_typeref_type_constants.$typeRefType$Subscription);
    public static final BArrayType $arrayType1 = new BArrayType(PredefinedTypes.TYPE_STRING);
    public static final BArrayType $arrayType2 = new BArrayType($_init.$type$Subscription);
}
