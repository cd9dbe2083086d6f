/*
 * Decides whether a class, given its annotations, is accepted. AcceptAllPredicate always accepts,
 * and NotAnnotatedPredicate rejects anything carrying ExcludedAnnotation.NAME.
 */
package app.descriptors

import declarations.ClassDescriptor
import members.Annotated

internal interface ClassPredicate {

    fun accept(classDescriptor: ClassDescriptor, annotated: Annotated): Boolean

    object AcceptAllPredicate : ClassPredicate {
        override fun accept(classDescriptor: ClassDescriptor, annotated: Annotated): Boolean {
            return true
        }
    }

    object NotAnnotatedPredicate : ClassPredicate {
        override fun accept(classDescriptor: ClassDescriptor, annotated: Annotated): Boolean {
            // The descriptor argument is ignored; only the annotations decide the result.
            return !annotated.annotations.hasAnnotation(ExcludedAnnotation.NAME)
        }
    }
}
