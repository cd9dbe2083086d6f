/*
 * A ConstraintLayout that hosts both the minimized and the full player fragments and cross-fades
 * between them. On construction it inflates its own layout into itself. If the context is an
 * ActivityBase, it adds each fragment under a tag unless a fragment with that tag already exists,
 * so a recreated view does not add a second copy. updateAlpha blends the two containers by a value
 * from 0 to 1, and onDismiss returns to the minimized player alone.
 */
package com.nordetor.ser.presentation.screens.player

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.commit
import base.ActivityBase
import com.nordetor.ser.R
import extensions.setInteractive
import player.click.PlayerCallback
import ui.binding.PlayerViewBinding

class PlayerView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    var callback: PlayerCallback? = null

    /**
     * Passing true attaches the inflated layout to this view as its children.
     */
    private val binding = PlayerViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Lazy, so a fragment is created only when its commit runs. If a tagged fragment already
     * exists, the elvis branch is skipped and no instance is made.
     */
    private val minimizedPlayerFragment by lazy { MinimizedPlayerFragment() }
    private val maximizedPlayerFragment by lazy { PlayerFragment() }

    init {
        (context as? ActivityBase)?.supportFragmentManager?.findFragmentByTag("max_player_fragment")
            ?: (context as? ActivityBase)?.supportFragmentManager
                ?.commit {
                    add(R.id.max_player_fragment, maximizedPlayerFragment,
                        "max_player_fragment")
                }
        (context as? ActivityBase)?.supportFragmentManager?.findFragmentByTag("min_player_fragment")
            ?: (context as? ActivityBase)?.supportFragmentManager
                ?.commit {
                    add(R.id.min_player_fragment, minimizedPlayerFragment,
                        "min_player_fragment")
                }
    }

    fun updateAlpha(value: Float){
        // value 0 shows only the minimized player and 1 only the full one. For example, 0.25 gives
        // the minimized container alpha 0.75 and the full one 0.25.
        val minimizedPlayerContainer = (binding.minPlayerContainer as FrameLayout)
        minimizedPlayerContainer.alpha = 1 - value

        val maximizedPlayerContainer = (binding.maxPlayerContainer as FrameLayout)
        maximizedPlayerContainer.alpha = value

        // A fully transparent minimized player is also taken out of the layout
        if(minimizedPlayerContainer.alpha == 0f){
            minimizedPlayerContainer.setInteractive(false)
            minimizedPlayerContainer.visibility = View.GONE
        } else {
            // Any alpha above zero restores the minimized container to VISIBLE.
            minimizedPlayerContainer.setInteractive(true)
            minimizedPlayerContainer.visibility = View.VISIBLE
        }
    }

    /** The full player was dismissed (the sheet collapsed): only the minimized player shows. */
    fun onDismiss() = updateAlpha(0f)

    companion object{
        const val initialValue = 0
    }
}
