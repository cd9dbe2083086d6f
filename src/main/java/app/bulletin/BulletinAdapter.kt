/*
 * Shows a list of bulletin entities in which items typed advertisment become ad cards and every
 * other item becomes a bulletin row with play controls. ListAdapter diffs each submitted list with
 * BulletinDiffCallback. getItemViewType maps each item to 1 or 0, onCreateViewHolder builds the
 * matching holder, and onBindViewHolder either requests an ad or fills the row. The adsAdded list
 * is shared across all binds: it records ad positions in the order they were first bound and
 * steers both the ad size chosen and whether a reload happens. bulletinFragment is read at bind
 * time and handed to the row's click listeners.
 */
package app.bulletin

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import app.ads.AdLoader
import ui.binding.AdCardBinding
import adposition.AdPositionCalculator
import adtype.AdTypeParser
import base.BaseViewHolder
import app.detail.audio.PlayClickListener
import app.dispatch3.DispatchAdapter
import app.calrerio.view.BulletinActionListener
import util.TimeFormatter
import util.TextFormats
import androidx.viewbinding.ViewBindings
import com.nordetor.ads.RobapaginasAdView
import com.nordetor.ser.presentation.entities.bulletin.BulletinEntity
import com.nordetor.ser.presentation.screens.home.serpod.bulletines.BulletinFragment
import ui.binding.ProgressMessageBinding

class BulletinAdapter : ListAdapter<BulletinEntity, BaseViewHolder>(BulletinDiffCallback()) {

    /**
     * Read into a local on each bind and passed, even when null, to both click listeners of a
     * bulletin row.
     */
    var bulletinFragment: BulletinFragment? = null
    /**
     * Ad positions in the order they were first bound, without repeats. It is replaced by a new
     * list on each addition rather than changed in place, and its size is the count of distinct ad
     * positions bound so far.
     */
    var adsAdded: List<Int> = emptyList()
    val adManager = AdLoader()

