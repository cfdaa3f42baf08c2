package ballerina.mqtt._1.frames;

import io.ballerina.runtime.internal.scheduling.FunctionFrame;

/**
 * Client isConnected locals kept across a pause. state marks where the resumed call continues.
 */
public class $frame$Client_isConnected extends FunctionFrame {
    public Object _1;
    public int state;
    public int functionInvocation;
}
