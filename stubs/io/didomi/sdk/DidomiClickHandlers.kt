// Stand-in for the Didomi consent SDK: the click handlers of the SDK's own consent screens and
// rows (shrunk names kept), which the app's shared click dispatchers in app/ui/handlers route to.
package io.didomi.sdk

import android.view.View
import androidx.appcompat.widget.AppCompatButton
import io.didomi.sdk.models.InternalPurpose

/*
 * The stand-in shows none of the SDK's consent screens, so none of these screens, rows or
 * buttons is ever built and their click handlers change nothing. A handler that is handed the
 * app's own callback runs that callback, as the SDK does.
 */

/** The SDK's consent notice screen. */
class cc_2 {
    companion object {
        @JvmStatic
        fun e(screen: cc_2, view: View?) {}
    }
}

/** The SDK's purposes screen. */
class oc_2 {
    companion object {
        @JvmStatic
        fun u0(screen: oc_2, view: View?) {}

        @JvmStatic
        fun v0(screen: oc_2, view: View?) {}
    }
}

/** The SDK's purpose detail screen, opened for one [InternalPurpose]. */
class mb_2 {
    companion object {
        @JvmStatic
        fun v0(screen: mb_2, purpose: InternalPurpose, view: View?) {}
    }
}

/** A vendor of the SDK's vendor list. */
class t6

/** The SDK's vendor detail screen, opened for one [t6]. */
class qi_2 {
    companion object {
        @JvmStatic
        fun x0(screen: qi_2, vendor: t6, view: View?) {}
    }
}

/** The SDK's link button: opens the given address. */
class rl {
    companion object {
        @JvmStatic
        fun x0(url: String, button: AppCompatButton, view: View?) {}
    }
}

/** The SDK's purpose list. */
class wi_2 {
    /** A row of the purpose list. */
    class a_2
}

/** The click of a [wi_2.a_2] row. */
class yi_2 {
    companion object {
        @JvmStatic
        fun e(row: wi_2.a_2, view: View?) {}
    }
}

/** The SDK's purpose categories. */
class ij {
    /** A purpose category. */
    class d_2
}

/** The click of a [wi_2.a_2] row showing an [ij.d_2] category. */
class aj_2 {
    companion object {
        @JvmStatic
        fun e(row: wi_2.a_2, category: ij.d_2, view: View?) {}
    }
}

/** The SDK's TV vendors screen. */
class hc_2 {
    companion object {
        @JvmStatic
        fun t0(screen: hc_2, view: View?) {}
    }
}

/** The SDK's TV purpose detail screen. */
class ud_2 {
    companion object {
        @JvmStatic
        fun t0(screen: ud_2, view: View?) {}
    }
}

/** The SDK's TV vendor detail screen. */
class x0_2 {
    companion object {
        @JvmStatic
        fun n(screen: x0_2, view: View?) {}
    }
}

/** A button of the SDK's screens that runs the action given to it. */
class vj {
    companion object {
        @JvmStatic
        fun e(action: () -> Unit, view: View?) {
            action()
        }
    }
}

/** The SDK's purpose switch rows. */
class uj {
    /** A purpose switch row. */
    class a_2
}

/** The click of a [uj.a_2] row: hands the row to the app's callback. */
class pi_2 {
    companion object {
        @JvmStatic
        fun e(callback: Function1<Any?, Unit>, row: uj.a_2, view: View?) {
            callback(row)
        }
    }
}

/** The SDK's vendor switch rows. */
class kg_2 {
    /** A vendor switch row. */
    class c_2
}

/** The click of a [kg_2.c_2] row: hands the row to the app's callback. */
class rf_2 {
    companion object {
        @JvmStatic
        fun e(callback: Function1<Any?, Unit>, row: kg_2.c_2, view: View?) {
            callback(row)
        }
    }
}
