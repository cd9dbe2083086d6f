/*
 * Shows the audio player screen as a Fragment: it draws PlayerState values from PlayerViewModel2
 * into the PlayerLayoutBinding views and turns one-shot PlayerTransition events into dialogs,
 * navigation, sharing and library changes. Clicks and seek-bar drags are forwarded to view-model
 * methods. The view model answers with a state for renderState or a transition for onSuccess.
 * Dialogs opened here call back into this fragment through the listener interfaces it implements,
 * and those callbacks post new transitions or write view-model LiveData. Mutable fields such as
 * isLive, isSeeking, modelData, urlImage and shareText carry values between separate callbacks, so
 * the order in which those callbacks run matters.
 */
package com.nordetor.ser.presentation.screens.player

import app.player.cards.PodcastCardAdapter
import alarm.dialog.AlarmDialogFragment as AlarmDialog
import android.Manifest
import android.content.Context
import android.graphics.PorterDuff
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import app.screen.SERFragment
import coil.load
import com.nordetor.ser.R
import com.nordetor.ser.common.entities.DownloadProgressEntity
import com.nordetor.ser.common.entities.OriginEntity
import com.nordetor.ser.common.entities.SectionEntity
import com.nordetor.ser.databinding.PlayerLayoutBinding
import com.nordetor.ser.presentation.components.contextualdialog.ContextualDialogFragment
import com.nordetor.ser.presentation.components.contextualdialog.ContextualDialogViewEntry
import com.nordetor.ser.presentation.components.contextualdialog.ContextualItem
import com.nordetor.ser.presentation.components.dialog.lowdelaydialog.LowDelayDialogFragment as LowDelayDialog
import com.nordetor.ser.presentation.entities.player.PlayerItemEntity
import com.nordetor.ser.presentation.screens.home.HomeActivity
import com.nordetor.ser.presentation.screens.home.serpod.SectionViewEntry
import com.nordetor.ser.presentation.screens.home.serpod.programs.ProgramEntry
import com.nordetor.ser.presentation.screens.offlineMode.OfflineModeActivity
import com.nordetor.ser.presentation.screens.onboarding.OnboardingTypeEntry
import com.nordetor.ser.presentation.screens.player.video.player.VideoPlayerActivity
import com.nordetor.ser.presentation.screens.player.video.youtube.YoutubeActivity
import com.nordetor.ser.presentation.screens.player.video.youtube.YoutubeEntry
import com.nordetor.serdata.entities.player.SERPlayerItemEntity
import dialog.GeneralDialogFragment as ConfirmDialog
import app.countdown.CountdownDialogFragment
import extensions.findDialog
import extensions.showDialog
import java.io.Serializable
import java.util.Locale
import java.util.concurrent.TimeUnit
import app.library.LibraryStore
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.ext.getFullName
import app.share.share as shareImage
import presentation.player.PlayerItemsAdapter as TrackAdapter

/**
 * Implements the seek-bar listener and four dialog callback interfaces, so the dialogs it opens
 * can report choices back to this instance; initViews, renderState and onSuccess are hooks
 * declared by SERFragment.
 */
