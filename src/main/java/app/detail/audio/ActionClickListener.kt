/*
 * Turns one click into one of many actions, chosen by `id`, on two untyped values. Each branch
 * casts `parameter` and `item` to the types it expects, so a pairing that does not match the id
 * throws ClassCastException only when the view is clicked. Most branches hand the item to a
 * callback reached through a holder, adapter or fragment, and use safe calls so that a missing
 * link makes the click do nothing. Others flip view visibility, set flags on an entity before
 * notifying its adapter, build a two-option contextual menu dialog, or resolve a section and
 * navigate. Ids outside 0 to 14 all fall through to the card branch at the end.
 */
package app.detail.audio

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.nordetor.ser.R
import com.nordetor.ser.common.entities.Card
import com.nordetor.ser.common.entities.CoverAlertBarEntity
import com.nordetor.ser.common.entities.FeaturedPodcastsEntity
import com.nordetor.ser.common.entities.MenuInterestEntity
import com.nordetor.ser.common.entities.SectionEntity
import com.nordetor.ser.common.entities.programDetail.PodcastEntity
import com.nordetor.ser.domain.entities.DetailDomainEntity
import com.nordetor.ser.presentation.components.EditTextView
import com.nordetor.ser.presentation.components.contextualdialog.ContextualDialogFragment
import com.nordetor.ser.presentation.components.contextualdialog.ContextualDialogViewEntry
import com.nordetor.ser.presentation.components.contextualdialog.ContextualItem
import com.nordetor.ser.presentation.screens.home.serpod.SectionViewEntry
import com.nordetor.ser.presentation.screens.home.serpod.SerPodFragment
import com.nordetor.ser.presentation.screens.home.serpod.programs.ProgramDetailFragment
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.podcast.OriginalPodcastModel
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.sections.SectionModel
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.videos.VideoModel
import com.nordetor.ser.presentation.screens.login.NewPasswordDialog
import com.nordetor.ser.presentation.screens.searcher.modal.SearchDialog
import io.didomi.sdk.bc_2
import io.didomi.sdk.ul
import io.didomi.sdk.vb_2
import io.didomi.sdk.zl
import java.io.Serializable
import ui.binding.NewPasswordBinding
import com.nordetor.ser.databinding.HomeLayoutBinding as ActivityHomeBinding
import ui.binding.ProgramDetailBinding
import app.detail.DownloadViewHolder
import extensions.showDialog
import podcast.list.OriginalPodcastAdapter
import podcast.list.PodcastItemViewHolder
import app.calrerio.podcasts.CalreRioPodcastAdapter
import app.sections.SectionItemViewHolder
import app.home.videos.VideoAdapter
import app.home3.MenuInterestAdapter
import app.home.calrerio.CalreRioAlertBarHolder
import app.home.sections.ProgramCardAdapter

/**
 * The meaning and expected type of `parameter` and `item` depend entirely on `id`; for example, id
 * 4 expects a SearchDialog (or null) and a String.
 */
