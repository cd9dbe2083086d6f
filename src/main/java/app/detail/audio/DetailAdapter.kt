/*
 * Shows a list of detail entities as two kinds of card: advertisement cards and download cards for
 * audio, podcast and video rows. getItemViewType sorts each entry, onCreateViewHolder builds the
 * matching holder, and onBindViewHolder either loads an ad or fills in the card. Two pieces of
 * mutable state are shared across binds. addedAds records ad positions in the order they were
 * first bound, and that order picks each ad's size. detachObservers holds, for each download
 * holder, the calls that detach the LiveData observers its last audio bind attached; they run at
 * the start of that holder's next bind. Row clicks go to listener, or to the holder through click
 * listener objects.
 */
package app.detail.audio

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ListAdapter
import app.ads.AdLoader
import app.detail.audio.ActionClickListener
import app.callbacks2.DispatchingAction
import base.BaseViewHolder
import com.nordetor.ads.RobapaginasAdView
import com.nordetor.ser.R
import com.nordetor.ser.domain.entities.DetailDomainEntity
import ui.binding.AdCardBinding
import ui.binding.DownloadCardBinding
import adposition.AdPositionCalculator
import app.detail2.DetailDiffCallback

class DetailAdapter(
    private val playerState: androidx.lifecycle.MutableLiveData<PlayerState>,
    private val startAudioDownload: (audio: DetailDomainEntity.AudioDomainEntity) -> Unit,
    private val cancelAudioDownload: (audio: DetailDomainEntity.AudioDomainEntity) -> Unit,
) : ListAdapter<DetailDomainEntity, BaseViewHolder>(DetailDiffCallback()) {

    /**
     * When null, every listener callback below is skipped through the safe call, so clicks still
     * run their own side effects but notify no one.
     */
    var listener: DetailActionListener? = null
    /**
     * Holds positions in the order they were first bound as ads. It is replaced by a new list on
     * each addition, never changed in place, so a snapshot taken before a bind stays fixed.
     */
    private var addedAds: List<Int> = listOf()
    private val adManager = AdLoader()
    /**
     * Keyed by holder, so a recycled holder finds the removal calls left by whatever item it last
     * showed. Only configureAudio adds entries.
     */
    private val detachObservers = mutableMapOf<AudioDownloadViewHolder, MutableList<() -> Unit>>()

    /**
     * Callbacks for row clicks; any member whose listener is unset is simply not called.
     */
    interface DetailActionListener {
        fun onItemAction(detail:DetailDomainEntity, adapterPosition: Int, type:String)
        fun onEntitySelected(item: DetailDomainEntity)
        fun onPodcastSelected(podcast: DetailDomainEntity.PodcastDomainEntity)
        fun onItemSelected(item: DetailDomainEntity, adapterPosition: Int)
    }

    // 1 marks an advertisement slot, 0 any other audio, podcast or video row
    override fun getItemViewType(position: Int): Int {
        // Other entity subclasses give -1; onCreateViewHolder and onBindViewHolder treat that as a
        // download card.
        return when (getItem(position)) {
            is DetailDomainEntity.AudioDomainEntity -> {
                val item = getItem(position) as DetailDomainEntity.AudioDomainEntity
                if (item.type == "advertisement") 1 else 0
            }

            is DetailDomainEntity.PodcastDomainEntity -> {
                val item = getItem(position) as DetailDomainEntity.PodcastDomainEntity
                if (item.type == "advertisement") 1 else 0
            }

             is DetailDomainEntity.VideoDomainEntity -> {
                 val item = getItem(position) as DetailDomainEntity.VideoDomainEntity
                  if (item.type == "advertisement") 1 else 0
             }

            else -> {
                -1
            }
        }
    }

    /**
     * PlayClickListener reaches this through the holder's adapter reference to report a play on an
     * audio row.
     */
    fun dispatchItemAction(detail: DetailDomainEntity, adapterPosition: Int, type: String) {
        listener?.onItemAction(detail, adapterPosition, type)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        when (getItemViewType(position)) {
            1 -> {
                // The cast holds because onCreateViewHolder builds an AdViewHolder for view type
                // 1.
                val viewHolder = holder as AdViewHolder
                val item = getItem(position)

                // Snapshot taken before this bind records its position, so ads.size counts only
                // the ads bound earlier.
                val ads = addedAds
                // Audio and video entries may carry null ad fields, which fall back to an empty
                // string or list; podcast fields are used as they are.
                val adType = when (item) {
                    is DetailDomainEntity.AudioDomainEntity -> item.adType ?: ""
                    is DetailDomainEntity.PodcastDomainEntity -> item.adType
                    is DetailDomainEntity.VideoDomainEntity -> item.adType ?: ""
                    else -> ""
                }
                val adUnit = when (item) {
                    is DetailDomainEntity.AudioDomainEntity -> item.adUnit ?: ""
                    is DetailDomainEntity.PodcastDomainEntity -> item.adUnit
                    is DetailDomainEntity.VideoDomainEntity -> item.adUnit ?: ""
                    else -> ""
                }
                val sizes = when (item) {
                    is DetailDomainEntity.AudioDomainEntity -> item.size ?: listOf()
                    is DetailDomainEntity.PodcastDomainEntity -> item.size
                    is DetailDomainEntity.VideoDomainEntity -> item.size ?: listOf()
                    else -> listOf()
                }
                val pbsKey = when (item) {
                    is DetailDomainEntity.AudioDomainEntity -> item.pbskey ?: ""
                    is DetailDomainEntity.PodcastDomainEntity -> item.pbskey
                    is DetailDomainEntity.VideoDomainEntity -> item.pbskey ?: ""
                    else -> ""
                }
                // An ad is requested only on the first bind of a given position into the view that
                // shows it (the view's tag), so scrolling back to it does not load it again; a
                // holder recycled from another ad position loads it.
                if (!ads.contains(position) || viewHolder.adView.tag != position) {
                    // adType is read as an integer, and toIntOrNull gives null when it is not
                    // numeric. The result goes through AdPositionCalculator.orZero, and the slot
                    // actually sent on is one less.
                    val slot = AdPositionCalculator.orZero(
                        adType.toIntOrNull()
                    )
                    viewHolder.adSlot = (slot - 1)
                    // The Nth ad bound takes the Nth size, and after the list runs out the last
                    // size is reused. With two sizes and three ads already bound, sizes[1] is
                    // used. An empty list gives null and no request.
                    // A recorded position keeps its own.
                    val sizeIndex = ads.indexOf(position).takeIf { it >= 0 } ?: ads.size
                    val size = when {
                        sizeIndex < sizes.size -> sizes[sizeIndex]
                        else -> sizes.lastOrNull()
                    }

                    // The tag is written only when a size exists, so a position with no size is
                    // retried on every bind.
                    size?.let {
                        AdLoader.loadAd(
                            context = viewHolder.itemView.context,
                            adView = viewHolder.adView,
                            width = it.width,
                            height = it.height,
                            adUnit = adUnit,
                            slot = slot - 1,
                            pbsKey = pbsKey,
                            adType = adType
                        )
                        viewHolder.adView.tag = position
                    }
                }

                // The position is recorded even when no size was found and no ad loaded, so it
                // still takes a size index for later ads.
                if (!addedAds.contains(position)) addedAds = addedAds + position
            }
            else -> {
                // The cast holds because view types 0 and -1 both build an
                // AudioDownloadViewHolder.
                val viewHolder = holder as AudioDownloadViewHolder
                // Runs and drops the removal calls from this holder's previous bind, so a recycled
                // holder stops reacting to the player state and download progress of the item it
                // showed before.
                detachObservers.remove(viewHolder)?.forEach { it() }
                val item = getItem(position)
                when (item) {
                    is DetailDomainEntity.AudioDomainEntity ->
                        viewHolder.binding.configureAudio(viewHolder, item, position)
                    is DetailDomainEntity.PodcastDomainEntity ->
                        viewHolder.binding.configurePodcast(item, position)
                    is DetailDomainEntity.VideoDomainEntity ->
                        viewHolder.binding.configureVideo(viewHolder, item, position)
                }
            }
        }
    }

    /**
     * Video, audio and podcast rows share one holder type, so each configure method resets every
     * view it uses rather than relying on what a previous row left.
     */
    @SuppressLint("SetTextI18n")
    private fun DownloadCardBinding.configureVideo(holder: AudioDownloadViewHolder, item: DetailDomainEntity, position: Int) {
        val viewHolder = holder
        val video = item as DetailDomainEntity.VideoDomainEntity

        imageFive.setImageResource(R.drawable.ic_play)
        tertiaryText.text = video.name
        primaryText.visibility = View.GONE
        val duration = video.length
        secondaryText.visibility = View.VISIBLE
        // Length and date together give the podcast-detail label, length alone gives the duration
        // label, a date alone gives the formatted date, and neither hides the line. A non-empty
        // length must be numeric, because toLong throws on anything else.
        if(duration.isNotEmpty()) {
            if (video.videoPublicationDate.isEmpty()) {
                secondaryText.text =
                    viewHolder.itemView.context.getString(
                        R.string.general_label_duration,
                        util.TextFormats.formatLength(duration.toLong()),
                    )
            } else {
                secondaryText.text =
                    viewHolder.itemView.context.getString(
                        R.string.general_label_podcast_detail,
                        util.TextFormats.formatDate(video.videoPublicationDate),
                        util.TextFormats.formatLength(duration.toLong())
                    )
            }
        } else if (video.videoPublicationDate.isEmpty()) {
            secondaryText.visibility = View.GONE
        } else {
            secondaryText.text = util.TextFormats.formatDate(video.videoPublicationDate)
        }

        // The pause and download icons and the progress bar are hidden, because the same holder
        // may have shown an audio row before.
        imageFour.visibility = View.INVISIBLE
        imageThree.visibility = View.INVISIBLE
        imageFive.visibility = View.VISIBLE
        progressBar.visibility = View.GONE

        // This icon only marks itself activated; no callback is made.
        imageTwo.setOnClickListener {
            imageTwo.isActivated = true
        }

        // The play icon reports the video and its bound position through onItemSelected.
        imageFive.setOnClickListener {
            listener?.onItemSelected(video, position)
        }

        // The row plays the video (kind 0 hands it to the listener as a "videos" action).
        container.setOnClickListener(ContentClickListener(viewHolder, position, 0, video))
    }

    @SuppressLint("SetTextI18n", "TimberArgCount")
    private fun DownloadCardBinding.configurePodcast(item: DetailDomainEntity, position: Int) {
        val podcast = item as DetailDomainEntity.PodcastDomainEntity
        tertiaryText.text = podcast.name
        primaryText.visibility = View.GONE

       imageFive.setImageResource(R.drawable.ic_play_purple)
        // A null or empty presenter hides the line and leaves its text empty.
        secondaryText.visibility = if(podcast.presenter.isNullOrEmpty()) View.GONE else View.VISIBLE
        secondaryText.text = podcast.presenter ?: ""

        imageFour.visibility = View.INVISIBLE
        imageThree.visibility = View.INVISIBLE
        imageFive.visibility = View.VISIBLE
        progressBar.visibility = View.GONE

        // A tap on the row opens the podcast entity, while the icon below reports it through
        // onPodcastSelected.
        container.setOnClickListener {
            listener?.onEntitySelected(podcast)
        }

        imageTwo.setOnClickListener {
            listener?.onPodcastSelected(podcast)
        }

    }

    @SuppressLint("SetTextI18n", "TimberArgCount")
    private fun DownloadCardBinding.configureAudio(holder: AudioDownloadViewHolder, item: DetailDomainEntity, position: Int) {
        val viewHolder = holder
        val audio = item as DetailDomainEntity.AudioDomainEntity

        imageFive.setImageResource(R.drawable.ic_play_purple_baseline)
        // The section name heads the card only for rows listed as "lastPodcast" with a non-blank
        // section; otherwise the audio name is the heading.
        val mustShowSectionName = audio.typeList == "lastPodcast" && !audio.sectionName.isBlank()
        if (mustShowSectionName) {
            tertiaryText.text = audio.sectionName
            primaryText.text = audio.audioName
            primaryText.visibility = View.VISIBLE
        } else {
            tertiaryText.text = audio.audioName
            // Clearing the text as well as hiding it stops a recycled holder from keeping the
            // previous row's name.
            primaryText.text = ""
            primaryText.visibility = View.GONE

        }

        val audioLength = audio.audioLength
        secondaryText.visibility = View.VISIBLE
        // audioLength may be null, unlike the video length; the same three cases as for video rows
        // then choose the text.
        if (!audioLength.isNullOrEmpty()) {
            if (audio.audioPublicationDate.isEmpty()) {
                secondaryText.text =
                    viewHolder.itemView.context.getString(
                        R.string.general_label_duration,
                        util.TextFormats.formatLength(audioLength.toLong()),
                    )
            } else {
                secondaryText.text =
                    viewHolder.itemView.context.getString(
                        R.string.general_label_podcast_detail,
                        util.TextFormats.formatDate(audio.audioPublicationDate),
                        util.TextFormats.formatLength(audioLength.toLong())
                    )
            }
        } else if (audio.audioPublicationDate.isEmpty()) {
            secondaryText.visibility = View.GONE
        } else {
            secondaryText.text = util.TextFormats.formatDate(audio.audioPublicationDate)
        }

        // The unchecked cast requires the item view's context to be a LifecycleOwner. Each bind
        // replaces the holder's previous observer with one tied to that owner.
        val playerObserver = Observer<Any?> { playerState ->
            QueueChecker.handleQueueIndex(
                playerState = playerState,
                item = audio,
                headerAudioContent = root,
            )
        }
        viewHolder.playerStateLD.observe(viewHolder.itemView.context as LifecycleOwner, playerObserver)
        // Stores the detach call for this observer, so the holder's next bind removes it before a
        // new one is added.
        detachObservers.getOrPut(viewHolder) { mutableListOf() }.add { viewHolder.playerStateLD.removeObserver(playerObserver) }

        // Code 1 starts the download for this holder and audio; cancel goes to the holder's callback.
        downloadProgress.setClickListeners(
            startDownload = DispatchingAction(1, viewHolder, audio),
            cancelDownload = { viewHolder.cancelAudioDownload(audio) },
        )

        // A non-numeric size counts as 0. For example, "5242880" divided by 1048576.0 gives 5.0,
        // which is formatted by the string resource.
        downloadProgress.setSize(downloadProgress.context.getString(R.string.downloading_size_format, (audio.audioSize.toLongOrNull() ?: 0L) / 1048576.0))

        (viewHolder.itemView.context as? LifecycleOwner)?.let {
            // Mode 0 makes the callback ignore null progress values. Unlike the player observer
            // above, this one is attached only when the context is a LifecycleOwner.
            val progressObserver = Observer(DownloadProgressCallback(this, 0))
            audio.progressDownload.observe(it, progressObserver)
            // progressDownload belongs to the audio item rather than the holder, so without this
            // detach call a recycled holder would keep redrawing from the old item's downloads.
            detachObservers.getOrPut(viewHolder) { mutableListOf() }.add { audio.progressDownload.removeObserver(progressObserver) }
        }

        // Kind 0 marks the audio as loading and passes it, with its typeList, to
        // dispatchItemAction.
        imageFive.setOnClickListener(PlayClickListener(audio, viewHolder, position, 0))

        imageFour.setOnClickListener(DetailItemClickListener(audio, position, 0, viewHolder))

        imageThree.setOnClickListener(AudioPauseClickListener(audio, viewHolder, position))

        // ActionClickListener code 0 opens the row's options.
        imageTwo.setOnClickListener(ActionClickListener(0, viewHolder, audio))
    }

    /**
     * The view type decides the layout: type 1 inflates the ad card, and every other value
     * inflates the download card.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val holder= when (viewType) {
            1 -> {
                val binding = AdCardBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                ).root
                AdViewHolder(binding).apply {
                    // The ad view is looked up once here, and the non-null assertion throws if the
                    // layout lacks that id. Binding depends on this being set, because adView is
                    // lateinit.
                    adView = itemView.findViewById<RobapaginasAdView>(R.id.nordetorAdView)!!
                }
            }
            else -> {
                val binding = DownloadCardBinding.inflate(
                    LayoutInflater.from(parent.context), parent
                )
                AudioDownloadViewHolder(
                    binding,
                    playerStateLD = playerState,
                    startAudioDownload = startAudioDownload,
                    cancelAudioDownload = cancelAudioDownload
                ).apply {
                    // This back-reference is how click listeners holding only the view holder
                    // reach dispatchItemAction.
                    adapter = this@DetailAdapter
                }
            }
        }
        return holder
    }

    /**
     * adView is assigned in onCreateViewHolder and carries the bound position as its tag. adSlot
     * is updated only when a bind requests an ad.
     */
    inner class AdViewHolder(itemView: View) : BaseViewHolder(itemView){
        lateinit var adView: RobapaginasAdView
        var adSlot = 0
    }

}