class PlayerFragment :
    SERFragment<PlayerLayoutBinding, PlayerState, PlayerTransition>(),
    SeekBar.OnSeekBarChangeListener,
    AlarmDialog.AlarmDialogListener,
    ContextualDialogFragment.ContextualDialogListener,
    ConfirmDialog.GeneralDialogListener,
    LowDelayDialog.LowDelayDialogHost {

    /**
     * Set from the host context in onAttach and cleared in onDetach; it stays null when the host
     * does not implement PlayerFragmentListener, and every listener?.onNavigateFromPlayer call
     * then does nothing.
     */
    var listener: PlayerFragmentListener? = null
    /**
     * True from onStartTrackingTouch until onStopTrackingTouch; while set, Progress states leave
     * the thumb alone so playback updates do not fight the user's drag.
     */
    var isSeeking = false
    /**
     * Holds the last list received in a SetTrackList state.
     */
    var trackList: List<PlayerItemEntity>? = null
    /**
     * Set true by every ProgressLive state and false by every Progress state; SetPlayerInfo and
     * onProgressChanged read it, so they follow whichever kind of progress arrived most recently,
     * even one from the previous item.
     */
    var isLive: Boolean = false
    /**
     * Assigned only in the ToggleSubscription and ShareAudio transitions; being lateinit, reading
     * it before either ran throws UninitializedPropertyAccessException.
     */
    lateinit var modelData: ContextualDialogViewEntry
    /**
     * Obtained through Koin's viewModel delegate, created on first access and scoped to this
     * fragment.
     */
    override val viewModel: PlayerViewModel2 by viewModel()

    /**
     * Implemented by the host activity to learn when the player hands off to another screen;
     * onAttach picks it up from the context.
     */
    interface PlayerFragmentListener {
        fun onNavigateFromPlayer(fragment: PlayerFragment)
    }

    override fun getBindingInflater(): (inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) -> PlayerLayoutBinding
        = PlayerLayoutBinding::inflate

    /**
     * Wires the views once the binding exists: builds the track adapter, forwards every control to
     * the view model, seeds an empty track list and starts observing the current track position.
     * Does nothing if the binding is null.
     */
    override fun initViews() {
        binding?.let {
            val playerStatusLD = viewModel.playerStatus
            val downloadProgressLD = viewModel.downloadProgressMap
            // The adapter reads the player status and per-track download progress LiveData itself,
            // so row highlights and download bars change without passing through renderState.
            val trackAdapter = TrackAdapter(playerStatusLD, downloadProgressLD)
            // Stored on the recycler's trackAdapter as well as set as its adapter, because
            // updateTrackList finds it through trackAdapter and returns early when it is missing.
            it.trackRecycler.trackAdapter = trackAdapter
            it.trackRecycler.adapter = trackAdapter
            // Each control only calls a view-model method; the visible result arrives later as a
            // state or a transition, never directly from the click.
            binding?.let { views ->
                views.closeButton.setOnClickListener { viewModel.closePressed() }
                views.menuButton.setOnClickListener { viewModel.showMenuPressed() }
                views.playButton.setOnClickListener { viewModel.playPressed() }
                views.pauseButton.setOnClickListener { viewModel.pausePressed() }
                views.nextButton.setOnClickListener { viewModel.playNextPressed() }
                views.forwardButton.setOnClickListener { viewModel.forwardPressed() }
                views.previousButton.setOnClickListener { viewModel.playPreviousPressed() }
                views.rewindButton.setOnClickListener { viewModel.rewindPressed() }
                // Tapping the next-track preview has the same effect as the next button.
                views.nextTrackContainer.setOnClickListener { viewModel.playNextPressed() }
                views.trackListButton.setOnClickListener { viewModel.showTrackListPressed() }
                views.alarmCard.setOnClickListener { viewModel.showAlarmPressed() }
                views.speedContainer.setOnClickListener { viewModel.speedPressed() }
                views.shareContainer.setOnClickListener { viewModel.sharePressed() }
                views.subscribeContainer.setOnClickListener { viewModel.showSubscribePressed() }
                views.lowDelayContainer.setOnClickListener { viewModel.lowDelayPressed() }
                views.videoContainer.setOnClickListener { viewModel.videoPressed() }
                views.participateButton.setOnClickListener { viewModel.participatePressed() }
                // The fragment handles the seek-bar callbacks itself; see onProgressChanged and
                // the tracking-touch pair near the end.
                views.seekBar.setOnSeekBarChangeListener(this)
                // The first reference starts a download, the second cancels one in progress.
                views.downloadProgress.setClickListeners(
                    viewModel::downloadPressed,
                    viewModel::cancelDownloadPressed,
                )
            }

            // Starts empty until the first SetTrackList state delivers tracks.
            updateTrackList(emptyList())

            // Keeps the playing track in view whenever the view model reports a new position.
            viewModel.currentTrackPosition.observe(viewLifecycleOwner) { position ->
                it.trackRecycler.scrollToPosition(position)
            }

            // Card clicks in the suggestions list go to viewModel.onProgramClick with the tapped
            // program.
            val cardClickAdapter = PodcastCardAdapter(viewModel::onProgramClick)
            it.morePodcastRecycler.adapter = cardClickAdapter

            it.morePodcastHeader.setOnClickListener { viewModel.goToHomeSectionPressed() }
        }
    }

    /**
     * Replaces the adapter's items and redraws all rows with notifyDataSetChanged. Returns
     * silently when the binding is gone or initViews has not stored an adapter yet. Each call also
     * hands the adapter a reference to this fragment.
     */
    fun updateTrackList(tracks: List<PlayerItemEntity>) {
        binding?.let {
            val trackAdapter = it.trackRecycler.trackAdapter ?: return
            trackAdapter.items = tracks
            trackAdapter.notifyDataSetChanged()
            trackAdapter.playerScreen = this
        }
    }

    /**
     * Applies one PlayerState to the views. Each branch touches only its own controls, so what the
     * screen shows is the combination of the latest state of each kind rather than a full redraw.
     */
    override fun renderState(state: PlayerState) {
        when (state) {
            is PlayerState.SetPlayerInfo -> binding?.let {
                it.coverImage.load(state.imageUrl)
                it.programText.text = state.programName
                it.titleText.text = state.title
                it.titleText.isSelected = true
                it.subtitleText.text = state.subtitle
                it.subtitleText.isSelected = true
                binding?.let { sBinding ->
                    val enabled = state.duration != "-1" && !isLive
                    val c = ContextCompat.getColor(requireContext(), if (enabled) R.color.white else R.color.gray_c)
                    val mode = PorterDuff.Mode.MULTIPLY
                    sBinding.rewindButton.setColorFilter(c, mode)
                    sBinding.forwardButton.setColorFilter(c, mode)
                    sBinding.rewindButton.isEnabled = enabled
                    sBinding.forwardButton.isEnabled = enabled
                }
                // The video entry appears only when the current item has a non-blank video URL; a
                // null item or URL hides it.
                it.videoContainer.isVisible = viewModel.currentItem?.videoUrl?.isNotBlank() == true
                // Section wins over program: with both ids set the section label is shown, with
                // only a program id the follow label, and with neither the subscribe control is
                // removed.
                if (state.sectionId.isNotEmpty()) {
                    it.subscribeContainer.visibility = View.VISIBLE
                    it.subscribeText.text = getString(R.string.subscribe_btn_following_section)
                } else if (state.programId.isNotEmpty()) {
                    it.subscribeContainer.visibility = View.VISIBLE
                    it.subscribeText.text = getString(R.string.subscribe_btn_folower)
                } else {
                    it.subscribeContainer.visibility = View.GONE
                }
                // Playback speed is offered only for non-streaming items.
                if (state.isStreaming) {
                    it.speedContainer.visibility = View.GONE
                } else {
                    it.speedContainer.visibility = View.VISIBLE
                }

                // Podcast actions and the participate button are shown for opposite values of the
                // streaming flag, so exactly one of them is visible.
                it.podcastActionsContainer.isVisible = state.isStreaming.not()
                it.participateButton.isVisible = state.isStreaming

                // In offline mode the actions row is hidden and the root's bottom margin set to
                // zero; the cast assumes the root carries margin layout params.
                if (activity is OfflineModeActivity) {
                    it.podcastActionsContainer.visibility = View.GONE
                    val params = it.root.layoutParams as ViewGroup.MarginLayoutParams
                    params.bottomMargin = 0
                    it.root.layoutParams = params
                }

                // Duration is a millisecond count in a string; when not "-1" it must parse as an
                // Int, or toInt throws NumberFormatException. The same number becomes the seek bar
                // maximum, so bar progress and formatTime share the millisecond scale.
                if (state.duration != "-1") {
                    val totalTime = state.duration.toInt()
                    binding?.let { binding ->
                        // Do not set totalTime text for livestream podcasts.
                        if (!isLive) {
                            val formattedText = formatTime(totalTime)
                            binding.totalTimeText.text = formattedText
                        }
                        binding.seekBar.max = totalTime
                    }
                }
                // The low-delay control is hidden on every info update.
                it.lowDelayContainer.visibility = View.GONE
            }
            is PlayerState.PlayState -> binding?.let {
                it.playButton.isInvisible = true
                it.pauseButton.isVisible = true
                it.loadingProgress.isInvisible = true
                it.speedContainer.isEnabled = true
            }
            is PlayerState.PauseState -> binding?.let {
                it.playButton.isVisible = true
                it.pauseButton.isInvisible = true
                it.loadingProgress.isInvisible = true
                it.speedContainer.isEnabled = true
            }
            is PlayerState.ConnectingState -> {
                binding?.let {
                    it.loadingProgress.isVisible = true
                }
                binding?.let {
                    it.speedContainer.isEnabled = false
                }
            }
            is PlayerState.SetTrackList -> {
                val tracks = state.tracks
                trackList = tracks
                binding?.let {
                    // The waiting indicator appears for any positive low-delay selection; zero or
                    // less hides it.
                    it.waitingContainer.isVisible = state.lowDelay > 0
                }
                binding?.let {
                    // enable next & previous buttons only if the list contains more than one track and is not a live stream
                    val trackListCondition = tracks.size > 1 && !state.isStreaming

                    // Same tint scheme as rewind and forward: three non-streaming tracks give
                    // white, enabled buttons, while a single track or any stream gives grey,
                    // disabled ones.
                    val color = ContextCompat.getColor(requireContext(), if (trackListCondition) R.color.white else R.color.gray_c)
                    val mode = PorterDuff.Mode.MULTIPLY

                    it.previousButton.setColorFilter(color, mode)
                    it.nextButton.setColorFilter(color, mode)
                    it.previousButton.isEnabled = trackListCondition
                    it.nextButton.isEnabled = trackListCondition

                    // The live label becomes invisible rather than gone, so its space stays
                    // reserved and the row does not shift.
                    if (state.isStreaming) {
                        it.liveText.isVisible = true
                    } else {
                        it.liveText.isInvisible = true
                    }

                    // The next-track preview likewise keeps its space when hidden.
                    if (trackListCondition) {
                        it.nextTrackContainer.isGone = false
                    } else {
                        it.nextTrackContainer.isInvisible = true
                    }
                }
                // The adapter receives the new list after the controls have been updated.
                updateTrackList(tracks)
            }
            is PlayerState.ShowOptions -> {
                // Builds the contextual menu in a fixed order: go to section or program, car entry
                // only when logged in, alarm on or off, subscribe to section or program, then
                // share for streams, or save, download and share for podcasts.
                val item = state.item
                val items = ArrayList<ContextualItem>()
                if (item.sectionId.isNotEmpty()) {
                    val text = viewModel.appContext().resources.getString(2131952151)
                    items.add(ContextualItem(2131231208, text, ContextualDialogFragment.ContextualItemType.SECTION, "audio", false, 0))
                } else {
                    val text = viewModel.appContext().resources.getString(2131952150)
                    items.add(ContextualItem(2131231208, text, ContextualDialogFragment.ContextualItemType.GO_TO_PROGRAM, "audio", false, 0))
                }
                val isLoggedIn = viewModel.isLoggedIn
                if (isLoggedIn) {
                    val text = viewModel.appContext().resources.getString(2131952261)
                    items.add(ContextualItem(2131231423, text, ContextualDialogFragment.ContextualItemType.CAR, "audio", false, 0))
                }
                // The alarm entry's activated flag and icon follow viewModel.hasAlarm() at the
                // moment the menu opens.
                if (viewModel.hasAlarm()) {
                    val text = viewModel.appContext().resources.getString(2131952268)
                    items.add(ContextualItem(R.drawable.ic_alarm_on, text, ContextualDialogFragment.ContextualItemType.ALARM, "audio", true, 0))
                } else {
                    val text = viewModel.appContext().resources.getString(2131952293)
                    items.add(ContextualItem(R.drawable.ic_alarm_off, text, ContextualDialogFragment.ContextualItemType.ALARM, "audio", false, 0))
                }
                // The string argument tells the dialog whether this subscription targets a section
                // or a program.
                if (item.sectionId.isNotEmpty()) {
                    val text = viewModel.appContext().resources.getString(R.string.subscribe_btn_following_section)
                    items.add(ContextualItem(2131231374, text, ContextualDialogFragment.ContextualItemType.SUBSCRIBE, "section", false, 0))
                } else {
                    val text = viewModel.appContext().resources.getString(R.string.subscribe_btn_folower)
                    items.add(ContextualItem(2131231374, text, ContextualDialogFragment.ContextualItemType.SUBSCRIBE, "program", false, 0))
                }
                val isStreaming = item is SERPlayerItemEntity.Streaming
                when (item) {
                    is SERPlayerItemEntity.Streaming -> {
                        val text = viewModel.appContext().resources.getString(2131952716)
                        items.add(ContextualItem(R.drawable.ic_player_correo, text, ContextualDialogFragment.ContextualItemType.SHARE, "audio", false, 0))
                    }
                    is SERPlayerItemEntity.Podcast -> {
                        // The save entry appears only for logged-in users.
                        if (isLoggedIn) {
                            val text = viewModel.appContext().resources.getString(2131951658)
                            items.add(ContextualItem(2131231079, text, ContextualDialogFragment.ContextualItemType.SAVE, "audio", false, 0))
                        }
                        val currentItem = viewModel.currentItem
                        if (currentItem != null) {
                            // Download is offered only when the current item's "tfp" extra is a
                            // non-blank string; a missing key counts as blank. The entry is marked
                            // activated when the last download status was SUCCESS.
                            val tfp = currentItem.itemExtras["tfp"] as String?
                            if (!(tfp ?: "").isBlank()) {
                                val downloadItem = if (viewModel.downloadStatus == DownloadProgressEntity.DownloadStatus.SUCCESS) {
                                    val text = viewModel.appContext().resources.getString(2131952263)
                                    ContextualItem(2131231126, text, ContextualDialogFragment.ContextualItemType.DOWNLOAD, "audio", true, 0)
                                } else {
                                    val text = viewModel.appContext().resources.getString(2131952269)
                                    ContextualItem(2131231126, text, ContextualDialogFragment.ContextualItemType.DOWNLOAD, "audio", false, 0)
                                }
                                items.add(downloadItem)
                            }
                        }
                        val text = viewModel.appContext().resources.getString(2131952715)
                        items.add(ContextualItem(R.drawable.ic_player_correo, text, ContextualDialogFragment.ContextualItemType.SHARE, "audio", false, 0))
                    }
                }
                // Streams are tagged "livestream" and every other item "audio".
                val entryType = if (isStreaming) "livestream" else "audio"
                // Missing "tfp" and "publication_date" extras become empty strings; the as String?
                // cast throws if either holds a non-String value.
                val params = ContextualDialogViewEntry(
                    sectionId = item.sectionId,
                    id = item.itemId,
                    idProgram = item.itemProgramId,
                    title = item.itemTitle,
                    urlImage = item.itemCoverUrl,
                    duration = item.itemDuration,
                    options = items,
                    typeElement = entryType,
                    type = 1,
                    audioUrl = item.itemPodcastUrl.url,
                    tfpUrl = item.itemExtras["tfp"] as String? ?: "",
                    audioPublicationDate = item.itemExtras["publication_date"] as String? ?: "",
                    radioStationNormalized = item.radioStationNameNormalized,
                )
                // The dialog reads its data from the "args" key and reports the chosen option back
                // through this fragment's ContextualDialogListener methods.
                val dialog = ContextualDialogFragment()
                dialog.arguments = android.os.Bundle().apply { putParcelable("args", params) }
                dialog.listener = this
                showDialog(dialog, "player_menu")
            }
            is PlayerState.Progress -> {
                // Any plain progress update marks the item as not live.
                isLive = false

                val progressSeek = state.position.toInt()
                // Skipped during a drag so the thumb stays under the finger; onStopTrackingTouch
                // performs the seek afterwards.
                if (!isSeeking) {
                    binding?.let {
                        it.seekBar.progress = progressSeek
                    }
                }
            }
            is PlayerState.ProgressLive -> binding?.let {
                // Live progress redefines the seek bar's range on every update and fills both time
                // labels through util.TextFormats.formatClockTime instead of formatTime.
                isLive = true

                val progressSeek = state.duration.toInt()
                it.seekBar.max = progressSeek

                val progress = state.progress.toInt()
                it.seekBar.progress = progress

                val textProgress = util.TextFormats.formatClockTime(state.currentTime)
                it.currentTimeText.text = textProgress

                val textSeek = util.TextFormats.formatClockTime(state.totalTime)
                it.totalTimeText.text = textSeek
            }
            is PlayerState.DownloadProgressMetadata -> {
                binding?.let {
                    // Puts the reported size into the preparing-download text.
                    it.downloadProgress.setSize(getString(R.string.preparingDownload, state.size))
                }
            }
            is PlayerState.DownloadProgress -> {
                val progress = state.progress

                binding?.let {
                    // The progress view shows only for statuses other than IDLE and SUCCESS;
                    // SUCCESS shows the downloaded icon instead.
                    it.downloadProgress.visibility = when (progress.status) {
                        DownloadProgressEntity.DownloadStatus.IDLE -> View.GONE
                        DownloadProgressEntity.DownloadStatus.SUCCESS -> View.GONE
                        else -> View.VISIBLE
                    }
                }
                binding?.let {
                    it.downloadedIcon.isVisible = progress.status == DownloadProgressEntity.DownloadStatus.SUCCESS
                }
                binding?.let {
                    it.downloadProgress.updateProgress(progress.progress, progress.status)
                }
            }
            is PlayerState.SpeedState -> {
                binding?.let {
                    // Exact float comparison: only 1.5, 1.25 and 1.0 change the icon, and any
                    // other speed leaves the previous icon in place.
                    when (state.speed) {
                        1.5f -> it.speedIcon.setImageResource(R.drawable.ico_player_speed_2)
                        1.25f -> it.speedIcon.setImageResource(R.drawable.ico_player_speed_1_25)
                        1.0f -> it.speedIcon.setImageResource(R.drawable.ico_player_speed)
                        else -> Unit
                    }
                }
            }
            is PlayerState.AlarmState -> {
                binding?.let {
                    val textAlarm = it.alarmText
                    val imgAlarm = it.alarmIcon

                    // Icon and label follow the alarm flag.
                    if (state.hasAlarm) {
                        imgAlarm.setImageResource(R.drawable.ic_alarm_on)
                        textAlarm.text = getString(R.string.PLAYER_FAVORITO)
                    } else {
                        imgAlarm.setImageResource(R.drawable.ic_alarm_off)
                        textAlarm.text = getString(R.string.PLAYER_NOTIFICAR)
                    }
                }
            }
            is PlayerState.SuscriptionState -> {
                binding?.let {
                    val imgSubscribe = it.subscribeIcon
                    val nameSubscribe = it.subscribeText
                    // Subscribed uses one label for both kinds; unsubscribed picks the section or
                    // program label by isSection.
                    if (state.isSubscribed) {
                        imgSubscribe.setImageResource(R.drawable.ic_subscribe_on)
                        nameSubscribe.text = getString(R.string.subscribe_btn_subscribed)
                    } else {
                        imgSubscribe.setImageResource(R.drawable.ic_subscribe_off)
                        if (state.isSection) {
                            nameSubscribe.text = getString(R.string.subscribe_btn_following_section)
                        } else {
                            nameSubscribe.text = getString(R.string.subscribe_btn_folower)
                        }
                    }
                }
            }
            is PlayerState.ParticipeState -> {
                // A WhatsApp option is added only for a non-blank id and a mail option only for a
                // non-blank email; without a context both are skipped, so the dialog can open with
                // no options. Unlike the options menu, no listener is set on this dialog.
                val programWhatsAppId = state.whatsAppId
                val isWhatsAppIdEmpty = programWhatsAppId.isBlank()

                val programEmail = state.email
                val isEmailEmpty = programEmail.isBlank()

                val items = arrayListOf<ContextualItem>()
                this.context?.let {
                    if (!isWhatsAppIdEmpty) items.add(ContextualItem(R.drawable.icn_whatsapp, it.resources.getString(R.string.option_whatsapp), ContextualDialogFragment.ContextualItemType.WHATSAPP, "audio", false, 0))
                    if (!isEmailEmpty) items.add(ContextualItem(R.drawable.ic_player_correo, it.resources.getString(R.string.option_email), ContextualDialogFragment.ContextualItemType.MAIL, "audio", false, 0))
                }

                val params = ContextualDialogViewEntry(
                    title = getString(R.string.dialog_participe_title),
                    options = items,
                    typeElement = "audio",
                    type = 0,
                    phone = programWhatsAppId,
                    mailTo = programEmail,
                )
                val dialog = ContextualDialogFragment()
                dialog.arguments = android.os.Bundle().apply { putParcelable("args", params) }
                showDialog(dialog, "participa_menu")
            }
            is PlayerState.ShowParticipeState -> binding?.let {
                // Invisible rather than gone, so the layout keeps the button's space.
                it.participateButton.isInvisible = state.isHidden
            }
            is PlayerState.SetMorePodcast -> {
                binding?.let {
                    // The container shows only when suggestions exist, but the list is submitted
                    // in both cases.
                    it.morePodcastContainer.isVisible = state.podcasts.isNotEmpty()
                    it.morePodcastRecycler.submitPrograms(state.podcasts)
                }
            }
            is PlayerState.LastPodcastPlayedState -> {
                // The countdown dialog is shown only outside offline mode.
                if (activity !is OfflineModeActivity) {
                    showDialog(CountdownDialogFragment(), "countdown_screen")
                }
            }
        }
    }

    /**
     * Handles one-shot PlayerTransition events: closing, navigation, dialogs, sharing and library
     * toggles.
     */
    override fun onSuccess(transition: PlayerTransition) {
        when (transition) {
            is PlayerTransition.Close -> listener?.onNavigateFromPlayer(this)
            is PlayerTransition.DismissLoginDialog -> {
                // Finds the login dialog by the tag used when ShowLoginDialog opened it; nothing
                // happens if it is not showing.
                findDialog("confirm_login_dialog")?.dismiss()
            }
            is PlayerTransition.OpenNewAccount -> {
                val navController = findNavController()
                // The origin describes where account creation started and is passed to the next
                // screen under "entryArg".
                val origin = OnboardingTypeEntry.Origin(OriginEntity("REGAPPERFIL", "POD", "V2", false), false)
                val bundle = android.os.Bundle()
                // Chooses Parcelable or Serializable from the entry class and throws
                // UnsupportedOperationException if it is neither; the same block repeats in every
                // navigation below.
                if (Parcelable::class.java.isAssignableFrom(OnboardingTypeEntry::class.java)) {
                    bundle.putParcelable("entryArg", origin as Parcelable)
                } else {
                    if (!Serializable::class.java.isAssignableFrom(OnboardingTypeEntry::class.java)) {
                        throw UnsupportedOperationException(
                            OnboardingTypeEntry::class.java.name + " must implement Parcelable or Serializable or must be an Enum.",
                        )
                    }
                    bundle.putSerializable("entryArg", origin as Serializable)
                }
                navController.navigate(R.id.openNewAccountFragment, bundle)
            }
            is PlayerTransition.OpenVideoPlayer -> {
                VideoPlayerActivity.start(requireContext(), transition.entry)
            }
            is PlayerTransition.OpenYoutube -> {
                val context = requireContext()
                val entry = transition.entry
                // A case-insensitive "youtube" in the id means it holds a link, so only the part
                // after the first "=" is kept, turning "youtube/watch?v=abc" into "abc". Without
                // any "=", substringAfter returns the whole id.
                if (entry.id.lowercase(Locale.getDefault()).contains("youtube")) {
                    YoutubeActivity.start(context, YoutubeEntry(entry.id.substringAfter("="), entry.title))
                } else {
                    YoutubeActivity.start(context, entry)
                }
            }
            is PlayerTransition.ShowTopMessage -> {
                // Skipped when the fragment has no context; otherwise the host is cast to
                // HomeActivity, and the cast throws under any other activity.
                if (context != null) {
                    (activity as HomeActivity).updateTopMessage(
                        2131099847,
                        requireContext().getString(transition.messageRes),
                    )
                }
            }
            is PlayerTransition.ShowAlarmDialog -> {
                val params = transition.item
                // The alarm dialog needs only the title and the item's lowDelaySel, so the icon is
                // -1 and the type string empty.
                val item = ContextualItem(
                    -1,
                    params.itemTitle,
                    ContextualDialogFragment.ContextualItemType.ALARM,
                    "",
                    false,
                    params.lowDelaySel,
                )
                val dialog = AlarmDialog(item)
                // Setting parentFragment is what lets the dialog call onAlarmSaved on this
                // fragment.
                dialog.parentFragment = this
                showDialog(dialog, "alarm_dialog")
            }
            is PlayerTransition.ToggleSubscription -> {
                // Copies the item into a dialog entry and stores it in modelData before toggling.
                val params = transition.item
                val entry = ContextualDialogViewEntry(
                    sectionId = params.sectionId,
                    id = params.itemId,
                    idProgram = params.itemProgramId,
                    title = params.itemTitle,
                    urlImage = params.itemCoverUrl,
                    duration = params.itemDuration,
                    options = emptyList(),
                    typeElement = "audio",
                    type = 1,
                    audioUrl = params.itemPodcastUrl.url,
                    tfpUrl = params.itemExtras["tfp"] as String? ?: "",
                    audioPublicationDate = params.itemExtras["publication_date"] as String? ?: "",
                )
                modelData = entry
                // Reads the latest SuscriptionState from the view model; the !! throws if none was
                // emitted yet. Subscribed items are removed from LibraryStore by section or
                // program id, unsubscribed ones added, and showActionMessage reports the change
                // with entry.activated.
                if ((viewModel.suscriptionState.value!! as PlayerState.SuscriptionState).isSubscribed) {
                    if ((viewModel.suscriptionState.value!! as PlayerState.SuscriptionState).isSection) {
                        entry.activated = false
                        subscriptionHelper.remove(entry.sectionId, "section")
                        viewModel.showActionMessage(R.string.subscribe_btn_following_section, entry.activated)
                    } else {
                        subscriptionHelper.remove(entry.idProgram, "program")
                        viewModel.showActionMessage(R.string.subscribe_btn_folower, entry.activated)
                    }
                } else {
                    entry.activated = true
                    if ((viewModel.suscriptionState.value!! as PlayerState.SuscriptionState).isSection) {
                        subscriptionHelper.add(entry.sectionId, "section")
                        viewModel.showActionMessage(R.string.subscribe_btn_following_section, entry.activated)
                    } else {
                        subscriptionHelper.add(entry.idProgram, "program")
                        viewModel.showActionMessage(R.string.subscribe_btn_folower, entry.activated)
                    }
                }
            }
            is PlayerTransition.ShareAudio -> {
                val podcast = transition.item
                val entry = ContextualDialogViewEntry(
                    id = podcast.itemId,
                    idProgram = podcast.itemProgramId,
                    title = podcast.itemTitle,
                    urlImage = podcast.itemCoverUrl,
                    duration = podcast.itemDuration,
                    options = emptyList(),
                    typeElement = "audio",
                    type = 1,
                    audioUrl = podcast.itemPodcastUrl.url,
                    tfpUrl = podcast.itemExtras["tfp"] as String? ?: "",
                    audioPublicationDate = podcast.itemExtras["publication_date"] as String? ?: "",
                )

                // urlImage and shareText are stored in fields because the actual sharing happens
                // later in onExitEnded, after the storage permission request below.
                modelData = entry
                urlImage = modelData.urlImage
                var urlShare = ""

                // Compartir enlace
                if (modelData.id.isNotEmpty()) {
                    val shareUrl = "https://station.example/audio/" + modelData.id
                    val message = context?.resources?.getString(R.string.podcastShareMessage, modelData.title)
                    urlShare = "$message\n\n${shareUrl.toUri()}"
                } else { // Compartir url directa del audio
                    val message = context?.resources?.getString(R.string.podcastShareMessage, modelData.title)
                    urlShare = "$message\n${modelData.audioUrl}"
                }

                // onExitEnded later shares with these fields, while onExitStarted only shows a
                // rejection toast.
                shareText = urlShare

                // Compartir imagen
                checkAndRequestPermissions(
                    1,
                    resources.getString(R.string.permission_storage_title),
                    resources.getString(R.string.permission_storage_msg),
                    listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                )
            }
            is PlayerTransition.ShowLoginDialog -> {
                // Tagged "confirm_login_dialog" so DismissLoginDialog can find it; its callbacks
                // arrive in onDialogOpened and onDialogClosed.
                val title = getString(R.string.login_alert_general_title)
                val description = getString(R.string.comment_login_alert_description)
                val textOk = getString(R.string.login_alert_general_accept_button_text)
                val textKo = getString(R.string.login_alert_general_cancel_button_text)
                showDialog(ConfirmDialog(title, description, textOk, textKo, false), "confirm_login_dialog")
            }
            is PlayerTransition.OpenProgramOptions -> {
                // The listener is told before navigating, here and in the next two branches.
                listener?.onNavigateFromPlayer(this)
                val navController = findNavController()
                val entry = ProgramEntry.Program(transition.programId)
                val bundle = android.os.Bundle()
                if (Parcelable::class.java.isAssignableFrom(ProgramEntry::class.java)) {
                    bundle.putParcelable("entryArg", entry as Parcelable)
                } else {
                    if (!Serializable::class.java.isAssignableFrom(ProgramEntry::class.java)) {
                        throw UnsupportedOperationException(
                            ProgramEntry::class.java.name + " must implement Parcelable or Serializable or must be an Enum.",
                        )
                    }
                    bundle.putSerializable("entryArg", entry as Serializable)
                }
                navController.navigate(R.id.openProgramOptionsFragmentFromPlayer, bundle)
            }
            is PlayerTransition.OpenProgramDetails -> {
                listener?.onNavigateFromPlayer(this)
                val navController = findNavController()
                val entry = ProgramEntry.Program(transition.programId)
                val bundle = android.os.Bundle()
                if (Parcelable::class.java.isAssignableFrom(ProgramEntry::class.java)) {
                    bundle.putParcelable("entryArg", entry as Parcelable)
                } else {
                    if (!Serializable::class.java.isAssignableFrom(ProgramEntry::class.java)) {
                        throw UnsupportedOperationException(
                            ProgramEntry::class.java.name + " must implement Parcelable or Serializable or must be an Enum.",
                        )
                    }
                    bundle.putSerializable("entryArg", entry as Serializable)
                }
                navController.navigate(R.id.openProgramDetailsFragmentFromPlayer, bundle)
            }
            is PlayerTransition.OpenSection -> {
                listener?.onNavigateFromPlayer(this)
                val navController = findNavController()
                // Only the section id carries data; the other fields are empty strings, -1 or an
                // empty list.
                val section = SectionEntity(transition.sectionId, "", "", "", -1, "", "", emptyList(), "", "")
                val entry = SectionViewEntry.SectionEntry(true, section, true)
                val bundle = android.os.Bundle()
                if (Parcelable::class.java.isAssignableFrom(SectionViewEntry::class.java)) {
                    bundle.putParcelable("entryArg", entry as Parcelable)
                } else {
                    if (!Serializable::class.java.isAssignableFrom(SectionViewEntry::class.java)) {
                        throw UnsupportedOperationException(
                            SectionViewEntry::class.java.name + " must implement Parcelable or Serializable or must be an Enum.",
                        )
                    }
                    bundle.putSerializable("entryArg", entry as Serializable)
                }
                navController.navigate(R.id.openSectionListFragmentFromPlayer, bundle)
            }
            is PlayerTransition.ShowLowDelayDialog -> {
                // Opens with the current delay preselected; the choice comes back through
                // onDelaySelected.
                showDialog(
                    LowDelayDialog(transition.selectedDelay),
                    "low_delay_dialog",
                )
            }
        }
    }

    /**
     * Any selection other than 0 shows the waiting indicator, then the choice is stored in the
     * view model.
     */
    fun setProgressVisibility(selectedItem: Int) {
        binding?.waitingContainer?.isVisible = selectedItem != 0
        viewModel.setLowDelay(selectedItem)
    }

    /**
     * Closes the alarm dialog and writes a fresh AlarmState from hasAlarm() into alarmState, so
     * the alarm card matches the saved alarm.
     */
    override fun onAlarmSaved() {
        val dialog = findDialog("alarm_dialog")
        dialog?.dismiss()
        val hasAlarm = viewModel.hasAlarm()
        viewModel.alarmState.value = PlayerState.AlarmState(hasAlarm)
    }

    /**
     * LowDelayDialogHost callback with the chosen delay index.
     */
    override fun onDelaySelected(selectedItem: Int) {
        setProgressVisibility(selectedItem)
    }

    /**
     * Shows the follow-program message with the item's activated flag.
     */
    override fun onActivateClicked(item: ContextualDialogViewEntry) {
        viewModel.showActionMessage(R.string.subscribe_btn_folower, item.activated)
    }

    override fun onItemDismissed(item: ContextualDialogViewEntry) {
        // No need for implementation
    }

    /**
     * Navigates first, then notifies the listener, the reverse of the transition handlers above.
     * Builds ProgramEntry.Program from the item's sectionId and opens the classic section screen.
     */
    override fun navigateToProgram(item: ContextualDialogViewEntry) {
        val navController = findNavController()
        val entry = ProgramEntry.Program(item.sectionId)
        val bundle = android.os.Bundle()
        if (Parcelable::class.java.isAssignableFrom(ProgramEntry::class.java)) {
            bundle.putParcelable("entryArg", entry as Parcelable)
        } else {
            if (!Serializable::class.java.isAssignableFrom(ProgramEntry::class.java)) {
                throw UnsupportedOperationException(
                    ProgramEntry::class.java.name + " must implement Parcelable or Serializable or must be an Enum.",
                )
            }
            bundle.putSerializable("entryArg", entry as Serializable)
        }
        navController.navigate(R.id.openSectionClassicFragmentFromPlayer, bundle)
        listener?.onNavigateFromPlayer(this@PlayerFragment)
    }

    /**
     * Reports the favourite change through showActionMessage with the item's activated flag.
     */
    override fun onFavoriteSet(item: ContextualDialogViewEntry, type: String) {
        viewModel.showActionMessage(2131952289, item.activated)
    }

    override fun onActivationChanged(item: ContextualDialogViewEntry) {
        // No need for implementation
    }

    /**
     * Opens program options for the item's idProgram, then notifies the listener.
     */
    override fun navigateToPrograms(item: ContextualDialogViewEntry) {
        val navController = findNavController()
        val entry = ProgramEntry.Program(item.idProgram)
        val bundle = android.os.Bundle()
        if (Parcelable::class.java.isAssignableFrom(ProgramEntry::class.java)) {
            bundle.putParcelable("entryArg", entry as Parcelable)
        } else {
            if (!Serializable::class.java.isAssignableFrom(ProgramEntry::class.java)) {
                throw UnsupportedOperationException(
                    ProgramEntry::class.java.name + " must implement Parcelable or Serializable or must be an Enum.",
                )
            }
            bundle.putSerializable("entryArg", entry as Serializable)
        }
        navController.navigate(R.id.openProgramOptionsFragmentFromPlayer, bundle)
        listener?.onNavigateFromPlayer(this)
    }

    /**
     * Posting OpenNewAccount before DismissLoginDialog runs account navigation first and closes
     * the login dialog after; setValue must run on the main thread.
     */
    override fun onDialogOpened(dialog: ConfirmDialog) {
        viewModel.eventLiveData.setValue(PlayerTransition.OpenNewAccount)
        viewModel.eventLiveData.setValue(PlayerTransition.DismissLoginDialog)
    }

    /**
     * Closing the confirm dialog only posts the dismiss transition.
     */
    override fun onDialogClosed(dialog: ConfirmDialog) {
        viewModel.eventLiveData.setValue(PlayerTransition.DismissLoginDialog)
    }

    /**
     * Permission flow callback that shows a short rejection toast.
     */
    override fun onExitStarted() {
        Toast.makeText(context, "Permissions rejected", Toast.LENGTH_SHORT).show()
    }

    /**
     * Shares the image URL and text stored by the ShareAudio transition; if that transition has
     * not run, both fields are still empty strings.
     */
    override fun onExitEnded() {
        shareImage(urlImage, shareText)
    }

    /**
     * The listener is taken from the host only if it implements PlayerFragmentListener; the safe
     * cast yields null otherwise.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? PlayerFragmentListener
    }

    /**
     * Clearing the listener keeps the detached host from being referenced.
     */
    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * The program id is sent as a program entry to program details.
     */
    override fun navigateToProgramDetail(item: ContextualDialogViewEntry) {
        // Opens program details for the item's idProgram, then notifies the listener.
        val navController = findNavController()
        val entry = ProgramEntry.Program(item.idProgram)
        val bundle = android.os.Bundle()
        if (Parcelable::class.java.isAssignableFrom(ProgramEntry::class.java)) {
            bundle.putParcelable("entryArg", entry as Parcelable)
        } else {
            if (!Serializable::class.java.isAssignableFrom(ProgramEntry::class.java)) {
                throw UnsupportedOperationException(
                    ProgramEntry::class.java.name + " must implement Parcelable or Serializable or must be an Enum.",
                )
            }
            bundle.putSerializable("entryArg", entry as Serializable)
        }
        navController.navigate(R.id.openProgramDetailsFragmentFromPlayer, bundle)
        listener?.onNavigateFromPlayer(this)
    }

    override fun onDownloadRequested(item: ContextualDialogViewEntry) {
    }

    /**
     * Updates the elapsed-time label on every progress change, drags included, so progress 125000
     * reads "02:05". Skipped for live items, whose labels come from ProgressLive.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (!isLive) {
            binding?.let {
                it.currentTimeText.text = formatTime(progress)
            }
        }
    }

    /**
     * Pauses thumb updates from Progress states while the finger is down.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        isSeeking = true
    }

    /**
     * On release the chosen position is sent to seekTo once, then Progress states may move the
     * thumb again.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        seekBar?.let {
            viewModel.seekTo(it.progress)
        }
        isSeeking = false
    }

    /**
     * Toggles the audio id in LibraryStore according to the entry's activated flag.
     */
    override fun onSaveClicked(item: ContextualDialogViewEntry) {
        if (item.activated) {
            // An activated entry is already saved, so it is removed. Otherwise it is saved.
            subscriptionHelper.remove(item.id, "audio")
        } else {
            subscriptionHelper.add(item.id, "audio")
        }
    }
    /**
     * Filled by the ShareAudio transition and read by onExitEnded.
     */
    var urlImage: String = ""
    var shareText: String = ""
    /**
     * Each fragment instance creates its own LibraryStore for subscription and save toggles.
     */
    val subscriptionHelper = LibraryStore()
    /**
     * Only records an analytics button click, named after the audio title or, when that is empty,
     * the entry title.
     */
    override fun shareEntry(item: ContextualDialogViewEntry, textShare: String) {
        val buttonName = item.audioTitle.ifEmpty { item.title }
        viewModel.analyticsManager.trackButtonClick(
            buttonName,
            "",
            true,
            PlayerViewModel::class.getFullName(),
            action = "nordetor.compartir",
        )
    }

    /**
     * Same refresh as onAlarmSaved without dismissing a dialog: alarmState gets an AlarmState
     * built from the current hasAlarm().
     */
    fun onAlarmUpdated() {
        val hasAlarm = viewModel.hasAlarm()
        viewModel.alarmState.value = PlayerState.AlarmState(hasAlarm)
    }

    /**
     * Observation of the player status use case begins here and is paired with stopObserving in
     * onStop.
     */
    override fun onStart() {
        super.onStart()

        viewModel.playerStatusUseCase.observe({ viewModel.onPlayerStatusChanged(it) })
    }

    override fun onStop() {
        super.onStop()

        viewModel.stopObserving()
    }

    companion object {

        /**
         * Formats milliseconds as mm:ss below one hour and hh:mm:ss from one hour up. Each field
         * is the total in that unit minus the whole larger units, so 125000 ms gives "02:05" and
         * 3725000 ms gives "01:02:05". String.format uses the default locale.
         */
        @JvmStatic
        fun formatTime(millis: Int): String {
            val longValue = millis.toLong()
            return if (TimeUnit.MILLISECONDS.toHours(longValue).compareTo(0L) == 0) {
                String.format(
                    "%02d:%02d",
                    TimeUnit.MILLISECONDS.toMinutes(longValue) - TimeUnit.HOURS.toMinutes(
                        TimeUnit.MILLISECONDS.toHours(longValue),
                    ),
                    TimeUnit.MILLISECONDS.toSeconds(longValue) - TimeUnit.MINUTES.toSeconds(
                        TimeUnit.MILLISECONDS.toMinutes(longValue),
                    ),
                )
            } else {
                String.format(
                    "%02d:%02d:%02d",
                    TimeUnit.MILLISECONDS.toHours(longValue),
                    TimeUnit.MILLISECONDS.toMinutes(longValue) - TimeUnit.HOURS.toMinutes(
                        TimeUnit.MILLISECONDS.toHours(longValue),
                    ),
                    TimeUnit.MILLISECONDS.toSeconds(longValue) - TimeUnit.MINUTES.toSeconds(
                        TimeUnit.MILLISECONDS.toMinutes(longValue),
                    ),
                )
            }
        }
    }
}
