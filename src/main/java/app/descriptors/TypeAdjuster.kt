package app.descriptors

import names.DeclarationId
import types.KotlinType

/**
 * Adjusts a computed type; the default implementation returns it unchanged.
 */
interface TypeAdjuster {

    /**
     * Returns the type to use for the declaration in place of computedType.
     */
    fun adjustType(declaration: DeclarationId, computedType: KotlinType): KotlinType

    object NoOpTypeAdjuster : TypeAdjuster {
        override fun adjustType(declaration: DeclarationId, computedType: KotlinType): KotlinType = computedType
    }
}
