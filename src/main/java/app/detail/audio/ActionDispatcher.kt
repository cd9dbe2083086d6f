/*
 * Routes one callback argument to one of many screens, view models, services or bindings, chosen
 * by an integer kind fixed when the instance is built. Each call casts the stored target and the
 * incoming entity to the types its branch expects, then forwards the value as a live data post, a
 * change to view visibility, a stored field or a method call on the target. The dispatcher holds
 * no state beyond the target and kind, so the same instance can be invoked again and again with
 * new entities. Kinds 0 to 23 have their own branches, and every other value falls to the
 * contextual dialog branch.
 */
package app.detail.audio

import android.view.View
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import ads.CallbackFunction
import app.followed.GetFollowedVideos
import com.nordetor.base.presentation.BaseState
import com.nordetor.ser.common.entities.CategoryEntity
import com.nordetor.ser.common.entities.AdvertismentEntity
import com.nordetor.ser.common.entities.programDetail.VideoEntity
import com.nordetor.ser.presentation.components.contextualdialog.ContextualItem
import com.nordetor.ser.presentation.components.contextualdialog.ContextualState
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
import com.nordetor.ser.presentation.screens.home.serpod.podcast.MelvaTraFragment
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
import com.nordetor.ser.presentation.screens.offlineMode.OfflineModeActivityTransition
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
 * The kind picks one branch of invoke, and the target must be the type that branch casts to. A
 * wrong pairing is not caught at construction; it throws ClassCastException on the first invoke.
 */
