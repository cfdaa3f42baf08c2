/*
 * FunctionFrame without methods that keeps a function's values across strand suspension; it has no
 * $__self field.
 */
package ballerina.mqtt._1.frames;

import io.ballerina.runtime.internal.scheduling.FunctionFrame;

public class $frame$$gen$$0046$0060init$0062 extends FunctionFrame {
    public Object _0;
    public int state;
    public int functionInvocation;
}
