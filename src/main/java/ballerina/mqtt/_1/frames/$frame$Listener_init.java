/*
 * Widest listener frame: public BString, MapValue, ArrayValue, Object and boolean fields with no
 * methods, which keep values across a strand suspension and start as null, false or zero.
 */
package ballerina.mqtt._1.frames;

import io.ballerina.runtime.api.values.BString;
import io.ballerina.runtime.internal.scheduling.FunctionFrame;
import io.ballerina.runtime.internal.values.ArrayValue;
import io.ballerina.runtime.internal.values.MapValue;

public class $frame$Listener_init extends FunctionFrame {
    public Object _1;
    public BString _2;
    public BString _3;
    public Object _4;
    public MapValue _5;
    public Object _8;
    public Object _10;
    public ArrayValue _13;
    public Object _15;
    public Object _19;
    public BString _20;
    public BString _22;
    public MapValue _24;
    public boolean _31;
    public int state;
    public int functionInvocation;
}
