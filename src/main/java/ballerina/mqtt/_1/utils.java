/*
 * Turns a loosely typed subscription argument into a list of subscription records inside a
 * resumable, strand-aware state machine. The value is checked in turn against a single
 * subscription record, a single string, and two array types. For strings it instantiates a record
 * through the subscription typedesc, and for string arrays it walks an iterator and pushes each
 * wrapped topic. Any runtime call that can yield on the strand records a state number first, saves
 * every local into a frame, and pushes that frame onto the strand. On the next call the frame is
 * popped and the switch jumps back to that state.
 */
package ballerina.mqtt._1;

import ballerina.lang$0046array._0.array;
import ballerina.lang$0046value._0.value;
import ballerina.mqtt._1.constants.$_array_type_constants;
import ballerina.mqtt._1.constants.$_string_constants_0;
import ballerina.mqtt._1.constants.$_typeref_type_constants;
import ballerina.mqtt._1.frames.$frame$processSubscriptions;

import io.ballerina.runtime.api.PredefinedTypes;
import io.ballerina.runtime.api.values.BMapInitialValueEntry;
import io.ballerina.runtime.api.values.BObject;
import io.ballerina.runtime.api.values.BString;
import io.ballerina.runtime.internal.ErrorUtils;
import io.ballerina.runtime.internal.TypeChecker;
import io.ballerina.runtime.internal.scheduling.Strand;
import io.ballerina.runtime.internal.types.BArrayType;
import io.ballerina.runtime.internal.values.ArrayValue;
import io.ballerina.runtime.internal.values.ArrayValueImpl;
import io.ballerina.runtime.internal.values.ListInitialValueEntry;
import io.ballerina.runtime.internal.values.MapValue;
import io.ballerina.runtime.internal.values.MappingInitialValueEntry;
import io.ballerina.runtime.internal.values.TypedescValue;

public class utils {

