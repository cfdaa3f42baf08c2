/*
 * Holds only the two int fields state and functionInvocation, both starting at zero.
 */
package ballerina.mqtt._1.frames;

import io.ballerina.runtime.internal.scheduling.FunctionFrame;

public class $frame$$gen$$0046$0060stop$0062 extends FunctionFrame {
    public int state;
    public int functionInvocation;
}
