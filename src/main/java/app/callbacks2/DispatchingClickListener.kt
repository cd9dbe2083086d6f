package app.callbacks2

import android.view.View
import androidx.appcompat.widget.AppCompatButton
import alarm.dialog.AlarmDialogFragment
import com.nordetor.ser.presentation.components.dialog.alarmdialog.AlarmDialogState
import app.cards.DownloadCardHolder
import ui.binding.AlarmDialogBinding
import ui.binding.DownloadCardBinding
import ui.binding.LoginBinding
import ui.binding.PasswordRememberBinding
import ui.binding.MelvaTraBinding
import app.databinding.SectionDetailBinding
import ui.binding.SerYoBinding
import app.detail.audio.AudioDownloadViewHolder
import app.detail.audio.DetailAdapter
import app.newsdetail.adapter.MoreInfoListener
import app.originals.OriginalPodcastViewHolder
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
import io.didomi.sdk.ch_2
import io.didomi.sdk.ih_2
import io.didomi.sdk.mb_2
import io.didomi.sdk.models.InternalPurpose
import io.didomi.sdk.of_2
import io.didomi.sdk.rl
import io.didomi.sdk.ub_2
import io.didomi.sdk.zb_2

/**
 * Click listener shared by many screens: [kind] selects the action, [target] and [payload] carry its arguments.
 */
