/*
 * Holds a TwoViewRowBinding whose secondView, cast to SerMoreInformationRecyclerView, is given an
 * empty list as soon as the holder is created.
 */
package app.newsdetail.adapter

import base.BaseViewHolder
import com.nordetor.ser.presentation.components.recyclerMoreInformation.SerMoreInformationRecyclerView

import ui.binding.TwoViewRowBinding

class MoreInformationViewHolder(val binding: TwoViewRowBinding) :
    BaseViewHolder(binding.root) {
    init {
        (binding.secondView as SerMoreInformationRecyclerView).submitMoreInfo(emptyList())
    }
}
