package app.callbacks2

import android.view.View
import ui.binding.MelvaTraBinding
import ui.binding.ProgramDetailBinding
import app.extensions.FragmentExtensions
import app.home.sections.PodcastCardAdapter
import app.home.sections.SerPodAdapter
import app.home.videos.VideoAdapter
import app.news.ui.NewsCallback
import podcast.list.OriginalPodcastAdapter
import podcast.list.PodcastItemViewHolder
import privacy.preferences.PreferenceItemAdapter
import app.programs.ProgramListItemViewHolder
import app.sections.SectionItemViewHolder
import app.calrerio.podcasts.CalreRioPodcastAdapter
import app.galnovia.LiveMainViewHolder
import com.nordetor.ser.R
import com.nordetor.ser.common.entities.Card
import com.nordetor.ser.common.entities.ZalvoTraEntity
import com.nordetor.ser.common.entities.FeaturedPodcastsEntity
import com.nordetor.ser.common.entities.NewsCoverEntity
import com.nordetor.ser.common.entities.ProgramEntity
import com.nordetor.ser.presentation.components.contextualdialog.ContextualDialogFragment
import com.nordetor.ser.presentation.components.contextualdialog.ContextualDialogViewEntry
import com.nordetor.ser.presentation.components.contextualdialog.ContextualItem
import com.nordetor.ser.presentation.entities.PreferencesPrivacy
import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerModel
import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerView
import com.nordetor.ser.presentation.screens.home.serpod.podcast.MelvaTraFragment
import com.nordetor.ser.presentation.screens.home.serpod.programs.ProgramDetailFragment
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.podcast.OriginalPodcastListEvent
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.podcast.OriginalPodcastModel
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.programs.ProgramModel
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.sections.SectionListEvent
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.sections.SectionModel
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.videos.VideoModel
import com.nordetor.ser.presentation.screens.news.SerNewsFragment
import com.nordetor.serdata.entities.news.SerNewsEntity
import io.didomi.sdk.cg_2
import io.didomi.sdk.eg_2
import io.didomi.sdk.ij
import io.didomi.sdk.vf_2
import io.didomi.sdk.wi_2
import io.didomi.sdk.xi_2

/**
 * One listener class serves many click sites. The kind value picks the branch and fixes the
 * runtime types that owner and target must have. A mismatch throws ClassCastException on the
 * click, not when the listener is built.
 */
