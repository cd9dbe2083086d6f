/*
 * Hosts a screen whose layout comes from a view binding and whose UI is driven by a BaseViewModel:
 * onCreate sets the content view, lets the subclass set up views, then sends each state LiveData
 * to renderState and the event LiveData to handleEvent. Permission results from the system and
 * from PermissionDialogFragment both end in the two open onPermissions hooks.
 */
package base.ui

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import app.permissions.dialog.PermissionDialogFragment
import app.permissions.onRequestPermissionsResult
import com.nordetor.base.presentation.BaseState
import base.ActivityBase
import androidx.core.app.ActivityCompat

/**
 * [BaseState] refers to the state rendered by [renderState].
 *
 * [ErrorCallback] refers to the event type delivered to [handleEvent].
 *
 * [ViewBinding] refers to the type which will automatically bind the correct layout (see [getBindingInflater] ) and allows the subclass to access its views
 */
abstract class BaseActivity<S : BaseState, T : UiTransition, B : ViewBinding> : ActivityBase(),
    PermissionDialogFragment.Listener {

    abstract fun renderState(state: S)
    abstract fun handleEvent(event: T)
    abstract fun initViews()

    abstract val viewModel: BaseViewModel<S, T>
    abstract fun getBindingInflater(): Inflate<B>
    lateinit var binding: B

    open fun onPermissionsDenied(requestCode: Int) { }
    open fun onPermissionsGranted(requestCode: Int) { }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // binding is lateinit, so reading it before this line throws; initViews and the observers
        // below run after it, so they find the views already in place.
        binding = getBindingInflater().invoke(layoutInflater)
        val view = binding.root
        setContentView(view)

        initViews()

        viewModel.liveDataSources.forEach { it.observe(this, Observer(::renderState)) }
        viewModel.eventLiveData.observe(this, Observer { handleEvent(it) })
    }

    final override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the result to the shared helper, with the subclass hooks passed in as the granted
        // and denied callbacks.
        onRequestPermissionsResult(requestCode, grantResults, { onPermissionsGranted(it) }, { onPermissionsDenied(it) })
    }

    final override fun onPermissionsGranted(dialog: PermissionDialogFragment, permissions: List<String>, requestCode: Int) {
        // This callback from the dialog grants nothing by itself; it starts the system request,
        // and the answer comes back through onRequestPermissionsResult above.
        ActivityCompat.requestPermissions(this, permissions.toTypedArray(), requestCode)
    }

    final override fun onPermissionsDenied(dialog: PermissionDialogFragment, requestCode: Int) {
        onPermissionsDenied(requestCode)
    }

    companion object {
        const val INITIAL_CODE = 0
    }
}
