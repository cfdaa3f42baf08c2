package ballerina.mqtt._1.frames;

import io.ballerina.runtime.api.values.BMap;
import io.ballerina.runtime.api.values.BString;
import io.ballerina.runtime.internal.scheduling.FunctionFrame;
import io.ballerina.runtime.internal.values.MapValue;

/**
 * Client externInit locals kept across a pause: the arguments, their Java views and the native
 * result. state marks where the resumed call continues.
 */
public class $frame$Client_externInit extends FunctionFrame {
    public Object _1;
    public BString _2;
    public BString _3;
    public MapValue _4;
    public BString $_param_jobject_var0_$;
    public BString $_param_jobject_var1_$;
    public BMap $_param_jobject_var2_$;
    public Object $_ret_jobject_var_$;
    public int state;
    public int functionInvocation;
}
