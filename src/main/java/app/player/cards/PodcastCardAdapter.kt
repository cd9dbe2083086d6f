/*
 * Shows a list of Card items as podcast-card views: onCreateViewHolder inflates the binding into a
 * CardViewHolder, and onBindViewHolder loads the card's image with Coil and sends taps to the
 * click handler. ListAdapter diffs list updates through CardDiffCallback.
 */
package app.player.cards

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import coil.load
import com.nordetor.ser.common.entities.Card
import com.nordetor.ser.presentation.screens.player.CardClickHandler
import ui.binding.PlayerPodcastCardBinding
import base.BaseViewHolder

class PodcastCardAdapter(
  private val clickListener: CardClickHandler,
) : ListAdapter<Card, BaseViewHolder>(CardDiffCallback()) {
  override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
    // The cast holds because onCreateViewHolder only returns CardViewHolder instances.
    val viewHolder = holder as CardViewHolder
    val card = getItem(position)
    val binding = viewHolder.binding
    val podcastImage = card.podcastImage
    // Fall back to the secondary image when the podcast image is blank
    val icLearnDriver = if (podcastImage.isBlank()) card.secondaryImage else podcastImage

    binding.secondView.load(icLearnDriver)
    binding.root.setOnClickListener { clickListener.invoke(card) }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
    return CardViewHolder(PlayerPodcastCardBinding.inflate(LayoutInflater.from(parent.context),
      parent,
      false))
  }
}