class DispatchingClickListener(
    val kind: Int,
    val target: Any?,
    val payload: Any?
) : View.OnClickListener {

    /**
     * Each branch casts target and payload to the types its kind expects, so a listener built with
     * a mismatched pair throws ClassCastException on the first click rather than at construction.
     */
    override fun onClick(v: android.view.View) {
        when (kind) {
            0 -> {
                val fragment = target as MelvaTraFragment
                val binding = payload as MelvaTraBinding
                fragment.viewModel.trackAnalyticsEvent("desplegar info programa", "desplegar info programa", "", true)
                val description = binding.clHeadDescription
                // The description shows on any state other than VISIBLE, so INVISIBLE also becomes
                // VISIBLE. The two arrows each flip on their own and stay opposite only if they
                // start opposite.
                description.visibility = if (description.visibility != View.VISIBLE) View.VISIBLE else View.GONE
                val up = binding.ivUp
                up.visibility = if (up.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                val down = binding.ivDown
                down.visibility = if (down.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }
            1 -> (target as SerNewsFragment).openNewsDetail((payload as NewsCoverEntity).newsId)
            2 -> {
                val holder = target as AudioDownloadViewHolder
                val entity = payload as DetailDomainEntity.AudioDomainEntity
                val listener = holder.adapter?.listener
                // A missing adapter or listener makes the click a no-op. A non-null listener must
                // be a DetailAdapter.AudioClickListener or the cast throws.
                if (listener != null) {
                    (listener as DetailAdapter.AudioClickListener).onEntitySelected(entity)
                }
            }
            3 -> {
                val fragment = target as SectionDetailFragment
                val binding = payload as SectionDetailBinding
                fragment.viewModel.trackEvent("desplegar info programa", "desplegar info programa", false)
                val description = binding.clHeadDescription
                description.visibility = if (description.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                val up = binding.ivUp
                up.visibility = if (up.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                val down = binding.ivDown
                down.visibility = if (down.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }
            4 -> {
                val holder = target as DownloadCardHolder
                val binding = payload as DownloadCardBinding
                // The listener hears about the selection before this card swaps its title and
                // hides its icon.
                holder.listener?.onItemSelected(AUDIOS)
                val title = holder.itemView.context.resources.getString(2131952537)
                binding.title.text = title
                binding.icon.visibility = View.GONE
            }
            5 -> {
                val binding = target as SerYoBinding
                val fragment = payload as SerYoFragment
                // Tabs 0 and 1 map to PrimaryTabs and tabs 2 and 3 to SecondaryTabs. Any other
                // position, including -1 when no tab is selected, leaves the state unchanged.
                when (binding.tabLayout.selectedTabPosition) {
                    0 -> fragment.viewModel.viewState.update(SeryoState.PrimaryTabs)
                    1 -> fragment.viewModel.viewState.update(SeryoState.PrimaryTabs)
                    2 -> fragment.viewModel.viewState.update(SeryoState.SecondaryTabs)
                    3 -> fragment.viewModel.viewState.update(SeryoState.SecondaryTabs)
                }
            }
            6 -> {
                val news = payload as NewsDetailEntity
                // A null listener drops the click.
                val listener = target as MoreInfoListener?
                listener?.onVideoClick(news.video)
            }
            7 -> {
                val program = target as SearchProgramEntity
                val type = program.type
                // The type must match exactly. Anything other than "section" or "podcast",
                // including an unexpected value, opens as a program.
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
                if (fragment != null) {
                    val viewModel = fragment.viewModel
                    val resources = fragment.resources
                    val items = ArrayList<ContextualItem>()
                    // Items are added in the order the dialog shows them: save, download, share.
                    items.add(
                        ContextualItem(2131231079, resources.getString(2131951658), ContextualDialogFragment.ItemType.SAVE, "audio", false, 0)
                    )
                    // Matches on audioId. A null downloadedAudios list counts as not downloaded.
                    val downloaded = viewModel.downloadedAudios?.firstOrNull { it.audioId == model.audio.audioId }
                    // Only the download entry depends on state. Its boolean flag is true when this
                    // audio is already downloaded, and a different label is used.
                    val downloadItem = if (downloaded != null) {
                        ContextualItem(2131231126, resources.getString(2131952263), ContextualDialogFragment.ItemType.DOWNLOAD, "audio", true, 0)
                    } else {
                        ContextualItem(2131231126, resources.getString(2131952269), ContextualDialogFragment.ItemType.DOWNLOAD, "audio", false, 0)
                    }
                    items.add(downloadItem)
                    items.add(
                        ContextualItem(2131231404, resources.getString(2131952294), ContextualDialogFragment.ItemType.SHARE, "audio", false, 0)
                    )
                    val entry = model.toContextualEntry(items)
                    viewModel.viewState.update(PodcastItemAction.ShowContextualDialog(entry))
                }
            }
            9 -> {
                val holder = target as OriginalPodcastViewHolder
                val model = payload as OriginalPodcastModel
                holder.onPodcastClick.invoke(model)
            }
            10 -> {
                val holder = target as ProgramListItemViewHolder
                val model = payload as ProgramModel
                val adapter = holder.adapter
                // Both the adapter and its fragment are needed, and the click is ignored if either
                // is null.
                if (adapter != null) {
                    val id = model.id
                    val name = model.name
                    val fragment = adapter.fragment
                    if (fragment != null) {
                        fragment.viewModel.viewState.update(ProgramScreenState.OpenProgram(id, name))
                    }
                }
            }
            11 -> {
                val audio = target as ZalvoTraEntity
                // An empty programId makes the click a no-op. The payload is only cast after this
                // check passes.
                if (audio.programId.length > 0) {
                    val recyclerView = payload as CalreRioRecyclerView?
                    recyclerView?.openProgram(audio.programId)
                }
            }
            12 -> {
                val adapter = target as SectionAdapter
                val model = payload as SectionModel
                adapter.onSectionClick.invoke(model)
            }
            13 -> {
                val fragment = target as LoginFragment
                val binding = payload as LoginBinding
                // On a CompoundButton the platform toggles the state before calling the click
                // listener, so this logs the new checked value.
                fragment.viewModel.trackEvent("Check recordar contrase\u00f1a", "Recordar contrase\u00f1a", binding.rememberPassword.isChecked)
            }
            14 -> {
                val fragment = target as PasswordRememberFragment
                val binding = payload as PasswordRememberBinding
                val viewModel = fragment.viewModel
                val mail = binding.emailInput.text
                // The email text is passed unvalidated. The result arrives through errorMail or
                // success.
                viewModel.rememberPasswordUseCase.execute(mail, "", "", viewModel::errorMail, viewModel::success)
                fragment.viewModel.trackAction("Recuperar contrase\u00f1a", "Recuperar contrase\u00f1a", true)
            }
            15 -> ih_2.g(target as ch_2.a_2, payload as of_2.f_2, v)
            16 -> mb_2.u0(target as mb_2, payload as InternalPurpose, v)
            17 -> rl.w0(target as String, payload as AppCompatButton, v)
            18 -> zb_2.e(target as ub_2, payload as zb_2, v)
            19 -> {
                val dialog = target as AlarmDialogFragment
                val binding = payload as AlarmDialogBinding
                val viewModel = dialog.viewModel
                val picker = binding.numberPicker
                // picker.value indexes both labels and minutes, so the two lists must be parallel
                // and cover the picker's whole range. For example, value 2 saves minutes[2] and
                // logs labels[2].
                val label = dialog.labels[picker.value]
                val minutes = dialog.minutes[picker.value]
                viewModel.analytics.logEvent("Guardar apagado automatico", label, true)
                // The choice is logged, then persisted, and only then is Saved emitted.
                viewModel.settingsRepository.dataSource.preferences.setAutoOffMinutes(minutes)
                viewModel.viewState.update(AlarmDialogState.Saved)
            }
            else -> {
                // Every kind not listed above lands here, including out-of-range values.
                val holder = target as LiveMainViewHolder
                val main = payload as CalreRioRecyclerModel.Live.Main
                holder.listener.onLiveClick(main.station)
            }
        }
    }

    companion object {
        /**
         * Passed to onItemSelected when a download card is tapped.
         */
        const val AUDIOS = "audios"
    }
}
