package ads

import Bi.z_2
import D2.B_2
import D2.H_2
import D2.I_2
import D2.g_2
import D2.h
import D2.k0_2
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
import com.amazon.device.ads.DTBAdResponse as AdRequest
import app.download3.CancelDownload
import app.download3.StartDownload
import extensions.showDialog
import app.followed.GetFollowedSections
import kotlinx.coroutines.flow.Flow
import li.t_2
import live.progress.ProgressLive
import kotlinx.coroutines.channels.ProducerScope as s
import ni.v
import oi.A_2
import base.ui.BasePermissionFragment
import app.player2.QueueLoader
import app.player2.StateObserver
import playlist.toPodcast
import privacy.InfoDialogFragment
import app.result.Result
import app.timer.NowLiveObserver
import yi.f_2

/**
 * Runs one of several callbacks on [receiver], chosen by [switchField].
 */
public class SwitchFunction(public val receiver: Any?, public val switchField: Int) :
    (Any?) -> Any? {
  /**
   * The value of switchField picks the branch and fixes the types expected for receiver and p1. A
   * mismatch fails with ClassCastException. Any value not listed, negatives included, falls to the
   * last branch, which expects a SerPodProgramListViewModel and a List.
   */
  override fun invoke(p1: Any?): Any? = when(switchField){
      // Paused, Stopped and Error all publish the same PauseState with false. Any other player
      // state publishes nothing.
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
      1->{val lastProgram=p1 as DetailDomainEntity.LastProgramDomainEntity;val self=receiver as MelvaTraFragment;val viewModel=self.viewModel;(viewModel.downloadLazy.value as StartDownload).startDownload(DetailDomainEntity.LastProgramDomainEntity.build(lastProgram))
        Unit}
      // The four flags on json are set before the module is built. endpoint.b.g runs after the
      // default registrations and before the snapshot into json.j, so whatever it adds goes into
      // the final module.
      2->{val json=p1 as Bi.e_2;json.i=true;json.c=true;json.a=true;json.h=true;val moduleBuilder=Di.e_2();val endpoint=receiver as h;moduleBuilder.b(H_2::class, I_2(endpoint));moduleBuilder.b(Throwable::class, k0_2.a);moduleBuilder.b(Long::class, B_2.a);moduleBuilder.c(Flow::class, g_2(0));moduleBuilder.c(A_2::class, z_2(1));endpoint.b.g(moduleBuilder);json.j=Di.b_2(moduleBuilder.a,moduleBuilder.b,moduleBuilder.c,moduleBuilder.d,moduleBuilder.e)
        Unit}
      3->{val audio=p1 as DetailDomainEntity.AudioDomainEntity;val self=receiver as ProgramDetailFragment;val viewModel=self.viewModel;(viewModel.adsRepository.value as CancelDownload).cancel(DetailDomainEntity.AudioDomainEntity.build(audio))
        Unit}
      4->{val download=p1 as DetailDomainEntity.LastProgramDomainEntity;val self=receiver as SectionDetailFragment;val viewModel=self.viewModel;(viewModel.playbackSettings.value as CancelDownload).cancel(DetailDomainEntity.LastProgramDomainEntity.build(download))
        Unit}
      // Any Result other than Error or Success throws. On Error, the stored notifications are
      // cleared before the rebuild, so an earlier list is not shown again.
      5->{val notifications=p1 as Result;val self=receiver as MyAlertsViewModel;if (notifications is Result.Error){self.sectionNotifications=null;self.buildAlertItems()}else if (notifications is Result.Success){self.sectionNotifications=notifications.data as List<Nothing>;self.buildAlertItems()}else{throw NoWhenBranchMatchedException()}
        Unit}
      6->{val it=p1 as v;(receiver as StateObserver).job=it
        Unit}
      7->{val it=p1 as AudioModel;val self=receiver as PodcastListFragment;val viewModel=self.viewModel;(viewModel.reporterLazy.value as CancelDownload).cancel(it.audio)
        Unit}
      8->{val it=p1 as PodcastListState.DataLoaded;(receiver as PodcastListViewModel).dataLoaded.setValue(it)
        Unit}
      9->{val it=p1 as List<String>;val self=receiver as SectionListViewModel;val contentItem=self.contentItem;(contentItem.lazyLoader.value as GetFollowedSections).fetchSections(it, contentItem::manageError, contentItem::manageSectionsSuccess)
        Unit}
      10->{StickyAdView.applyDtbResponse(receiver as StickyAdView, p1 as AdRequest)}
      // If audios is null, the queue is left untouched. If item is not in audios, indexOf gives
      // -1, and that -1 goes to updateQueue as is. The whole list is mapped, not just the tapped
      // item, so the index refers to a position in that list.
      11->{val item=p1 as MyPlaylistAudioModel;val self=receiver as MyPlaylistFragment;val viewModel=self.viewModel;val audios=viewModel.audios;if (audios!=null){val index=audios.indexOf(item);val mapped=audios.map(MyPlaylistAudioModel::toPodcast);val loader=viewModel.queueLoaderLazy.value as QueueLoader;loader.updateQueue(mapped, index)};Unit}
      // Every entity starts with all four flags false, both strings empty and 0L. The result
      // replaces streamingItems rather than adding to it.
      12->{val entities=p1 as List<AudioEntity>;val self=receiver as MyPlaylistViewModel2;self.eventHandler.streamingItems=entities.map { MyPlaylistAudioModel(it, false, false, false, false, "", "", 0L) }
        Unit}
      13->{(receiver as SettingsViewModel).confirmBeforeDownloadState.setValue(SettingsState.ConfirmBeforeDownload(p1 as Boolean))}
      // The error's content is not read, and a fixed string is always posted.
      14->{val message=p1 as ErrorEntity;(receiver as PlaylistManager).completion.postValue("Alternatives")
        Unit}
      // Any error replaces the data with an empty list.
      15->{val it=p1 as ErrorEntity;(receiver as t_2).G(emptyList<Any?>())
        Unit}
      // The error's content is not read, and a fixed string is always posted.
      16->{val message=p1 as ErrorEntity;(receiver as RadioStationManager).stationId.postValue("Stations")
        Unit}
      17->{val state=p1 as BaseState;(receiver as BasePermissionFragment).renderState(state)
        Unit}
      18->{val channel=p1 as s<Any?>;(receiver as NowLiveObserver).channel=channel
        Unit}
      // The pushed progress works out to progress minus start. For example, start 100, end 400 and
      // progress 250 give a duration of 300 and 250 + (300 - 400) = 150.
      19->{val liveInfo=p1 as ProgressLive;val self=receiver as PlayerViewModel;val duration=liveInfo.end-liveInfo.start;self.progressLiveLive.setValue(MinimizedPlayerState.ProgressLive(duration,liveInfo.progress+(duration-liveInfo.end)))
        Unit}
      20->{(receiver as SizeWarningViewModel).dataLoaded.setValue(SizeWarningState.DataLoaded(p1 as String))}
      21->{val text=p1 as String;val self=receiver as PrivacyPreferencesFragment;self.showDialog(InfoDialogFragment(text), "additionalInfo")
        Unit}
      22->{val channel=p1 as s<Any?>;(receiver as NewsDetailSectionAdsObserver).adsFlow=channel
        Unit}
      23->{val channel=p1 as s<Any?>;(receiver as ObserveSerNewsAds).resultChannel=channel
        Unit}
      24->{val channel=p1 as s<Any?>;(receiver as VideoAdObserver).adStateFlow=channel
        Unit}
      25->{val message=p1 as String;(receiver as DalriRaViewModel).dalriRaLiveData.setValue(BottomSheetDialogState.DalriRa(message))
        Unit}
      // This branch returns the built string instead of Unit. The same index reads both e and f,
      // so an index outside either one throws.
      26->{val index=p1 as Int;val self=receiver as f_2;self.e[index] + ": " + self.f[index].a()}
      else->{val programs=p1 as List<Any>;(receiver as SerPodProgramListViewModel).programStateLiveData.postValue(SerPodProgramListState.ProgramState(programs,false))
        Unit}
    }
}
