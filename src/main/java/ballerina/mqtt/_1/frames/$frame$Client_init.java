/*
 * Largest client frame here: public BString, MapValue, Object and boolean fields, no methods, all
 * default-initialized, so unset strings and maps read as null.
 */
package ballerina.mqtt._1.frames;

import io.ballerina.runtime.api.values.BString;
import io.ballerina.runtime.internal.scheduling.FunctionFrame;
import io.ballerina.runtime.internal.values.MapValue;

public class $frame$Client_init extends FunctionFrame {
    public Object _1;
    public BString _2;
    public BString _3;
    public MapValue _4;
    public Object _6;
    public BString _7;
    public BString _9;
    public MapValue _11;
    public boolean _18;
    public int state;
    public int functionInvocation;
}
