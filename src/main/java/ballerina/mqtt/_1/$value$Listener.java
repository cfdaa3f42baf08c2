/*
 * Implements an MQTT listener object that keeps one field, the subscription array, and runs its
 * lifecycle by handing each step to ListenerActions. Methods are usually reached through call(),
 * which picks a method by name. $init$ runs init, which normalises the raw subscriptions with
 * utils.processSubscriptions, makes a read-only clone, stores it in mqttSubscriptions and then
 * calls externInit. start later reads that stored array and passes it to externStart. Any method
 * can suspend when the strand yields, so a nested chain pushes its frames innermost first and pops
 * them outermost first when the strand re-enters.
 */
package ballerina.mqtt._1;

import ballerina.lang$0046value._0.value;
import ballerina.mqtt._1.constants.$_string_constants_0;
import ballerina.mqtt._1.constants.$_union_type_constants;
import ballerina.mqtt._1.frames.$frame$Listener_$init$;
import ballerina.mqtt._1.frames.$frame$Listener_attach;
import ballerina.mqtt._1.frames.$frame$Listener_detach;
import ballerina.mqtt._1.frames.$frame$Listener_externInit;
import ballerina.mqtt._1.frames.$frame$Listener_externStart;
import ballerina.mqtt._1.frames.$frame$Listener_gracefulStop;
import ballerina.mqtt._1.frames.$frame$Listener_immediateStop;
import ballerina.mqtt._1.frames.$frame$Listener_init;
import ballerina.mqtt._1.frames.$frame$Listener_start;

import io.ballerina.runtime.api.PredefinedTypes;
import io.ballerina.runtime.api.types.Parameter;
import io.ballerina.runtime.api.types.Type;
import io.ballerina.runtime.api.utils.StringUtils;
import io.ballerina.runtime.api.values.BArray;
import io.ballerina.runtime.api.values.BError;
import io.ballerina.runtime.api.values.BMap;
import io.ballerina.runtime.api.values.BObject;
import io.ballerina.runtime.api.values.BRefValue;
import io.ballerina.runtime.api.values.BString;
import io.ballerina.runtime.internal.BLock;
import io.ballerina.runtime.internal.BalEnvironment;
import io.ballerina.runtime.internal.ErrorUtils;
import io.ballerina.runtime.internal.TypeChecker;
import io.ballerina.runtime.internal.scheduling.Strand;
import io.ballerina.runtime.internal.values.AbstractObjectValue;
import io.ballerina.runtime.internal.values.ArrayValue;
import io.ballerina.runtime.internal.values.ErrorValue;
import io.ballerina.runtime.internal.values.HandleValue;
import io.ballerina.runtime.internal.values.MapValue;
import io.ballerina.runtime.internal.values.SimpleValue;
import io.ballerina.stdlib.mqtt.listener.ListenerActions;

public class $value$Listener extends AbstractObjectValue implements BObject {
    /**
     * Holds the read-only subscription array that init stores and start reads back, both through
     * the same string constant key. The setters cast any value written here to ArrayValue.
     */
    ArrayValue mqttSubscriptions;

    public BLock $lockmqttSubscriptions = new BLock();

