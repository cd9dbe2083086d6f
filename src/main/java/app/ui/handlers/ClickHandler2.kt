/*
 * Routes clicks from many screens through one View.OnClickListener, with the integer kind choosing
 * which action runs when the view is tapped. Each instance holds a target object and a payload
 * object, and onClick casts both to the types that its kind expects. It then calls into fragments,
 * adapters, view models or the contextual dialog. Kind 17 is the largest path: it handles a
 * contextual menu item by flipping its selection, building an entry, calling a callback, sharing
 * or emitting an event, and finally rebinding the menu adapter. Each action acts on state it reads
 * from its target, not on state stored in this class.
 */
package app.ui.handlers

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.home.sections.SerPodProgramAdapter
import app.newsdetail.adapter.MoreInfoListener
import app.player2.MediaPauser
import app.player5.VideoPlayerViewEntry
import app.programs.ProgramsDiffAdapter
import app.sections.SectionAdapter
import app.cards.ElriNoViewHolder
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import com.nordetor.ser.R
import com.nordetor.ser.common.entities.MostListenedNewsEntity
import com.nordetor.ser.common.entities.NewsCoverEntity
import com.nordetor.ser.common.entities.NewsDetailEntity
import com.nordetor.ser.common.entities.ProgramEntity
import com.nordetor.ser.common.entities.SearchProgramEntity
import com.nordetor.ser.domain.entities.DetailDomainEntity
import com.nordetor.ser.presentation.components.contextualdialog.ContextualAdapter
import com.nordetor.ser.presentation.components.contextualdialog.ContextualDialogFragment
import com.nordetor.ser.presentation.components.contextualdialog.ContextualEvent
import com.nordetor.ser.presentation.components.contextualdialog.ContextualItem
import com.nordetor.ser.presentation.components.contextualdialog.ContextualDialogFragment.ContextualItemType as ContextualType
import com.nordetor.ser.presentation.entities.CoverAudioCardVO
import com.nordetor.ser.presentation.screens.home.HomeActivity
import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerView
import com.nordetor.ser.presentation.screens.home.serpod.SerPodListNavigation
import com.nordetor.ser.presentation.screens.home.serpod.SerPodProgramListViewModel
import com.nordetor.ser.presentation.screens.home.serpod.programs.sections.SectionDetailFragment
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.audio.AudioModel
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.programs.ProgramModel
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.sections.SectionModel
import com.nordetor.ser.presentation.screens.news.NewsEvent
import com.nordetor.ser.presentation.screens.news.SerNewsFragment
import com.nordetor.ser.presentation.screens.player.video.youtube.YoutubeActivity
import com.nordetor.ser.presentation.screens.player.video.youtube.YoutubeEntry
import com.nordetor.ser.presentation.screens.grill.grillViewPagerFragment.GrillViewPagerFragment
import com.nordetor.ser.presentation.screens.searcher.listen.programs.SearchProgramFragment
import com.nordetor.serdata.entities.GrillDomainEntity
import com.nordetor.serdata.entities.radioStation.RadioStationEntity
import logging.Logger
import io.didomi.sdk.aj_2
import io.didomi.sdk.ij
import io.didomi.sdk.mb_2
import io.didomi.sdk.models.InternalPurpose
import io.didomi.sdk.qi_2
import io.didomi.sdk.rl
import io.didomi.sdk.t6
import io.didomi.sdk.wi_2
import java.util.Locale
import ui.binding.ProgramDetailBinding
import ui.binding.TitleBinding

/**
 * Listener whose behaviour is fixed when it is created: kind picks the branch in onClick, and
 * target and payload must already be the exact types that branch casts to. A mismatch throws
 * ClassCastException on click, not when the listener is built. Where a branch casts target to a
 * nullable type, a null target makes the click do nothing; the other branches throw on null.
 */
