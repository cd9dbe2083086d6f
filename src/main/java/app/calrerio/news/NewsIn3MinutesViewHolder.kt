/*
 * Holds the inflated row binding so the adapter can reach its views.
 */
package app.calrerio.news

import ui.binding.NewsIn3MinutesItemBinding
import base.BaseViewHolder

class NewsIn3MinutesViewHolder(
    val binding: NewsIn3MinutesItemBinding
) : BaseViewHolder(binding.root)
