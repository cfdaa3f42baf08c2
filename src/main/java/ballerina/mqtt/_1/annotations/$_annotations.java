/*
 * Runs the runtime's annotation processing over a fixed set of this module's type descriptors.
 * Each descriptor is passed, one after another, together with the annotation data map held
 * statically in $_init, so every call reads the same shared state. The public entry point only
 * delegates to the package-private worker, and the work happens whenever that entry point is
 * invoked.
 */
package ballerina.mqtt._1.annotations;

import ballerina.mqtt._1.$_init;
import ballerina.mqtt._1.constants.$_typeref_type_constants;
import ballerina.mqtt._1.constants.$_union_type_constants;

import io.ballerina.runtime.internal.AnnotationUtils;

public class $_annotations {

    /**
     * Makes one AnnotationUtils.processAnnotations call per listed type, always with
     * $_init.$annotation_data as the source. The types come from three holders: $_init itself, the
     * type-reference constants and the union-type constants.
     */
    static void $process_annotations0() {
        // Process type annotations.
        AnnotationUtils.processAnnotations($_init.$annotation_data,
                $_init.$type$_ballerina$0047mqtt$00581$0058Subscription___readonly_);
        // Type-reference descriptors are processed just like the record and object types around
        // them, so a type reached through a reference is handled in the same pass.
        AnnotationUtils.processAnnotations($_init.$annotation_data, $_typeref_type_constants.$typeRefType$$anonType$DEFAULT_URL$_0);
        AnnotationUtils.processAnnotations($_init.$annotation_data, $_typeref_type_constants.$typeRefType$$anonType$SSL$_0);
        AnnotationUtils.processAnnotations($_init.$annotation_data, $_typeref_type_constants.$typeRefType$$anonType$TLS$_0);
        AnnotationUtils.processAnnotations($_init.$annotation_data, $_init.$type$ErrorDetails);
        AnnotationUtils.processAnnotations($_init.$annotation_data, $_typeref_type_constants.$typeRefType$Error);
        AnnotationUtils.processAnnotations($_init.$annotation_data, $_init.$type$Message);
        AnnotationUtils.processAnnotations($_init.$annotation_data, $_init.$type$MessageProperties);
        AnnotationUtils.processAnnotations($_init.$annotation_data, $_init.$type$ClientConfiguration);
        AnnotationUtils.processAnnotations($_init.$annotation_data, $_init.$type$ConnectionConfiguration);
        AnnotationUtils.processAnnotations($_init.$annotation_data, $_init.$type$SecureSocket);
        AnnotationUtils.processAnnotations($_init.$annotation_data, $_init.$type$CertKey);
        AnnotationUtils.processAnnotations($_init.$annotation_data,
                $_init.$type$$anonType$protocol$SecureSocket$_0);
        // A union type constant is included here alongside the named types, so its annotations are
        // handled in the same pass.
        AnnotationUtils.processAnnotations($_init.$annotation_data, $_union_type_constants.$unionType10);
        AnnotationUtils.processAnnotations($_init.$annotation_data, $_init.$type$WillDetails);
        AnnotationUtils.processAnnotations($_init.$annotation_data,
                $_init.$type$ListenerConfiguration);
        AnnotationUtils.processAnnotations($_init.$annotation_data, $_init.$type$Subscription);
        AnnotationUtils.processAnnotations($_init.$annotation_data, $_init.$type$DeliveryToken);
        AnnotationUtils.processAnnotations($_init.$annotation_data,
                $_init.$type$$anonType$return$next$_0);
        AnnotationUtils.processAnnotations($_init.$annotation_data, $_typeref_type_constants.$typeRefType$Service);
        AnnotationUtils.processAnnotations($_init.$annotation_data, $_init.$type$Caller);
        AnnotationUtils.processAnnotations($_init.$annotation_data, $_init.$type$Client);
        AnnotationUtils.processAnnotations($_init.$annotation_data, $_init.$type$Listener);
        AnnotationUtils.processAnnotations($_init.$annotation_data, $_init.$type$StreamIterator);
    }

    /**
     * Public entry point; calling it more than once runs the whole list again against the same
     * shared annotation data.
     */
    public static void $process_annotations() {
        $_annotations.$process_annotations0();
    }

}