    // Each method is a resumable state machine: on yield its locals are saved in a frame on the strand.
    public Object start(Strand strand) {
        Object externStartResult = null;
        ArrayValue subscriptions = null;
        boolean isNil = false;
        Object returnValue = null;
        int state = 0;
        boolean loop = true;
        String yieldLocation = null;
        String yieldStatus = null;
        int invocation;
        // A resumeIndex of zero or less means a fresh call, so it takes a new invocation number. A
        // positive value means this call is being resumed and its saved frame is on top of
        // strand.frames.
        if (strand.resumeIndex <= 0) {
            invocation = strand.functionInvocation++;
        } else {
            // The count is decremented before the pop so that any nested method called next sees
            // how many frames are still left to restore below this one.
            strand.resumeIndex--;
            $frame$Listener_start frame = ($frame$Listener_start) strand.frames.pop();
            returnValue = frame._1;
            externStartResult = frame._3;
            subscriptions = frame._4;
            isNil = frame._11;
            state = frame.state;
            invocation = frame.functionInvocation;
        }
        // This runs after a frame is restored, so a cancelled strand throws here even on resume,
        // before any further step runs.
        if (strand.cancel) {
            throw ErrorUtils.createCancelledFutureError();
        }
        while (loop) {
            loop = false;
            afterCheck: {
                // State 0 falls through into state 1 on purpose, because a fresh call reads the
                // field and then makes the call. A resume at state 1 skips the read and reuses the
                // restored subscriptions.
                switch (state) {
                    case 0:
                        // The cast holds because set() only ever stores an ArrayValue in this
                        // field. If init has not stored it, the value is null and the cast still
                        // passes.
                        subscriptions = (ArrayValue) get($_string_constants_0.$bString4);
                    case 1:
                        // State is set before the call so that, if the call yields, the saved
                        // frame resumes at this call and not at the field read.
                        state = 1;
                        // The call goes through call() by name. On resume the same path is taken,
                        // and externStart pops its own frame, which lies just below this method's
                        // frame on the stack.
                        externStartResult = call(strand, "externStart", new Object[]{subscriptions});
                        if (!strand.isYielded()) {
                            // A nil result is success. Any other result is taken to be an error
                            // and is checked below.
                            isNil = externStartResult == null;
                            break;
                        }
                        // The location and status strings are kept in the frame so the scheduler
                        // can report where and why this strand is waiting.
                        yieldLocation = "ballerina.mqtt.1.0.1:start(listener.bal:45)";
                        yieldStatus = "BLOCKED";
                    // Reached by falling through from the yield path above, and also for any state
                    // with no case of its own. In both cases the locals and state are saved so the
                    // strand can re-enter here later.
                    default:
                        $frame$Listener_start frame = new $frame$Listener_start();
                        frame._1 = returnValue;
                        frame._3 = externStartResult;
                        frame._4 = subscriptions;
                        frame._11 = isNil;
                        frame.state = state;
                        frame.functionInvocation = invocation;
                        frame.yieldLocation = yieldLocation;
                        frame.yieldStatus = yieldStatus;
                        strand.frames.push(frame);
                        strand.resumeIndex++;
                        // loop was cleared at the top, so this continue ends the while
                        // loop and the method returns null to the scheduler. The real result comes
                        // only when the strand re-enters with the saved frame.
                        continue;
                    case 2:
                        break;
                    case 3:
                        break afterCheck;
                    case 4:
                        return returnValue;
                    case 5:
                        return returnValue;
                    case 6:
                        return returnValue;
                }
                // A non-nil result is cast to error and returned as a value, not thrown. For
                // example, a BError from externStart comes straight back to the caller. If the
                // result is not an error, checkCast panics instead.
                if (!isNil) {
                    returnValue = TypeChecker.checkCast(externStartResult, PredefinedTypes.TYPE_ERROR);
                    return returnValue;
                }
                // The result must be nil at this point, so the cast only confirms it before null
                // is returned.
                TypeChecker.checkCast(externStartResult, PredefinedTypes.TYPE_NULL);
            }
            returnValue = null;
            return returnValue;
        }
        // Reached only after a frame was saved. The null here is not the method's result, which
        // comes only when the strand re-enters.
        return returnValue;
    }

    /**
     * Stops the listener gracefully through ListenerActions.externGracefulStop. The method resumes
     * at state 1 after a blocking extern and converts the result to the shared union type. The
     * suspend label leads to frame saving, and afterCall skips the call.
     */
    public Object gracefulStop(Strand strand) {
        Object externResult = null;
        Object returnValue = null;
        int state = 0;
        boolean loop = true;
        String yieldLocation = null;
        String yieldStatus = null;
        int invocation;
        // Same fresh-call-or-resume test as in start. Only the return value, the raw extern result
        // and the state need restoring.
        if (strand.resumeIndex <= 0) {
            invocation = strand.functionInvocation++;
        } else {
            strand.resumeIndex--;
            $frame$Listener_gracefulStop frame = ($frame$Listener_gracefulStop) strand.frames.pop();
            returnValue = frame._1;
            externResult = frame.$_ret_jobject_var_$;
            state = frame.state;
            invocation = frame.functionInvocation;
        }
        if (strand.cancel) {
            throw ErrorUtils.createCancelledFutureError();
        }
        while (loop) {
            loop = false;
            suspend: {
                afterCall: {
                    // States 0 and 1 both make the extern call, and state 2 skips straight to the
                    // return. No line in this method sets state to 2 or above, so on resume only
                    // state 1 occurs.
                    switch (state) {
                        case 0:
                            break;
                        case 1:
                            break;
                        case 2:
                            break afterCall;
                        case 3:
                            return returnValue;
                        default:
                            break suspend;
                    }
                    try {
                        state = 1;
                        // When the strand re-enters after an extern that blocked, the outcome is
                        // already on the strand, so the extern is not called again. The flag is
                        // cleared so that a later extern call is not mistaken for a resumed one.
                        if (strand.isBlockedOnExtern()) {
                            strand.blockedOnExtern = false;
                            // A panic recorded by the blocked extern is cleared before it is
                            // rethrown, so it cannot surface a second time on this strand.
                            if (strand.panic != null) {
                                BError panic = strand.panic;
                                strand.panic = null;
                                throw panic;
                            }
                            externResult = strand.returnValue;
                        } else {
                            externResult = ListenerActions.externGracefulStop(this);
                        }
                        // A yield inside the extern sends control to the frame-saving code below,
                        // with state still 1. This lets the next entry read strand.returnValue
                        // instead of calling again.
                        if (strand.isYielded()) {
                            yieldLocation = "ballerina.mqtt.1.0.1:gracefulStop(listener.bal:54)";
                            yieldStatus = "BLOCKED";
                            break suspend;
                        }
                        Object wrapped = externResult;
                        // Raw Java objects are wrapped in a HandleValue so the cast can treat them
                        // as Ballerina handles. Errors, numbers, booleans, SimpleValue and other
                        // reference values, and also null, pass through unchanged. For example, a
                        // Long is kept as it is, while a plain Java String would be wrapped.
                        if (!(wrapped instanceof BError) && !(wrapped instanceof Number) && !(wrapped instanceof Boolean)
                                && !(wrapped instanceof SimpleValue) && wrapped != null && !(wrapped instanceof BRefValue)) {
                            wrapped = new HandleValue(wrapped);
                        }
                        // If the value is not a member of the shared union type, checkCast panics
                        // rather than returning.
                        returnValue = TypeChecker.checkCast(wrapped, $_union_type_constants.$unionType0);
                    } catch (ErrorValue err) {
                        throw err;
                    } catch (Throwable err) {
                        throw ErrorUtils.createInteropError(err);
                    }
                }
                return returnValue;
            }
            // Only the suspend path reaches this code. The raw extern result is saved as well,
            // even though on resume the value is taken again from strand.returnValue.
            $frame$Listener_gracefulStop frame = new $frame$Listener_gracefulStop();
            frame._1 = returnValue;
            frame.$_ret_jobject_var_$ = externResult;
            frame.state = state;
            frame.functionInvocation = invocation;
            frame.yieldLocation = yieldLocation;
            frame.yieldStatus = yieldStatus;
            strand.frames.push(frame);
            strand.resumeIndex++;
        }
        return returnValue;
    }

