package ballerina.mqtt._1.frames;

import io.ballerina.runtime.api.values.BString;
import io.ballerina.runtime.internal.scheduling.FunctionFrame;
import io.ballerina.runtime.internal.values.MapValue;

/**
 * Client publish locals kept across a pause: the topic and message and their copies. state marks
 * where the resumed call continues.
 */
public class $frame$Client_publish extends FunctionFrame {
    public Object _1;
    public BString _2;
    public MapValue _3;
    public BString _4;
    public MapValue _6;
    public int state;
    public int functionInvocation;
}
