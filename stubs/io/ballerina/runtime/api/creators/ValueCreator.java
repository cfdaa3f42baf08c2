// Stand-in for the language runtime: makes values for native code. Records and objects of a
// module are made by that module's own classes, which are found from the module's name.
package io.ballerina.runtime.api.creators;

import io.ballerina.runtime.api.Module;
import io.ballerina.runtime.api.PredefinedTypes;
import io.ballerina.runtime.api.types.Type;
import io.ballerina.runtime.api.values.BArray;
import io.ballerina.runtime.api.values.BListInitialValueEntry;
import io.ballerina.runtime.api.values.BMap;
import io.ballerina.runtime.api.values.BObject;
import io.ballerina.runtime.api.values.BStream;
import io.ballerina.runtime.api.values.BString;
import io.ballerina.runtime.internal.ErrorUtils;
import io.ballerina.runtime.internal.scheduling.Strand;
import io.ballerina.runtime.internal.types.BArrayType;
import io.ballerina.runtime.internal.values.ArrayValueImpl;
import io.ballerina.runtime.internal.values.ListInitialValueEntry;
import io.ballerina.runtime.internal.values.StreamValue;

import java.lang.reflect.InvocationTargetException;

/**
 * Makes values for native code; records and objects come from the module's own classes, found by
 * reflection from org, name (dots as $0046) and major version, so org x, name a.b and version
 * 1.2.0 give x.a$0046b._1.creators.$_records. Reflection failures become interop error values; a
 * RuntimeException thrown by the invoked method passes through as is.
 */
public class ValueCreator {
    private static final BArrayType BYTE_ARRAY = new BArrayType(PredefinedTypes.TYPE_BYTE);

    @SuppressWarnings("unchecked")
    public static BMap<BString, Object> createRecordValue(Module module, String recordName) {
        return (BMap<BString, Object>) invoke(moduleClass(module, "creators.$_records"), "createRecordValue",
                new Class<?>[]{String.class}, recordName);
    }

    public static BArray createArrayValue(byte[] values) {
        BListInitialValueEntry[] entries = new BListInitialValueEntry[values.length];
        for (int i = 0; i < values.length; i++) {
            entries[i] = new ListInitialValueEntry.ExpressionEntry(values[i] & 0xff);
        }
        return new ArrayValueImpl(BYTE_ARRAY, entries);
    }

    /**
     * Makes the module's object $value$<objectName> on its type $_init.$type$<objectName> and runs
     * its $init$ with the given arguments.
     */
    public static BObject createObjectValue(Module module, String objectName, Object... args) {
        try {
            Type type = (Type) moduleClass(module, "$_init").getField("$type$" + objectName).get(null);
            BObject object = (BObject) moduleClass(module, "$value$" + objectName).getConstructor(Type.class)
                    .newInstance(type);
            object.call(new Strand(objectName, null, null, null, null, null), "$init$", args);
            return object;
        } catch (ReflectiveOperationException e) {
            throw ErrorUtils.createInteropError(e);
        }
    }

    public static BStream createStreamValue(Type type, BObject iteratorObj) {
        return new StreamValue(type, iteratorObj);
    }

    static Class<?> moduleClass(Module module, String className) {
        String name = module.getOrg() + "." + module.getName().replace(".", "$0046") + "._"
                + module.getVersion().split("\\.")[0] + "." + className;
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw ErrorUtils.createInteropError(e);
        }
    }

    static Object invoke(Class<?> owner, String method, Class<?>[] parameterTypes, Object... args) {
        try {
            return owner.getMethod(method, parameterTypes).invoke(null, args);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw ErrorUtils.createInteropError(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw ErrorUtils.createInteropError(e);
        }
    }
}
