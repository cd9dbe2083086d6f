package app.detail.audio

import ui.binding.OverlayBinding
import base.BaseViewHolder

/**
 * Keeps an overlay binding so InterestsAdapter can set its button's text.
 */
class InterestViewHolder(
    val binding: OverlayBinding
) : BaseViewHolder(binding.root)
