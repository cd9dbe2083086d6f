/*
 * Converts the download layer's progress object into the common DownloadProgressEntity. The
 * progress value is kept as it is, and the state is translated one-to-one into the entity's status
 * enum.
 */
package app.media3

import com.nordetor.ser.common.entities.DownloadProgressEntity

fun DownloadProgress.toDownloadProgressEntity(): DownloadProgressEntity {
    // No else branch, so adding a value to DownloadProgress.State stops this from
    // compiling until it is mapped.
    val status = when (state) {
        // Each state maps to the status with the identical name; for example, FAIL_WIFI becomes
        // DownloadStatus.FAIL_WIFI, and IDLE becomes DownloadStatus.IDLE.
        DownloadProgress.State.DOWNLOAD -> DownloadProgressEntity.DownloadStatus.DOWNLOAD
        DownloadProgress.State.SUCCESS -> DownloadProgressEntity.DownloadStatus.SUCCESS
        DownloadProgress.State.FAIL_DOWNLOAD -> DownloadProgressEntity.DownloadStatus.FAIL_DOWNLOAD
        DownloadProgress.State.FAIL_WIFI -> DownloadProgressEntity.DownloadStatus.FAIL_WIFI
        DownloadProgress.State.FAIL_FIT_MEMORY -> DownloadProgressEntity.DownloadStatus.FAIL_FIT_MEMORY
        DownloadProgress.State.FAIL_MAX_CONFIG_MEMORY -> DownloadProgressEntity.DownloadStatus.FAIL_MAX_CONFIG_MEMORY
        DownloadProgress.State.FAIL_CONFIRM_DOWNLOAD -> DownloadProgressEntity.DownloadStatus.FAIL_CONFIRM_DOWNLOAD
        DownloadProgress.State.CANCEL -> DownloadProgressEntity.DownloadStatus.CANCEL
        DownloadProgress.State.IDLE -> DownloadProgressEntity.DownloadStatus.IDLE
    }

    // Progress is passed through unchanged; only the state needs translating.
    return DownloadProgressEntity(
        progress = progress,
        status = status,
    )
}
