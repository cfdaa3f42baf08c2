package ballerina.mqtt._1.frames;

import io.ballerina.runtime.api.values.BArray;
import io.ballerina.runtime.internal.scheduling.FunctionFrame;
import io.ballerina.runtime.internal.values.ArrayValue;

/**
 * Client externSubscribe locals kept across a pause: the subscriptions, their Java view and the
 * native result. state marks where the resumed call continues.
 */
public class $frame$Client_externSubscribe extends FunctionFrame {
    public Object _1;
    public ArrayValue _2;
    public BArray $_param_jobject_var0_$;
    public Object $_ret_jobject_var_$;
    public int state;
    public int functionInvocation;
}
