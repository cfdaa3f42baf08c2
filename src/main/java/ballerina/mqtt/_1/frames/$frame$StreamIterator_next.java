/*
 * Holds a TypedescValue alongside BString, ErrorValue, MapValue, Object and boolean fields, all
 * public and default-initialized, with no methods of its own.
 */
package ballerina.mqtt._1.frames;

import io.ballerina.runtime.api.values.BString;
import io.ballerina.runtime.internal.scheduling.FunctionFrame;
import io.ballerina.runtime.internal.values.ErrorValue;
import io.ballerina.runtime.internal.values.MapValue;
import io.ballerina.runtime.internal.values.TypedescValue;

public class $frame$StreamIterator_next extends FunctionFrame {
    public Object _1;
    public Object _2;
    public boolean _3;
    public BString _5;
    public ErrorValue _8;
    public TypedescValue _10;
    public MapValue _11;
    public MapValue _12;
    public Object _18;
    public int state;
    public int functionInvocation;
}
