/*
 * Collects annotations per member signature into the shared memberAnnotations map, handing each
 * annotation to loader.r together with the list it should fill.
 */
package app.engine

import java.util.HashMap
import app.engine.i_2
import app.engine.r_2
import app.engine.t_2

class ClassAnnotationCollector(
        private val loader: AbstractAnnotationAndConstantLoader<Any, Any>,
        private val memberAnnotations: HashMap<t_2, MutableList<Any>>,
        private val kotlinClass: r_2,
        map: HashMap<t_2, Any>
) {

    fun visitMember(name: Gh.f_2, suffix: String): ParameterAnnotationVisitor {
        // The signature is the resolved name with the suffix appended directly, with no separator.
        return ParameterAnnotationVisitor(t_2(name.b() + suffix))
    }

    open inner class MemberAnnotationVisitor(val memberSignature: t_2) : r_2.c_2 {

        private val annotations = ArrayList<Any>()

        override fun a() {
            // Only members that received at least one annotation get an entry, so an absent key
            // means no annotations.
            if (annotations.isNotEmpty()) {
                memberAnnotations[memberSignature] = annotations
            }
        }

        override fun b(classId: Gh.b_2, sourceElement: mh.b_2): r_2.a_2? {
            return loader.r(classId, sourceElement, annotations)
        }
    }

    inner class ParameterAnnotationVisitor(signature: t_2) : MemberAnnotationVisitor(signature) {

        fun visitParameterAnnotation(i: Int, classId: Gh.b_2, sourceElement: mh.b_2): i_2? {
            // Parameter annotations are keyed by the member signature plus "@" and the index, so
            // index 1 on signature s gives s@1. getOrPut makes repeated visits of the same
            // parameter share one list.
            val t = t_2(memberSignature.a + "@$i")
            val annotations = memberAnnotations.getOrPut(t) { ArrayList() }
            return loader.r(classId, sourceElement, annotations)
        }

    }

}
