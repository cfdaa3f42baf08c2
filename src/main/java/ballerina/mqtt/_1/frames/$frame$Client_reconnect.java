/*
 * Field for field the same layout as the Client_close and Client_disconnect frames, with no
 * behaviour of its own.
 */
package ballerina.mqtt._1.frames;

import io.ballerina.runtime.internal.scheduling.FunctionFrame;

public class $frame$Client_reconnect extends FunctionFrame {
    public Object _1;
    public Object _3;
    public boolean _6;
    public int state;
    public int functionInvocation;
}
