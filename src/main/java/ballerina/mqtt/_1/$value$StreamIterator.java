/*
 * Implements the runtime object behind an MQTT stream iterator: one isClosed flag plus the methods
 * next, close, nextResult, closeStream and $init$, which call dispatches to by name. next and
 * close each take a named lock from the module lock store and read isClosed. Depending on the
 * flag, they either go on through call to nextResult or closeStream, which invoke the native
 * ClientActions methods, or they return an Error value. Every method is a resumable state machine
 * on a Strand. When the strand yields, the method pushes a frame holding its locals and state onto
 * strand.frames and increments resumeIndex; on re-entry it pops that frame and jumps back by
 * state. Panics caught while next or close hold their lock release that lock before being
 * rethrown.
 */
package ballerina.mqtt._1;

import ballerina.lang$0046value._0.value;
import ballerina.mqtt._1.constants.$_string_constants_0;
import ballerina.mqtt._1.constants.$_typeref_type_constants;
import ballerina.mqtt._1.constants.$_union_type_constants;
import ballerina.mqtt._1.frames.$frame$StreamIterator_$init$;
import ballerina.mqtt._1.frames.$frame$StreamIterator_close;
import ballerina.mqtt._1.frames.$frame$StreamIterator_closeStream;
import ballerina.mqtt._1.frames.$frame$StreamIterator_next;
import ballerina.mqtt._1.frames.$frame$StreamIterator_nextResult;

import io.ballerina.runtime.api.types.Parameter;
import io.ballerina.runtime.api.types.Type;
import io.ballerina.runtime.api.utils.StringUtils;
import io.ballerina.runtime.api.values.BError;
import io.ballerina.runtime.api.values.BMapInitialValueEntry;
import io.ballerina.runtime.api.values.BObject;
import io.ballerina.runtime.api.values.BRefValue;
import io.ballerina.runtime.api.values.BString;
import io.ballerina.runtime.internal.BLock;
import io.ballerina.runtime.internal.BalEnvironment;
import io.ballerina.runtime.internal.ErrorUtils;
import io.ballerina.runtime.internal.TypeChecker;
import io.ballerina.runtime.internal.scheduling.Strand;
import io.ballerina.runtime.internal.values.AbstractObjectValue;
import io.ballerina.runtime.internal.values.ErrorValue;
import io.ballerina.runtime.internal.values.HandleValue;
import io.ballerina.runtime.internal.values.MapValue;
import io.ballerina.runtime.internal.values.MappingInitialValueEntry;
import io.ballerina.runtime.internal.values.SimpleValue;
import io.ballerina.runtime.internal.values.TypedescValue;
import io.ballerina.stdlib.mqtt.client.ClientActions;

/**
 * Extends AbstractObjectValue so the runtime can treat instances as Ballerina objects. Field
 * access goes through get and set by name, and method invocation through call by name, which is
 * also how next and close reach nextResult and closeStream.
 */
public class $value$StreamIterator extends AbstractObjectValue implements BObject {
    /**
     * Closed flag, read by next and close while they hold their locks. close sets it to true
     * before calling closeStream, and $init$ stores false. It is a primitive, so it reads as false
     * even before $init$ runs.
     */
    boolean isClosed;
    public BLock $lockisClosed = new BLock();


