/*
 * Row holder for a program's latest audio or podcast: it shows the date, length and size, offers a
 * download button and keeps the row in step with two LiveData sources. bindLastProgram fills the
 * texts and wires the download button to the constructor callbacks. It then observes the entity's
 * download progress and the shared player state, removing the observers left by the previous bind
 * first. The player state drives a play/pause icon that is shown only while the playing content is
 * this audio's url. FunctionObserver makes observers built from functions equal when they wrap an
 * equal function.
 */
package app.detail.audio

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.ui.handlers.DispatchClickListener
import app.ui.handlers.SwitchClickListener
import base.BaseViewHolder
import com.nordetor.ser.R
import com.nordetor.ser.domain.entities.DetailDomainEntity
import com.nordetor.ser.presentation.components.progress_bar_download.ProgressBarDownload
import kotlin.jvm.internal.FunctionAdapter
import util.TimeFormatter
import ui.binding.PlayerControlsBinding
import com.nordetor.ser.common.entities.DownloadProgressEntity

class ProgramLastAudioHolder(
    val binding: PlayerControlsBinding,
    val playerState: androidx.lifecycle.MutableLiveData<PlayerState>,
    val startAudioDownload: (
        DetailDomainEntity.LastProgramDomainEntity
    ) -> Unit,
    val cancelAudioDownload: (
        DetailDomainEntity.LastProgramDomainEntity
    ) -> Unit
) : BaseViewHolder(binding.rootLayout) {

    var adapter: AudioActions? = null

    /**
     * Stored as a closure because each bind can observe a different progress LiveData, and only
     * the closure knows which one to detach from.
     */
    private var removeProgressObserver: (() -> Unit)? = null

    /**
     * Kept so the next bind can remove it from playerState before adding a new one.
     */
    private var playerObserver: FunctionObserver? = null

    fun bindLastProgram(
        lastProgram: DetailDomainEntity.LastProgramDomainEntity
    ) {
        val currentBinding = binding

        // The heading depends on havePodcast: the podcast string when true, the program string
        // otherwise.
        currentBinding.titleText.setText(
            if (lastProgram.havePodcast)
                itemView.context.getString(
                    R.string.program_detail_program_last_podcast
                )
            else
                itemView.context.getString(
                    R.string.program_detail_program_last_program
                )
        )

        currentBinding.timeText.setText(
            lastProgram.audioTitle
        )

        // A null length shows "00:00 min"; otherwise the length, converted to Long, is formatted
        // by TimeFormatter.
        val playLength =
            lastProgram.audioLength
                ?.let { it.toLong() }
                ?.let { TimeFormatter.formatDuration(it) }
                ?: "00:00 min"

        // The publication date must not be null: the !! throws NullPointerException if it is.
        val playDate =
            util.TextFormats.formatDateTime(
                lastProgram.audioPublicationDate!!
            )

        // The date and length are joined with "  ·  ", two spaces on each side of the dot.
        val playTime =
            playDate + "  ·  " + playLength

        currentBinding.subtitleText.setText(
            playTime
        )

        val progressBar =
            currentBinding.playButton as ProgressBarDownload

        // The first listener starts a download. The second listener only cancels.
        progressBar.setClickListeners(
            {
                startAudioDownload(lastProgram)
            },
            {
                cancelAudioDownload(lastProgram)
            }
        )

        // Text that does not parse as a Long counts as 0 bytes; for example "5242880" bytes
        // becomes 5.0 in the formatted string.
        progressBar.setSize(
            itemView.context.getString(
                R.string.downloading_size_format,
                lastProgram.audioSize
                    // The size comes in bytes; the label shows megabytes.
                    .let { bytes -> (bytes.toLongOrNull() ?: 0L) / 1048576.0 }
            )
        )

        // The previous bind's progress observer is detached first, or a recycled row would still
        // get progress for the audio it showed before.
        removeProgressObserver?.invoke()
        removeProgressObserver = null
        itemView.context.let {
            // Progress is observed only when the context is a LifecycleOwner; otherwise the button
            // gets no updates and there is nothing to remove later.
            if (it is LifecycleOwner) {
                val progressSource = lastProgram.progressDownload
                progressSource
                    .observe(
                        it,
                        FunctionObserver { state ->
                            // A null progress leaves the button as it was.
                            (state as DownloadProgressEntity?)?.let { result ->
                                (binding.playButton as ProgressBarDownload)
                                    .updateProgress(result.progress, result.status)
                            }
                        }.also { observer ->
                            removeProgressObserver = { progressSource.removeObserver(observer) }
                        }
                    )
            }
        }

        // Removing the last player observer before adding a new one keeps this holder at one
        // observer on playerState, however often it is rebound.
        playerObserver?.let { playerState.removeObserver(it) }
        // Unlike the progress branch, this casts the context without a check, so a context that is
        // not a LifecycleOwner throws ClassCastException.
        playerState.observe(
            itemView.context as LifecycleOwner,
            FunctionObserver { state ->
                when (state) {
                    is PlayerState.Content -> {
                        // Only the row whose audioUrl matches the playing content shows and
                        // updates the icon; every other row resets it to play and hides it.
                        if (
                            lastProgram.audioUrl.audioUrl ==
                            state.content
                        ) {
                            (binding.bottomView as AppCompatImageView)
                                .setVisibility(View.VISIBLE)

                            // READY shows pause while playing and play when paused. BUFFERING
                            // shows pause only while playing; when paused it leaves the icon as it
                            // was. Any other state, including ENDED, shows play.
                            when (state.state) {
                                PlayerState.STATE_READY ->
                                    if (state.isPlaying)
                                        (binding.bottomView as AppCompatImageView)
                                            .setImageResource(
                                                R.drawable.ic_pause_24px
                                            )
                                    else
                                        (binding.bottomView as AppCompatImageView)
                                            .setImageResource(
                                                R.drawable.ic_play_24px
                                            )

                                PlayerState.STATE_BUFFERING ->
                                    if (state.isPlaying)
                                        (binding.bottomView as AppCompatImageView)
                                            .setImageResource(
                                                R.drawable.ic_pause_24px
                                            )

                                PlayerState.STATE_ENDED ->
                                    (binding.bottomView as AppCompatImageView)
                                        .setImageResource(
                                            R.drawable.ic_play_24px
                                        )

                                else ->
                                    (binding.bottomView as AppCompatImageView)
                                        .setImageResource(
                                            R.drawable.ic_play_24px
                                        )
                            }
                        } else {
                            (binding.bottomView as AppCompatImageView)
                                .setImageResource(
                                    R.drawable.ic_play_24px
                                )

                            (binding.bottomView as AppCompatImageView)
                                .setVisibility(View.GONE)
                        }
                    }

                    else -> Unit
                }
            }.also { playerObserver = it }
        )

        (binding.thumbImage as AppCompatImageView)
            .setOnClickListener(
                ActionClickListener(
                    2,
                    lastProgram,
                    this
                )
            )

        (binding.bottomView as AppCompatImageView)
            .setOnClickListener(
                DispatchClickListener(
                    2,
                    lastProgram,
                    this
                )
            )

        (binding.seekBar as AppCompatImageView)
            .setOnClickListener(
                SwitchClickListener(
                    3,
                    this,
                    lastProgram
                )
            )
    }

    /**
     * The type of adapter; each of its three methods takes the last-program entity.
     */
    interface AudioActions {

        fun onDownload(
            audio: DetailDomainEntity.LastProgramDomainEntity
        )

        fun onCancel(
            audio: DetailDomainEntity.LastProgramDomainEntity
        )

        fun onSuccess(
            audio: DetailDomainEntity.LastProgramDomainEntity
        )
    }

    // Observer that compares equal to any other observer wrapping the same function
    class FunctionObserver(
        val function: (Any?) -> Unit
    ) : Observer<Any?>, FunctionAdapter {

        /**
         * Every LiveData value, null included, goes straight to the wrapped function.
         */
        override fun onChanged(value: Any?) {
            function.invoke(value)
        }

        /**
         * Exposes the wrapped function so equals can compare two observers by it.
         */
        override fun getFunctionDelegate(): Function<*> {
            return function
        }

        /**
         * Equal only to an observer that also exposes a function delegate, with equality decided
         * by the wrapped function's own equals.
         */
        override fun equals(other: Any?): Boolean {
            if (
                other is Observer<*> &&
                other is FunctionAdapter
            ) {
                return function ==
                        other.getFunctionDelegate()
            }

            return false
        }

        /**
         * Hashes the same function that equals compares, so equal observers have equal hashes.
         */
        override fun hashCode(): Int {
            return function.hashCode()
        }
    }
}
