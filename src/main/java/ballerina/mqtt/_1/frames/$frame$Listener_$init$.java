package ballerina.mqtt._1.frames;

import io.ballerina.runtime.api.values.BString;
import io.ballerina.runtime.internal.scheduling.FunctionFrame;
import io.ballerina.runtime.internal.values.MapValue;

/**
 * Listener $init$ locals kept across a pause: the arguments and their copies handed to init. state
 * marks where the resumed call continues.
 */
public class $frame$Listener_$init$ extends FunctionFrame {
    public Object _1;
    public BString _2;
    public BString _3;
    public Object _4;
    public MapValue _5;
    public BString _6;
    public BString _8;
    public Object _10;
    public MapValue _12;
    public int state;
    public int functionInvocation;
}
