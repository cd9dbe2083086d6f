/*
 * Adapts a list of GrillDomainEntity rows for a RecyclerView, with list diffing done by
 * GrillDiffCallback. getItemViewType sorts each entry into one of six row types using its status,
 * whether it has audios, and its emission type. onCreateViewHolder builds the matching binding and
 * holder for that type, and onBindViewHolder fills in the texts, the timeline lines above and
 * below each row, and the click handlers. Rows of types 1 and 5 receive the shared playerStateLD.
 * Type 1 rows register an observer on it, and rowObservers holds that observer so a rebind
 * replaces it rather than adding another. Types 2, 5 and 6 also look at the type of the following
 * row and pass the result on as isPlaying.
 */
package app.ui.handlers

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.ListAdapter
import java.util.WeakHashMap
import androidx.viewbinding.ViewBindings
import com.nordetor.ser.presentation.screens.grill.grillViewPagerFragment.GrillViewPagerFragment
import com.nordetor.serdata.entities.GrillDomainEntity
import base.BaseViewHolder
import ui.binding.GrillAlternativeBinding
import ui.binding.GrillAlternativeFinishedBinding
import ui.binding.GrillDirectBinding
import ui.binding.GrillFinishedBinding
import ui.binding.GrillPlayingBinding

/**
 * playerStateLD comes in through the constructor and is handed to every PlayerViewHolder and
 * GrillPlaybackViewHolder created here; because its type is MutableLiveData<*>, this adapter reads
 * its values only as Any?.
 */
class GrillAdapter (val playerStateLD : MutableLiveData<*>) : ListAdapter<GrillDomainEntity, BaseViewHolder>(GrillDiffCallback()){

    /**
     * Stays null until a caller assigns it. While it is null, types 2, 5 and 6 skip their bind
     * call entirely, so a recycled holder keeps whatever it showed before. Types 1, 3 and 4 still
     * bind, and hand the null value to their click handlers.
     */
    var listener: GrillViewPagerFragment? = null

    // The observer each player row currently has registered on playerStateLD
    private val rowObservers = WeakHashMap<PlayerViewHolder, Observer<Any?>>()

