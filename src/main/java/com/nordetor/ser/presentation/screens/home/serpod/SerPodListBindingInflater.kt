/*
 * Inflates the podcast list layout and builds its binding. It looks up each required child by id
 * in a fixed order and stops at the first one that is absent, throwing with that view's resource
 * name. The object is the stateless three-argument function that the list fragment returns from
 * getBindingInflater.
 */
package com.nordetor.ser.presentation.screens.home.serpod

import android.view.View
import androidx.viewbinding.ViewBindings
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.nordetor.ads.StickyAdView
import com.nordetor.ser.R
import ui.binding.SerPodListLayoutBinding

/**
 * A singleton with no state, so one instance serves every fragment; its three parameters mirror
 * those of LayoutInflater.inflate.
 */
object SerPodListBindingInflater : Function3<@ParameterName(name = "inflater") LayoutInflater, @ParameterName(
    name = "container"
) ViewGroup?, @ParameterName(
    name = "attachToParent"
) Boolean, SerPodListLayoutBinding> {
    override fun invoke(inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean): SerPodListLayoutBinding {
        // Inflates with attachToParent false so the layout root is returned rather than the
        // container; attaching, when asked, is done by hand just below.
        val view = inflater.inflate(R.layout.ser_pod_list_layout, container, false)
        if (attachToParent) {
            // When attachToParent is true the container must be non-null, or the !! throws.
            container!!.addView(view)
        }
        // Id of the view currently looked up, reported if it is missing
        var missingId = R.id.app_bar
        // The app bar is only checked for presence; it is not passed into the binding.
        if ((ViewBindings.findChildViewById<View>(view, R.id.app_bar) as AppBarLayout?) != null) {
            missingId = R.id.collapsing_toolbar
            val collapsingToolbar =
                ViewBindings.findChildViewById<View>(view, R.id.collapsing_toolbar) as CollapsingToolbarLayout?
            if (collapsingToolbar != null) {
                missingId = R.id.image
                val image = ViewBindings.findChildViewById<View>(view, R.id.image) as AppCompatImageView?
                if (image != null) {
                    // Assumes the layout's top view is a CoordinatorLayout; any other root type
                    // raises ClassCastException.
                    val root = view as CoordinatorLayout
                    missingId = R.id.recycler_view
                    val recyclerView =
                        ViewBindings.findChildViewById<View>(view, R.id.recycler_view) as RecyclerView?
                    if (recyclerView != null) {
                        missingId = R.id.ad_view
                        val adView = ViewBindings.findChildViewById<View>(view, R.id.ad_view) as StickyAdView?
                        if (adView != null) {
                            missingId = R.id.toolbar
                            val toolbar = ViewBindings.findChildViewById<View>(view, R.id.toolbar) as Toolbar?
                            if (toolbar != null) {
                                // Reached only when all six lookups succeeded; the binding takes
                                // the root followed by the five children in lookup order.
                                return SerPodListLayoutBinding(root, collapsingToolbar, image, recyclerView, adView, toolbar)
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, and missingId then holds that view's id. For
        // example, if the image is absent, missingId is R.id.image and the message carries its
        // full resource name.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
