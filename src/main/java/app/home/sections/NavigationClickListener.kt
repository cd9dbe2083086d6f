/*
 * Handles a click in one of two ways fixed at construction by mode. Mode 0 passes a home action to
 * the host context of a SerPodFragment. Any other mode navigates a CalreRioFragment to the
 * podcasts player and then records a button event.
 */
package app.home.sections

import android.os.Bundle
import android.view.View
import app.screen.SERFragment
import com.nordetor.ser.R
import com.nordetor.ser.presentation.screens.home.HomeFragment
import com.nordetor.ser.presentation.screens.home.calrerio.CalreRioFragment
import com.nordetor.ser.presentation.screens.home.serpod.SerPodFragment
import navigation.NavigationHelper

class NavigationClickListener(val target: SERFragment<*, *, *>, val mode: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        // Mode 0 requires a SerPodFragment target, any other mode a CalreRioFragment; a mismatch
        // throws ClassCastException.
        when(mode) {
            // If the context does not implement HomeListener, the safe cast yields null and the
            // click does nothing.
            0 -> (target as SerPodFragment).context.let { it as? HomeFragment.HomeListener }?.onHomeAction()
            else -> {
                NavigationHelper.findNavController(target as CalreRioFragment).navigate(R.id.podcastsPlayerFragment, Bundle())
                (target as CalreRioFragment).viewModel.trackButtonEvent(
                    name = "acceso_ajustes",
                    component = "barra_navegacion",
                    eventoId = "nordetor.clickboton"
                )
            }
        }
    }
}
