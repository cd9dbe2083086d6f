package app.detail.audio

import android.view.View
import com.nordetor.ser.common.entities.DownloadProgressEntity
import ui.binding.DownloadCardBinding

/**
 * Download or cancel status shows the progress view. Success shows imageOne and imageTwo, and
 * any other status shows only imageTwo.
 */
class DownloadProgressCallback(
    val binding: DownloadCardBinding,
    val mode: Int

) : Function1<DownloadProgressEntity?, Unit> {
    override fun invoke(value: DownloadProgressEntity?) {
        // mode 0 ignores missing progress, other modes expect a value
        val entity = if (mode == 0) (value ?: return) else value!!
        when (entity.status) {
            DownloadProgressEntity.DownloadStatus.DOWNLOAD,
            DownloadProgressEntity.DownloadStatus.CANCEL -> {
                binding.downloadProgress.visibility = View.VISIBLE
                binding.imageTwo.visibility = View.GONE
                binding.imageOne.visibility = View.GONE
            }

            DownloadProgressEntity.DownloadStatus.SUCCESS -> {
                binding.downloadProgress.visibility = View.INVISIBLE
                binding.imageTwo.visibility = View.VISIBLE
                binding.imageOne.visibility = View.VISIBLE
            }

            else -> {
                binding.downloadProgress.visibility = View.INVISIBLE
                binding.imageTwo.visibility = View.VISIBLE
                binding.imageOne.visibility = View.GONE
            }
        }

        // Runs for every status, including when the progress view was just made invisible.
        binding.downloadProgress.updateProgress(entity.progress, entity.status)
    }
}
