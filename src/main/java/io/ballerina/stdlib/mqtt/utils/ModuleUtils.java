package io.ballerina.stdlib.mqtt.utils;

import io.ballerina.runtime.api.Environment;
import io.ballerina.runtime.api.Module;

/**
 * Keeps the module that the natives make their records and errors for. The module's init hands it
 * over through setModule.
 */
public class ModuleUtils {
    private static Module mqttModule;

    public static void setModule(Environment env) {
        mqttModule = env.getCurrentModule();
    }

    public static Module getModule() {
        return mqttModule;
    }
}
