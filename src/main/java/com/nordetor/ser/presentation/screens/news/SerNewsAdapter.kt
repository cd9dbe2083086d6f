/*
 * Feeds a RecyclerView on the news screen from a diffed list of SerNewsViewEntity items, turning
 * each into one of five view types: a leading cover card, a smaller section card, an ad banner,
 * and two rows that each host a nested list. getItemViewType picks the type, onCreateViewHolder
 * builds the matching holder, and onBindViewHolder fills it and wires click listeners to the
 * fragments given to the constructor. Every holder shares those three fragments: newsFragment
 * serves the cover cards, and the other two go to the nested adapters. Ad loading keeps state
 * across binds in addedAds and in each ad view's tag.
 */
package com.nordetor.ser.presentation.screens.news

import android.view.LayoutInflater
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ui.binding.AdCardBinding
import app.ads.AdLoader
import adposition.AdPositionCalculator
import adtype.AdTypeParser
import coil.load
import util.TextFormats
import androidx.viewbinding.ViewBindings
import com.nordetor.ser.presentation.components.recyclerHomeMostListenedNews.HomeMostListenedNewsRecyclerView
import com.nordetor.ser.presentation.components.recyclerHomeMostReadNews.HomeMostReadNewsRecyclerView
import app.callbacks2.DispatchingClickListener
import app.callbacks2.DispatchingClickListener2
import databinding.CoverBinding
import ui.binding.HeaderBinding
import ui.binding.TwoViewBinding
import ui.binding.TwoViewRowBinding
import app.news.adapter.MostListenedNewsAdapter
import app.news.adapter.MostReadNewsAdapter
import app.ui.handlers.ClickHandler2
import app.ui.handlers.SwitchClickListener as NewsImageButtonListener
import app.news.NewsBannerHolder
import app.news.NewsClickListener
import app.news.NewsSectionHolder
import app.news.NewsTopHolder
import app.news3.SerNewsDiffCallback

/**
 * All three fragment references are nullable. Item identity and content comparison come from
 * SerNewsDiffCallback, so a submitted list only rebinds the positions it reports as changed.
 */
