package app.calrerio.news

import ui.binding.RecyclerBinding
import base.BaseViewHolder

/**
 * Exposes the binding so the adapter can set the row's views directly.
 */
class NewsIn3MinutesViewHolder(
    val binding: RecyclerBinding
) : BaseViewHolder(binding.root)