    /**
     * Returns the next element. While holding lock0 it reads isClosed. If the stream is closed, it
     * returns an Error value with a nil cause and read-only details. Otherwise it releases lock0,
     * calls nextResult through call, and wraps a Message result in a record; any other result
     * passes through unchanged. Panics raised while lock0 is held release the lock and are then
     * rethrown.
     */
    public Object next(Strand strand) {
        // Every local that must outlive a yield is declared up front so it can be copied to and
        // from the frame. condition is reused three ways: first as the closed flag, then as the
        // panicked flag, then as the Message type test.
        Object panicValue = null;
        boolean condition = false;
        BString message = null;
        ErrorValue cause = null;
        TypedescValue detailsTypedesc = null;
        Object details = null;
        Object clonedDetails = null;
        Object result = null;
        Object returnValue = null;

        // state chooses where a run resumes. 0 or 1 retries lock0, 3 repeats the read-only clone
        // of the error details, and 10 calls nextResult again. Every other known value jumps to
        // one of the labels below.
        int state = 0;
        boolean loop = true;
        String yieldLocation = null;
        String yieldStatus = null;
        int invocation;
        // A resumeIndex of zero or less means a fresh call, which takes a new invocation number. A
        // positive value means an earlier run of this method yielded and left its frame on top of
        // strand.frames.
        if (strand.resumeIndex <= 0) {
            invocation = strand.functionInvocation++;
        } else {
            // Resume from the frame saved when the strand last yielded.
            strand.resumeIndex--;
            // The frame on top must belong to this method, or the cast fails. A yielding callee
            // pushes its frame before the caller pushes its own. So when next resumes and calls
            // nextResult again, nextResult pops the frame beneath this one.
            $frame$StreamIterator_next frame = ($frame$StreamIterator_next) strand.frames.pop();
            returnValue = frame._1;
            panicValue = frame._2;
            condition = frame._3;
            message = frame._5;
            cause = frame._8;
            detailsTypedesc = frame._10;
            details = frame._11;
            clonedDetails = frame._12;
            result = frame._18;
            state = frame.state;
            invocation = frame.functionInvocation;
        }

        // A cancelled strand fails at entry, before lock0 is taken or any native call is made.
        if (strand.cancel) {
            throw ErrorUtils.createCancelledFutureError();
        }
        // The body runs once because loop is cleared at once. The loop only gives a yield a way
        // out of the labelled blocks to the frame-saving code.
        while (loop) {
            loop = false;
            // Blocks are nested so that a break to a label resumes right after that block. suspend
            // leads to saving a frame, finish to the return, panicked and overflowed to the
            // unlock-and-rethrow path, and unlockAfterError to releasing lock0 after the error is
            // built.
            suspend: {
                finish: {
                    resultReady: {
                        wrapResult: {
                            fetchResult: {
                                checkPanic: {
                                    releaseLock: {
                                        panicked: {
                                            StackOverflowError overflow;
                                            overflowed: {
                                                returnError: {
                                                    unlockAfterError: {
                                                        // On a fresh run, cases 0 and 1 fall into case 2.
                                                        // The open path then falls into case 6, while the
                                                        // closed path breaks out of the switch to build the
                                                        // error.
                                                        switch (state) {
                                                            case 0:
                                                            case 1:
                                                                state = 1;
                                                                // Taking lock0 can park the strand instead of
                                                                // blocking the thread. state is set to 1 beforehand,
                                                                // so the resumed run tries the lock again.
                                                                $_init.$LOCK_STORE.getLockFromMap("lock0").lock(strand);
                                                                if (strand.isYielded()) {
                                                                    // yieldLocation and yieldStatus are stored in the
                                                                    // frame to record where and why the strand is
                                                                    // parked. WAITING FOR LOCK marks a lock wait, and
                                                                    // BLOCKED marks a yielding call.
                                                                    yieldLocation = "ballerina.mqtt.1.0.1:next(types.bal:155)";
                                                                    yieldStatus = "WAITING FOR LOCK";
                                                                    break suspend;
                                                                }
                                                                try {
                                                                    // get accepts only the isClosed field and raises an
                                                                    // ErrorValue for any other name, so this read
                                                                    // returns the closed flag.
                                                                    message = $_string_constants_0.$bString5;
                                                                    condition = (Boolean) this.get(message);
                                                                } catch (ErrorValue error) {
                                                                    // An ErrorValue here is a panic. break panicked
                                                                    // skips the normal path and goes to the shared
                                                                    // release of lock0, after which the panic is
                                                                    // rethrown.
                                                                    panicValue = error;
                                                                    break panicked;
                                                                } catch (StackOverflowError error) {
                                                                    // A StackOverflowError goes through
                                                                    // ErrorUtils.trapError below and is then treated
                                                                    // like any other panic.
                                                                    overflow = error;
                                                                    break overflowed;
                                                                }
                                                            case 2:
                                                                try {
                                                                    // condition is true when the stream is closed. The
                                                                    // break leaves the switch to build the error while
                                                                    // the lock is still held.
                                                                    if (condition) {
                                                                        // The closed-stream error gets no cause and a
                                                                        // details record created empty from the ErrorDetails
                                                                        // typedesc. Those details are cloned read-only
                                                                        // before the error is made.
                                                                        message = $_string_constants_0.$bString6;
                                                                        cause = null;
                                                                        detailsTypedesc = $_init.$typedesce$ErrorDetails;
                                                                        details = detailsTypedesc.instantiate(strand,
                                                                                new BMapInitialValueEntry[0]);
                                                                        break;
                                                                    }
                                                                    // On the open path, panicValue is cleared so the
                                                                    // check after releasing lock0 finds no panic;
                                                                    // control then falls into case 6.
                                                                    panicValue = null;
                                                                } catch (ErrorValue error) {
                                                                    panicValue = error;
                                                                    break panicked;
                                                                } catch (StackOverflowError error) {
                                                                    overflow = error;
                                                                    break overflowed;
                                                                }
                                                            case 6:
                                                                try {
                                                                    // Jumps to the release of lock0 that the open path
                                                                    // shares with every panic path. After that release,
                                                                    // nextResult runs if no panic is recorded.
                                                                    break releaseLock;
                                                                } catch (ErrorValue error) {
                                                                    panicValue = error;
                                                                    break panicked;
                                                                } catch (StackOverflowError error) {
                                                                    overflow = error;
                                                                    break overflowed;
                                                                }
                                                            // Case 3 resumes after a yield inside cloneReadOnly
                                                            // and repeats the clone with the saved message and
                                                            // details.
                                                            case 3:
                                                                break;
                                                            // The remaining cases jump straight to later labels:
                                                            // case 9 rethrows the saved cause, case 10 re-runs
                                                            // the nextResult call, and cases 12 to 15 go to the
                                                            // return.
                                                            case 4:
                                                                break unlockAfterError;
                                                            case 5:
                                                                break returnError;
                                                            case 7:
                                                                break releaseLock;
                                                            case 8:
                                                                break checkPanic;
                                                            case 9:
                                                                throw cause;
                                                            case 10:
                                                                break fetchResult;
                                                            case 11:
                                                                break wrapResult;
                                                            case 12:
                                                                break finish;
                                                            case 13:
                                                                break resultReady;
                                                            case 14:
                                                                break finish;
                                                            case 15:
                                                                break finish;
                                                            // Any other state leaves through suspend and saves a
                                                            // frame again with the state unchanged.
                                                            default:
                                                                break suspend;
                                                        }
                                                        // The stream is already closed: build the error to return.
                                                        try {
                                                            // Storing 3 before the clone means a yield inside
                                                            // cloneReadOnly resumes at case 3 and repeats the
                                                            // clone.
                                                            state = 3;
                                                            // cloneReadOnly is a library call that can itself
                                                            // yield. The error is built from the read-only copy,
                                                            // not from the mutable details record.
                                                            clonedDetails = value.cloneReadOnly(strand, details);
                                                            if (strand.isYielded()) {
                                                                yieldLocation = "ballerina.mqtt.1.0.1:next(types.bal:157)";
                                                                yieldStatus = "BLOCKED";
                                                                break suspend;
                                                            }
                                                            // The error is the method's result value, not an
                                                            // exception. A caller of next on a closed stream
                                                            // receives it as the returned value, and lock0 is
                                                            // released just below.
                                                            returnValue = new ErrorValue($_typeref_type_constants.$typeRefType$Error,
                                                                    message, cause, clonedDetails);
                                                        } catch (ErrorValue error) {
                                                            panicValue = error;
                                                            break panicked;
                                                        } catch (StackOverflowError error) {
                                                            overflow = error;
                                                            break overflowed;
                                                        }
                                                    }
                                                    try {
                                                        // Releases lock0 after the closed-stream error is
                                                        // built. Control then reaches break finish and
                                                        // returns the error without calling nextResult.
                                                        $_init.$LOCK_STORE.getLockFromMap("lock0").unlock();
                                                    } catch (ErrorValue error) {
                                                        panicValue = error;
                                                        break panicked;
                                                    } catch (StackOverflowError error) {
                                                        overflow = error;
                                                        break overflowed;
                                                    }
                                                }
                                                try {
                                                    break finish;
                                                } catch (ErrorValue error) {
                                                    panicValue = error;
                                                    break panicked;
                                                } catch (StackOverflowError error) {
                                                    overflow = error;
                                                }
                                            }
                                            // Turns the caught StackOverflowError into an error
                                            // value, so the code below rethrows it like any other
                                            // panic.
                                            panicValue = ErrorUtils.trapError(overflow);
                                        }
                                    }
                                    // Release point shared by the open path and every panic path.
                                    // After it, condition is reused to record whether a panic was
                                    // caught.
                                    $_init.$LOCK_STORE.getLockFromMap("lock0").unlock();
                                    condition = panicValue != null;
                                }
                                // A recorded panic is rethrown only after lock0 has been released,
                                // so a failure while the lock was held does not leave it locked.
                                if (condition) {
                                    cause = (ErrorValue) panicValue;
                                    throw cause;
                                }
                            }
                            state = 10;
                            // nextResult is called by name through call with no arguments. Storing
                            // state 10 first means a yield inside it resumes here and calls it
                            // again, and nextResult then restores its own saved frame.
                            result = this.call(strand, "nextResult", new Object[0]);
                            if (strand.isYielded()) {
                                yieldLocation = "ballerina.mqtt.1.0.1:next(types.bal:160)";
                                yieldStatus = "BLOCKED";
                                break suspend;
                            }
                            // Tests the result against the Message type. The outcome decides
                            // whether the result is wrapped or returned as is.
                            condition = TypeChecker.checkIsType(result, $_typeref_type_constants.$typeRefType$Message);
                        }
                        // A message is wrapped in a record under the value key.
                        if (condition) {
                            // The typedesc for next's anonymous return record is created fresh on
                            // each call. The record's single entry pairs the key constant with the
                            // Message result.
                            TypedescValue resultTypedesc = new $typedesc$$anonType$return$next$_0(
                                    $_init.$type$$anonType$return$next$_0, new MapValue[0]);
                            BMapInitialValueEntry[] entries = new BMapInitialValueEntry[1];
                            entries[0] = new MappingInitialValueEntry.KeyValueEntry($_string_constants_0.$bString7, result);
                            returnValue = resultTypedesc.instantiate(strand, entries);
                            break finish;
                        }
                        // Any result that is not a Message is returned exactly as nextResult
                        // produced it.
                        returnValue = result;
                    }
                }
                return returnValue;
            }
            // Save state so the strand can resume here after yielding.
            $frame$StreamIterator_next frame = new $frame$StreamIterator_next();
            // The frame stores each local this method reads after a resume, including condition,
            // which case 2 needs. It is pushed on top of any frame a yielding callee pushed, and
            // resumeIndex counts the frames still to restore.
            frame._1 = returnValue;
            frame._2 = panicValue;
            frame._3 = condition;
            frame._5 = message;
            frame._8 = cause;
            frame._10 = detailsTypedesc;
            frame._11 = (MapValue) details;
            frame._12 = (MapValue) clonedDetails;
            frame._18 = result;
            frame.state = state;
            frame.functionInvocation = invocation;
            frame.yieldLocation = yieldLocation;
            frame.yieldStatus = yieldStatus;
            strand.frames.push(frame);
            strand.resumeIndex++;
        }
        // Reached only after a yield has saved the frame. As at the nextResult call above, callers
        // check strand.isYielded() before trusting the returned value.
        return returnValue;
    }

