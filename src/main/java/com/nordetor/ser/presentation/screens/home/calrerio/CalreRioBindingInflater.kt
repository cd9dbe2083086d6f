/*
 * Builds the CalreRio layout binding by inflating the layout without attaching it, optionally
 * adding it to the parent, then looking up the top bar, recycler view, sticky ad and swipe refresh
 * in that order. Each nested check stores the next view's id before looking it up, so a failure
 * reports the first missing child by resource name. The shared INFLATER instance can be passed
 * anywhere a three-argument inflate function is expected.
 */
package com.nordetor.ser.presentation.screens.home.calrerio

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import com.nordetor.ads.StickyAdView
import com.nordetor.ser.R
import com.nordetor.ser.presentation.components.topBar.TopBar
import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerView
import ui.binding.CalreRioLayoutBinding

/**
 * Inflates calre_rio_layout and binds its four required children, throwing if any child is missing.
 */
class CalreRioBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, CalreRioLayoutBinding> {
    /**
     * When z is true the view is added to viewGroup, so a null viewGroup then throws at the
     * non-null assertion.
     */
    override fun invoke(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, z: Boolean): CalreRioLayoutBinding {
        val inflate = layoutInflater.inflate(R.layout.calre_rio_layout, viewGroup, false)
        if (z) {
            viewGroup!!.addView(inflate)
        }
        // Id of the first required child that could not be found
        var id = R.id.home_top_bar
        val topBar = ViewBindings.findChildViewById(inflate, R.id.home_top_bar) as TopBar?
        if (topBar != null) {
            id = R.id.recycler_view
            val recyclerView = ViewBindings.findChildViewById(inflate, R.id.recycler_view) as CalreRioRecyclerView?
            if (recyclerView != null) {
                id = R.id.sticky_ad
                val stickyAdView = ViewBindings.findChildViewById(inflate, R.id.sticky_ad) as StickyAdView?
                if (stickyAdView != null) {
                    id = R.id.swipe_refresh
                    val swipeRefreshLayout = ViewBindings.findChildViewById(inflate, R.id.swipe_refresh) as SwipeRefreshLayout?
                    if (swipeRefreshLayout != null) {
                        // The root cast assumes the layout's top element is a ConstraintLayout;
                        // any other root throws ClassCastException.
                        return CalreRioLayoutBinding(
                            inflate as ConstraintLayout,
                            topBar,
                            recyclerView,
                            stickyAdView,
                            swipeRefreshLayout
                        )
                    }
                }
            }
        }
        // Reached only when a lookup returned null, so id still holds that missing view's id.
        val resources1 = inflate.getResources()
        // getResourceName gives the full name, such as "com.nordetor.ser:id/sticky_ad".
        throw NullPointerException("Missing required view with ID: ".plus(resources1.getResourceName(id)))
    }

    companion object {
        val INFLATER: CalreRioBindingInflater = CalreRioBindingInflater()
    }
}
