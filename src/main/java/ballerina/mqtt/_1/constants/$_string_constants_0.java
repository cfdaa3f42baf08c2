/*
 * Holds the module's string literals as BString values, each made once when the class loads. The
 * field names are the keys that the module's code reads from and writes into records, and one text
 * is used when a stream has already been closed.
 */
package ballerina.mqtt._1.constants;

import io.ballerina.runtime.api.utils.StringUtils;
import io.ballerina.runtime.api.values.BString;

/**
 * String literals of the module: field names and the closed-stream message.
 */
public class $_string_constants_0 {
    public static final BString $bString0 = StringUtils.fromString("qos");
    public static final BString $bString1 = StringUtils.fromString("retained");
    public static final BString $bString2 = StringUtils.fromString("duplicate");
    public static final BString $bString4 = StringUtils.fromString("mqttSubscriptions");
    public static final BString $bString5 = StringUtils.fromString("isClosed");
    /**
     * This is the only entry that is message text rather than a record field name.
     */
    public static final BString $bString6 = StringUtils.fromString("The stream is closed.");
    public static final BString $bString7 = StringUtils.fromString("value");
    public static final BString $bString8 = StringUtils.fromString("topic");
}
