/*
 * Implements an MQTT client object on the Ballerina runtime, whose operations hand their work to
 * static methods of ClientActions and check the results against union types. Most outer operations
 * reach their extern counterpart by name through call: publish, close, disconnect, reconnect and
 * isConnected each dispatch to one extern method, subscribe first runs utils.processSubscriptions,
 * and $init$ runs init, which runs externInit. receive skips this layer and calls ClientActions
 * directly. Each operation can suspend: on a yield it pushes a frame with its locals and current
 * step onto strand.frames and raises strand.resumeIndex. When rerun with a positive resumeIndex,
 * it pops that frame and continues from the saved step. The object has no fields, so get, set and
 * setOnInitialization throw.
 */
package ballerina.mqtt._1;

import ballerina.mqtt._1.constants.$_union_type_constants;
import ballerina.mqtt._1.frames.$frame$Client_$init$;
import ballerina.mqtt._1.frames.$frame$Client_close;
import ballerina.mqtt._1.frames.$frame$Client_disconnect;
import ballerina.mqtt._1.frames.$frame$Client_externClose;
import ballerina.mqtt._1.frames.$frame$Client_externDisconnect;
import ballerina.mqtt._1.frames.$frame$Client_externInit;
import ballerina.mqtt._1.frames.$frame$Client_externIsConnected;
import ballerina.mqtt._1.frames.$frame$Client_externPublish;
import ballerina.mqtt._1.frames.$frame$Client_externReconnect;
import ballerina.mqtt._1.frames.$frame$Client_externSubscribe;
import ballerina.mqtt._1.frames.$frame$Client_init;
import ballerina.mqtt._1.frames.$frame$Client_isConnected;
import ballerina.mqtt._1.frames.$frame$Client_publish;
import ballerina.mqtt._1.frames.$frame$Client_receive;
import ballerina.mqtt._1.frames.$frame$Client_reconnect;
import ballerina.mqtt._1.frames.$frame$Client_subscribe;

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
import io.ballerina.runtime.api.values.BTypedesc;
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
import io.ballerina.runtime.internal.values.TypedescValue;
import io.ballerina.stdlib.mqtt.client.ClientActions;

public class $value$Client extends AbstractObjectValue implements BObject {

    /**
     * Publishes message on topic by dispatching to externPublish through call and returning that
     * result unchanged; any type check on the result is done by externPublish, not here.
     */
    public Object publish(Strand strand, BString topic, MapValue message) {

        // topicArg and messageArg are the values actually passed to the extern call; they are
        // saved in the frame on a yield, so a resume passes the same values again.
        BString topicArg = null;
        MapValue messageArg = null;
        Object returnValue = null;
        // state names the step to run: 0 on a fresh call, 1 when the call to externPublish has to
        // be reissued after a yield.
        int state = 0;
        boolean loop = true;
        String yieldLocation = null;
        String yieldStatus = null;
        int invocation;
        // A resumeIndex of zero or less means a fresh call, which takes the next invocation number
        // from the strand. A positive value means the scheduler is replaying the call chain after
        // a yield. The top frame then belongs to this method, because the callee pushed its own
        // frame during the yield before this method pushed its frame.
        if (strand.resumeIndex <= 0) {
            invocation = strand.functionInvocation++;
        } else {
            // resume from the frame saved when the strand yielded
            --strand.resumeIndex;
            // The cast fails with a ClassCastException if the top frame is of another kind, so
            // callers must pop in the reverse order of the pushes.
            $frame$Client_publish frame = ($frame$Client_publish) strand.frames.pop();
            returnValue = frame._1;
            topic = frame._2;
            message = frame._3;
            topicArg = frame._4;
            messageArg = frame._6;
            state = frame.state;
            // Restoring the saved invocation number keeps one number for the whole call, however
            // many times it is resumed.
            invocation = frame.functionInvocation;
        }
        // Cancellation is checked after any frame has been popped, so a cancelled strand discards
        // the saved state and leaves by exception instead of continuing.
        if (strand.cancel) {
            throw ErrorUtils.createCancelledFutureError();
        }
        // The body runs once. loop is cleared at the top and never set again, so the continue
        // after saving a frame leaves the loop and returns to the scheduler instead of running the
        // body again.
        while (loop) {
            loop = false;
            switch (state) {
                case 0:
                    // Step 0 falls through into step 1 with no break. A resume enters at case 1
                    // and skips these copies, because both values were restored from the frame.
                    topicArg = topic;
                    messageArg = message;
                case 1: {
                    // state is set before the call so that a yield inside it saves step 1. The
                    // resume then reissues the same call, and the callee finds its own frame on
                    // the stack.
                    state = 1;
                    returnValue = call(strand, "externPublish", new Object[]{topicArg, messageArg});
                    // Without a yield, returnValue is final and the break leads to the return
                    // after the switch. With a yield, the block has no break and falls into the
                    // default block.
                    if (!strand.isYielded()) {
                        break;
                    }
                    // Location and status describe where the strand is parked; they are stored on
                    // the frame and are not read again by this method.
                    yieldLocation = "ballerina.mqtt.1.0.1:publish(client.bal:44)";
                    yieldStatus = "BLOCKED";
                }
                default: {
                    // Saves every local needed to continue and raises resumeIndex by one, so the
                    // next run of this method pops exactly this frame.
                    $frame$Client_publish frame = new $frame$Client_publish();
                    frame._1 = returnValue;
                    frame._2 = topic;
                    frame._3 = message;
                    frame._4 = topicArg;
                    frame._6 = messageArg;
                    frame.state = state;
                    frame.functionInvocation = invocation;
                    frame.yieldLocation = yieldLocation;
                    frame.yieldStatus = yieldStatus;
                    strand.frames.push(frame);
                    ++strand.resumeIndex;
                    // Leaves the loop, because loop is false.
                    continue;
                }
                case 2:
                case 3:
                    break;
            }
            // Reached after the externPublish call completes, with its result as the return value.
            return returnValue;
        }
        // Reached only after the continue that follows a frame save; it returns whatever the
        // yielded call left in returnValue, and the scheduler resumes this method later.
        return returnValue;
    }

