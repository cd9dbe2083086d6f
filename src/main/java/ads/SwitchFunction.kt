/*
 * Adapts one dispatch object to the one-argument function type, so a single class can stand in for
 * many different callbacks. Each instance pairs a receiver with a branch number fixed at
 * construction. On each call, invoke casts both the receiver and its argument to the types that
 * branch expects, then acts on the receiver. That action is pushing a new state into a holder,
 * storing a channel or producer scope, starting or cancelling a download, loading a queue or
 * showing a dialog. Instances share no state, and each call touches only its own receiver.
 */
package ads

import app.ads3.NewsDetailSectionAdsObserver
import app.ads3.ObserveSerNewsAds
import app.ads3.VideoAdObserver
import app.auto.PlaylistManager
import app.auto.RadioStationManager
import com.nordetor.ads.StickyAdView
import com.nordetor.base.presentation.BaseState
import com.nordetor.ser.common.entities.AudioEntity
import com.nordetor.ser.domain.entities.DetailDomainEntity
import com.nordetor.ser.presentation.components.dialog.botomSheetDialog.BottomSheetDialogState
import com.nordetor.ser.presentation.components.dialog.botomSheetDialog.DalriRaViewModel
import com.nordetor.ser.presentation.screens.download.sizewarning.SizeWarningState
import com.nordetor.ser.presentation.screens.download.sizewarning.SizeWarningViewModel
import com.nordetor.ser.presentation.screens.home.serpod.SerPodProgramListState
import com.nordetor.ser.presentation.screens.home.serpod.SerPodProgramListViewModel
import com.nordetor.ser.presentation.screens.home.serpod.bulletines.BulletinState
import com.nordetor.ser.presentation.screens.home.serpod.bulletines.BulletinViewModel
import com.nordetor.ser.presentation.screens.home.serpod.podcast.MelvaTraFragment
import com.nordetor.ser.presentation.screens.home.serpod.programs.ProgramDetailFragment
import com.nordetor.ser.presentation.screens.home.serpod.programs.sections.SectionDetailFragment
import com.nordetor.ser.presentation.screens.home.seryo.myalerts.MyAlertsViewModel
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.audio.AudioModel
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.audio.PodcastListFragment
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.audio.PodcastListState
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.audio.PodcastListViewModel
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.sections.SectionListViewModel
import com.nordetor.ser.presentation.screens.home.seryo.myplaylist.MyPlaylistFragment
import com.nordetor.ser.presentation.screens.home.seryo.myplaylist.MyPlaylistViewModel2
import com.nordetor.ser.presentation.screens.home.seryo.myplaylist.items.MyPlaylistAudioModel
import com.nordetor.ser.presentation.screens.home.seryo.settings.SettingsState
import com.nordetor.ser.presentation.screens.home.seryo.settings.SettingsViewModel
import com.nordetor.ser.presentation.screens.player.MinimizedPlayerState
import com.nordetor.ser.presentation.screens.player.PlayerViewModel
import com.nordetor.ser.presentation.screens.register.PrivacyPreferencesFragment
import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.serdata.entities.player.state.SERPlayerStateEntity
import com.nordetor.serdata.entities.player.state.SERStateEntity
import com.amazon.device.ads.DTBAdResponse
import app.download3.CancelDownload
import app.download3.StartDownload
import extensions.showDialog
import app.followed.GetFollowedSections
import base.ui.UiTransition
import androidx.viewbinding.ViewBinding
import com.nordetor.ser.common.entities.AdvertismentEntity
import com.nordetor.ser.common.entities.ProgramEntity
import com.nordetor.ser.common.entities.notifications.SectionNotificationEntity
import org.koin.core.component.get
import live.progress.ProgressLive
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.SendChannel
import base.ui.BasePermissionFragment
import app.player2.QueueLoader
import app.player2.StateObserver
import app.playlist2.toPodcast
import privacy.InfoDialogFragment
import app.result.Result
import app.timer.NowLiveObserver

/**
 * Runs one of several callbacks on [receiver], chosen by [switchField].
 */
