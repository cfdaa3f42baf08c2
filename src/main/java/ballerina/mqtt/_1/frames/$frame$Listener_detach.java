package ballerina.mqtt._1.frames;

import io.ballerina.runtime.api.values.BObject;
import io.ballerina.runtime.internal.scheduling.FunctionFrame;

/**
 * Listener detach locals kept across a pause: the service, its Java view and the native result.
 * state marks where the resumed call continues.
 */
public class $frame$Listener_detach extends FunctionFrame {
    public Object _1;
    public BObject _2;
    public BObject $_param_jobject_var0_$;
    public Object $_ret_jobject_var_$;
    public int state;
    public int functionInvocation;
}