class DispatchingClickListener(@JvmField val kind: Int, @JvmField val owner: Any?, @JvmField val target: Any?) : View.OnClickListener {
    override fun onClick(view: View) {
        // Any kind outside 0 to 15 falls to the last branch, which expects owner to be a Card and
        // target a SerPodAdapter.
        when (kind) {
            0 -> {
                val o = owner as MelvaTraFragment
                val t = target as MelvaTraBinding
                // Tracking fires on every click, for both expanding and collapsing.
                o.viewModel.trackButtonClick("desplegar info programa", "desplegar info programa", "", false)
                // Each of the three views flips on its own current state, so they stay in step
                // only if they start alike. A view that is INVISIBLE counts as hidden and becomes
                // VISIBLE.
                t.cornerTitle.visibility = if (t.cornerTitle.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                t.cornerSubtitle.visibility = if (t.cornerSubtitle.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                t.podcastDescription.visibility = if (t.podcastDescription.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }
            1 -> {
                val t = target as NewsCoverEntity
                // A null owner makes the click do nothing.
                val o = owner as SerNewsFragment?
                o?.openNewsDetail(t.newsId)
            }
            2 -> {
                val o = owner as ProgramDetailFragment
                val t = target as ProgramDetailBinding
                o.viewModel.trackButtonClick("desplegar info programa", "desplegar info programa", true)
                val isVisible = t.clHeadDescription.visibility == View.VISIBLE
                t.clHeadDescription.visibility = if (isVisible) View.GONE else View.VISIBLE
                // The two arrows flip independently, so exactly one shows only if one starts
                // VISIBLE and the other GONE.
                t.ivUp.visibility = if (t.ivUp.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                t.ivDown.visibility = if (t.ivDown.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }
            3 -> {
                val o = owner as OriginalPodcastAdapter
                val t = target as OriginalPodcastModel
                o.podcastPressed.invoke(t)
            }
            4 -> {
                val o = owner as PodcastItemViewHolder
                val t = target as OriginalPodcastModel

                // Nothing happens if the holder has no adapter or the adapter has no fragment.
                o.adapter?.let { adapter ->
                    val id = t.id
                    val name = t.name

                    adapter.fragment?.run {
                        viewModel.eventLiveData.setValue(OriginalPodcastListEvent.OpenPodcast(id, name))
                    }
                }
            }
            5 -> {
                val t = target as FeaturedPodcastsEntity
                val o = owner as CalreRioPodcastAdapter.CalreRioPodcastViewHolder
                // The "podcast_image" label goes with the item. The call is skipped when
                // cantMissCallback is null.
                o.callback.cantMissCallback?.onCantMissItemClick(t, "podcast_image")
            }
            6 -> {
                val o = owner as ProgramListItemViewHolder
                val t = target as ProgramModel

                o.adapter?.let { adapter ->
                    adapter.fragment?.run {
                        val items = arrayListOf<ContextualItem>()
                        items.add(
                            ContextualItem(
                                R.drawable.ic_follow_podcast, resources.getString(R.string.follow_program),
                                ContextualDialogFragment.ContextualItemType.SUBSCRIBE, "program", false, 0
                            )
                        )
                        items.add(
                            ContextualItem(
                                R.drawable.ic_share_menu, resources.getString(R.string.share),
                                ContextualDialogFragment.ContextualItemType.SHARE, "program", false, 0
                            )
                        )

                        // The clicked program is kept on the fragment before the menu opens. Here
                        // t.id fills both of the first two fields.
                        selectedProgram = ProgramEntity(t.id, t.id, "", t.title, "", t.normalizedName, t.presenter, t.urlImage, "", t.podcastImage, null, "", "", emptyList())
                        val entry = ContextualDialogViewEntry("", "", t.id, t.title, t.urlImage, "", "", items, "program", 0)
                        val dialog = ContextualDialogFragment()
                        com.google.gson.internal.b_2.e("args", entry, dialog)
                        // The dialog reports back to the fragment that opened it.
                        dialog.listener = this
                        FragmentExtensions.showDialog(this, dialog, "program_list_menu")
                    }
                }
            }
            7 -> {
                val t = target as ZalvoTraEntity
                // A null owner returns early, so the callback is skipped.
                val o = owner as CalreRioRecyclerView? ?: return
                o.featuredPodcastCallback?.onZalvoTraPlayed(t)
            }
            8 -> {
                val o = owner as SectionItemViewHolder
                val t = target as SectionModel

                o.adapter?.let { adapter ->
                    val id = t.id
                    val name = t.name

                    adapter.fragment?.run {
                        viewModel.eventLiveData.setValue(SectionListEvent.OpenSection(id, name))
                    }
                }
            }
            9 -> {
                val o = owner as VideoAdapter
                val t = target as VideoModel
                o.playVideo.invoke(t)
            }
            10 -> {
                val t = target as SerNewsEntity
                val o = owner as NewsCallback?
                o?.onNewsItemClick(t.newsId, t.titleFront)
            }
            11 -> {
                val o = owner as cg_2.f_2
                val t = target as vf_2.a_2
                eg_2.f(o, t, view)
            }
            12 -> {
                val o = owner as ij.a_2
                val t = target as wi_2.a_2
                xi_2.e(o, t, view)
            }
            13 -> {
                val o = owner as PreferenceItemAdapter
                val t = target as PreferencesPrivacy
                o.onItemClick.invoke(t.description)
            }
            14 -> {
                val o = owner as LiveMainViewHolder
                val t = target as CalreRioRecyclerModel.Live.Main
                o.lowDelayClicked.onLiveClick(t.live)
            }
            15 -> {
                val o = owner as PodcastCardAdapter
                val t = target as Card
                // A null titleCarrusel is sent as an empty string. Nothing opens when section is
                // null.
                o.section?.openContent(t.cardId, t.type, t.programTitle, t.titleCarrusel ?: "")
            }
            else -> {
                val o = owner as Card
                val t = target as SerPodAdapter
                // The "podcast" and "section" view types open the detail. "programa" and every
                // other or unknown type open the program.
                when (o.viewType) {
                    "programa" -> {
                        t.fragment?.navigateToCardProgram(o)
                    }
                    "podcast", "section" -> {
                        t.fragment?.navigateToCardProgramDetail(o)
                    }
                    else -> {
                        t.fragment?.navigateToCardProgram(o)
                    }
                }
            }
        }
    }
}
