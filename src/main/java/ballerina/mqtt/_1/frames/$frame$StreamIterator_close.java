/*
 * Keeps values across a strand suspension in public fields, including an ErrorValue and two
 * MapValues; with no methods, every field stays null, false or zero until written.
 */
package ballerina.mqtt._1.frames;

import io.ballerina.runtime.api.values.BString;
import io.ballerina.runtime.internal.scheduling.FunctionFrame;
import io.ballerina.runtime.internal.values.ErrorValue;
import io.ballerina.runtime.internal.values.MapValue;

public class $frame$StreamIterator_close extends FunctionFrame {
    public Object _1;
    public Object _2;
    public boolean _3;
    public BString _5;
    public boolean _6;
    public ErrorValue _15;
    public MapValue _18;
    public MapValue _19;
    public int state;
    public int functionInvocation;
}
