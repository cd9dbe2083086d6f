/*
 * Shows a permission prompt whose title and text come from a PermissionEntry in the arguments, and
 * reports the user's answer to a listener. A button click goes to the view model, which emits a
 * transition; handleEvent then dismisses the dialog and passes the entry's permissions and request
 * code to the listener. The listener is the host activity, or a parent fragment set through
 * onParentFragmentAttached, and it is cleared on detach.
 */
package app.permissions.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

import app.R
import ui.binding.CarouselItemBinding

import base.ui.BaseFragment

import androidx.viewbinding.ViewBindings
import com.nordetor.base.presentation.dialogs.permissions.PermissionEntry
import com.nordetor.base.presentation.dialogs.permissions.PermissionState

class PermissionDialogFragment : BaseFragment<PermissionState, PermissionTransition>() {

    interface Listener {
        fun onPermissionsGranted(
            fragment: PermissionDialogFragment,
            permissions: List<String>,
            requestCode: Int
        )

        fun onPermissionsDenied(fragment: PermissionDialogFragment, requestCode: Int)
    }

    private var listener: Listener? = null
    private lateinit var binding: CarouselItemBinding

    /**
     * Scoped to the host activity, so the instance outlives this fragment and is shared with other
     * fragments of that activity that request it.
     */
    override val viewModel: PermissionViewModel by activityViewModels()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Keeps a listener that is already set; otherwise only an activity implementing Listener
        // is taken, and any other host leaves it null.
        if (listener == null) {
            listener = if (context is Listener) context else null
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Dropping the reference stops the fragment from holding its host after detach.
        listener = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without a parent, so the root gets no layout params from a container.
        val fragmentView = inflater.inflate(R.layout.dialog_permission, null, false)
        // Looks up each child view in turn; the id of the first one that is missing is reported.
        var missingId = R.id.first_button
        val firstButton = ViewBindings.findChildViewById(fragmentView, R.id.first_button) as Button?
        if (firstButton != null) {
            missingId = R.id.description
            val description = ViewBindings.findChildViewById(fragmentView, R.id.description) as TextView?
            if (description != null) {
                missingId = R.id.second_button
                val secondButton = ViewBindings.findChildViewById(fragmentView, R.id.second_button) as Button?
                if (secondButton != null) {
                    missingId = R.id.title
                    val title = ViewBindings.findChildViewById(fragmentView, R.id.title) as TextView?
                    if (title != null) {
                        // The layout root must be a RelativeLayout; any other root type makes this
                        // cast throw.
                        val root = fragmentView as RelativeLayout
                        binding = CarouselItemBinding(root, firstButton, description, secondButton, title)
                        return root
                    }
                }
            }
        }
        // For example, when first_button and description are found but second_button is not,
        // missingId holds second_button here and its name goes into the message.
        val resourceName = fragmentView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onParentFragmentAttached(fragment: Fragment) {
        // Replaces any listener unconditionally; a parent that does not implement Listener clears
        // it to null.
        listener = if (fragment is Listener) fragment else null
    }

    override fun initViews() = with(binding) {
        // Without the permissions argument the texts keep their layout defaults, but the buttons
        // below are still wired.
        arguments?.getParcelable<PermissionEntry>("permissions")?.let { entry ->
            title.text = entry.title
            description.text = entry.description
        }

        // Clicks only post an event; the dialog reacts later, in handleEvent.
        firstButton.setOnClickListener { viewModel.sendEvent(UiEvent.PermissionGranted) }

        secondButton.setOnClickListener { viewModel.sendEvent(UiEvent.PermissionDenied) }
    }

    override fun renderState(state: PermissionState) {}

    override fun handleEvent(transition: PermissionTransition) {
        when (transition) {
            is PermissionTransition.Granted -> {
                // Dismisses before notifying; a missing argument or listener means the dialog
                // closes with no callback.
                dismiss()
                arguments?.getParcelable<PermissionEntry>("permissions")?.let { entry ->
                    listener?.onPermissionsGranted(this, entry.permissions, entry.requestCode)
                }
            }
            is PermissionTransition.Denied -> {
                // Same order as the granted case, but only the request code is reported.
                dismiss()
                arguments?.getParcelable<PermissionEntry>("permissions")?.let { entry ->
                    listener?.onPermissionsDenied(this, entry.requestCode)
                }
            }
        }
    }
}