class SerNewsAdapter(private val newsFragment: SerNewsFragment?, private val mostListenedFragment: SerNewsFragment?,
                     private val mostReadFragment: SerNewsFragment?
) : ListAdapter<SerNewsViewEntity, RecyclerView.ViewHolder>(
    SerNewsDiffCallback()
) {
    // Posiciones de anuncios ya procesadas
    private var addedAds: List<Int> = listOf()
    private val adManager = AdLoader()

    /**
     * Leading wins over type, so a leading item whose type is "advertisment" still gets
     * ITEM_HEADER. Only non-leading covers with that exact type string become AD, and all other
     * covers become ITEM_SMALL. Any other entity returns -1, which the else branch of
     * onCreateViewHolder turns into a section card.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val item = getItem(position)) {
            is SerNewsViewEntity.Cover -> when {
                item.data.leading -> ITEM_HEADER
                item.data.type == "advertisment" -> AD
                else -> ITEM_SMALL
            }
            is SerNewsViewEntity.MostListened -> ITEM_FIRST_SIX
            is SerNewsViewEntity.MostRead -> ITEM_FIRST_SIX_ROW
            else -> -1
        }
    }

    /**
     * Only the three known entity kinds are handled. For a Cover, the work depends on the holder
     * class created for its view type, and a holder that matches none of the branches is left
     * untouched. The position given to click listeners and used as the ad key is the adapter
     * position at bind time.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is SerNewsViewEntity.MostListened -> {
                // The nested adapter was installed once in the holder's init, so this only
                // replaces its list. If the adapter is missing or of another type, nothing is
                // submitted.
                val adapter = ((holder as MostListenedViewHolder).binding.secondView as RecyclerView).adapter
                val mostListenedNewsAdapter =
                    if (adapter is MostListenedNewsAdapter) adapter else null
                mostListenedNewsAdapter?.submitList(item.data)
            }
            is SerNewsViewEntity.MostRead -> {
                // Same pattern for the most-read row, using the MostReadNewsAdapter that
                // MostReadViewHolder installed.
                val adapter = ((holder as MostReadViewHolder).binding.secondView as RecyclerView).adapter
                val mostReadNewsAdapter =
                    if (adapter is MostReadNewsAdapter) adapter else null
                mostReadNewsAdapter?.submitList(item.data)
            }
            is SerNewsViewEntity.Cover -> {
                when (holder) {
                    is NewsTopHolder -> {
                        holder.binding.apply {
                            // Audio takes precedence over video, so with both URLs set only the
                            // audio branch runs. Example: with audioUrl present and isPlaying
                            // true, only playingIcon is visible; with isPlaying false, audioButton
                            // shows and the other two are hidden.
                            when {
                                item.data.audioUrl != null -> {
                                    audioButton.visibility = VISIBLE
                                    // Cambiar el icono en función de si se está reproduciendo audio o no
                                    playingIcon.visibility = if (item.data.isPlaying) VISIBLE else INVISIBLE
                                    // Ocultar el botón de audio mientras se reproduce audio
                                    audioButton.visibility = if (item.data.isPlaying) INVISIBLE else VISIBLE
                                    videoButton.visibility = INVISIBLE
                                }

                                // Reached only when audioUrl is null.
                                item.data.videoUrl != null -> {
                                    videoButton.visibility = VISIBLE
                                    audioButton.visibility = INVISIBLE
                                    playingIcon.visibility = INVISIBLE
                                }

                                else -> {
                                    // Every branch sets all three controls, which also clears what
                                    // a previous item left on a recycled holder.
                                    audioButton.visibility = INVISIBLE
                                    videoButton.visibility = INVISIBLE
                                    playingIcon.visibility = INVISIBLE
                                }
                            }

                            // Image and texts are set on every bind, overwriting whatever a
                            // recycled holder showed.
                            image.load(item.data.frontPhoto)
                            title.text = item.data.titleFront
                            author.text = item.data.author
                            date.text = TextFormats.formatDate(item.data.date)

                            // Listeners are attached only when newsFragment exists. Each one
                            // captures this bind's item and position, and the integer arguments
                            // are passed through unchanged.
                            newsFragment?.let { fragment ->

                                audioButton.setOnClickListener(
                                    NewsImageButtonListener(item.data, position, 1, fragment)
                                )

                                playingIcon.setOnClickListener(NewsClickListener(fragment, 0))
                                videoButton.setOnClickListener(ClickHandler2(fragment, position, 3, item.data))

                                container.setOnClickListener(
                                    DispatchingClickListener(
                                        1, fragment, item.data
                                    )
                                )

                            }
                        }
                    }

                    is NewsSectionHolder -> {
                        // Section cards put titleFront in the action view, author in title and the
                        // formatted date in subtitle. The click listener receives newsFragment
                        // even when it is null.
                        holder.binding.apply {
                            image.load(item.data.frontPhoto)
                            (action as TextView).text = item.data.titleFront
                            title.text = item.data.author
                            subtitle.text = TextFormats.formatDate(item.data.date)

                            content.setOnClickListener(
                                DispatchingClickListener2(
                                    1, newsFragment, item.data
                                )
                            )
                        }
                    }

                    is NewsBannerHolder -> {
                        // Each position loads its ad only once into the container that shows
                        // it (the container's tag). Rebinding the same holder to that position,
                        // for example after scrolling back, skips the load so the ad already in the
                        // container stays; a holder recycled from another ad position loads it.
                        if (!addedAds.contains(position) || holder.binding.adView?.tag != position) {
                            // The size list is indexed by the order in which ad positions were
                            // first seen: a recorded position reuses its own index, and a new one
                            // takes the next index, addedAds.size. Example: with addedAds = [3, 8]
                            // and sizes [A, B], position 8 on a fresh holder uses B, while new
                            // position 12 asks for index 2 and falls back to the last entry, B. An
                            // empty size list yields null.
                            val size = item.data.size.getOrElse(addedAds.indexOf(position).takeIf { it >= 0 } ?: addedAds.size) {
                                item.data.size.lastOrNull()
                            }

                            // With no size, nothing is loaded and the tag is not set, so the check
                            // above stays true for this position and every rebind repeats the
                            // lookup.
                            if (size != null) {
                                AdLoader.loadAd(
                                    context = holder.itemView.context,
                                    adView = holder.binding.adView!!,

                                    width = size.width,
                                    height = size.height,

                                    adUnit = item.data.adUnit,
                                    slot = AdPositionCalculator.calculatePosition(AdTypeParser.parse(item.data.adType)) - 1,
                                    pbsKey = item.data.pbskey,
                                    adType = item.data.adType
                                )
                                // Tagging the view with its position is what lets the check above
                                // skip reloading when this same holder is bound to this position
                                // again.
                                holder.binding.adView?.tag = position
                            }
                            // The position is recorded once, even when no size was found.
                            if (position !in addedAds) addedAds += position
                        }
                    }
                }

            }
        }

    }

    /**
     * ViewHolder para las noticias más leídas
     */
    private inner class MostReadViewHolder(val binding: TwoViewRowBinding) :
        RecyclerView.ViewHolder(binding.firstView) {
        /**
         * The nested adapter and its fragment are fixed when the holder is created.
         * onBindViewHolder only submits lists to it, so a holder reused for another row keeps the
         * same adapter.
         */
        init {
            val adapter = MostReadNewsAdapter()
            adapter.fragment = mostReadFragment
            (binding.secondView as RecyclerView).adapter = adapter

        }
    }

    /**
     * ViewHolder para las noticias más escuchadas
     */
    private inner class MostListenedViewHolder(val binding: TwoViewRowBinding) :
        RecyclerView.ViewHolder(binding.firstView) {
        /**
         * Mirrors MostReadViewHolder, but sets the adapter's newsFragment from
         * mostListenedFragment.
         */
        init {
            val adapter = MostListenedNewsAdapter()
            adapter.newsFragment = mostListenedFragment
            (binding.secondView as RecyclerView).adapter = adapter

        }
    }

    /**
     * Each view type gets a fresh holder. For the hand-built types, the layout is inflated without
     * attaching it to the parent, as RecyclerView requires, and the required children are looked
     * up one after another.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            ITEM_HEADER -> {
                val view = inflater.inflate(2131558650, parent, false)
                // Enlaza las vistas del layout y falla si falta alguna
                var missingId = 2131362058
                val audioButton = ViewBindings.findChildViewById(view, 2131362058) as AppCompatImageView?
                if (audioButton != null) {
                    missingId = 2131362059
                    val playingIcon = ViewBindings.findChildViewById(view, 2131362059) as AppCompatImageView?
                    if (playingIcon != null) {
                        missingId = 2131362060
                        val videoButton = ViewBindings.findChildViewById(view, 2131362060) as AppCompatImageView?
                        if (videoButton != null) {
                            // The root view itself is the container and is passed to CoverBinding
                            // both as root and as container.
                            val container = view as ConstraintLayout
                            missingId = 2131362693
                            val image = ViewBindings.findChildViewById(view, 2131362693) as AppCompatImageView?
                            if (image != null) {
                                missingId = 2131362704
                                // This child is only checked for presence and is not passed into
                                // the binding.
                                if (ViewBindings.findChildViewById(view, 2131362704) as AppCompatImageView? != null) {
                                    missingId = 2131363600
                                    val author = ViewBindings.findChildViewById(view, 2131363600) as TextView?
                                    if (author != null) {
                                        missingId = 2131363601
                                        val date = ViewBindings.findChildViewById(view, 2131363601) as TextView?
                                        if (date != null) {
                                            missingId = 2131363603
                                            val title = ViewBindings.findChildViewById(view, 2131363603) as TextView?
                                            if (title != null) {
                                                return NewsTopHolder(
                                                    CoverBinding(
                                                        container, audioButton, playingIcon, videoButton, container,
                                                        image, author, date, title
                                                    )
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when some lookup failed; getResourceName turns missingId into a
                // readable resource name for the message.
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }

            // ITEM_SMALL and the fallback else branch both build a section card from
            // HeaderBinding.
            ITEM_SMALL -> NewsSectionHolder(HeaderBinding.inflate(inflater, parent))
            // AD items get a banner holder whose adView onBindViewHolder fills and tags.
            AD -> NewsBannerHolder(AdCardBinding.inflate(inflater, parent))

            ITEM_FIRST_SIX -> {
                val view = inflater.inflate(2131558652, parent, false)
                // The root view is cast to ConstraintLayout; a root of another type would throw
                // ClassCastException here.
                val layout = view as ConstraintLayout
                var missingId = 2131362702
                // Presence-only checks, as in the header case. Only the recycler goes into
                // TwoViewRowBinding, as secondView, which the holder later casts back to
                // RecyclerView.
                if (ViewBindings.findChildViewById(view, 2131362702) as AppCompatImageView? != null) {
                    missingId = 2131363147
                    val recycler = ViewBindings.findChildViewById(view, 2131363147) as HomeMostListenedNewsRecyclerView?
                    if (recycler != null) {
                        missingId = 2131363596
                        if (ViewBindings.findChildViewById(view, 2131363596) as TextView? != null) {
                            return MostListenedViewHolder(TwoViewRowBinding(layout, recycler, 0))
                        }
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }

            ITEM_FIRST_SIX_ROW -> {
                val view = inflater.inflate(2131558654, parent, false)
                val layout = view as ConstraintLayout
                var missingId = 2131362699
                // This row requires two image children, one more than the most-listened row.
                if (ViewBindings.findChildViewById(view, 2131362699) as AppCompatImageView? != null) {
                    missingId = 2131362703
                    if (ViewBindings.findChildViewById(view, 2131362703) as AppCompatImageView? != null) {
                        missingId = 2131363148
                        val recycler = ViewBindings.findChildViewById(view, 2131363148) as HomeMostReadNewsRecyclerView?
                        if (recycler != null) {
                            missingId = 2131363597
                            if (ViewBindings.findChildViewById(view, 2131363597) as TextView? != null) {
                                return MostReadViewHolder(TwoViewRowBinding(layout, recycler, 0))
                            }
                        }
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }

            else -> NewsSectionHolder(HeaderBinding.inflate(inflater, parent))
        }
    }

    /**
     * View-type ids returned by getItemViewType. Entities outside these cases get -1 and end up as
     * section cards.
     */
    companion object {
        private const val AD = 2
        private const val ITEM_SMALL = 1
        private const val ITEM_FIRST_SIX = 3
        private const val ITEM_HEADER = 0
        private const val ITEM_FIRST_SIX_ROW = 4
    }
}
