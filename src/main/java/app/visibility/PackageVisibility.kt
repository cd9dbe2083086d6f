/*
 * Defines a package-only visibility, exposed as the shared PACKAGE instance, that is not public.
 * It displays as public with a package marker and has private as its parent.
 */
package app.visibility

import app.descriptors.Visibilities
import app.descriptors.Visibility

class PackageVisibility(name: String, isPublic: Boolean) : Visibility(name, isPublic) {

    companion object {
        @JvmField
        val PACKAGE = PackageVisibility("package", false)
    }

    /**
     * Uses identity: 0 for itself, 1 when the other is private, -1 for anything else,
     * including internal.
     */
    override fun compareVisibility(visibility: Visibility): Int? {
        if (this === visibility) {
            return 0
        }
        // Private matches only its singleton instance by identity, so it is the only visibility
        // this one ranks above.
        if (visibility === Visibilities.PRIVATE.INSTANCE) {
            return 1
        }
        return -1
    }

    override fun getDisplayName(): String {
        return "public/*package*/"
    }

    override fun getParentVisibility(): Visibility {
        return Visibilities.PRIVATE.INSTANCE
    }
}
