/*
 * Dialog that shows the privacy policy page in a web view with a close button. A listener is taken
 * from the attaching context or a parent fragment and cleared on detach. It is notified when close
 * is pressed, just before the dialog dismisses itself. The web view gets a GestureTouchListener in
 * mode 0. That listener moves each move, cancel and up event back to the x of the latest
 * touch-down, so the page only scrolls vertically.
 */
package privacy

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.nordetor.ser.presentation.screens.privacy.PrivacyPolicyDialogViewState
import databinding.PrivacyPolicyLayoutBinding
import kotlin.jvm.internal.Ref
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.screen.DialogFragmentWithMessage

class PrivacyPolicyWebFragment :
    DialogFragmentWithMessage<PrivacyPolicyDialogViewState, PrivacyPolicyTransition>() {

    interface Listener {
        fun onPrivacyPolicyClosed(fragment: PrivacyPolicyWebFragment)
    }

    var listener: Listener? = null

    lateinit var binding: PrivacyPolicyLayoutBinding
    private val privacyViewModel: HomeRepositoryDefinition by viewModel()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Listener) {
            listener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, 2132017552)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = PrivacyPolicyLayoutBinding.inflate(inflater)
        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override val viewModel: HomeRepositoryDefinition get() {
        return this.privacyViewModel
    }

    override fun initViews() {
        val binding = this.binding

        val closeButton = binding.closeButton
        closeButton.setOnClickListener {
            listener?.onPrivacyPolicyClosed(this)
            dismiss()
        }

        val webview = this.binding.webview
        webview.isHorizontalScrollBarEnabled = false
        // This holds the x of the latest ACTION_DOWN, written and read by the touch listener
        // across events.
        val touchDownX = Ref.FloatRef()
        webview.setOnTouchListener(GestureTouchListener(touchDownX, 0)) // Blocks horizontal swipes on the web view
        binding.webview.loadUrl("https://news.example/politica-privacidad/")
    }

    override fun renderState(state: PrivacyPolicyDialogViewState) {
    }

    override fun onParentFragmentAttached(fragment: Fragment) {
        // Replaces whatever listener is set: a parent fragment that is not a Listener leaves it
        // null.
        listener = fragment as? Listener
    }

    override fun onDialogTransition(transition: PrivacyPolicyTransition) {
    }
}
