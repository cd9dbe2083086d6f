/*
 * Shows a user's playlist audio rows in a RecyclerView, with ListAdapter diffing driven by
 * PlaylistAudioDiffCallback. onCreateViewHolder inflates the row and builds PlayerControlsBinding
 * by hand. onBindViewHolder fills the texts, cover and seek bar, then subscribes the row to three
 * of the item's live values: player state, position and download progress. Each subscription
 * leaves a removal lambda on the holder, and clearObservers runs them before every bind and at
 * recycle, so a holder never keeps listening to an item it no longer shows. savedPosition on the
 * holder is written by SeekPositionListener and read back on the next bind.
 */
package app.playlist2

import app.callbacks2.LambdaCallback
import app.ui.handlers.SwitchClickListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import androidx.viewbinding.ViewBindings
import com.nordetor.ser.presentation.components.buttonPlay.ButtonPlay
import com.nordetor.ser.presentation.screens.home.seryo.myplaylist.items.MyPlaylistAudioModel
import com.nordetor.serdata.entities.live.LiveDataEntity
import com.nordetor.serdata.entities.player.state.SERStateEntity
import ui.binding.PlayerControlsBinding
import util.TextFormats
import util.TimeFormatter

/**
 * The four actions are reached through the per-row click listeners built in onBindViewHolder:
 * play/pause of a row, its download toggle, its options dialog, and its removal from the list.
 */
