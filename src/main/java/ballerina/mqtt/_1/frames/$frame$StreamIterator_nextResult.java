package ballerina.mqtt._1.frames;

import io.ballerina.runtime.internal.scheduling.FunctionFrame;

/**
 * StreamIterator nextResult locals kept across a pause, with the native result. state marks where
 * the resumed call continues.
 */
public class $frame$StreamIterator_nextResult extends FunctionFrame {
    public Object _1;
    public Object $_ret_jobject_var_$;
    public int state;
    public int functionInvocation;
}
