package app.detail.audio

import android.view.View
import androidx.lifecycle.viewModelScope
import app.ads3.NewsDetailStationAdsObserver
import app.ads3.ObserveSerNewsSectionAds
import app.callbacks.SwitchCallback
import app.callbacks2.CallbackDispatcher
import app.download3.AudioDownloadObserver
import app.result.Result
import com.nordetor.ser.presentation.components.progress_bar_download.ProgressBarDownload
import kotlinx.coroutines.channels.ProducerScope
import app.radio2.GetCurrentRadioStation
import ads.ReceiverFunctionAdapter
import audiocard.CategoriesViewModel
import base.ui.BaseActivity
import base.ui.UiTransition
import ui.binding.DownloadItemBinding
import ui.binding.PlayerControlsBinding
import privacy.preferences.PrivacyPreferenceAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.get
import com.nordetor.ser.common.entities.AudioEntity
import com.nordetor.ser.common.entities.DownloadProgressEntity
import com.nordetor.ser.domain.entities.DetailDomainEntity
import com.nordetor.ser.presentation.screens.alternative.home.AlternativeHomeActivity
import com.nordetor.ser.presentation.screens.alternative.home.HomeUiState
import com.nordetor.ser.presentation.screens.home.serpod.programs.ProgramDetailFragment
import com.nordetor.ser.presentation.screens.home.serpod.programs.sections.SectionDetailState
import com.nordetor.ser.presentation.screens.home.serpod.programs.sections.SectionDetailViewModel
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.MyContentViewModel
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.audio.AudioModel
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.podcast.OriginalPodcastListViewModel
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.videos.VideoListViewModel
import com.nordetor.ser.presentation.screens.home.seryo.myinterests.MyInterestsViewModel
import com.nordetor.ser.presentation.screens.home.seryo.myplaylist.MyPlaylistAction
import com.nordetor.ser.presentation.screens.home.seryo.myplaylist.MyPlaylistFragment
import com.nordetor.ser.presentation.screens.home.seryo.myplaylist.MyPlaylistState
import com.nordetor.ser.presentation.screens.home.seryo.myplaylist.MyPlaylistViewModel2
import com.nordetor.ser.presentation.screens.home.seryo.myplaylist.items.MyPlaylistAudioModel
import com.nordetor.ser.presentation.screens.newsdetail.NewsDetailViewModel
import com.nordetor.ser.presentation.screens.offlineMode.OfflineModeActivityState2
import com.nordetor.ser.presentation.screens.offlineMode.OfflineModeActivityViewModel
import com.nordetor.ser.presentation.screens.player.PlayerState
import com.nordetor.ser.presentation.screens.player.PlayerViewModel2
import com.nordetor.ser.presentation.screens.player.video.youtube.YoutubeViewModel
import com.nordetor.ser.presentation.screens.fakeSplash.FakeSplashViewModel
import com.nordetor.ser.presentation.components.contextualdialog.ContextualDialogFragment
import com.nordetor.serdata.entities.ErrorEntity
import com.nordetor.serdata.entities.player.SERPlayerItemEntity
import com.nordetor.serdata.entities.player.state.SERPlayerStateEntity
import com.nordetor.serdata.entities.player.state.SERStateEntity
import com.nordetor.serdata.entities.radioStation.RadioStationEntity
import com.nordetor.serplayer.service.SERPlayerService

/**
 * Routes one callback to one of many handlers chosen by kind. Each kind expects a fixed target
 * type and entity type, and a mismatched pair throws ClassCastException. Any kind not listed falls
 * into the last branch, which treats target as a ContextualDialogFragment.
 */
