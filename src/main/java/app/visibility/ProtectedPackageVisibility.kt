/*
 * Defines the combined protected-and-package visibility as the shared public PROTECTED_AND_PACKAGE
 * instance. Its display name is protected with a marker, and its parent is private.
 */
package app.visibility

import app.descriptors.Visibilities
import app.descriptors.Visibility

class ProtectedPackageVisibility constructor(name: String, isPublic: Boolean) : Visibility(name, isPublic) {

    companion object {
        @JvmField
        val PROTECTED_AND_PACKAGE = ProtectedPackageVisibility("protected_and_package", true)
    }

    override fun compareVisibility(visibility: Visibility): Int? {
        return when {
            // Self-comparison uses equals rather than identity, and internal gives null, meaning
            // the two have no order.
            this == visibility -> 0
            visibility === Visibilities.INTERNAL.INSTANCE -> null
            visibility === Visibilities.PRIVATE.INSTANCE -> 1
            else -> -1
        }
    }

    override fun getDisplayName() = "protected/*protected and package*/"

    override fun getParentVisibility(): Visibility = Visibilities.PRIVATE.INSTANCE
}
