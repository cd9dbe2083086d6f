// Stand-in for the Didomi consent SDK: the consent toggle view of its preference screens.
package io.didomi.sdk.view.mobile

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * A consent switch of the SDK's own preference screens. The stand-in shows no such screens, so
 * its click handler does nothing.
 */
class DidomiToggle @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    companion object {
        @JvmStatic
        fun a(toggle: DidomiToggle, view: View?) {}
    }
}
