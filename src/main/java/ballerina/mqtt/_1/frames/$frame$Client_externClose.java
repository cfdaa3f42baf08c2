package ballerina.mqtt._1.frames;

import io.ballerina.runtime.internal.scheduling.FunctionFrame;

/**
 * Client externClose locals kept across a pause. state marks where the resumed call continues.
 */
public class $frame$Client_externClose extends FunctionFrame {
    public Object _1;
    public Object $_ret_jobject_var_$;
    public int state;
    public int functionInvocation;
}