class ActionDispatcher(val target: Any, val kind: Int): Function1<Any?, kotlin.Unit> {
	/**
	 * Every branch returns Unit, and its result shows only as a side effect on the target. The
	 * kinds that post live data with setValue must be invoked on the main thread, as LiveData
	 * requires.
	 */
	override fun invoke(entity: Any?): kotlin.Unit {
		when (kind) {	
			0 -> {
				run {
					val fragment = target as ProgramDetailFragment
					val lastProgram = entity as DetailDomainEntity.LastProgramDomainEntity
					// The entity is rebuilt through LastProgramDomainEntity.build before it goes
					// to cancel. Kind 23 does the same for MelvaTraFragment.
					fragment.viewModel.cancelDownload.cancel(DetailDomainEntity.LastProgramDomainEntity.build(lastProgram))
				}
			}
			1 -> {
				run {
					val binding = target as PlayerControlsBinding
					// A null entity is allowed here and leaves every view unchanged, because the
					// let below is skipped.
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
						(binding.playButton as ProgressBarDownload).updateProgress(progressEntity.progress, progressEntity.status)
					}
				}
			}
			2 -> {
				run {
					val self = target as SectionDetailViewModel
					val newState = entity as SERStateEntity
					// Playing posts to playStateLiveData, and Paused, Stopped and Error post to
					// pauseStateLiveData, each carrying the item's title. GeoBlocked sets the
					// geoblock flag, and any other state posts none of these.
					when (newState.statePlayer) {
						is SERPlayerStateEntity.Playing -> {
							self.playStateLiveData.setValue(SectionDetailState.PlayState(newState.playerItem.itemTitle, true, true))
						}
						is SERPlayerStateEntity.Paused,is SERPlayerStateEntity.Stopped,is SERPlayerStateEntity.Error -> {
							self.pauseStateLiveData.setValue(SectionDetailState.PauseState(newState.playerItem.itemTitle, false, true))
						}
						is SERPlayerStateEntity.GeoBlocked -> {
							self.isGeobloquedLiveData.setValue(SectionDetailState.IsGeobloqued(true))
						}
						else -> {}
					}
					// The raw state is posted last and for every state, including those the when
					// ignores. Observers of serStateLiveData therefore get each update after the
					// specific live data has been set.
					self.serStateLiveData.setValue(newState)
				}
			}
			3 -> {
				run {
					val binding = target as DownloadItemBinding
					// Unlike kind 1, the cast is to a non-null type, so a null entity throws here
					// instead of being skipped.
					val downloadProgressEntity = entity as DownloadProgressEntity
					// This uses the same ordinal mapping as kind 1. Ordinals 1 and 8 show only the
					// progress view, 2 adds the placeholder and trash icon, and any other ordinal
					// shows only the placeholder.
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
					// Each audio entity becomes an AudioModel with all three flags false, and the
					// previous list is replaced. For example, three entities give three models.
					// publishContent runs only after the assignment, so it sees the new items.
					self.audioItems = list.map { AudioModel(it, false, false, false) }
					self.stateHolder.publishContent()
				}
			}
			5 -> {
				run {
					val self = target as OriginalPodcastListViewModel
					val list = entity as List<String>
					// The list of strings is passed on unchanged to the presenter.
					self.presenter.loadPodcasts(list)
				}
			}
			6 -> {
				run {
					val self = target as GetCurrentRadioStation
					val channel = entity as ProducerScope<Result<RadioStationEntity>>
					// Kinds 6, 11, 21 and 22 only store the producer scope they are handed in a
					// field of the target. Nothing is sent on it here.
					self.channel = channel
				}
			}
			7 -> {
				run {
					val self = target as VideoListViewModel
					val list = entity as List<*>
					val listHelper = self.listHelper
					// A kind 9 CallbackFunction over the same listHelper receives the result on
					// both the failure and the success path. The lazy value below creates
					// GetFollowedVideos on first access and reuses it on later calls.
					val onVideos = CallbackFunction(listHelper, 9)
					// A failed fetch is shown as an empty list.
					(listHelper.`lazyLoader$delegate` as Lazy<GetFollowedVideos>).value.fetchVideos(list as List<String>, { onVideos.invoke(emptyList<VideoEntity>()) }, { onVideos.invoke(it) })
				}
			}
			8 -> {
				run {
					val self = target as MyInterestsViewModel
					val result = entity as RadioStationEntity
					// The station is assigned before loadCurrentRadioStation is called.
					self.selectedRadioStation = result
					self.loadCurrentRadioStation()
				}
			}
			9 -> {
				run {
					val fragment = target as MyPlaylistFragment
					val item = entity as MyPlaylistAudioModel
					// A null isDownloaded is passed as false. The whole playlist item travels with
					// the action.
					fragment.viewModel.eventLiveData.setValue(MyPlaylistAction.ShowAudioContextualDialog(item.isDownloaded ?: false, item))
				}
			}
			10 -> {
				run {
					val self = target as MyPlaylistViewModel2
					// The entity must already be a DataLoaded state; any other MyPlaylistState
					// fails this cast.
					val loaded = entity as MyPlaylistState.DataLoaded
					// Publishes the rows, marks the one playing and follows each row's download,
					// cancelling the observers of the previous load first.
					self.onDataLoaded(loaded)
				}
			}
			11 -> {
				run {
					val self = target as CategoriesViewModel
					val result = entity as ProducerScope<Result<List<CategoryEntity>>>
					// The target keeps this scope for its category results.
					self.resultFlow = result
				}
			}
			12 -> {
				run {
					val self = target as NewsDetailViewModel
					val error = entity as ErrorEntity
					// Every error delivered here clears currentTitle.
					self.currentTitle = ""
				}
			}
			13 -> {
				run {
					// Any player state, whatever its value, posts a new Visible transition.
					val state = entity as SERStateEntity
					(target as OfflineModeActivityViewModel).eventLiveData.setValue(OfflineModeActivityTransition.Visible())
				}
			}
			14 -> {
				run {
					// A null event passes this nullable cast but throws NullPointerException at
					// the !! below, so handleEvent is only reached with a non-null event.
					val event = entity as UiTransition?
					(target as BaseActivity<BaseState, UiTransition, ViewBinding>).handleEvent(event!!)
				}
			}
			15 -> {
				run {
					// Only an explicit true pauses the media session; false and null leave it as
					// it is.
					val video = entity as Boolean?
					(target as SERPlayerService).let { service ->
						if (video == true) {
							// A video is playing: the audio pauses.
							service.mediaSessionManager.onPause()
						}
					}
				}
			}
			16 -> {
				run {
					val self = target as PlayerViewModel2
					val playerEntity = entity as SERStateEntity
					// The track list, play, pause, connecting and the podcast's position follow the
					// new state.
					self.onPlayerStatusChanged(playerEntity)
				}
			}
			17 -> {
				run {
					// Connecting shows the constraint layout, while Playing and every other state
					// hide it. Connecting and the else branch set the same image, so only Playing
					// changes the icon. The textView binding must be an ImageView, or the casts
					// below throw.
					val state = entity as HomeUiState.State
					(target as AlternativeHomeActivity).let { activity ->
						when (state.state) {
							is SERPlayerStateEntity.Connecting -> {
								(activity.binding.textView as ImageView).setImageResource(2131231371)
								activity.binding.constraintLayout.visibility = View.VISIBLE
							}
							is SERPlayerStateEntity.Playing -> {
								(activity.binding.textView as ImageView).setImageResource(2131231360)
								activity.binding.constraintLayout.visibility = View.GONE
							}
							else -> {
								(activity.binding.textView as ImageView).setImageResource(2131231371)
								activity.binding.constraintLayout.visibility = View.GONE
							}
						}
					}
				}
			}
			18 -> {
				run {
					// Each station delivered overwrites source with its normalizedName.
					val radio = entity as RadioStationEntity
					(target as YoutubeViewModel).source = radio.normalizedName
				}
			}
			19 -> {
				run {
					// The selection string reaches the adapter's listener unchanged.
					val selection = entity as String
					(target as PrivacyPreferenceAdapter).selectionListener.invoke(selection)
				}
			}
			20 -> {
				run {
					// The entity must be a boxed Long; a boxed Int fails this cast with
					// ClassCastException rather than being widened.
					val maxSizeConfig = entity as Long
					val self = target as FakeSplashViewModel
					self.updateMaxSizeMemoryConfig.setMaxSizeMemory(maxSizeConfig)
				}
			}
			21 -> {
				run {
					// The observer keeps this scope as its adsFlow.
					val channel = entity as ProducerScope<Result<List<AdvertismentEntity>>>
					(target as NewsDetailStationAdsObserver).adsFlow = channel
				}
			}
			22 -> {
				run {
					// The section ads observer keeps this scope as its resultChannel.
					val channel = entity as ProducerScope<Result<List<AdvertismentEntity>>>
					(target as ObserveSerNewsSectionAds).resultChannel = channel
				}
			}
			23 -> {
				run {
					val fragment = target as MelvaTraFragment
					val lastProgram = entity as DetailDomainEntity.LastProgramDomainEntity
					// This works the same as kind 0, with MelvaTraFragment as the owner of the
					// view model.
					fragment.viewModel.cancelDownload.cancel(DetailDomainEntity.LastProgramDomainEntity.build(lastProgram))
				}
			}
			else -> {
				run {
					// Every kind not listed above, negative values included, lands here, so the
					// target must be a ContextualDialogFragment. The element type of the list is
					// erased at runtime, so a non-ContextualItem element fails only when the
					// dialog reads it.
					val entries = entity as List<*>
					val fragment = target as ContextualDialogFragment
					// The entries become the dialog's options.
					fragment.viewModel.options.setValue(ContextualState.Options(entries as List<ContextualItem>))
				}
			}
		}
	}
}