    /**
     * Subscribes in two steps: utils.processSubscriptions turns subscriptions into an ArrayValue,
     * then externSubscribe is dispatched with it. A nil extern result returns nil, and any other
     * result is cast to error and returned.
     */
    public Object subscribe(Strand strand, Object subscriptions) {

        // callResult and isNil carry the extern result into the check after the switch. processed
        // carries the output of step 1 into step 2, across a yield if needed.
        Object callResult = null;
        ArrayValue processed = null;
        Object subscriptionsArg = null;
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
            // resume from the frame saved when the strand yielded
            --strand.resumeIndex;
            $frame$Client_subscribe frame = ($frame$Client_subscribe) strand.frames.pop();
            returnValue = frame._1;
            subscriptions = frame._2;
            callResult = frame._4;
            processed = frame._5;
            subscriptionsArg = frame._6;
            isNil = frame._13;
            state = frame.state;
            invocation = frame.functionInvocation;
        }
        if (strand.cancel) {
            throw ErrorUtils.createCancelledFutureError();
        }
        // loop is cleared at once, so the continue at the end of the frame save leaves the loop
        // instead of running the steps again.
        while (loop) {
            loop = false;
            // The labelled block lets either step jump straight to the frame-saving code below
            // with break yielded, while a plain break reaches the nil check.
            yielded: {
                switch (state) {
                    case 0:
                        subscriptionsArg = subscriptions;
                    case 1:
                        // If processSubscriptions yields, state is still 1 when saved, so the
                        // resume runs processSubscriptions again rather than going on to the
                        // extern call.
                        state = 1;
                        processed = utils.processSubscriptions(strand, subscriptionsArg);
                        if (strand.isYielded()) {
                            yieldLocation = "ballerina.mqtt.1.0.1:subscribe(client.bal:55)";
                            yieldStatus = "BLOCKED";
                            break yielded;
                        }
                    case 2: {
                        // state becomes 2 only after processed has a value. A resume at step 2
                        // skips processSubscriptions and uses the processed value restored from
                        // the frame.
                        state = 2;
                        callResult = call(strand, "externSubscribe", new Object[]{processed});
                        if (strand.isYielded()) {
                            yieldLocation = "ballerina.mqtt.1.0.1:subscribe(client.bal:55)";
                            yieldStatus = "BLOCKED";
                            break yielded;
                        }
                        // The nil test is made once, right after the call, and it alone decides
                        // between the error branch and the nil branch below.
                        isNil = callResult == null;
                        break;
                    }
                    case 3:
                        break;
                    case 4:
                        returnValue = null;
                        return returnValue;
                    case 5:
                    case 6:
                    case 7:
                        return returnValue;
                    // Any state outside the listed cases goes straight to the frame save, without
                    // running a step.
                    default:
                        break yielded;
                }
                // a non-nil result of the extern call is an error and is returned
                if (!isNil) {
                    // checkCast raises a panic if callResult is not an error, so a non-nil result
                    // that is not an error does not come back as a return value.
                    returnValue = TypeChecker.checkCast(callResult, PredefinedTypes.TYPE_ERROR);
                    return returnValue;
                }
                // The cast to nil confirms the null result. Its value is discarded and nil is
                // returned.
                TypeChecker.checkCast(callResult, PredefinedTypes.TYPE_NULL);
                returnValue = null;
                return returnValue;
            }
            // Frame save shared by both yield points. The saved state is 1 or 2 and selects which
            // step a resume reissues.
            $frame$Client_subscribe frame = new $frame$Client_subscribe();
            frame._1 = returnValue;
            frame._2 = subscriptions;
            frame._4 = callResult;
            frame._5 = processed;
            frame._6 = subscriptionsArg;
            frame._13 = isNil;
            frame.state = state;
            frame.functionInvocation = invocation;
            frame.yieldLocation = yieldLocation;
            frame.yieldStatus = yieldStatus;
            strand.frames.push(frame);
            ++strand.resumeIndex;
            continue;
        }
        return returnValue;
    }

    /**
     * Receives a message by calling ClientActions.externReceive directly with this object and the
     * typedesc t, without going through call or an extern method. The result is checked against a
     * union type before it is returned.
     */
    public Object receive(Strand strand, TypedescValue t) {

        // typedescArg is the argument passed to the native call, and externResult holds its raw
        // result. Both are kept in the frame across a yield.
        BTypedesc typedescArg = null;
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
            // One fewer frame remains to be popped along the resumed call chain once this method
            // has taken its own.
            --strand.resumeIndex;
            $frame$Client_receive frame = ($frame$Client_receive) strand.frames.pop();
            returnValue = frame._1;
            t = frame._2;
            typedescArg = frame.$_param_jobject_var0_$;
            externResult = frame.$_ret_jobject_var_$;
            state = frame.state;
            invocation = frame.functionInvocation;
        }
        if (strand.cancel) {
            throw ErrorUtils.createCancelledFutureError();
        }
        while (loop) {
            loop = false;
            switch (state) {
                case 0:
                    // Copied on a fresh call only. A resume restores typedescArg from the frame
                    // instead.
                    typedescArg = t;
                case 1:
                    try {
                        state = 1;
                        // After the native call has parked the strand, the resume does not repeat
                        // it. The flag is cleared, then either a stored panic is thrown or the
                        // value the strand was completed with becomes the result.
                        if (strand.isBlockedOnExtern()) {
                            strand.blockedOnExtern = false;
                            if (strand.panic != null) {
                                BError panic = strand.panic;
                                // panic is cleared before it is thrown, so it is not raised a
                                // second time by a later extern resume on this strand.
                                strand.panic = null;
                                throw panic;
                            }
                            externResult = strand.returnValue;
                        } else {
                            // A first run calls the native method. If that call parks the strand,
                            // isYielded turns true and the frame below is saved for the resume.
                            externResult = ClientActions.externReceive(this, typedescArg);
                        }
                        // Once the call has finished, the result is checked against the union.
                        // null is not among the pass-through cases here, so a null result is
                        // wrapped in a HandleValue before the check.
                        if (!strand.isYielded()) {
                            // plain Java objects are wrapped in a handle before the type check
                            returnValue = TypeChecker.checkCast(((externResult instanceof BError) || (externResult instanceof Number) || (externResult instanceof Boolean) || (externResult instanceof SimpleValue) || (externResult instanceof BRefValue)) ? externResult : new HandleValue(externResult), $_union_type_constants.$unionType1);
                            return returnValue;
                        }
                        yieldLocation = "ballerina.mqtt.1.0.1:receive(client.bal:65)";
                        yieldStatus = "BLOCKED";
                    } catch (ErrorValue e) {
                        throw e;
                    } catch (Throwable e) {
                        throw ErrorUtils.createInteropError(e);
                    }
                // Reached only by falling out of the try block after a yield. It saves state 1 and
                // the raw result, so the resume takes the extern path above.
                default: {
                    $frame$Client_receive frame = new $frame$Client_receive();
                    frame._1 = returnValue;
                    frame._2 = t;
                    frame.$_param_jobject_var0_$ = typedescArg;
                    frame.$_ret_jobject_var_$ = externResult;
                    frame.state = state;
                    frame.functionInvocation = invocation;
                    frame.yieldLocation = yieldLocation;
                    frame.yieldStatus = yieldStatus;
                    strand.frames.push(frame);
                    ++strand.resumeIndex;
                    continue;
                }
                case 2:
                case 3:
                    return returnValue;
            }
        }
        return returnValue;
    }

    /**
     * Closes the client by dispatching to externClose. Nil means success and returns nil. Any
     * other result is cast to error and returned, and the cast panics if the value is not an
     * error.
     */
    public Object close(Strand strand) {

        // callResult and isNil are stored in the frame so that they survive a yield inside the
        // externClose call.
        Object callResult = null;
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
            --strand.resumeIndex;
            $frame$Client_close frame = ($frame$Client_close) strand.frames.pop();
            returnValue = frame._1;
            callResult = frame._3;
            isNil = frame._6;
            state = frame.state;
            invocation = frame.functionInvocation;
        }
        if (strand.cancel) {
            throw ErrorUtils.createCancelledFutureError();
        }
        while (loop) {
            loop = false;
            switch (state) {
                case 0:
                case 1: {
                    // state 1 is saved if externClose yields, so the resume dispatches externClose
                    // again, and that call resumes from its own frame.
                    state = 1;
                    callResult = call(strand, "externClose", new Object[0]);
                    if (!strand.isYielded()) {
                        // The nil test is recorded before the break, because the code after the
                        // switch reads only isNil to choose the branch.
                        isNil = callResult == null;
                        break;
                    }
                    yieldLocation = "ballerina.mqtt.1.0.1:close(client.bal:78)";
                    yieldStatus = "BLOCKED";
                }
                default: {
                    // Saves the frame after a yield inside externClose, and increments resumeIndex
                    // so the next run pops it.
                    $frame$Client_close frame = new $frame$Client_close();
                    frame._1 = returnValue;
                    frame._3 = callResult;
                    frame._6 = isNil;
                    frame.state = state;
                    frame.functionInvocation = invocation;
                    frame.yieldLocation = yieldLocation;
                    frame.yieldStatus = yieldStatus;
                    strand.frames.push(frame);
                    ++strand.resumeIndex;
                    continue;
                }
                case 2:
                    break;
                case 3:
                    returnValue = null;
                    return returnValue;
                case 4:
                case 5:
                case 6:
                    return returnValue;
            }
            // A non-nil result must be an error; the cast returns it as the error value, or panics
            // for any other kind of value.
            if (!isNil) {
                returnValue = TypeChecker.checkCast(callResult, PredefinedTypes.TYPE_ERROR);
                return returnValue;
            }
            // Confirms nil before returning it. For example, externClose returning null gives
            // isNil true and a nil result from close.
            TypeChecker.checkCast(callResult, PredefinedTypes.TYPE_NULL);
            returnValue = null;
            return returnValue;
        }
        return returnValue;
    }

    /**
     * Reports the connection status by dispatching to externIsConnected and returning its result
     * unchanged; that result has already been checked by externIsConnected against its own union.
     */
    public Object isConnected(Strand strand) {

        // Only the result and the step need saving, because the call takes no arguments.
        Object returnValue = null;
        int state = 0;
        boolean loop = true;
        String yieldLocation = null;
        String yieldStatus = null;
        int invocation;
        if (strand.resumeIndex <= 0) {
            invocation = strand.functionInvocation++;
        } else {
            --strand.resumeIndex;
            $frame$Client_isConnected frame = ($frame$Client_isConnected) strand.frames.pop();
            returnValue = frame._1;
            state = frame.state;
            invocation = frame.functionInvocation;
        }
        if (strand.cancel) {
            throw ErrorUtils.createCancelledFutureError();
        }
        while (loop) {
            loop = false;
            switch (state) {
                case 0:
                case 1: {
                    // state 1 is saved if the extern call yields, so the resume dispatches it
                    // again and the callee resumes from its frame.
                    state = 1;
                    returnValue = call(strand, "externIsConnected", new Object[0]);
                    if (!strand.isYielded()) {
                        break;
                    }
                    yieldLocation = "ballerina.mqtt.1.0.1:isConnected(client.bal:88)";
                    yieldStatus = "BLOCKED";
                }
                default: {
                    // Frame save after a yield: only returnValue and the step are kept.
                    $frame$Client_isConnected frame = new $frame$Client_isConnected();
                    frame._1 = returnValue;
                    frame.state = state;
                    frame.functionInvocation = invocation;
                    frame.yieldLocation = yieldLocation;
                    frame.yieldStatus = yieldStatus;
                    strand.frames.push(frame);
                    ++strand.resumeIndex;
                    continue;
                }
                case 2:
                case 3:
                    break;
            }
            // Returns the value checked by externIsConnected, after a break out of the switch.
            return returnValue;
        }
        return returnValue;
    }

    /**
     * Disconnects by dispatching to externDisconnect, treating nil as success. Any other result is
     * cast to error and returned, and the cast panics if it is not an error.
     */
    public Object disconnect(Strand strand) {

        Object callResult = null;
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
            --strand.resumeIndex;
            $frame$Client_disconnect frame = ($frame$Client_disconnect) strand.frames.pop();
            returnValue = frame._1;
            callResult = frame._3;
            isNil = frame._6;
            state = frame.state;
            invocation = frame.functionInvocation;
        }
        if (strand.cancel) {
            throw ErrorUtils.createCancelledFutureError();
        }
        while (loop) {
            loop = false;
            switch (state) {
                case 0:
                case 1: {
                    // state 1 is saved if the extern call yields, so the resume dispatches
                    // externDisconnect again rather than starting over.
                    state = 1;
                    callResult = call(strand, "externDisconnect", new Object[0]);
                    if (!strand.isYielded()) {
                        // isNil is set only when the call completed, and the check after the
                        // switch reads it.
                        isNil = callResult == null;
                        break;
                    }
                    yieldLocation = "ballerina.mqtt.1.0.1:disconnect(client.bal:98)";
                    yieldStatus = "BLOCKED";
                }
                default: {
                    // Saves the frame with the raw result and the nil flag, then raises
                    // resumeIndex so the next run pops this frame first.
                    $frame$Client_disconnect frame = new $frame$Client_disconnect();
                    frame._1 = returnValue;
                    frame._3 = callResult;
                    frame._6 = isNil;
                    frame.state = state;
                    frame.functionInvocation = invocation;
                    frame.yieldLocation = yieldLocation;
                    frame.yieldStatus = yieldStatus;
                    strand.frames.push(frame);
                    ++strand.resumeIndex;
                    continue;
                }
                case 2:
                    break;
                case 3:
                    returnValue = null;
                    return returnValue;
                case 4:
                case 5:
                case 6:
                    return returnValue;
            }
            // A non-nil extern result is returned as an error. The cast panics if the value is of
            // any other type.
            if (!isNil) {
                returnValue = TypeChecker.checkCast(callResult, PredefinedTypes.TYPE_ERROR);
                return returnValue;
            }
            // The null result passes the nil cast and is returned as nil.
            TypeChecker.checkCast(callResult, PredefinedTypes.TYPE_NULL);
            returnValue = null;
            return returnValue;
        }
        return returnValue;
    }

    /**
     * Reconnects by dispatching to externReconnect. Nil means success and returns nil, and any
     * other result is returned as an error through a cast that panics on non-errors.
     */
    public Object reconnect(Strand strand) {

        Object callResult = null;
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
            --strand.resumeIndex;
            $frame$Client_reconnect frame = ($frame$Client_reconnect) strand.frames.pop();
            returnValue = frame._1;
            callResult = frame._3;
            isNil = frame._6;
            state = frame.state;
            invocation = frame.functionInvocation;
        }
        if (strand.cancel) {
            throw ErrorUtils.createCancelledFutureError();
        }
        while (loop) {
            loop = false;
            switch (state) {
                case 0:
                case 1: {
                    state = 1;
                    // Dispatched by name, so the string must match the externReconnect case in
                    // call. state 1 lets a yield resume this same call.
                    callResult = call(strand, "externReconnect", new Object[0]);
                    if (!strand.isYielded()) {
                        // Records the nil outcome only when the call completed. A yield leaves
                        // isNil unset and saves the frame instead.
                        isNil = callResult == null;
                        break;
                    }
                    yieldLocation = "ballerina.mqtt.1.0.1:reconnect(client.bal:108)";
                    yieldStatus = "BLOCKED";
                }
                default: {
                    // Frame save after a yield inside externReconnect, with the step, raw result
                    // and nil flag.
                    $frame$Client_reconnect frame = new $frame$Client_reconnect();
                    frame._1 = returnValue;
                    frame._3 = callResult;
                    frame._6 = isNil;
                    frame.state = state;
                    frame.functionInvocation = invocation;
                    frame.yieldLocation = yieldLocation;
                    frame.yieldStatus = yieldStatus;
                    strand.frames.push(frame);
                    ++strand.resumeIndex;
                    continue;
                }
                case 2:
                    break;
                case 3:
                    returnValue = null;
                    return returnValue;
                case 4:
                case 5:
                case 6:
                    return returnValue;
            }
            // A non-nil result is cast to error and returned. The cast panics for a value that is
            // not an error.
            if (!isNil) {
                returnValue = TypeChecker.checkCast(callResult, PredefinedTypes.TYPE_ERROR);
                return returnValue;
            }
            // Nil result: confirmed by the cast and returned as nil.
            TypeChecker.checkCast(callResult, PredefinedTypes.TYPE_NULL);
            returnValue = null;
            return returnValue;
        }
        return returnValue;
    }

    /**
     * Native init of the client with serverUri, clientId and config. A result outside the union
     * panics in the cast.
     */
    public Object externInit(Strand strand, BString serverUri, BString clientId, MapValue config) {

        // The Arg locals are the values handed to ClientActions.externInit. They are kept in the
        // frame so that a resumed run has the same arguments as the first run.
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
            // Pops this method's frame and restores both the declared parameters and the arguments
            // that were passed to the native call.
            --strand.resumeIndex;
            $frame$Client_externInit frame = ($frame$Client_externInit) strand.frames.pop();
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
            switch (state) {
                case 0:
                    // A fresh call copies the parameters into the Arg locals, then falls through
                    // into step 1.
                    serverUriArg = serverUri;
                    clientIdArg = clientId;
                    configArg = config;
                case 1:
                    try {
                        state = 1;
                        // Extern resume path: clear the blocked flag, then throw a stored panic or
                        // take the strand's return value, without calling the native init again.
                        if (strand.isBlockedOnExtern()) {
                            strand.blockedOnExtern = false;
                            if (strand.panic != null) {
                                BError panic = strand.panic;
                                strand.panic = null;
                                throw panic;
                            }
                            externResult = strand.returnValue;
                        } else {
                            // First run: the native init gets this object plus serverUri, clientId
                            // and config. Whether it parked the strand is seen only through
                            // isYielded.
                            externResult = ClientActions.externInit(this, serverUriArg, clientIdArg, configArg);
                        }
                        // Here null is among the pass-through cases, so a nil result reaches the
                        // union check as nil and is not wrapped.
                        if (!strand.isYielded()) {
                            returnValue = TypeChecker.checkCast(((externResult instanceof BError) || (externResult instanceof Number) || (externResult instanceof Boolean) || (externResult instanceof SimpleValue) || (externResult == null) || (externResult instanceof BRefValue)) ? externResult : new HandleValue(externResult), $_union_type_constants.$unionType0);
                            return returnValue;
                        }
                        yieldLocation = "ballerina.mqtt.1.0.1:externInit(client.bal:111)";
                        yieldStatus = "BLOCKED";
                    } catch (ErrorValue e) {
                        throw e;
                    } catch (Throwable e) {
                        throw ErrorUtils.createInteropError(e);
                    }
                default: {
                    // Saves the parameters, the Arg copies and the raw result, so the resume can
                    // continue at step 1.
                    $frame$Client_externInit frame = new $frame$Client_externInit();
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
                    ++strand.resumeIndex;
                    continue;
                }
                case 2:
                case 3:
                    return returnValue;
            }
        }
        return returnValue;
    }

    /**
     * Calls ClientActions.externPublish with a BalEnvironment, this object, the topic and the
     * message, then checks the result against a union. It is the only extern method in this class
     * that passes an environment to the native side.
     */
    public Object externPublish(Strand strand, BString topic, MapValue message) {

        // topicArg and messageArg are the values handed to the native call. They are restored from
        // the frame on resume.
        BString topicArg = null;
        BMap messageArg = null;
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
            --strand.resumeIndex;
            $frame$Client_externPublish frame = ($frame$Client_externPublish) strand.frames.pop();
            returnValue = frame._1;
            topic = frame._2;
            message = frame._3;
            topicArg = frame.$_param_jobject_var0_$;
            messageArg = frame.$_param_jobject_var1_$;
            externResult = frame.$_ret_jobject_var_$;
            state = frame.state;
            invocation = frame.functionInvocation;
        }
        if (strand.cancel) {
            throw ErrorUtils.createCancelledFutureError();
        }
        while (loop) {
            loop = false;
            switch (state) {
                case 0:
                    // Copied on a fresh call only; a resume enters at case 1 with the restored
                    // values.
                    topicArg = topic;
                    messageArg = message;
                case 1:
                    try {
                        state = 1;
                        // On a resume after the native call parked the strand, the call is not
                        // repeated. A stored panic is thrown, or else the strand's return value is
                        // used.
                        if (strand.isBlockedOnExtern()) {
                            strand.blockedOnExtern = false;
                            if (strand.panic != null) {
                                BError panic = strand.panic;
                                strand.panic = null;
                                throw panic;
                            }
                            externResult = strand.returnValue;
                        } else {
                            // A new BalEnvironment is built from the current strand, the module
                            // name and the method name on each first run. A resume takes the
                            // result from the strand and builds none.
                            externResult = ClientActions.externPublish(new BalEnvironment(strand, $_init.$moduleName, "externPublish", new Parameter[0]), this, topicArg, messageArg);
                        }
                        // null is not among the pass-through cases here, so a null result is
                        // wrapped in a HandleValue before the check against the union.
                        if (!strand.isYielded()) {
                            returnValue = TypeChecker.checkCast(((externResult instanceof BError) || (externResult instanceof Number) || (externResult instanceof Boolean) || (externResult instanceof SimpleValue) || (externResult instanceof BRefValue)) ? externResult : new HandleValue(externResult), $_union_type_constants.$unionType3);
                            return returnValue;
                        }
                        yieldLocation = "ballerina.mqtt.1.0.1:externPublish(client.bal:116)";
                        yieldStatus = "BLOCKED";
                    } catch (ErrorValue e) {
                        throw e;
                    } catch (Throwable e) {
                        throw ErrorUtils.createInteropError(e);
                    }
                default: {
                    // Saves the parameters, the Arg copies and the raw result after a yield, then
                    // raises resumeIndex.
                    $frame$Client_externPublish frame = new $frame$Client_externPublish();
                    frame._1 = returnValue;
                    frame._2 = topic;
                    frame._3 = message;
                    frame.$_param_jobject_var0_$ = topicArg;
                    frame.$_param_jobject_var1_$ = messageArg;
                    frame.$_ret_jobject_var_$ = externResult;
                    frame.state = state;
                    frame.functionInvocation = invocation;
                    frame.yieldLocation = yieldLocation;
                    frame.yieldStatus = yieldStatus;
                    strand.frames.push(frame);
                    ++strand.resumeIndex;
                    continue;
                }
                case 2:
                case 3:
                    return returnValue;
            }
        }
        return returnValue;
    }

    /**
     * Passes the ArrayValue prepared by subscribe to ClientActions.externSubscribe and checks the
     * result against the same union as externInit. subscribe then treats a nil result as success.
     */
    public Object externSubscribe(Strand strand, ArrayValue subscriptions) {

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
            --strand.resumeIndex;
            $frame$Client_externSubscribe frame = ($frame$Client_externSubscribe) strand.frames.pop();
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
            switch (state) {
                case 0:
                    // The array is copied on a fresh call only. A resume restores subscriptionsArg
                    // from the frame.
                    subscriptionsArg = subscriptions;
                case 1:
                    try {
                        state = 1;
                        // Extern resume: the flag is cleared, then a stored panic is thrown or the
                        // completed value is taken, and the native call is not reissued.
                        if (strand.isBlockedOnExtern()) {
                            strand.blockedOnExtern = false;
                            if (strand.panic != null) {
                                BError panic = strand.panic;
                                strand.panic = null;
                                throw panic;
                            }
                            externResult = strand.returnValue;
                        } else {
                            // First run: the native subscribe receives this object and the
                            // prepared array.
                            externResult = ClientActions.externSubscribe(this, subscriptionsArg);
                        }
                        if (!strand.isYielded()) {
                            // null is a pass-through case here, so a nil result stays nil through
                            // the union check.
                            returnValue = TypeChecker.checkCast(((externResult instanceof BError) || (externResult instanceof Number) || (externResult instanceof Boolean) || (externResult instanceof SimpleValue) || (externResult == null) || (externResult instanceof BRefValue)) ? externResult : new HandleValue(externResult), $_union_type_constants.$unionType0);
                            return returnValue;
                        }
                        yieldLocation = "ballerina.mqtt.1.0.1:externSubscribe(client.bal:121)";
                        yieldStatus = "BLOCKED";
                    } catch (ErrorValue e) {
                        throw e;
                    } catch (Throwable e) {
                        throw ErrorUtils.createInteropError(e);
                    }
                default: {
                    // Frame save after a yield: the array, its Arg copy and the raw result are
                    // stored for the resume.
                    $frame$Client_externSubscribe frame = new $frame$Client_externSubscribe();
                    frame._1 = returnValue;
                    frame._2 = subscriptions;
                    frame.$_param_jobject_var0_$ = subscriptionsArg;
                    frame.$_ret_jobject_var_$ = externResult;
                    frame.state = state;
                    frame.functionInvocation = invocation;
                    frame.yieldLocation = yieldLocation;
                    frame.yieldStatus = yieldStatus;
                    strand.frames.push(frame);
                    ++strand.resumeIndex;
                    continue;
                }
                case 2:
                case 3:
                    return returnValue;
            }
        }
        return returnValue;
    }

    /**
     * Calls ClientActions.externClose on this object and checks the result against the same union
     * as externInit. close treats a nil result as success and returns any other result as an
     * error.
     */
    public Object externClose(Strand strand) {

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
            --strand.resumeIndex;
            $frame$Client_externClose frame = ($frame$Client_externClose) strand.frames.pop();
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
            switch (state) {
                case 0:
                case 1:
                    try {
                        state = 1;
                        // On a resume after the native close parked the strand, its outcome comes
                        // from the strand: a stored panic is thrown, or the strand's return value
                        // is used.
                        if (strand.isBlockedOnExtern()) {
                            strand.blockedOnExtern = false;
                            if (strand.panic != null) {
                                BError panic = strand.panic;
                                strand.panic = null;
                                throw panic;
                            }
                            externResult = strand.returnValue;
                        } else {
                            // First run: the native close receives only this object.
                            externResult = ClientActions.externClose(this);
                        }
                        if (!strand.isYielded()) {
                            // null passes through unwrapped, so a nil result becomes a nil return
                            // value.
                            returnValue = TypeChecker.checkCast(((externResult instanceof BError) || (externResult instanceof Number) || (externResult instanceof Boolean) || (externResult instanceof SimpleValue) || (externResult == null) || (externResult instanceof BRefValue)) ? externResult : new HandleValue(externResult), $_union_type_constants.$unionType0);
                            return returnValue;
                        }
                        yieldLocation = "ballerina.mqtt.1.0.1:externClose(client.bal:126)";
                        yieldStatus = "BLOCKED";
                    } catch (ErrorValue e) {
                        throw e;
                    } catch (Throwable e) {
                        throw ErrorUtils.createInteropError(e);
                    }
                default: {
                    // Only the raw result and the step are saved, because the native close takes
                    // no arguments besides this object.
                    $frame$Client_externClose frame = new $frame$Client_externClose();
                    frame._1 = returnValue;
                    frame.$_ret_jobject_var_$ = externResult;
                    frame.state = state;
                    frame.functionInvocation = invocation;
                    frame.yieldLocation = yieldLocation;
                    frame.yieldStatus = yieldStatus;
                    strand.frames.push(frame);
                    ++strand.resumeIndex;
                    continue;
                }
                case 2:
                case 3:
                    return returnValue;
            }
        }
        return returnValue;
    }

    /**
     * Calls ClientActions.externIsConnected on this object and checks the result against its own
     * union. isConnected returns that result unchanged.
     */
    public Object externIsConnected(Strand strand) {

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
            --strand.resumeIndex;
            $frame$Client_externIsConnected frame = ($frame$Client_externIsConnected) strand.frames.pop();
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
            switch (state) {
                case 0:
                case 1:
                    try {
                        state = 1;
                        // Extern resume: the completed value or stored panic is read from the
                        // strand, and the native call is not repeated.
                        if (strand.isBlockedOnExtern()) {
                            strand.blockedOnExtern = false;
                            if (strand.panic != null) {
                                BError panic = strand.panic;
                                strand.panic = null;
                                throw panic;
                            }
                            externResult = strand.returnValue;
                        } else {
                            externResult = ClientActions.externIsConnected(this);
                        }
                        if (!strand.isYielded()) {
                            // null is not among the pass-through cases here, so a null result is
                            // wrapped in a HandleValue before the check.
                            returnValue = TypeChecker.checkCast(((externResult instanceof BError) || (externResult instanceof Number) || (externResult instanceof Boolean) || (externResult instanceof SimpleValue) || (externResult instanceof BRefValue)) ? externResult : new HandleValue(externResult), $_union_type_constants.$unionType4);
                            return returnValue;
                        }
                        yieldLocation = "ballerina.mqtt.1.0.1:externIsConnected(client.bal:131)";
                        yieldStatus = "BLOCKED";
                    } catch (ErrorValue e) {
                        throw e;
                    } catch (Throwable e) {
                        throw ErrorUtils.createInteropError(e);
                    }
                default: {
                    // Frame save after a yield, with only the raw result and the step.
                    $frame$Client_externIsConnected frame = new $frame$Client_externIsConnected();
                    frame._1 = returnValue;
                    frame.$_ret_jobject_var_$ = externResult;
                    frame.state = state;
                    frame.functionInvocation = invocation;
                    frame.yieldLocation = yieldLocation;
                    frame.yieldStatus = yieldStatus;
                    strand.frames.push(frame);
                    ++strand.resumeIndex;
                    continue;
                }
                case 2:
                case 3:
                    return returnValue;
            }
        }
        return returnValue;
    }

    /**
     * Calls ClientActions.externDisconnect on this object and checks the result against the same
     * union as externInit. disconnect treats nil as success.
     */
    public Object externDisconnect(Strand strand) {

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
            --strand.resumeIndex;
            $frame$Client_externDisconnect frame = ($frame$Client_externDisconnect) strand.frames.pop();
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
            switch (state) {
                case 0:
                case 1:
                    try {
                        state = 1;
                        // Extern resume: the strand supplies either a stored panic to throw or the
                        // completed value, so the native disconnect is not reissued.
                        if (strand.isBlockedOnExtern()) {
                            strand.blockedOnExtern = false;
                            if (strand.panic != null) {
                                BError panic = strand.panic;
                                strand.panic = null;
                                throw panic;
                            }
                            externResult = strand.returnValue;
                        } else {
                            externResult = ClientActions.externDisconnect(this);
                        }
                        if (!strand.isYielded()) {
                            // null passes through unwrapped, so a nil result becomes a nil return
                            // value.
                            returnValue = TypeChecker.checkCast(((externResult instanceof BError) || (externResult instanceof Number) || (externResult instanceof Boolean) || (externResult instanceof SimpleValue) || (externResult == null) || (externResult instanceof BRefValue)) ? externResult : new HandleValue(externResult), $_union_type_constants.$unionType0);
                            return returnValue;
                        }
                        yieldLocation = "ballerina.mqtt.1.0.1:externDisconnect(client.bal:136)";
                        yieldStatus = "BLOCKED";
                    } catch (ErrorValue e) {
                        throw e;
                    } catch (Throwable e) {
                        throw ErrorUtils.createInteropError(e);
                    }
                default: {
                    // Saves the raw result and the step after a yield inside the native
                    // disconnect.
                    $frame$Client_externDisconnect frame = new $frame$Client_externDisconnect();
                    frame._1 = returnValue;
                    frame.$_ret_jobject_var_$ = externResult;
                    frame.state = state;
                    frame.functionInvocation = invocation;
                    frame.yieldLocation = yieldLocation;
                    frame.yieldStatus = yieldStatus;
                    strand.frames.push(frame);
                    ++strand.resumeIndex;
                    continue;
                }
                case 2:
                case 3:
                    return returnValue;
            }
        }
        return returnValue;
    }

    /**
     * Calls ClientActions.externReconnect on this object and checks the result against the same
     * union as externInit. reconnect treats nil as success.
     */
    public Object externReconnect(Strand strand) {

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
            --strand.resumeIndex;
            $frame$Client_externReconnect frame = ($frame$Client_externReconnect) strand.frames.pop();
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
            switch (state) {
                case 0:
                case 1:
                    try {
                        state = 1;
                        // Extern resume: the blocked flag is cleared and the outcome is read from
                        // the strand's panic or return value.
                        if (strand.isBlockedOnExtern()) {
                            strand.blockedOnExtern = false;
                            if (strand.panic != null) {
                                BError panic = strand.panic;
                                strand.panic = null;
                                throw panic;
                            }
                            externResult = strand.returnValue;
                        } else {
                            externResult = ClientActions.externReconnect(this);
                        }
                        if (!strand.isYielded()) {
                            // null passes through unwrapped here, so a nil result stays nil
                            // through the check.
                            returnValue = TypeChecker.checkCast(((externResult instanceof BError) || (externResult instanceof Number) || (externResult instanceof Boolean) || (externResult instanceof SimpleValue) || (externResult == null) || (externResult instanceof BRefValue)) ? externResult : new HandleValue(externResult), $_union_type_constants.$unionType0);
                            return returnValue;
                        }
                        yieldLocation = "ballerina.mqtt.1.0.1:externReconnect(client.bal:141)";
                        yieldStatus = "BLOCKED";
                    } catch (ErrorValue e) {
                        throw e;
                    } catch (Throwable e) {
                        throw ErrorUtils.createInteropError(e);
                    }
                default: {
                    // Frame save after a yield, with the raw result and the step.
                    $frame$Client_externReconnect frame = new $frame$Client_externReconnect();
                    frame._1 = returnValue;
                    frame.$_ret_jobject_var_$ = externResult;
                    frame.state = state;
                    frame.functionInvocation = invocation;
                    frame.yieldLocation = yieldLocation;
                    frame.yieldStatus = yieldStatus;
                    strand.frames.push(frame);
                    ++strand.resumeIndex;
                    continue;
                }
                case 2:
                case 3:
                    return returnValue;
            }
        }
        return returnValue;
    }

    /**
     * Runs init through call with the three constructor arguments and returns its result
     * unchanged. Apart from saving state on a yield, this method adds no logic of its own.
     */
    public Object $init$(Strand strand, BString serverUri, BString clientId, MapValue config) {

        // The Arg copies are what is passed to init. They are kept in the frame so that a resumed
        // run passes the same values.
        BString serverUriArg = null;
        BString clientIdArg = null;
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
            --strand.resumeIndex;
            $frame$Client_$init$ frame = ($frame$Client_$init$) strand.frames.pop();
            returnValue = frame._1;
            serverUri = frame._2;
            clientId = frame._3;
            config = frame._4;
            serverUriArg = frame._5;
            clientIdArg = frame._7;
            configArg = frame._9;
            state = frame.state;
            invocation = frame.functionInvocation;
        }
        if (strand.cancel) {
            throw ErrorUtils.createCancelledFutureError();
        }
        while (loop) {
            loop = false;
            switch (state) {
                case 0:
                    serverUriArg = serverUri;
                    clientIdArg = clientId;
                    configArg = config;
                case 1: {
                    state = 1;
                    // state 1 is saved if init yields, so the resume dispatches init again and
                    // init resumes from its own frame.
                    returnValue = call(strand, "init", new Object[]{serverUriArg, clientIdArg, configArg});
                    if (!strand.isYielded()) {
                        break;
                    }
                    // Unlike the other methods, this yield location carries no source position.
                    yieldLocation = "ballerina.mqtt.1.0.1:$init$";
                    yieldStatus = "BLOCKED";
                }
                default: {
                    $frame$Client_$init$ frame = new $frame$Client_$init$();
                    frame._1 = returnValue;
                    frame._2 = serverUri;
                    frame._3 = clientId;
                    frame._4 = config;
                    frame._5 = serverUriArg;
                    frame._7 = clientIdArg;
                    frame._9 = configArg;
                    frame.state = state;
                    frame.functionInvocation = invocation;
                    frame.yieldLocation = yieldLocation;
                    frame.yieldStatus = yieldStatus;
                    strand.frames.push(frame);
                    ++strand.resumeIndex;
                    continue;
                }
                case 2:
                    break;
            }
            // Returns init's result: nil on success, or the error that init passed on.
            return returnValue;
        }
        return returnValue;
    }

    /**
     * Initialises the client by dispatching to externInit with serverUri, clientId and config. Nil
     * means success and returns nil, and any other result must be an error and is returned as one.
     */
    public Object init(Strand strand, BString serverUri, BString clientId, MapValue config) {

        // callResult and isNil carry the externInit outcome to the check after the switch, and are
        // saved along with the arguments if the call yields.
        Object callResult = null;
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
            --strand.resumeIndex;
            $frame$Client_init frame = ($frame$Client_init) strand.frames.pop();
            returnValue = frame._1;
            serverUri = frame._2;
            clientId = frame._3;
            config = frame._4;
            callResult = frame._6;
            serverUriArg = frame._7;
            clientIdArg = frame._9;
            configArg = frame._11;
            isNil = frame._18;
            state = frame.state;
            invocation = frame.functionInvocation;
        }
        if (strand.cancel) {
            throw ErrorUtils.createCancelledFutureError();
        }
        while (loop) {
            loop = false;
            switch (state) {
                case 0:
                    // A fresh call copies the three parameters, then falls through into step 1. A
                    // resume enters at step 1 with the restored copies.
                    serverUriArg = serverUri;
                    clientIdArg = clientId;
                    configArg = config;
                case 1: {
                    state = 1;
                    // Dispatched by name, so the string must match the externInit case in call.
                    // state 1 lets a yield resume this same call.
                    callResult = call(strand, "externInit", new Object[]{serverUriArg, clientIdArg, configArg});
                    if (!strand.isYielded()) {
                        // The nil test is made only when the call completed; a yield goes on to
                        // the frame save instead.
                        isNil = callResult == null;
                        break;
                    }
                    yieldLocation = "ballerina.mqtt.1.0.1:init(client.bal:32)";
                    yieldStatus = "BLOCKED";
                }
                default: {
                    // Saves the parameters, their copies, the raw result and the nil flag, and
                    // raises resumeIndex so the next run of init pops this frame.
                    $frame$Client_init frame = new $frame$Client_init();
                    frame._1 = returnValue;
                    frame._2 = serverUri;
                    frame._3 = clientId;
                    frame._4 = config;
                    frame._6 = callResult;
                    frame._7 = serverUriArg;
                    frame._9 = clientIdArg;
                    frame._11 = configArg;
                    frame._18 = isNil;
                    frame.state = state;
                    frame.functionInvocation = invocation;
                    frame.yieldLocation = yieldLocation;
                    frame.yieldStatus = yieldStatus;
                    strand.frames.push(frame);
                    ++strand.resumeIndex;
                    continue;
                }
                case 2:
                    break;
                case 3:
                    returnValue = null;
                    return returnValue;
                case 4:
                case 5:
                case 6:
                    return returnValue;
            }
            // A non-nil externInit result is cast to error and returned. For example, a failed
            // init that produces an error value makes init return that error.
            if (!isNil) {
                returnValue = TypeChecker.checkCast(callResult, PredefinedTypes.TYPE_ERROR);
                return returnValue;
            }
            // Confirms the null result and returns nil.
            TypeChecker.checkCast(callResult, PredefinedTypes.TYPE_NULL);
            returnValue = null;
            return returnValue;
        }
        return returnValue;
    }

    /**
     * Passes the runtime type to the base class and does no client setup. That happens through
     * $init$, init and externInit.
     */
    public $value$Client(Type type) {
        super(type);
    }

    /**
     * Dispatches a method by name, casting the entries of args to the parameter types. An array
     * that is too short or holds the wrong types fails with the usual Java exceptions, and an
     * unknown name raises an ErrorValue. The outer methods reach the extern methods through this
     * switch, so the case strings must stay in step with the names used in those calls.
     */
    @Override
    public Object call(Strand strand, String name, Object[] args) {

        switch (name) {

            case "$init$":
                return $init$(strand, (BString) args[0], (BString) args[1], (MapValue) args[2]);
            case "close":
                return close(strand);
            case "disconnect":
                return disconnect(strand);
            case "externClose":
                return this.externClose(strand);
            case "externDisconnect":
                return this.externDisconnect(strand);
            case "externInit":
                return this.externInit(strand, (BString) args[0], (BString) args[1], (MapValue) args[2]);
            case "externIsConnected":
                return this.externIsConnected(strand);
            case "externPublish":
                return this.externPublish(strand, (BString) args[0], (MapValue) args[1]);
            case "externReconnect":
                return this.externReconnect(strand);
            case "externSubscribe":
                // externSubscribe requires an ArrayValue; subscribe obtains one from
                // processSubscriptions before it dispatches here.
                return this.externSubscribe(strand, (ArrayValue) args[0]);
            case "init":
                return init(strand, (BString) args[0], (BString) args[1], (MapValue) args[2]);
            case "isConnected":
                return isConnected(strand);
            case "publish":
                return publish(strand, (BString) args[0], (MapValue) args[1]);
            case "reconnect":
                return reconnect(strand);
            case "receive":
                return receive(strand, (TypedescValue) args[0]);
            case "subscribe":
                // args[0] is passed without a cast because subscribe's parameter is Object; it
                // goes on to processSubscriptions unchanged.
                return subscribe(strand, args[0]);
        }
        // Reached for any name not listed. The switch compares strings exactly, so a name that
        // differs only in letter case also ends here.
        throw new ErrorValue(StringUtils.fromString("No such method: " + name));
    }

    /**
     * The object declares no fields, so every lookup throws an ErrorValue that names the requested
     * field.
     */
    @Override
    public Object get(BString fieldName) {
        String name = fieldName.getValue();
        throw new ErrorValue(StringUtils.fromString("No such field: " + name));
    }

    /**
     * checkFieldUpdate from the base class runs first, so any error it raises for this value comes
     * before the no-such-field error. In every case the value is not stored.
     */
    @Override
    public void set(BString fieldName, Object value) {
        String name = fieldName.getValue();
        checkFieldUpdate(name, value);
        throw new ErrorValue(StringUtils.fromString("No such field: " + name));
    }

    /**
     * Throws for every name, because the object has no fields to set during initialization.
     */
    public void setOnInitialization(BString fieldName, Object value) {
        String name = fieldName.getValue();
        throw new ErrorValue(StringUtils.fromString("No such field: " + name));
    }
}
