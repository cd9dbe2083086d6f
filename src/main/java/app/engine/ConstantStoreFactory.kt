/*
 * Builds a fresh ConstantStore for one class. It creates three empty maps, lets the class be
 * visited by a ClassAnnotationCollector that shares memberAnnotations, and wraps the maps in the
 * store.
 */
package app.engine

import java.util.HashMap
import app.engine.r_2
import app.engine.t_2

internal class ConstantStoreFactory(
        private val loader: AbstractAnnotationAndConstantLoader<Any, Any>
) : Function1<r_2, AbstractAnnotationAndConstantLoader.ConstantStore<Any, Any>> {

    override fun invoke(kotlinClass: r_2): AbstractAnnotationAndConstantLoader.ConstantStore<Any, Any> {
        val memberAnnotations = HashMap<t_2, MutableList<Any>>()
        val propertyConstants = HashMap<t_2, Any>()
        val getterConstants = HashMap<t_2, Any>()
        // The visit has to finish before the store is built, because the collector writes into
        // memberAnnotations in place.
        kotlinClass.c(ClassAnnotationCollector(
                loader, memberAnnotations, kotlinClass, propertyConstants))
        return AbstractAnnotationAndConstantLoader.ConstantStore(memberAnnotations, propertyConstants, getterConstants)
    }

}
