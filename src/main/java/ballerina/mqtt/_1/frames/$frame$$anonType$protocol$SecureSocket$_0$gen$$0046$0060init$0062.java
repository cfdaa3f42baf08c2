/*
 * FunctionFrame without methods whose public fields keep a function's values across strand
 * suspension, with $__self holding a record as a MapValue.
 */
package ballerina.mqtt._1.frames;

import io.ballerina.runtime.internal.scheduling.FunctionFrame;
import io.ballerina.runtime.internal.values.MapValue;

public class $frame$$anonType$protocol$SecureSocket$_0$gen$$0046$0060init$0062 extends FunctionFrame {
    public MapValue $__self;
    public Object _1;
    public int state;
    public int functionInvocation;
}
