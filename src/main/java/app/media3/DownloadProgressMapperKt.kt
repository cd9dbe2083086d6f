package app.media3

import com.nordetor.ser.common.entities.DownloadProgressEntity

fun DownloadProgress.toDownloadProgressEntity(): DownloadProgressEntity {
    // No else branch, so adding a value to DownloadProgress.DownloadStatus stops this from
    // compiling until it is mapped.
    val status = when (downloadStatus) {
        DownloadProgress.DownloadStatus.DOWNLOAD -> DownloadProgressEntity.DownloadStatus.DOWNLOAD
        DownloadProgress.DownloadStatus.SUCCESS -> DownloadProgressEntity.DownloadStatus.SUCCESS
        DownloadProgress.DownloadStatus.FAIL_DOWNLOAD -> DownloadProgressEntity.DownloadStatus.FAIL_DOWNLOAD
        DownloadProgress.DownloadStatus.FAIL_WIFI -> DownloadProgressEntity.DownloadStatus.FAIL_WIFI
        DownloadProgress.DownloadStatus.FAIL_FIT_MEMORY -> DownloadProgressEntity.DownloadStatus.FAIL_FIT_MEMORY
        DownloadProgress.DownloadStatus.FAIL_MAX_CONFIG_MEMORY -> DownloadProgressEntity.DownloadStatus.FAIL_MAX_CONFIG_MEMORY
        DownloadProgress.DownloadStatus.FAIL_CONFIRM_DOWNLOAD -> DownloadProgressEntity.DownloadStatus.FAIL_CONFIRM_DOWNLOAD
        DownloadProgress.DownloadStatus.CANCEL -> DownloadProgressEntity.DownloadStatus.CANCEL
        DownloadProgress.DownloadStatus.IDLE -> DownloadProgressEntity.DownloadStatus.IDLE
    }

    return DownloadProgressEntity(
        progress = itemId,
        downloadStatus = status,
    )
}