    /**
     * Stops the listener at once through ListenerActions.externImmediateStop. It has the same
     * resume, panic-forwarding, handle-wrapping and union-cast steps as gracefulStop, and it
     * records its own location string when it blocks.
     */
    public Object immediateStop(Strand strand) {
        Object externResult = null;
        Object returnValue = null;
        int state = 0;
        boolean loop = true;
        String yieldLocation = null;
        String yieldStatus = null;
        int invocation;
        if (strand.resumeIndex <= 0) {
            invocation = strand.functionInvocation++;
        } else {
            strand.resumeIndex--;
            $frame$Listener_immediateStop frame = ($frame$Listener_immediateStop) strand.frames.pop();
            returnValue = frame._1;
            externResult = frame.$_ret_jobject_var_$;
            state = frame.state;
            invocation = frame.functionInvocation;
        }
        if (strand.cancel) {
            throw ErrorUtils.createCancelledFutureError();
        }
        while (loop) {
            loop = false;
            suspend: {
                afterCall: {
                    switch (state) {
                        case 0:
                            break;
                        case 1:
                            break;
                        case 2:
                            break afterCall;
                        case 3:
                            return returnValue;
                        default:
                            break suspend;
                    }
                    try {
                        state = 1;
                        // This is the resumed-after-blocking path. The extern's outcome, or its
                        // panic, is taken from the strand instead of calling externImmediateStop a
                        // second time.
                        if (strand.isBlockedOnExtern()) {
                            strand.blockedOnExtern = false;
                            if (strand.panic != null) {
                                BError panic = strand.panic;
                                strand.panic = null;
                                throw panic;
                            }
                            externResult = strand.returnValue;
                        } else {
                            externResult = ListenerActions.externImmediateStop(this);
                        }
                        if (strand.isYielded()) {
                            yieldLocation = "ballerina.mqtt.1.0.1:immediateStop(listener.bal:66)";
                            yieldStatus = "BLOCKED";
                            break suspend;
                        }
                        Object wrapped = externResult;
                        // The same wrapping rule as in gracefulStop applies. Only values with no
                        // Ballerina runtime representation become handles before the union cast.
                        if (!(wrapped instanceof BError) && !(wrapped instanceof Number) && !(wrapped instanceof Boolean)
                                && !(wrapped instanceof SimpleValue) && wrapped != null && !(wrapped instanceof BRefValue)) {
                            wrapped = new HandleValue(wrapped);
                        }
                        returnValue = TypeChecker.checkCast(wrapped, $_union_type_constants.$unionType0);
                    } catch (ErrorValue err) {
                        throw err;
                    } catch (Throwable err) {
                        throw ErrorUtils.createInteropError(err);
                    }
                }
                return returnValue;
            }
            $frame$Listener_immediateStop frame = new $frame$Listener_immediateStop();
            frame._1 = returnValue;
            frame.$_ret_jobject_var_$ = externResult;
            frame.state = state;
            frame.functionInvocation = invocation;
            frame.yieldLocation = yieldLocation;
            frame.yieldStatus = yieldStatus;
            strand.frames.push(frame);
            strand.resumeIndex++;
        }
        return returnValue;
    }

