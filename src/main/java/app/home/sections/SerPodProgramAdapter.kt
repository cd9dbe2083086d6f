package app.home.sections

import ui.binding.AdCardBinding
import app.ads.AdLoader
import adposition.AdPositionCalculator
import adtype.AdTypeParser
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import base.BaseViewHolder
import coil.load
import com.nordetor.ads.RobapaginasAdView
import com.nordetor.ser.R
import com.nordetor.ser.common.entities.ProgramEntity
import com.nordetor.ser.presentation.screens.home.serpod.SerPodProgramListFragment
import com.nordetor.serdata.entities.ads.AdvertisementSizeEntity
import ui.binding.ProgramCardBinding

/**
 * Adaptador para la pantalla desde donde se puede ver todos los programas
 */

public class SerPodProgramAdapter : RecyclerView.Adapter<BaseViewHolder>() {
  /**
   * Assigned before any card is bound. The click listeners call into it.
   */
  public lateinit var fragment: SerPodProgramListFragment
  private val manager = AdLoader()

  /**
   * When true, the program image is always shown, even if a podcast image exists.
   */
  public var useProgramImage: Boolean = false

  public var programs: List<ProgramEntity> = emptyList()
  public var robasAdded: List<Int> = emptyList()

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
    val layoutInflater: LayoutInflater = LayoutInflater.from(parent.context)
    // Type 0 is a program card and every other type is an ad card. This matches getItemViewType.
    return if (viewType == 0) {
      val binding = ProgramCardBinding.inflate(layoutInflater, parent)
      ProgramViewHolder(binding)
    } else {
      val binding = AdCardBinding.inflate(layoutInflater, parent)
      AdViewHolder(binding)
    }
  }

  override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
    when (getItemViewType(position)) {
      1 -> {
        holder as AdViewHolder
        val program = programs[position]
        // Each ad position is only loaded once into the view that shows it (the view's tag);
        // positions already handled are tracked in robasAdded, and a holder recycled from another
        // ad position loads this one again
        if (!robasAdded.contains(position) || holder.binding.adView?.tag != position) {
          val adUnit = program.adUnit
          if (adUnit != null) {
            val entity = AdTypeParser.parse(program.adType)
            // As in the section adapter, the position is the calculated value minus one, raised
            // after the load request.
            holder.adPosition = AdPositionCalculator.calculate(entity) - 1

            val sizeList = program.size
            // The size is chosen by the count of recorded positions and falls back to the first
            // size. An empty list loads nothing.
            // A recorded position keeps its place.
            val sizeIndex = robasAdded.indexOf(position).takeIf { it >= 0 } ?: robasAdded.size
            val adSize: AdvertisementSizeEntity? = if (sizeIndex < sizeList.size) sizeList[sizeIndex] else
              sizeList.firstOrNull()
            adSize?.let {
              manager.loadAd(
                holder.itemView.context,
                holder.binding.adView as RobapaginasAdView,
                it.width,
                it.height,
                adUnit,
                holder.adPosition,
                program.pbskey,
                program.adType
              )
              holder.adPosition++
              holder.binding.adView?.tag = position
            }
          }
        }
        // The position is recorded whether or not an ad was requested, so it is never loaded
        // twice.
        if (!robasAdded.contains(position)) robasAdded = robasAdded + position
      }

      else -> {
        holder as ProgramViewHolder
        val program = programs[position]
        val imageUrl: String? = when {
          program.podcastImage.isNotEmpty() && !useProgramImage -> program.podcastImage
          else -> null
        }
        (holder.binding.imageView as AppCompatImageView).load(imageUrl ?: program.programImage)

        holder.binding.titleView.text = if (program.programPresenter.isNotEmpty()) {
          "con ${program.programPresenter}"
        } else {
          ""
        }
        (holder.binding.subtitleView as TextView).text = program.programName

        (holder.binding.cardView as CardView).setOnClickListener {
          fragment.onProgramClick(program)
        }
      }
    }
  }

  override fun getItemCount(): Int = programs.size

  override fun getItemViewType(position: Int): Int {
    // Only this exact type string marks an ad row.
    return if (programs[position].type == "advertisement") 1 else 0
  }

  inner class AdViewHolder(val binding: AdCardBinding) : BaseViewHolder(binding.rootLayout as ConstraintLayout) {
    var adPosition = 0
    init {
      // The ad row's view is the binding's (item_ad_card names it nordetorAdView).
      binding.adView
    }
  }

  inner class ProgramViewHolder(val binding: ProgramCardBinding) : BaseViewHolder(binding.rootLayout)
}
