/*
 * Keeps values, among them an ArrayValue, that must outlast a strand suspension; it adds no
 * methods to FunctionFrame and sets no initial values.
 */
package ballerina.mqtt._1.frames;

import io.ballerina.runtime.internal.scheduling.FunctionFrame;
import io.ballerina.runtime.internal.values.ArrayValue;

public class $frame$Client_subscribe extends FunctionFrame {
    public Object _1;
    public Object _2;
    public Object _4;
    public ArrayValue _5;
    public Object _6;
    public boolean _13;
    public int state;
    public int functionInvocation;
}
