/*
 * Runs one of the module's functions, chosen by its exact name, always passing the current strand
 * and, for the two functions that take an argument, args[0]. Functions with no result return null
 * here, and an unmatched name throws an ErrorValue.
 */
package ballerina.mqtt._1.creators;

import ballerina.mqtt._1.$_init;
import ballerina.mqtt._1.client;
import ballerina.mqtt._1.init;
import ballerina.mqtt._1.listener;
import ballerina.mqtt._1.utils;

import io.ballerina.runtime.api.utils.StringUtils;
import io.ballerina.runtime.api.values.BObject;
import io.ballerina.runtime.internal.scheduling.Strand;
import io.ballerina.runtime.internal.values.ErrorValue;

public class $_function_calls {

    /**
     * Only index 0 of args is read, and only for the listener attach and processSubscriptions
     * names; a null or empty array fails there, and the listener cast fails on a non-BObject.
     */
    public static Object call(Strand $strand, String name, Object[] args) {
        switch (name) {
            case "$gen$$0046$0060init$0062":
                return $_init.$gen$$0046$0060init$0062($strand);
            case "$gen$$0046$0060start$0062":
                return $_init.$gen$$0046$0060start$0062($strand);
            case "$gen$$0046$0060stop$0062":
                // This target returns nothing, so the branch returns null to keep a single Object
                // result; setModule and init below do the same.
                $_init.$gen$$0046$0060stop$0062($strand);
                return null;
            case "$Client_Client_receive_T":
                return client.$Client_Client_receive_T($strand);
            case "$Listener_Listener_attach_name":
                return listener.$Listener_Listener_attach_name($strand, (BObject) args[0]);
            case "$moduleInit":
                return $_init.$moduleInit($strand);
            case "$moduleStart":
                return $_init.$moduleStart($strand);
            case "$moduleExecute":
                return $_init.$moduleExecute($strand);
            case "setModule":
                init.setModule($strand);
                return null;
            case "init":
                init.init($strand);
                return null;
            case "processSubscriptions":
                return utils.processSubscriptions($strand, args[0]);
        }
        throw new ErrorValue(StringUtils.fromString("No such function: " + name));
    }
}