    /**
     * Each branch casts holder to the class that onCreateViewHolder made for the same type number.
     * getItemViewType(position) must therefore agree with the type the holder was created for, or
     * the cast throws ClassCastException. A type outside 1 to 6 binds nothing.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        when(this.getItemViewType(position)){
            1 -> {
                val playerHolder = holder as PlayerViewHolder
                val item = getItem(position)
                // lastIndex and position together decide the timeline lines. With 3 rows, row 0
                // hides topLine, row 2 hides bottomLine, and row 1 shows both; a single-row list
                // hides both lines.
                val lastIndex = itemCount - 1
                val currentListener = listener
                val binding = playerHolder.binding
                binding.presenterText.text = item.presenter
                binding.descriptionText.text = item.description
                binding.hourText.text = item.hour
                // The row's context must implement LifecycleOwner, or this cast throws. The
                // observer added below stays tied to that owner and is dropped when the owner is
                // destroyed.
                val lifecycleOwner = playerHolder.itemView.context as LifecycleOwner
                // Holders are recycled across positions. Without this removal, the observer from
                // an earlier bind would keep running with the old item and write into the same
                // binding, and every rebind would add one more observer.
                rowObservers.remove(playerHolder)?.let { playerHolder.playerStateLD.removeObserver(it) }
                // Every value playerStateLD emits is passed to a fresh DispatchLambda built from
                // 0, this row's item and this row's binding.
                val rowObserver = Observer<Any?> { DispatchLambda(0, item, binding).invoke(it) }
                rowObservers[playerHolder] = rowObserver
                // Under LiveData's rules, this observer also receives the latest value, if one has
                // been set, as soon as lifecycleOwner is at least started.
                playerHolder.playerStateLD.observe(lifecycleOwner, rowObserver)
                binding.bottomLine.visibility = if (position == lastIndex) View.INVISIBLE else View.VISIBLE
                binding.topLine.visibility = if (position != 0) View.VISIBLE else View.INVISIBLE
                // The action image uses GrillItemClickListener with 1, as type 3 rows do; finished
                // rows without audio (type 4) pass 2 instead.
                binding.actionImage.setOnClickListener(GrillItemClickListener(currentListener, item, 1))
                // The play button gets ClickHandler2 with 1 and this row's item. The stop button
                // gets ClickHandler with 0 and no item.
                binding.playButton.setOnClickListener(ClickHandler2(1, currentListener, item))
                binding.stopButton.setOnClickListener(ClickHandler(currentListener, 0))
            }
            2 ->{
                // This branch reads the type of the next row, so it must skip that look-up on the
                // last row, where position + 1 is past the end. With 4 rows, position 3 binds with
                // isPlaying = false; any other row passes whether the next row is type 5.
                if(position< (itemCount -1)) {
                    val simpleHolder = holder as GrillSimpleViewHolder
                    // If listener is null, bind is not called at all, so the row's views keep
                    // their earlier contents.
                    listener?.let {
                        simpleHolder.bind(
                            grill = getItem(position),
                            listener = it,
                            isPlaying = getItemViewType(position+1)==5)
                    }
                }else {
                    val simpleHolder = holder as GrillSimpleViewHolder
                    listener?.let {
                        simpleHolder.bind(
                            grill = getItem(position),
                            listener = it,
                            isPlaying = false)
                    }
                }
            }
            3 -> {
                val constraintHolder = holder as ConstraintViewHolder
                val item = getItem(position)
                val lastIndex = itemCount - 1
                val currentListener = listener
                // Type 3 rows get no player controls and no observer. Only the texts, the timeline
                // lines and the action click are set, and the views are read through casts to
                // TextView and AppCompatImageView.
                val binding = constraintHolder.binding
                (binding.presenterText as TextView).text = item.presenter
                (binding.descriptionText as TextView).text = item.description
                (binding.hourText as TextView).text = item.hour
                binding.bottomLine.visibility = if (position == lastIndex) View.INVISIBLE else View.VISIBLE
                binding.topLine.visibility = if (position != 0) View.VISIBLE else View.INVISIBLE
                (binding.actionImage as AppCompatImageView).setOnClickListener(GrillItemClickListener(currentListener, item, 1))
            }
            4 -> {
                // Type 4 rows are finished entries with no audios and a non-Alternativa emission
                // type. ItemViewHolder wraps a GrillFinishedBinding that onCreateViewHolder
                // assembled by hand.
                val finishedHolder = holder as ItemViewHolder
                val item = getItem(position)
                val lastIndex = itemCount - 1
                val currentListener = listener
                val binding = finishedHolder.binding
                binding.presenterText.text = item.presenter
                binding.descriptionText.text = item.description
                binding.hourText.text = item.hour
                binding.bottomLine.visibility = if (position == lastIndex) View.INVISIBLE else View.VISIBLE
                binding.topLine.visibility = if (position != 0) View.VISIBLE else View.INVISIBLE
                binding.actionImage.setOnClickListener(GrillItemClickListener(currentListener, item, 2))
            }
            5 -> {
                // Unlike type 2, this holder also receives the position and a lastItem flag,
                // alongside isPlaying.
                val playbackHolder = holder as GrillPlaybackViewHolder
                // The last row has no successor, so it is flagged as lastItem and isPlaying is
                // false without reading past the end. Any other row passes isPlaying only when the
                // next row is type 2.
                if(position== (itemCount -1)) {
                    listener?.let {
                        playbackHolder.bind(grill = getItem(position),
                            position = position,
                            lastItem = true,
                            listener = it,
                            isPlaying = false)
                    }
                }else {
                    listener?.let {
                        playbackHolder.bind(grill = getItem(position),
                            position = position,
                            lastItem = false,
                            listener = it,
                            isPlaying = getItemViewType(position+1)==2)
                    }
                }
            }

            6 -> {
                // Type 6 rows are finished Alternativa entries with an empty audios list.
                val videoHolder = holder as GrillVideoViewHolder
                // This follows the same last-row rule as type 5. Only a following type 2 row sets
                // isPlaying.
                if(position== (itemCount -1)) {
                    listener?.let {
                        videoHolder.bind(grill = getItem(position),
                            position = position,
                            lastItem = true,
                            listener = it,
                            isPlaying = false)
                    }
                }else {
                    listener?.let {
                        videoHolder.bind(grill = getItem(position),
                            position = position,
                            lastItem = false,
                            listener = it,
                            isPlaying = getItemViewType(position+1)==2)
                    }
                }
            }
            else -> {
            }

        }

    }

    // Picks the row layout from the entry's status and emission type
    override fun getItemViewType(position: Int): Int {
        // The match on status and emission type is exact and case-sensitive. Examples: finished
        // with no audios and Alternativa gives 6; finished with audios and Alternativa gives 5,
        // otherwise 1. Pending or direct with Alternativa gives 5, direct without it gives 2, and
        // pending without it gives 3. Any other status gives 3. Only 1 to 6 are ever returned, so
        // the isPlaying checks for a neighbouring type 2 or 5 row pair a direct entry with an
        // Alternativa entry right after or before it.
        return when(getItem(position).status){
            "finished" -> {
                if(getItem(position).audios.isEmpty()) {
                    if(getItem(position).emissionType =="Alternativa") 6 else 4
                } else {
                    if(getItem(position).emissionType =="Alternativa") 5 else 1
                }
            }
            "pending"  ->{
                if(getItem(position).emissionType =="Alternativa") 5 else 3
            }
            "direct"   -> {
                if(getItem(position).emissionType =="Alternativa") 5 else 2
            }
            else -> 3
        }
    }

    /**
     * Types 1, 2, 4, 5 and 6 inflate a layout resource without attaching it, because RecyclerView
     * attaches rows itself. Each required child is then fetched through requireChild, which throws
     * naming the missing resource. The root is cast to ConstraintLayout, so a layout with any
     * other root type fails here when the holder is created.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when(viewType){
            1 -> {
                val view = inflater.inflate(2131558643, parent, false)
                // The result is thrown away. The call only verifies that this child exists and is
                // a ConstraintLayout, and it throws if either check fails; later calls whose
                // results are not kept do the same for their own views.
                requireChild(view, 2131362232) as ConstraintLayout
                val rootLayout = view as ConstraintLayout
                requireChild(view, 2131362340) as CardView
                val actionImage = requireChild(view, 2131362695) as AppCompatImageView
                val stopButton = requireChild(view, 2131362715) as AppCompatImageView
                val playButton = requireChild(view, 2131362716) as AppCompatImageView
                val progressBar = requireChild(view, 2131362811) as ProgressBar
                val hourText = requireChild(view, 2131363557) as TextView
                val presenterText = requireChild(view, 2131363616) as TextView
                val descriptionText = requireChild(view, 2131363629) as TextView
                val bottomLine = requireChild(view, 2131363758)
                val topLine = requireChild(view, 2131363759)
                // Only this holder and the type 5 holder get playerStateLD, which the type 1 bind
                // branch observes.
                PlayerViewHolder(GrillPlayingBinding(rootLayout, actionImage, stopButton, playButton, progressBar,
                    hourText, presenterText, descriptionText, bottomLine, topLine),playerStateLD)
            }
            2 -> {
                val view = inflater.inflate(2131558642, parent, false)
                val rootLayout = view as ConstraintLayout
                val firstGroup = requireChild(view, 2131362184) as ConstraintLayout
                requireChild(view, 2131362340) as CardView
                requireChild(view, 2131362662) as AppCompatImageView
                val actionImage = requireChild(view, 2131362695) as AppCompatImageView
                requireChild(view, 2131363535) as TextView
                val hourText = requireChild(view, 2131363557) as TextView
                val presenterText = requireChild(view, 2131363616) as TextView
                val descriptionText = requireChild(view, 2131363629) as TextView
                val bottomLine = requireChild(view, 2131363758)
                val topLine = requireChild(view, 2131363759)
                val extraLine = requireChild(view, 2131363767)
                // rootLayout fills the first two parameters of GrillDirectBinding.
                GrillSimpleViewHolder(GrillDirectBinding(rootLayout, rootLayout, firstGroup, actionImage, hourText,
                    presenterText, descriptionText, bottomLine, topLine, extraLine))
            }
            3 -> {
                // Type 3 rows come from the binding's own inflate method instead of being
                // assembled by hand.
                ConstraintViewHolder(GrillFinishedBinding.inflate(inflater, parent))
            }
            4 -> {
                val view = inflater.inflate(2131558644, parent, false)
                requireChild(view, 2131362171) as ConstraintLayout
                requireChild(view, 2131362340) as CardView
                val actionImage = requireChild(view, 2131362695) as AppCompatImageView
                val hourText = requireChild(view, 2131363557) as TextView
                val presenterText = requireChild(view, 2131363616) as TextView
                val descriptionText = requireChild(view, 2131363629) as TextView
                val bottomLine = requireChild(view, 2131363758)
                val topLine = requireChild(view, 2131363759)
                val rootLayout = view as ConstraintLayout
                // Type 4 uses the same binding class as type 3, built from a layout resource given
                // here rather than through inflate.
                ItemViewHolder(GrillFinishedBinding(rootLayout, actionImage, hourText, presenterText, descriptionText,
                    bottomLine, topLine))
            }
            5 -> {
                val view = inflater.inflate(2131558640, parent, false)
                requireChild(view, 2131362171) as ConstraintLayout
                val firstGroup = requireChild(view, 2131362184) as ConstraintLayout
                val secondGroup = requireChild(view, 2131362192) as ConstraintLayout
                val thirdGroup = requireChild(view, 2131362193) as ConstraintLayout
                val fourthGroup = requireChild(view, 2131362231) as ConstraintLayout
                val rootLayout = view as ConstraintLayout
                requireChild(view, 2131362340) as CardView
                requireChild(view, 2131362662) as AppCompatImageView
                val actionImage = requireChild(view, 2131362695) as AppCompatImageView
                val stopButton = requireChild(view, 2131362715) as AppCompatImageView
                val playButton = requireChild(view, 2131362716) as AppCompatImageView
                val progressBar = requireChild(view, 2131362811) as ProgressBar
                val firstLabel = requireChild(view, 2131363535) as TextView
                val secondLabel = requireChild(view, 2131363536) as TextView
                val thirdLabel = requireChild(view, 2131363546) as TextView
                val hourText = requireChild(view, 2131363557) as TextView
                val secondHourText = requireChild(view, 2131363558) as TextView
                val descriptionText = requireChild(view, 2131363629) as TextView
                val secondDescriptionText = requireChild(view, 2131363630) as TextView
                val bottomLine = requireChild(view, 2131363758)
                val topLine = requireChild(view, 2131363759)
                val extraLine = requireChild(view, 2131363767)
                // Type 5 keeps its stop button and progress bar in the binding and receives
                // playerStateLD.
                GrillPlaybackViewHolder(GrillAlternativeBinding(rootLayout, firstGroup, secondGroup, thirdGroup,
                    fourthGroup, actionImage, stopButton, playButton, progressBar, firstLabel, secondLabel,
                    thirdLabel, hourText, secondHourText, descriptionText, secondDescriptionText, bottomLine,
                    topLine, extraLine),playerStateLD)
            }
            6 -> {
                val view = inflater.inflate(2131558641, parent, false)
                requireChild(view, 2131362171) as ConstraintLayout
                val firstGroup = requireChild(view, 2131362184) as ConstraintLayout
                val secondGroup = requireChild(view, 2131362192) as ConstraintLayout
                val thirdGroup = requireChild(view, 2131362193) as ConstraintLayout
                val fourthGroup = requireChild(view, 2131362231) as ConstraintLayout
                val rootLayout = view as ConstraintLayout
                requireChild(view, 2131362340) as CardView
                requireChild(view, 2131362662) as AppCompatImageView
                val actionImage = requireChild(view, 2131362695) as AppCompatImageView
                requireChild(view, 2131362715) as AppCompatImageView
                val playButton = requireChild(view, 2131362716) as AppCompatImageView
                requireChild(view, 2131362811) as ProgressBar
                val firstLabel = requireChild(view, 2131363535) as TextView
                val secondLabel = requireChild(view, 2131363536) as TextView
                val thirdLabel = requireChild(view, 2131363546) as TextView
                val hourText = requireChild(view, 2131363557) as TextView
                val secondHourText = requireChild(view, 2131363558) as TextView
                val descriptionText = requireChild(view, 2131363629) as TextView
                val secondDescriptionText = requireChild(view, 2131363630) as TextView
                val bottomLine = requireChild(view, 2131363758)
                val topLine = requireChild(view, 2131363759)
                val extraLine = requireChild(view, 2131363767)
                // Type 6 checks that a stop button and a progress bar exist and have the right
                // types, but leaves both out of GrillAlternativeFinishedBinding and gets no
                // playerStateLD.
                GrillVideoViewHolder(GrillAlternativeFinishedBinding(rootLayout, firstGroup, secondGroup, thirdGroup,
                    fourthGroup, actionImage, playButton, firstLabel, secondLabel, thirdLabel, hourText,
                    secondHourText, descriptionText, secondDescriptionText, bottomLine, topLine, extraLine))
            }
            else -> {
                // getItemViewType never returns a value outside 1 to 6, so this fallback is used
                // only when a caller passes some other type number. In that case the row is built
                // the same way as type 3.
                ConstraintViewHolder(GrillFinishedBinding.inflate(inflater, parent))
            }
        }
    }

    // Looks up a child the row layout must contain and fails with its resource name when it is absent
    private fun requireChild(root: View, id: Int): View =
        ViewBindings.findChildViewById(root, id) ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

}
