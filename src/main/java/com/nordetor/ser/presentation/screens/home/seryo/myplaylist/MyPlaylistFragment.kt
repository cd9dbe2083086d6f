/*
 * Shows the user's playlist. renderState turns MyPlaylistState into either the list with a count
 * and duration summary or an empty or login prompt. Row callbacks and buttons are forwarded to
 * MyPlaylistViewModel2 as MyPlaylistEvent values, and one-shot MyPlaylistAction results come back
 * through onSuccess to open dialogs, start or delete downloads, or refresh single rows. initViews
 * has to run first: it installs the only PlaylistAudioAdapter, which every other method reaches
 * through getAudioAdapter and quietly skips when it is missing. The contextual dialog reports back
 * to this fragment as its listener.
 */
package com.nordetor.ser.presentation.screens.home.seryo.myplaylist

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.screen.SERFragment
import com.nordetor.ser.R
import com.nordetor.ser.common.entities.OriginEntity
import com.nordetor.ser.databinding.MyPlaylistLayoutBinding
import com.nordetor.ser.presentation.components.contextualdialog.ContextualDialogFragment
import com.nordetor.ser.presentation.components.contextualdialog.ContextualDialogViewEntry
import com.nordetor.ser.presentation.components.contextualdialog.ContextualItem
import com.nordetor.ser.presentation.screens.home.serpod.programs.ProgramEntry
import dialog.GeneralDialogFragment
import extensions.showDialog
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.playlist2.PlaylistAudioAdapter
import app.share.share as shareImage