class ActionClickListener(
    private val id: Int,
    private val parameter: Any,
    private val item: Any
) : View.OnClickListener {

    /**
     * Builds the id 3 listener with the entry as `parameter` and the holder as `item`, the order
     * in which branch 3 casts them.
     */
    constructor(
        dataEntry: DetailDomainEntity.AudioDomainEntity,
        audioParam: DownloadViewHolder,
        position: Int
    ) : this(3, dataEntry, audioParam)


    /**
     * `view` is read only by branches 11 and 12; every other branch works from the constructor
     * values alone.
     */
    override fun onClick(view: View?) {
        when (id) {
            0 -> {
                val videoParam = parameter as AudioDownloadViewHolder
                val dataEntry = item as DetailDomainEntity

                // Nothing happens when the holder has no adapter or the adapter has no listener.
                videoParam.adapter?.listener?.onEntitySelected(dataEntry)
            }

            1 -> {
                val fragment = parameter as ProgramDetailFragment
                val cl = item as ProgramDetailBinding

                // The tracking event is sent on every click, whether the description is being
                // opened or closed.
                fragment.viewModel.trackButtonClick(
                    "desplegar info programa",
                    "desplegar info programa",
                    false
                )
                // Each view is flipped on its own, so the three keep their relative states.
                // Starting from description gone, ivDown visible and ivUp gone, one click gives
                // description visible, ivDown gone and ivUp visible, and a second click restores
                // the start.
                cl.clHeadDescription.visibility = if (cl.clHeadDescription.isVisible) View.GONE else View.VISIBLE
                cl.ivUp.visibility = if (cl.ivUp.isVisible) View.GONE else View.VISIBLE
                cl.ivDown.visibility = if (cl.ivDown.isVisible) View.GONE else View.VISIBLE

            }

            2 -> {
                val dataEntry = parameter as DetailDomainEntity.LastProgramDomainEntity
                val audioParam = item as ProgramLastAudioHolder

                // Both flags are set before onCancel so the adapter sees the updated entry when it
                // handles it.
                dataEntry.isPlaying = true
                dataEntry.isLoading = true

                audioParam.adapter?.onCancel(dataEntry)
            }

            3 -> {
                val dataEntry = parameter as DetailDomainEntity.AudioDomainEntity
                val audioParam = item as DownloadViewHolder

                // The entry is marked paused before the fragment is asked to show its progress;
                // any null link in the chain from holder to fragment skips that call, but the flag
                // stays set.
                dataEntry.isPause = true
                audioParam.adapter?.host?.listener?.fragment?.showItemProgress(dataEntry)
            }

            4 -> {
                val text = item as String
                // The dialog cast is nullable, so a null `parameter` makes this branch a no-op,
                // while `item` must be a non-null String.
                val dialog = parameter as SearchDialog?
                dialog?.setSearchText(text)
            }

            5 -> {
                val adapter = parameter as OriginalPodcastAdapter
                val item = item as OriginalPodcastModel

                adapter.podcastOptionsPressed(item)
            }


            6 -> {
                val podcastParam = parameter as PodcastItemViewHolder
                val podcast = item as OriginalPodcastModel
                val adapter = podcastParam.adapter
                val context = adapter?.fragment

                // The menu is built only when the holder's adapter and its fragment are both
                // present.
                context?.let {

                    // Menu entries are added in a fixed order, subscribe first and share second,
                    // both tagged "podcast".
                    val items: MutableList<ContextualItem> = mutableListOf()

                    items.add(
                        ContextualItem(
                            R.drawable.ic_check_white,
                            context.resources.getString(R.string.title_subscribe_to_program),
                            ContextualDialogFragment.ContextualItemType.SUBSCRIBE,
                            "podcast",
                            false,
                            0
                        )
                    )

                    items.add(
                        ContextualItem(
                            R.drawable.ic_share_item,
                            context.resources.getString(R.string.title_share_program),
                            ContextualDialogFragment.ContextualItemType.SHARE,
                            "podcast",
                            false,
                            0
                        )
                    )

                    // The chosen podcast is stored on the fragment, which is also set as the
                    // dialog's listener below, so the fragment holds the podcast while its menu is
                    // shown.
                    context.podcastEntity = PodcastEntity(
                        podcast.id,
                        podcast.title,
                        podcast.presenter,
                        podcast.urlImage,
                        podcast.podcastImage,
                        podcast.normalizedName,
                    )

                    // The podcast id fills both the second and third fields, whereas the section
                    // branch leaves the second one empty.
                    val entry = ContextualDialogViewEntry(
                        "",
                        podcast.id,
                        podcast.id,
                        podcast.title,
                        podcast.urlImage,
                        "",
                        "",
                        items,
                        "podcast",
                        0
                    )
                    val dialog = ContextualDialogFragment()
                    // The entry reaches the dialog through its arguments bundle under the key
                    // "args".
                    dialog.arguments = bundleOf("args" to entry)
                    dialog.listener = context
                    context?.showDialog(dialog, "program_list_menu")
                }
            }

            7 -> {
                val podcastParam =
                    parameter as CalreRioPodcastAdapter.CalreRioPodcastViewHolder
                val cantMissItem = item as FeaturedPodcastsEntity

                // The item is reported with the label "podcast_title"; without a cantMissCallback
                // the click does nothing.
                podcastParam.callback.cantMissCallback?.onCantMissItemClick(
                    cantMissItem,
                    "podcast_title"
                )
            }

            8 -> {
                val sectionParam = parameter as SectionItemViewHolder
                val section = item as SectionModel
                val adapter = sectionParam.adapter
                val context = adapter?.fragment

                // This follows the same menu flow as the podcast branch, but for a section. The
                // subscribe entry's icon and text come from raw resource numbers and pass true as
                // the fifth argument, and both entries are tagged "section".
                context?.let {

                    val items: MutableList<ContextualItem> = mutableListOf()

                    items.add(
                        ContextualItem(
                            2131231205,
                            context.resources.getString(2131952265),
                            ContextualDialogFragment.ContextualItemType.SUBSCRIBE,
                            "section",
                            true,
                            0
                        )
                    )

                    items.add(
                        ContextualItem(
                            R.drawable.ic_share_item,
                            context.resources.getString(R.string.title_share_program),
                            ContextualDialogFragment.ContextualItemType.SHARE,
                            "section",
                            false,
                            0
                        )
                    )

                    // The fragment keeps the section that was clicked, the counterpart of
                    // podcastEntity in the podcast branch.
                    context.selectedSection = section

                    // The second field is empty here, and the section id goes only in the third.
                    val entry = ContextualDialogViewEntry(
                        "",
                        "",
                        section.id,
                        section.title,
                        section.urlImage,
                        "",
                        "",
                        items,
                        "section",
                        0
                    )
                    val dialog = ContextualDialogFragment()
                    dialog.arguments = bundleOf("args" to entry)
                    dialog.listener = context
                    context?.showDialog(dialog, "section_list_menu")
                }
            }

            9 -> {
                val videoParam = parameter as VideoAdapter
                val video = item as VideoModel

                videoParam.videoOptionsPressed(video)
            }

            10 -> {
                val bottomSheet = parameter as NewPasswordDialog
                val dialogBinding = item as NewPasswordBinding

                // The password is read at click time, so the last value typed is the one sent,
                // as both the password and its repetition, with the link's account data.
                val password = (dialogBinding.etPassword as EditTextView).getText()
                bottomSheet.viewModel.updatePassword(password, password, bottomSheet.entry)
            }

            // Branches 11 and 12 pass the cast values, together with the clicked view, to e called
            // on the type of `parameter`.
            11 -> bc_2.e(parameter as bc_2, item as vb_2, view)

            12 -> ul.e(parameter as ul, item as zl.a_2, view)

            13 -> {
                val dialog = parameter as MenuInterestAdapter
                var program = item as MenuInterestEntity
                val activity = dialog.activity
                // Runs only when the adapter still has an activity; the drawer is closed and the
                // interest tracked before the section is resolved.
                activity?.let {

                    (it.binding as ActivityHomeBinding).drawerLayout.close()
                    it.viewModel.trackEvent(
                        "Por intereses",
                        program.name,
                        "",
                        true
                    )
                    // The section list is reached through the first NavHostFragment among the
                    // activity's fragments, then the first SerPodFragment among its children. If
                    // either is absent, or its view model has no sections, `sections` is null and
                    // no match is found.
                    val fragmentContainerView: Fragment? =
                        it.supportFragmentManager.fragments.find { fragment ->
                            fragment is NavHostFragment
                        }
                    val navHostFragment: NavHostFragment? =
                        fragmentContainerView as? NavHostFragment
                    val serPod: SerPodFragment? =
                        navHostFragment?.childFragmentManager?.fragments?.firstOrNull { fragment ->
                            fragment is SerPodFragment
                        } as? SerPodFragment
                    val sections = serPod?.viewModel?.sections
                    // Names are compared trimmed and lowercased, so a section named " Deportes "
                    // matches the interest "deportes". When both names are null they also compare
                    // equal, and the first such section is used.
                    val selectedSection =
                        sections?.find {
                            it.sectionName?.trim()?.lowercase() ==
                                    program.name?.trim()?.lowercase()
                        }

                    // A matched section is passed as is with the first flag false. Otherwise a new
                    // SectionEntity is built from the interest's id, name and order, with empty
                    // image and description, and the first flag is true.
                    val entry =
                        if (selectedSection != null)
                            SectionViewEntry.SectionEntry(false, selectedSection, false)
                        else
                            SectionViewEntry.SectionEntry(
                                true, SectionEntity(
                                    idSection = program.id,
                                    sectionName = program.name,
                                    image = "",
                                    description = "",
                                    order = program.order
                                ), false
                            )

                    try {
                        val navController = it.navController
                        val bundle = Bundle()
                        // The argument goes in as Parcelable when SectionViewEntry implements it,
                        // and otherwise as Serializable. If it is neither,
                        // UnsupportedOperationException is thrown, which the catch below does not
                        // handle.
                        if (Parcelable::class.java.isAssignableFrom(SectionViewEntry::class.java)) {
                            bundle.putParcelable("entryArg", entry)
                        } else {
                            if (!Serializable::class.java.isAssignableFrom(SectionViewEntry::class.java)) {
                                throw UnsupportedOperationException(
                                    SectionViewEntry::class.java.name +
                                            " must implement Parcelable or Serializable or must be an Enum."
                                )
                            }
                            bundle.putSerializable("entryArg", entry as Serializable)
                        }
                        // Only an IllegalArgumentException from this block is caught, and then the
                        // click ends without navigating.
                        navController.navigate(R.id.fragmentSerPodProgramSections, bundle)
                    } catch (e: IllegalArgumentException) {
                    }
                }
            }

            14 -> {
                val holder = parameter as CalreRioAlertBarHolder
                // A null alert bar or a null url both give an empty string to the callback, and
                // nothing is called when alertBarCallback is null.
                val alertBar = item as CoverAlertBarEntity?

                val url = alertBar?.url ?: ""

                holder.callback.alertBarCallback?.onAlertBarClick(url)
            }

            else -> {
                // Every id not matched above lands here; a null carousel title is sent as an empty
                // string, and nothing opens when the adapter has no section.
                val holder = parameter as ProgramCardAdapter
                val card = item as Card
                holder.section?.openContent(
                    card.cardId,
                    card.type,
                    card.programTitle,
                    card.titleCarrusel ?: ""
                )
            }
        }
    }
}
