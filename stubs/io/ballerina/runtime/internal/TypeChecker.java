// Stand-in for the language runtime: the type tests and casts the module relies on. A value
// belongs to a type by the rules below; a cast that fails raises an error.
package io.ballerina.runtime.internal;

import io.ballerina.runtime.api.PredefinedTypes;
import io.ballerina.runtime.api.types.Type;
import io.ballerina.runtime.api.utils.StringUtils;
import io.ballerina.runtime.api.values.BError;
import io.ballerina.runtime.api.values.BRefValue;
import io.ballerina.runtime.api.values.BString;
import io.ballerina.runtime.internal.types.BArrayType;
import io.ballerina.runtime.internal.types.BErrorType;
import io.ballerina.runtime.internal.types.BFiniteType;
import io.ballerina.runtime.internal.types.BRecordType;
import io.ballerina.runtime.internal.types.BStreamType;
import io.ballerina.runtime.internal.types.BTypeReferenceType;
import io.ballerina.runtime.internal.types.BUnionType;
import io.ballerina.runtime.internal.values.ErrorValue;

public class TypeChecker {

    public static boolean checkIsType(Object value, Type targetType) {
        Type target = referredType(targetType);
        if (target instanceof BUnionType) {
            return ((BUnionType) target).getMemberTypes().stream().anyMatch(member -> checkIsType(value, member));
        }
        if (target instanceof BFiniteType) {
            return ((BFiniteType) target).getValueSpace().contains(value);
        }
        if (target == PredefinedTypes.TYPE_NULL) {
            return value == null;
        }
        if (target == PredefinedTypes.TYPE_STRING) {
            return value instanceof BString;
        }
        if (target == PredefinedTypes.TYPE_BOOLEAN) {
            return value instanceof Boolean;
        }
        if (target == PredefinedTypes.TYPE_BYTE) {
            return value instanceof Integer && (Integer) value >= 0 && (Integer) value <= 255;
        }
        if (target == PredefinedTypes.TYPE_ERROR) {
            return value instanceof BError;
        }
        return value instanceof BRefValue && isSubType(((BRefValue) value).getType(), target);
    }

    public static Object checkCast(Object value, Type targetType) {
        if (checkIsType(value, targetType)) {
            return value;
        }
        String sourceType = value == null ? "()" : value instanceof BRefValue
                ? ((BRefValue) value).getType().getName() : value.getClass().getSimpleName();
        throw new ErrorValue(StringUtils.fromString("incompatible types: '" + sourceType
                + "' cannot be cast to '" + targetType.getName() + "'"));
    }

    public static long anyToInt(Object value) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        throw new ErrorValue(StringUtils.fromString("'" + value + "' cannot be converted to 'int'"));
    }

    /**
     * Records by type, a record's read-only form under the record, lists by element type, streams
     * by constraint and completion type, distinct errors under error, unions member by member.
     */
    private static boolean isSubType(Type sourceType, Type targetType) {
        Type source = referredType(sourceType);
        Type target = referredType(targetType);
        if (source == target) {
            return true;
        }
        if (source instanceof BUnionType) {
            return ((BUnionType) source).getMemberTypes().stream().allMatch(member -> isSubType(member, target));
        }
        if (target instanceof BUnionType) {
            return ((BUnionType) target).getMemberTypes().stream().anyMatch(member -> isSubType(source, member));
        }
        if (target == PredefinedTypes.TYPE_ERROR) {
            return source instanceof BErrorType;
        }
        // A record target accepts only the record's own type, handled above, or its read-only
        // form; the runtime checks records by shape, field by field, so other record values that
        // would fit fail here.
        if (target instanceof BRecordType) {
            return ((BRecordType) target).getImmutableType() == source;
        }
        if (source instanceof BArrayType && target instanceof BArrayType) {
            return isSubType(((BArrayType) source).getElementType(), ((BArrayType) target).getElementType());
        }
        if (source instanceof BStreamType && target instanceof BStreamType) {
            BStreamType sourceStream = (BStreamType) source;
            BStreamType targetStream = (BStreamType) target;
            return isSubType(sourceStream.getConstrainedType(), targetStream.getConstrainedType())
                    && isSubType(sourceStream.getCompletionType(), targetStream.getCompletionType());
        }
        // Any other pair, such as a record against map or two object types, is false here, while
        // the runtime compares such types by their fields or members.
        return false;
    }

    private static Type referredType(Type type) {
        while (type instanceof BTypeReferenceType) {
            type = ((BTypeReferenceType) type).getReferredType();
        }
        return type;
    }
}
