/*
 * Shows a detail screen's DetailDomainEntity list in four kinds of rows (last program, title,
 * advertisement, tabs) and routes the rows' user actions back to the owning MelvaTraFragment.
 * getItemViewType maps each entity subtype to a type constant, onCreateViewHolder builds and
 * checks the holder for that constant, and onBindViewHolder binds by the holder's class. The
 * adapter is itself the AudioActions and TabSelectionListener for its holders, so menus, pausing
 * and player loading all go through the fragment's view model. Advertisement rows share the
 * positions list and adsCache, and tab rows share the companion ads map.
 */
package app.detail.diff

import androidx.viewbinding.ViewBindings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.tabs.TabLayout
import com.nordetor.ser.domain.entities.DetailDomainEntity
import com.nordetor.ser.presentation.screens.home.serpod.podcast.MelvaTraFragment

import ads.SwitchFunction
import app.callbacks.SwitchCallback
import app.detail.audio.ActionDispatcher
import app.detail.audio.PlayerState
import app.detail2.DetailDiffCallback
import app.callbacks2.SwitchLambda
import app.detail.audio.AdViewHolder
import app.detail.audio.DetailAdapter
import app.detail.audio.ProgramLastAudioHolder
import app.detail.audio.TabsViewHolder
import app.live.PodcastItemMapper

import app.ads.AdLoader

import ui.binding.AdCardBinding

import base.BaseViewHolder

import ui.binding.PlayerControlsBinding
import ui.binding.MelvaTraLayoutBinding
import ui.binding.ThreeViewBinding

