// Stand-in for the Didomi consent SDK: the internal helper that refreshes a consent toggle.
package io.didomi.sdk

import io.didomi.sdk.view.mobile.DidomiToggle

/** The stand-in's toggles draw themselves; there is nothing to refresh. */
object bc_2 {
    @JvmStatic
    fun f(toggle: DidomiToggle) {}
}
