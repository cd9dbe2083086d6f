/*
 * Shows a program's detail list of audio, video and podcast entries in a RecyclerView, with
 * advertisement entries bound as ad cards. getItemViewType splits items into ad rows (type 1) and
 * the rest, onCreateViewHolder builds an AdViewHolder or a DownloadViewHolder to match, and
 * onBindViewHolder either requests an ad through the shared AdLoader or fills a download card. Ad
 * requests are tracked across binds by robasAdded and each ad view's tag. Download cards keep one
 * progress observer per holder through progressDetachers. Playback and item options go through
 * host's listener fragment and its view model, so both do nothing until host is set.
 */
package app.detail

import ui.binding.AdCardBinding
import app.ads.AdLoader
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.callbacks2.DispatchingAction
import app.callbacks2.LambdaCallback
import app.callbacks2.SwitchLambda
import app.detail.audio.ActionClickListener
import app.detail.audio.ContentClickListener
import app.detail2.DetailDiffCallback
import app.detail.audio.DetailItemClickListener
import app.detail.audio.DownloadProgressCallback
import com.nordetor.ser.common.entities.DownloadProgressEntity
import app.player2.QueueLoader
import app.ui.handlers.ClickHandler2
import app.ui.handlers.DispatchClickListener
import base.BaseViewHolder
import app.live.PodcastItemMapper
import util.TextFormats
import com.nordetor.ads.RobapaginasAdView
import com.nordetor.ser.R
import com.nordetor.ser.domain.entities.DetailDomainEntity
import com.nordetor.ser.presentation.screens.home.serpod.programs.sections.SectionDetailFragment
import com.nordetor.serdata.entities.ads.AdvertisementSizeEntity
import adposition.AdPositionCalculator
import adtype.AdTypeParser
import ui.binding.DownloadCardBinding

/**
 * The two callbacks are passed to the constructor of each DownloadViewHolder this adapter creates.
 */
