/*
 * Public fields, among them an ArrayValue, hold values across a strand suspension; there are no
 * methods and no initial values beyond Java defaults.
 */
package ballerina.mqtt._1.frames;

import io.ballerina.runtime.internal.scheduling.FunctionFrame;
import io.ballerina.runtime.internal.values.ArrayValue;

public class $frame$Listener_start extends FunctionFrame {
    public Object _1;
    public Object _3;
    public ArrayValue _4;
    public boolean _11;
    public int state;
    public int functionInvocation;
}
