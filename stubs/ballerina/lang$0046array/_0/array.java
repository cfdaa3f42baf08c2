// Stand-in for the language runtime's lang.array library: the functions the module calls.
package ballerina.lang$0046array._0;

import io.ballerina.runtime.api.Module;
import io.ballerina.runtime.api.utils.StringUtils;
import io.ballerina.runtime.api.values.BObject;
import io.ballerina.runtime.api.values.BString;
import io.ballerina.runtime.internal.scheduling.Strand;
import io.ballerina.runtime.internal.types.BObjectType;
import io.ballerina.runtime.internal.types.BRecordType;
import io.ballerina.runtime.internal.values.AbstractObjectValue;
import io.ballerina.runtime.internal.values.ArrayValue;
import io.ballerina.runtime.internal.values.ErrorValue;
import io.ballerina.runtime.internal.values.MapValueImpl;

public class array {
    private static final Module MODULE = new Module("ballerina", "lang.array", "0");
    private static final BObjectType ITERATOR_TYPE = new BObjectType("ArrayIterator", MODULE);
    /**
     * This stub gives every next result the fixed record type with an any|error value, whatever
     * the array's element type; the real lang.array iterator returns record {| Type value; |}
     * typed by the array's members.
     */
    private static final BRecordType NEXT_RESULT_TYPE = new BRecordType("record {| any|error value; |}", MODULE, null);
    private static final BString VALUE = StringUtils.fromString("value");

    /**
     * An iterator whose next gives {value: member} for each member in order, then nil.
     */
    public static BObject iterator(Strand strand, ArrayValue arr) {
        return new AbstractObjectValue(ITERATOR_TYPE) {
            private int cursor;

            @Override
            public Object call(Strand strand, String funcName, Object... args) {
                if (!"next".equals(funcName)) {
                    throw new ErrorValue(StringUtils.fromString("No such method: " + funcName));
                }
                if (cursor >= arr.size()) {
                    return null;
                }
                MapValueImpl<BString, Object> result = new MapValueImpl<>(NEXT_RESULT_TYPE);
                result.populateInitialValue(VALUE, arr.get(cursor++));
                return result;
            }

            @Override
            public Object get(BString fieldName) {
                throw new ErrorValue(StringUtils.fromString("No such field: " + fieldName));
            }

            @Override
            public void set(BString fieldName, Object value) {
                throw new ErrorValue(StringUtils.fromString("No such field: " + fieldName));
            }
        };
    }

    public static void push(Strand strand, ArrayValue arr, ArrayValue vals) {
        for (int i = 0; i < vals.size(); i++) {
            arr.append(vals.get(i));
        }
    }
}
