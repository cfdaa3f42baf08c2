// Stand-in for the language runtime's lang.value library: the functions the module calls.
package ballerina.lang$0046value._0;

import io.ballerina.runtime.api.creators.ValueCreator;
import io.ballerina.runtime.api.types.Type;
import io.ballerina.runtime.api.values.BListInitialValueEntry;
import io.ballerina.runtime.internal.scheduling.Strand;
import io.ballerina.runtime.internal.types.BArrayType;
import io.ballerina.runtime.internal.types.BRecordType;
import io.ballerina.runtime.internal.types.BTypeReferenceType;
import io.ballerina.runtime.internal.values.ArrayValue;
import io.ballerina.runtime.internal.values.ArrayValueImpl;
import io.ballerina.runtime.internal.values.ListInitialValueEntry;
import io.ballerina.runtime.internal.values.MapValue;

import java.util.Map;

public class value {

    /**
     * Returns a deep copy that is frozen, or the value itself when it is already read-only. A
     * record whose type has a read-only form is copied into that form, made by the record's
     * module; a list of such records gets that form as its element type.
     */
    @SuppressWarnings("unchecked")
    public static Object cloneReadOnly(Strand strand, Object value) {
        if (value instanceof ArrayValue && !((ArrayValue) value).isFrozen()) {
            ArrayValue list = (ArrayValue) value;
            BListInitialValueEntry[] entries = new BListInitialValueEntry[list.size()];
            for (int i = 0; i < entries.length; i++) {
                entries[i] = new ListInitialValueEntry.ExpressionEntry(cloneReadOnly(strand, list.get(i)));
            }
            Type elementType = list.getElementType();
            BRecordType recordType = recordType(elementType);
            if (recordType != null && recordType.getImmutableType() != null) {
                elementType = recordType.getImmutableType();
            }
            ArrayValueImpl clone = new ArrayValueImpl(new BArrayType(elementType), entries);
            clone.freezeDirect();
            return clone;
        }
        if (value instanceof MapValue && !((MapValue<?, ?>) value).isFrozen()) {
            MapValue<Object, Object> map = (MapValue<Object, Object>) value;
            BRecordType type = recordType(map.getType());
            Type cloneType = type.getImmutableType() != null ? type.getImmutableType() : type;
            MapValue<Object, Object> clone = (MapValue<Object, Object>) (MapValue<?, ?>)
                    ValueCreator.createRecordValue(cloneType.getPackage(), cloneType.getName());
            for (Map.Entry<Object, Object> field : map.entrySet()) {
                clone.populateInitialValue(field.getKey(), cloneReadOnly(strand, field.getValue()));
            }
            clone.freezeDirect();
            return clone;
        }
        return value;
    }

    private static BRecordType recordType(Type type) {
        while (type instanceof BTypeReferenceType) {
            type = ((BTypeReferenceType) type).getReferredType();
        }
        return type instanceof BRecordType ? (BRecordType) type : null;
    }
}
