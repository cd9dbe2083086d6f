/*
 * Shows a single walkthrough image. It loads the URL passed as the "walkthrough" argument into the
 * binding's image with Coil, and it ignores all state and transitions. The Koin-provided view
 * model is exposed through the base class's viewModel property.
 */
package walkthrough

import android.view.LayoutInflater
import android.view.ViewGroup
import app.screen.SERFragment
import base.ui.BaseViewModel
import coil.load
import com.nordetor.ser.databinding.FragmentWalkthroughPagerBinding
import com.nordetor.ser.presentation.screens.walkthrough.WalkthroughState
import com.nordetor.ser.presentation.screens.walkthrough.WalkthroughTransition
import com.nordetor.ser.presentation.screens.walkthrough.WalkthroughViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class WalkthroughFragment :
    SERFragment<FragmentWalkthroughPagerBinding, WalkthroughState, WalkthroughTransition>() {

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentWalkthroughPagerBinding =
        FragmentWalkthroughPagerBinding::inflate

    /**
     * Resolved lazily by Koin and scoped to this fragment.
     */
    private val walkthroughViewModel: WalkthroughViewModel by viewModel()

    override val viewModel: WalkthroughViewModel get() = walkthroughViewModel

    override fun initViews() {
        // If the argument is missing or the binding is null, nothing is loaded and the image stays
        // empty.
        arguments?.getString("walkthrough")?.let { walkthroughUrl ->
            binding?.image?.load(walkthroughUrl)
        }
    }

    override fun renderState(state: WalkthroughState) {
        // nothing to render on this screen
    }

    override fun onSuccess(transition: WalkthroughTransition) {
        // no transitions are handled on this screen
    }
}
