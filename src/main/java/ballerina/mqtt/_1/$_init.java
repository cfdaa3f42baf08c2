package ballerina.mqtt._1;

import ballerina.mqtt._1.annotations.$_annotations;
import ballerina.mqtt._1.frames.$frame$$gen$$0046$0060init$0062;
import ballerina.mqtt._1.frames.$frame$$gen$$0046$0060start$0062;

import io.ballerina.runtime.api.Module;
import io.ballerina.runtime.api.PredefinedTypes;
import io.ballerina.runtime.api.values.BError;
import io.ballerina.runtime.internal.ErrorUtils;
import io.ballerina.runtime.internal.LockStore;
import io.ballerina.runtime.internal.scheduling.Strand;
import io.ballerina.runtime.internal.types.BErrorType;
import io.ballerina.runtime.internal.types.BObjectType;
import io.ballerina.runtime.internal.types.BRecordType;
import io.ballerina.runtime.internal.values.MapValue;
import io.ballerina.runtime.internal.values.MapValueImpl;
import io.ballerina.runtime.internal.values.TypedescValue;

/**
 * The module's identity, its types and typedescs, its locks and annotation data, and the functions
 * that initialize, start and stop it. Nothing here reads the constants classes, which read these
 * types, so either side can be loaded first.
 */
public class $_init {
    public static final Module $moduleName = new Module("ballerina", "mqtt", "1");

    public static final LockStore $LOCK_STORE = new LockStore();

    /**
     * Annotation data by type name. The module declares no annotations on its types, so it is
     * empty.
     */
    public static final MapValue $annotation_data = new MapValueImpl<>(PredefinedTypes.TYPE_MAP);

    // The record types are named as the record creator knows them.
    public static final BRecordType $type$_ballerina$0047mqtt$00581$0058Subscription___readonly_ =
            new BRecordType("(ballerina/mqtt:1:Subscription & readonly)", $moduleName, null);
    public static final BRecordType $type$Subscription =
            new BRecordType("Subscription", $moduleName, $type$_ballerina$0047mqtt$00581$0058Subscription___readonly_);
    public static final BRecordType $type$Message = new BRecordType("Message", $moduleName, null);
    public static final BRecordType $type$MessageProperties = new BRecordType("MessageProperties", $moduleName, null);
    public static final BRecordType $type$DeliveryToken = new BRecordType("DeliveryToken", $moduleName, null);
    public static final BRecordType $type$ErrorDetails = new BRecordType("ErrorDetails", $moduleName, null);
    public static final BRecordType $type$ClientConfiguration = new BRecordType("ClientConfiguration", $moduleName, null);
    public static final BRecordType $type$ListenerConfiguration =
            new BRecordType("ListenerConfiguration", $moduleName, null);
    public static final BRecordType $type$ConnectionConfiguration =
            new BRecordType("ConnectionConfiguration", $moduleName, null);
    public static final BRecordType $type$WillDetails = new BRecordType("WillDetails", $moduleName, null);
    public static final BRecordType $type$SecureSocket = new BRecordType("SecureSocket", $moduleName, null);
    public static final BRecordType $type$CertKey = new BRecordType("CertKey", $moduleName, null);
    public static final BRecordType $type$$anonType$return$next$_0 =
            new BRecordType("record {| ballerina/mqtt:1.0.1:Message value; |}", $moduleName, null);
    public static final BRecordType $type$$anonType$protocol$SecureSocket$_0 =
            new BRecordType("record {| ballerina/mqtt:1.0.1:Protocol name; string version; |}", $moduleName, null);

    public static final BErrorType $type$Error = new BErrorType("Error", $moduleName);

    public static final BObjectType $type$Client = new BObjectType("Client", $moduleName);
    public static final BObjectType $type$Listener = new BObjectType("Listener", $moduleName);
    public static final BObjectType $type$Caller = new BObjectType("Caller", $moduleName);
    public static final BObjectType $type$StreamIterator = new BObjectType("StreamIterator", $moduleName);

    public static final TypedescValue $typedesce$Subscription =
            new $typedesc$Subscription($type$Subscription, new MapValue[0]);
    public static final TypedescValue $typedesce$ErrorDetails =
            new $typedesc$ErrorDetails($type$ErrorDetails, new MapValue[0]);

    /**
     * The module's init function: it runs the module-level init, which hands the module to the
     * natives.
     */
    public static Object $gen$$0046$0060init$0062(Strand $strand) {
        Object $retval = null;
        int $phase = 0;
        boolean $loop = true;
        String $yieldLocation = null;
        String $yieldStatus = null;
        int $invocation;
        if ($strand.resumeIndex <= 0) {
            $invocation = $strand.functionInvocation++;
        } else {
            // resume from the frame saved when the strand yielded
            $strand.resumeIndex--;
            $frame$$gen$$0046$0060init$0062 $frame = ($frame$$gen$$0046$0060init$0062) $strand.frames.pop();
            $retval = $frame._0;
            $phase = $frame.state;
            $invocation = $frame.functionInvocation;
        }
        if ($strand.cancel) {
            throw ErrorUtils.createCancelledFutureError();
        }
        while ($loop) {
            $loop = false;
            switch ($phase) {
                case 0:
                case 1:
                    // State 1 is set before the call, so a yield inside init resumes here.
                    $phase = 1;
                    init.init($strand);
                    if (!$strand.isYielded()) {
                        $retval = null;
                        break;
                    }
                    $yieldLocation = "ballerina.mqtt.1.0.1:<init>(init.bal:22)";
                    $yieldStatus = "BLOCKED";
                default:
                    {
                        // save state so the strand can resume here later
                        $frame$$gen$$0046$0060init$0062 $frame = new $frame$$gen$$0046$0060init$0062();
                        $frame._0 = $retval;
                        $frame.state = $phase;
                        $frame.functionInvocation = $invocation;
                        $frame.yieldLocation = $yieldLocation;
                        $frame.yieldStatus = $yieldStatus;
                        $strand.frames.push($frame);
                        $strand.resumeIndex++;
                        continue;
                    }
                case 2:
                    break;
            }
            return $retval;
        }
        return $retval;
    }

    /**
     * The module's start function. The module declares no module-level listeners, so there is
     * nothing to start and it returns nil.
     */
    public static Object $gen$$0046$0060start$0062(Strand $strand) {
        Object $retval = null;
        if ($strand.resumeIndex > 0) {
            // resume from the frame saved when the strand yielded
            $strand.resumeIndex--;
            $retval = (($frame$$gen$$0046$0060start$0062) $strand.frames.pop())._0;
        }
        if ($strand.cancel) {
            throw ErrorUtils.createCancelledFutureError();
        }
        return $retval;
    }

    /**
     * The module's stop function. Like start, it has no module-level listeners to stop.
     */
    public static void $gen$$0046$0060stop$0062(Strand $strand) {
        if ($strand.resumeIndex > 0) {
            $strand.resumeIndex--;
            $strand.frames.pop();
        }
        if ($strand.cancel) {
            throw ErrorUtils.createCancelledFutureError();
        }
    }

    /**
     * Attaches the annotations to the types, then runs the module's init function.
     */
    public static Object $moduleInit(Strand strand) {
        $_annotations.$process_annotations();
        return $gen$$0046$0060init$0062(strand);
    }

    public static Object $moduleStart(Strand strand) {
        return $gen$$0046$0060start$0062(strand);
    }

    /**
     * Initializes the module, then starts it unless init returned an error.
     */
    public static Object $moduleExecute(Strand strand) {
        Object result = $moduleInit(strand);
        if (result instanceof BError) {
            return result;
        }
        return $moduleStart(strand);
    }
}
