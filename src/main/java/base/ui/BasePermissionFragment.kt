/*
 * Base fragment with a view binding that also runs a permission flow. checkAndRequestPermissions
 * finds the permissions not yet held, then reports success at once, asks the system directly, or
 * first shows a PermissionDialogFragment with a title and message. The dialog reports back through
 * the Listener methods and the system through onRequestPermissionsResult, and both paths end in
 * the open onPermissionsGranted and onPermissionsDenied hooks. Views and LiveData are set up as in
 * the other bases, without saving state.
 */
package base.ui

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import app.extensions.showDialogFragment
import app.permissions.dialog.PermissionDialogFragment
import app.permissions.onRequestPermissionsResult
import com.nordetor.base.presentation.BaseState
import com.nordetor.base.presentation.dialogs.permissions.PermissionEntry
import androidx.core.content.ContextCompat

abstract class BasePermissionFragment<S : BaseState, T : UiTransition, B : ViewBinding> : Fragment(),
    PermissionDialogFragment.Listener {

    abstract fun renderState(state: S)
    abstract fun handleEvent(event: T)
    abstract fun initViews()

    abstract val viewModel: BaseViewModel<S, T>
    abstract fun getBindingInflater(): TriInflate<B>
    var binding: B? = null

    /**
     * Requests the permissions not granted yet, showing the permission dialog first when a rationale is needed
     */
    fun checkAndRequestPermissions(requestCode: Int, title: String, message: String, permissions: List<String>) {
        val deniedList = mutableListOf<String>()
        var shouldShowRationale = false

        permissions.forEach {
            if(ContextCompat.checkSelfPermission(requireContext(), it) != PackageManager.PERMISSION_GRANTED) {
                deniedList.add(it)
                // One permission that needs a rationale is enough to show the dialog for the whole
                // denied list; once the flag is set, the rationale check is skipped for the rest.
                if(!shouldShowRationale && shouldShowRequestPermissionRationale(it)) { shouldShowRationale = true }
            }
        }

        // Example: with permissions [A, B] where A is held and B is not, deniedList is [B]. With
        // an empty input list it stays empty too, and the granted hook runs without any system
        // request.
        if(deniedList.isEmpty()) {
            onPermissionsGranted(requestCode)
        } else {
            if(shouldShowRationale) {
                val entry = PermissionEntry(title, message, deniedList, requestCode)
                val dialog = PermissionDialogFragment()
                // The dialog receives the entry under the key "permissions", and the same string
                // is used as the fragment tag.
                dialog.arguments = Bundle().apply { putParcelable("permissions", entry) }
                showDialogFragment(this, dialog, "permissions")
            } else {
                requestPermissions(deniedList.toTypedArray(), requestCode)
            }
        }
    }
    open fun onPermissionsDenied(requestCode: Int) { }
    open fun onPermissionsGranted(requestCode: Int) { }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initViews()
        viewModel.liveDataSources.forEach { it.observe(viewLifecycleOwner, Observer(::renderState)) }
        viewModel.eventLiveData.observe(viewLifecycleOwner, Observer { handleEvent(it) })
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = getBindingInflater().invoke(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    final override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onRequestPermissionsResult(requestCode, grantResults, { onPermissionsGranted(it) }, { onPermissionsDenied(it) })
    }

    final override fun onPermissionsGranted(dialog: PermissionDialogFragment, permissions: List<String>, requestCode: Int) {
        requestPermissions(permissions.toTypedArray(), requestCode)
    }

    final override fun onPermissionsDenied(dialog: PermissionDialogFragment, requestCode: Int) {
        onPermissionsDenied(requestCode)
    }

}