    /**
     * Attaches a service to the listener under the given name by calling
     * ListenerActions.externAttach. The parameters are copied into locals in state 0, and the
     * originals and the copies are both kept in the frame so a resume restores them together.
     */
    public Object attach(Strand strand, BObject service, Object name) {
        BObject serviceArg = null;
        Object nameArg = null;
        Object externResult = null;
        Object returnValue = null;
        int state = 0;
        boolean loop = true;
        String yieldLocation = null;
        String yieldStatus = null;
        int invocation;
        if (strand.resumeIndex <= 0) {
            invocation = strand.functionInvocation++;
        } else {
            strand.resumeIndex--;
            $frame$Listener_attach frame = ($frame$Listener_attach) strand.frames.pop();
            returnValue = frame._1;
            service = frame._2;
            name = frame._3;
            serviceArg = frame.$_param_jobject_var0_$;
            nameArg = frame.$_param_jobject_var1_$;
            externResult = frame.$_ret_jobject_var_$;
            state = frame.state;
            invocation = frame.functionInvocation;
        }
        if (strand.cancel) {
            throw ErrorUtils.createCancelledFutureError();
        }
        while (loop) {
            loop = false;
            suspend: {
                afterCall: {
                    switch (state) {
                        case 0:
                            // The copies are made only on a fresh call. On resume they come from
                            // the frame, so the extern always sees the arguments of the original
                            // call.
                            serviceArg = service;
                            nameArg = name;
                            break;
                        case 1:
                            break;
                        case 2:
                            break afterCall;
                        case 3:
                            return returnValue;
                        default:
                            break suspend;
                    }
                    try {
                        state = 1;
                        if (strand.isBlockedOnExtern()) {
                            strand.blockedOnExtern = false;
                            if (strand.panic != null) {
                                BError panic = strand.panic;
                                strand.panic = null;
                                throw panic;
                            }
                            externResult = strand.returnValue;
                        } else {
                            // Only externAttach receives a BalEnvironment. It is built from this
                            // strand, the module name, the function name "attach" and an empty
                            // parameter array, which gives the Java side access to the running
                            // strand.
                            externResult = ListenerActions.externAttach(new BalEnvironment(strand, $_init.$moduleName, "attach",
                                    new Parameter[0]), this, serviceArg, nameArg);
                        }
                        if (strand.isYielded()) {
                            yieldLocation = "ballerina.mqtt.1.0.1:attach(listener.bal:80)";
                            yieldStatus = "BLOCKED";
                            break suspend;
                        }
                        // Whatever externAttach returns is passed through the same handle-wrapping
                        // and union cast as the stop methods. A raw Java object therefore reaches
                        // the caller as a handle.
                        Object wrapped = externResult;
                        if (!(wrapped instanceof BError) && !(wrapped instanceof Number) && !(wrapped instanceof Boolean)
                                && !(wrapped instanceof SimpleValue) && wrapped != null && !(wrapped instanceof BRefValue)) {
                            wrapped = new HandleValue(wrapped);
                        }
                        returnValue = TypeChecker.checkCast(wrapped, $_union_type_constants.$unionType0);
                    } catch (ErrorValue err) {
                        throw err;
                    } catch (Throwable err) {
                        throw ErrorUtils.createInteropError(err);
                    }
                }
                return returnValue;
            }
            // The service and name are stored twice, as originals and as the copies made in state
            // 0. Both must be restored so that a later resume passes the same objects to the
            // extern.
            $frame$Listener_attach frame = new $frame$Listener_attach();
            frame._1 = returnValue;
            frame._2 = service;
            frame._3 = name;
            frame.$_param_jobject_var0_$ = serviceArg;
            frame.$_param_jobject_var1_$ = nameArg;
            frame.$_ret_jobject_var_$ = externResult;
            frame.state = state;
            frame.functionInvocation = invocation;
            frame.yieldLocation = yieldLocation;
            frame.yieldStatus = yieldStatus;
            strand.frames.push(frame);
            strand.resumeIndex++;
        }
        return returnValue;
    }

    /**
     * Detaches a service by calling ListenerActions.externDetach with this listener and the
     * service. It follows the same single-call state machine as attach, without the name argument
     * or an environment.
     */
    public Object detach(Strand strand, BObject service) {
        BObject serviceArg = null;
        Object externResult = null;
        Object returnValue = null;
        int state = 0;
        boolean loop = true;
        String yieldLocation = null;
        String yieldStatus = null;
        int invocation;
        if (strand.resumeIndex <= 0) {
            invocation = strand.functionInvocation++;
        } else {
            strand.resumeIndex--;
            $frame$Listener_detach frame = ($frame$Listener_detach) strand.frames.pop();
            returnValue = frame._1;
            service = frame._2;
            serviceArg = frame.$_param_jobject_var0_$;
            externResult = frame.$_ret_jobject_var_$;
            state = frame.state;
            invocation = frame.functionInvocation;
        }
        if (strand.cancel) {
            throw ErrorUtils.createCancelledFutureError();
        }
        while (loop) {
            loop = false;
            suspend: {
                afterCall: {
                    switch (state) {
                        case 0:
                            // The service is copied only on a fresh call. On resume the copy comes
                            // back from the frame.
                            serviceArg = service;
                            break;
                        case 1:
                            break;
                        case 2:
                            break afterCall;
                        case 3:
                            return returnValue;
                        default:
                            break suspend;
                    }
                    try {
                        state = 1;
                        if (strand.isBlockedOnExtern()) {
                            strand.blockedOnExtern = false;
                            if (strand.panic != null) {
                                BError panic = strand.panic;
                                strand.panic = null;
                                throw panic;
                            }
                            externResult = strand.returnValue;
                        } else {
                            // The service is passed as given. No null check is made at this level.
                            externResult = ListenerActions.externDetach(this, serviceArg);
                        }
                        if (strand.isYielded()) {
                            yieldLocation = "ballerina.mqtt.1.0.1:detach(listener.bal:93)";
                            yieldStatus = "BLOCKED";
                            break suspend;
                        }
                        Object wrapped = externResult;
                        if (!(wrapped instanceof BError) && !(wrapped instanceof Number) && !(wrapped instanceof Boolean)
                                && !(wrapped instanceof SimpleValue) && wrapped != null && !(wrapped instanceof BRefValue)) {
                            wrapped = new HandleValue(wrapped);
                        }
                        returnValue = TypeChecker.checkCast(wrapped, $_union_type_constants.$unionType0);
                    } catch (ErrorValue err) {
                        throw err;
                    } catch (Throwable err) {
                        throw ErrorUtils.createInteropError(err);
                    }
                }
                return returnValue;
            }
            $frame$Listener_detach frame = new $frame$Listener_detach();
            frame._1 = returnValue;
            frame._2 = service;
            frame.$_param_jobject_var0_$ = serviceArg;
            frame.$_ret_jobject_var_$ = externResult;
            frame.state = state;
            frame.functionInvocation = invocation;
            frame.yieldLocation = yieldLocation;
            frame.yieldStatus = yieldStatus;
            strand.frames.push(frame);
            strand.resumeIndex++;
        }
        return returnValue;
    }

