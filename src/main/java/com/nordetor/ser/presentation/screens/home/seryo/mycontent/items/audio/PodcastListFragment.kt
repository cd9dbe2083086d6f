/*
 * Shows a list of podcast audios taken from a navigation argument, lets the user narrow it by a
 * date range, and opens a contextual menu for each audio. The view model sends states, which
 * renderState applies to the RecyclerView adapter, the empty view and the date label. It also
 * sends actions, which onSuccess turns into dialogs or back navigation. The date sheet and the
 * contextual menu call back into this fragment through their listener interfaces. Those callbacks
 * filter the view model's list, navigate with an "entryArg" bundle, record tracking events, or
 * start and remove downloads.
 */
package com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.audio

import android.annotation.SuppressLint
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.nordetor.ser.R
import com.nordetor.ser.databinding.PodcastListLayoutBinding
import com.nordetor.ser.presentation.components.contextualdialog.ContextualDialogFragment
import com.nordetor.ser.presentation.components.contextualdialog.ContextualDialogViewEntry
import com.nordetor.ser.presentation.screens.home.serpod.programs.DateRangeBottomSheet
import com.nordetor.ser.presentation.screens.home.serpod.programs.ProgramEntry
import extensions.showDialog
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.podcast.list.PodcastListAdapter
import app.callbacks.SwitchCallback
import ads.SwitchFunction
import app.podcast.list.PodcastListFragmentArgs
import util.className as getClassName
import app.screen.SERFragment
import app.share.share as shareImage
import java.io.Serializable

