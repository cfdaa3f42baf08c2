package ballerina.mqtt._1;

import io.ballerina.runtime.api.types.Type;
import io.ballerina.runtime.api.values.BInitialValueEntry;
import io.ballerina.runtime.api.values.BMapInitialValueEntry;
import io.ballerina.runtime.internal.scheduling.Strand;
import io.ballerina.runtime.internal.values.MapValue;
import io.ballerina.runtime.internal.values.TypedescValueImpl;

/**
 * Typedesc of record {| Message value; |}. instantiate makes the record, runs its $init for the
 * defaults, then stores the given entries over them.
 */
public class $typedesc$$anonType$return$next$_0 extends TypedescValueImpl {
    public $typedesc$$anonType$return$next$_0(Type describingType, MapValue[] closures) {
        super(describingType, closures);
    }

    @Override
    public Object instantiate(Strand strand, BInitialValueEntry[] initialValues) {
        $value$$anonType$return$next$_0 record = new $value$$anonType$return$next$_0<>(this);
        $value$$anonType$return$next$_0.$init(strand, record);
        record.populateInitialValues((BMapInitialValueEntry[]) initialValues);
        return record;
    }
}
