/*
 * View holder that only exposes a header video binding over its root view.
 */
package app.newsdetail.adapter

import base.BaseViewHolder
import ui.binding.HeaderVideoBinding

class RadioItemViewHolder(
    val binding: HeaderVideoBinding
) : BaseViewHolder(binding.root)
