package app.ui.handlers

import base.BaseViewHolder
import androidx.lifecycle.MutableLiveData as v
import ui.binding.GrillPlayingBinding

/**
 * The binding's root becomes the item view passed to BaseViewHolder.
 */
class PlayerViewHolder(val binding: GrillPlayingBinding, val playerStateLD: v<*>) :
    BaseViewHolder(binding.root)
