/*
 * Builds the typedesc that receive's T parameter defaults to when a caller gives no type: a stream
 * of Message records that completes with an error or nil.
 */
package ballerina.mqtt._1;

import ballerina.mqtt._1.constants.$_typeref_type_constants;

import io.ballerina.runtime.api.PredefinedTypes;
import io.ballerina.runtime.internal.scheduling.Strand;
import io.ballerina.runtime.internal.types.BStreamType;
import io.ballerina.runtime.internal.types.BUnionType;
import io.ballerina.runtime.internal.values.TypedescValue;
import io.ballerina.runtime.internal.values.TypedescValueImpl;

public class client {

    /**
     * The default of receive's typedesc parameter T: stream<Message, error?>.
     */
    public static TypedescValue $Client_Client_receive_T(Strand $strand) {
        // A new typedesc is made on each call, and the element type goes through the Message type
        // reference.
        return new TypedescValueImpl(new BStreamType($_typeref_type_constants.$typeRefType$Message,
                new BUnionType(PredefinedTypes.TYPE_ERROR, PredefinedTypes.TYPE_NULL)));
    }
}