class PodcastListFragment :
  SERFragment<PodcastListLayoutBinding, PodcastListState, PodcastItemAction>(),
  DateRangeBottomSheet.DateRangeListener, ContextualDialogFragment.ContextualDialogListener {

  val navArgs by navArgs<PodcastListFragmentArgs>()
  /**
   * Casts the navigation argument to the list variant the first time it is read, which happens
   * while the adapter is built. Any other variant throws ClassCastException.
   */
  private val viewEntry by lazy { navArgs.entryArg as PodcastListViewEntry.PodcastList }
  override val viewModel: PodcastListViewModel by viewModel()
  /**
   * Set only for offline lists, and only when the hosting activity implements PodcastListHost;
   * otherwise it stays null.
   */
  var listener: PodcastListHost? = null

  private val shareTitle = ""
  private val shareText = ""

  override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> PodcastListLayoutBinding =
    PodcastListLayoutBinding::inflate

  /**
   * The adapter must be in place before any state renders, because renderState reaches it through
   * rvPodcasts.adapter and skips the list update when it is not a PodcastListAdapter.
   */
  override fun initViews() {
    binding?.apply {

      btnBack.setOnClickListener { activity?.onBackPressed() }

      // The offline list shows rows without the download button; a row's download and cancel
      // go through the fragment's view model.
      val adapter = PodcastListAdapter(
        isCompact = viewEntry.isOffline,
        startAudioDownload = SwitchCallback(this@PodcastListFragment, 7),
        cancelAudioDownload = SwitchFunction(this@PodcastListFragment, 7)
      )

      adapter.fragment = this@PodcastListFragment

      rvPodcasts.adapter = adapter

      if (viewEntry.isOffline) {
        this@PodcastListFragment.listener = activity as? PodcastListHost
      }

      val entry = navArgs.entryArg
      if (entry is PodcastListViewEntry.PodcastList) {
        // INVISIBLE hides the back button but keeps the space it takes in the layout.
        if (entry.isOffline) {
          binding?.btnBack?.visibility = View.INVISIBLE
        }
        // The title is a string resource id, and its resolved text also names the tracked page
        // view.
        binding?.ptvTitleDay?.setText(entry.title)

        viewModel.trackPageView(resources.getString(entry.title))
      }

      // The date label and the date row both open the same range sheet under the same dialog tag.
      ptvDate.setOnClickListener {
        DateRangeBottomSheet(
          initialTitle = "audios",
          dateRangeListener = this@PodcastListFragment
        ).run {
          this@PodcastListFragment.showDialog(
            this,
            "select_data_dialog"
          )
        }
      }

      viewDate.setOnClickListener {
        DateRangeBottomSheet(
          initialTitle = "audios",
          dateRangeListener = this@PodcastListFragment
        ).run {
          this@PodcastListFragment.showDialog(
            this,
            "select_data_dialog"
          )
        }
      }
    }
  }

  /**
   * EmptyAction opens the date sheet, just as tapping the date label does. ShowMenu passes the
   * row's entry to the contextual menu as the "args" parcelable and makes this fragment its
   * listener, so the user's choices come back to the callbacks below.
   */
  override fun onSuccess(transition: PodcastItemAction) {
    when (transition) {
      is PodcastItemAction.EmptyAction -> {
        val createDateBottomSheet = DateRangeBottomSheet(
          initialTitle = "audios",
          dateRangeListener = this
        )

        showDialog(
          createDateBottomSheet,
          "select_data_dialog"
        )
      }

      is PodcastItemAction.GoBack -> findNavController().popBackStack()

      is PodcastItemAction.ShowMenu -> {
        val listEntry = transition.viewEntry
        ContextualDialogFragment().apply {
          arguments = android.os.Bundle().apply { putParcelable("args", listEntry) }
          listener = this@PodcastListFragment
        }.run {
          this@PodcastListFragment.showDialog(this, "audio_menu")
        }
      }
    }
  }

  override fun onExitStarted() {
    Toast.makeText(context, "Permissions rejected", Toast.LENGTH_SHORT).show()
  }

  override fun onExitEnded() {
    shareImage(shareTitle, shareText)
  }



  @SuppressLint("NotifyDataSetChanged")
  override fun renderState(state: PodcastListState) {
    when (state) {
      is PodcastListState.DataLoaded -> {
        binding?.apply {
          // An empty list leaves the adapter's old rows in place, but it hides the list and shows
          // the empty view instead.
          val hasAudios = state.audiosList.isNotEmpty()
          if (hasAudios) {
            (rvPodcasts.adapter as? PodcastListAdapter)?.submitList(state.audiosList)
            (rvPodcasts.adapter as? PodcastListAdapter)?.notifyDataSetChanged()
          }
          emptyView.isVisible = !hasAudios
          rvPodcasts.isVisible = hasAudios
        }
      }
      is PodcastListState.PlayState -> {
        // The view model updates the items' flags, and the play is tracked under the view model's
        // class name.
        viewModel.markItemPlaying(state.program, state.isPlaying, state.isPause)
        viewModel.trackPlayAudio(
          label = "Play audio",
          title = state.program,
          screenName = getClassName(PodcastListViewModel::class),
        )
      }
      is PodcastListState.UpdateState -> {
        binding?.apply {

          // With no chosen range, the label falls back to the select_a_date string and the date
          // row stays hidden.
          val textDate = if (state.textDate.isEmpty()) context?.resources?.getString(R.string.select_a_date) else state.textDate

          val hasAudios = state.podcastList.isNotEmpty()

          ptvDate.text = textDate
          viewDate.isVisible = state.textDate.isNotEmpty()
          if (hasAudios) {
            (rvPodcasts.adapter as? PodcastListAdapter)?.submitList(state.podcastList)
            (rvPodcasts.adapter as? PodcastListAdapter)?.notifyDataSetChanged()
          }

          emptyView.isVisible = !hasAudios
          rvPodcasts.isVisible = hasAudios
        }
      }
      is PodcastListState.PauseStopping -> {
        // Items are matched by audio name, not id, so every audio with that name gets the flags
        // and all the others are cleared. The items are changed in place, and then the same state
        // object is posted again to updateState.
        for (item in viewModel.getUpdateState().podcastList) {
          if (item.audio.audioName == state.program) {
            item.isPlaying = state.isPlaying
            item.isPause = state.isPause

          } else {
            item.isPlaying = false
            item.isPause = false
          }
        }

      viewModel.updateState.postValue(viewModel.getUpdateState())

      }

      is PodcastListState.PauseState -> {
        viewModel.markItemPlaying(state.program, state.isPlaying, state.isPause)
      }
    }
  }

  /**
   * Keeps the audios whose publicationDateStart lies between the two bounds, inclusive. The values
   * are compared as plain strings, character by character: with the bounds "b" and "d", "c" and
   * "d" stay and "e" is dropped. Filtering starts from audioModels rather than the shown
   * podcastList, so a new range does not narrow the previous result. If audioModels is null, the
   * list stays as it was, but the new label is still posted. The sheet is dismissed at the end.
   */
  override fun onDateRangeSelected(
    type: String,
    textDate: String,
    fromPublicationDateStart: String,
    toPublicationDateStart: String,
    fragment: DateRangeBottomSheet,
  ) {
    viewModel.getUpdateState().textDate = textDate
    viewModel.run {
      audioModels?.run {
        getUpdateState().podcastList = filter {
          it.audio.publicationDateStart.compareTo(fromPublicationDateStart) >= 0 &&
            (toPublicationDateStart == null || it.audio.publicationDateStart.compareTo(toPublicationDateStart) <= 0)
        }
      }
      updateState.postValue(getUpdateState())
    }
    fragment?.dismiss()
  }

  /**
   * Opens the program screen for the entry's idProgram. The program goes into the bundle as a
   * Parcelable when ProgramEntry implements Parcelable, otherwise as a Serializable. If
   * ProgramEntry is neither, this throws UnsupportedOperationException.
   */
  override fun navigateToPrograms(item: ContextualDialogViewEntry) {
    val navController = findNavController()
    val program = ProgramEntry.Program(programId = item.idProgram)
    val bundle = android.os.Bundle()
    // The program entry travels as the "entryArg" navigation argument
    if (Parcelable::class.java.isAssignableFrom(ProgramEntry::class.java)) {
      bundle.putParcelable("entryArg", program)
    } else {
      if (!Serializable::class.java.isAssignableFrom(ProgramEntry::class.java)) {
        throw UnsupportedOperationException(
          ProgramEntry::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
        )
      }
      bundle.putSerializable("entryArg", program as Serializable)
    }
    navController.navigate(R.id.action_global_to_programFragment, bundle)
  }

  /**
   * Builds the bundle the same way as navigateToPrograms, but uses sectionId and opens the section
   * screen.
   */
  override fun navigateToProgram(item: ContextualDialogViewEntry) {
    val navController = findNavController()
    val program = ProgramEntry.Program(programId = item.sectionId)
    val bundle = android.os.Bundle()
    if (Parcelable::class.java.isAssignableFrom(ProgramEntry::class.java)) {
      bundle.putParcelable("entryArg", program)
    } else {
      if (!Serializable::class.java.isAssignableFrom(ProgramEntry::class.java)) {
        throw UnsupportedOperationException(
          ProgramEntry::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
        )
      }
      bundle.putSerializable("entryArg", program as Serializable)
    }
    navController.navigate(R.id.action_global_to_sectionFragment, bundle)
  }

  /**
   * Only records a tracking event, passing the entry's activated flag. The share and activation
   * callbacks below pass true in that position instead.
   */
  override fun onFavoriteSet(item: ContextualDialogViewEntry, type: String) {
    viewModel.trackAudioClick(
      getString(R.string.add_favorite),
      item.title,
      id = item.id,
      item.title,
      item.activated,
      duration = item.duration,
      item.typeElement,
      "no tenemos esa información",
    )
  }

  override fun shareEntry(item: ContextualDialogViewEntry, textShare: String) {
    viewModel.trackAudioClick(
      getString(R.string.share),
      item.title,
      id = item.id,
      item.title,
      true,
      duration = item.duration,
      item.typeElement,
      "no tenemos esa información",
    )
  }
  /**
   * Removal needs no handling here.
   */
  override fun onItemDismissed(item: ContextualDialogViewEntry) = Unit

  /**
   * Uses sectionId like navigateToProgram, but opens the section program screen.
   */
  override fun navigateToProgramDetail(item: ContextualDialogViewEntry) {
    val navController = findNavController()
    val program = ProgramEntry.Program(programId = item.sectionId)
    val bundle = android.os.Bundle()
    if (Parcelable::class.java.isAssignableFrom(ProgramEntry::class.java)) {
      bundle.putParcelable("entryArg", program)
    } else {
      if (!Serializable::class.java.isAssignableFrom(ProgramEntry::class.java)) {
        throw UnsupportedOperationException(
          ProgramEntry::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
        )
      }
      bundle.putSerializable("entryArg", program as Serializable)
    }
    navController.navigate(R.id.action_global_to_sectionProgramFragment, bundle)
  }

  override fun onActivateClicked(item: ContextualDialogViewEntry) {
    viewModel.trackAudioClick(
      getString(R.string.info),
      item.title,
      id = item.id,
      item.title,
      true,
      duration = item.duration,
      item.typeElement,
      "no tenemos esa información",
    )
  }

  override fun onActivationChanged(item: ContextualDialogViewEntry) {
    viewModel.trackAudioClick(
      getString(R.string.break_info),
      item.title,
      id = item.id,
      item.title,
      true,
      duration = item.duration,
      item.typeElement,
      "no tenemos esa información",
    )
  }

  override fun onSaveClicked(item: ContextualDialogViewEntry) {
  }

  override fun onDownloadRequested(item: ContextualDialogViewEntry) {
    if (item.activated) {
      viewModel.startDownload(item.toDomain())
    } else {
      viewModel.checkAndDelete(item.toDomain())
    }
  }

  /**
   * Implemented by an activity that hosts an offline list; the fragment keeps it in listener.
   */
  interface PodcastListHost {
    fun onFragmentReady(fragment: PodcastListFragment)
    fun onPermissionRequested()
  }

}