    /**
     * Hands the server URI, client id and configuration map to ListenerActions.externInit. The
     * result is cast to the shared union type, which init then treats as nil on success or an
     * error otherwise.
     */
    public Object externInit(Strand strand, BString serverUri, BString clientId, MapValue config) {
        BString serverUriArg = null;
        BString clientIdArg = null;
        BMap configArg = null;
        Object externResult = null;
        Object returnValue = null;
        int state = 0;
        boolean loop = true;
        String yieldLocation = null;
        String yieldStatus = null;
        int invocation;
        if (strand.resumeIndex <= 0) {
            invocation = strand.functionInvocation++;
        } else {
            strand.resumeIndex--;
            $frame$Listener_externInit frame = ($frame$Listener_externInit) strand.frames.pop();
            returnValue = frame._1;
            serverUri = frame._2;
            clientId = frame._3;
            config = frame._4;
            serverUriArg = frame.$_param_jobject_var0_$;
            clientIdArg = frame.$_param_jobject_var1_$;
            configArg = frame.$_param_jobject_var2_$;
            externResult = frame.$_ret_jobject_var_$;
            state = frame.state;
            invocation = frame.functionInvocation;
        }
        if (strand.cancel) {
            throw ErrorUtils.createCancelledFutureError();
        }
        while (loop) {
            loop = false;
            suspend: {
                afterCall: {
                    switch (state) {
                        case 0:
                            // The three arguments are copied here only on a fresh call. The map is
                            // kept through the BMap interface, which is what the extern call
                            // receives.
                            serverUriArg = serverUri;
                            clientIdArg = clientId;
                            configArg = config;
                            break;
                        case 1:
                            break;
                        case 2:
                            break afterCall;
                        case 3:
                            return returnValue;
                        default:
                            break suspend;
                    }
                    try {
                        state = 1;
                        if (strand.isBlockedOnExtern()) {
                            strand.blockedOnExtern = false;
                            if (strand.panic != null) {
                                BError panic = strand.panic;
                                strand.panic = null;
                                throw panic;
                            }
                            externResult = strand.returnValue;
                        } else {
                            // Any Throwable raised here is converted by the catch clauses below.
                            // An ErrorValue keeps its identity, and anything else becomes an
                            // interop error.
                            externResult = ListenerActions.externInit(this, serverUriArg, clientIdArg, configArg);
                        }
                        if (strand.isYielded()) {
                            yieldLocation = "ballerina.mqtt.1.0.1:externInit(listener.bal:99)";
                            yieldStatus = "BLOCKED";
                            break suspend;
                        }
                        Object wrapped = externResult;
                        if (!(wrapped instanceof BError) && !(wrapped instanceof Number) && !(wrapped instanceof Boolean)
                                && !(wrapped instanceof SimpleValue) && wrapped != null && !(wrapped instanceof BRefValue)) {
                            wrapped = new HandleValue(wrapped);
                        }
                        returnValue = TypeChecker.checkCast(wrapped, $_union_type_constants.$unionType0);
                    } catch (ErrorValue err) {
                        throw err;
                    } catch (Throwable err) {
                        throw ErrorUtils.createInteropError(err);
                    }
                }
                return returnValue;
            }
            $frame$Listener_externInit frame = new $frame$Listener_externInit();
            frame._1 = returnValue;
            frame._2 = serverUri;
            frame._3 = clientId;
            frame._4 = config;
            frame.$_param_jobject_var0_$ = serverUriArg;
            frame.$_param_jobject_var1_$ = clientIdArg;
            frame.$_param_jobject_var2_$ = configArg;
            frame.$_ret_jobject_var_$ = externResult;
            frame.state = state;
            frame.functionInvocation = invocation;
            frame.yieldLocation = yieldLocation;
            frame.yieldStatus = yieldStatus;
            strand.frames.push(frame);
            strand.resumeIndex++;
        }
        return returnValue;
    }

