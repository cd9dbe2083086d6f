/*
 * Lists search programs in two layouts. getItemViewType picks 2 for station "001000" and 1
 * otherwise. onCreateViewHolder builds the matching holder, and onBindViewHolder casts the holder
 * back using the same type test, filling highlighted rows itself and delegating plain rows to
 * ProgramViewHolder.bind.
 */
package search

import androidx.recyclerview.widget.ListAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import coil.imageLoader
import coil.request.ImageRequest
import com.nordetor.ser.common.entities.SearchProgramEntity
import com.nordetor.ser.presentation.screens.searcher.listen.programs.SearchProgramFragment
import base.BaseViewHolder
import ui.binding.InfoBinding
import ui.binding.ProgramHighlightBinding

class SearchProgramsAdapter :
  ListAdapter<SearchProgramEntity, BaseViewHolder>(SearchProgramDiffCallback()) {

  /**
   * The listener is read when a row is bound, so rows bound before it is set keep a null listener
   * and ignore clicks until rebound.
   */
  var listener: SearchProgramFragment? = null

  // Programs of station "001000" use the highlighted layout (2), the rest the plain one (1)
  override fun getItemViewType(position: Int): Int {
    val entity = getItem(position)
    return if (entity.radioStationId == "001000")
      2
    else
      1
  }

  override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
    // The casts below rely on onCreateViewHolder making a ProgramHighlightViewHolder for type 2
    // and a ProgramViewHolder for anything else, so both methods must stay in step.
    val isHighlight = getItemViewType(position) == 2
    if (isHighlight) {
      val entity = getItem(position)
      val clickListener = listener
      with((holder as ProgramHighlightViewHolder).binding) {
        nameText.text = entity.programName
        // Unlike the plain row, an empty presenter here gives empty text instead of hiding the
        // view.
        presenterText.text =
            if (entity.programPresenter.isNotEmpty())
              "con ${entity.programPresenter}"
            else
              ""

        imageView.run {
          // An empty podcast image falls back to the program image
          val url = entity.podcastImage?.takeIf { it.isNotEmpty() } ?: entity.programImage
          val request = ImageRequest.Builder(context).apply {
            data(url)
            target(this@run)
          }.build()
          context.imageLoader.enqueue(request)
        }
        cardView.setOnClickListener { clickListener?.onProgramClicked(entity) }
      }
    } else {
      (holder as ProgramViewHolder).bind(getItem(position), listener)
    }
  }

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): BaseViewHolder {
    val inflater = LayoutInflater.from(parent.context)
    return when (viewType) {
      2 -> {
        val binding = ProgramHighlightBinding.inflate(inflater, parent, false)
        ProgramHighlightViewHolder(binding)
      }
      else -> {
        // Every view type other than 2 gets the plain row layout.
        val binding = InfoBinding.inflate(inflater, parent)
        ProgramViewHolder(binding)
      }
    }
  }
}