class MyPlaylistFragment :
    SERFragment<MyPlaylistLayoutBinding, MyPlaylistState, MyPlaylistAction>(),
    ContextualDialogFragment.ContextualDialogListener,
    GeneralDialogFragment.GeneralDialogListener,
    RecyclerView.OnItemTouchListener {

    /**
     * Resolved lazily through Koin. Each button, row callback and dialog result here ends either
     * as a MyPlaylistEvent or as a direct call on one of its lazily held download helpers.
     */
    override val viewModel: MyPlaylistViewModel2 by viewModel()
    val analyticsScreen: String = ""
    val analyticsSection: String = ""

    /**
     * Built once for each fragment instance from the companion constants, and passed unchanged to
     * both navigations into the audio player.
     */
    val origin: OriginEntity =
        OriginEntity(ORIGIN, CODE_SCREEN, VERSION_1, false)

    /**
     * The base class uses this reference to inflate the view. The binding can be null outside the
     * view's lifetime, which is why each use below goes through binding?.
     */
    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> MyPlaylistLayoutBinding {
        return MyPlaylistLayoutBinding::inflate
    }

    override fun initViews() {
        // When the binding is null, no listener or adapter is set, and every later getAudioAdapter
        // call returns null.
        binding?.let { binding ->
            binding.playButton.apply {
                setSize(
                    PLAY_BUTTON_WIDTH,
                    PLAY_BUTTON_HEIGHT,
                    2131099715
                )
                // With at least one row, this picks a random audio from the adapter's current list
                // and opens the player with its id in the my-playlist context. With an empty or
                // absent list, it asks the parent fragment's controller to go home instead.
                setOnClickListener {
                    if (getAudioAdapter()?.currentList?.isNotEmpty() == true) {
                        val action = MyPlaylistActionDirections
                            .actionNavigationMyPlaylistToAudioPlayerFragment(
                                EntryParcelableEntry.MyPlaylistEntryId,
                                getAudioAdapter()?.currentList?.random()?.audio?.audioId,
                                false,
                                origin,
                                playListPlaying = false
                            )
                        findNavController().navigate(action)
                    } else {
                        parentFragment?.findNavController()?.navigate(R.id.homeFragment)
                    }

                }

            }

            binding.imageView.setOnClickListener {
                shareImage(analyticsScreen, analyticsSection)
            }

            // Each row callback only wraps its model in a MyPlaylistEvent. The remove callback's
            // second argument is ignored, so the model alone identifies the row.
            val adapter = PlaylistAudioAdapter(
                switchPlayAction = { model -> viewModel.onEvent(MyPlaylistEvent.SwitchAudioStatus(model)) },
                downloadAction = { model -> viewModel.onEvent(MyPlaylistEvent.DownloadAudio(model)) },
                optionsAction = { model -> viewModel.onEvent(MyPlaylistEvent.OpenAudioDialog(model)) },
                removeAction = { model, _ -> viewModel.onEvent(MyPlaylistEvent.RemoveAudio(model)) }
            )
            binding.recyclerView.apply {
                this.adapter = adapter
                // Registers the fragment for the gesture handling in onInterceptTouchEvent.
                // onDestroyView unregisters it.
                addOnItemTouchListener(this@MyPlaylistFragment)
            }
            binding.secondButton.setOnClickListener {
                viewModel.onEvent(MyPlaylistEvent.ButtonClick)
            }
            binding.firstButton.setOnClickListener {
                // This is the reverse of the play button. With rows, it goes home. Without rows,
                // it opens the player in the marked-favourites context with a null audio id, so no
                // particular audio is chosen here.
                if (getAudioAdapter()?.itemCount ?: 0 > 0) {
                    findNavController()
                        .navigate(R.id.action_myPlaylist_to_homeFragment)
                } else {
                    val action = MyPlaylistActionDirections
                        .actionNavigationMyPlaylistToAudioPlayerFragment(
                            EntryParcelableEntry.MarkedFavouritesEntryId,
                            null,
                            false,
                            origin,
                            playListPlaying = false
                        )
                    findNavController().navigate(action)
                }
            }
        }
    }

    /**
     * Only DataLoaded is rendered. With empty data, a logged-in user sees just emptyText, and a
     * logged-out user sees firstText and both buttons. In the logged-out case emptyText keeps
     * whatever visibility it already had.
     */
    override fun renderState(state: MyPlaylistState) {
        when (state) {
            is MyPlaylistState.DataLoaded -> {
                if (state.audioItems.data.isEmpty()) {
                    binding?.let { binding ->
                        binding.run {
                            if (state.logged) {
                                emptyText.isVisible = true
                                contentLayout.isVisible = false
                                recyclerView.isVisible = false
                                firstText.isVisible = false
                                firstButton.isVisible = false
                                secondButton.isVisible = false
                            } else {
                                contentLayout.isVisible = false
                                recyclerView.isVisible = false
                                firstText.isVisible = true
                                firstButton.isVisible = true
                                secondButton.isVisible = true
                            }
                        }
                    }
                } else {
                    binding?.let {
                        val audios = state.audioItems.data
                        it.emptyText.isVisible = false
                        val audioCount = audios.size
                        // Each audioLength is added as milliseconds. Long avoids overflow when
                        // many long audios are summed.
                        var totalDurationMillis: Long = 0

                        // Sumar la duración de todos los audios de la lista
                        for (audio in audios) {
                            totalDurationMillis += audio.audio.audioLength.toLong()
                        }

                        val hourFormat = SimpleDateFormat("h", Locale.ROOT)
                        hourFormat.timeZone = TimeZone.getTimeZone("UTC")
                        // Whole hours come from integer division rather than from the formatter,
                        // so totals of 24 hours or more are not wrapped back to zero.
                        val hourOutput = (totalDurationMillis / 3600000).toString()

                        val minuteFormat = SimpleDateFormat("mm", Locale.ROOT)
                        minuteFormat.timeZone = TimeZone.getTimeZone("UTC")
                        // Formatting the total as a UTC instant gives the minutes within the hour,
                        // always two digits. For example, 5,400,000 ms gives hour "1" and minutes
                        // "30", so with 12 rows the text is "12 audios.  1 h 30 min de escucha".
                        // 300,000 ms gives just "05 min".
                        val minuteOutput = minuteFormat.format(totalDurationMillis)

                        val totalDuration = "$hourOutput h $minuteOutput min"
                        val totalDuration1 = "$minuteOutput min"


                        val text = buildString {
                            append("$audioCount audios.  ")

                            // 3,600,000 ms is one hour. Below it only minutes are shown, so no
                            // zero hour count is printed.
                            if (totalDurationMillis < 3600000) {
                                append(totalDuration1)
                            } else {
                                append(totalDuration)
                            }

                            append(" de escucha")
                        }

                        it.summaryText.text = text

                        it.contentLayout.isVisible = true
                        it.recyclerView.isVisible = true
                        it.firstText.isVisible = false
                        it.firstButton.isVisible = false
                        it.secondButton.isVisible = false
                        // Submitted only in the non-empty branch. An empty result leaves the
                        // previous list in the adapter but hidden.
                        getAudioAdapter()?.submitList(audios)
                    }
                }
            }
        }
    }

    /**
     * On ACTION_DOWN, this asks the RecyclerView's parent not to intercept the rest of the
     * gesture, so an enclosing scrolling container cannot take over the list's drags. Returning
     * false still leaves every event to the RecyclerView itself.
     */
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        val action = e.action
        when (action) {
            MotionEvent.ACTION_DOWN -> rv.parent.requestDisallowInterceptTouchEvent(true)
        }
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

    /**
     * Returns null before initViews, after the view is gone, or if an adapter of another type is
     * set. Callers then do nothing.
     */
    fun getAudioAdapter(): PlaylistAudioAdapter? {
        return binding?.recyclerView?.adapter as? PlaylistAudioAdapter
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}

    override fun onExitStarted() {
        Toast.makeText(context, "Permissions rejected", Toast.LENGTH_SHORT).show()
    }

    /**
     * The share is started here, and by the share icon, with the same analytics screen and section
     * values.
     */
    override fun onExitEnded() {
        shareImage(analyticsScreen, analyticsSection)
    }

    /**
     * Handles one-shot results from the view model, separately from the persistent state drawn in
     * renderState.
     */
    override fun onSuccess(transition: MyPlaylistAction) {
        when (transition) {
            is MyPlaylistAction.ShowAudioContextualDialog -> {
                // The menu rows are built in the order save, download, share. The download row's
                // label and activated flag follow transition.isDownloaded, and onDownloadRequested
                // later reads that flag back as item.activated.
                val removeEntry = ContextualItem(
                    2131231079,
                    resources.getString(2131951658),
                    ContextualDialogFragment.ContextualItemType.SAVE,
                    "audio",
                    true,
                    0
                )
                val dowloadEntry = if (transition.isDownloaded) ContextualItem(
                    2131231126,
                    requireContext().getString(
                        2131952263
                    ),
                    ContextualDialogFragment.ContextualItemType.DOWNLOAD,
                    "audio",
                    true,
                    0
                ) else ContextualItem(
                    2131231126,
                    requireContext().getString(
                        2131952269
                    ),
                    ContextualDialogFragment.ContextualItemType.DOWNLOAD,
                    "audio",
                    false,
                    0
                )
                val shareEntry = ContextualItem(
                    2131231404,
                    requireContext().getString(
                        2131952294
                    ),
                    ContextualDialogFragment.ContextualItemType.SHARE,
                    "audio",
                    false,
                    0
                )
                val entry =
                    transition.audio.toContextualDialogViewEntry(
                        arrayListOf(removeEntry, dowloadEntry, shareEntry)
                    )
                val contextualDialog = ContextualDialogFragment()
                // The entry is stored under "args", preferring Parcelable, then Serializable, then
                // an enum. Any other type throws UnsupportedOperationException before the dialog
                // is shown.
                Bundle().apply {
                    val value: Any = entry
                    if (value is Parcelable) {
                        putParcelable("args", value)
                    } else if (value is Serializable) {
                        putSerializable("args", value)
                    } else if (value.javaClass.isEnum) {
                        putSerializable("args", value as Serializable)
                    } else throw UnsupportedOperationException(
                        value.javaClass.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                    contextualDialog.arguments = this
                }

                // The listener routes the dialog's choices (onDownloadRequested, onSaveClicked,
                // shareEntry and the rest) back to this fragment.
                contextualDialog.listener = this
                this.showDialog(contextualDialog, "contextual")
            }

            is MyPlaylistAction.DownloadAudio -> {

                val audio = transition.audio
                // Works as a toggle. An audio not yet downloaded starts a download. A downloaded
                // one goes to checkAndDelete, with onDownloadedAudioDeleted passed as its callback
                // rather than called directly. Both branches convert through an entry with an
                // empty item list.
                if (!audio.isDownloaded) {
                    val entry =
                        audio.toContextualDialogViewEntry(
                            listOf()
                        )
                    viewModel.startDownloadLazy.value.startDownload(entry.toDomain())
                } else {
                    val myPlaylistViewModel = viewModel
                    val entry =
                        audio.toContextualDialogViewEntry(
                            listOf()
                        )
                    val audioEntity = entry.toDomain()
                    myPlaylistViewModel.checkConfirmAndDeleteDownloadLazy.value.checkAndDelete(audioEntity) {
                        myPlaylistViewModel.onDownloadedAudioDeleted(audioEntity)
                    }
                }
            }

            is MyPlaylistAction.ShowConfirmLoginDialog -> {
                val title = getString(2131952682)
                val body = getString(2131952681)
                val confirmText = getString(2131952683)
                val closeText = getString(2131952175)
                val dialog = GeneralDialogFragment(
                    title,
                    body,
                    confirmText,
                    closeText,
                    false
                )
                // Shown under the DIALOG_CONFIRM_LOGIN tag through the same showDialog helper as
                // the contextual dialog.
                this.showDialog(dialog, DIALOG_CONFIRM_LOGIN)
            }

            is MyPlaylistAction.DeleteDownloadedAudio -> {
                // The audio is passed as a payload, so the adapter can rebind just the changed
                // part of that row. The position must still match the adapter's current list.
                getAudioAdapter()?.notifyItemChanged(transition.audioPosition, transition.audio)
            }

            is MyPlaylistAction.UpdateAudioLength -> {
                getAudioAdapter()?.notifyItemChanged(transition.audioPosition, transition.audio)
            }
        }
    }

    override fun navigateToProgram(item: ContextualDialogViewEntry) {
        val navController = findNavController()
        // The program is identified only by the item's sectionId.
        val program = ProgramEntry.Program(item.sectionId)
        val bundle = Bundle()
        // The program entry travels as Parcelable or Serializable argument
        if (Parcelable::class.java.isAssignableFrom(ProgramEntry::class.java)) {
            bundle.putParcelable("entryArg", program as Parcelable)
        } else {
            if (!Serializable::class.java.isAssignableFrom(ProgramEntry::class.java)) {
                throw UnsupportedOperationException(
                    ProgramEntry::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            bundle.putSerializable("entryArg", program as Serializable)
        }
        navController.navigate(2131361934, bundle)
    }

    override fun onDestroyView() {
        // Done before super.onDestroyView, so the RecyclerView stops holding this fragment as a
        // touch listener once its view goes.
        binding?.recyclerView?.removeOnItemTouchListener(this)
        super.onDestroyView()
    }

    override fun onDialogOpened(dialog: GeneralDialogFragment) {
        dialog.dismiss()
    }

    override fun navigateToPrograms(item: ContextualDialogViewEntry) {

    }

    override fun onDownloadRequested(item: ContextualDialogViewEntry) {
        // This mirrors the DownloadAudio branch in onSuccess. An activated download row starts a
        // download. Otherwise the download is checked and deleted, and the view model is told
        // after deletion through the callback.
        if (item.activated) {
            val entityEntry = item.toDomain()
            viewModel.startDownloadLazy.value.startDownload(entityEntry)

        } else {
            val myPlaylistViewModel = viewModel
            val entityEntry = item.toDomain()
            myPlaylistViewModel.checkConfirmAndDeleteDownloadLazy.value.checkAndDelete(entityEntry) {
                myPlaylistViewModel.onDownloadedAudioDeleted(entityEntry)
            }
        }
    }

    override fun onActivateClicked(item: ContextualDialogViewEntry) {

    }

    override fun onFavoriteSet(item: ContextualDialogViewEntry, type: String) {
        // Both this and shareEntry only record an analytics click, with the same arguments and the
        // title passed twice. No favourite is saved and nothing is shared here.
        val action: String = resources.getString(2131952289)

        viewModel.trackDataButtonClick(
            action,
            item.title,
            item.id,
            item.title,
            true,
            item.duration,
            item.typeElement,
            "no tenemos esa informaci\u00f3n"
        )
    }

    override fun shareEntry(item: ContextualDialogViewEntry, textShare: String) {
        val action: String = resources.getString(2131952294)

        viewModel.trackDataButtonClick(
            action,
            item.title,
            item.id,
            item.title,
            true,
            item.duration,
            item.typeElement,
            "no tenemos esa informaci\u00f3n"
        )
    }

    override fun onDialogClosed(dialog: GeneralDialogFragment) { }

    override fun onActivationChanged(item: ContextualDialogViewEntry) { }

    /** The row menu's "Guardado": an activated entry is saved, so it leaves the playlist. */
    override fun onSaveClicked(item: ContextualDialogViewEntry) {
        // The row is found by matching each audioId in the adapter's current list with item.id. An
        // inactive item, or no matching row, does nothing.
        if (item.activated) getAudioAdapter()?.currentList?.firstOrNull { it.audio.audioId == item.id }?.let { viewModel.onEvent(MyPlaylistEvent.RemoveAudio(it)) }
    }

    override fun onItemDismissed(item: ContextualDialogViewEntry) { }

    override fun navigateToProgramDetail(item: ContextualDialogViewEntry) { }

    /**
     * The first three constants make up origin. The last two are the play button's width and
     * height passed to setSize.
     */
    private companion object {

        const val ORIGIN = "REGAPPERFIL"
        const val CODE_SCREEN = "POD"
        const val VERSION_1 = "V2"
        const val DIALOG_CONFIRM_LOGIN: String = ""
        private const val PLAY_BUTTON_WIDTH = 44
        private const val PLAY_BUTTON_HEIGHT = 44

    }
}