class MelvaTraAdapter constructor(
    private val playerState: MutableLiveData<PlayerState>,
    private val startAudioDownload: SwitchLambda,
    private val cancelAudioDownload: SwitchCallback,
    private val adsHandler: SwitchFunction,
    private val audioListener: ActionDispatcher,
    var podcastFragment: MelvaTraFragment,
) : ListAdapter<DetailDomainEntity, RecyclerView.ViewHolder>(DetailDiffCallback()), ProgramLastAudioHolder.AudioActions,
    TabsViewHolder.TabSelectionListener {

    /**
     * Positions of advertisement rows bound so far. It only grows, holds each position once, and
     * is handed to every bindAd call as robasAdded.
     */
    private var items = emptyList<Int>()

    /**
     * Shows the fragment's item menu for the chosen last-program entry.
     */
    override fun onSuccess(item: DetailDomainEntity.LastProgramDomainEntity) {
        podcastFragment.showItemMenu(item)
    }

    /**
     * Pauses playback through the fragment's view model; the item itself is not read.
     */
    override fun onDownload(item: DetailDomainEntity.LastProgramDomainEntity) {
        podcastFragment.viewModel.pausePlayer.pause()
    }

    /**
     * Refreshes the fragment's whole list, tells its listener to play, then loads this one item
     * into the player. A null binding or null listener makes that step do nothing through the safe
     * calls.
     */
    override fun onCancel(item: DetailDomainEntity.LastProgramDomainEntity) {
        (podcastFragment.binding as MelvaTraLayoutBinding?)?.recyclerView?.adapter?.notifyDataSetChanged()
        podcastFragment.listener?.onPlayAudio(podcastFragment)

        podcastFragment.viewModel.apply {
            // The ids must be set on the item before buildPodcastItem builds the queue from it.
            item.idMiviRia = idMiviRia
            item.m2account = m2account
            val transformMani = PodcastItemMapper.buildPodcastItem(item)
            playPlayer.load(transformMani)
        }
    }

    /**
     * Tab changes have no effect in this adapter.
     */
    override fun onTabSelected(index: Int) {
    }

    /**
     * Any subtype not listed, such as a tabs entity, gives -1, and onCreateViewHolder builds the
     * tabs row for every type other than 0, 1 and 3.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val element = getItem(position)) {
            is DetailDomainEntity.LastProgramDomainEntity -> LAST_PROGRAM
            is DetailDomainEntity.TitleDomainEntity -> TITLE
            is DetailDomainEntity.AdvertisementDomainEntity -> ADVERTISEMENT
            else -> -1
        }
    }

    /**
     * Chooses the binding by the holder's class, not by view type. Every holder must be a
     * BaseViewHolder or the cast throws.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(holder as BaseViewHolder) {
            when (holder) {
                is ProgramLastAudioHolder -> {
                    // The cast holds because a holder is only bound to items of the view type it
                    // was created for.
                    val element = getItem(position) as DetailDomainEntity.LastProgramDomainEntity
                    holder.bindLastProgram(element)
                }

                is AdViewHolder -> {
                    val element = getItem(position) as DetailDomainEntity.AdvertisementDomainEntity
                    // With no advertisement nothing is bound, but the position is still recorded
                    // below.
                    element.advertisement?.let {
                        // items does not yet contain this position on its first bind: the first ad
                        // at position 3 sees an empty list, and items then becomes [3].
                        holder.bindAd(
                            advertismentEntity = it,
                            howMany = position,
                            robasAdded = items,
                            manager = adsCache
                        )
                    }
                    // The contains check stops duplicates when a row is rebound after scrolling.
                    if (!items.contains(position)) items = items + position
                }

                is DetailViewHolder -> {}

                is PodcastTabsViewHolder -> {
                    // The entity must be a TabsDomainEntity, since only those reach the tabs
                    // holder.
                    val element = getItem(position) as DetailDomainEntity.TabsDomainEntity
                    with(holder) {
                        with(binding.textView as RecyclerView) {
                            // A new DetailAdapter replaces the old one on every bind. Its download
                            // lambdas forward to this adapter's callbacks, and its listener is the
                            // holder, so nested row actions reach PodcastTabsViewHolder.
                            adapter =
                                DetailAdapter(
                                    playerState = playerState,
                                    startAudioDownload = { startAudioDownload(it) },
                                    cancelAudioDownload = { cancelAudioDownload(it) }
                                ).apply {
                                    listener = holder
                                }
                        }
                    }

                    // Hides both constraint layouts and shows the recycler view with this tab's
                    // listLastPodcast.
                    with(holder.binding) {
                        (appCompatTextView as ConstraintLayout).visibility = View.GONE
                        (constraintLayout as ConstraintLayout).visibility = View.GONE
                        (textView as RecyclerView).apply {
                            visibility = View.VISIBLE
                            (adapter as? DetailAdapter)?.submitList(element.listLastPodcast)
                            (adapter as? DetailAdapter)?.notifyDataSetChanged()
                        }
                    }
                }
            }
        }
    }

    /**
     * Title, advertisement and last-program types are handled first, and any other value falls
     * through to the tabs layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == LAST_PROGRAM) {
            val binding =
                PlayerControlsBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent
                )
            // The adsHandler lambda forwards to the SwitchFunction, and setting adapter lets the
            // holder call this class's AudioActions.
            return ProgramLastAudioHolder(binding, playerState, { adsHandler.invoke(it) }, audioListener).apply {
                adapter = this@MelvaTraAdapter
            }
        }
        if (viewType == TITLE) {
            // The title row's view comes from this call with the parent, a layout id and false.
            val view: View = com.google.android.gms.ads.internal.client.a_2.e(parent, 2131558859, parent, false)
            // The row needs a TabLayout child with this id, or creation fails with the missing
            // id's resource name.
            if (ViewBindings.findChildViewById<TabLayout>(view, 2131363476) == null) {
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(2131363476)
                )
            }
            // Only the root view is kept. The TabLayout is checked but not stored.
            return DetailViewHolder(view as ConstraintLayout)
        }
        // Advertisement rows inflate their own card binding and need no link back to the adapter.
        if (viewType == ADVERTISEMENT) {
            val binding = AdCardBinding.inflate(LayoutInflater.from(parent.context), parent)
            return AdViewHolder(binding)
        }

        // Tabs layout: every view of the binding must be present, else the first missing id is reported
        val view: View = com.google.android.gms.ads.internal.client.a_2.e(parent, 2131558680, parent, false)
        // missingId follows each lookup, so the throw at the end names the first view not found.
        // If the first two ids are found but 2131362641 is absent, the message names 2131362641.
        var missingId = 2131362191
        val firstView = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362191)
        if (firstView != null) {
            missingId = 2131362224
            val secondView = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362224)
            if (secondView != null) {
                missingId = 2131362641
                if (ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362641) != null) {
                    missingId = 2131362660
                    if (ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362660) != null) {
                        missingId = 2131362708
                        if (ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362708) != null) {
                            missingId = 2131363163
                            val thirdView = ViewBindings.findChildViewById<RecyclerView>(view, 2131363163)
                            if (thirdView != null) {
                                missingId = 2131363606
                                if (ViewBindings.findChildViewById<TextView>(view, 2131363606) != null) {
                                    missingId = 2131363664
                                    if (ViewBindings.findChildViewById<TextView>(view, 2131363664) != null) {
                                        // The binding keeps the root and three of the found views.
                                        // The image and text views are only checked for presence.
                                        val binding = ThreeViewBinding(
                                            view as ConstraintLayout,
                                            firstView,
                                            secondView,
                                            thirdView,
                                            1
                                        )
                                        // Every tabs holder gets the same companion ads map.
                                        return PodcastTabsViewHolder(
                                            binding,
                                            ads,
                                            playerState,
                                            startAudioDownload,
                                            cancelAudioDownload
                                        ).apply {
                                            // Until this is set, the holder ignores every action.
                                            parentAdapter = this@MelvaTraAdapter
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the nested lookups returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * The ads map belongs to the companion, so all adapter instances share it.
     */
    companion object {
        val ads: LinkedHashMap<Any, Any> = LinkedHashMap<Any, Any>()
        val LAST_PROGRAM = 0
        val TITLE = 1
        val ADVERTISEMENT = 3
    }

    /**
     * One AdLoader per adapter, passed as manager to every advertisement row it binds.
     */
    val adsCache = AdLoader()
}
