/*
 * Routes a click to one of several screen actions chosen by the integer kind, casting the untyped
 * target and payload to the types that kind expects. Each branch either calls a fragment, adapter
 * or listener directly or posts an event to a view model's eventLiveData, leaving the observing
 * screen to finish the work. The clicked view is never read, and a kind with no branch does
 * nothing.
 */
package app.callbacks2

import android.view.View
import androidx.appcompat.widget.AppCompatButton
import alarm.dialog.AlarmDialogFragment
import alarm.AlarmDialogEvent
import app.detail.AdsDownloadViewHolder
import ui.binding.AlarmDialogBinding
import ui.binding.PlayerListBinding
import ui.binding.LoginBinding
import ui.binding.PasswordRememberBinding
import ui.binding.MelvaTraBinding
import app.databinding.SectionDetailBinding
import ui.binding.SerYoBinding
import app.detail.audio.AudioDownloadViewHolder
import app.detail.audio.DetailAdapter
import app.newsdetail.adapter.MoreInfoListener
import app.podcast.list.DownloadViewHolder
import app.programs.ProgramListItemViewHolder
import app.sections.SectionAdapter
import app.galnovia.LiveMainViewHolder
import com.nordetor.ser.common.entities.ZalvoTraEntity
import com.nordetor.ser.common.entities.NewsCoverEntity
import com.nordetor.ser.common.entities.NewsDetailEntity
import com.nordetor.ser.common.entities.SearchProgramEntity
import com.nordetor.ser.domain.entities.DetailDomainEntity
import com.nordetor.ser.presentation.components.contextualdialog.ContextualDialogFragment
import com.nordetor.ser.presentation.components.contextualdialog.ContextualItem
import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerModel
import com.nordetor.ser.presentation.screens.home.calrerio.views.CalreRioRecyclerView
import com.nordetor.ser.presentation.screens.home.serpod.podcast.MelvaTraFragment
import com.nordetor.ser.presentation.screens.home.serpod.programs.sections.SectionDetailFragment
import com.nordetor.ser.presentation.screens.home.seryo.SerYoFragment
import com.nordetor.ser.presentation.screens.home.seryo.SeryoState
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.audio.AudioModel
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.audio.PodcastItemAction
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.podcast.OriginalPodcastModel
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.programs.ProgramModel
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.programs.ProgramScreenState
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.sections.SectionModel
import com.nordetor.ser.presentation.screens.login.LoginFragment
import com.nordetor.ser.presentation.screens.news.SerNewsFragment
import com.nordetor.ser.presentation.screens.passwordremember.PasswordRememberFragment
import com.nordetor.ser.presentation.screens.searcher.listen.programs.SearchProgramFragment

/**
 * Click listener shared by many screens: [kind] selects the action, [target] and [payload] carry its arguments.
 */
