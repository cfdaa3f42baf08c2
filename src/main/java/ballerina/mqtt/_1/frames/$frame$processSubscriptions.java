package ballerina.mqtt._1.frames;

import io.ballerina.runtime.api.values.BObject;
import io.ballerina.runtime.api.values.BString;
import io.ballerina.runtime.internal.scheduling.FunctionFrame;
import io.ballerina.runtime.internal.values.ArrayValue;
import io.ballerina.runtime.internal.values.MapValue;
import io.ballerina.runtime.internal.values.TypedescValue;

/**
 * processSubscriptions locals saved across a pause. state marks where the resumed call continues.
 */
public class $frame$processSubscriptions extends FunctionFrame {
    /**
     * Every field below is public and has no initializer, so a fresh frame holds null in each
     * reference, false in the single boolean and 0 in both ints.
     */
    public ArrayValue _0;
    public Object _1;
    public ArrayValue _2;
    public boolean _5;
    public TypedescValue _16;
    public MapValue _17;
    public BString _18;
    public BString _19;
    public ArrayValue _24;
    public BObject _27;
    public ArrayValue _28;
    public Object _34;
    public BString _39;
    public ArrayValue _44;
    public ArrayValue _48;
    public Object _61;
    public Object _66;
    public int state;
    /**
     * A plain int that starts at 0; nothing in this class changes it, so its value is whatever the
     * code using the frame assigns.
     */
    public int functionInvocation;
}
