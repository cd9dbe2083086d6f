/*
 * Binds a MostListenedNewsEntity to a PlayButtonBinding row. It queues the program image through
 * Coil, fills three text views and sets a click handler that carries the fragment, position and
 * item.
 */
package app.news.diff

import com.nordetor.ser.common.entities.MostListenedNewsEntity
import com.nordetor.ser.presentation.screens.news.SerNewsFragment

import app.ui.handlers.ClickHandler2

import base.BaseViewHolder

import ui.binding.PlayButtonBinding
import coil.Coil
import coil.request.ImageRequest
import app.image.ImageTargets

class MostListenedNewsViewHolder (private val binding: PlayButtonBinding) :
    BaseViewHolder(binding.root) {

    fun bind(item: MostListenedNewsEntity, fragment: SerNewsFragment?, position: Int) {
        binding.apply {
            // Loads the program image into the image view
            val imageLoader = Coil.imageLoader(image.context)
            // The request and the image loader both use the image view's context.
            val request = ImageRequest.Builder(image.context)
            request.data(item.programImage)
            ImageTargets.enqueueInto(request, image, imageLoader)
            // The audio name goes into the view named duration.
            duration.text = item.audioName
            // The publication start date is shown formatted by util.TextFormats.formatDate.
            subtitle.text = util.TextFormats.formatDate(item.publicationDateStart)
            title.text = item.programName
            // setOnClickListener replaces the previous listener, so a recycled row always clicks
            // with its current item and position.
            content.setOnClickListener(
                ClickHandler2(
                    fragment,
                    position,
                    2,
                    item
                )
            )
        }
    }
}
