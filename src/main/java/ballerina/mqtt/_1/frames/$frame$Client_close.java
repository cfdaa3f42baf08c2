/*
 * Public FunctionFrame without methods; its fields start at Java defaults (null, false or zero)
 * until the owner writes them.
 */
package ballerina.mqtt._1.frames;

import io.ballerina.runtime.internal.scheduling.FunctionFrame;

public class $frame$Client_close extends FunctionFrame {
    public Object _1;
    public Object _3;
    public boolean _6;
    public int state;
    public int functionInvocation;
}
