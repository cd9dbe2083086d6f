package com.nordetor.ser.presentation.components.buttonPlay

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.nordetor.ser.R
import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerView
import com.nordetor.serdata.entities.live.LiveDataEntity
import com.nordetor.serdata.entities.player.SERPlayerItemEntity
import com.nordetor.serdata.entities.player.state.SERPlayerStateEntity
import com.nordetor.serdata.entities.player.state.SERStateEntity

/**
 * The round play/pause button of the cards and player rows. It shows [state]: Play while its
 * item is connecting or playing (a tap pauses), Pause otherwise (a tap plays), Live for a live
 * item that is not selectable. A tap on a live card hands its item and the list it belongs to to
 * the click callback.
 */
class ButtonPlay @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /** What the button shows; the order of the entries is the order click handlers switch on. */
    enum class State { Play, Pause, Live }

    @get:JvmName("currentState")
    var state: State = State.Pause
        set(value) {
            field = value
            setImageResource(
                when (value) {
                    State.Play -> R.drawable.ic_pause_notification
                    else -> R.drawable.ic_play_notification
                }
            )
        }

    /** The live programme this button plays, or null. */
    @set:JvmName("assignCurrentItem")
    var currentItem: LiveDataEntity? = null

    /** The list the current item is played in (next/previous move through it). */
    var items: List<LiveDataEntity> = emptyList()
        private set

    private var clickCallback: CalreRioRecyclerView? = null

    init {
        state = State.Pause
        setOnClickListener { onPlayClick(this) }
    }

    fun getState(): State = state

    fun setCurrentItem(item: LiveDataEntity) {
        currentItem = item
    }

    fun setItems(list: List<LiveDataEntity>) {
        items = list
    }

    fun setClickCallback(callback: CalreRioRecyclerView?) {
        clickCallback = callback
    }

    /**
     * Shows Play while [entity] reports the button's item as connecting or playing, Pause for any
     * other state or item. An item matches by programme id, or by station for a live stream.
     */
    fun updateState(entity: SERStateEntity) {
        val item = currentItem
        val playerItem = entity.playerItem
        val isOwnItem = item != null && (
            playerItem.itemProgramId == item.programId.toString() ||
                (playerItem is SERPlayerItemEntity.Streaming && playerItem.itemId == item.radioStationId)
            )
        state = if (isOwnItem && (entity.statePlayer is SERPlayerStateEntity.Playing ||
                entity.statePlayer is SERPlayerStateEntity.Connecting)
        ) State.Play else State.Pause
    }

    /** Sets the size in dp and tints the icon with colour resource [colorRes]. */
    fun setSize(widthDp: Int, heightDp: Int, colorRes: Int) {
        val density = resources.displayMetrics.density
        val params = layoutParams
        if (params != null) {
            params.width = (widthDp * density).toInt()
            params.height = (heightDp * density).toInt()
            layoutParams = params
        } else {
            minimumWidth = (widthDp * density).toInt()
            minimumHeight = (heightDp * density).toInt()
        }
        imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, colorRes))
    }

    /** The same as [setSize]. */
    fun configure(widthDp: Int, heightDp: Int, colorRes: Int) = setSize(widthDp, heightDp, colorRes)

    /** The same as [setSize]. */
    fun setSizeAndIcon(widthDp: Int, heightDp: Int, colorRes: Int) = setSize(widthDp, heightDp, colorRes)

    /** The same as [setSize], for buttons that show a download's progress. */
    fun setLoadingStyle(widthDp: Int, heightDp: Int, colorRes: Int) = setSize(widthDp, heightDp, colorRes)

    companion object {
        /**
         * A tap: a live card hands its item and list to the click callback (the list is the item
         * alone when none was set). A Live button does nothing.
         */
        @JvmStatic
        fun onPlayClick(button: ButtonPlay) {
            if (button.state == State.Live) return
            val item = button.currentItem ?: return
            button.clickCallback?.onLiveClick(item, button.items.ifEmpty { listOf(item) })
        }
    }
}

/** The states the news rows compare a play button with: PLAY while playing, PAUSE while paused. */
object AudioState {
    @JvmField
    val PLAY = ButtonPlay.State.Play

    @JvmField
    val PAUSE = ButtonPlay.State.Pause
}
