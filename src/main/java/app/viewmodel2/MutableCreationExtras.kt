@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.viewmodel2

import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Subclassing reaches CreationExtras' restricted map, which the file-level suppressions allow.
 */
@Suppress("RestrictedApi")
class MutableCreationExtras(
    initialExtras: CreationExtras = Empty
) : CreationExtras() {

    init {
        // Copies the given extras into the inherited map.
        map.putAll(initialExtras.map)
    }
}
