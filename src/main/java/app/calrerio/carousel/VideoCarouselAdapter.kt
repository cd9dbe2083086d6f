package app.calrerio.carousel

import ads.ActionClickListener
import app.detail.audio.SecondaryClickListener
import app.image.ImageLoaderProvider
import coil.request.ImageRequest
import app.ui.handlers.ClickLambda
import app.ui.handlers.ClickListenerHelper
import app.detail.audio.ClickDispatcher
import androidx.recyclerview.widget.ListAdapter
import ui.binding.CarouselItemBinding
import com.nordetor.ser.R
import com.nordetor.ser.common.entities.VideoContentItem
import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerView
import base.BaseViewHolder
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.imageview.ShapeableImageView

/**
 * The expanded flag is fixed per adapter and handed to every holder it creates, so all cards in
 * one list share one layout mode.
 */
class VideoCarouselAdapter(
    val callback: CalreRioRecyclerView,
    val expanded: Boolean
) : ListAdapter<VideoContentItem, BaseViewHolder>(VideoCarouselDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131558866, parent, false)
        // Id of the child view that is checked next; reported if it is missing
        var missingId = 2131363065
        val normalIcon = androidx.viewbinding.ViewBindings.findChildViewById<ImageView>(view, 2131363065)
        if (normalIcon != null) {
            missingId = 2131363066
            val expandedIcon = androidx.viewbinding.ViewBindings.findChildViewById<ImageView>(view, 2131363066)
            if (expandedIcon != null) {
                missingId = 2131363750
                val titleView = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, 2131363750)
                if (titleView != null) {
                    missingId = 2131363751
                    val coverImage = androidx.viewbinding.ViewBindings.findChildViewById<ShapeableImageView>(view, 2131363751)
                    if (coverImage != null) {
                        // The inflated root is cast to ConstraintLayout and used as the binding
                        // root.
                        val layout = view as ConstraintLayout
                        val binding = CarouselItemBinding(layout, normalIcon, expandedIcon, titleView, coverImage, 5)
                        return VideoCarouselViewHolder(binding, expanded)
                    }
                }
            }
        }
        // Reached only when one of the four lookups returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates VideoCarouselViewHolder.
        val h = holder as VideoCarouselViewHolder
        val item = getItem(position)

        // UI basado en tipo de carrusel
        (h.binding.titleView as TextView).visibility = if (!h.expanded) View.VISIBLE else View.GONE
        (h.binding.normalIcon as ImageView).visibility = if (!h.expanded) View.VISIBLE else View.GONE
        (h.binding.expandedIcon as ImageView).visibility = if (h.expanded) View.VISIBLE else View.GONE

        // ------ LOGICA PARA ESCALAR CARD ------
        val expandedIconId = if (h.expanded) R.dimen.calrerio_vertical_carrusel_expanded_card_height else R.dimen.calrerio_vertical_carrusel_card_height

        // Cards are capped at 55% of the screen height. With a 2000 px screen the cap is 1100, so
        // a 2200 px card gets factor 0.5 and an 800 px width becomes 400.
        val maxHeight = Resources.getSystem().displayMetrics.heightPixels * 0.55f
        val originalHeight = (h.binding.root as ConstraintLayout).resources.getDimension(expandedIconId)
        val originalWidth = (h.binding.root as ConstraintLayout).resources.getDimension(R.dimen.calrerio_vertical_carrusel_card_width)

        // Cards are only ever shrunk, never enlarged, and width uses the same factor so the aspect
        // ratio holds. toInt truncates any fraction.
        val scaleFactor = if (originalHeight > maxHeight) maxHeight / originalHeight else 1f
        val adjustedHeight = (originalHeight * scaleFactor).toInt()
        val adjustedWidth = (originalWidth * scaleFactor).toInt()

        val coverImage = h.binding.coverImage as ShapeableImageView
        coverImage.layoutParams.height = adjustedHeight
        coverImage.layoutParams.width = adjustedWidth
        // ------ FIN LOGICA ESCALAR ------

        val cover = if (item.videoStill.isNotEmpty()) item.videoStill else item.thumbnail
        val imageLoader = ImageLoaderProvider.imageLoader(coverImage.context)
        val request = ImageRequest.Builder(coverImage.context)
        // The video still is used when it is not empty; otherwise the thumbnail is used.
        request.data(cover)
        request.target(coverImage)
        imageLoader.enqueue(request.build())

        // TitleView
        val title = item.name
        (h.binding.titleView as TextView).text = title

        // All four listeners share one ClickLambda for this item. They are set again on every
        // bind, so a recycled view reports the current item.
        val callback = ClickLambda(6, this.callback, item)

        (h.binding.titleView as TextView).setOnClickListener(ClickDispatcher(callback, 7))
        coverImage.setOnClickListener(ActionClickListener(callback, 6))
        (h.binding.normalIcon as ImageView).setOnClickListener(SecondaryClickListener(callback, 6))
        (h.binding.expandedIcon as ImageView).setOnClickListener(ClickListenerHelper(callback, 6))
    }
}