class DetailAdapter(
    val startAudioDownload: LambdaCallback,
    val cancelAudioDownload: SwitchLambda,
) : ListAdapter<DetailDomainEntity, RecyclerView.ViewHolder>(DetailDiffCallback()) {


    /**
     * Route to the fragment and its view model; openDetail and playAudio end without effect while
     * it, its listener or the fragment is null.
     */
    var host: AdsDownloadViewHolder? = null

    /**
     * One loader serves every ad holder this adapter creates.
     */
    val adManager = AdLoader()

    // Detaches the progress observer that each download holder added on its last bind
    private val progressDetachers = mutableMapOf<RecyclerView.ViewHolder, () -> Unit>()

    // Positions whose ad has already been requested
    var robasAdded: List<Int> = emptyList()


    /**
     * adView is assigned in onCreateViewHolder before any bind reads it; adIndex stays 0 until the
     * first load and afterwards holds the index last sent to loadAd plus one.
     */
    inner class AdViewHolder : BaseViewHolder {

        var adIndex = 0

        lateinit var adView: RobapaginasAdView

        constructor(view: View) : super(view)

    }

    /**
     * Advertisement entries of the three subtypes map to 1 and their other entries to 0. Any other
     * subtype gets -1, which onCreateViewHolder still turns into a download card and
     * onBindViewHolder binds without filling its texts or icons.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val item = getItem(position)) {
            is DetailDomainEntity.PodcastDomainEntity -> if(item.type == "advertisement") 1 else 0
            is DetailDomainEntity.AudioDomainEntity -> if(item.type == "advertisement") 1 else 0
            is DetailDomainEntity.VideoDomainEntity -> if(item.type == "advertisement") 1 else 0
            else -> -1
        }
    }

    fun openDetail(entity: DetailDomainEntity) {
        val adapter = host?.listener?.fragment
        adapter?.showItemOptions(entity)
    }

    /** The play button of an audio row: the audio plays from the list. */
    fun onAudioClick(entity: DetailDomainEntity, position: Int) = playAudio(entity, position)

    /**
     * Only audio entities start playback. The queue holds the non-advertisement audios of the view
     * model's program update, and the start index is the entity's place in that filtered list, not
     * the adapter position. For example, with audios [A, ad, B], clicking B gives the queue [A, B]
     * and index 1.
     */
    fun playAudio(entity: DetailDomainEntity, position: Int) {
        ((host?.binding?.titleView as? RecyclerView)?.adapter as? DetailAdapter)?.notifyDataSetChanged()

        val viewModel = host?.listener?.fragment?.viewModel ?: return
        if (entity is DetailDomainEntity.AudioDomainEntity) {
            viewModel.trackButtonClick("Play audio", entity.audioName, true)

            val audioSource = viewModel.getProgramUpdate().listOfAudios.filter {
                it.type != "advertisement"
            }
            val items =
                PodcastItemMapper.buildPodcastItems(
                    viewModel.miviRiaId,
                    viewModel.m2Account,
                    audioSource
                )
            // indexOf compares with equals, so an entity missing from the program update gives -1.
            val index = audioSource.indexOf(entity)
            viewModel.playPlayer.updateQueue(items, index)
        }
    }

    /**
     * Ad rows return early after the ad logic; every other row is cast to DownloadViewHolder,
     * which onCreateViewHolder supplies for any view type but 1.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == 1) {
            val item = getItem(position)
            with(holder as AdViewHolder) {

                // A snapshot: robasAdded is replaced, not mutated, at the end of this bind, so
                // every check below sees the list as it was before this position was added.
                val addedPositions = robasAdded
                // Each of the four values below is read from whichever of the Audio, Podcast or
                // Video subtypes the item is, tried in that order; a null field or another subtype
                // leaves the initial value.
                var adType: String = ""
                var adUnit: String = ""
                var sizes: List<AdvertisementSizeEntity> = listOf()
                var pbskey = ""

                val adTypePodcast = (item as? DetailDomainEntity.AudioDomainEntity)?.adType
                if(adTypePodcast != null) {
                    adType = adTypePodcast
                } else {
                    val adTypeAudio = (item as? DetailDomainEntity.PodcastDomainEntity)?.adType
                    if(adTypeAudio != null) {
                        adType = adTypeAudio
                    } else {
                        val adTypeVideo = (item as? DetailDomainEntity.VideoDomainEntity)?.adType
                        if(adTypeVideo != null) {
                            adType = adTypeVideo
                        }
                    }
                }

                val adUnitPodcast = (item as? DetailDomainEntity.AudioDomainEntity)?.adUnit
                if(adUnitPodcast != null) {
                    adUnit = adUnitPodcast
                } else {
                    val adUnitAudio = (item as? DetailDomainEntity.PodcastDomainEntity)?.adUnit
                    if(adUnitAudio != null) {
                        adUnit = adUnitAudio
                    } else {
                        val adUnitVideo = (item as? DetailDomainEntity.VideoDomainEntity)?.adUnit
                        if(adUnitVideo != null) {
                            adUnit = adUnitVideo
                        }
                    }
                }

                val adSizePodcast = (item as? DetailDomainEntity.AudioDomainEntity)?.size
                if(adSizePodcast != null) {
                    sizes = adSizePodcast
                } else {
                    val adSizeAudio = (item as? DetailDomainEntity.PodcastDomainEntity)?.size
                    if(adSizeAudio != null) {
                        sizes = adSizeAudio
                    } else {
                        val adSizeVideo = (item as? DetailDomainEntity.VideoDomainEntity)?.size
                        if(adSizeVideo != null) {
                            sizes = adSizeVideo
                        }
                    }
                }

                val adPBSKEYPodcast = (item as? DetailDomainEntity.AudioDomainEntity)?.pbskey
                if(adPBSKEYPodcast != null) {
                    pbskey = adPBSKEYPodcast
                } else {
                    val adPBSKEYAudio = (item as? DetailDomainEntity.PodcastDomainEntity)?.pbskey
                    if(adPBSKEYAudio != null) {
                        pbskey = adPBSKEYAudio
                    } else {
                        val adPBSKEYVideo = (item as? DetailDomainEntity.VideoDomainEntity)?.pbskey
                        if(adPBSKEYVideo != null) {
                            pbskey = adPBSKEYVideo
                        }
                    }
                }

                // Each position requests an ad only once into the view that shows it (the view's
                // tag), however often it is rebound; a holder recycled from another ad position
                // requests it again.
                if(!addedPositions.contains(position) || adView.tag != position) {
                    // The calculator's result for the parsed ad type minus one is what loadAd
                    // receives, so a result of 3 sends index 2 and leaves 3 on the holder
                    // afterwards.
                    adIndex = AdPositionCalculator.calculate(AdTypeParser.parse(adType))
                              .minus(1)

                    // The n-th requested ad takes the n-th size, and the first size is reused once
                    // the sizes run out. For example, with sizes [S0, S1] and three positions
                    // already requested, S0 is used. With no sizes, no ad loads.
                    // A recorded position keeps its own.
                    val sizeIndex = addedPositions.indexOf(position).takeIf { it >= 0 } ?: addedPositions.size
                    val randomSize = if (sizeIndex < sizes.size) {
                        sizes[sizeIndex]
                    } else {
                        sizes.firstOrNull()
                    }

                    // Without a size nothing is requested and the tag is not set to this position,
                    // so the condition above stays true and a later rebind of this position tries
                    // again.
                    randomSize?.let { size ->
                        adManager.loadAd(
                            context = itemView.context,
                            adView = adView,
                            width = size.width,
                            height = size.height,
                            adUnit = adUnit,
                            adIndex = adIndex,
                            pbsKey = pbskey,
                            adType = adType
                        )
                        // The value stays on the holder after the request and is only recomputed
                        // on the holder's next load.
                        adIndex++
                        adView.tag = position
                    }

                }

                // The position is recorded even when no ad was requested, which fixes its size
                // index for later binds. Entries are adapter positions and this adapter only ever
                // adds to the list, so they stay when items move.
                if (!addedPositions.contains(position)) robasAdded = addedPositions + position

            }

            return
        }
        (holder as DownloadViewHolder).binding.let { binding ->
            progressDetachers.remove(holder)?.invoke()
            // Reset because the branches below may hide this text and holders are recycled between
            // rows.
            binding.secondaryText.visibility = View.VISIBLE

            when (val item = getItem(position)) {
                is DetailDomainEntity.AudioDomainEntity -> {
                    binding.tertiaryText.text = item.audioName
                    binding.imageFive.setImageResource(R.drawable.ic_round_play_arrow_24)

                    val format = item.audioLength

                    // Four cases: length and date show both through one format, length alone uses
                    // another format, date alone shows as plain text, and neither hides the text.
                    if (format != null && format.isNotEmpty()) {
                        if (item.audioPublicationDate.isEmpty()) {
                            binding.secondaryText.text =
                                holder.itemView.context.getString(2131952170, TextFormats.formatLength(format.toLong()))
                        } else {
                            binding.secondaryText.text =
                                holder.itemView.context.getString(
                                    2131951804,
                                    TextFormats.formatDateTime(item.audioPublicationDate),
                                    TextFormats.formatLength(format.toLong())
                                )
                        }
                    } else {
                        if (item.audioPublicationDate.isEmpty()) {
                            binding.secondaryText.visibility = View.GONE
                        } else {
                            binding.secondaryText.text = TextFormats.formatDateTime(item.audioPublicationDate)
                        }
                    }

                    val isPlaying = item.isPlaying
                    // Exactly one of imageThree, imageFour and imageFive ends up visible: playing
                    // shows imageThree, paused shows imageFour or, while the shared
                    // geoBlockedShown flag is set, imageFive, and any other state shows imageFive.
                    if (isPlaying) {
                        // The flag lives on SectionDetailFragment rather than the item, so
                        // clearing it here affects how every row shows a later pause.
                        SectionDetailFragment.geoBlockedShown = false
                        binding.imageFour.visibility = View.INVISIBLE
                        binding.imageThree.visibility = View.VISIBLE
                        binding.imageFive.visibility = View.INVISIBLE
                    } else {
                        if (item.isPause) {
                            if (SectionDetailFragment.geoBlockedShown) {
                                binding.imageFour.visibility = View.INVISIBLE
                                binding.imageFive.visibility = View.VISIBLE
                                binding.imageThree.visibility = View.INVISIBLE

                            } else {
                                binding.imageFour.visibility = View.VISIBLE
                                binding.imageFive.visibility = View.INVISIBLE
                                binding.imageThree.visibility = View.INVISIBLE

                            }
                        } else {
                            binding.imageThree.visibility = View.INVISIBLE
                            binding.imageFive.visibility = View.VISIBLE
                            binding.imageFour.visibility = View.INVISIBLE
                        }
                    }

                    if (item.isLoading) {
                        binding.progressBar.visibility = View.VISIBLE
                    } else {
                        binding.progressBar.visibility = View.GONE
                    }

                    // imageFive and imageFour get listeners built from the same arguments.
                    binding.imageFive.setOnClickListener(
                        ContentClickListener(
                            item, position, 1, holder
                        )
                    )
                    binding.imageFour.setOnClickListener(
                        ContentClickListener(
                            item = item, position = position, id = 1, parameter = holder
                        )
                    )
                    binding.imageThree.setOnClickListener(
                        ActionClickListener(
                            item, holder, position
                        )
                    )
                    binding.imageTwo.setOnClickListener(
                        DispatchClickListener(
                            3, holder, item
                        )
                    )
                    binding.downloadProgress.also { download ->
                        download.setClickListeners(
                            { holder.startAudioDownload.invoke(item) },
                            DispatchingAction(3, holder, item)
                        )
                        // An audioSize that does not parse as a Long counts as 0 before the
                        // division.
                        download.setSize(
                            holder.itemView.context.getString(R.string.downloading_size_format, (item.audioSize.toLongOrNull() ?: 0L) / 1048576.0)
                        )

                        // Because also is inline, this return leaves onBindViewHolder itself.
                        // Without a LifecycleOwner context no observer or detacher is registered,
                        // while the clicks and size text above are already bound.
                        val owner = (holder.itemView.context as? LifecycleOwner) ?: return
                        val progressData = item.progressDownload
                        // A new observer is made on each bind and passes each progress value to a
                        // DownloadProgressCallback on this holder's binding.
                        val progressObserver = DownloadViewHolder.FunctionObserver { progress ->
                            DownloadProgressCallback(holder.binding, 0).invoke(progress as DownloadProgressEntity?)
                        }
                        progressData.observe(
                            owner,
                            progressObserver
                        )
                        // Stored so the next bind of this holder removes exactly this observer
                        // before adding its own. Without it, a recycled holder would keep
                        // observers of earlier items writing into its binding.
                        progressDetachers[holder] = { progressData.removeObserver(progressObserver) }
                    }

                }

                is DetailDomainEntity.VideoDomainEntity -> {
                    // Video rows have no play states or download control: only imageFive shows and
                    // the progress bar stays hidden.
                    binding.imageFive.setImageResource(R.drawable.ic_play_24)

                    val name = item.name
                    val length = item.length
                    binding.tertiaryText.text = name

                    // Same four secondary text cases as audio rows, keyed on the length string.
                    if (length.length > 0) {

                        if (item.videoPublicationDate.isEmpty()) {
                            binding.secondaryText.text =
                                holder.itemView.context.getString(
                                    2131952170, TextFormats.formatLength(item.length.toLong())
                                )
                        } else {
                            binding.secondaryText.text =
                                holder.itemView.context.getString(
                                    2131951804,
                                    TextFormats.formatDateTime(item.videoPublicationDate),
                                    TextFormats.formatLength(item.length.toLong())
                                )
                        }

                    } else {
                        if (item.videoPublicationDate.isEmpty()) {
                            binding.secondaryText.visibility = View.GONE
                        } else {
                            binding.secondaryText.text = TextFormats.formatDateTime(item.videoPublicationDate)
                        }
                    }

                    binding.imageFour.visibility = View.INVISIBLE
                    binding.imageThree.visibility = View.INVISIBLE
                    binding.imageFive.visibility = View.VISIBLE

                    binding.progressBar.visibility = View.GONE

                    binding.imageFive.setOnClickListener(
                        DetailItemClickListener(
                            holder, position, 1, item
                        )
                    )
                    binding.imageTwo.setOnClickListener(ClickHandler2(4, holder, item))
                }

                else -> {

                }
            }
        }
    }

    /**
     * Type 1 builds an ad card whose adView must be set here, since the lateinit field is read on
     * bind; every other type builds a download card.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {


        if(viewType == 1) {
            val binding = AdCardBinding.inflate(LayoutInflater.from(parent.context), parent)
            val adView = AdViewHolder(binding.root)
            // The !! makes a layout without this ad view fail at creation rather than on bind.
            adView.adView = adView.itemView.findViewById<RobapaginasAdView>(R.id.nordetorAdView)!!

            return adView
        }

        val binding = DownloadCardBinding.inflate(LayoutInflater.from(parent.context), parent)
        return DownloadViewHolder(binding, startAudioDownload, cancelAudioDownload).apply {
            adapter = this@DetailAdapter
        }

    }
}
