/*
 * Same field layout as the Client_close frame; every field is public and default-initialized.
 */
package ballerina.mqtt._1.frames;

import io.ballerina.runtime.internal.scheduling.FunctionFrame;

public class $frame$Client_disconnect extends FunctionFrame {
    public Object _1;
    public Object _3;
    public boolean _6;
    public int state;
    public int functionInvocation;
}
