package com.nordetor.ser.presentation.components.contextualdialog

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.nordetor.ser.R
import ui.binding.ContextualDialogBinding

class ContextualDialogFragment{
    object ContextualBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> ContextualDialogBinding{
        override fun invoke(lInflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ContextualDialogBinding {
            // The view is added manually only when attachToParent is true; then parent must be
            // non-null or !! throws.
            val view = lInflater.inflate(R.layout.contextual_dialog, parent, false)
            if (attachToParent) parent!!.addView(view)

            val b = view as ConstraintLayout

            val image = androidx.viewbinding.ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.image)
            val recyclerView = androidx.viewbinding.ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerView)
            val textView = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, R.id.title)

            if (image == null || recyclerView == null || textView == null) {
                val xmlName: Int
                // The first missing view is reported, checked in the order image, recyclerView,
                // title.
                xmlName = when {
                    image == null -> R.id.image
                    recyclerView == null -> R.id.recyclerView
                    else -> R.id.title
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(
                        xmlName
                    )
                )
            }

            return ContextualDialogBinding(b, image, recyclerView, textView)
        }
    }

    /**
     * ContextualAdapter matches these values by ordinal, so new values must be added at the end.
     */
    enum class ContextualItemType {
        SHARE, FOLLOW, SUBMIT_REPORT, SAVE, SUBSCRIBE, DOWNLOAD, IMAGE, SHARE_PODCAST_FACEBOOK, SHARE_IMAGE_FACEBOOK, ADD_ALARM, ALARM
    }

}