class DispatchingClickListener(
    val kind: Int,
    val target: Any?,
    val payload: Any?
) : View.OnClickListener {

    /**
     * A target or payload of the wrong type for its kind throws a cast exception. Casts written
     * with a nullable type let null through, and that branch then quietly does nothing, while the
     * other casts throw on null.
     */
    override fun onClick(v: android.view.View) {
        when (kind) {
            1 -> (target as SerNewsFragment).openNewsDetail((payload as NewsCoverEntity).newsId)
            4 -> {
                val holder = target as AdsDownloadViewHolder
                val binding = payload as PlayerListBinding
                // The tab switch is skipped when the holder has no listener, but the text and
                // visibility changes below still run.
                holder.listener?.updateTabContent(AUDIOS)
                val title = holder.itemView.context.resources.getString(2131952537)
                binding.recyclerView.text = title
                binding.imageView.visibility = View.GONE
            }
            6 -> {
                val news = payload as NewsDetailEntity
                // A null listener drops the click without error.
                val listener = target as MoreInfoListener?
                listener?.onVideoClicked(news.video)
            }
            7 -> {
                val program = target as SearchProgramEntity
                val type = program.type
                // Only the exact strings "section" and "podcast" pick their own callbacks; any
                // other type value opens a program. A null listener drops the click.
                val listener = payload as SearchProgramFragment?
                when (type) {
                    "section" -> listener?.onSectionSelected(program.id)
                    "podcast" -> listener?.onPodcastSelected(program.id)
                    else -> listener?.onProgramSelected(program.id)
                }
            }
            8 -> {
                val holder = target as DownloadViewHolder
                val model = payload as AudioModel
                val fragment = holder.adapter?.fragment
                // With no fragment on the holder's adapter, no menu is built or shown.
                if (fragment != null) {
                    val viewModel = fragment.viewModel
                    val resources = fragment.resources
                    val items = ArrayList<ContextualItem>()
                    // The menu always holds three entries in the order save, download, share; only
                    // the download entry changes with state.
                    items.add(
                        ContextualItem(2131231079, resources.getString(2131951658), ContextualDialogFragment.ContextualItemType.SAVE, "audio", false, 0)
                    )
                    // Matches on audioId. Before the downloaded audios first arrive, nothing counts as
                    // downloaded.
                    val downloadedAudios = runCatching { viewModel.audioEntities }.getOrNull()
                    val downloaded = downloadedAudios?.firstOrNull { it.audioId == model.audio.audioId }
                    // An audio already among the downloads gets a different label resource and its
                    // flag set to true. For example, if model.audio.audioId is 5 and an entry with
                    // audioId 5 is in the list, the true entry is used; otherwise the false one is
                    // used.
                    val downloadItem = if (downloaded != null) {
                        ContextualItem(2131231126, resources.getString(2131952263), ContextualDialogFragment.ContextualItemType.DOWNLOAD, "audio", true, 0)
                    } else {
                        ContextualItem(2131231126, resources.getString(2131952269), ContextualDialogFragment.ContextualItemType.DOWNLOAD, "audio", false, 0)
                    }
                    items.add(downloadItem)
                    items.add(
                        ContextualItem(2131231404, resources.getString(2131952294), ContextualDialogFragment.ContextualItemType.SHARE, "audio", false, 0)
                    )
                    val entry = model.toContextualDialogEntry(items)
                    // Nothing is shown here directly; the menu appears only through whatever
                    // observes eventLiveData.
                    viewModel.eventLiveData.setValue(PodcastItemAction.ShowMenu(entry))
                }
            }
            10 -> {
                val holder = target as ProgramListItemViewHolder
                val model = payload as ProgramModel
                val adapter = holder.adapter
                // The click is ignored while the holder has no adapter.
                if (adapter != null) {
                    // The event carries both the id and the title of the clicked program.
                    adapter.fragment.viewModel.eventLiveData.setValue(ProgramScreenState.Program(model.id, model.title))
                }
            }
            11 -> {
                val audio = target as ZalvoTraEntity
                // An empty programId such as "" skips navigation entirely; a null recycler view
                // also drops the click.
                if (audio.programId.length > 0) {
                    val recyclerView = payload as CalreRioRecyclerView?
                    recyclerView?.openProgram(audio.programId)
                }
            }
            12 -> {
                val adapter = target as SectionAdapter
                val model = payload as SectionModel
                // The adapter's sectionOptionsPressed callback receives the whole model, not just
                // an id.
                adapter.sectionOptionsPressed.invoke(model)
            }
            19 -> {
                val dialog = target as AlarmDialogFragment
                val binding = payload as AlarmDialogBinding
                val viewModel = dialog.viewModel
                val picker = binding.numberPicker
                // The picker's value indexes both labels and minutes, so the two lists must stay
                // parallel and cover every picker value; an index past the end of either list
                // throws before anything is saved.
                val label = dialog.labels[picker.value]
                val minutes = dialog.minutes[picker.value]
                // The click is tracked with the chosen label first, then the alarm is saved with
                // the matching minutes, then the saved event is posted, in that order.
                viewModel.analyticsManager.trackButtonClick("Guardar apagado automatico", label, true)
                viewModel.saveStopMediaAlarm(minutes)
                viewModel.eventLiveData.setValue(AlarmDialogEvent.AlarmSavedEvent)
            }
        }
    }

    companion object {
        /**
         * Tab key passed to updateTabContent by kind 4.
         */
        const val AUDIOS = "audios"
    }
}
