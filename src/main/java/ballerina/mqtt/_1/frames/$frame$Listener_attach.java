package ballerina.mqtt._1.frames;

import io.ballerina.runtime.api.values.BObject;
import io.ballerina.runtime.internal.scheduling.FunctionFrame;

/**
 * Listener attach locals kept across a pause: the service and name, their Java views and the
 * native result. state marks where the resumed call continues.
 */
public class $frame$Listener_attach extends FunctionFrame {
    public Object _1;
    public BObject _2;
    public Object _3;
    public BObject $_param_jobject_var0_$;
    public Object $_param_jobject_var1_$;
    public Object $_ret_jobject_var_$;
    public int state;
    public int functionInvocation;
}