class ClickHandler2(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val payload: Any?
) : View.OnClickListener {

    /**
     * Secondary constructor that takes target first and kind third, and forwards them to the
     * primary constructor in the order kind, target, payload; the type argument is not stored.
     */
    constructor(
        target: Any?,
        type: Int,
        kind: Int,
        payload: Any?
    ) : this(kind, target, payload)

    /**
     * Dispatches on kind alone; the clicked view v is read only by kinds 13 to 16, which pass it
     * on.
     */
    override fun onClick(v: View?) {

        when (kind) {
            // Opens a video player for a grid item; target must be a ViewHolder, whose item view
            // supplies the Context.
            0 -> {
                val holder = target as RecyclerView.ViewHolder
                val item = payload as GrillDomainEntity
                val context = holder.itemView.context
                // Takes the text after the first "=" as the video id. For example,
                // "watch?v=abc123" gives "abc123". A url with no "=" is kept whole, and a null url
                // gives "".
                val videoId = item.urlVideo?.let {
                    try {
                        it.substringAfter("=")
                    } catch (e: Exception) {
                        ""
                    }
                } ?: ""
                val name = item.normalizedName ?: ""
                val entry = YoutubeEntry(videoId, name)
                // Only an id that still contains "youtube" in any letter case gets
                // "substringAfter" applied a second time; any other id starts the player with the
                // value already cut.
                if (videoId.lowercase(Locale.getDefault()).contains("youtube")) {
                    YoutubeActivity.start(context, YoutubeEntry(videoId.substringAfter("="), name))
                } else {
                    YoutubeActivity.start(context, entry)
                }
            }
            // Hands the tapped grid item to the fragment's player queue; a null fragment makes
            // this a no-op.
            1 -> {
                val grillViewPagerFragment = target as GrillViewPagerFragment?
                val item = payload as GrillDomainEntity
                grillViewPagerFragment?.updatePlayerQueue(item)
            }
            // Asks the news fragment's view model to open the chosen audio, using the section and
            // station currently selected in that view model.
            2 -> {
                val serNewsFragment = target as SerNewsFragment?
                val selectedCover = payload as MostListenedNewsEntity
                serNewsFragment?.let {
                    val viewModel = it.viewModel
                    viewModel.eventLiveData.emit(
                        NewsEvent.OpenNews(
                            viewModel.selectedSection,
                            viewModel.selectedStation,
                            selectedCover.audioId
                        )
                    )
                }
            }
            // Builds a one-video playlist from a news cover and sends it as a ShowMessage event;
            // target here is cast as non-null, so a null fragment throws.
            3 -> {
                val serNewsFragment = target as SerNewsFragment
                val cover = payload as NewsCoverEntity
                with(serNewsFragment.viewModel) {
                    // A missing video url becomes "", so the entry is always built.
                    val video = cover.videoUrl ?: ""
                    val events = listOf(
                        DetailDomainEntity.VideoDomainEntity(
                            url = video,
                            name = cover.titleFront,
                            author = cover.author,
                            pbskey = cover.pbskey
                        )
                    )
                    // An equal entry is rebuilt and searched for in the one-element list. If
                    // VideoDomainEntity compares by value the start position is 0, otherwise
                    // indexOf returns -1.
                    val index = events.indexOf(
                        DetailDomainEntity.VideoDomainEntity(
                            url = cover.videoUrl ?: "",
                            name = cover.titleFront,
                            author = cover.author,
                            pbskey = cover.pbskey
                        )
                    )

                    // The advert key comes from the latest news content value; when that value or
                    // its advert is missing, "" is sent.
                    eventLiveData.emit(
                        NewsEvent.ShowMessage(
                            VideoPlayerViewEntry(
                                pbskey = newsContentLiveData.value?.advertismentEntity?.pbskey ?: "",
                                videos = events,
                                startPos = index
                            )
                        )
                    )
                }
            }
            // Opens the detail for a download row's video; if the holder has no adapter, nothing
            // happens.
            4 -> {
                (target as app.detail.DownloadViewHolder).adapter?.openDetail(payload as DetailDomainEntity.VideoDomainEntity)

            }
            // Expands or collapses the program description and records the tap through the
            // fragment's view model before changing any view.
            5 -> {
                val fragment = target as SectionDetailFragment
                val binding = payload as ProgramDetailBinding
                fragment.viewModel.trackButtonClick("desplegar info programa", "desplegar info programa", true)
                with(binding) {
                    // Any state other than VISIBLE, including INVISIBLE, becomes VISIBLE, so the
                    // description only cycles between VISIBLE and GONE.
                    clHeadDescription.visibility =
                        if (clHeadDescription.visibility != View.VISIBLE) View.VISIBLE else View.GONE
                    // The up and down arrows are each flipped on their own. If exactly one starts
                    // visible they swap on every tap; if both start in the same state they stay
                    // matched.
                    ivUp.visibility = if (ivUp.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                    ivDown.visibility =
                        if (ivDown.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                }
            }
            // Passes the news item's url to the more-info listener; a null listener ignores the
            // tap.
            6 -> {
                val selectedCover = payload as NewsDetailEntity
                val listener = target as MoreInfoListener?
                listener?.let {
                    it.onSpecialContentClicked(selectedCover.url)
                }
            }
            // Chooses navigation by the search result's type. "section" and "podcast" must match
            // exactly, and any other value, including a different letter case, falls through to
            // program navigation.
            7 -> {
                val item = target as SearchProgramEntity
                when (item.type) {
                    "section" -> {
                        (payload as SearchProgramFragment?)?.navigateToSection(item.id)
                    }
                    "podcast" -> {
                        (payload as SearchProgramFragment?)?.navigateToPodcast(item.id)
                    }
                    else -> {
                        (payload as SearchProgramFragment?)?.navigateToProgram(item.id)
                    }
                }
            }
            // Marks the audio row paused first, so the flag is set even when no fragment is
            // reachable to pause the player.
            8 -> {
                val item = target as AudioModel
                item.isPause = true
                (payload as app.podcast.list.DownloadViewHolder).adapter?.fragment?.let {
                    MediaPauser.pause(it.viewModel.mediaPauser)
                }
            }
            // Forwards the program model to the adapter's options callback.
            9 -> {
                (target as ProgramsDiffAdapter).programOptionsPressed.invoke(payload as ProgramModel)
            }
            // Forwards the section model to the adapter's section callback.
            10 -> {
                (target as SectionAdapter).sectionPressed.invoke(payload as SectionModel)
            }
            // Reports the chosen station to the recycler view held by the view holder.
            11 -> {
                (target as ElriNoViewHolder).recyclerView.onRadioStationSelected(payload as RadioStationEntity)
            }
            // Only the card inside the payload is passed on; a null recycler view makes this a
            // no-op.
            12 -> {
                (target as CalreRioRecyclerView?)?.onAudioCardClick((payload as CoverAudioCardVO).card)
            }
            // Passes target, payload and the clicked view straight to aj_2.e.
            13 -> aj_2.e(target as wi_2.a_2, payload as ij.d_2, v)
            // Passes the mb_2 target, the purpose and the clicked view to mb_2.v0.
            14 -> mb_2.v0(target as mb_2, payload as InternalPurpose, v)
            // Passes the qi_2 target, the t6 payload and the clicked view to qi_2.x0.
            15 -> qi_2.x0(target as qi_2, payload as t6, v)
            // Passes the string target, the button and the clicked view to rl.x0.
            16 -> rl.x0(target as String, payload as AppCompatButton, v)
            // Handles a tap on one item of a contextual menu. A null adapter, or an adapter with
            // no listener, makes the tap a no-op.
            17 -> {
                // The adapter's listener is the object that builds the entry, dismisses itself and
                // owns context, view model and activity access; every branch below goes through
                // it.
                val adapter = target as ContextualAdapter?
                val item = payload as ContextualItem
                // Most branches flip item.selected before building the entry, so a callback that
                // reads the item sees its new state. The shared notifyDataSetChanged at the end
                // then redraws the menu.
                adapter?.listener?.let { listener ->
                    when (item.type) {
                        // FOLLOW and FAVORITE always send activated = false, whatever the item's
                        // new selection. ALARM and ALARM_PODCAST send the new selection, and
                        // ALARM_SECTION always sends true.
                        ContextualType.FOLLOW -> {
                            // notifyContextChanged runs after the callback, so observers see the
                            // change only once the follow request has been sent.
                            item.selected = !item.selected
                            listener.buildEntry().apply {
                                activated = false
                            }.let {
                                listener.listener?.onActivateClicked(it)
                            }
                            listener.context?.let { ContextualDialogFragment.notifyContextChanged(it) }
                            listener.dismiss()
                        }
                        ContextualType.FAVORITE -> {
                            // Marks the entry as a favourite change and passes its own typeElement
                            // along as the element type.
                            item.selected = !item.selected
                            listener.buildEntry().apply {
                                activated = false
                            }.let {
                                listener.listener?.onFavoriteSet(it, it.typeElement)
                            }
                            listener.context?.let { ContextualDialogFragment.notifyContextChanged(it) }
                            listener.dismiss()
                        }
                        // Flips the selection, sends the built entry to program-list navigation,
                        // then closes the menu.
                        ContextualType.GO_TO_PROGRAM -> {
                            item.selected = !item.selected
                            listener.buildEntry().let {
                                listener.listener?.navigateToPrograms(it)
                            }
                            listener.dismiss()
                        }
                        // Delete and report are handled the same way: the built entry goes to
                        // onItemDismissed and the menu closes. Unlike follow, no context change is
                        // broadcast.
                        ContextualType.DELETE, ContextualType.SUBMIT_REPORT -> {
                            item.selected = !item.selected
                            listener.let {
                                it.buildEntry().let { item ->
                                    it.listener?.onItemDismissed(item)
                                }
                                it.dismiss()
                            }
                        }
                        // Program and section items both navigate to the program screen with the
                        // built entry.
                        ContextualType.PROGRAM, ContextualType.SECTION -> {
                            item.selected = !item.selected
                            listener.let {
                                it.buildEntry().let { item ->
                                    it.listener?.navigateToProgram(item)
                                }
                                it.dismiss()
                            }
                        }
                        // Same as the branch above, except it navigates to program detail.
                        ContextualType.PROGRAM_DETAIL -> {
                            item.selected = !item.selected
                            listener.let {
                                it.buildEntry().let { item ->
                                    it.listener?.navigateToProgramDetail(item)
                                }
                                it.dismiss()
                            }
                        }
                        // The entry's activated flag copies the newly flipped selection. For
                        // example, an item that was selected becomes false and reports
                        // deactivation.
                        ContextualType.ALARM -> {
                            item.selected = !item.selected
                            listener.buildEntry().apply {
                                activated = item.selected
                            }.let {
                                listener.listener?.onActivationChanged(it)
                            }
                            listener.context?.let { ContextualDialogFragment.notifyContextChanged(it) }
                            listener.dismiss()
                        }
                        // Builds a share text and opens the system chooser for plain text; the
                        // text depends on typeElement.
                        ContextualType.SHARE -> {

                            with(listener.buildEntry()) {
                                // Turns underscores in the normalised station into hyphens and
                                // adds a slash. For example, "my_station" becomes "my-station/",
                                // which is later used as a path prefix.
                                val programParam = radioStationNormalized.replace("_","-") + "/"
                                // Video and news items share tfpUrl, falling back to audioUrl when
                                // tfpUrl is empty. Livestream items always point at the station's
                                // schedule page.
                                val param = when(typeElement){
                                    "video" -> "${listener.context?.resources?.getString(R.string.share_video_title, title)}\n${ if(tfpUrl.isEmpty()) audioUrl else tfpUrl }"
                                    "livestream" -> "${listener.context?.resources?.getString(R.string.share_live_title, title)}\nhttps://radio.example/" + programParam + "programacion/"
                                    "new" -> "${listener.context?.resources?.getString(R.string.share_new_title, title)}\n${if(tfpUrl.isEmpty()) audioUrl else tfpUrl}"
                                    else -> {
                                        // Menu tags for programs, podcasts and sections link to a
                                        // podcast page for the id, or to a general schedule page
                                        // when the id is empty.
                                        val fullUrl =
                                            if (listOf("program_menu", "podcast_menu", "section_menu").filter { it == listener.tag }
                                                    .isNotEmpty()) {
                                                // Outside those menus, a non-empty id always wins
                                                // and links to the audio page, even if audioUrl is
                                                // set.
                                                if (id.isNotEmpty()) {
                                                    "https://broadcast.example/podcast/station/${id}/"
                                                } else {
                                                    "https://broadcast.example/station/programacion/"
                                                }
                                            } else if (id.isNotEmpty()) {
                                                "https://broadcast.example/audio/$id"
                                            } else {
                                                // With no id, a non-empty audioUrl is shared as it
                                                // is; only when it is also empty is a station path
                                                // built.
                                                if (audioUrl.isNotEmpty()) {
                                                    audioUrl
                                                } else {
                                                    // Uses "or", which evaluates all three tests. The
                                                    // station schedule path is chosen unless the tag is
                                                    // set, is not "programacion_local", and programParam
                                                    // equals the one station literal checked here. Only
                                                    // then does a tag such as "late_show" become
                                                    // "late-show" after the prefix.
                                                    val station =
                                                        if (tagProgramName.isEmpty() or (tagProgramName == "programacion_local") or (programParam != "cadena-ser/")) {
                                                            "${programParam}programacion/"
                                                        } else {
                                                            "${programParam}${tagProgramName.replace(
                                                                "_",
                                                                "-"
                                                            )}"
                                                        }
                                                    "https://broadcast.example/$station"
                                                }
                                            }
                                        "${listener.context?.resources?.getString(R.string.share_live_title, title)}\n$fullUrl"
                                    }
                                }

                                // The final text is logged before it is shared.
                                Logger.d("TextToShare: $param")
                                // Without a context no chooser is shown and shareEntry is not
                                // called, but the menu is still dismissed below.
                                listener.context?.let { context ->
                                    Intent().apply {
                                        action = Intent.ACTION_SEND
                                        type = "text/plain"
                                        putExtra(Intent.EXTRA_TEXT, param)
                                        // Asks for the chooser target to open as its own document.
                                        addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
                                    }.also { intent ->
                                        ContextCompat.startActivity(
                                            context,
                                            Intent.createChooser(
                                                intent,
                                                null
                                            ), null
                                        )
                                        // Reports the shared entry and text only after the chooser
                                        // has been started.
                                        listener.listener?.shareEntry(this, param)
                                    }
                                }
                                listener.dismiss()
                            }
                        }
                        // Shares to the social dialog. The link is always built from the entry's
                        // id, whatever typeElement is, and text becomes the quote.
                        ContextualType.SHARE_PODCAST_FACEBOOK, ContextualType.SHARE_IMAGE_FACEBOOK, ContextualType.IMAGE -> {
                            with(listener.buildEntry()) {
                                // url starts empty and is assigned in every branch below.
                                var url = ""
                                // text is declared without a value; every when branch assigns it
                                // exactly once, which the compiler needs.
                                val text: String

                                // fullUrl is built even when id is empty, which gives a link that
                                // ends in "/audio/".
                                val fullUrl = "https://radio.example/audio/$id"

                                // The video and news branches differ only in the title resource;
                                // each prefers tfpUrl when it is non-empty.
                                when (typeElement) {
                                    "video" -> {
                                        // Uses the entry's tfpUrl when it is set.
                                        if (tfpUrl.isNotEmpty()) {
                                            url = tfpUrl
                                            text = "${
                                                listener.context?.resources?.getString(
                                                    R.string.share_video_title,
                                                    title
                                                )
                                            }\n$tfpUrl"
                                        } else {
                                            // Falls back to audioUrl when tfpUrl is empty.
                                            url = audioUrl
                                            text = "${
                                                listener.context?.resources?.getString(
                                                    R.string.share_video_title,
                                                    title
                                                )
                                            }\n$audioUrl"
                                        }
                                    }
                                    "new" -> {
                                        // News uses the same tfpUrl-first rule as video, with the
                                        // news title resource.
                                        if (tfpUrl.isNotEmpty()) {
                                            url = tfpUrl
                                            text = "${
                                                listener.context?.resources?.getString(
                                                    R.string.share_new_title,
                                                    title
                                                )
                                            }\n$tfpUrl"
                                        } else {
                                            // Falls back to audioUrl when tfpUrl is empty.
                                            url = audioUrl
                                            text = "${
                                                listener.context?.resources?.getString(
                                                    R.string.share_new_title,
                                                    title
                                                )
                                            }\n$audioUrl"
                                        }
                                    }
                                    else -> {
                                        // For other types, a non-empty id puts the parsed audio
                                        // link after a blank line; otherwise audioUrl follows the
                                        // title directly.
                                        if (id.isNotEmpty()) {
                                            // Takes tfpUrl when the id is non-empty.
                                            url = tfpUrl

                                            text = "${
                                                listener.context?.resources?.getString(
                                                    R.string.share_live_title,
                                                    title
                                                )
                                            }\n\n${Uri.parse(fullUrl)}"
                                        } else {
                                            // Takes audioUrl when the id is empty.
                                            url = audioUrl

                                            text = "${
                                                listener.context?.resources?.getString(
                                                    R.string.share_live_title,
                                                    title
                                                )
                                            }\n$audioUrl"
                                        }
                                    }
                                }

                                // A non-blank image url replaces whatever url was picked above.
                                if (urlImage.isNotBlank()) {
                                    url = urlImage
                                }

                                // The shared content is the fullUrl link with text as its quote.
                                val content = ShareLinkContent.Builder()
                                    .setContentUrl(Uri.parse(fullUrl))
                                    .setQuote(text)
                                    .build()

                                // The dialog is shown over the listener's activity, which must be
                                // available at this point.
                                ShareDialog(listener.requireActivity()).show(content)
                            }
                            // The menu is dismissed after the dialog has been asked to show.
                            listener.dismiss()
                        }
                        // Saving requires a logged-in user. If no one is logged in, only
                        // CloseLoginAction is sent and the selection stays unchanged.
                        ContextualType.SAVE -> {
                            listener.viewModel.isLoggedUseCase.repository.isLogged().let {
                                if (!it) {
                                    listener.viewModel.eventLiveData.emit(ContextualEvent.CloseLoginAction)
                                } else {
                                    // When logged in, Save is emitted before DismissAction, so the
                                    // save is queued first and the menu closes through the event
                                    // instead of a direct dismiss.
                                    listener.viewModel.eventLiveData.emit(
                                        ContextualEvent.Save(item)
                                    )

                                    listener.viewModel.eventLiveData.emit(
                                        ContextualEvent.DismissAction
                                    )
                                }
                            }
                        }
                        // Like ALARM, activated copies the new selection, but the result goes
                        // through onFavoriteSet with the entry's type.
                        ContextualType.ALARM_PODCAST -> {
                            item.selected = !item.selected
                            listener.buildEntry().apply {
                                activated = item.selected
                            }.let {
                                listener.listener?.onFavoriteSet(it, it.typeElement)
                            }
                            listener.context?.let { ContextualDialogFragment.notifyContextChanged(it) }
                            listener.dismiss()
                        }
                        // The selection is flipped, but the entry is still sent as activated.
                        ContextualType.ALARM_SECTION -> {
                            item.selected = !item.selected
                            listener.buildEntry().apply {
                                activated = true
                            }.let {
                                listener.listener?.onActivationChanged(it)
                            }
                            listener.context?.let { ContextualDialogFragment.notifyContextChanged(it) }
                            listener.dismiss()
                        }
                        // Sort only flips the item, broadcasts the context change and closes; the
                        // new order is left to whoever observes that change.
                        ContextualType.SORT -> {
                            item.selected = !item.selected
                            listener.context?.let { ContextualDialogFragment.notifyContextChanged(it) }
                            listener.dismiss()
                        }
                        // Same login gate as SAVE: Download is emitted and then DismissAction, but
                        // only for a logged-in user.
                        ContextualType.DOWNLOAD -> {
                            listener.viewModel.isLoggedUseCase.repository.isLogged().let {
                                if (!it) {
                                    listener.viewModel.eventLiveData.emit(ContextualEvent.CloseLoginAction)
                                } else {
                                    listener.viewModel.eventLiveData.emit(
                                        ContextualEvent.Download(
                                            item
                                        )
                                    )
                                    listener.viewModel.eventLiveData.emit(
                                        ContextualEvent.DismissAction
                                    )
                                }
                            }
                        }
                        // Same login gate again, this time emitting Suscribe.
                        ContextualType.SUBSCRIBE -> {
                            listener.viewModel.isLoggedUseCase.repository.isLogged().let {
                                if (!it) {
                                    listener.viewModel.eventLiveData.emit(ContextualEvent.CloseLoginAction)
                                } else {
                                    listener.viewModel.eventLiveData.emit(
                                        ContextualEvent.Suscribe(
                                            item
                                        )
                                    )

                                    listener.viewModel.eventLiveData.emit(
                                        ContextualEvent.DismissAction
                                    )
                                }
                            }
                        }
                        // Low-delay audio flips its selection and broadcasts; the menu closes
                        // without any other callback.
                        ContextualType.LOW_DELAY_AUDIO -> {
                            item.selected = !item.selected
                            listener.context?.let { ContextualDialogFragment.notifyContextChanged(it) }
                            listener.dismiss()
                        }
                        // Same as low-delay audio, for video.
                        ContextualType.LOW_DELAY_VIDEO -> {
                            item.selected = !item.selected
                            listener.context?.let { ContextualDialogFragment.notifyContextChanged(it) }
                            listener.dismiss()
                        }
                        // Opens a messaging link for the entry's phone number with an empty
                        // message text.
                        ContextualType.WHATSAPP -> {
                            item.selected = !item.selected
                            try {
                                val shareIntent = Intent()
                                shareIntent.action = Intent.ACTION_VIEW

                                val label = ""
                                val number = listener.buildEntry().phone
                                // The number is added without encoding, so it has to be in a form
                                // that is valid inside a query string.
                                val url =
                                    "https://api.whatsapp.com/send?phone=" + number + "&text=" + label

                                shareIntent.data = Uri.parse(url)
                                listener.startActivity(shareIntent)
                            } catch (ex: Exception) {
                                val noStoreBody =
                                    listener.getString(R.string.common_error_general_body)
                                val activity = listener.activity
                                if (activity is HomeActivity) {
                                    activity.updateTopMessage(R.color.button_error_a, noStoreBody)
                                }
                            }
                            // The menu closes whether or not the link opened.
                            listener.dismiss()
                        }
                        // Opens an email chooser addressed to the entry's mailTo value.
                        ContextualType.MAIL -> {
                            item.selected = !item.selected
                            try {
                                val number = listener.buildEntry().mailTo
                                val subject = ""
                                val body = ""
                                // Every part is encoded. With the empty subject and body the uri
                                // becomes "mailto:<address>?subject=&body=".
                                val mailto =
                                    "mailto:${Uri.encode(number)}?subject=${Uri.encode(subject)}&body=${Uri.encode(
                                        body
                                    )}"

                                val emailIntent =
                                    Intent(Intent.ACTION_SENDTO, Uri.parse(mailto)
                                    )
                                listener.startActivity(
                                    Intent.createChooser(
                                        emailIntent,
                                        "participa_mensaje"
                                    )
                                )
                            } catch (ex: Exception) {
                                val noStoreBody =
                                    listener.getString(R.string.common_error_general_body)
                                val activity = listener.activity
                                if (activity is HomeActivity) {
                                    activity.updateTopMessage(R.color.button_error_a, noStoreBody)
                                }
                            }
                            listener.dismiss()
                        }
                        // CAR and ADD_ALARM neither flip the selection nor dismiss; they only
                        // emit an event for the view model's observer.
                        ContextualType.CAR -> {
                            // Passes the item's low-delay value to the login dialog event.
                            listener.viewModel.eventLiveData.emit(
                                ContextualEvent.ShowLowDelayLoginDialog(
                                    item.lowDelay
                                )
                            )
                        }
                        ContextualType.ADD_ALARM -> {
                            // Hands the whole item to the alarm dialog event.
                            listener.viewModel.eventLiveData.emit(
                                ContextualEvent.ShowAlarmDialog(
                                    item
                                )
                            )
                        }
                    }
                    // Runs after every branch, including the login-gated ones, so any flipped
                    // item.selected is redrawn.
                    listener.adapter.notifyDataSetChanged()
                }
            }
            // Reloads the grid's programs with the three arguments the fragment holds, then hides
            // the title.
            18 -> {
                val adapter = target as GrillViewPagerFragment
                val binding = payload as TitleBinding

                adapter.viewModel.loadPrograms(adapter.firstArg, adapter.secondArg, adapter.thirdArg)
                // INVISIBLE keeps the title's space in the layout, while GONE would collapse it.
                binding.root.visibility = View.INVISIBLE
            }
            else -> {
                (target as SerPodProgramAdapter?)?.fragment?.let {
                    val programEntity = payload as ProgramEntity

                    val viewModel: SerPodProgramListViewModel = it.viewModel
                    // The program name is sent as both tracking labels.
                    viewModel.analyticsManager.trackButtonClick(
                        programEntity.programName,
                        programEntity.programName,
                        true
                    )
                    // Type checks are exact and case-sensitive. "section" goes to a section, the
                    // two podcast type strings go to a podcast, and anything else opens a program.
                    val navigation = if (programEntity.type == "section") {
                        SerPodListNavigation.GoToSection(programEntity.programId)
                    } else if (programEntity.type == "ORIGINALPODCAST" || programEntity.type == "PODCASTDETAILS") {
                        SerPodListNavigation.GoToPodcast(programEntity.programId)
                    } else {
                        SerPodListNavigation.GoToProgram(programEntity.programId)
                    }
                    // Navigation is emitted as an event on the view model, not performed here.
                    viewModel.eventLiveData.emit(navigation)
                }
            }
        }
    }
}