    /**
     * Starts the listener by passing the subscription array to ListenerActions.externStart. start
     * invokes this through call(), and on a resume this method pops its frame only after start has
     * popped its own.
     */
    public Object externStart(Strand strand, ArrayValue subscriptions) {
        BArray subscriptionsArg = null;
        Object externResult = null;
        Object returnValue = null;
        int state = 0;
        boolean loop = true;
        String yieldLocation = null;
        String yieldStatus = null;
        int invocation;
        if (strand.resumeIndex <= 0) {
            invocation = strand.functionInvocation++;
        } else {
            strand.resumeIndex--;
            $frame$Listener_externStart frame = ($frame$Listener_externStart) strand.frames.pop();
            returnValue = frame._1;
            subscriptions = frame._2;
            subscriptionsArg = frame.$_param_jobject_var0_$;
            externResult = frame.$_ret_jobject_var_$;
            state = frame.state;
            invocation = frame.functionInvocation;
        }
        if (strand.cancel) {
            throw ErrorUtils.createCancelledFutureError();
        }
        while (loop) {
            loop = false;
            suspend: {
                afterCall: {
                    switch (state) {
                        case 0:
                            // The array is held through the BArray interface. The original
                            // ArrayValue parameter is saved in the frame as well.
                            subscriptionsArg = subscriptions;
                            break;
                        case 1:
                            break;
                        case 2:
                            break afterCall;
                        case 3:
                            return returnValue;
                        default:
                            break suspend;
                    }
                    try {
                        state = 1;
                        if (strand.isBlockedOnExtern()) {
                            strand.blockedOnExtern = false;
                            if (strand.panic != null) {
                                BError panic = strand.panic;
                                strand.panic = null;
                                throw panic;
                            }
                            externResult = strand.returnValue;
                        } else {
                            externResult = ListenerActions.externStart(this, subscriptionsArg);
                        }
                        if (strand.isYielded()) {
                            yieldLocation = "ballerina.mqtt.1.0.1:externStart(listener.bal:104)";
                            yieldStatus = "BLOCKED";
                            break suspend;
                        }
                        Object wrapped = externResult;
                        if (!(wrapped instanceof BError) && !(wrapped instanceof Number) && !(wrapped instanceof Boolean)
                                && !(wrapped instanceof SimpleValue) && wrapped != null && !(wrapped instanceof BRefValue)) {
                            wrapped = new HandleValue(wrapped);
                        }
                        returnValue = TypeChecker.checkCast(wrapped, $_union_type_constants.$unionType0);
                    } catch (ErrorValue err) {
                        throw err;
                    } catch (Throwable err) {
                        throw ErrorUtils.createInteropError(err);
                    }
                }
                return returnValue;
            }
            $frame$Listener_externStart frame = new $frame$Listener_externStart();
            frame._1 = returnValue;
            frame._2 = subscriptions;
            frame.$_param_jobject_var0_$ = subscriptionsArg;
            frame.$_ret_jobject_var_$ = externResult;
            frame.state = state;
            frame.functionInvocation = invocation;
            frame.yieldLocation = yieldLocation;
            frame.yieldStatus = yieldStatus;
            strand.frames.push(frame);
            strand.resumeIndex++;
        }
        return returnValue;
    }

    /**
     * Entry point used when the object is constructed. It forwards all four arguments to init
     * through call() and returns init's result unchanged, so a nil or an error from init reaches
     * the constructor's caller.
     */
    public Object $init$(Strand strand, BString serverUri, BString clientId, Object subscriptions, MapValue config) {
        BString serverUriArg = null;
        BString clientIdArg = null;
        Object subscriptionsArg = null;
        MapValue configArg = null;
        Object returnValue = null;
        int state = 0;
        boolean loop = true;
        String yieldLocation = null;
        String yieldStatus = null;
        int invocation;
        if (strand.resumeIndex <= 0) {
            invocation = strand.functionInvocation++;
        } else {
            strand.resumeIndex--;
            $frame$Listener_$init$ frame = ($frame$Listener_$init$) strand.frames.pop();
            returnValue = frame._1;
            serverUri = frame._2;
            clientId = frame._3;
            subscriptions = frame._4;
            config = frame._5;
            serverUriArg = frame._6;
            clientIdArg = frame._8;
            subscriptionsArg = frame._10;
            configArg = frame._12;
            state = frame.state;
            invocation = frame.functionInvocation;
        }
        if (strand.cancel) {
            throw ErrorUtils.createCancelledFutureError();
        }
        while (loop) {
            loop = false;
            // State 0 copies the arguments and falls through into state 1, which makes the call. A
            // resume at state 1 reuses the copies restored from the frame.
            switch (state) {
                case 0:
                    serverUriArg = serverUri;
                    clientIdArg = clientId;
                    subscriptionsArg = subscriptions;
                    configArg = config;
                case 1:
                    state = 1;
                    // The call is made by name. On resume, init finds its own frame just below
                    // this one and continues where it yielded.
                    returnValue = call(strand, "init",
                            new Object[]{serverUriArg, clientIdArg, subscriptionsArg, configArg});
                    if (!strand.isYielded()) {
                        break;
                    }
                    // Unlike the other methods, this location string has no source position after
                    // the function name.
                    yieldLocation = "ballerina.mqtt.1.0.1:$init$";
                    yieldStatus = "BLOCKED";
                default:
                    $frame$Listener_$init$ frame = new $frame$Listener_$init$();
                    frame._1 = returnValue;
                    frame._2 = serverUri;
                    frame._3 = clientId;
                    frame._4 = subscriptions;
                    frame._5 = config;
                    frame._6 = serverUriArg;
                    frame._8 = clientIdArg;
                    frame._10 = subscriptionsArg;
                    frame._12 = configArg;
                    frame.state = state;
                    frame.functionInvocation = invocation;
                    frame.yieldLocation = yieldLocation;
                    frame.yieldStatus = yieldStatus;
                    strand.frames.push(frame);
                    strand.resumeIndex++;
                    // With loop already false, continue leaves the while, and the method returns
                    // null until the strand re-enters.
                    continue;
                case 2:
                    break;
            }
            // Reached when init finished without yielding, or for the resume state 2. returnValue
            // holds init's result.
            return returnValue;
        }
        return returnValue;
    }

