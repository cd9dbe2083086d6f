/*
 * Info dialog whose title is picked from the description text it was created with, and which
 * closes when its header image is tapped. The description is kept in the arguments. The listener
 * comes from the attaching context or a parent fragment and is cleared on detach. It is notified
 * just before the dialog dismisses itself.
 */
package privacy

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.nordetor.ser.presentation.screens.privacy.PrivacyPolicyDialogViewState
import databinding.InfoDialogBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.screen.DialogFragmentWithMessage

class InfoDialogFragment(itemDescription: String) :
    DialogFragmentWithMessage<PrivacyPolicyDialogViewState, PrivacyPolicyTransition>() {

    /**
     * Used when the system re-creates the dialog; the description then comes back from the
     * arguments.
     */
    constructor() : this("")

    init {
        // This runs for both constructors, so the no-argument one stores an empty description.
        arguments = bundleOf("itemDescription" to itemDescription)
    }

    /**
     * Read on every access; a missing key gives an empty string rather than null.
     */
    val itemDescription: String get() = requireArguments().getString("itemDescription").orEmpty()

    interface Listener {
        fun onDismissed(fragment: InfoDialogFragment)
    }

    var listener: Listener? = null

    lateinit var binding: InfoDialogBinding
    private val infoViewModel: HomeDataDefinition by viewModel()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // An attaching activity is kept only if it implements Listener. onParentFragmentAttached
        // sets the listener to the parent fragment, or to null when that fragment is not a
        // Listener.
        if (context is Listener) {
            listener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, 2132017152)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = InfoDialogBinding.inflate(inflater)
        return binding.root
    }

    override fun onParentFragmentAttached(fragment: Fragment) {
        listener = fragment as? Listener
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override val viewModel: HomeDataDefinition get() {
        return this.infoViewModel
    }

    override fun initViews() {
        val binding = this.binding

        val titleTextView = binding.headerTitle
        val headerTitle =
            if (itemDescription.contains("p=5")) {
                getString(2131952532)
            } else {
                getString(2131952531)
            }

        titleTextView.text = headerTitle

        val headerImageView = binding.headerImageView

        val descriptionClickListener = View.OnClickListener {
            listener?.onDismissed(this)
            dismiss()
        }

        headerImageView.setOnClickListener(descriptionClickListener)
    }

    override fun renderState(state: PrivacyPolicyDialogViewState) {
    }

    /**
     * No transition is acted on.
     */
    override fun onDialogTransition(transition: PrivacyPolicyTransition) {
    }
}
