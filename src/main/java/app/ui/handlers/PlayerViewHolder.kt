/*
 * View holder keeping a GrillPlayingBinding, whose root is the item view, plus a shared
 * MutableLiveData.
 */
package app.ui.handlers

import base.BaseViewHolder
import androidx.lifecycle.MutableLiveData
import ui.binding.GrillPlayingBinding

class PlayerViewHolder(val binding: GrillPlayingBinding, val playerStateLD: MutableLiveData<*>) :
    BaseViewHolder(binding.root)
