/*
 * One-argument video handler for the My Content fragment. Kind 0 opens a video's contextual
 * dialog. Any other kind converts every loaded VideoModel into a VideoDomainEntity, locates the
 * tapped video in that list by equality, and emits a GoToVideo event whose VideoPlayerViewEntry
 * carries the list and start position. Everything reaches the screen through the view model's
 * eventLiveData, and the argument must be a VideoModel.
 */
package app.mycontent.handlers

import com.nordetor.ser.domain.entities.DetailDomainEntity
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.MyContentFragment
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.MyContentNavigation
import com.nordetor.ser.presentation.screens.home.seryo.mycontent.items.videos.VideoModel
import app.player5.VideoPlayerViewEntry

class VideoActionHandler(val owner: MyContentFragment, val kind: Int) : (Any?) -> Any? {
    override operator fun invoke(param1: Any?): Any? {
        return when (kind) {
            0 -> {
                val videoModel = param1 as VideoModel
                val fragment = owner
                val vm = fragment.viewModel
                val event = MyContentNavigation.ShowVideoContextualDialog(videoModel)
                vm.eventLiveData.value = event
                Unit
            }
            else -> {
                val videoModel = param1 as VideoModel
                val fragment = owner
                val vm = fragment.viewModel
                // When videoItems is null, no navigation event is emitted, but the "Play video"
                // click below is still tracked.
                vm.videoItems?.let { items ->
                    val selectedEntity =
                        DetailDomainEntity.VideoDomainEntity(
                            name = videoModel.title,
                            image = videoModel.urlImage,
                            url = videoModel.urlViewVideo,
                            author = videoModel.author,
                            tagRadioStationName = videoModel.radioStationNormalized,
                            tagProgramName = videoModel.programNormalized,
                            tagSectionName = videoModel.sectionNormalized
                        )
                    // The selected entity and every list entry are built from the same seven
                    // fields. startPos therefore depends on VideoDomainEntity equals. For
                    // example, with items [A, B, C] and B tapped, startPos is 1. A duplicate
                    // resolves to its first position.
                    val entityList = arrayListOf<DetailDomainEntity.VideoDomainEntity>().apply {
                        // The mapping keeps the order of videoItems, so positions in entityList
                        // match the loaded items one to one.
                        addAll(items.map {
                            DetailDomainEntity.VideoDomainEntity(
                                name = it.title,
                                image = it.urlImage,
                                url = it.urlViewVideo,
                                author = it.author,
                                tagRadioStationName = it.radioStationNormalized,
                                tagProgramName = it.programNormalized,
                                tagSectionName = it.sectionNormalized
                            )
                        })
                    }
                    // If no list entry equals the tapped video, indexOf yields -1 and that becomes
                    // startPos.
                    vm.eventLiveData.value =
                        MyContentNavigation.GoToVideo(
                            VideoPlayerViewEntry(
                                "",
                                startPos = entityList.indexOf(selectedEntity),
                                videos = entityList
                            )
                        )
                }
                // Tracking runs after the optional navigation step, whether or not the video list
                // was present.
                vm.trackButtonClick(
                    eventName = "Play video",
                    itemName = videoModel.title,
                    true
                )
                Unit
            }
        }
    }
}
