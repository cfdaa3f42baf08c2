// Stand-in for the language runtime: the locals a function saves when its strand yields.
package io.ballerina.runtime.internal.scheduling;

public class FunctionFrame {
    public String yieldLocation;
    public String yieldStatus;
}
