package ballerina.mqtt._1.frames;

import io.ballerina.runtime.api.values.BTypedesc;
import io.ballerina.runtime.internal.scheduling.FunctionFrame;
import io.ballerina.runtime.internal.values.TypedescValue;

/**
 * Client receive locals kept across a pause: the typedesc, its Java view and the native result.
 * state marks where the resumed call continues.
 */
public class $frame$Client_receive extends FunctionFrame {
    public Object _1;
    public TypedescValue _2;
    public BTypedesc $_param_jobject_var0_$;
    public Object $_ret_jobject_var_$;
    public int state;
    public int functionInvocation;
}