    /**
     * Normalises the subscriptions, stores a read-only copy in mqttSubscriptions, then connects
     * through externInit, returning nil or the error it reports. Each of the three calls that may
     * yield has its own state, 1, 2 and 3. A plain break leads to frame saving, break checkResult
     * leads to the result check, and break afterCheck leads to returning nil.
     */
    public Object init(Strand strand, BString serverUri, BString clientId, Object subscriptions, MapValue config) {
        Object processedSubscriptions = null;
        Object subscriptionsArg = null;
        ArrayValue processResult = null;
        Object readOnlySubscriptions = null;
        Object externInitResult = null;
        BString serverUriArg = null;
        BString clientIdArg = null;
        MapValue configArg = null;
        boolean isNil = false;
        Object returnValue = null;
        int state = 0;
        boolean loop = true;
        String yieldLocation = null;
        String yieldStatus = null;
        int invocation;
        if (strand.resumeIndex <= 0) {
            invocation = strand.functionInvocation++;
        } else {
            strand.resumeIndex--;
            $frame$Listener_init frame = ($frame$Listener_init) strand.frames.pop();
            returnValue = frame._1;
            serverUri = frame._2;
            clientId = frame._3;
            subscriptions = frame._4;
            config = frame._5;
            processedSubscriptions = frame._8;
            subscriptionsArg = frame._10;
            processResult = frame._13;
            readOnlySubscriptions = frame._15;
            externInitResult = frame._19;
            serverUriArg = frame._20;
            clientIdArg = frame._22;
            configArg = frame._24;
            isNil = frame._31;
            state = frame.state;
            invocation = frame.functionInvocation;
        }
        if (strand.cancel) {
            throw ErrorUtils.createCancelledFutureError();
        }
        while (loop) {
            loop = false;
            afterCheck: {
                checkResult: {
                    // State 0 falls through 1, 2 and 3 on a fresh call, so all three steps run in
                    // order. A resume jumps straight to the step that yielded, and values from
                    // earlier steps come back from the frame.
                    switch (state) {
                        case 0:
                            subscriptionsArg = subscriptions;
                        case 1:
                            state = 1;
                            // If this yields, processedSubscriptions stays unset and the frame
                            // resumes at state 1. The call is then repeated, and
                            // processSubscriptions restores its own frame.
                            processResult = utils.processSubscriptions(strand, subscriptionsArg);
                            if (strand.isYielded()) {
                                yieldLocation = "ballerina.mqtt.1.0.1:init(listener.bal:34)";
                                yieldStatus = "BLOCKED";
                                break;
                            }
                            processedSubscriptions = processResult;
                        case 2:
                            state = 2;
                            // The clone is read-only, so start and later readers of
                            // mqttSubscriptions cannot change the stored array.
                            readOnlySubscriptions = value.cloneReadOnly(strand, processedSubscriptions);
                            if (strand.isYielded()) {
                                yieldLocation = "ballerina.mqtt.1.0.1:init(listener.bal:34)";
                                yieldStatus = "BLOCKED";
                                break;
                            }
                            // setOnInitialization skips the checkFieldUpdate step that
                            // set(BString, Object) runs, so the field can be written during
                            // initialisation. The value is cast to ArrayValue inside set.
                            this.setOnInitialization($_string_constants_0.$bString4, readOnlySubscriptions);
                            // The externInit arguments are copied only after the field is stored.
                            // A resume at state 3 therefore reuses these copies and does not
                            // repeat the earlier steps.
                            serverUriArg = serverUri;
                            clientIdArg = clientId;
                            configArg = config;
                        case 3:
                            state = 3;
                            externInitResult = call(strand, "externInit",
                                    new Object[]{serverUriArg, clientIdArg, configArg});
                            if (!strand.isYielded()) {
                                isNil = externInitResult == null;
                                // A result that did not yield skips frame saving and goes to the
                                // nil-or-error check below. A yield instead falls to the plain
                                // break and saves a frame at state 3.
                                break checkResult;
                            }
                            yieldLocation = "ballerina.mqtt.1.0.1:init(listener.bal:35)";
                            yieldStatus = "BLOCKED";
                            break;
                        case 4:
                            break checkResult;
                        case 5:
                            break afterCheck;
                        case 6:
                            return returnValue;
                        case 7:
                            return returnValue;
                        case 8:
                            return returnValue;
                        default:
                            break;
                    }
                    // Reached by a plain break from a yielding step, or by the default case. Every
                    // local is saved, including the intermediate subscription values, so later
                    // steps can run without redoing earlier ones.
                    $frame$Listener_init frame = new $frame$Listener_init();
                    frame._1 = returnValue;
                    frame._2 = serverUri;
                    frame._3 = clientId;
                    frame._4 = subscriptions;
                    frame._5 = config;
                    frame._8 = processedSubscriptions;
                    frame._10 = subscriptionsArg;
                    frame._13 = processResult;
                    frame._15 = readOnlySubscriptions;
                    frame._19 = externInitResult;
                    frame._20 = serverUriArg;
                    frame._22 = clientIdArg;
                    frame._24 = configArg;
                    frame._31 = isNil;
                    frame.state = state;
                    frame.functionInvocation = invocation;
                    frame.yieldLocation = yieldLocation;
                    frame.yieldStatus = yieldStatus;
                    strand.frames.push(frame);
                    strand.resumeIndex++;
                    continue;
                }
                // This has the same rule as start. A non-nil externInit result must be an error,
                // and it is returned as a value. For example, an error reported by externInit
                // comes back to $init$ and then to whoever constructed the object.
                if (!isNil) {
                    returnValue = TypeChecker.checkCast(externInitResult, PredefinedTypes.TYPE_ERROR);
                    return returnValue;
                }
                TypeChecker.checkCast(externInitResult, PredefinedTypes.TYPE_NULL);
            }
            // Success path: the field is set, externInit returned nil, and init returns nil.
            returnValue = null;
            return returnValue;
        }
        return returnValue;
    }