    /**
     * Accepts any value as subscriptions and dispatches on its runtime type, and it can be entered
     * many times for one logical call. When strand.resumeIndex is positive, the locals come from
     * the top frame rather than from the arguments.
     */
    public static ArrayValue processSubscriptions(Strand strand, Object subscriptions) {
        Object subscriptionList = null;
        boolean matchFlag = false;
        TypedescValue typedesc = null;
        Object topicRecord = null;
        BString valueKey = null;
        BString topicKey = null;
        ArrayValue stringArray = null;
        BObject iterator = null;
        ArrayValue iterable = null;
        Object nextResult = null;
        BString topic = null;
        ArrayValue pushTarget = null;
        Object pushValues = null;
        Object subscriptionArray = null;
        Object clonedArray = null;
        Object result = null;
        // State numbers select where the switch resumes; 0 is a fresh start, and states above 16
        // fall into the default branch, which only saves a frame again.
        int state = 0;
        boolean loop = true;
        String yieldLocation = null;
        String yieldStatus = null;
        int functionInvocation;
        // A fresh call takes a new invocation number from the strand's counter; a resumed call
        // reuses the number stored in its frame, so both halves of a yielded call share one
        // number.
        if (strand.resumeIndex <= 0) {
            functionInvocation = strand.functionInvocation++;
        } else {
            // Resume from the frame saved when the strand last yielded.
            strand.resumeIndex--;
            // Decrementing resumeIndex before popping keeps the counter equal to the number of
            // frames still saved for this strand.
            $frame$processSubscriptions frame = ($frame$processSubscriptions) strand.frames.pop();
            result = frame._0;
            subscriptions = frame._1;
            subscriptionList = frame._2;
            matchFlag = frame._5;
            typedesc = frame._16;
            topicRecord = frame._17;
            valueKey = frame._18;
            topicKey = frame._19;
            stringArray = frame._24;
            iterator = frame._27;
            iterable = frame._28;
            nextResult = frame._34;
            topic = frame._39;
            pushTarget = frame._44;
            pushValues = frame._48;
            subscriptionArray = frame._61;
            clonedArray = frame._66;
            state = frame.state;
            functionInvocation = frame.functionInvocation;
        }
        // Checked after any frame is restored, so a cancelled strand throws instead of resuming
        // its work.
        if (strand.cancel) {
            throw ErrorUtils.createCancelledFutureError();
        }
        // The loop runs again only when loop is set to true, as after a push or in state 11, to
        // fetch the next iterator element without leaving the method.
        while (loop) {
            loop = false;
            returnBlock: {
                singleBlock: {
                    yieldBlock: {
                        pushBlock: {
                            checkNextBlock: {
                                nextBlock: {
                                    iterateBlock: {
                                        // Cases 0 through 14 fall through on purpose, so a fresh
                                        // call runs each type test in order until one matches. The
                                        // type tests are ordered as single record, string, the
                                        // first array type, then the second, and the first match
                                        // wins.
                                        switch (state) {
                                            case 0:
                                                subscriptionList = new ArrayValueImpl($_array_type_constants.$arrayType0,
                                                        new ListInitialValueEntry[0],
                                                        $_init.$typedesce$Subscription);
                                                // The empty list built just above stays in place
                                                // when no later branch assigns a new one.
                                                matchFlag = TypeChecker.checkIsType(subscriptions,
                                                        $_typeref_type_constants.$typeRefType$Subscription);
                                            case 1:
                                                // A single subscription record.
                                                if (matchFlag) {
                                                    MapValue subscription = (MapValue) subscriptions;
                                                    BArrayType arrayType = $_array_type_constants.$arrayType0;
                                                    ListInitialValueEntry[] initialValEntries = new ListInitialValueEntry[1];
                                                    initialValEntries[0] = new ListInitialValueEntry.ExpressionEntry(subscription);
                                                    subscriptionList = new ArrayValueImpl(arrayType,
                                                            initialValEntries,
                                                            $_init.$typedesce$Subscription);
                                                    break singleBlock;
                                                }
                                                // Reached only when the value is not a subscription
                                                // record.
                                                matchFlag = TypeChecker.checkIsType(subscriptions,
                                                        PredefinedTypes.TYPE_STRING);
                                            case 3:
                                                // A single topic string.
                                                if (matchFlag) {
                                                    TypedescValue subscriptionType = $_init.$typedesce$Subscription;
                                                    BString fieldName = $_string_constants_0.$bString8;
                                                    BString topicName = (BString) subscriptions;
                                                    BMapInitialValueEntry[] fieldEntries = new BMapInitialValueEntry[1];
                                                    fieldEntries[0] = new MappingInitialValueEntry.KeyValueEntry(fieldName,
                                                            topicName);
                                                    // Instantiating through the typedesc builds a
                                                    // subscription record whose only given field is the
                                                    // key constant mapped to the topic string.
                                                    Object subscription = subscriptionType.instantiate(strand,
                                                            fieldEntries);
                                                    BArrayType arrayType = $_array_type_constants.$arrayType0;
                                                    ListInitialValueEntry[] initialValEntries = new ListInitialValueEntry[1];
                                                    initialValEntries[0] = new ListInitialValueEntry.ExpressionEntry(subscription);
                                                    subscriptionList = new ArrayValueImpl(arrayType,
                                                            initialValEntries,
                                                            $_init.$typedesce$Subscription);
                                                    break returnBlock;
                                                }
                                                matchFlag = TypeChecker.checkIsType(subscriptions,
                                                        $_array_type_constants.$arrayType1);
                                            case 5:
                                                // An array of topic strings.
                                                if (matchFlag) {
                                                    stringArray = (ArrayValue) subscriptions;
                                                    iterable = stringArray;
                                                    break;
                                                }
                                                // Checked only after the string-array test fails, so
                                                // an array matching both array types takes the
                                                // iteration path.
                                                matchFlag = TypeChecker.checkIsType(subscriptions,
                                                        $_array_type_constants.$arrayType0);
                                            case 12:
                                                // An array of subscription records.
                                                if (!matchFlag) {
                                                    break returnBlock;
                                                }
                                                subscriptionArray = (ArrayValue) subscriptions;
                                            case 13:
                                                // State 13 is set before the clone so that, if
                                                // cloneReadOnly yields, the resumed call reruns the
                                                // clone from this case.
                                                state = 13;
                                                // The whole record array is cloned as read-only, and
                                                // that clone becomes the list, instead of copying
                                                // the records one by one.
                                                clonedArray = value.cloneReadOnly(strand, subscriptionArray);
                                                if (strand.isYielded()) {
                                                    yieldLocation = "ballerina.mqtt.1.0.1:processSubscriptions(utils.bal:28)";
                                                    yieldStatus = "BLOCKED";
                                                    break yieldBlock;
                                                }
                                                subscriptionList = clonedArray;
                                            case 14:
                                                break returnBlock;
                                            case 2:
                                                break singleBlock;
                                            case 4:
                                                break returnBlock;
                                            case 6:
                                                break;
                                            // States 7 and 8 both lead to the next() call, state 9
                                            // goes to the end-of-iteration check, and state 10
                                            // goes to the push.
                                            case 7:
                                                break iterateBlock;
                                            case 8:
                                                break nextBlock;
                                            case 9:
                                                break checkNextBlock;
                                            case 10:
                                                break pushBlock;
                                            case 11:
                                                // Restarting the loop in state 7 makes the next pass
                                                // break straight to the next() call.
                                                loop = true;
                                                state = 7;
                                                continue;
                                            case 15:
                                                // States 15 and 16 hand back the saved result
                                                // without rerunning any step.
                                                return (ArrayValue) result;
                                            case 16:
                                                return (ArrayValue) result;
                                            default:
                                                break yieldBlock;
                                        }
                                        // A resumed call in state 6 reaches this point and calls
                                        // array.iterator again on the saved iterable.
                                        state = 6;
                                        iterator = array.iterator(strand, iterable);
                                        if (strand.isYielded()) {
                                            yieldLocation = "ballerina.mqtt.1.0.1:processSubscriptions(utils.bal:24)";
                                            yieldStatus = "BLOCKED";
                                            break yieldBlock;
                                        }
                                    }
                                }
                                state = 8;
                                // next() is called on the iterator object as a method, with the
                                // iterator itself as the first argument.
                                nextResult = iterator.call(strand, "next", new Object[]{iterator});
                                if (strand.isYielded()) {
                                    yieldLocation = "ballerina.mqtt.1.0.1:processSubscriptions(utils.bal:24)";
                                    yieldStatus = "BLOCKED";
                                    break yieldBlock;
                                }
                                // A null result from next() means the iterator is exhausted; any
                                // other result is treated as a record holding the element.
                                matchFlag = nextResult != null;
                            }
                            if (!matchFlag) {
                                break returnBlock;
                            }
                            // Wrap each topic string in a subscription record.
                            MapValue nextEntry = (MapValue) nextResult;
                            // The element is read from the returned record under the value-key
                            // constant and cast to a string, so every element must be a string
                            // here.
                            valueKey = $_string_constants_0.$bString7;
                            topic = (BString) nextEntry.get(valueKey);
                            pushTarget = (ArrayValue) subscriptionList;
                            typedesc = $_init.$typedesce$Subscription;
                            topicKey = $_string_constants_0.$bString8;
                            BMapInitialValueEntry[] fieldEntries = new BMapInitialValueEntry[1];
                            fieldEntries[0] = new MappingInitialValueEntry.KeyValueEntry(topicKey, topic);
                            // Each topic is wrapped as a fresh subscription record, built the same
                            // way as in the single-string branch.
                            topicRecord = typedesc.instantiate(strand, fieldEntries);
                            BArrayType arrayType = $_array_type_constants.$arrayType2;
                            ListInitialValueEntry[] initialValEntries = new ListInitialValueEntry[1];
                            initialValEntries[0] = new ListInitialValueEntry.ExpressionEntry(topicRecord);
                            // array.push takes its values as an array, so the one new record goes
                            // into a one-element array of the pushed element type.
                            pushValues = new ArrayValueImpl(arrayType, initialValEntries);
                        }
                        state = 10;
                        // State 10 is recorded before the push, so a yield during the push resumes
                        // by pushing the same saved values again.
                        array.push(strand, pushTarget, (ArrayValue) pushValues);
                        if (!strand.isYielded()) {
                            // On a normal return the loop goes back to state 7 for the next
                            // element; for example, a two-element string array runs this push
                            // twice before next() returns null.
                            loop = true;
                            state = 7;
                            continue;
                        }
                        yieldLocation = "ballerina.mqtt.1.0.1:processSubscriptions(utils.bal:25)";
                        yieldStatus = "BLOCKED";
                    }
                    // Save the current state so the function can resume after the yield.
                    $frame$processSubscriptions frame = new $frame$processSubscriptions();
                    frame._0 = (ArrayValue) result;
                    frame._1 = subscriptions;
                    frame._2 = (ArrayValue) subscriptionList;
                    frame._5 = matchFlag;
                    frame._16 = typedesc;
                    frame._17 = (MapValue) topicRecord;
                    frame._18 = valueKey;
                    frame._19 = topicKey;
                    frame._24 = stringArray;
                    frame._27 = iterator;
                    frame._28 = iterable;
                    frame._34 = nextResult;
                    frame._39 = topic;
                    frame._44 = pushTarget;
                    frame._48 = (ArrayValue) pushValues;
                    frame._61 = subscriptionArray;
                    frame._66 = clonedArray;
                    frame.state = state;
                    frame.functionInvocation = functionInvocation;
                    frame.yieldLocation = yieldLocation;
                    frame.yieldStatus = yieldStatus;
                    // Pushing the frame and incrementing resumeIndex together let the next entry
                    // detect the resume and pop exactly this frame.
                    strand.frames.push(frame);
                    strand.resumeIndex++;
                    // loop is false here, so the loop exits and the method returns result
                    // while the list is still incomplete; the saved frame carries the work
                    // forward.
                    continue;
                }
            }
            // Reached by breaking out of singleBlock, as in states 1 and 2, and that list becomes
            // the returned result.
            result = subscriptionList;
            return (ArrayValue) result;
        }
        return (ArrayValue) result;
    }
}
