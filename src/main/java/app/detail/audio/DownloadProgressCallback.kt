package app.detail.audio

import android.view.View
import com.nordetor.ser.common.entities.DownloadProgressEntity
import ui.binding.DownloadCardBinding

/**
 * Download or cancel status shows the progress view. Success shows ivEpisodeImage and ivTwo, and
 * any other status shows only ivTwo.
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
                binding.prbDownloads.visibility = View.VISIBLE
                binding.ivTwo.visibility = View.GONE
                binding.ivEpisodeImage.visibility = View.GONE
            }

            DownloadProgressEntity.DownloadStatus.SUCCESS -> {
                binding.prbDownloads.visibility = View.INVISIBLE
                binding.ivTwo.visibility = View.VISIBLE
                binding.ivEpisodeImage.visibility = View.VISIBLE
            }

            else -> {
                binding.prbDownloads.visibility = View.INVISIBLE
                binding.ivTwo.visibility = View.VISIBLE
                binding.ivEpisodeImage.visibility = View.GONE
            }
        }

        // Runs for every status, including when the progress view was just made invisible.
        binding.prbDownloads.updateProgress(entity.progress, entity.status)
    }
}
