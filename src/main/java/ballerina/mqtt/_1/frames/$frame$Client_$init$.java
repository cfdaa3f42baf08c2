package ballerina.mqtt._1.frames;

import io.ballerina.runtime.api.values.BString;
import io.ballerina.runtime.internal.scheduling.FunctionFrame;
import io.ballerina.runtime.internal.values.MapValue;

/**
 * Client $init$ locals kept across a pause: the arguments and their copies handed to init. state
 * marks where the resumed call continues.
 */
public class $frame$Client_$init$ extends FunctionFrame {
    public Object _1;
    public BString _2;
    public BString _3;
    public MapValue _4;
    public BString _5;
    public BString _7;
    public MapValue _9;
    public int state;
    public int functionInvocation;
}
