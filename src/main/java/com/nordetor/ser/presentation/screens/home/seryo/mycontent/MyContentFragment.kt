/*
 * Shows a RecyclerView of video, audio, program, section and podcast entries and turns view-model
 * events into navigation or contextual menus. The view model drives the screen in two ways.
 * renderState switches between the list and an empty view, and onSuccess maps each
 * MyContentNavigation event to a nav action, an activity launch or a ContextualDialogFragment.
 * When a program, section or podcast menu opens, its item is kept in a field so that the dialog's
 * later onActivateClicked callback can act on it. initViews must run before renderState fills the
 * list, because only initViews installs the MyContentAdapter that renderState looks up.
 */
package com.nordetor.ser.presentation.screens.home.seryo.mycontent

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.nordetor.ser.R
import com.nordetor.ser.common.entities.FavouriteSectionEntity
import com.nordetor.ser.common.entities.OriginEntity
import com.nordetor.ser.common.entities.ProgramEntity
import com.nordetor.ser.common.entities.programDetail.PodcastEntity
import com.nordetor.ser.databinding.MyContentLayoutBinding
import com.nordetor.ser.presentation.components.contextualdialog.ContextualDialogFragment
import com.nordetor.ser.presentation.components.contextualdialog.ContextualDialogViewEntry
import com.nordetor.ser.presentation.components.contextualdialog.ContextualItem
import com.nordetor.ser.presentation.screens.home.serpod.programs.ProgramEntry
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.MyContentAdapter
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.audio.PodcastListViewEntry
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.podcast.OriginalPodcastListViewEntry
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.programs.ProgramListViewEntry
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.sections.SectionListViewEntry
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.sections.SectionModel
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.videos.VideoListViewEntry
import com.nordetor.ser.presentation.screens.onboarding.OnboardingTypeEntry
import com.nordetor.ser.presentation.screens.player.video.player.VideoPlayerActivity
import app.common.ActionToMelvaTra as HomeToMelvaTraAction
import app.common.ActionToProgramDetail as HomeToProgramDetailAction
import app.common.ActionToSectionDetail as HomeToSectionDetailAction
import app.mycontent.handlers.MyContentClickHandler
import java.io.Serializable
import app.mycontent.handlers.AudioSelectionHandler
import app.mycontent.handlers.MyContentCallbacks
import app.mycontent.handlers.MyContentLazyFactories
import app.mycontent.handlers.PodcastProgramActionHandler
import app.mycontent.handlers.ProgramSectionActionHandler
import app.mycontent.handlers.SectionPodcastActionHandler
import app.mycontent.handlers.VideoActionHandler
import androidx.navigation.NavController
import navigation.NavigationHelper
import app.screen.SERFragment
import app.share.share as shareImage
import utils.DimensionUtils
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * The fragment acts as its own RecyclerView touch listener and as the listener of every contextual
 * dialog it opens, so those dialogs' callbacks arrive in the override methods below.
 */