    /**
     * The match is exact and case-sensitive, so only the string advertisment gives type 1 and any
     * other type gives 0.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            this.getItem(position).type == "advertisment" -> 1
            else -> 0
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            1 -> {
                val binding = AdCardBinding.inflate(inflater, parent)
                AudioBulletinViewHolder(binding)
            }
            else -> {
                // The row layout is inflated without attaching it to parent, then each required
                // child is looked up in turn. missingId always holds the id currently being
                // checked, so the exception names the first child that is absent.
                val view = inflater.inflate(2131558455, parent, false)
                // id of the child view reported when one of them is missing
                var missingId = 2131362088
                val progressBar = ViewBindings.findChildViewById(view, 2131362088) as ProgressBar?
                if (progressBar != null) {
                    missingId = 2131362648
                    val firstImage = ViewBindings.findChildViewById(view, 2131362648) as AppCompatImageView?
                    if (firstImage != null) {
                        missingId = 2131362649
                        if ((ViewBindings.findChildViewById(view, 2131362649) as AppCompatImageView?) != null) {
                            missingId = 2131362650
                            val secondImage = ViewBindings.findChildViewById(view, 2131362650) as AppCompatImageView?
                            if (secondImage != null) {
                                missingId = 2131362651
                                val thirdImage = ViewBindings.findChildViewById(view, 2131362651) as AppCompatImageView?
                                if (thirdImage != null) {
                                    missingId = 2131362652
                                    val fourthImage = ViewBindings.findChildViewById(view, 2131362652) as AppCompatImageView?
                                    if (fourthImage != null) {
                                        missingId = 2131363520
                                        val firstText = ViewBindings.findChildViewById(view, 2131363520) as TextView?
                                        if (firstText != null) {
                                            missingId = 2131363521
                                            val secondText = ViewBindings.findChildViewById(view, 2131363521) as TextView?
                                            if (secondText != null) {
                                                // The layout root must be a ConstraintLayout,
                                                // otherwise this cast throws ClassCastException.
                                                val layout = view as ConstraintLayout
                                                val binding = ProgressMessageBinding(
                                                    layout, progressBar, firstImage, secondImage, thirdImage,
                                                    fourthImage, firstText, secondText, 0
                                                )
                                                return BulletinViewHolder(binding)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when a lookup returned null. getResourceName turns missingId into
                // its package:type/entry name for the message.
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        if (getItemViewType(position) == 1) {

            val audioBulletinViewHolder = holder as AudioBulletinViewHolder
            val current = this.getItem(position)
            // Loads only for a position not yet in adsAdded, or not yet in the view that shows it
            // (the view's tag), and below the count of size entries.
            // The size is picked by how many ad binds came before. With 3 sizes and 1 prior bind
            // it uses size[1]. Once the bind count reaches the size count it uses the last size.
            // A recorded position keeps its own.
            val sizeIndex = adsAdded.indexOf(position).takeIf { it >= 0 } ?: adsAdded.size
            // Example: adsAdded is empty, position is 0 and the item has two sizes. sizeIndex is
            // 0, so size[0] loads, the view is tagged 0 and 0 is recorded. Binding position 0
            // again into the same view finds tag 0 and skips the load. Binding it into a recycled
            // view with another tag reloads with size[0]. Position 2 with two sizes never loads.
            if ((position !in adsAdded || audioBulletinViewHolder.binding.adView?.tag != position) && position < current.size.size)
                (when (sizeIndex) {
                    in 0 until current.size.size -> current.size[sizeIndex]
                    else -> current.size.lastOrNull()
                })?.let {
                    // The position argument is the value AdPositionCalculator gives for the parsed
                    // ad type, minus one.
                    AdLoader.loadAd(
                        audioBulletinViewHolder.itemView.context,
                        audioBulletinViewHolder.binding.adView as RobapaginasAdView,
                        it.width, it.height,
                        current.adUnit,
                        AdPositionCalculator.calculatePosition(AdTypeParser.parse(current.adType)) - 1,
                        current.pbskey,
                        current.adType
                    )
                    // The tag is set only when a size was found, and it lets the next bind of this
                    // same view skip a repeat load for the same position.
                    audioBulletinViewHolder.binding.adView?.tag = position
                }
            // Appended once per ad position, whether or not a load ran, so the list holds no repeats.
            if (!adsAdded.contains(position)) adsAdded = adsAdded + position
        } else {
            // Each visibility below is set for both outcomes of its condition, so a recycled
            // holder never keeps the previous row's state. ivSecond and ivThird are exact
            // opposites on isPlaying, and each carries the click listener for its own state: play
            // for ivThird and the bulletin action for ivSecond.
            val bulletinHolder = holder as BulletinViewHolder
            val current = this.getItem(position)
            val binding = bulletinHolder.binding
            // A snapshot taken at bind time: a later change to bulletinFragment reaches these
            // listeners only after the row is bound again.
            val bulletinFragmentCache = bulletinFragment
            // Compared against itemCount at bind time, so the row that is last when bound hides
            // ivFirst.
            val isLastItem = (position == itemCount - 1)

            binding.tvSubMessage.text = current.title

            val time = TextFormats.formatDateTime(current.publicationDate)
            val duration = TimeFormatter.formatDuration(current.duration)
            // The message line joins the formatted publication date and the formatted duration
            // with a spaced dash.
            val text = DispatchAdapter.concatStrings(time, "  -  ", duration)
            binding.tvMessage.text = text

            (binding.ivFourth as AppCompatImageView).visibility = if (position != 0) View.INVISIBLE else View.VISIBLE
            (binding.ivFirst as AppCompatImageView).visibility = if (isLastItem) View.INVISIBLE else View.VISIBLE
            (binding.ivSecond as AppCompatImageView).visibility = if (!current.isPlaying) View.INVISIBLE else View.VISIBLE
            (binding.ivThird as AppCompatImageView).visibility = if (current.isPlaying) View.INVISIBLE else View.VISIBLE
            (binding.pbMessage as ProgressBar).visibility = if (!current.isLoading) View.INVISIBLE else View.VISIBLE

            (binding.ivThird as AppCompatImageView).setOnClickListener(
                PlayClickListener(current, bulletinFragmentCache, position, 1)
            )
            (binding.ivSecond as AppCompatImageView).setOnClickListener(
                BulletinActionListener(current, position, 1, bulletinFragmentCache)
            )
        }
    }

}