class PlaylistAudioAdapter(
    val switchPlayAction: (MyPlaylistAudioModel) -> Unit,
    val downloadAction: (MyPlaylistAudioModel) -> Unit,
    val optionsAction: (MyPlaylistAudioModel) -> Unit,
    val removeAction: (MyPlaylistAudioModel, Int) -> Unit
) : ListAdapter<MyPlaylistAudioModel, PlaylistAudioAdapter.PlaylistAudioViewHolder>(
    PlaylistAudioDiffCallback()
) {
    /**
     * Holds the binding plus per-bind state. savedPosition is the last position reported while the
     * item played, and observerCleanups has one lambda per observer registered by the current
     * bind.
     */
    inner class PlaylistAudioViewHolder(val binding: PlayerControlsBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Zero means no saved position, and bind then falls back to the item's audioSdkTime.
         */
        var savedPosition = 0L

        val observerCleanups = mutableListOf<() -> Unit>()

        /**
         * The download button is configured once per holder, at creation, so binds do not repeat
         * the loading-style call.
         */
        init {
            (binding.downloadButton as ButtonPlay).setLoadingStyle(36, 36, 2131099715)
        }
    }

    override fun onBindViewHolder(holder: PlaylistAudioViewHolder, position: Int) {
        // The previous bind's observers are cleared before the null check, so even a null item
        // leaves no stale subscriptions on the holder.
        val item = getItem(position) as MyPlaylistAudioModel?
        clearObservers(holder)
        if (item != null) {
            val binding = holder.binding
            val imageView = binding.coverImage
            val audioImageUrl = item.audio.audioImage
            // The cover is requested on every bind with no empty check, and Coil writes the result
            // straight into the image view.
            val imageLoader = Coil.imageLoader(imageView.context)
            val builder = ImageRequest.Builder(imageView.context)
            builder.data(audioImageUrl)
            builder.target(imageView)
            imageLoader.enqueue(builder.build())
            val publicationText = TextFormats.formatDate(item.audio.publicationDateStart)
            binding.timeText.text = publicationText
            binding.subtitleText.text = item.audio.programName
            val bottomTextView = binding.bottomView as TextView
            bottomTextView.text = item.audio.audioName
            val seekBar = binding.seekBar as SeekBar
            // The seek bar runs from 0 to audioLength, and the progress values set below from
            // audioSdkTime and from position updates are read on that scale.
            seekBar.max = item.audio.audioLength
            val seekBar2 = seekBar
            // A disabled SeekBar ignores touch, so here it only displays progress.
            seekBar2.setEnabled(false)
            val savedPosition = holder.savedPosition
            val titleText = binding.titleText
            // The time shown follows a priority. The holder's saved position wins, then the item's
            // audioSdkTime, then the full length. For example, savedPosition 0 and audioSdkTime 0
            // hide the bar and show the formatted audioLength.
            if (savedPosition > 0L) {
                seekBar2.setVisibility(View.VISIBLE)
                titleText.setText(TimeFormatter.format(holder.savedPosition))
            } else {
                val audioSdkTime = item.audioSdkTime
                if (audioSdkTime > 0L) {
                    seekBar2.setVisibility(View.VISIBLE)
                    titleText.setText(TimeFormatter.format(item.audioSdkTime))
                    seekBar2.setProgress(item.audioSdkTime.toInt())
                } else {
                    seekBar2.setVisibility(View.GONE)
                    titleText.setText(TimeFormatter.format(item.audio.audioLength.toLong()))
                }
            }
            val playlistLabel = binding.thumbImage
            // The thumb image dispatches SwitchClickListener action 7 with this adapter and the
            // item. Its drawable follows isDownloaded.
            playlistLabel.setOnClickListener(SwitchClickListener(7, this, item))
            if (item.isDownloaded) {
                playlistLabel.setImageResource(2131231128)
            } else {
                playlistLabel.setImageResource(2131231127)
            }
            // Despite the view's name, a click on playButton runs optionsAction for the row.
            binding.playButton.setOnClickListener { optionsAction(item) }
            // Action 0 of PlaylistClickListener reads this row's ButtonPlay state and calls
            // switchPlayAction only for Play or Pause.
            val listener = PlaylistClickListener(binding, this, item, 0)
            val downloadLabel = binding.downloadButton as ButtonPlay
            downloadLabel.setOnClickListener(listener)
            // programId is a string parsed to an int, and a non-numeric id falls back to -1. For
            // example, "123" gives 123 and "abc" gives -1.
            downloadLabel.setCurrentItem(LiveDataEntity(emissionType = "normal", programId = item.audio.programId.toIntOrNull() ?: -1))
            // Observers are registered only when the row's context is a LifecycleOwner. Otherwise
            // the row shows the static values above and observerCleanups stays empty.
            val lifecycleOwner = holder.itemView.context as? LifecycleOwner
            if (lifecycleOwner != null) {
                val liveData = item.playerState
                // Each bind adds a new observer; it is removed when the holder is rebound or
                // recycled.
                val stateObserver = Observer<SERStateEntity> { it -> downloadLabel.updateState(it) }
                liveData.observe(lifecycleOwner, stateObserver)
                holder.observerCleanups.add { liveData.removeObserver(stateObserver) }
                // The position live data is created lazily, once per item
                synchronized(item) {
                    if (item.audioSdkTimeLive == null) {
                        item.audioSdkTimeLive = MutableLiveData()
                    }
                }
                val audioSdkTimeLive = item.audioSdkTimeLive as LiveData<Long>
                // SeekPositionListener updates savedPosition, the title time and the seek bar when
                // a position arrives for this row.
                val observer2 = SeekPositionListener(binding, holder, item)
                val positionObserver = Observer<Long> { it -> observer2.invoke(it) }
                audioSdkTimeLive.observe(lifecycleOwner, positionObserver)
                holder.observerCleanups.add { audioSdkTimeLive.removeObserver(positionObserver) }
                val uiState = item.downloadProgress
                // Download progress values are handed to a LambdaCallback built with this binding
                // and action 9.
                val observer3 = LambdaCallback(binding, 9)
                val progressObserver = Observer<Any> { it -> observer3.invoke(it) }
                uiState.observe(lifecycleOwner, progressObserver)
                holder.observerCleanups.add { uiState.removeObserver(progressObserver) }
            }
        }
    }

    /**
     * Resetting savedPosition matters because bind reads it first. Without the reset, a reused
     * holder would show the previous item's position on its next row.
     */
    override fun onViewRecycled(holder: PlaylistAudioViewHolder) {
        super.onViewRecycled(holder)
        clearObservers(holder)
        holder.savedPosition = 0L
    }

    /**
     * Each removal lambda runs once, and the list is emptied afterwards so a later call cannot
     * remove the same observers again.
     */
    private fun clearObservers(holder: PlaylistAudioViewHolder) {
        holder.observerCleanups.forEach { it() }
        holder.observerCleanups.clear()
    }

    /**
     * The binding is assembled by looking up each child view by id instead of through a generated
     * inflate call.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaylistAudioViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131558777, parent, false)
        // Each required child is looked up in turn; the first missing one is reported
        var missingId = 2131362009
        val seekBar = ViewBindings.findChildViewById(view, 2131362009) as SeekBar?
        if (seekBar != null) {
            missingId = 2131362010
            val separator = ViewBindings.findChildViewById<View>(view, 2131362010)
            if (separator != null) {
                missingId = 2131362956
                val textView = ViewBindings.findChildViewById(view, 2131362956) as TextView?
                if (textView != null) {
                    missingId = 2131362957
                    val imageButton = ViewBindings.findChildViewById(view, 2131362957) as AppCompatImageButton?
                    if (imageButton != null) {
                        missingId = 2131362958
                        val imageView = ViewBindings.findChildViewById(view, 2131362958) as AppCompatImageView?
                        if (imageView != null) {
                            missingId = 2131362959
                            val secondImageButton = ViewBindings.findChildViewById(view, 2131362959) as AppCompatImageButton?
                            if (secondImageButton != null) {
                                missingId = 2131362960
                                val buttonPlay = ViewBindings.findChildViewById(view, 2131362960) as ButtonPlay?
                                if (buttonPlay != null) {
                                    missingId = 2131362961
                                    val secondTextView = ViewBindings.findChildViewById(view, 2131362961) as TextView?
                                    if (secondTextView != null) {
                                        missingId = 2131362962
                                        val thirdTextView = ViewBindings.findChildViewById(view, 2131362962) as TextView?
                                        if (thirdTextView != null) {
                                            missingId = 2131362963
                                            val fourthTextView = ViewBindings.findChildViewById(view, 2131362963) as TextView?
                                            if (fourthTextView != null) {
                                                // The root view is cast to ConstraintLayout, so a
                                                // layout with any other root type fails here with
                                                // ClassCastException.
                                                val layout = view as ConstraintLayout
                                                val binding = PlayerControlsBinding(layout, seekBar, separator, textView,
                                                    imageButton, imageView, secondImageButton, buttonPlay, secondTextView,
                                                    thirdTextView, fourthTextView)
                                                return PlaylistAudioViewHolder(binding)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // missingId still holds the first id whose lookup returned null, and its resource name is
        // put into the exception message.
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(missingId)))
    }
}

/** Rows are the same audio when their audio ids match; contents compare the whole model. */
class PlaylistAudioDiffCallback : DiffUtil.ItemCallback<MyPlaylistAudioModel>() {
    /**
     * Rows with the same audioId count as one row, so a move or update animates in place instead
     * of as a remove and an insert.
     */
    override fun areItemsTheSame(oldItem: MyPlaylistAudioModel, newItem: MyPlaylistAudioModel): Boolean =
        oldItem.audio.audioId == newItem.audio.audioId

    /**
     * Besides ==, the isPlaying and isDownloaded flags are compared explicitly, so a change in
     * either one always rebinds the row.
     */
    override fun areContentsTheSame(oldItem: MyPlaylistAudioModel, newItem: MyPlaylistAudioModel): Boolean =
        oldItem == newItem && oldItem.isPlaying == newItem.isPlaying && oldItem.isDownloaded == newItem.isDownloaded
}
