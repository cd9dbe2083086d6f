/*
 * Fills a plain search row from a SearchProgramEntity: the program name, an optional presenter
 * line, an image loaded asynchronously through Coil's imageLoader, and a row click reported to the
 * listener.
 */
package search

import android.view.View
import coil.imageLoader
import coil.request.ImageRequest
import com.nordetor.ser.common.entities.SearchProgramEntity
import base.BaseViewHolder
import ui.binding.InfoBinding

class ProgramViewHolder(val binding: InfoBinding) :
  BaseViewHolder(binding.root) {
  fun bind(
    entity: SearchProgramEntity,
    listener: SearchProgramListener?
  ) {
    entity.run {
      with(binding) {
        secondView.text = programName

        // The presenter text is set even when hidden, so an empty presenter still leaves "con " in
        // the view.
        title.visibility =
            if (programPresenter.isEmpty())
              View.GONE
            else
              View.VISIBLE
        title.text = "con $programPresenter"

        firstView.run {
          // An empty podcast image falls back to the program image
          val url = podcastImage?.takeIf { it.isNotEmpty() } ?: programImage
          val request = ImageRequest.Builder(context).apply {
            data(url)
            target(this@run)
          }.build()
          context.imageLoader.enqueue(request)
        }
        // Here this@run is the entity, because the image block's run has closed, and a null
        // listener makes clicks do nothing.
        root.setOnClickListener { listener?.onProgramClicked(this@run) }
      }
    }
  }
}
