package app.radio

import base.BaseViewHolder
import ui.binding.TopMessageBinding

/**
 * Keeps the binding so the adapter sets views directly.
 */
class RadioStationViewHolder(
    val binding: TopMessageBinding,
) : BaseViewHolder(binding.root)
