package ballerina.mqtt._1.frames;

import io.ballerina.runtime.internal.scheduling.FunctionFrame;

/**
 * StreamIterator $init$ locals kept across a pause. state marks where the resumed call continues.
 */
public class $frame$StreamIterator_$init$ extends FunctionFrame {
    public Object _1;
    public int state;
    public int functionInvocation;
}
