/*
 * Holds the inflated station row binding so the adapter can reach its views.
 */
package app.radio

import base.BaseViewHolder
import ui.binding.NewsStationItemBinding

class RadioStationViewHolder(
    val binding: NewsStationItemBinding,
) : BaseViewHolder(binding.root)