public class SwitchFunction(public val receiver: Any?, public val switchField: Int) :
    (Any?) -> Any? {
  /**
   * The value of switchField picks the branch and fixes the types expected for receiver and p1. A
   * mismatch fails with ClassCastException. Any value not listed, negatives included, falls to the
   * last branch, which expects a SerPodProgramListViewModel and a List. Flags 2, 15 and 26 served
   * library internals that this project does not hold and nothing here builds them, so they are
   * unlisted too.
   */
  override fun invoke(p1: Any?): Any? = when(switchField){
      // Only four player states are handled. Playing puts a play state flagged true into
      // playState. Paused, Stopped and Error all put the same pause state flagged false into
      // pauseState. Any other state leaves both holders alone, and each pushed state carries the
      // current item's title.
      0->{val state=p1 as SERStateEntity;val self=receiver as BulletinViewModel;val playerState=state.statePlayer
        if (playerState is SERPlayerStateEntity.Playing) {
          self.playState.setValue(BulletinState.PlayState(state.playerItem.itemTitle, true))
        } else if (playerState is SERPlayerStateEntity.Paused) {
          self.pauseState.setValue(BulletinState.PauseState(state.playerItem.itemTitle, false))
        } else if (playerState is SERPlayerStateEntity.Stopped) {
          self.pauseState.setValue(BulletinState.PauseState(state.playerItem.itemTitle, false))
        } else if (playerState is SERPlayerStateEntity.Error) {
          self.pauseState.setValue(BulletinState.PauseState(state.playerItem.itemTitle, false))
        }
        Unit}
      // The view model's startDownload gets the result of LastProgramDomainEntity.build applied to
      // the argument, not the argument itself.
      1->{val lastProgram=p1 as DetailDomainEntity.LastProgramDomainEntity;val self=receiver as MelvaTraFragment;val viewModel=self.viewModel;viewModel.startDownload.startDownload(DetailDomainEntity.LastProgramDomainEntity.build(lastProgram))
        Unit}
      // CancelDownload is resolved through Koin's get on the view model at every call, then
      // cancels the audio after it passes through AudioDomainEntity.build.
      3->{val audio=p1 as DetailDomainEntity.AudioDomainEntity;val self=receiver as ProgramDetailFragment;val viewModel=self.viewModel;viewModel.get<CancelDownload>().cancel(DetailDomainEntity.AudioDomainEntity.build(audio))
        Unit}
      // Cancellation here goes through the view model's playbackSettings, given the entity after
      // LastProgramDomainEntity.build.
      4->{val download=p1 as DetailDomainEntity.LastProgramDomainEntity;val self=receiver as SectionDetailFragment;val viewModel=self.viewModel;viewModel.playbackSettings.cancel(DetailDomainEntity.LastProgramDomainEntity.build(download))
        Unit}
      // An error clears sectionNotifications to null, and a success stores its data cast to a
      // notification list. Both paths then rebuild the alert items, so the list refreshes either
      // way. Any other Result subtype throws NoWhenBranchMatchedException.
      5->{val notifications=p1 as Result<*>;val self=receiver as MyAlertsViewModel;if (notifications is Result.Error){self.sectionNotifications=null;self.buildAlertItems()}else if (notifications is Result.Success<*>){self.sectionNotifications=notifications.data as List<SectionNotificationEntity>;self.buildAlertItems()}else{throw NoWhenBranchMatchedException()}
        Unit}
      // Stores the channel as the observer's job, replacing any earlier one; nothing is sent on it
      // here.
      6->{val it=p1 as SendChannel<*>;(receiver as StateObserver).job=it
        Unit}
      // Only the model's inner audio entity reaches the reporter's cancel.
      7->{val it=p1 as AudioModel;val self=receiver as PodcastListFragment;val viewModel=self.viewModel;viewModel.reporter.cancel(it.audio)
        Unit}
      8->{val it=p1 as PodcastListState.DataLoaded;(receiver as PodcastListViewModel).dataLoaded.setValue(it)
        Unit}
      // lazyLoader.value is cast to GetFollowedSections and asked to fetch the given strings. The
      // content item's manageError and manageSectionsSuccess are passed as bound callbacks, so
      // either outcome lands back on that same content item.
      9->{val it=p1 as List<String>;val self=receiver as SectionListViewModel;val contentItem=self.contentItem;(contentItem.lazyLoader.value as GetFollowedSections).fetchSections(it, contentItem::manageError, contentItem::manageSectionsSuccess)
        Unit}
      // With no trailing Unit, this branch returns whatever applyDtbResponse returns, and so do
      // the settings and size-warning branches with setValue.
      10->{(receiver as StickyAdView).applyDtbResponse(p1 as DTBAdResponse)}
      // A null audios list makes this a no-op. Otherwise index is the tapped item's first
      // position, or -1 if absent. The whole list is mapped to podcasts in order, so the index
      // matches the new queue. Tapping the third of five items loads a five-entry queue at index
      // 2.
      11->{val item=p1 as MyPlaylistAudioModel;val self=receiver as MyPlaylistFragment;val viewModel=self.viewModel as MyPlaylistViewModel2;val audios=viewModel.audios;if (audios!=null){val index=audios.indexOf(item);val mapped=audios.map(MyPlaylistAudioModel::toPodcast);val loader=viewModel.queueLoaderLazy.value as QueueLoader;loader.updateQueue(mapped, index)};Unit}
      // Each entity is wrapped with every flag false, two empty strings and a zero long.
      // streamingItems therefore keeps one model per entity in the same order, and an empty list
      // stays empty.
      12->{val entities=p1 as List<AudioEntity>;val self=receiver as MyPlaylistViewModel2;self.eventHandler.streamingItems=entities.map { MyPlaylistAudioModel(it, false, false, false, false, "", "", 0L) }
        Unit}
      // The boolean is wrapped as it is; a non-Boolean argument fails the cast.
      13->{(receiver as SettingsViewModel).confirmBeforeDownloadState.setValue(SettingsState.ConfirmBeforeDownload(p1 as Boolean))}
      // The error's content is ignored, and every failure posts the same fixed string to
      // completion.
      14->{val message=p1 as ErrorEntity;(receiver as PlaylistManager).completion.postValue("Alternatives")
        Unit}
      // As with the playlist branch, the error's content is ignored and a fixed string is posted
      // to stationId.
      16->{val message=p1 as ErrorEntity;(receiver as RadioStationManager).stationId.postValue("Stations")
        Unit}
      // Type arguments are erased at runtime, so this cast checks only the fragment class; any
      // BaseState is then rendered.
      17->{val state=p1 as BaseState;(receiver as BasePermissionFragment<BaseState, UiTransition, ViewBinding>).renderState(state)
        Unit}
      // Stores the producer scope on the observer, replacing any earlier one.
      18->{val channel=p1 as ProducerScope<Any?>;(receiver as NowLiveObserver).channel=channel
        Unit}
      // duration is end minus start, and the second value reduces to progress minus start. With
      // start 100, end 400 and progress 250, duration is 300 and the second value is 250 + (300 -
      // 400) = 150.
      19->{val liveInfo=p1 as ProgressLive;val self=receiver as PlayerViewModel;val duration=liveInfo.end-liveInfo.start;self.progressLiveLive.setValue(MinimizedPlayerState.ProgressLive(duration,liveInfo.progress+(duration-liveInfo.end)))
        Unit}
      // The string is wrapped in a DataLoaded state.
      20->{(receiver as SizeWarningViewModel).dataLoaded.setValue(SizeWarningState.DataLoaded(p1 as String))}
      // The text is shown in an InfoDialogFragment under the tag additionalInfo through the
      // showDialog extension.
      21->{val text=p1 as String;val self=receiver as PrivacyPreferencesFragment;self.showDialog(InfoDialogFragment(text), "additionalInfo")
        Unit}
      // Only ProducerScope is checked by this cast; its element type is erased and goes unchecked
      // here.
      22->{val channel=p1 as ProducerScope<Result<List<AdvertismentEntity>>>;(receiver as NewsDetailSectionAdsObserver).adsFlow=channel
        Unit}
      // As in the other channel branches, the scope replaces the receiver's stored one and nothing
      // is sent here.
      23->{val channel=p1 as ProducerScope<Any?>;(receiver as ObserveSerNewsAds).resultChannel=channel
        Unit}
      // The scope is kept as adStateFlow on the video observer, overwriting any earlier value.
      24->{val channel=p1 as ProducerScope<Any?>;(receiver as VideoAdObserver).adStateFlow=channel
        Unit}
      // The message becomes a DalriRa state on dalriRaLiveData.
      25->{val message=p1 as String;(receiver as DalriRaViewModel).dalriRaLiveData.setValue(BottomSheetDialogState.DalriRa(message))
        Unit}
      else->{val programs=p1 as List<ProgramEntity>;(receiver as SerPodProgramListViewModel).programStateLiveData.postValue(SerPodProgramListState.ProgramState(programs,false))
        Unit}
    }
}
