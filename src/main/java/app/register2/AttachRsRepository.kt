package app.register2

import base.BaseViewModel
import app.json.LazyInitializer
import util.createStateFlow
import service.PlaybackQueue
import service.PlaybackStore

class AttachRsRepository constructor(
    val registerService: PlaybackStore,
    val registerServiceCRCL: PlaybackQueue,
): BaseViewModel(0) {

    /**
     * Read at the start of each attachRS call and sent with that request.
     */
    val userKey: Lazy<String> = createStateFlow(LazyInitializer(1))
}
