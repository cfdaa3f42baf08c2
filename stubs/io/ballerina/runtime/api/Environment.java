// Stand-in for the language runtime: what a native function is told about its caller.
package io.ballerina.runtime.api;

public abstract class Environment {
    public abstract Module getCurrentModule();

    public abstract Runtime getRuntime();
}
