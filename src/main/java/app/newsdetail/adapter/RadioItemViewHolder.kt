package app.newsdetail.adapter

import base.BaseViewHolder
import ui.binding.RadioItemBinding

/**
 * The binding's root is passed to BaseViewHolder as this holder's item view.
 */
class RadioItemViewHolder(
    val binding: RadioItemBinding
) : BaseViewHolder(binding.root)
