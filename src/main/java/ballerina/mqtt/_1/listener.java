package ballerina.mqtt._1;

import io.ballerina.runtime.api.values.BObject;
import io.ballerina.runtime.internal.scheduling.Strand;

public class listener {

    /**
     * The default of attach's name parameter: nil.
     */
    public static Object $Listener_Listener_attach_name(Strand $strand, BObject self) {
        return null;
    }
}
