/*
 * Public fields only; $__self is a MapValue, the same type $_records returns for a
 * ClientConfiguration record.
 */
package ballerina.mqtt._1.frames;

import io.ballerina.runtime.internal.scheduling.FunctionFrame;
import io.ballerina.runtime.internal.values.MapValue;

public class $frame$ClientConfiguration$gen$$0046$0060init$0062 extends FunctionFrame {
    public MapValue $__self;
    public Object _1;
    public int state;
    public int functionInvocation;
}
