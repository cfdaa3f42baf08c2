package ballerina.mqtt._1;

import io.ballerina.runtime.api.types.Type;
import io.ballerina.runtime.api.values.BInitialValueEntry;
import io.ballerina.runtime.api.values.BMapInitialValueEntry;
import io.ballerina.runtime.internal.scheduling.Strand;
import io.ballerina.runtime.internal.values.MapValue;
import io.ballerina.runtime.internal.values.TypedescValueImpl;

/**
 * Typedesc of Subscription. instantiate makes the record, runs its $init for the defaults, then
 * stores the given entries over them.
 */
public class $typedesc$Subscription extends TypedescValueImpl {
    public $typedesc$Subscription(Type describingType, MapValue[] closures) {
        super(describingType, closures);
    }

    @Override
    public Object instantiate(Strand strand, BInitialValueEntry[] initialValues) {
        $value$Subscription record = new $value$Subscription<>(this);
        $value$Subscription.$init(strand, record);
        record.populateInitialValues((BMapInitialValueEntry[]) initialValues);
        return record;
    }
}