    /**
     * Closes the stream once. While holding lock1 it reads isClosed. If the stream is open, it
     * sets the flag to true, calls closeStream, and returns that call's result, which call makes
     * null. If the stream is already closed, it returns an Error value with read-only details and
     * never calls closeStream. Panics release lock1 before they are rethrown.
     */
    public Object close(Strand strand) {
        Object panicValue = null;
        // closed holds the flag as read, and condition starts as its negation. Both are saved in
        // the frame; condition is later reused as the panicked flag.
        boolean closed = false;
        BString message = null;
        boolean condition = false;
        ErrorValue cause = null;
        Object details = null;
        Object clonedDetails = null;
        Object returnValue = null;

        // Saved states are 1 (waiting for lock1), 3 (inside closeStream) and 6 (cloning the error
        // details). Other known values only jump to labels.
        int state = 0;
        boolean loop = true;
        String yieldLocation = null;
        String yieldStatus = null;
        int invocation;
        if (strand.resumeIndex <= 0) {
            invocation = strand.functionInvocation++;
        } else {
            // Resume from the frame saved when the strand last yielded.
            strand.resumeIndex--;
            $frame$StreamIterator_close frame = ($frame$StreamIterator_close) strand.frames.pop();
            returnValue = frame._1;
            panicValue = frame._2;
            closed = frame._3;
            message = frame._5;
            condition = frame._6;
            cause = frame._15;
            details = frame._18;
            clonedDetails = frame._19;
            state = frame.state;
            invocation = frame.functionInvocation;
        }

        if (strand.cancel) {
            throw ErrorUtils.createCancelledFutureError();
        }
        while (loop) {
            loop = false;
            finish: {
                resultReady: {
                    checkPanic: {
                        releaseLock: {
                            panicked: {
                                StackOverflowError overflow;
                                overflowed: {
                                    returnResult: {
                                        unlockAfterClose: {
                                            suspend: {
                                                // On a fresh run of the closed path, cases 0, 1, 2,
                                                // 6, 7 and 8 execute in order. The open path leaves
                                                // at the break in case 2 and goes on to closeStream.
                                                switch (state) {
                                                    case 0:
                                                    case 1:
                                                        state = 1;
                                                        // close uses lock1, while next uses lock0. state 1
                                                        // is set first, so a yield while waiting for the
                                                        // lock retries it on resume.
                                                        $_init.$LOCK_STORE.getLockFromMap("lock1").lock(strand);
                                                        if (strand.isYielded()) {
                                                            yieldLocation = "ballerina.mqtt.1.0.1:close(types.bal:171)";
                                                            yieldStatus = "WAITING FOR LOCK";
                                                            break suspend;
                                                        }
                                                        try {
                                                            // condition is true only while the stream is still
                                                            // open.
                                                            closed = (Boolean) this.get($_string_constants_0.$bString5);
                                                            // Example: a fresh iterator has isClosed false, so
                                                            // condition is true and close takes the closing
                                                            // branch. A second close finds isClosed true and
                                                            // builds the error instead.
                                                            condition = !closed;
                                                        } catch (ErrorValue error) {
                                                            panicValue = error;
                                                            break panicked;
                                                        } catch (StackOverflowError error) {
                                                            overflow = error;
                                                            break overflowed;
                                                        }
                                                    case 2:
                                                        try {
                                                            if (condition) {
                                                                // The flag is set before closeStream is called, so
                                                                // it is already true if closeStream yields or
                                                                // panics.
                                                                closed = true;
                                                                message = $_string_constants_0.$bString5;
                                                                // set runs checkFieldUpdate before storing the
                                                                // value, unlike the setOnInitialization call in
                                                                // $init$.
                                                                this.set(message, closed);
                                                                break;
                                                            }
                                                            // Already closed: prepares the message, a nil cause,
                                                            // and empty details, then falls into case 6 to build
                                                            // the error.
                                                            message = $_string_constants_0.$bString6;
                                                            cause = null;
                                                            details = $_init.$typedesce$ErrorDetails.instantiate(strand,
                                                                    new BMapInitialValueEntry[0]);
                                                        } catch (ErrorValue error) {
                                                            panicValue = error;
                                                            break panicked;
                                                        } catch (StackOverflowError error) {
                                                            overflow = error;
                                                            break overflowed;
                                                        }
                                                    case 6:
                                                        // The stream is already closed: build the error to return.
                                                        try {
                                                            // Storing 6 means a yield inside cloneReadOnly
                                                            // resumes at case 6 and repeats the clone with the
                                                            // saved details.
                                                            state = 6;
                                                            clonedDetails = value.cloneReadOnly(strand, details);
                                                            if (strand.isYielded()) {
                                                                yieldLocation = "ballerina.mqtt.1.0.1:close(types.bal:176)";
                                                                yieldStatus = "BLOCKED";
                                                                break suspend;
                                                            }
                                                            // The error is returned as a value, not thrown.
                                                            // Control falls into case 7 to release lock1 and
                                                            // into case 8 to return.
                                                            returnValue = new ErrorValue($_typeref_type_constants.$typeRefType$Error,
                                                                    message, cause, clonedDetails);
                                                        } catch (ErrorValue error) {
                                                            panicValue = error;
                                                            break panicked;
                                                        } catch (StackOverflowError error) {
                                                            overflow = error;
                                                            break overflowed;
                                                        }
                                                    case 7:
                                                        try {
                                                            // Releases lock1 on the closed path before case 8
                                                            // returns the error.
                                                            $_init.$LOCK_STORE.getLockFromMap("lock1").unlock();
                                                        } catch (ErrorValue error) {
                                                            panicValue = error;
                                                            break panicked;
                                                        } catch (StackOverflowError error) {
                                                            overflow = error;
                                                            break overflowed;
                                                        }
                                                    case 8:
                                                        try {
                                                            break finish;
                                                        } catch (ErrorValue error) {
                                                            panicValue = error;
                                                            break panicked;
                                                        } catch (StackOverflowError error) {
                                                            overflow = error;
                                                            break overflowed;
                                                        }
                                                    // Case 3 resumes the closeStream call after a yield.
                                                    // Cases 4 to 14 jump straight to labels, and case 12
                                                    // rethrows the saved cause.
                                                    case 3:
                                                        break;
                                                    case 4:
                                                        break unlockAfterClose;
                                                    case 5:
                                                        break returnResult;
                                                    case 9:
                                                        try {
                                                            break releaseLock;
                                                        } catch (ErrorValue error) {
                                                            panicValue = error;
                                                            break panicked;
                                                        } catch (StackOverflowError error) {
                                                            overflow = error;
                                                            break overflowed;
                                                        }
                                                    case 10:
                                                        break releaseLock;
                                                    case 11:
                                                        break checkPanic;
                                                    case 12:
                                                        throw cause;
                                                    case 13:
                                                        break resultReady;
                                                    case 14:
                                                        break finish;
                                                    default:
                                                        break suspend;
                                                }
                                                try {
                                                    state = 3;
                                                    // closeStream is invoked through call, which
                                                    // discards its result and returns null, so a
                                                    // successful close returns null. state 3 is stored
                                                    // first so that a yield here re-issues the call on
                                                    // resume.
                                                    returnValue = this.call(strand, "closeStream", new Object[0]);
                                                    // On success, break unlockAfterClose goes to the
                                                    // normal release of lock1. On a yield, control
                                                    // leaves suspend and saves a frame with state 3
                                                    // while lock1 is still held.
                                                    if (!strand.isYielded()) {
                                                        break unlockAfterClose;
                                                    }
                                                    yieldLocation = "ballerina.mqtt.1.0.1:close(types.bal:174)";
                                                    yieldStatus = "BLOCKED";
                                                } catch (ErrorValue error) {
                                                    panicValue = error;
                                                    break panicked;
                                                } catch (StackOverflowError error) {
                                                    overflow = error;
                                                    break overflowed;
                                                }
                                            }
                                            // Save state so the strand can resume here after yielding.
                                            $frame$StreamIterator_close frame = new $frame$StreamIterator_close();
                                            frame._1 = returnValue;
                                            frame._2 = panicValue;
                                            frame._3 = closed;
                                            frame._5 = message;
                                            frame._6 = condition;
                                            frame._15 = cause;
                                            frame._18 = (MapValue) details;
                                            frame._19 = (MapValue) clonedDetails;
                                            frame.state = state;
                                            frame.functionInvocation = invocation;
                                            frame.yieldLocation = yieldLocation;
                                            frame.yieldStatus = yieldStatus;
                                            strand.frames.push(frame);
                                            strand.resumeIndex++;
                                            // loop is already false, so continue ends the while loop
                                            // and the method returns with the strand yielded.
                                            continue;
                                        }
                                        try {
                                            // Normal release of lock1 after closeStream has
                                            // returned; break finish then returns its result.
                                            $_init.$LOCK_STORE.getLockFromMap("lock1").unlock();
                                        } catch (ErrorValue error) {
                                            panicValue = error;
                                            break panicked;
                                        } catch (StackOverflowError error) {
                                            overflow = error;
                                            break overflowed;
                                        }
                                    }
                                    try {
                                        break finish;
                                    } catch (ErrorValue error) {
                                        panicValue = error;
                                        break panicked;
                                    } catch (StackOverflowError error) {
                                        overflow = error;
                                    }
                                }
                                // Turns a caught StackOverflowError into an error value so it is
                                // rethrown below like any other panic.
                                panicValue = ErrorUtils.trapError(overflow);
                            }
                        }
                        // Release of lock1 shared by the panic paths. condition then becomes the
                        // panicked flag.
                        $_init.$LOCK_STORE.getLockFromMap("lock1").unlock();
                        condition = panicValue != null;
                    }
                    if (condition) {
                        cause = (ErrorValue) panicValue;
                        throw cause;
                    }
                    // Reached when control arrives at checkPanic with no panic recorded; the
                    // method then returns null.
                    returnValue = null;
                }
            }
            return returnValue;
        }
        // Reached only after a yield. The caller checks strand.isYielded() before using this
        // value.
        return returnValue;
    }

