/*
 * Shows the user's alert subscriptions as a list and adds or removes push tags when a row's switch
 * is toggled. initViews builds the adapter with the toggle callback and attaches it to the
 * recycler. renderState then pushes each MyAlerts list into that same adapter, so initViews must
 * run before the first state is rendered.
 */
package com.nordetor.ser.presentation.screens.home.seryo.myalerts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.alerts.ui.MyAlertsAdapter
import util.className
import app.screen.SERFragment
import app.screen.SERTransition
import com.nordetor.ser.databinding.MyAlertsLayoutBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class MyAlertsFragment : SERFragment<MyAlertsLayoutBinding, MyAlertsState, SERTransition.Success>() {

    override val viewModel: MyAlertsViewModel by viewModel()

    lateinit var adapter: MyAlertsAdapter

    override fun getBindingInflater():
            (LayoutInflater, ViewGroup?, Boolean) -> MyAlertsLayoutBinding = MyAlertsLayoutBinding::inflate

    override fun onSuccess(transition: SERTransition.Success) {
    }

    override fun initViews() {
        // The callback gets the toggled notifications, the new switch state, a module name and a
        // category.
        adapter = MyAlertsAdapter(viewModel.alertsTitles, { notifications, isSwitchChecked, moduleName, category ->
            val ids = ArrayList<String>()
            notifications.forEach { ids.add(it.id) }

            // Subscribe to or unsubscribe from the push tags of the pressed notifications
            if (isSwitchChecked) {
                viewModel.contentRepository.value.pushManager.addTags(ids)
            } else {
                viewModel.followRepository.value.repository.removeTags(ids, true)
            }

            // Tracked after the tag change, with the view model's class name as the screen.
            viewModel.analyticsManager.trackButtonClick(
                category,
                moduleName,
                isSwitchChecked,
                MyAlertsViewModel::class.className()
            )
        })

        binding?.recycler?.apply {
            setHasFixedSize(true)
            // Inside apply, a bare adapter would be the RecyclerView's own property, so the
            // fragment's field is named explicitly.
            adapter = this@MyAlertsFragment.adapter
        }
    }

    override fun renderState(state: MyAlertsState) {
        when (state) {
            is MyAlertsState.MyAlerts -> {
                binding?.apply {
                    progressBar.visibility = View.GONE
                    // An empty list hides the recycler and shows the empty text instead.
                    val isEmpty = state.alerts.isEmpty()
                    recycler.isVisible = !isEmpty
                    emptyText.isVisible = isEmpty
                    adapter.submitList(state.alerts)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Counted on every resume, so coming back to this screen logs another view.
        viewModel.analyticsManager.trackPageView("Portada Mis alertas")
    }
}
