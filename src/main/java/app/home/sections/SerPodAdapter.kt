/*
 * Feeds a RecyclerView from cards, where a card whose type is "advertisment" becomes an ad row
 * (view type 1) and any other card becomes a program row (type 0). onCreateViewHolder inflates a
 * binding for that type, and onBindViewHolder reads the same type to cast the holder and fill it.
 * Ad rows pick a size and call AdLoader, recording each bound position in robasAdded, so earlier
 * binds decide later sizes and whether a row reloads. Program rows load an image with coil, set
 * the texts and send clicks to fragment.
 */
package app.home.sections

import ui.binding.AdCardBinding
import app.ads.AdLoader
import adposition.AdPositionCalculator
import adtype.AdTypeParser
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import base.BaseViewHolder
import coil.load
import com.nordetor.ads.RobapaginasAdView
import com.nordetor.ser.R
import com.nordetor.ser.common.entities.Card
import com.nordetor.ser.presentation.screens.home.serpod.SerPodListFragment
import com.nordetor.serdata.entities.ads.AdvertisementSizeEntity
import ui.binding.ProgramCardBinding

public class SerPodAdapter : RecyclerView.Adapter<BaseViewHolder>() {

  /**
   * Read only inside the click listener, so it must be set before a program card is tapped or
   * lateinit throws.
   */
  public lateinit var fragment: SerPodListFragment
  public var cards: List<Card> = emptyList()
  /**
   * Ad positions in the order they were first bound. Its size picks the size for a new ad
   * position. The list is replaced each time, not mutated.
   */
  public var robasAdded: List<Int> = emptyList()
  /**
   * One loader is shared by every ad row of this adapter.
   */
  private val manager = AdLoader()

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
    val layoutInflater: LayoutInflater = LayoutInflater.from(parent.context)
    // Type 1 comes from getItemViewType for ad cards, and any other value gets a program card.
    return if (viewType == 1) {
      val binding = AdCardBinding.inflate(layoutInflater, parent)
      AdViewHolder(binding)
    } else {
      val binding = ProgramCardBinding.inflate(layoutInflater, parent)
      CardViewHolder(binding)
    }
  }

  override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
    when (getItemViewType(position)) {
      1 -> {
        holder as AdViewHolder
        val card = cards[position]
        // Each ad position is only loaded once into the view that shows it (the view's tag);
        // positions already handled are tracked in robasAdded, and a holder recycled from another
        // ad position loads this one again
        if (!robasAdded.contains(position) || holder.binding.adView?.tag != position) {
          val adUnit = card.adUnit
          if (adUnit != null) {
            val entity = AdTypeParser.parse(card.adType.toString())
            holder.adPosition = AdPositionCalculator.calculate(entity) - 1
            val sizeList = card.size ?: emptyList()
            // The next size comes from the count of recorded positions. With 2 recorded and 3
            // sizes, sizes[2] is used. Past the end it falls back to the first size. An empty or
            // null list loads no ad.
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
                card.pbskey.toString(),
                card.adType
              )
              holder.adPosition++
              holder.binding.adView?.tag = position
            }
          }
        }
        // The position is recorded even when no ad loaded (no adUnit or no size), so it still
        // moves the size index on for later ad positions.
        if (!robasAdded.contains(position)) robasAdded = robasAdded + position
      }

      else -> {
        holder as CardViewHolder
        val card = cards[position]
        // Image order is podcastImage if not empty, then secondaryImage unless it is empty or the
        // text "null", then image. Example: "" and "null" fall through to image.
        val imageUrl: String = when {
          card.podcastImage.isNotEmpty() -> card.podcastImage
          card.secondaryImage.takeIf { x -> x != "null" && (x.length) > 0 } != null -> card.secondaryImage
          else -> card.image
        }

        // With no URL at all, a placeholder drawable on a dark grey background is shown.
        if (imageUrl.isNotEmpty()) {
          (holder.binding.imageView as AppCompatImageView).load(imageUrl)
        } else {
          (holder.binding.imageView as AppCompatImageView).load(R.drawable.no_img_phincidencias)
          (holder.binding.imageView as AppCompatImageView).setBackgroundColor(
            ContextCompat.getColor(holder.itemView.context, R.color.DarkGrey)
          )
        }
        (holder.binding.subtitleView as TextView).text = card.programTitle
        // An empty presenter clears the text, so a recycled row never keeps the previous card's
        // presenter.
        holder.binding.titleView.text = if (card.programPresenter.isNotEmpty()) {
          "con ${card.programPresenter}"
        } else {
          ""
        }
        (holder.binding.cardView as CardView).setOnClickListener {
          // Each bind sets a new listener that captures this card, replacing the one a recycled
          // holder had.
          fragment.onPodcastClick(card)
        }
      }
    }
  }

  /**
   * Ad slots are entries of cards itself, so a position indexes cards directly in every method.
   */
  override fun getItemCount(): Int = cards.size

  override fun getItemViewType(position: Int): Int {
    // A position outside cards throws, as it does in onBindViewHolder.
    return if (cards[position].type == "advertisment") 1 else 0
  }


  /**
   * The value lives on the holder across recycling but is overwritten before each ad load.
   */
  inner class AdViewHolder(val binding: AdCardBinding) : BaseViewHolder(binding.rootLayout as ConstraintLayout) {
    var adPosition = 0
  }

  /**
   * Program rows need only the binding, and all their state is set anew on each bind.
   */
  inner class CardViewHolder(val binding: ProgramCardBinding) : BaseViewHolder(binding.rootLayout)
}
