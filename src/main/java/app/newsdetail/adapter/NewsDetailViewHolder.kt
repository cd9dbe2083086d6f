/*
 * Fills a news detail header from a NewsDetailEntity: text fields, an audio card shown only when
 * the entity's audio is initialized, play and overlay icons switched by the audio's playing state,
 * and taps that pass the audio either to a MoreInfoListener or to the download callbacks given at
 * construction. Each bind also moves the download progress observer. The observer from the
 * previous bind is removed before a new one is added to the audio's progressDownload, so a reused
 * holder shows only the current item's progress.
 */
package app.newsdetail.adapter

import android.view.View

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import base.BaseViewHolder
import ui.binding.NewsDetailHeaderBinding

import com.nordetor.ser.R
import com.nordetor.ser.common.entities.DownloadProgressEntity
import com.nordetor.ser.common.entities.NewsDetailAudioEntity
import com.nordetor.ser.common.entities.NewsDetailEntity

class NewsDetailViewHolder(
        val binding: NewsDetailHeaderBinding,
        val cancelAudioDownload: (NewsDetailAudioEntity) -> Unit,
        val startAudioDownload: (NewsDetailAudioEntity) -> Unit
) : BaseViewHolder(binding.root) {

    // Removes the progress observer added on the previous bind
    private var progressUnbinder: (() -> Unit)? = null

    fun bind(
            position: Int,
            actionCallback: MoreInfoListener?,
            newsDetailEntity: NewsDetailEntity
    ) {
        binding.dateText.text = newsDetailEntity.title
        binding.subtitleText.text = newsDetailEntity.subtitle
        binding.titleText.text = newsDetailEntity.author
        binding.durationText.text = util.TextFormats.formatDate(newsDetailEntity.date)

        if (newsDetailEntity.audio.isInitialized) {
            binding.card.visibility = View.VISIBLE
            binding.statusText.text = newsDetailEntity.audio.title
            // The rating line fills the podcast_details_podcast_rating string with two arguments:
            // first the audio's formatted date, then its formatted length.
            binding.ratingText.text = itemView.context.getString(
                    R.string.podcast_details_podcast_rating,
                    util.TextFormats.formatDate(newsDetailEntity.audio.date),
                    util.TextFormats.formatNewsLength(newsDetailEntity.audio.duration)
            )
        } else {
            // GONE hides the card without keeping its space, but the play state and click handlers
            // below are still set.
            binding.card.visibility = View.GONE
        }
        // Exactly one of playIcon and overlay is visible at a time. INVISIBLE keeps the other's
        // layout space. Play starts the audio and pause stops it.
        binding.playIcon.visibility =
                if (newsDetailEntity.audio.isPlaying) View.INVISIBLE else View.VISIBLE
        binding.overlay.visibility =
                if (newsDetailEntity.audio.isPlaying) View.VISIBLE else View.INVISIBLE
        // The listener may be null, in which case taps on playIcon, overlay and thumbnail do
        // nothing.
        binding.playIcon.setOnClickListener {
            actionCallback?.onAudioPodcastClicked(newsDetailEntity.audio)
        }
        binding.overlay.setOnClickListener {
            actionCallback?.onAudioPlayerOpened(newsDetailEntity.audio)
        }
        binding.thumbnail.setOnClickListener {
            actionCallback?.showAudioContextMenu(newsDetailEntity.audio)
        }
        // The download callbacks capture this bind's audio, so taps on the progress view act on
        // the item bound last.
        val audio = newsDetailEntity.audio
        binding.progress.setClickListeners(
                { startAudioDownload.invoke(audio) },
                { cancelAudioDownload.invoke(audio) }
        )

        // Runs before the new observer is added. Without it, a recycled holder would keep
        // receiving progress from the audio it showed before.
        progressUnbinder?.invoke()
        (itemView.context as? LifecycleOwner)?.let {
            // Progress is observed only when the context is a LifecycleOwner, and the observer is
            // tied to that lifecycle. Otherwise this bind leaves the progress view un-updated.
            val progressObserver = Observer<DownloadProgressEntity> { progress ->
                binding.progress.updateProgress(progress.progress, progress.status)
            }
            audio.progressDownload.observe(it, progressObserver)
            // Kept so the next bind can remove this observer first.
            progressUnbinder = { audio.progressDownload.removeObserver(progressObserver) }
        }
    }
}