class MyContentFragment : SERFragment<MyContentLayoutBinding, MyContentState, MyContentNavigation>(),
    RecyclerView.OnItemTouchListener,
    ContextualDialogFragment.ContextualDialogListener {

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> MyContentLayoutBinding
        = MyContentLayoutBinding::inflate

    /**
     * Koin resolves the view model on first access. LazyThreadSafetyMode.NONE skips locking, so
     * that first access must not race across threads.
     */
    override val viewModel: MyContentViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<MyContentViewModel>()
    }

    /**
     * This is a getter, not a stored value, so the controller is looked up again on every
     * navigation call.
     */
    private val navController: NavController get() = NavigationHelper.findNavController(this)

    /**
     * Both tracking values are passed unchanged to shareImage in onExitEnded.
     */
    @JvmField
    val trackingScreen: String = ""

    @JvmField
    val trackingSection: String = ""

    /**
     * onSuccess sets this field when a program menu opens, and onActivateClicked reads it. It
     * keeps its value after the dialog closes, until the next program menu replaces it.
     */
    @JvmField
    var program: ProgramEntity? = null

    /**
     * onSuccess sets this field when a section menu opens, and onActivateClicked converts it to a
     * FavouriteSectionEntity only when an unfollow is needed.
     */
    @JvmField
    var section: SectionModel? = null

    /**
     * onSuccess sets this field when a podcast menu opens, and onActivateClicked reads it to
     * unsubscribe. It can stay null if no podcast menu was shown.
     */
    @JvmField
    var podcast: PodcastEntity? = null

    /**
     * success must be a string resource id, because it is resolved with getString. Navigation
     * happens only while the view model holds podcastItems, with programFollow and success passed
     * as the event's two arguments. Tracking runs in either case, with the same resolved string
     * used for both label arguments.
     */
    fun showFeedbackForProgramFollow(success: Int, programFollow: Boolean) {
        if (viewModel.podcastItems != null) {
            viewModel.eventLiveData.value = MyContentNavigation.GoToPodcastList(programFollow, success)
        }
        viewModel.trackButtonClick(resources.getString(success), resources.getString(success), true)
    }

    /**
     * Every click is tracked first. Only when the item comes back not activated is the stored
     * entity of the matching typeElement released. Example: a "section" item with activated false
     * builds an entity from the stored section and calls unfollowSection. An activated item, an
     * unknown typeElement or a still-null field changes nothing.
     */
    override fun onActivateClicked(item: ContextualDialogViewEntry) {
        viewModel.trackElementClick(resources.getString(R.string.contextual_menu_video), item.title, item.id, item.title, true, item.duration, item.typeElement, "no tenemos esa información")
        if (!item.activated) {
            when (item.typeElement) {
                "program" -> {
                    program?.let { program ->
                        viewModel.unfollowProgram(program)
                    }
                }
                "section" -> {
                    // The section id fills the first two positions of the entity. Title,
                    // normalized name and the two images fill others, with empty strings between
                    // them.
                    section?.let { section ->
                        viewModel.unfollowSection(
                            FavouriteSectionEntity(
                                section.id, section.id, "", section.title, "", section.normalizedName, "", "",
                                section.urlImage, section.podcastImage
                            )
                        )
                    }
                }
                "podcast" -> {
                    podcast?.let { podcast ->
                        viewModel.unsubscribePodcast(podcast)
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * On each ACTION_DOWN the list asks its parent not to intercept the gesture, so a touch that
     * starts in the list stays with it. Returning false leaves the event to the RecyclerView's
     * normal handling, which is why onTouchEvent below is empty.
     */
    override fun onInterceptTouchEvent(rv: RecyclerView, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            rv.parent.requestDisallowInterceptTouchEvent(true)
        }
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, event: MotionEvent) {}

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}

    /**
     * This removal pairs with addOnItemTouchListener in initViews. binding may already be null
     * here, hence the safe calls.
     */
    override fun onDestroyView() {
        binding?.recyclerView?.removeOnItemTouchListener(this)
        super.onDestroyView()
    }

    /**
     * The analytics section is assigned before trackScreen, and both run on every resume, so
     * returning from another screen tracks this screen again.
     */
    override fun onResume() {
        super.onResume()
        val analytics = viewModel.analytics
        analytics.section = "Emisora Yo"
        viewModel.analytics.trackScreen("Portada Emisora Yo")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    /**
     * The dialog entry carries the program id in sectionId, as set by the program menu in
     * onSuccess, so that id becomes the ProgramEntry argument.
     */
    override fun navigateToProgram(item: ContextualDialogViewEntry) {
        navigateWithEntryArg(
            R.id.action_myContentFragment_to_programDetailFragment,
            ProgramEntry::class.java,
            ProgramEntry.Program(item.sectionId)
        )
    }

    override fun navigateToProgramDetail(item: ContextualDialogViewEntry) {}

    override fun navigateToPrograms(item: ContextualDialogViewEntry) {}

    /**
     * Sharing is started only once the exit has ended, using the two tracking values.
     */
    override fun onExitEnded() {
        shareImage(trackingScreen, trackingSection)
    }

    /**
     * Only tracking happens here. The label is resolved from contextual_share, and the rest comes
     * from the dialog entry.
     */
    override fun shareEntry(item: ContextualDialogViewEntry, textShare: String) {
        viewModel.trackElementClick(resources.getString(R.string.contextual_share), item.title, item.id, item.title, true, item.duration, item.typeElement, "no tenemos esa información")
    }

    override fun onExitStarted() {
        Toast.makeText(this.context, "Permissions rejected", Toast.LENGTH_SHORT).show()
    }

    override fun onActivationChanged(item: ContextualDialogViewEntry) {}

    override fun onSaveClicked(item: ContextualDialogViewEntry) {}

    /**
     * item.activated selects the branch. true converts the entry and downloads it. false converts
     * it and deletes it, and onAudioDeleted is handed to deleteAudio as its callback, so the view
     * model decides when that callback runs.
     */
    override fun onDownloadRequested(item: ContextualDialogViewEntry) {
        when (item.activated) {
            true -> {
                viewModel.downloadAudio(item.toDomain())
            }
            false -> {
                val audio = item.toDomain()
                viewModel.deleteAudio(audio) {
                    viewModel.onAudioDeleted(audio)
                }
            }
        }
    }

    override fun onItemDismissed(item: ContextualDialogViewEntry) {}

    override fun onFavoriteSet(item: ContextualDialogViewEntry, type: String) {
        viewModel.trackElementClick(resources.getString(R.string.contextual_menu_video), item.title, item.id, item.title, true, item.duration, item.typeElement, "no tenemos esa información")
    }

    /**
     * This call runs after super, so the list goes back to position 0 even when a scroll position
     * was restored.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // Scroll to the top.
        binding?.recyclerView?.scrollToPosition(0)
    }

    // Puts the entry under "entryArg" and navigates with the given action.
    private fun navigateWithEntryArg(actionId: Int, entryClass: Class<*>, entry: Any) {
        val bundle = Bundle()
        // The check uses the declared class, not the runtime type of entry. A class that is both
        // Parcelable and Serializable takes the Parcelable branch.
        if (Parcelable::class.java.isAssignableFrom(entryClass)) {
            // The cast fails if entry is not an instance of entryClass, so every caller passes a
            // matching class and value pair.
            bundle.putParcelable("entryArg", entry as Parcelable)
        } else {
            // Navigation stops with an exception before navigate is reached. Enums pass this check
            // because every Kotlin enum is Serializable.
            if (!Serializable::class.java.isAssignableFrom(entryClass)) {
                throw UnsupportedOperationException(
                    entryClass.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            bundle.putSerializable("entryArg", entry as Serializable)
        }
        // The bundle goes with the action id, so the destination reads its argument from
        // "entryArg".
        navController.navigate(actionId, bundle)
    }

    /**
     * List events go through navigateWithEntryArg with the event title. Detail events use
     * generated direction objects. GoToVideo starts an activity. Idle opens onboarding. Each Show…
     * event builds a contextual menu, and some of them also store the item in a field.
     */
    override fun onSuccess(transition: MyContentNavigation) {

        when (transition) {
            is MyContentNavigation.GoToPodcastList -> {
                // Only title and isDownloaded come from the event; the third argument is always
                // false here.
                navigateWithEntryArg(
                    R.id.action_myContentFragment_to_podcastListFragment,
                    PodcastListViewEntry::class.java,
                    PodcastListViewEntry.PodcastList(transition.title, transition.isDownloaded, false)
                )
            }

            is MyContentNavigation.GoToVideoList -> {
                navigateWithEntryArg(
                    R.id.action_myContentFragment_to_videoListFragment,
                    VideoListViewEntry::class.java,
                    VideoListViewEntry.VideoList(transition.title)
                )
            }

            is MyContentNavigation.GoToSectionList -> {
                navigateWithEntryArg(
                    R.id.action_myContentFragment_to_sectionListFragment,
                    SectionListViewEntry::class.java,
                    SectionListViewEntry.SectionList(transition.title)
                )
            }

            is MyContentNavigation.GoToProgramList -> {
                navigateWithEntryArg(
                    R.id.action_myContentFragment_to_programListFragment,
                    ProgramListViewEntry::class.java,
                    ProgramListViewEntry.ProgramList(transition.title)
                )
            }

            is MyContentNavigation.GoToVideo -> {
                // The video opens in its own activity, outside the nav graph, so this fragment's
                // navigation back stack is unchanged.
                VideoPlayerActivity.start(requireContext(), transition.entry)
            }

            is MyContentNavigation.GoToProgram -> {
                // The program, section and podcast events pass their entry straight to typed
                // direction objects instead of the "entryArg" bundle.
                navController.navigate(HomeToProgramDetailAction(transition.entry))
            }

            is MyContentNavigation.GoToSection -> {
                navController.navigate(HomeToSectionDetailAction(transition.entry))
            }

            is MyContentNavigation.GoToPodcast -> {
                navController.navigate(HomeToMelvaTraAction(transition.entry))
            }

            is MyContentNavigation.GoToOriginalPodcastList -> {
                navigateWithEntryArg(
                    R.id.action_myContentFragment_to_originalPodcastListFragment,
                    OriginalPodcastListViewEntry::class.java,
                    OriginalPodcastListViewEntry.PodcastList(transition.title)
                )
            }

            is MyContentNavigation.Idle -> {
                // The origin entity is built from fixed values each time Idle arrives, and
                // onboarding is reached through a global action.
                val entity = OriginEntity("REGAPPERFIL", "POD", "V2", false)
                navigateWithEntryArg(
                    R.id.action_global_onboarding,
                    OnboardingTypeEntry::class.java,
                    OnboardingTypeEntry.Origin(entity, false)
                )
            }

            is MyContentNavigation.ShowAudioContextualDialog -> {
                // The audio menu always has three rows in this order: subscribe (selected),
                // download and share. Only the download row depends on the event.
                val listItems = mutableListOf<ContextualItem>()
                val subscribe = ContextualItem(
                    resId = R.drawable.ic_contextual_save,
                    name = resources.getString(R.string.contextual_subscribe),
                    type = ContextualDialogFragment.ContextualItemType.SAVE,
                    typeElement = "audio",
                    selected = true,
                    0
                )

                listItems.add(subscribe)

                // Example: isDownloaded true gives the contextual_download_activated label with
                // selected true. false gives contextual_download_not_activated with selected
                // false. Icon and type are the same in both.
                if (transition.isDownloaded) {
                    val download = ContextualItem(
                        resId = R.drawable.ic_contextual_download,
                        name = requireContext().getString(R.string.contextual_download_activated),
                        type = ContextualDialogFragment.ContextualItemType.DOWNLOAD,
                        typeElement = "audio",
                        selected = true,
                        0
                    )
                    listItems.add(download)
                } else {
                    val download = ContextualItem(
                        resId = R.drawable.ic_contextual_download,
                        name = requireContext().getString(R.string.contextual_download_not_activated),
                        type = ContextualDialogFragment.ContextualItemType.DOWNLOAD,
                        typeElement = "audio",
                        selected = false,
                        0
                    )
                    listItems.add(download)
                }
                val share = ContextualItem(
                    resId = R.drawable.ic_contextual_share,
                    name = requireContext().getString(R.string.contextual_share),
                    type = ContextualDialogFragment.ContextualItemType.SHARE,
                    typeElement = "audio",
                    selected = false,
                    0
                )

                listItems.add(share)
                // toList copies the rows into a read-only list, so the entry does not share the
                // mutable builder list.
                val listFinal = listItems.toList()
                // Unlike the other menus, the audio entry is built by the audio model itself from
                // these options.
                val item = transition.audio.toContextualDialogEntry(listFinal)
                val arguments = Bundle()
                // The entry travels under the "args" key. Setting the listener to this routes the
                // dialog's callbacks to the overrides above.
                arguments.putParcelable("args", item)
                val dialogFragment = ContextualDialogFragment()
                dialogFragment.arguments = arguments
                dialogFragment.listener = this
                DimensionUtils.showDialog(this, dialogFragment, "contextual")
            }
            is MyContentNavigation.ShowVideoContextualDialog -> {
                // The video menu has two rows. Its entry keeps the video id in id and sets
                // sectionId to an empty string, the reverse of the program, section and podcast
                // entries.
                val video = transition.video

                val idVideo = video.id
                val listItems = mutableListOf<ContextualItem>()

                val item = ContextualItem(
                    resId = R.drawable.ic_contextual_menu_video,
                    name = resources.getString(R.string.contextual_menu_video),
                    type = ContextualDialogFragment.ContextualItemType.SAVE,
                    typeElement = "video",
                    selected = true,
                    0
                )

                listItems.add(item)

                val entry = ContextualItem(
                    resId = R.drawable.ic_contextual_share,
                    name = requireContext().getString(R.string.contextual_share),
                    type = ContextualDialogFragment.ContextualItemType.SHARE,
                    typeElement = "video",
                    selected = false,
                    0
                )

                listItems.add(entry)
                val finalList = listItems.toList()
                val entryVideo = ContextualDialogViewEntry(
                    id = idVideo,
                    sectionId = "",
                    title = video.title,
                    urlImage = video.urlImage,
                    options = finalList
                )

                val arguments = Bundle()
                arguments.putParcelable("args", entryVideo)
                val dialogFragment = ContextualDialogFragment()
                dialogFragment.arguments = arguments
                dialogFragment.listener = this
                DimensionUtils.showDialog(this, dialogFragment, "contextual")
            }
            is MyContentNavigation.ShowProgramContextualDialog -> {
                // The program branch both stores a rebuilt ProgramEntity and opens a two-row menu
                // tagged "program".
                val program = transition.program
                val listItems = mutableListOf<ContextualItem>()
                val id = program.id
                val url = program.urlImage
                val subTitle = program.podcastImage
                val title = program.title
                val tag2 = program.presenter

                val idNon = program.normalizedName

                // The entity is rebuilt from the list model so onActivateClicked can unfollow it
                // later. The id fills three positions, and positions with no source get empty
                // strings or an empty list.
                this.program = ProgramEntity(
                    id, id, "", title, "", idNon, tag2, url, "", subTitle, id, "", "", listOf()
                )

                val subscribe = ContextualItem(
                    resId = R.drawable.ic_contextual_subscribe,
                    name = resources.getString(R.string.contextual_program_subscribe),
                    type = ContextualDialogFragment.ContextualItemType.SUBSCRIBE,
                    typeElement = "program",
                    selected = true,
                    0
                )
                listItems.add(subscribe)

                val entry = ContextualItem(
                    resId = R.drawable.ic_contextual_share,
                    name = requireContext().getString(R.string.contextual_program_share),
                    type = ContextualDialogFragment.ContextualItemType.SHARE,
                    typeElement = "program",
                    selected = false,
                    0
                )
                listItems.add(entry)

                val finalList = listItems.toList()

                // The program id goes into sectionId, which navigateToProgram reads when the user
                // asks for the program.
                val programEntry = ContextualDialogViewEntry(
                    id = "",
                    sectionId = program.id,
                    title = program.title,
                    urlImage = program.urlImage,
                    options = finalList,
                    typeElement = "program"
                )
                val arguments = Bundle()
                arguments.putParcelable("args", programEntry)
                val dialogFragment = ContextualDialogFragment()
                dialogFragment.arguments = arguments
                dialogFragment.listener = this
                DimensionUtils.showDialog(this, dialogFragment, "contextual")
            }
            is MyContentNavigation.ShowSectionContextualDialog -> {
                val section = transition.section
                // The model is stored unchanged, before the menu is built.
                this.section = section
                val listItems = mutableListOf<ContextualItem>()
                // title1 holds section.id and becomes the entry's sectionId.
                val title1 = section.id
                val subscribe = ContextualItem(
                    resId = R.drawable.ic_contextual_subscribe,
                    name = resources.getString(R.string.contextual_section_subscribe),
                    type = ContextualDialogFragment.ContextualItemType.SUBSCRIBE,
                    typeElement = "section",
                    selected = true,
                    0
                )
                listItems.add(subscribe)

                val entry = ContextualItem(
                    resId = R.drawable.ic_contextual_share,
                    name = requireContext().getString(R.string.contextual_section_share),
                    type = ContextualDialogFragment.ContextualItemType.SHARE,
                    typeElement = "section",
                    selected = false,
                    0
                )
                listItems.add(entry)

                val finalList = listItems.toList()

                val sectionEntry = ContextualDialogViewEntry(
                    id = "",
                    sectionId = title1,
                    title = section.title,
                    urlImage = section.urlImage,
                    options = finalList,
                    typeElement = "section"
                )
                val arguments = Bundle()
                arguments.putParcelable("args", sectionEntry)
                val dialogFragment = ContextualDialogFragment()
                dialogFragment.arguments = arguments
                // The qualified this@MyContentFragment is the same receiver as the plain this used
                // in the earlier branches.
                dialogFragment.listener = this@MyContentFragment
                DimensionUtils.showDialog(this@MyContentFragment, dialogFragment, "contextual")
            }
            is MyContentNavigation.ShowPodcastContextualDialog -> {
                val podcast = transition.podcast
                // The stored podcast reuses urlImage for both image positions of PodcastEntity.
                this.podcast = PodcastEntity(podcast.id, podcast.title, podcast.presenter, podcast.urlImage, podcast.urlImage, podcast.normalizedName)

                val listItems = mutableListOf<ContextualItem>()

                // The rows reuse the section subscribe and share strings. typeElement "podcast" is
                // what sends onActivateClicked to the podcast field.
                val subscribe = ContextualItem(
                    resId = R.drawable.ic_contextual_subscribe,
                    name = resources.getString(R.string.contextual_section_subscribe),
                    type = ContextualDialogFragment.ContextualItemType.SUBSCRIBE,
                    typeElement = "podcast",
                    selected = true,
                    0
                )
                listItems.add(subscribe)

                val entry = ContextualItem(
                    resId = R.drawable.ic_contextual_share,
                    name = requireContext().getString(R.string.contextual_section_share),
                    type = ContextualDialogFragment.ContextualItemType.SHARE,
                    typeElement = "podcast",
                    selected = false,
                    0
                )

                listItems.add(entry)

                val finalList = listItems.toList()

                val podcastEntry = ContextualDialogViewEntry(
                    id = "",
                    sectionId = podcast.id,
                    title = podcast.title,
                    urlImage = podcast.urlImage,
                    options = finalList,
                    typeElement = "podcast"
                )

                val arguments = Bundle()
                arguments.putParcelable("args", podcastEntry)
                val dialogFragment = ContextualDialogFragment()
                dialogFragment.arguments = arguments
                dialogFragment.listener = this@MyContentFragment
                DimensionUtils.showDialog(this@MyContentFragment, dialogFragment, "contextual")
            }
        }
    }

    /**
     * Only DataLoaded is handled. An empty list hides the recycler view and shows the empty view
     * with a text chosen by login state. Otherwise the list is shown, submitted and scrolled to
     * the top.
     */
    override fun renderState(state: MyContentState) {
        when (state) {
            is MyContentState.DataLoaded -> {
                // Example: empty data with logged false shows profile_favorites_not_logged, and
                // logged true shows my_content_favorites_empty.
                if (state.data.isEmpty()) {
                    binding?.let { binding ->
                        val textId = if (state.logged) {
                            R.string.my_content_favorites_empty
                        } else {
                            R.string.profile_favorites_not_logged
                        }
                        binding.emptyText.text = getString(textId)
                        binding.recyclerView.visibility = View.GONE
                        binding.emptyView.visibility = View.VISIBLE

                    }
                } else {
                    binding?.recyclerView?.visibility = View.VISIBLE
                    binding?.emptyView?.visibility = View.GONE

                    (binding?.recyclerView?.adapter as? MyContentAdapter)?.apply {
                        val data = state.data
                        submitList(data)
                    }

                    // Every non-empty load resets the list to its first item.
                    binding?.recyclerView?.scrollToPosition(0)

                }
            }
        }
    }

    /**
     * with(binding) would otherwise return the value of the if expression, so Unit is returned
     * explicitly. With a null binding nothing is set up.
     */
    override fun initViews() = with(binding) {
        if (this != null) {
            // The adapter takes the callbacks, the factories, four handlers created with 1, one
            // audio handler, and the same four handler types created with 0. All are bound to this
            // fragment, in this fixed constructor order.
            val adapter = MyContentAdapter(
                MyContentCallbacks(this@MyContentFragment, 0),
                MyContentLazyFactories(this@MyContentFragment, 0),
                VideoActionHandler(this@MyContentFragment, 1),
                ProgramSectionActionHandler(this@MyContentFragment, 1),
                PodcastProgramActionHandler(this@MyContentFragment, 1),
                SectionPodcastActionHandler(this@MyContentFragment, 1),
                AudioSelectionHandler(this@MyContentFragment),
                VideoActionHandler(this@MyContentFragment, 0),
                ProgramSectionActionHandler(this@MyContentFragment, 0),
                PodcastProgramActionHandler(this@MyContentFragment, 0),
                SectionPodcastActionHandler(this@MyContentFragment, 0)
            )
            // The adapter also holds the fragment directly as parent, besides the references held
            // by the handlers.
            adapter.parent = this@MyContentFragment
            recyclerView.adapter = adapter
            // This registration pairs with the removal in onDestroyView.
            recyclerView.addOnItemTouchListener(this@MyContentFragment)
            // The secondary button gets a separate click handler object, while the primary button
            // asks the view model to start login.
            secondaryButton.setOnClickListener(MyContentClickHandler())
            primaryButton.setOnClickListener {
                viewModel.onLoginClick()
            }
        }
        Unit
    }
}
