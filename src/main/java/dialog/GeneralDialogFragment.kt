/*
 * Shows a configurable confirmation dialog with a title, a message, up to two buttons, an optional
 * close button and an optional image, and reports button taps to a listener. The constructor
 * values are stored in the fragment arguments, and the private getters read them back from there
 * each time. The listener comes from the host activity in onAttach, or from a parent fragment
 * through onParentFragmentAttached, and is dropped in onDetach. initViews fills the inflated
 * binding and hides each text view whose string is empty. When the dialog's tag is "push_dialog",
 * it also records an analytics view and sets pushDialogShown.
 */
package dialog

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.screen.DialogFragmentWithMessage
import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import base.ui.BaseViewModel
import com.nordetor.ser.presentation.components.dialog.GeneralDialogState
import databinding.GeneralDialogBinding
import org.koin.androidx.viewmodel.ext.android.getViewModel

class GeneralDialogFragment(
    title: String,
    description: String,
    positiveButtonText: String,
    negativeButtonText: String,
    showCloseButton: Boolean,
    programName: String = "",
    showImage: Boolean = false
) : DialogFragmentWithMessage<GeneralDialogState, GeneralDialogTransition>() {

    /**
     * Used when the system re-creates the dialog; its texts and switches then come back from the
     * arguments.
     */
    constructor() : this("", "", "", "", false)

    /**
     * Writes every constructor value into the arguments, so that the getters below never depend on
     * constructor state.
     */
    init {
        arguments = bundleOf(
            "title" to title, "description" to description, "positiveButtonText" to positiveButtonText,
            "negativeButtonText" to negativeButtonText, "showCloseButton" to showCloseButton,
            "programName" to programName, "showImage" to showImage
        )
    }

    /**
     * requireArguments throws when no arguments are set; a missing string key reads as "" and a
     * missing boolean reads as false.
     */
    private val title: String get() = requireArguments().getString("title").orEmpty()
    private val description: String get() = requireArguments().getString("description").orEmpty()
    private val positiveButtonText: String get() = requireArguments().getString("positiveButtonText").orEmpty()
    private val negativeButtonText: String get() = requireArguments().getString("negativeButtonText").orEmpty()
    private val showCloseButton: Boolean get() = requireArguments().getBoolean("showCloseButton")
    val programName: String get() = requireArguments().getString("programName").orEmpty()
    private val showImage: Boolean get() = requireArguments().getBoolean("showImage")

    /**
     * Holds only one listener at a time, so whichever of onAttach or onParentFragmentAttached runs
     * last wins.
     */
    var listener: GeneralDialogListener? = null

    /**
     * Becomes true only in initViews for the "push_dialog" tag and is never reset in this class.
     */
    var pushDialogShown = false

    /**
     * Each callback passes the dialog itself, so one listener can tell several dialogs apart, for
     * example by tag or programName.
     */
    interface GeneralDialogListener {
        fun onDialogOpened(dialog: GeneralDialogFragment)
        fun onDialogClosed(dialog: GeneralDialogFragment)
    }


    /**
     * The lazy delegate is not synchronized, so the first access must happen on the main thread;
     * Koin resolves the view model scoped to this fragment.
     */
    override val viewModel: PushDialogViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<PushDialogViewModel>()
    }
    /**
     * Assigned in onCreateView; initViews reads it, so it must not run before the view is
     * inflated.
     */
    private lateinit var binding: GeneralDialogBinding

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A host that does not implement the interface leaves listener unchanged.
        if (context is GeneralDialogListener) {
            listener = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = GeneralDialogBinding.inflate(inflater)
        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * The window exists only once the dialog has been created, so the null-safe call skips sizing
     * before that point.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            val displayMetrics = Resources.getSystem().displayMetrics
            // The dialog takes 91% of the screen width
            window.setLayout(
                (Rect(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels).width() * 0.91f).toInt(),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Sets the window background from a resource id given as a raw integer.
            window.setBackgroundDrawableResource(2131231070)
        }
    }

    override fun initViews(): Unit = with(binding) {
        // The tag is the one passed when the dialog is shown, so only that call site triggers the
        // analytics view.
        if (this@GeneralDialogFragment.tag == "push_dialog") {
            pushDialogShown = true
            viewModel.analyticsManager.trackView("activar notificaciones")
        }
        closeDialogButton.apply {
            visibility = if (showCloseButton) View.VISIBLE else View.GONE
            // The close button and the negative button both report onDialogClosed; only the
            // positive button reports onDialogOpened.
            this.setOnClickListener {
                listener?.onDialogClosed(this@GeneralDialogFragment)
            }
        }
        dialogTitle.apply {
            text = title
            visibility = if (title.isNotEmpty()) View.VISIBLE else View.GONE
        }
        dialogMessage.apply {
            text = description
            visibility = if (description.isNotEmpty()) View.VISIBLE else View.GONE
        }
        positiveDialogButton.apply {
            text = positiveButtonText
            visibility = if (positiveButtonText.isNotEmpty()) View.VISIBLE else View.GONE
            this.setOnClickListener {
                listener?.onDialogOpened(this@GeneralDialogFragment)
            }
        }
        negativeDialogButton.apply {
            text = negativeButtonText
            visibility = if (negativeButtonText.isNotEmpty()) View.VISIBLE else View.GONE
            this.setOnClickListener {
                listener?.onDialogClosed(this@GeneralDialogFragment)
            }
        }
        // Unlike the texts, the image is switched by the flag alone and gets no content here.
        dialogImage.visibility = if (showImage) View.VISIBLE else View.GONE
    }

    override fun renderState(state: GeneralDialogState) {}

    override fun onDialogTransition(transition: GeneralDialogTransition) {
        // Nothing to do
    }

    /**
     * The safe cast stores null for a parent that does not implement the listener, replacing
     * whatever onAttach set.
     */
    override fun onParentFragmentAttached(fragment: Fragment) {
        listener = fragment as? GeneralDialogListener
    }
}