    /**
     * The type descriptor is passed to AbstractObjectValue. The field stays null until init stores
     * the subscriptions.
     */
    public $value$Listener(Type type) {
        super(type);
    }

    /**
     * Selects the method by name and casts the arguments positionally. The caller must supply the
     * count and types each method expects, or the casts and array indexing fail with Java
     * exceptions. An unknown name becomes an ErrorValue.
     */
    @Override
    public Object call(Strand strand, String methodName, Object[] args) {
        switch (methodName) {
            case "externInit":
            return externInit(strand, (BString) args[0], (BString) args[1], (MapValue) args[2]);
            case "attach":
            return attach(strand, (BObject) args[0], args[1]);
            case "detach":
            return detach(strand, (BObject) args[0]);
            case "externStart":
            return externStart(strand, (ArrayValue) args[0]);
            case "init":
            return init(strand, (BString) args[0], (BString) args[1], args[2], (MapValue) args[3]);
            case "start":
            return start(strand);
            case "gracefulStop":
            return gracefulStop(strand);
            case "immediateStop":
            return immediateStop(strand);
            case "$init$":
            return $init$(strand, (BString) args[0], (BString) args[1], args[2], (MapValue) args[3]);
        }
        throw new ErrorValue(StringUtils.fromString("No such method: " + methodName));
    }

    /**
     * Converts the Ballerina string to a Java string and uses the same lookup as get(String).
     */
    @Override
    public Object get(BString fieldName) {
        return get(fieldName.getValue());
    }

    /**
     * Only one field name is recognised. Any other name throws an ErrorValue rather than returning
     * null.
     */
    public Object get(String fieldName) {
        switch (fieldName) {
            case "mqttSubscriptions":
            return mqttSubscriptions;
        }
        throw new ErrorValue(StringUtils.fromString("No such field: " + fieldName));
    }

    /**
     * Runs checkFieldUpdate on the value before assigning it. This is the step that
     * setOnInitialization leaves out.
     */
    @Override
    public void set(BString fieldName, Object value) {
        checkFieldUpdate(fieldName.getValue(), value);
        set(fieldName.getValue(), fieldName, value);
    }

    /**
     * Assigns by field name after casting the value to ArrayValue. A value that is not an array
     * fails the cast, a null passes, and an unknown name throws an ErrorValue.
     */
    protected void set(String fieldName, BString name, Object value) {
        switch (fieldName) {
            case "mqttSubscriptions":
            mqttSubscriptions = (ArrayValue) value;
            return;
        }
        throw new ErrorValue(StringUtils.fromString("No such field: " + fieldName));
    }

    /**
     * Used by init to store the subscriptions directly, without the field-update check that
     * set(BString, Object) performs.
     */
    public void setOnInitialization(BString fieldName, Object value) {
        set(fieldName.getValue(), fieldName, value);
    }
}
