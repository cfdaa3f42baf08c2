package ballerina.mqtt._1;

import io.ballerina.runtime.api.types.Parameter;
import io.ballerina.runtime.internal.BalEnvironment;
import io.ballerina.runtime.internal.scheduling.Strand;
import io.ballerina.stdlib.mqtt.utils.ModuleUtils;

public class init {

    /**
     * The module-level init function: it hands the module to the natives.
     */
    public static void init(Strand $strand) {
        setModule($strand);
    }

    /**
     * Native setModule: the natives keep the module to make its records and errors.
     */
    public static void setModule(Strand $strand) {
        ModuleUtils.setModule(new BalEnvironment($strand, $_init.$moduleName, "setModule", new Parameter[0]));
    }
}
