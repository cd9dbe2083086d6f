package download

/**
 * Where one download stands: a progress code (0 to 100) and its state key. DownloadMedia holds one
 * instance and changes it in place on every update.
 */
class DownloadProgress(var code: Int, var key: SubscriberKey?) {

    /**
     * The states of a download: waiting, running, finished, cancelled, or one of the failures.
     */
    enum class SubscriberKey {
        IDLE,
        DOWNLOAD,
        BUSY,
        SUCCESS,
        CANCEL,
        FAIL_DOWNLOAD,
        FAIL_WIFI,
        FAIL_FIT_MEMORY,
        FAIL_MAX_CONFIG_MEMORY,
        FAIL_CONFIRM_DOWNLOAD
    }

    override fun toString(): String = "SERDownloadState(code=$code, key=$key)"
}
