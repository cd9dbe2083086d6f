/*
 * View holder that only exposes a recycler title binding over its root view.
 */
package app.newsdetail.adapter

import base.BaseViewHolder
import ui.binding.RecyclerTitleBinding

class SportsItemViewHolder(
    val binding: RecyclerTitleBinding
) : BaseViewHolder(binding.root)
