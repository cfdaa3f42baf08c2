package ballerina.mqtt._1.frames;

import io.ballerina.runtime.api.values.BString;
import io.ballerina.runtime.internal.scheduling.FunctionFrame;
import io.ballerina.runtime.internal.values.MapValue;

/**
 * Message init frame. Besides $__self and _1, it keeps the BString _5 and the boolean _7 across a
 * pause.
 */
public class $frame$Message$gen$$0046$0060init$0062 extends FunctionFrame {
    public MapValue $__self;
    public Object _1;
    public BString _5;
    public boolean _7;
    public int state;
    public int functionInvocation;
}
