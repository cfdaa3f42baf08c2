// Stand-in for the language runtime: runs a method of a Ballerina object on a new strand. One
// scheduler thread runs the strands one after another, in the order they were handed in.
package io.ballerina.runtime.api;

import io.ballerina.runtime.api.values.BError;
import io.ballerina.runtime.api.values.BObject;
import io.ballerina.runtime.internal.scheduling.Strand;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Runtime {
    private final ExecutorService scheduler = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "ballerina-strand-scheduler");
        thread.setDaemon(true);
        return thread;
    });

    public void invokeMethodAsync(BObject object, String methodName, Object... args) {
        scheduler.execute(() -> {
            try {
                Object result = object.call(new Strand(methodName, null, null, null, null, null), methodName, args);
                if (result instanceof BError) {
                    System.err.println("error: " + ((BError) result).getMessage());
                }
            } catch (BError panic) {
                System.err.println("panic: " + panic.getMessage());
            }
        });
    }
}
