package app.player.cards

import base.BaseViewHolder
import ui.binding.PlayerPodcastCardBinding

/**
 * Holder of one card of the full player's more-podcasts strip.
 */
class CardViewHolder(val binding: PlayerPodcastCardBinding) : BaseViewHolder(binding.root)
