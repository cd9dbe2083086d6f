package app.media3

/**
 * The progress of one media download as the download service reports it: the media id, how far
 * it got, and the state it is in. toDownloadProgressEntity turns it into the app's entity.
 */
class DownloadProgress {
    var id: String = ""
    var progress: Int = 0
    var state: State = State.IDLE

    enum class State {
        IDLE,
        DOWNLOAD,
        SUCCESS,
        FAIL_DOWNLOAD,
        FAIL_WIFI,
        FAIL_FIT_MEMORY,
        FAIL_MAX_CONFIG_MEMORY,
        FAIL_CONFIRM_DOWNLOAD,
        CANCEL
    }
}
