/*
 * FunctionFrame without methods; $__self is a MapValue, the type $_records returns for the
 * anonymous next-result record.
 */
package ballerina.mqtt._1.frames;

import io.ballerina.runtime.internal.scheduling.FunctionFrame;
import io.ballerina.runtime.internal.values.MapValue;

public class $frame$$anonType$return$next$_0$gen$$0046$0060init$0062 extends FunctionFrame {
    public MapValue $__self;
    public Object _1;
    public int state;
    public int functionInvocation;
}