class ActionDispatcher(val target: Any, val kind: Int): Function1<Any?, kotlin.Unit> {
	override fun invoke(entity: Any?): kotlin.Unit {
		when (kind) {	
			0 -> {
				run {
					val fragment = target as ProgramDetailFragment
					val lastProgram = entity as DetailDomainEntity.LastProgramDomainEntity
					fragment.viewModel.cancelDownload.cancel(DetailDomainEntity.LastProgramDomainEntity.build(lastProgram))
				}
			}
			1 -> {
				run {
					val binding = target as PlayerControlsBinding
					// A null entity leaves every view unchanged and skips the progress update.
					val downloadProgressEntity = entity as DownloadProgressEntity?
					downloadProgressEntity?.let { progressEntity ->
						when (progressEntity.status.ordinal) {
							1, 8 -> {
								binding.playButton.visibility = View.VISIBLE
								binding.seekBar.visibility = View.GONE
								binding.coverImage.visibility = View.GONE
							}
							2 -> {
								binding.playButton.visibility = View.INVISIBLE
								binding.seekBar.visibility = View.VISIBLE
								binding.coverImage.visibility = View.VISIBLE
							}
							else -> {
								binding.playButton.visibility = View.INVISIBLE
								binding.seekBar.visibility = View.VISIBLE
								binding.coverImage.visibility = View.GONE
							}
						}
						// Runs after the visibility switch for every status, so the button always
						// reflects the latest progress.
						(binding.playButton as ProgressBarDownload).updateProgress(progressEntity.progress, progressEntity.status)
					}
				}
			}
			2 -> {
				run {
					val self = target as SectionDetailViewModel
					val newState = entity as SERStateEntity
					when (newState.statePlayer) {
						is SERPlayerStateEntity.Playing -> {
							// Playing reports true as the second flag; Paused, Stopped and Error
							// report false.
							self.playStateLiveData.setValue(SectionDetailState.PlayState(newState.playerItem.itemTitle, true, true))
						}
						is SERPlayerStateEntity.Paused,is SERPlayerStateEntity.Stopped,is SERPlayerStateEntity.Error -> {
							self.pauseStateLiveData.setValue(SectionDetailState.PauseState(newState.playerItem.itemTitle, false, true))
						}
						is SERPlayerStateEntity.GeoBlocked -> {
							SectionDetailState.IsGeobloqued(true)
						}
						else -> {}
					}
					// Posted for every state, including GeoBlocked and unmatched ones, after any
					// specific state above.
					self.serStateLiveData.setValue(newState)
				}
			}
			3 -> {
				run {
					val binding = target as DownloadItemBinding
					val downloadProgressEntity = entity as DownloadProgressEntity
					// Uses the same ordinal mapping as the player controls, so enum order matters
					// here too.
					when (downloadProgressEntity.status.ordinal) {
						1, 8 -> {
							binding.pbDownloadItemProgressVideo.visibility = View.VISIBLE
							binding.ivDownloadItemPlaceholder.visibility = View.GONE
							binding.ivDownloadItemTrashIcon.visibility = View.GONE
						}
						2 -> {
							binding.pbDownloadItemProgressVideo.visibility = View.INVISIBLE
							binding.ivDownloadItemPlaceholder.visibility = View.VISIBLE
							binding.ivDownloadItemTrashIcon.visibility = View.VISIBLE
						}
						else -> {
							binding.pbDownloadItemProgressVideo.visibility = View.INVISIBLE
							binding.ivDownloadItemPlaceholder.visibility = View.VISIBLE
							binding.ivDownloadItemTrashIcon.visibility = View.GONE
						}
					}
					binding.pbDownloadItemProgressVideo.updateProgress(downloadProgressEntity.progress, downloadProgressEntity.status)
				}
			}
			4 -> {
				run {
					val self = target as MyContentViewModel
					val list = entity as List<AudioEntity>
					self.audioItems = list.map { AudioModel(it, false, false, false) }
					self.stateHolder.publishContent()
				}
			}
			5 -> {
				run {
					val self = target as OriginalPodcastListViewModel
					val list = entity as List<String>
					self.presenter.loadPodcasts(list)
				}
			}
			6 -> {
				run {
					val self = target as GetCurrentRadioStation
					val channel = entity as ProducerScope<Result<RadioStationEntity>>
					self.channel = channel
				}
			}
			7 -> {
				run {
					val self = target as VideoListViewModel
					val list = entity as List<*>
					val listHelper = self.listHelper
					listHelper.getFollowedVideosLazy.value.execute(list, listHelper::manageError, listHelper::manageVideosSuccess)
				}
			}
			8 -> {
				run {
					val self = target as MyInterestsViewModel
					val result = entity as RadioStationEntity
					self.selectedRadioStation = result
					self.loadCurrentRadioStation()
				}
			}
			9 -> {
				run {
					val fragment = target as MyPlaylistFragment
					val item = entity as MyPlaylistAudioModel
					// A null isDownloaded is treated as not downloaded.
					fragment.viewModel.eventLiveData.setValue(MyPlaylistAction.ShowAudioContextualDialog(item.isDownloaded ?: false, item))
				}
			}
			10 -> {
				run {
					val self = target as MyPlaylistViewModel2
					val loaded = entity as MyPlaylistState.DataLoaded
					self.dataLoadedState.setValue(loaded)
					// The list is stored before the playing-audio update and the observers below
					// read it.
					self.audios = loaded.audioItems.value
					// Only runs when a player state has already been received.
					self.playerState?.let { playerState ->
						self.viewModelScope.launch { self.updatePlayingAudio(playerState) }
					}
					// Observers from the previous load are cancelled first, so repeated loads
					// leave one observer per audio.
					self.audioDownloadLazy.value.cancelAll()
					val audios = self.audios
					audios?.forEach { audioModel ->
						self.audioDownloadLazy.value.observeAudio(audioModel.audio, ItemActionDispatcher(2, audioModel, self))
					}
				}
			}
			11 -> {
				run {
					val self = target as CategoriesViewModel
					val result = entity as ni.s<*>
					self.resultFlow = result
				}
			}
			12 -> {
				run {
					val self = target as NewsDetailViewModel
					val error = entity as ErrorEntity
					self.currentTitle = null
				}
			}
			13 -> {
				run {
					val state = entity as SERStateEntity
					(target as OfflineModeActivityViewModel).eventLiveData.setValue(OfflineModeActivityState2.Visible())
				}
			}
			14 -> {
				run {
					// A null event throws NullPointerException.
					val event = entity as UiTransition?
					(target as BaseActivity).handleEvent(event!!)
				}
			}
			15 -> {
				run {
					val video = entity as Boolean?
					(target as SERPlayerService).let { service ->
						if (video == true) {
							service.onRemoveChildFragment()
							service.playerController.removeRequested.i(false)
						}
					}
				}
			}
			16 -> {
				run {
					val self = target as PlayerViewModel2
					val playerEntity = entity as SERStateEntity
					// The holder and the last state are updated for every state, before the
					// per-state handling.
					self.playerStateHolder.i(playerEntity)
					self.lastStatePlayer = playerEntity.statePlayer
					when (playerEntity.statePlayer) {
						is SERPlayerStateEntity.Playing -> {
							self.playingLiveData.setValue(PlayerState.PlayState(playerEntity.statePlayer.statePosition, PlayerViewModel2.buildTrackItems("playing", playerEntity.playerItem, playerEntity.trackList)))
						}
						is SERPlayerStateEntity.Paused, is SERPlayerStateEntity.Error -> {
							self.pausedLiveData.setValue(PlayerState.PauseState(PlayerViewModel2.buildTrackItems("paused", playerEntity.playerItem, playerEntity.trackList)))
						}
						is SERPlayerStateEntity.Stopped -> {
							// first() throws NoSuchElementException when playerItems is empty.
							val itemId = self.playerItems.first().itemId
							// The completion check runs only for the first item in the list, and
							// only once per podcast.
							if (itemId == self.currentItem?.itemId && !self.podcastCompleted) {
								val statePosition = playerEntity.statePlayer.statePosition
								// A missing duration counts as 0, so any position qualifies. For
								// example, with a duration of 1800, a position of 1800 or more
								// emits the last-podcast state.
								if (statePosition >= (self.currentItem?.itemDuration?.toLong() ?: 0L)) {
									self.lastPodcastPlayedLiveData.setValue(PlayerState.LastPodcastPlayedState(self.currentItem))
								}
							}
							self.pausedLiveData.setValue(PlayerState.PauseState(PlayerViewModel2.buildTrackItems("paused", playerEntity.playerItem, playerEntity.trackList)))
						}
						is SERPlayerStateEntity.Connecting -> {
							self.connectingLiveData.setValue(PlayerState.ConnectingState(PlayerViewModel2.buildTrackItems("connecting", playerEntity.playerItem, playerEntity.trackList)))
							val playerItem = playerEntity.playerItem
							// The flag is true only when both mail and phone are empty strings.
							self.showParticipeLiveData.setValue(PlayerState.ShowParticipeState(playerItem.itemMail == "" && playerItem.itemPhone == ""))
							// Only streaming items run the progress use case; any other item
							// cancels its job.
							if (playerItem is SERPlayerItemEntity.Streaming) {
								self.progressUseCaseLazy.value.start(SwitchCallback(self, 23))
							} else {
								self.progressUseCaseLazy.value.job?.cancel()
							}
							// Item info and download observation reload only when the item
							// changes. A repeated Connecting for the same item does not restart
							// them.
							if (self.currentItem != playerEntity.playerItem) {
								self.currentItem = playerEntity.playerItem
								// Cancelling the previous load keeps a slower, stale load from
								// finishing after the new one.
								self.trackJob?.cancel()
								self.trackJob = self.viewModelScope.launch(Dispatchers.IO) { self.loadPlayerItemInfo(playerEntity) }
								// A missing or non-string size entry yields an empty string.
								self.downloadProgressMetadataLiveData.setValue(PlayerState.DownloadProgressMetadata(playerEntity.playerItem.itemExtras["size"] as String? ?: ""))
								// Clears the prior item's observation so only the current item is
								// tracked.
								self.audioDownloadLazy.value.cancelAll()
								self.audioDownloadLazy.value.observePlayerItem(playerEntity.playerItem, StateActionDispatcher(5, self, playerEntity))
							}
							// Track observers are rebuilt only when the track list differs from
							// the last one seen.
							if (self.lastTrackList != playerEntity.trackList) {
								self.lastTrackList = playerEntity.trackList
								// Old observers are cancelled and cleared before new ones are
								// added, so each track has exactly one observer.
								self.audioDownloadObservers.forEach { it.cancelAll() }
								self.audioDownloadObservers.clear()
								self.trackItemsMap.clear()
								// Publishes the emptied map, so the track items appear empty until
								// the new observers report.
								self.trackItemsLiveData.setValue(self.trackItemsMap)
								playerEntity.trackList.forEach { trackEntity ->
									self.audioDownloadObservers.add(self.get<AudioDownloadObserver>().also { it.observePlayerItem(trackEntity, ItemActionDispatcher(3, self, trackEntity)) })
								}
								self.interestId = playerEntity.playerItem.interestId
								// A blank interest id skips the section lookup and publishes an
								// empty more-podcast list.
								if (self.interestId.isNotBlank()) {
									self.sectionListUseCaseLazy.value.invoke(self.interestId, playerEntity.playerItem.itemProgramId, playerEntity.playerItem.sectionId, CallbackDispatcher(self, 15), ReceiverFunctionAdapter(self, 14))
								} else {
									self.morePodcastLiveData.setValue(PlayerState.SetMorePodcast(emptyList()))
								}
							}
						}
						else -> {}
					}
				}
			}
			17 -> {
				run {
					val state = entity as HomeUiState.State
					(target as AlternativeHomeActivity).let { activity ->
						when (state.state) {
							is SERPlayerStateEntity.Connecting -> {
								activity.binding.fourthView.setImageResource(2131231371)
								activity.binding.secondView.visibility = View.VISIBLE
							}
							is SERPlayerStateEntity.Playing -> {
								activity.binding.fourthView.setImageResource(2131231360)
								activity.binding.secondView.visibility = View.GONE
							}
							else -> {
								activity.binding.fourthView.setImageResource(2131231371)
								activity.binding.secondView.visibility = View.GONE
							}
						}
					}
				}
			}
			18 -> {
				run {
					val radio = entity as RadioStationEntity
					(target as YoutubeViewModel).source = radio.normalizedName
				}
			}
			19 -> {
				run {
					val selection = entity as String
					(target as PrivacyPreferenceAdapter).selectionListener.invoke(selection)
				}
			}
			20 -> {
				run {
					val maxSizeConfig = entity as Long
					val self = target as FakeSplashViewModel
					self.playerRepository.value.setMaxSizeMemory(maxSizeConfig)
				}
			}
			21 -> {
				run {
					val channel = entity as ni.s<*>
					(target as NewsDetailStationAdsObserver).adsFlow = channel
				}
			}
			22 -> {
				run {
					val channel = entity as ni.s<*>
					(target as ObserveSerNewsSectionAds).resultChannel = channel
				}
			}
			else -> {
				run {
					val entries = entity as List<*>
					val fragment = target as ContextualDialogFragment
					// Both ids come from the fragment's required arguments; the entries are passed
					// as the last parameter.
					fragment.showEntries(fragment.requireArgs().id, fragment.requireArgs().idProgram, null, emptyList(), entries)
				}
			}
		}
	}
}
