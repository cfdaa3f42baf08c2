// Stand-in for the language runtime: a module's named global locks.
package io.ballerina.runtime.internal;

import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;

public class LockStore {
    private final Map<String, BLock> globalLockMap = new ConcurrentHashMap<>();

    public BLock getLockFromMap(String lockName) {
        return globalLockMap.computeIfAbsent(lockName, name -> new BLock());
    }
}