    /**
     * Fetches the next result from the native client. On a fresh run it calls
     * ClientActions.nextResult with a BalEnvironment for this strand and with this object. If that
     * call parks the strand, the frame is saved with state 1, and the resumed run reads the value
     * from strand.returnValue instead of calling again. The raw value is then adapted and cast to
     * the method's union return type.
     */
    public Object nextResult(Strand strand) {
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
            // Resume from the frame saved when the strand last yielded.
            strand.resumeIndex--;
            $frame$StreamIterator_nextResult frame = ($frame$StreamIterator_nextResult) strand.frames.pop();
            returnValue = frame._1;
            // The native result sits in the frame's return-object slot, so a resumed run still has
            // it.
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
                returnResult: {
                    // State 0 falls through to the native call, 1 re-enters it after a yield, 2
                    // returns the saved value, and 3 returns at once. Any other state saves a
                    // frame.
                    switch (state) {
                        case 0:
                            try {
                                break;
                            } catch (ErrorValue error) {
                                throw error;
                            } catch (Throwable throwable) {
                                throw ErrorUtils.createInteropError(throwable);
                            }
                        case 1:
                            break;
                        case 2:
                            break returnResult;
                        case 3:
                            return returnValue;
                        default:
                            break suspend;
                    }
                    try {
                        state = 1;
                        // isBlockedOnExtern tells a resume after the native call parked the strand
                        // apart from a first call. The flag is cleared so that a later call does
                        // not take this branch.
                        if (strand.isBlockedOnExtern()) {
                            strand.blockedOnExtern = false;
                            // strand.panic is reset to null before the throw, so the same panic
                            // cannot be raised again on this strand.
                            if (strand.panic != null) {
                                BError panic = strand.panic;
                                strand.panic = null;
                                throw panic;
                            }
                            externResult = strand.returnValue;
                        } else {
                            // The environment carries the strand, the module name and the method
                            // name, with an empty parameter list. The native method gets this
                            // iterator as its second argument.
                            externResult = ClientActions.nextResult(new BalEnvironment(strand, $_init.$moduleName,
                                    "nextResult", new Parameter[0]), this);
                        }
                        // A native call may leave the strand yielded. state is already 1, so the
                        // resumed run takes the blocked-on-extern branch above.
                        if (strand.isYielded()) {
                            yieldLocation = "ballerina.mqtt.1.0.1:nextResult(types.bal:181)";
                            yieldStatus = "BLOCKED";
                            break suspend;
                        }
                        Object converted = externResult;
                        // Plain Java objects are wrapped as handle values.
                        if (!(converted instanceof BError) && !(converted instanceof Number)
                                && !(converted instanceof Boolean) && !(converted instanceof SimpleValue)
                                && converted != null && !(converted instanceof BRefValue)) {
                            converted = new HandleValue(converted);
                        }
                        // checkCast fails with an error if the value, for example a HandleValue or
                        // null, is not a member of the declared union type. That failure
                        // propagates through the catch below.
                        returnValue = TypeChecker.checkCast(converted, $_union_type_constants.$unionType5);
                    } catch (ErrorValue error) {
                        throw error;
                    } catch (Throwable throwable) {
                        throw ErrorUtils.createInteropError(throwable);
                    }
                }
                try {
                    return returnValue;
                } catch (ErrorValue error) {
                    throw error;
                } catch (Throwable throwable) {
                    throw ErrorUtils.createInteropError(throwable);
                }
            }
            // Save state so the strand can resume here after yielding.
            $frame$StreamIterator_nextResult frame = new $frame$StreamIterator_nextResult();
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
     * Calls the native ClientActions.closeStream with this iterator and returns null. Like
     * nextResult, it saves a frame with state 1 if the call parks the strand. On resume it only
     * checks for a panic left on the strand, since there is no value to read.
     */
    public Object closeStream(Strand strand) {
        Object returnValue = null;

        int state = 0;
        boolean loop = true;
        String yieldLocation = null;
        String yieldStatus = null;
        int invocation;
        if (strand.resumeIndex <= 0) {
            invocation = strand.functionInvocation++;
        } else {
            // Resume from the frame saved when the strand last yielded.
            strand.resumeIndex--;
            $frame$StreamIterator_closeStream frame = ($frame$StreamIterator_closeStream) strand.frames.pop();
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
                case 1:
                    state = 1;
                    // A resumed run does not call the native method again: it clears the flag and
                    // rethrows any panic the strand carries.
                    if (strand.isBlockedOnExtern()) {
                        strand.blockedOnExtern = false;
                        if (strand.panic != null) {
                            BError panic = strand.panic;
                            strand.panic = null;
                            throw panic;
                        }
                    } else {
                        // Any value returned by the native call is ignored.
                        ClientActions.closeStream(this);
                    }
                    // A yield falls through into the default branch, which saves a frame with
                    // state 1 and ends the loop.
                    if (!strand.isYielded()) {
                        break;
                    }
                    yieldLocation = "ballerina.mqtt.1.0.1:closeStream(types.bal:186)";
                    yieldStatus = "BLOCKED";
                // default sits between the cases so the yield path above can fall into it. A
                // resume with a state above 3 also lands here and saves a frame again.
                default: {
                    // Save state so the strand can resume here after yielding.
                    $frame$StreamIterator_closeStream frame = new $frame$StreamIterator_closeStream();
                    frame._1 = returnValue;
                    frame.state = state;
                    frame.functionInvocation = invocation;
                    frame.yieldLocation = yieldLocation;
                    frame.yieldStatus = yieldStatus;
                    strand.frames.push(frame);
                    strand.resumeIndex++;
                    continue;
                }
                case 2:
                    break;
                case 3:
                    break;
            }
            return returnValue;
        }
        return returnValue;
    }

    /**
     * Initialises a new iterator by storing false in the flag that next and close read, so the
     * stream starts open. On the normal path it does not yield and returns null.
     */
    public Object $init$(Strand strand) {
        Object returnValue = null;

        int state = 0;
        boolean loop = true;
        String yieldLocation = null;
        String yieldStatus = null;
        int invocation;
        if (strand.resumeIndex <= 0) {
            invocation = strand.functionInvocation++;
        } else {
            // Resume from the frame saved when the strand last yielded.
            strand.resumeIndex--;
            $frame$StreamIterator_$init$ frame = ($frame$StreamIterator_$init$) strand.frames.pop();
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
                    // setOnInitialization skips the checkFieldUpdate step that set performs, which
                    // is how the starting value is written.
                    this.setOnInitialization($_string_constants_0.$bString5, false);
                    returnValue = null;
                // Case 0 falls through here to return. state never changes inside this method, so
                // the frame-saving default runs only for a restored state above 2.
                case 1:
                    break;
                case 2:
                    break;
                default: {
                    // Save state so the strand can resume here after yielding.
                    $frame$StreamIterator_$init$ frame = new $frame$StreamIterator_$init$();
                    frame._1 = returnValue;
                    frame.state = state;
                    frame.functionInvocation = invocation;
                    frame.yieldLocation = yieldLocation;
                    frame.yieldStatus = yieldStatus;
                    strand.frames.push(frame);
                    strand.resumeIndex++;
                    continue;
                }
            }
            return returnValue;
        }
        return returnValue;
    }

    /**
     * The given Type is handed to AbstractObjectValue. isClosed keeps the Java default of false
     * until $init$ stores its value.
     */
    public $value$StreamIterator(Type type) {
        super(type);
    }

    @Override
    public Object call(Strand strand, String name, Object... args) {
        switch (name) {
            case "nextResult":
                return nextResult(strand);
            case "next":
                return next(strand);
            case "close":
                return close(strand);
            case "closeStream":
                closeStream(strand);
                return null;
            case "$init$":
                $init$(strand);
                return null;
        }
        throw new ErrorValue(StringUtils.fromString("No such method: " + name));
    }

    @Override
    public Object get(BString fieldName) {
        // Unwraps the Ballerina string and reuses the String lookup below.
        return get(fieldName.getValue());
    }

    /**
     * isClosed is the only readable field and is returned boxed as a Boolean. Any other name,
     * including a misspelt one, raises an ErrorValue.
     */
    public Object get(String fieldName) {
        switch (fieldName) {
            case "isClosed":
                return this.isClosed;
        }
        throw new ErrorValue(StringUtils.fromString("No such field: " + fieldName));
    }

    @Override
    public void set(BString fieldName, Object value) {
        String fieldNameStringValue = fieldName.getValue();
        // checkFieldUpdate, inherited from AbstractObjectValue, runs before the field is stored;
        // setOnInitialization bypasses it.
        checkFieldUpdate(fieldNameStringValue, value);
        set(fieldNameStringValue, fieldName, value);
    }

    /**
     * Stores a value by Java field name. The Boolean cast makes a non-boolean value throw
     * ClassCastException, and null throws NullPointerException on unboxing. An unknown name raises
     * an ErrorValue.
     */
    protected void set(String fieldNameStringValue, BString fieldName, Object value) {
        switch (fieldNameStringValue) {
            case "isClosed":
                this.isClosed = (Boolean) value;
                return;
        }
        throw new ErrorValue(StringUtils.fromString("No such field: " + fieldNameStringValue));
    }

    /**
     * Writes a field without the update check that the public set performs; $init$ uses it to
     * store the closed flag's starting value.
     */
    public void setOnInitialization(BString key, Object value) {
        set(key.getValue(), key, value);
    }
}
