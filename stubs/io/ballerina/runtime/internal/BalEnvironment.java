// Stand-in for the language runtime: the environment handed to a native function.
package io.ballerina.runtime.internal;

import io.ballerina.runtime.api.Environment;
import io.ballerina.runtime.api.Module;
import io.ballerina.runtime.api.Runtime;
import io.ballerina.runtime.api.types.Parameter;
import io.ballerina.runtime.internal.scheduling.Strand;

public class BalEnvironment extends Environment {
    private static final Runtime RUNTIME = new Runtime();

    private final Module currentModule;

    /**
     * Strand, function name and parameters are ignored; the runtime's environment keeps them.
     */
    public BalEnvironment(Strand strand, Module currentModule, String funcName, Parameter[] funcParams) {
        this.currentModule = currentModule;
    }

    @Override
    public Module getCurrentModule() {
        return currentModule;
    }

    @Override
    public Runtime getRuntime() {
        return RUNTIME;
    }
}
